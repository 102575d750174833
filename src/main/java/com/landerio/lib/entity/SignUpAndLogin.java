/*
 * Serializable user id and token pair; the tests cache it in ACache under USER_INFO, and
 * HBXUserService reads that key back and hands it to the page as JSON.
 */
package com.landerio.lib.entity;

import java.io.Serializable;

public class SignUpAndLogin implements Serializable {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
