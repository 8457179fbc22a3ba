/*
 * Checks startup and Lua messaging: the launched activity is both AppActivity.instance and
 * Cocos2dx's activity, messages are dropped while the callback is -1 and arrive as JSON once a
 * function is registered, DirectRoom also keeps its room ID, and pos_distance gives great-circle
 * metres in both hemispheres.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qs.AppUtil;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;

public class StartTest extends Host {

    @Test
    public void launchSetsTheActivity() {
        assertSame(main.get(), AppActivity.instance);
        assertSame(main.get(), Cocos2dxHelper.getActivity());
    }

    @Test
    public void messagesReachTheRegisteredLuaFunction() {
        AppUtil.s_luaGlobalCallback = -1;
        AppUtil.DirectRoom(1, "none");
        assertFalse(lua.toString().contains("DirectRoom"));

        AppUtil.initLuaGlobalCallback(7);
        AppUtil.DirectRoom(123456, "r-9");
        assertTrue(lua.toString().contains("Lua function 7 <- {\"funcName\":\"DirectRoom\",\"vroomid\":123456,\"recordId\":\"r-9\"}"));
        assertEquals(123456, AppUtil.getOpenRoomId());
    }

    @Test
    public void distanceIsRightInBothHemispheres() {
        // Arguments are longitude then latitude; these points lie 1068 km apart, within 5 km.
        assertEquals(1068, AppUtil.pos_distance(116.40, 39.90, 121.47, 31.23) / 1000, 5);
        assertEquals(714, AppUtil.pos_distance(151.21, -33.87, 144.96, -37.81) / 1000, 5);
        // One degree of longitude on the equator is about 111 km.
        assertEquals(111, AppUtil.pos_distance(0, 0, 1, 0) / 1000, 1);
    }
}
