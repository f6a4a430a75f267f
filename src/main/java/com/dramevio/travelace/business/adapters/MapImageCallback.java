/*
 * Receives a static map result for one entry card and writes it into that holder's map ImageView:
 * the bitmap on success, or the place_holder drawable on any failure, whose message is not used.
 */
package com.dramevio.travelace.business.adapters;

import app.imagery.PlacesHelper;

import utils.ImageUtils;
import util.ImageLoaderHolder;

import android.graphics.Bitmap;

import com.dramevio.travelace.R;

/**
 * Callback for the static map image load; sets the result into the map view.
 */
class MapImageCallback implements PlacesHelper.StaticMaps.ImageCallback {
    final JournalEntryItemAdapter.JournalEntryViewHolder holder;

    MapImageCallback(JournalEntryItemAdapter.JournalEntryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        ImageUtils.setBitmap(bitmap, holder.ivMapLocation);
    }

    @Override
    public void onFailure(String msg) {
        ImageUtils.setDrawable(R.drawable.place_holder, holder.ivMapLocation);
    }
}
