/*
 * Fills SavedPlacesActivity's root ConstraintLayout, rvSavedPlaces list, ll_noSavedPlaces layout,
 * fl_pb frame and ad banner from a source view, and nulls them on unbind. Each view is written
 * straight into the activity through findView; unbind rejects a repeat call with
 * IllegalStateException and clears the stored activity before the five fields.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.gms.ads.AdView;

public class SavedPlacesActivity_ViewBinding implements Unbinder {
  private SavedPlacesActivity target;

  public SavedPlacesActivity_ViewBinding(SavedPlacesActivity target, View source) {
    this.target = target;

    target.constraintLayout = ViewBindingUtils.findView(source, R.ResourceIds.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.rvSavedPlaces = ViewBindingUtils.findView(source, R.ResourceIds.rvSavedPlaces, "field 'rvSavedPlaces'", RecyclerView.class);
    target.ll_noSavedPlaces = ViewBindingUtils.findView(source, R.ResourceIds.ll_noSavedPlaces, "field 'll_noSavedPlaces'", LinearLayout.class);
    // fl_pb is bound as a FrameLayout, so whatever it contains gets no field from this class.
    target.fl_pb = ViewBindingUtils.findView(source, R.ResourceIds.fl_pb, "field 'fl_pb'", FrameLayout.class);
    target.adView = ViewBindingUtils.findView(source, R.ResourceIds.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    SavedPlacesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.rvSavedPlaces = null;
    target.ll_noSavedPlaces = null;
    target.fl_pb = null;
    target.adView = null;
  }

}
