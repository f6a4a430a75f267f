/*
 * Receives the result of a random photo search for one place row, and applies it only if the row
 * still shows that position. A found URI is cached by position in the shared SparseArray even when
 * the row has moved on, so a later bind can reuse it. On failure the placeholder image is shown
 * and the click listeners are set again.
 */
package app.adapters;

import app.imagery.RandomPhotoLoader;
import app.util.AppUtils;
import util.ImageLoaderHolder;

import com.dramevio.travelace.R;

class PlaceImageCallback implements RandomPhotoLoader.PhotoListener {
    final PlaceListAdapter.PlaceImageViewHolder holder;
    final int position;

    PlaceImageCallback(PlaceListAdapter.PlaceImageViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onPhoto(RandomPhotoLoader.PhotoResult result) {
        if (!AppUtils.isActivityAlive(holder.getActivity())) {
            return;
        }
        holder.getUriCache().put(position, result.getUri());
        holder.getBinding().badge.post(() -> {
            // The holder may have been recycled for another row before this posted check runs.
            if (holder.getAdapterPosition() != position) {
                return;
            }
            holder.loadCachedImage(holder.getActivity(),
                    result.getUri());
        });
    }

    @Override
    public void onFailure(RandomPhotoLoader.PhotoSource source) {
        if (!AppUtils.isActivityAlive(holder.getActivity()) || holder.getAdapterPosition() != position) {
            return;
        }
        ImageLoaderHolder.loadImage(
                R.drawable.ezoicliger,
                holder.getBinding().badge);
        holder.refreshClicks();
    }
}
