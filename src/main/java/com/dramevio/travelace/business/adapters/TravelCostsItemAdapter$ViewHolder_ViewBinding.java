/*
 * Wires the four view fields of a TravelCostsItemAdapter.ViewHolder to views found by id in the
 * inflated row, and nulls them again on unbind. All lookups happen once, in the constructor, and
 * unbind may be called only once.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class TravelCostsItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TravelCostsItemAdapter.ViewHolder target;

    /**
     * Each field gets a required lookup, typed to the field's class and given a text naming the
     * field, so that a missing view can be reported.
     */
    public TravelCostsItemAdapter$ViewHolder_ViewBinding(TravelCostsItemAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivImage = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.tvCost = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
        target.tvCostConversion = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvCostConversion, "field 'tvCostConversion'", TextView.class);
        target.tvCostName = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvCostName, "field 'tvCostName'", TextView.class);
    }

    @Override
    public void unbind() {
        TravelCostsItemAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference to the holder is dropped before its fields are nulled, so this binding
        // keeps nothing alive afterwards.
        this.target = null;

        target.ivImage = null;
        target.tvCost = null;
        target.tvCostConversion = null;
        target.tvCostName = null;
    }
}
