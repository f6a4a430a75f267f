/* Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login). The real SDK needs a
 * Facebook app id and client token and the Facebook app or a browser sign-in, none of which this
 * host has, and without them LoginManager.getInstance() throws. Here a login ends in this error. */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
