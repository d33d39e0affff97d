package com.umeng.update;

/**
 * Stand-in for Umeng's update callback (com.umeng.update.UmengUpdateListener). Status 0 is an
 * update, 1 no update, 2 no Wi-Fi, 3 timeout.
 */
public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
