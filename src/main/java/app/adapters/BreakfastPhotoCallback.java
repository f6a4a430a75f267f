/*
 * Shows the result of a place photo request in one breakfast row of the timeline. A non-null
 * bitmap is stored in the adapter's shared place photo cache under the place id, then drawn with
 * rounded corners and a center crop. A null bitmap or a failure shows the error drawable instead.
 * Either way the placeholder icon is hidden.
 */
package app.adapters;

import app.adapters.TimelineAdapter.BreakfastViewHolder;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult.PhotoSet.BitmapCallback;

import util.ImageLoaderHolder;

import android.graphics.Bitmap;
import android.view.View;

import com.dramevio.travelace.R;

class BreakfastPhotoCallback implements BitmapCallback {
	final BreakfastViewHolder holder;
	final String placeId;

	BreakfastPhotoCallback(BreakfastViewHolder holder, String placeId) {
		this.holder = holder;
		this.placeId = placeId;
	}

	@Override
	public void onBitmap(final Bitmap photo) {
		// View.post runs the update on the UI thread, whichever thread delivers the callback.
		BreakfastViewHolder.getBinding(holder).photoView.post(() -> {
            if (photo == null) {
                ImageLoaderHolder.loadImage(R.drawable.ic_place_photo_error, BreakfastViewHolder.getBinding(holder).photoView);
            } else {
                // Caching before drawing lets a later bind of the same place skip the fetch.
                TimelineAdapter.getPlacePhotoCache().put(placeId, photo);
				ImageLoaderHolder.loadTransformedNoCache(photo, BreakfastViewHolder.getBinding(holder).photoView, new coil.transform.RoundedCornersTransformation(25.0F),
						new com.commit451.coiltransformations.CropTransformation(com.commit451.coiltransformations.CropTransformation.CropType.CENTER));
            }
            BreakfastViewHolder.getBinding(holder).iconView.setVisibility(View.GONE);
        });
	}

	@Override
	public void onFailure(String mssg) {
		// Failure is handled like a null bitmap, except that nothing is cached.
		BreakfastViewHolder.getBinding(holder).photoView.post(() -> {
            ImageLoaderHolder.loadImage(R.drawable.ic_place_photo_error, BreakfastViewHolder.getBinding(holder).photoView);
            BreakfastViewHolder.getBinding(holder).iconView.setVisibility(View.GONE);
        });
	}
}
