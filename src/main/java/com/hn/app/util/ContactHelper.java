/*
 * Phone helpers: dial and its two aliases open the dialer prefilled with a number, and
 * isValidPhone and its two aliases check a number's form.
 */
package com.hn.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone helpers: open the dialer with a number, and check mainland mobile numbers.
 */
public class ContactHelper {

    public static void dial(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // NEW_TASK lets a non-activity context, such as the application, start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void call(Context context, String number) {
        dial(context, number);
    }

    public static void callPhone(Context context, String number) {
        dial(context, number);
    }

    /**
     * True for 11 digits starting with 1.
     */
    public static boolean isValidPhone(String number) {
        // matches needs the whole string to fit: "12345678901" passes, while "1234567890" and null
        // fail.
        return number != null && number.matches("1\\d{10}");
    }

    public static boolean isValidMobile(String number) {
        return isValidPhone(number);
    }

    public static boolean isMobileNumber(String number) {
        return isValidPhone(number);
    }
}
