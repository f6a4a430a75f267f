/*
 * Inflates the things-to-do screen, binds its background image view, applies the app typeface and
 * loads a fixed image into that view.
 */
package com.dramevio.travelace.activities.placesearch.step2poitypes;

import util.ImageLoaderHolder;
import app.util.FontUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

public class PlaceSearchStep2ThingsToDoFragment extends Fragment {
    @BindView(R.id.ivBackgroundImage)
    ImageView ivBackgroundImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131624176, container, false);
        // Binding must come before the image load, or ivBackgroundImage is still null.
        ButterKnife.bind(this, rootView);
        FontUtils.applyTypeface(rootView);
        ImageLoaderHolder.loadImage(2131230892, this.ivBackgroundImage);
        return rootView;
    }
}
