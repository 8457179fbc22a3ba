/*
 * Turns each battery broadcast's level and scale into a percentage and stores it in
 * AppConstants.batteryLevel, written while AppConstants.phone_battery_lock is held.
 */
package com.qs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 电池电量变化检测: keeps AppConstants.batteryLevel at the level in percent.
 */
public class BatteryBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        AppConstants.phone_battery_lock.lock();
        // Integer division truncates, so level 50 of scale 200 gives 5000 / 200 = 25; an absent
        // level counts as 0 and an absent scale as 100.
        AppConstants.batteryLevel = level * 100 / scale;
        AppConstants.phone_battery_lock.unlock();
    }
}
