package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for facebook-login's LoginResult: the signed-in account's token (the served facebook-core's
 * AccessToken), and its name and picture url, which the real SDK leaves to a Graph request.
 */
public class LoginResult {
    private final AccessToken accessToken;
    private final String name;
    private final String pictureUrl;

    LoginResult(AccessToken accessToken, String name, String pictureUrl) {
        this.accessToken = accessToken;
        this.name = name;
        this.pictureUrl = pictureUrl;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
