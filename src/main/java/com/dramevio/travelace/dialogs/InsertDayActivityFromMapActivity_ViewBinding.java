/*
 * Connects the view fields of InsertDayActivityFromMapActivity to views in a layout, and later
 * releases them. The constructor looks up each view by resource ID under the given source view,
 * casts it to the field's type and assigns it straight to the target's field, so those fields must
 * be reachable from this package. unbind clears the same fields, and it can run only once: a
 * second call throws.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import bindings.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Implements butterknife's Unbinder, so the owner can release these bindings through that
 * interface without knowing this class.
 */
public class InsertDayActivityFromMapActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private InsertDayActivityFromMapActivity target;

  /**
   * source is the root searched for every ID. Each lookup gets a description naming the field, and
   * its class argument must match both the field's declared type and the view actually in the
   * layout.
   */
  public InsertDayActivityFromMapActivity_ViewBinding(InsertDayActivityFromMapActivity target,
      View source) {
    this.target = target;

    // Each field receives exactly one view, and every resource ID here has the same name as the
    // field it fills.
    target.scrollView = ViewBindingUtils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvInsertDayActivitySubtitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvInsertDayActivitySubtitle, "field 'tvInsertDayActivitySubtitle'", TextView.class);
    target.ll_searchOptions = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_searchOptions, "field 'll_searchOptions'", LinearLayout.class);
    target.recyclerView = ViewBindingUtils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.dsbRadius = ViewBindingUtils.findRequiredViewAsType(source, R.id.dsbRadius, "field 'dsbRadius'", DiscreteSeekBar.class);
    target.btnWalkingDistance = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnWalkingDistance, "field 'btnWalkingDistance'", Button.class);
    target.btnDrivingDistance = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnDrivingDistance, "field 'btnDrivingDistance'", Button.class);
    target.tvSearchRadius = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvSearchRadius, "field 'tvSearchRadius'", TextView.class);
    target.fl_mapContainer = ViewBindingUtils.findRequiredViewAsType(source, R.id.fl_mapContainer, "field 'fl_mapContainer'", FrameLayout.class);
    target.btnSearchLocation = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnSearchLocation, "field 'btnSearchLocation'", ImageButton.class);
    target.tvPrevActivity = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPrevActivity, "field 'tvPrevActivity'", TextView.class);
    target.tvNextActivity = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvNextActivity, "field 'tvNextActivity'", TextView.class);
    target.tvSelectedActivity = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvSelectedActivity, "field 'tvSelectedActivity'", TextView.class);
    target.tvNoResults = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvNoResults, "field 'tvNoResults'", TextView.class);
    target.btnSuggestAttractions = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnSuggestAttractions, "field 'btnSuggestAttractions'", Button.class);
    target.btnSearchPlaces = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnSearchPlaces, "field 'btnSearchPlaces'", Button.class);
    target.ll_selectedActivity = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_selectedActivity, "field 'll_selectedActivity'", LinearLayout.class);
    target.pb = ViewBindingUtils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ContentLoadingProgressBar.class);
    target.tvCloseMap = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvCloseMap, "field 'tvCloseMap'", TextView.class);
    target.btnSearchActivityByName = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnSearchActivityByName, "field 'btnSearchActivityByName'", Button.class);
    target.btnChooseByCategory = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnChooseByCategory, "field 'btnChooseByCategory'", Button.class);
    target.ll_searchByName = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_searchByName, "field 'll_searchByName'", LinearLayout.class);
    target.ll_categories = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_categories, "field 'll_categories'", LinearLayout.class);
    target.etSearchByName = ViewBindingUtils.findRequiredViewAsType(source, R.id.etSearchByName, "field 'etSearchByName'", EditText.class);
  }

  /**
   * Clears the target reference before touching the fields, so a second call finds null and throws
   * IllegalStateException instead of running again.
   */
  @Override
  public void unbind() {
    // Copied to a local because the field is nulled right after the check, while the fields below
    // still need the activity.
    InsertDayActivityFromMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets to null every field the constructor set, dropping the activity's references to its
    // views. A field added to the constructor needs a matching line in this list.
    target.scrollView = null;
    target.tvInsertDayActivitySubtitle = null;
    target.ll_searchOptions = null;
    target.recyclerView = null;
    target.dsbRadius = null;
    target.btnWalkingDistance = null;
    target.btnDrivingDistance = null;
    target.tvSearchRadius = null;
    target.fl_mapContainer = null;
    target.btnSearchLocation = null;
    target.tvPrevActivity = null;
    target.tvNextActivity = null;
    target.tvSelectedActivity = null;
    target.tvNoResults = null;
    target.btnSuggestAttractions = null;
    target.btnSearchPlaces = null;
    target.ll_selectedActivity = null;
    target.pb = null;
    target.tvCloseMap = null;
    target.btnSearchActivityByName = null;
    target.btnChooseByCategory = null;
    target.ll_searchByName = null;
    target.ll_categories = null;
    target.etSearchByName = null;
  }
}
