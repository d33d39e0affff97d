/*
 * Finds the current process name by matching this process id against the running app processes
 * that ActivityManager reports, and returns null when no entry matches.
 */
package com.hn.app.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 进程相关工具类
 */
public class ProcessUtils {

    /**
     * 获取当前进程名称
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        return processName;
    }
}
