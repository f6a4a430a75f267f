/*
 * Connects a wish-list row's view fields to the views in its inflated layout and later detaches
 * them. The constructor finds each view by id under the given root and stores it on the holder,
 * and unbind clears those same fields so the holder no longer refers to the views. Bindings can be
 * released once; a second unbind call throws.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class MyTravelWishListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind runs; null afterwards marks the bindings as cleared.
     */
    private MyTravelWishListItemAdapter.ViewHolder target;

    public MyTravelWishListItemAdapter$ViewHolder_ViewBinding(MyTravelWishListItemAdapter.ViewHolder target,
                                                              View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of another type makes the helper fail
        // and name the quoted field in its message, rather than leaving the field null.
        target.ivDestinationImage = Utils.findRequiredViewAsType(source, R.id.ivDestinationImage, "field 'ivDestinationImage'", ImageView.class);
        target.ivDestinationCountryFlag = Utils.findRequiredViewAsType(source, R.id.ivDestinationCountryFlag, "field 'ivDestinationCountryFlag'", ImageView.class);
        target.ivNewTrip = Utils.findRequiredViewAsType(source, R.id.ivNewTrip, "field 'ivNewTrip'", ImageView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
        target.ivEditNotes = Utils.findRequiredViewAsType(source, R.id.ivEditNotes, "field 'ivEditNotes'", ImageView.class);
        target.tvDestinationName = Utils.findRequiredViewAsType(source, R.id.tvDestinationName, "field 'tvDestinationName'", TextView.class);
        target.tvDestinationCountry = Utils.findRequiredViewAsType(source, R.id.tvDestinationCountry, "field 'tvDestinationCountry'", TextView.class);
        target.tvNumPinnedItems = Utils.findRequiredViewAsType(source, R.id.tvNumPinnedItems, "field 'tvNumPinnedItems'", TextView.class);
        target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tvNotes, "field 'tvNotes'", TextView.class);
        target.tvNotesLabel = Utils.findRequiredViewAsType(source, R.id.tvNotesLabel, "field 'tvNotesLabel'", TextView.class);
        target.tvDateWishListed = Utils.findRequiredViewAsType(source, R.id.tvDateWishListed, "field 'tvDateWishListed'", TextView.class);
        // The divider is bound as a plain View, so no type check applies to it.
        target.vDivider2 = Utils.findRequiredView(source, R.id.vDivider2, "field 'vDivider2'");
    }

    @Override
    public void unbind() {
        // Copying to a local before nulling the field lets the method still clear the holder's
        // fields after the binding has let go of it.
        MyTravelWishListItemAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDestinationImage = null;
        target.ivDestinationCountryFlag = null;
        target.ivNewTrip = null;
        target.ivDelete = null;
        target.ivEditNotes = null;
        target.tvDestinationName = null;
        target.tvDestinationCountry = null;
        target.tvNumPinnedItems = null;
        target.tvNotes = null;
        target.tvNotesLabel = null;
        target.tvDateWishListed = null;
        target.vDivider2 = null;
    }
}
