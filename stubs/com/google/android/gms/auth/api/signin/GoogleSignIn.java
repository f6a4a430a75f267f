/* Stand-in for the legacy Google Sign-In API of play-services-auth, which works only through
 * Google Play services (not on this host). Here no Google account can be signed in: the result read from a sign-in
 * activity is a failed task with ApiException(SIGN_IN_REQUIRED). */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED,
                "Google Sign-In is not available on this device")));
    }
}
