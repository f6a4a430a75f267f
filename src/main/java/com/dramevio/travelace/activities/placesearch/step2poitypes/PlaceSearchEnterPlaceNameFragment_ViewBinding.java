/*
 * Fills the three view fields of a PlaceSearchEnterPlaceNameFragment from an inflated layout and
 * clears them again on unbind. The constructor does all the binding, and unbind is allowed once
 * for each binding.
 */
package com.dramevio.travelace.activities.placesearch.step2poitypes;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class PlaceSearchEnterPlaceNameFragment_ViewBinding implements Unbinder {
    private PlaceSearchEnterPlaceNameFragment target;

    public PlaceSearchEnterPlaceNameFragment_ViewBinding(PlaceSearchEnterPlaceNameFragment target, View source) {
        this.target = target;
        // Each lookup fails at once if the layout lacks that id or the view there has another
        // type, and the quoted field name appears in the error message.
        target.ivBackgroundImage = (ImageView) Utils.findRequiredViewAsType(source, R.id.ivBackgroundImage, "field 'ivBackgroundImage'", ImageView.class);
        target.til_etPlaceName = (TextInputLayout) Utils.findRequiredViewAsType(source, R.id.til_etPlaceName, "field 'til_etPlaceName'", TextInputLayout.class);
        target.etPlaceName = (EditText) Utils.findRequiredViewAsType(source, R.id.etPlaceName, "field 'etPlaceName'", EditText.class);
    }

    public void unbind() {
        PlaceSearchEnterPlaceNameFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivBackgroundImage = null;
        target.til_etPlaceName = null;
        target.etPlaceName = null;
    }
}
