/*
 * Turns a failed request into one toast: a no-network message when offline, otherwise a generic
 * retry message. The ApiException itself is never read.
 */
package com.hn.client.util;

import android.content.Context;

import com.hn.app.network.NetworkUtils;
import com.hn.client.api.ApiException;

/**
 * Tells the user why a request failed.
 */
public class ErrorHandler {

    public static void handle(Context context, ApiException e) {
        // isNetworkAvailable shows its own toast when offline, so exactly one of the two messages
        // appears.
        if (isNetworkAvailable(context)) {
            ToastUtil.show(context, "请求失败，请稍后重试!");
        }
    }

    /**
     * Alias that behaves the same as handle.
     */
    public static void handleError(Context context, ApiException e) {
        handle(context, e);
    }

    /**
     * Toasts when there is no network.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available = NetworkUtils.isNetworkAvailable(context);
        if (!available) {
            ToastUtil.show(context, "网络不可用，请检查网络设置!");
        }
        return available;
    }
}
