/* Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login). The real SDK needs a
 * Facebook app id and client token and the Facebook app or a browser sign-in, none of which this
 * host has, and without them LoginManager.getInstance() throws. Here it routes activity results to the login; no login screen ever returns one, so none is
 * handled. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
