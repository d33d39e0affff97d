package com.hn.client.model.account;

import com.hn.client.api.Session;

/**
 * A stored login: the current account's token.
 */
public class LoginInfo {
    private final String token;

    public LoginInfo(String token) {
        this.token = token;
    }

    public Session getSession() {
        return new Session(token);
    }
}
