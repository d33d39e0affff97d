package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's payment SDK (com.alipay.sdk.app.PayTask). No payment can be made here:
 * pay answers "cancelled by the user" (6001) unless a test has called setPaid(true).
 */
public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    // For tests only.
    public static void setPaid(boolean value) {
        paid = value;
    }

    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
