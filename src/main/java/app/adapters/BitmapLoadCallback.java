/*
 * Receives the route map bitmap requested for a timed trip card and puts it into the card's icon
 * image, or hides that image when no map can be produced; both paths do nothing once the hosting
 * activity is gone.
 */
package app.adapters;

import app.adapters.SavedTripsAdapter.TimedTripViewHolder;
import app.imagery.PlacesHelper;
import app.util.AppUtils;
import util.ImageLoaderHolder;

import android.graphics.Bitmap;
import android.view.View;

class BitmapLoadCallback implements PlacesHelper.StaticMaps.ImageCallback {
    final TimedTripViewHolder holder;

    BitmapLoadCallback(TimedTripViewHolder timedTripViewHolder) {
        this.holder = timedTripViewHolder;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        // The activity check keeps a late result from touching a card whose screen has already
        // closed.
        if (AppUtils.isActivityAlive(TimedTripViewHolder.getFragment(this.holder).getActivity())) {
            ImageLoaderHolder.loadImage(bitmap, TimedTripViewHolder.getBinding(this.holder).iconImage);
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        if (AppUtils.isActivityAlive(TimedTripViewHolder.getFragment(this.holder).getActivity())) {
            TimedTripViewHolder.getFragment(this.holder).getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    TimedTripViewHolder.getBinding(BitmapLoadCallback.this.holder).iconImage.setVisibility(View.GONE);
                }
            });
        }
    }
}
