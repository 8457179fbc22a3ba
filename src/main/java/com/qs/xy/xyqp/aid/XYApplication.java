/*
 * Application subclass that publishes itself in the static instance field and initialises
 * FileDownloader during onCreate. isMainProcess tells whether the current process is the app's
 * main one, by matching the process name against the package name.
 */
package com.qs.xy.xyqp.aid;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.liulishuo.filedownloader.FileDownloader;

import java.util.List;

public class XYApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    public static XYApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FileDownloader.setup(this);
    }

    /**
     * Finds this process's pid among the running processes. It is the main process when its name
     * equals the package name. If the pid is not found, the result stays false.
     */
    public boolean isMainProcess() {
        boolean flag = false;
        int pid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context
                .ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcessInfos) {
            if (info.pid == pid) {
                flag = getApplicationInfo().packageName.equals(info.processName);
                break;
            }
        }
        return flag;
    }


}
