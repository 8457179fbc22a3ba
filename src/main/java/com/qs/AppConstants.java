/*
 * Shared app-wide values: network signal strength levels, sensor orientation codes, command ids,
 * and mutable static state for reading the battery level.
 */
package com.qs;

import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AppConstants {


    /**
     * Levels rise from 0 (none or unknown) to 4 (great), so a larger value means a stronger
     * signal.
     */
    public static final int NETLEVEL_STRENGTH_NONE_OR_UNKNOWN = 0;
    public static final int NETLEVEL_STRENGTH_POOR = 1;
    public static final int NETLEVEL_STRENGTH_MODERATE = 2;
    public static final int NETLEVEL_STRENGTH_GOOD = 3;
    public static final int NETLEVEL_STRENGTH_GREAT = 4;


    /**以下数字从6开始 */
    public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
    public static final int SCREEN_ORIENTATION_SENSOR_PORTRAIT = 7;

    /**
     * Both locks are single shared ReentrantLock instances; a holder must unlock them itself.
     */
    public static Lock phone_single_lock = new ReentrantLock();
    /**电池电量变化检测数据结束前不得再次访问 */
    public static Lock phone_battery_lock = new ReentrantLock();
    /**电池电量变化检测 */
    public static BatteryBroadCastReceiver receiver = new BatteryBroadCastReceiver();
    /**电池电量变化检测 */
    public static IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    /**电池电量 */
    public static int batteryLevel = 0;
    /**微信应用ID */
    public static String MJ_APP_ID;

    /**
     * Command codes 1 to 3 are distinct, so a single int can tell login, login acknowledgement and
     * payment apart.
     */
    public static final int CMD_LOGIN = 1;
    public static final int CMD_LOGINACK = 2;
    public static final int CMD_PAY = 3;


    //安卓系统编译版本为9
    public static final int ANDROID_BUILD_GINGERBREAD = 9;

    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    /**
     * Constant concatenation gives the compile-time string "com.qs.xy.mj".
     */
    public static final String APP_PACKAGE = "com.qs.xy" + ".mj";
}
