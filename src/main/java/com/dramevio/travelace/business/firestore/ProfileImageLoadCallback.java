package com.dramevio.travelace.business.firestore;

import coil.request.ErrorResult;
import coil.request.SuccessResult;

import android.content.Context;

/**
 * Ends a profile picture load. An error falls back to the profile's default picture, and success
 * hands a value from the result to the callback.
 */
class ProfileImageLoadCallback
		implements ImageRequest.Listener {

	final UserProfile userProfile;
	final FirestoreManager.Callback callback;
	final Context context;

	ProfileImageLoadCallback(UserProfile userProfile, Context context, FirestoreManager.Callback callback) {
		this.userProfile = userProfile;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onError(coil.request.ImageRequest request, ErrorResult error) {
		// The fallback runs before the interface's default error handling.
		UserProfile.loadDefaultDisplayPicFor(userProfile, context, callback);
		ImageRequest.Listener.super.onError(request, error);
	}

	@Override
	public void onSuccess(coil.request.ImageRequest request, SuccessResult result) {
		callback.onSuccess(result.getDrawable());
		ImageRequest.Listener.super.onSuccess(request, result);
	}
}
