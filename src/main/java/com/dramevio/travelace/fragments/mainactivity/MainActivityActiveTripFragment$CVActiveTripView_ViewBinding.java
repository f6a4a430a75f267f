package com.dramevio.travelace.fragments.mainactivity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import b2.a_2;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

/**
 * Binds every CVActiveTripView field except cardView, which the CVActiveTripView constructor takes
 * from the stub's root view instead. Each id must belong to the inflated stub layout, and each
 * view must have the class given here.
 */
public class MainActivityActiveTripFragment$CVActiveTripView_ViewBinding implements Unbinder {
  private MainActivityActiveTripFragment.CVActiveTripView target;

  public MainActivityActiveTripFragment$CVActiveTripView_ViewBinding(MainActivityActiveTripFragment.CVActiveTripView target,
      View source) {
    this.target = target;

    target.tvTripTitle = a_2.d(source, R.ResourceIds.tvTripTitle, "field 'tvTripTitle'", TextView.class);
    target.ivTripImage = a_2.d(source, R.ResourceIds.ivTripImage, "field 'ivTripImage'", ImageView.class);
    target.tvViewMap = a_2.d(source, R.ResourceIds.tvViewMap, "field 'tvViewMap'", TextView.class);
    target.ll_mapContainer = a_2.d(source, R.ResourceIds.ll_mapContainer, "field 'll_mapContainer'", LinearLayout.class);
    target.ll_tripSubText = a_2.d(source, R.ResourceIds.ll_tripSubText, "field 'll_tripSubText'", LinearLayout.class);
    target.tvTripPhotoAttribute = a_2.d(source, R.ResourceIds.tvTripPhotoAttribute, "field 'tvTripPhotoAttribute'", TextView.class);
    target.tvTripPeriod = a_2.d(source, R.ResourceIds.tvTripPeriod, "field 'tvTripPeriod'", TextView.class);
    target.tvTripNumActivities = a_2.d(source, R.ResourceIds.tvTripNumActivities, "field 'tvTripNumActivities'", TextView.class);
    target.tvTripCurrency = a_2.d(source, R.ResourceIds.tvTripCurrency, "field 'tvTripCurrency'", TextView.class);
    target.tvCurrentActivity = a_2.d(source, R.ResourceIds.tvCurrentActivity, "field 'tvCurrentActivity'", TextView.class);
    target.tvNextActivity = a_2.d(source, R.ResourceIds.tvNextActivity, "field 'tvNextActivity'", TextView.class);
    target.ll_nextActivityInfo = a_2.d(source, R.ResourceIds.ll_nextActivityInfo, "field 'll_nextActivityInfo'", LinearLayout.class);
    target.tvNextActivityStartsAt = a_2.d(source, R.ResourceIds.tvNextActivityStartsAt, "field 'tvNextActivityStartsAt'", TextView.class);
    target.tvNextActivityDuration = a_2.d(source, R.ResourceIds.tvNextActivityDuration, "field 'tvNextActivityDuration'", TextView.class);
    target.ivOpenJournal = a_2.d(source, R.ResourceIds.ivOpenJournal, "field 'ivOpenJournal'", ImageView.class);
    target.ivAddJournalPhoto = a_2.d(source, R.ResourceIds.ivAddJournalPhoto, "field 'ivAddJournalPhoto'", ImageButton.class);
    target.ivAddJournalImage = a_2.d(source, R.ResourceIds.ivAddJournalImage, "field 'ivAddJournalImage'", ImageButton.class);
    target.ivAddJournalLocation = a_2.d(source, R.ResourceIds.ivAddJournalLocation, "field 'ivAddJournalLocation'", ImageButton.class);
    target.ivAddJournalNote = a_2.d(source, R.ResourceIds.ivAddJournalNote, "field 'ivAddJournalNote'", ImageButton.class);
    target.ll_journalPhotos = a_2.d(source, R.ResourceIds.ll_journalPhotos, "field 'll_journalPhotos'", HorizontalScrollView.class);
    target.pb = a_2.d(source, R.ResourceIds.pb, "field 'pb'", ProgressBar.class);
  }

  /**
   * Clears target before nulling the fields, so a second unbind throws instead of running again.
   * After unbind, every bound view field is null, so any listener or timer still using them would
   * hit nulls.
   */
  @Override
  public void unbind() {
    MainActivityActiveTripFragment.CVActiveTripView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
