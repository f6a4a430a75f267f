/*
 * Stand-in for the legacy Google Sign-In client (play-services-auth), which no registry serves
 * here and which needs Google Play services on the device: reading a sign-in result always fails
 * with SIGN_IN_FAILED, since no Google account can sign in on this host.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** Status code the real client reports for a failed sign-in. */
    private static final int SIGN_IN_FAILED = 12500;

    private GoogleSignIn() { }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        int code = data == null ? CommonStatusCodes.DEVELOPER_ERROR : SIGN_IN_FAILED;
        return Tasks.forException(new ApiException(new Status(code)));
    }
}
