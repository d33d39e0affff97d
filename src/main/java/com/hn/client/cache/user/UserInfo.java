/*
 * Keeps a user's name in memory, loaded from the store at construction and by refresh. Each setter
 * writes its field under a key prefixed with the user id.
 */
package com.hn.client.cache.user;

import com.hn.store.PreferenceStore;

/**
 * One user's cached info; each setter writes through to the store.
 */
public class UserInfo {
    private final PreferenceStore store;
    private final String userId;
    private String name;

    public UserInfo(PreferenceStore store, String userId) {
        this.store = store;
        this.userId = userId;
        refresh();
    }

    public void refresh() {
        name = store.getString(key("name"), null);
    }

    private String key(String field) {
        // Example: user id "42" and field "name" give "user.42.name".
        return "user." + userId + "." + field;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        store.putString2(key("name"), name);
    }

    public void setPhoneNumber(String phoneNumber) {
        // Not held in a field; only the store keeps it.
        store.putString2(key("phone_number"), phoneNumber);
    }

    public void setHeadPhotoUrl(String url) {
        store.putString2(key("head_photo_url"), url);
    }

    public void setHeadPhotoKey(String key) {
        store.putString2(key("head_photo_key"), key);
    }
}
