/*
 * Fills SearchAccommodationActivity's view fields from a source view and clears them on unbind.
 * Besides the results layout, list, title and no-results texts, name search field and buttons, it
 * binds eight CheckBox fields, a filter LinearLayout, its button row and two ImageView fields.
 * Every lookup goes through ViewBindingUtils.findView with the source view, an id from
 * R.ResourceIds, a label naming the field and the expected class. unbind refuses a second call,
 * clears the stored activity, then nulls the same twenty-three fields.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputLayout;

public class SearchAccommodationActivity_ViewBinding implements Unbinder {
  private SearchAccommodationActivity target;

  public SearchAccommodationActivity_ViewBinding(SearchAccommodationActivity target,
      View source) {
    this.target = target;

    target.ll_accommodationResults = ViewBindingUtils.findView(source, R.ResourceIds.ll_accommodationResults, "field 'll_accommodationResults'", LinearLayout.class);
    // This one is requested as AppCompat's LinearLayoutCompat, unlike the other ll_ fields, which
    // are requested as android.widget.LinearLayout.
    target.ll_autoCompleteFragment = ViewBindingUtils.findView(source, R.ResourceIds.ll_autoCompleteFragment, "field 'll_autoCompleteFragment'", LinearLayoutCompat.class);
    target.pb = ViewBindingUtils.findView(source, R.ResourceIds.pb, "field 'pb'", ContentLoadingProgressBar.class);
    target.recyclerView = ViewBindingUtils.findView(source, R.ResourceIds.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = ViewBindingUtils.findView(source, R.ResourceIds.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvNoResults = ViewBindingUtils.findView(source, R.ResourceIds.tvNoResults, "field 'tvNoResults'", TextView.class);
    target.til_searchByName = ViewBindingUtils.findView(source, R.ResourceIds.til_searchByName, "field 'til_searchByName'", TextInputLayout.class);
    target.etSearchByName = ViewBindingUtils.findView(source, R.ResourceIds.etSearchByName, "field 'etSearchByName'", EditText.class);
    target.btnSearchByName = ViewBindingUtils.findView(source, R.ResourceIds.btnSearchByName, "field 'btnSearchByName'", Button.class);
    target.btnSearchAccommodation = ViewBindingUtils.findView(source, R.ResourceIds.btnSearchAccommodation, "field 'btnSearchAccommodation'", Button.class);
    // Once inflated, a ViewStub is swapped out of the hierarchy by its layout, so this field still
    // refers to the stub.
    target.vs_cvTip1 = ViewBindingUtils.findView(source, R.ResourceIds.vs_cvTip1, "field 'vs_cvTip1'", ViewStub.class);
    // The eight CheckBox fields are bound one by one with cbAllTypes last; nothing here links
    // cbAllTypes to the others, as only lookups happen in this class.
    target.cbApartments = ViewBindingUtils.findView(source, R.ResourceIds.cbApartments, "field 'cbApartments'", CheckBox.class);
    target.cbBB = ViewBindingUtils.findView(source, R.ResourceIds.cbBB, "field 'cbBB'", CheckBox.class);
    target.cbCampsites = ViewBindingUtils.findView(source, R.ResourceIds.cbCampsites, "field 'cbCampsites'", CheckBox.class);
    target.cbHotels = ViewBindingUtils.findView(source, R.ResourceIds.cbHotels, "field 'cbHotels'", CheckBox.class);
    target.cbMotels = ViewBindingUtils.findView(source, R.ResourceIds.cbMotels, "field 'cbMotels'", CheckBox.class);
    target.cbVillas = ViewBindingUtils.findView(source, R.ResourceIds.cbVillas, "field 'cbVillas'", CheckBox.class);
    target.cbRvPark = ViewBindingUtils.findView(source, R.ResourceIds.cbRvPark, "field 'cbRvPark'", CheckBox.class);
    target.cbAllTypes = ViewBindingUtils.findView(source, R.ResourceIds.cbAllTypes, "field 'cbAllTypes'", CheckBox.class);
    // The filter panel and its button row are separate fields with separate ids.
    target.ll_typesOfAccommodationFilter = ViewBindingUtils.findView(source, R.ResourceIds.ll_typesOfAccommodationFilter, "field 'll_typesOfAccommodationFilter'", LinearLayout.class);
    target.ll_typesOfAccommodationFilterButton = ViewBindingUtils.findView(source, R.ResourceIds.ll_typesOfAccommodationFilterButton, "field 'll_typesOfAccommodationFilterButton'", LinearLayout.class);
    // ivBSExpandUpL and ivBSExpandUpR are distinct ImageView fields, each found by its own id.
    target.ivBSExpandUpL = ViewBindingUtils.findView(source, R.ResourceIds.ivBSExpandUpL, "field 'ivBSExpandUpL'", ImageView.class);
    target.ivBSExpandUpR = ViewBindingUtils.findView(source, R.ResourceIds.ivBSExpandUpR, "field 'ivBSExpandUpR'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchAccommodationActivity target = this.target;
    // target is null only after a previous unbind, so a repeat call throws here and leaves the
    // activity untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound; any view added to the constructor needs a
    // matching null assignment here so the activity stops referencing it.
    target.ll_accommodationResults = null;
    target.ll_autoCompleteFragment = null;
    target.pb = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.tvNoResults = null;
    target.til_searchByName = null;
    target.etSearchByName = null;
    target.btnSearchByName = null;
    target.btnSearchAccommodation = null;
    target.vs_cvTip1 = null;
    target.cbApartments = null;
    target.cbBB = null;
    target.cbCampsites = null;
    target.cbHotels = null;
    target.cbMotels = null;
    target.cbVillas = null;
    target.cbRvPark = null;
    target.cbAllTypes = null;
    target.ll_typesOfAccommodationFilter = null;
    target.ll_typesOfAccommodationFilterButton = null;
    target.ivBSExpandUpL = null;
    target.ivBSExpandUpR = null;
  }

}
