/*
 * Connects the accommodation fragment's eighteen bound fields to views of an inflated layout and
 * disconnects them again. ButterKnife.bind(fragment, view) finds this class by name and runs its
 * constructor, which looks up each id in the given view and casts it to the field's type. unbind
 * clears the same fields and may run only once per binding.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class TravelDestinationAccommodationFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which also marks the binding as used up.
     */
    private TravelDestinationAccommodationFragment target;

    /**
     * Every id must exist in source with the expected view class; Utils.findRequiredViewAsType
     * throws an IllegalStateException naming the field otherwise, so the layout and the field list
     * must change together.
     */
    @UiThread
    public TravelDestinationAccommodationFragment_ViewBinding(TravelDestinationAccommodationFragment target, View source) {
        this.target = target;

        target.rvAccommodation = Utils.findRequiredViewAsType(source, R.id.rvAccommodation, "field 'rvAccommodation'", RecyclerView.class);
        target.ll_searchByName = Utils.findRequiredViewAsType(source, R.id.ll_searchByName, "field 'll_searchByName'", LinearLayout.class);
        target.etAccommodation = Utils.findRequiredViewAsType(source, R.id.etAccommodation, "field 'etAccommodation'", EditText.class);
        target.ivSearchAccommodation = Utils.findRequiredViewAsType(source, R.id.ivSearchAccommodation, "field 'ivSearchAccommodation'", ImageView.class);
        target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tvNoResults, "field 'tvNoResults'", TextView.class);
        target.ll_progressAccommodation = Utils.findRequiredViewAsType(source, R.id.ll_progressAccommodation, "field 'll_progressAccommodation'", LinearLayout.class);
        target.cbApartments = Utils.findRequiredViewAsType(source, R.id.cbApartments, "field 'cbApartments'", CheckBox.class);
        target.cbBB = Utils.findRequiredViewAsType(source, R.id.cbBB, "field 'cbBB'", CheckBox.class);
        target.cbCampsites = Utils.findRequiredViewAsType(source, R.id.cbCampsites, "field 'cbCampsites'", CheckBox.class);
        target.cbHotels = Utils.findRequiredViewAsType(source, R.id.cbHotels, "field 'cbHotels'", CheckBox.class);
        target.cbMotels = Utils.findRequiredViewAsType(source, R.id.cbMotels, "field 'cbMotels'", CheckBox.class);
        target.cbVillas = Utils.findRequiredViewAsType(source, R.id.cbVillas, "field 'cbVillas'", CheckBox.class);
        target.cbAllTypes = Utils.findRequiredViewAsType(source, R.id.cbAllTypes, "field 'cbAllTypes'", CheckBox.class);
        target.ll_typesOfAccommodationFilter = Utils.findRequiredViewAsType(source, R.id.ll_typesOfAccommodationFilter, "field 'll_typesOfAccommodationFilter'", LinearLayout.class);
        target.ll_typesOfAccommodationFilterButton = Utils.findRequiredViewAsType(source, R.id.ll_typesOfAccommodationFilterButton, "field 'll_typesOfAccommodationFilterButton'", LinearLayout.class);
        target.ivBSExpandUpL = Utils.findRequiredViewAsType(source, R.id.ivBSExpandUpL, "field 'ivBSExpandUpL'", ImageView.class);
        target.ivBSExpandUpR = Utils.findRequiredViewAsType(source, R.id.ivBSExpandUpR, "field 'ivBSExpandUpR'", ImageView.class);
        target.btnSearchAccommodation = Utils.findRequiredViewAsType(source, R.id.btnSearchAccommodation, "field 'btnSearchAccommodation'", Button.class);
    }

    /**
     * Drops the fragment's references to its views so they are not held after the view is gone.
     */
    @Override
    @CallSuper
    public void unbind() {
        TravelDestinationAccommodationFragment target = this.target;
        // A second call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding holds no reference to the fragment afterwards.
        this.target = null;

        // Same eighteen fields as the constructor; a field added there must also be cleared here.
        target.rvAccommodation = null;
        target.ll_searchByName = null;
        target.etAccommodation = null;
        target.ivSearchAccommodation = null;
        target.tvNoResults = null;
        target.ll_progressAccommodation = null;
        target.cbApartments = null;
        target.cbBB = null;
        target.cbCampsites = null;
        target.cbHotels = null;
        target.cbMotels = null;
        target.cbVillas = null;
        target.cbAllTypes = null;
        target.ll_typesOfAccommodationFilter = null;
        target.ll_typesOfAccommodationFilterButton = null;
        target.ivBSExpandUpL = null;
        target.ivBSExpandUpR = null;
        target.btnSearchAccommodation = null;
    }
}
