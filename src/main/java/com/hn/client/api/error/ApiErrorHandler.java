package com.hn.client.api.error;

import com.hn.app.event.ActivityResults;

/**
 * Server result codes that the app handles itself. An expired login posts event type 8, on which
 * AppActivity asks the user to log in again.
 */
public class ApiErrorHandler {
    public static final int CODE_LOGIN_EXPIRED = 400001;

    public static boolean isLoginExpired(int code) {
        return code == CODE_LOGIN_EXPIRED;
    }

    public static boolean isSessionExpired(int code) {
        return isLoginExpired(code);
    }

    public static boolean isTokenExpired(int code) {
        return isLoginExpired(code);
    }

    /**
     * @return true when the code was handled here, so the caller shows no message of its own
     */
    public static boolean handle(int code) {
        if (isLoginExpired(code)) {
            ActivityResults.getInstance().post(String.valueOf(code), 8);
            return true;
        }
        return false;
    }

    public static boolean handleErrorCode(int code) {
        return handle(code);
    }

    public static boolean handleCode(int code) {
        return handle(code);
    }

    public static boolean handleError(int code) {
        return handle(code);
    }

    public static boolean isHandled(int code) {
        return handle(code);
    }
}
