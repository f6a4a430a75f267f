/*
 * Wires the views of the active-trip card into the fields of a CVActiveTripView and later lets
 * them go. The constructor looks up each view by id inside the given source view, casts it to the
 * field's widget type and stores it straight into the target. unbind drops its own reference to
 * the target first and then nulls every view field, so the card's views are no longer held through
 * that object. The constructor must run before unbind, and unbind can succeed only once per
 * binding.
 */
package com.dramevio.travelace.fragments.mainactivity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class MainActivityActiveTripFragment$CVActiveTripView_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private MainActivityActiveTripFragment.CVActiveTripView target;

  public MainActivityActiveTripFragment$CVActiveTripView_ViewBinding(MainActivityActiveTripFragment.CVActiveTripView target,
      View source) {
    this.target = target;

    // Every lookup is required: Butter Knife's findRequiredViewAsType throws if the id is missing
    // from source or the view is not of the given class, with the quoted field text in the
    // message. A layout change that removes or retypes any of these views therefore fails here at
    // bind time rather than at first use.
    target.tvTripTitle = Utils.findRequiredViewAsType(source, R.id.tvTripTitle, "field 'tvTripTitle'", TextView.class);
    target.ivTripImage = Utils.findRequiredViewAsType(source, R.id.ivTripImage, "field 'ivTripImage'", ImageView.class);
    target.tvViewMap = Utils.findRequiredViewAsType(source, R.id.tvViewMap, "field 'tvViewMap'", TextView.class);
    target.ll_mapContainer = Utils.findRequiredViewAsType(source, R.id.ll_mapContainer, "field 'll_mapContainer'", LinearLayout.class);
    target.ll_tripSubText = Utils.findRequiredViewAsType(source, R.id.ll_tripSubText, "field 'll_tripSubText'", LinearLayout.class);
    target.tvTripPhotoAttribute = Utils.findRequiredViewAsType(source, R.id.tvTripPhotoAttribute, "field 'tvTripPhotoAttribute'", TextView.class);
    target.tvTripPeriod = Utils.findRequiredViewAsType(source, R.id.tvTripPeriod, "field 'tvTripPeriod'", TextView.class);
    target.tvTripNumActivities = Utils.findRequiredViewAsType(source, R.id.tvTripNumActivities, "field 'tvTripNumActivities'", TextView.class);
    target.tvTripCurrency = Utils.findRequiredViewAsType(source, R.id.tvTripCurrency, "field 'tvTripCurrency'", TextView.class);
    target.tvCurrentActivity = Utils.findRequiredViewAsType(source, R.id.tvCurrentActivity, "field 'tvCurrentActivity'", TextView.class);
    target.tvNextActivity = Utils.findRequiredViewAsType(source, R.id.tvNextActivity, "field 'tvNextActivity'", TextView.class);
    target.ll_nextActivityInfo = Utils.findRequiredViewAsType(source, R.id.ll_nextActivityInfo, "field 'll_nextActivityInfo'", LinearLayout.class);
    target.tvNextActivityStartsAt = Utils.findRequiredViewAsType(source, R.id.tvNextActivityStartsAt, "field 'tvNextActivityStartsAt'", TextView.class);
    target.tvNextActivityDuration = Utils.findRequiredViewAsType(source, R.id.tvNextActivityDuration, "field 'tvNextActivityDuration'", TextView.class);
    target.ivOpenJournal = Utils.findRequiredViewAsType(source, R.id.ivOpenJournal, "field 'ivOpenJournal'", ImageView.class);
    // The four journal add buttons are bound as ImageButton, while ivOpenJournal above is a plain
    // ImageView, so the layout must declare each view with the matching type.
    target.ivAddJournalPhoto = Utils.findRequiredViewAsType(source, R.id.ivAddJournalPhoto, "field 'ivAddJournalPhoto'", ImageButton.class);
    target.ivAddJournalImage = Utils.findRequiredViewAsType(source, R.id.ivAddJournalImage, "field 'ivAddJournalImage'", ImageButton.class);
    target.ivAddJournalLocation = Utils.findRequiredViewAsType(source, R.id.ivAddJournalLocation, "field 'ivAddJournalLocation'", ImageButton.class);
    target.ivAddJournalNote = Utils.findRequiredViewAsType(source, R.id.ivAddJournalNote, "field 'ivAddJournalNote'", ImageButton.class);
    // Bound as a HorizontalScrollView, the type the target field declares.
    target.ll_journalPhotos = Utils.findRequiredViewAsType(source, R.id.ll_journalPhotos, "field 'll_journalPhotos'", HorizontalScrollView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MainActivityActiveTripFragment.CVActiveTripView target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the view fields, so the local copy is the only reference used
    // while nulling below.
    this.target = null;

    // Nulling each view field lets the inflated card views be released even if the
    // CVActiveTripView object itself stays reachable.
    target.tvTripTitle = null;
    target.ivTripImage = null;
    target.tvViewMap = null;
    target.ll_mapContainer = null;
    target.ll_tripSubText = null;
    target.tvTripPhotoAttribute = null;
    target.tvTripPeriod = null;
    target.tvTripNumActivities = null;
    target.tvTripCurrency = null;
    target.tvCurrentActivity = null;
    target.tvNextActivity = null;
    target.ll_nextActivityInfo = null;
    target.tvNextActivityStartsAt = null;
    target.tvNextActivityDuration = null;
    target.ivOpenJournal = null;
    target.ivAddJournalPhoto = null;
    target.ivAddJournalImage = null;
    target.ivAddJournalLocation = null;
    target.ivAddJournalNote = null;
    target.ll_journalPhotos = null;
    target.pb = null;
  }
}
