/*
 * Fills ReplaceDayActivityActivity's view fields from a source view and clears them on unbind. It
 * binds a ScrollView, search option and category rows, a results list, a map container, texts for
 * the time available and the current, previous, next and selected entries, a no-results text,
 * several buttons, a name field with its TextInputLayout, a card, a progress bar and tvCloseMap.
 * unbind rejects a second call with IllegalStateException, clears the stored activity, then nulls
 * the same twenty fields.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputLayout;

public class ReplaceDayActivityActivity_ViewBinding implements Unbinder {
  private ReplaceDayActivityActivity target;

  public ReplaceDayActivityActivity_ViewBinding(ReplaceDayActivityActivity target, View source) {
    this.target = target;

    // The scrollView id is requested as a plain ScrollView here but as a NestedScrollView in the
    // place details and premium binders, so the class argument follows each screen's layout rather
    // than the id.
    target.scrollView = ViewBindingUtils.findView(source, R.ResourceIds.scrollView, "field 'scrollView'", ScrollView.class);
    target.ll_searchOptions = ViewBindingUtils.findView(source, R.ResourceIds.ll_searchOptions, "field 'll_searchOptions'", LinearLayout.class);
    target.rvSearchResults = ViewBindingUtils.findView(source, R.ResourceIds.rvSearchResults, "field 'rvSearchResults'", RecyclerView.class);
    target.ll_mapContainer = ViewBindingUtils.findView(source, R.ResourceIds.ll_mapContainer, "field 'll_mapContainer'", LinearLayout.class);
    // The four context texts are bound in a fixed sequence: time available, current, previous,
    // then next.
    target.tvTimeAvailable = ViewBindingUtils.findView(source, R.ResourceIds.tvTimeAvailable, "field 'tvTimeAvailable'", TextView.class);
    target.tvCurrentActivity = ViewBindingUtils.findView(source, R.ResourceIds.tvCurrentActivity, "field 'tvCurrentActivity'", TextView.class);
    target.tvPrevActivity = ViewBindingUtils.findView(source, R.ResourceIds.tvPrevActivity, "field 'tvPrevActivity'", TextView.class);
    target.tvNextActivity = ViewBindingUtils.findView(source, R.ResourceIds.tvNextActivity, "field 'tvNextActivity'", TextView.class);
    target.tvSelectedActivity = ViewBindingUtils.findView(source, R.ResourceIds.tvSelectedActivity, "field 'tvSelectedActivity'", TextView.class);
    target.tvNoResults = ViewBindingUtils.findView(source, R.ResourceIds.tvNoResults, "field 'tvNoResults'", TextView.class);
    target.btnSuggestAttractions = ViewBindingUtils.findView(source, R.ResourceIds.btnSuggestAttractions, "field 'btnSuggestAttractions'", Button.class);
    target.btnSearchActivityByName = ViewBindingUtils.findView(source, R.ResourceIds.btnSearchActivityByName, "field 'btnSearchActivityByName'", Button.class);
    target.btnChooseByCategory = ViewBindingUtils.findView(source, R.ResourceIds.btnChooseByCategory, "field 'btnChooseByCategory'", Button.class);
    target.ll_categories = ViewBindingUtils.findView(source, R.ResourceIds.ll_categories, "field 'll_categories'", LinearLayout.class);
    // til_searchByName and etSearchByName are separate fields: the TextInputLayout and the
    // EditText are each looked up by their own id.
    target.til_searchByName = ViewBindingUtils.findView(source, R.ResourceIds.til_searchByName, "field 'til_searchByName'", TextInputLayout.class);
    target.etSearchByName = ViewBindingUtils.findView(source, R.ResourceIds.etSearchByName, "field 'etSearchByName'", EditText.class);
    target.btnSearchPlaces = ViewBindingUtils.findView(source, R.ResourceIds.btnSearchPlaces, "field 'btnSearchPlaces'", Button.class);
    target.cvSelectedActivity = ViewBindingUtils.findView(source, R.ResourceIds.cvSelectedActivity, "field 'cvSelectedActivity'", CardView.class);
    // A ContentLoadingProgressBar delays its show and hide calls to avoid brief flashes; it is
    // bound here like any other view.
    target.pb = ViewBindingUtils.findView(source, R.ResourceIds.pb, "field 'pb'", ContentLoadingProgressBar.class);
    target.tvCloseMap = ViewBindingUtils.findView(source, R.ResourceIds.tvCloseMap, "field 'tvCloseMap'", TextView.class);
  }

  @Override
  public void unbind() {
    ReplaceDayActivityActivity target = this.target;
    // A second unbind finds target already null and fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here in the same order, so adding a view needs
    // a line in both places.
    target.scrollView = null;
    target.ll_searchOptions = null;
    target.rvSearchResults = null;
    target.ll_mapContainer = null;
    target.tvTimeAvailable = null;
    target.tvCurrentActivity = null;
    target.tvPrevActivity = null;
    target.tvNextActivity = null;
    target.tvSelectedActivity = null;
    target.tvNoResults = null;
    target.btnSuggestAttractions = null;
    target.btnSearchActivityByName = null;
    target.btnChooseByCategory = null;
    target.ll_categories = null;
    target.til_searchByName = null;
    target.etSearchByName = null;
    target.btnSearchPlaces = null;
    target.cvSelectedActivity = null;
    target.pb = null;
    target.tvCloseMap = null;
  }

}
