/*
 * Handles the result of one random-photo request made for an image card. It knows the holder and
 * the position it was made for. While the activity is alive, a photo's URI is stored in the shared
 * map for that position, but it is shown only if the holder still sits at that position. On
 * failure the placeholder drawable is shown, under the same two checks.
 */
package app.adapters;

import app.imagery.RandomPhotoLoader;

import app.logging.Logger;

import app.util.AppUtils;
import util.ImageLoaderHolder;

import android.net.Uri;

import com.dramevio.travelace.R;

class ImagePickCallback implements RandomPhotoLoader.PhotoListener {
    final ImageAdapter.ImageHolder holder;
    final int position;

    ImagePickCallback(ImageAdapter.ImageHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onPhoto(RandomPhotoLoader.PhotoResult result) {
        if (!AppUtils.isActivityAlive(ImageAdapter.ImageHolder.getActivity(this.holder))) {
            return;
        }
        Uri uri = result.getUri();
        // Stored even when the holder has moved on, so the next bind of this position reuses the
        // photo instead of fetching another.
        ImageAdapter.ImageHolder.getUris(this.holder).put(this.position, uri);
        Logger.d("currentImageUri2: %s", uri);
        // The view update is posted to the main thread, and the position is checked there, when
        // the update actually runs.
        ImageAdapter.ImageHolder.getBinding(this.holder).avatarImage.post(() -> {
            if (this.holder.getAdapterPosition() != this.position) {
                return;
            }
            // The tag is set first so that a click on the card reports this URI.
            ImageAdapter.ImageHolder.getBinding(this.holder).avatarImage.setTag(uri);
            ImageAdapter.ImageHolder.loadThumbnail(holder, ImageAdapter.ImageHolder.getActivity(this.holder), uri);
        });
    }

    @Override
    public void onFailure(RandomPhotoLoader.PhotoSource error) {
        if (!AppUtils.isActivityAlive(ImageAdapter.ImageHolder.getActivity(this.holder)) || this.holder.getAdapterPosition() != this.position) {
            return;
        }
        ImageLoaderHolder.loadImage(R.drawable.nostars2, ImageAdapter.ImageHolder.getBinding(this.holder).avatarImage);
    }
}
