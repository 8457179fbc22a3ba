/*
 * Stand-in for the Cocos2d-x engine's Lua-Java bridge. It plays the Lua side: each string handed
 * to a Lua function is printed with the function's id, one line each.
 */
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {

    public static void retainLuaFunction(int luaFunctionId) {
        System.out.println("Lua function " + luaFunctionId + " retained");
    }

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        System.out.println("Lua function " + luaFunctionId + " <- " + value);
    }
}
