package com.hn.client.config;

import android.content.Context;

import com.hn.client.cache.user.UserInfo;
import com.hn.client.model.account.LoginInfo;
import com.hn.client.storage.prefs.DraftStore;
import com.hn.store.PreferenceStore;

/**
 * The app's persistent store: accounts (id to token), the current and last user, user infos,
 * search history and drafts.
 */
public class AppContext extends PreferenceStore {
    private static AppContext instance = null;

    private final DraftStore draftStore;

    public static void init(Context context) {
        instance = new AppContext(context.getApplicationContext());
    }

    public static AppContext getInstance() {
        return instance;
    }

    private AppContext(Context context) {
        super(context.getSharedPreferences("app_context", Context.MODE_PRIVATE));
        draftStore = new DraftStore(context.getSharedPreferences("drafts", Context.MODE_PRIVATE));
    }

    public AppContext putAccount(String id, String token) {
        putString2("token." + id, token);
        return this;
    }

    public void setLastUser(String id) {
        putString2("last_user", id);
    }

    /**
     * Makes the account with this id current; null logs out.
     */
    public void setCurrent(String id) {
        putString2("current", id);
    }

    /**
     * The token of the current account, or null when nobody is logged in.
     */
    public String getToken() {
        String id = getString("current", null);
        return id == null ? null : getString("token." + id, null);
    }

    /**
     * Null when nobody is logged in.
     */
    public LoginInfo getLoginInfo() {
        String token = getToken();
        return token == null ? null : new LoginInfo(token);
    }

    /**
     * The current user's info, or null when nobody is logged in.
     */
    public UserInfo getUserInfo() {
        String id = getString("current", null);
        return id == null ? null : getUserInfo(id);
    }

    public UserInfo getUserInfo(String userId) {
        return new UserInfo(this, userId);
    }

    // JSON array of RouteQuery
    public String getSearchHistory() {
        return getString("search_history", null);
    }

    public void putSearchHistory(String json) {
        putString2("search_history", json);
    }

    public DraftStore getDraftStore() {
        return draftStore;
    }
}
