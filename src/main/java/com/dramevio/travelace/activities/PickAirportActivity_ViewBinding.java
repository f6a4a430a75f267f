/*
 * Fills PickAirportActivity's view fields from a source view and clears them again on unbind. Each
 * lookup hands findView the resource id, a label naming the field and the expected class, and
 * writes the result straight into the activity, so those fields must stay visible to this class in
 * the same package. unbind copies the stored activity, rejects a second call with
 * IllegalStateException, then clears the reference and nulls every field the constructor set.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputLayout;

public class PickAirportActivity_ViewBinding implements Unbinder {
  private PickAirportActivity target;

  public PickAirportActivity_ViewBinding(PickAirportActivity target, View source) {
    this.target = target;

    target.cvAutoComplete = ViewBindingUtils.findView(source, R.ResourceIds.cvAutoComplete, "field 'cvAutoComplete'", CardView.class);
    target.rvAirports = ViewBindingUtils.findView(source, R.ResourceIds.rvAirports, "field 'rvAirports'", RecyclerView.class);
    target.tvNoResults = ViewBindingUtils.findView(source, R.ResourceIds.tvNoResults, "field 'tvNoResults'", TextView.class);
    target.ll_mapContainer = ViewBindingUtils.findView(source, R.ResourceIds.ll_mapContainer, "field 'll_mapContainer'", LinearLayout.class);
    target.til_searchByName = ViewBindingUtils.findView(source, R.ResourceIds.til_searchByName, "field 'til_searchByName'", TextInputLayout.class);
    target.etSearchByName = ViewBindingUtils.findView(source, R.ResourceIds.etSearchByName, "field 'etSearchByName'", EditText.class);
    target.btnSearchByName = ViewBindingUtils.findView(source, R.ResourceIds.btnSearchByName, "field 'btnSearchByName'", Button.class);
    target.btnSearchAirports = ViewBindingUtils.findView(source, R.ResourceIds.btnSearchAirports, "field 'btnSearchAirports'", Button.class);
    target.pb = ViewBindingUtils.findView(source, R.ResourceIds.pb, "field 'pb'", ContentLoadingProgressBar.class);
    // A ViewStub is replaced in the hierarchy by its layout once inflated, so this field keeps
    // pointing at the stub itself, not at what it inflates.
    target.vs_cvTip1 = ViewBindingUtils.findView(source, R.ResourceIds.vs_cvTip1, "field 'vs_cvTip1'", ViewStub.class);
  }

  @Override
  public void unbind() {
    PickAirportActivity target = this.target;
    // target is null only after an earlier unbind, so a second call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvAutoComplete = null;
    target.rvAirports = null;
    target.tvNoResults = null;
    target.ll_mapContainer = null;
    target.til_searchByName = null;
    target.etSearchByName = null;
    target.btnSearchByName = null;
    target.btnSearchAirports = null;
    target.pb = null;
    target.vs_cvTip1 = null;
  }

}
