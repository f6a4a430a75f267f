/* Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login). The real SDK needs a
 * Facebook app id and client token and the Facebook app or a browser sign-in, none of which this
 * host has, and without them LoginManager.getInstance() throws. Here it is what a finished login would give. */
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
