/* Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login). The real SDK needs a
 * Facebook app id and client token and the Facebook app or a browser sign-in, none of which this
 * host has, and without them LoginManager.getInstance() throws. Here it hears how a login ended. */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
