/*
 * Receives the background video fetched for the main screen's header and passes its URI to the
 * activity on the UI thread. A result that arrives after the activity is gone is logged and
 * dropped. Each accepted result also raises the activity's header reload count. Fetch failures are
 * ignored.
 */
package com.dramevio.travelace;

import app.imagery.PhotoFetcher;

import app.logging.Logger;

import app.util.AppUtils;

class VideoFetchListener implements PhotoFetcher.FetchCallback
{
	final MainActivity mainActivity;

	VideoFetchListener(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}

	@Override
	public void onFailed()
	{

	}

	@Override
	public void onSuccess(Object object)
	{
		// The result is cast to VideoResult; any other type throws ClassCastException.
		onVideoFetched((PhotoFetcher.VideoResult) object);
	}
		public void onVideoFetched(PhotoFetcher.VideoResult result) {
			if (!AppUtils.isActivityAlive(mainActivity)) {
				Logger.d("MediaSwitcher (fetchBackgroundMediaResource:listener): Activity is not valid. Returning");
				return;
			}
			// The count rises only for results that reach a live activity.
			MainActivity.setHeaderPhotoReloads(MainActivity.getHeaderPhotoReloads() + 1);
			Logger.d("MediaSwitcher (fetchBackgroundMediaResource:listener): Video fetched.. triggering listener");
			// The URI is handed on on the UI thread, whatever thread delivers the result.
			mainActivity.runOnUiThread(() -> MainActivity.notifyUriListenerFor(mainActivity, result.uri));

		}

}
