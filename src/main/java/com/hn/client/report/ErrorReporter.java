package com.hn.client.report;

import android.content.Context;

import com.hn.client.cache.user.UserInfo;
import com.hn.client.config.AppContext;
import com.hn.client.model.account.LoginInfo;

/**
 * Entry to the app's persistent store (AppContext), set up once by the application.
 */
public class ErrorReporter {
    private static ErrorReporter instance = null;

    public static void init(Context context) {
        AppContext.init(context);
        instance = new ErrorReporter();
    }

    public static ErrorReporter getInstance() {
        return instance;
    }

    public static AppContext getAppContext() {
        return AppContext.getInstance();
    }

    public LoginInfo getLoginInfo() {
        return getAppContext().getLoginInfo();
    }

    public UserInfo getUserInfo() {
        return getAppContext().getUserInfo();
    }

    public UserInfo getUserInfo(String userId) {
        return getAppContext().getUserInfo(userId);
    }

    // JSON array of GeoPoint, kept apart from AppContext's route search history
    public String getSearchHistory() {
        return getAppContext().getString("nearby_search_history", null);
    }

    public void setSearchHistory(String json) {
        getAppContext().putString2("nearby_search_history", json);
    }
}
