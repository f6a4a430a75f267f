package com.dramevio.travelace.business.firestore;

import J2.f_2;
import J2.r_2;

import android.content.Context;

/**
 * Ends a profile picture load. An error falls back to the profile's default picture, and success
 * hands a value from the result to the callback.
 */
class ProfileImageLoadCallback
		implements J2.i_2.b_2 {

	final UserProfile userProfile;
	final FirestoreManager.Callback callback;
	final Context context;

	ProfileImageLoadCallback(UserProfile userProfile, Context context, FirestoreManager.Callback callback) {
		this.userProfile = userProfile;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onError(J2.i_2 request, f_2 error) {
		// The fallback runs before the interface's default error handling.
		UserProfile.loadDefaultDisplayPicFor(userProfile, context, callback);
		J2.i_2.b_2.super.onError(request, error);
	}

	@Override
	public void onSuccess(J2.i_2 request, r_2 result) {
		callback.onSuccess(result.a());
		J2.i_2.b_2.super.onSuccess(request, result);
	}
}
