/*
 * Connects the three bound fields of PlaceSearchFormStep2Fragment to views inside a source view,
 * and clears them again. The constructor fills each field through a required, typed lookup by id.
 * unbind nulls the fields and may succeed only once; a second call throws IllegalStateException.
 */
package com.dramevio.travelace.activities.placesearch.viewpager_fragments;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import devlight.io.library.ntb.NavigationTabBar;

public class PlaceSearchFormStep2Fragment_ViewBinding implements Unbinder {
    private PlaceSearchFormStep2Fragment target;

    public PlaceSearchFormStep2Fragment_ViewBinding(PlaceSearchFormStep2Fragment target, View source) {
        this.target = target;

        target.ntbSearchOptions = ViewBindingUtils.findRequiredViewAsType(source, R.id.ntbSearchOptions, "field 'ntbSearchOptions'", NavigationTabBar.class);
        target.tvTitleSearchOption = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTitleSearchOption, "field 'tvTitleSearchOption'", TextView.class);
        target.viewPager = ViewBindingUtils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PlaceSearchFormStep2Fragment target = this.target;
        // target is nulled right after this check, which is what makes a repeated unbind fail
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ntbSearchOptions = null;
        target.tvTitleSearchOption = null;
        target.viewPager = null;
    }
}
