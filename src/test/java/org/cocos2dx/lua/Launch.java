/*
 * Each line is split at the last dot before its opening parenthesis into owner and method name,
 * and the owner is taken as a class for a static call or, failing that, as a class's public static
 * field whose value receives the call. Arguments are tokenized and matched to a method by name and
 * count, with numbers narrowed to the parameter's type. After every call the main looper is pumped
 * so posted work and started activities happen before the next line, and after the last line
 * background work gets three seconds.
 */
package org.cocos2dx.lua;

import java.io.StreamTokenizer;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Starts the app and plays the game's Lua scripts: each line of the file named by -Dcalls,
 * package.Class.method(args) with numbers, "strings" and true/false, is called by reflection
 * (-- lines are skipped), and what it returns is printed.
 * Run as: mvn -q test -Dtest=Launch -Dcalls=FILE
 */
public class Launch extends Host {

    @Test
    public void run() throws Exception {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("--")) {
                continue;
            }
            int open = line.indexOf('(');
            int dot = line.lastIndexOf('.', open);
            // E.g. com.qs.AppUtil.dial("1") gives owner com.qs.AppUtil and method dial.
            String owner = line.substring(0, dot);
            Object target = null;
            Class<?> type;
            try {
                type = Class.forName(owner);
            } catch (ClassNotFoundException e) {
                // E.g. org.cocos2dx.lua.AppActivity.instance.qrcodeScan() reads the field instance
                // of AppActivity and calls the method on its value.
                int field = owner.lastIndexOf('.');
                target = Class.forName(owner.substring(0, field)).getField(owner.substring(field + 1)).get(null);
                type = target.getClass();
            }
            List<Object> args = new ArrayList<Object>();
            // With StreamTokenizer's defaults, double quotes delimit strings, numbers, including
            // negative ones, parse as doubles, commas are skipped, and other letters form words.
            StreamTokenizer tokens = new StreamTokenizer(new StringReader(line.substring(open + 1, line.lastIndexOf(')'))));
            while (tokens.nextToken() != StreamTokenizer.TT_EOF) {
                if (tokens.ttype == '"') {
                    args.add(tokens.sval);
                } else if (tokens.ttype == StreamTokenizer.TT_NUMBER) {
                    args.add(tokens.nval);
                } else if (tokens.ttype == StreamTokenizer.TT_WORD) {
                    // Only a word equal to "true", ignoring case, gives true; any other word gives
                    // false.
                    args.add(Boolean.valueOf(tokens.sval));
                }
            }
            System.out.println("> " + line);
            // The method name is the text between the dot and the parenthesis.
            Object result = call(type, target, line.substring(dot + 1, open), args);
            if (result != null) {
                System.out.println(result);
            }
            pump();
        }
        runFor(3000);
    }

    /**
     * Takes the first public method, inherited ones included, whose name and parameter count
     * match; overloads with the same count aren't told apart, and target is null for static calls.
     */
    private static Object call(Class<?> type, Object target, String name, List<Object> args) throws Exception {
        for (Method method : type.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (!method.getName().equals(name) || params.length != args.size()) {
                continue;
            }
            Object[] values = args.toArray();
            for (int i = 0; i < values.length; i++) {
                if (values[i] instanceof Double) {
                    double number = (Double) values[i];
                    // Doubles are narrowed by the parameter type, e.g. 2.7 for an int gives 2; any
                    // other type gets the Double unchanged.
                    values[i] = params[i] == int.class ? (Object) (int) number
                            : params[i] == long.class ? (Object) (long) number
                            : params[i] == float.class ? (Object) (float) number : number;
                }
            }
            return method.invoke(target, values);
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }
}
