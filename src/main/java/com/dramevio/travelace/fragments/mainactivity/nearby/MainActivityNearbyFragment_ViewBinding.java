/*
 * Fills the nine view fields of MainActivityNearbyFragment by looking up their ids in a source
 * view, and sets them all back to null on unbind. The host's onCreateView depends on these fields
 * being set before it wires up the pager and the listeners.
 */
package com.dramevio.travelace.fragments.mainactivity.nearby;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import b2.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Keeps a reference to the fragment so that unbind can clear the same fields it filled.
 */
public class MainActivityNearbyFragment_ViewBinding implements Unbinder {
    private MainActivityNearbyFragment target;

    /**
     * Each lookup finds one id in source and types it as the field's view class; the string names
     * that field.
     */
    public MainActivityNearbyFragment_ViewBinding(MainActivityNearbyFragment target, View source) {
        this.target = target;

        target.cvSearchStatus = ViewBindingUtils.findRequiredView(source, R.id.cvSearchStatus, "field 'cvSearchStatus'", CardView.class);
        target.ll_progress = ViewBindingUtils.findRequiredView(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
        target.ivCloseSearch = ViewBindingUtils.findRequiredView(source, R.id.ivCloseSearch, "field 'ivCloseSearch'", ImageView.class);
        target.rbSortByDistance = ViewBindingUtils.findRequiredView(source, R.id.rbSortByDistance, "field 'rbSortByDistance'", RadioButton.class);
        target.rbSortByRating = ViewBindingUtils.findRequiredView(source, R.id.rbSortByRating, "field 'rbSortByRating'", RadioButton.class);
        target.etSearchInResults = ViewBindingUtils.findRequiredView(source, R.id.etSearchInResults, "field 'etSearchInResults'", TextInputEditText.class);
        target.btnRefreshNearbyPlaces = ViewBindingUtils.findRequiredView(source, R.id.btnRefreshNearbyPlaces, "field 'btnRefreshNearbyPlaces'", Button.class);
        target.tabLayout = ViewBindingUtils.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = ViewBindingUtils.findRequiredView(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        // The null check makes a second unbind do nothing.
        if (target != null) {
            target.cvSearchStatus = null;
            target.ll_progress = null;
            target.ivCloseSearch = null;
            target.rbSortByDistance = null;
            target.rbSortByRating = null;
            target.etSearchInResults = null;
            target.btnRefreshNearbyPlaces = null;
            target.tabLayout = null;
            target.viewPager = null;
            // Dropping target releases the fragment after its views have been cleared.
            target = null;
        }
    }
}
