/* Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login). The real SDK needs a
 * Facebook app id and client token and the Facebook app or a browser sign-in, none of which this
 * host has, and without them LoginManager.getInstance() throws. Here it is the token a login would give; nothing makes one but a test. */
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "{AccessToken token:ACCESS_TOKEN_REMOVED}";
    }
}
