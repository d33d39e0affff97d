package com.umeng.update;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Umeng's update service (com.umeng.update.UmengUpdateAgent). No update server is
 * reachable here, so every check answers "no update" (status 1) on the main thread.
 */
public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    // The network type and the popup only matter when there is an update.
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void forceUpdate(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the answer arrives, so a cleared one gets nothing.
                if (listener != null) {
                    listener.onUpdateReturned(1, new UpdateResponse());
                }
            }
        });
    }

    // Checks here never offer an update, so there is no update to show.
    public static void showUpdateDialog(Activity activity, UpdateResponse updateInfo) {
    }
}
