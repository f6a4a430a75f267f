/*
 * Wires the image and text views of a TravelDestinationThingsToDoSuggestionsItemAdapter.ViewHolder
 * to the inflated row, and releases them once on unbind.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class TravelDestinationThingsToDoSuggestionsItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TravelDestinationThingsToDoSuggestionsItemAdapter.ViewHolder target;

    public TravelDestinationThingsToDoSuggestionsItemAdapter$ViewHolder_ViewBinding(TravelDestinationThingsToDoSuggestionsItemAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both lookups are required and typed to each field's class. They run once, when the
        // binding object is built.
        target.ivImage = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.tvSuggestion = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvSuggestion, "field 'tvSuggestion'", TextView.class);
    }

    @Override
    public void unbind() {
        TravelDestinationThingsToDoSuggestionsItemAdapter.ViewHolder target = this.target;
        // Calling unbind again after it has cleared target throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
        target.tvSuggestion = null;
    }
}
