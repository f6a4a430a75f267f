/*
 * Connects a SavedTripItemsAdapter.ViewHolder to the views of its inflated card and later
 * disconnects it. ButterKnife.bind(holder, view) finds this class by the holder's class name plus
 * the _ViewBinding suffix and calls its constructor. The constructor assigns every @BindView field
 * of the holder directly, and unbind() clears the same fields. Views present in both card layouts
 * use required lookups. Views the holder guards with null checks use optional lookups, so either
 * layout binds. Adding, removing or renaming a @BindView field in the holder means changing both
 * methods here.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import b2.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class SavedTripItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. It becomes null in unbind(), which is how a second
     * unbind() is detected.
     */
    private SavedTripItemsAdapter.ViewHolder target;

    /**
     * Writes straight into the holder's package-private fields. This class must therefore stay in
     * the holder's package, and those fields must not become private. source is the card root that
     * ButterKnife.bind received.
     */
    public SavedTripItemsAdapter$ViewHolder_ViewBinding(SavedTripItemsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Title, period, date created, duration and activity count use required lookups because
        // bindTrip writes to them on every bind with no null check.
        target.tvTripTitle = ViewBindingUtils.findRequiredView(source, R.id.tvTripTitle, "field 'tvTripTitle'", TextView.class);
        target.tvTripPeriod = ViewBindingUtils.findRequiredView(source, R.id.tvTripPeriod, "field 'tvTripPeriod'", TextView.class);
        // The due-to-start, progress, next-activity and distance views use optional lookups.
        // bindTrip and the attach listener touch them only behind null checks on tvTripDueToStart,
        // fl_tripProgress or vDaysCompleted, so a layout without them still binds.
        target.tvTripDueToStart = ViewBindingUtils.findOptionalView(source, R.id.tvTripDueToStart, "field 'tvTripDueToStart'", TextView.class);
        target.tvTripStartsIn = ViewBindingUtils.findOptionalView(source, R.id.tvTripStartsIn, "field 'tvTripStartsIn'", TextView.class);
        target.fl_tripProgress = ViewBindingUtils.findOptionalView(source, R.id.fl_tripProgress, "field 'fl_tripProgress'", FrameLayout.class);
        // Plain findViewById leaves the field null when the layout has no such view. The holder
        // treats a non-null vDaysCompleted as the sign that the progress bar and next-activity
        // group exist.
        target.vDaysCompleted = source.findViewById(R.id.vDaysCompleted);
        target.vDaysNotCompleted = source.findViewById(R.id.vDaysNotCompleted);
        target.ll_nextActivityGroup = ViewBindingUtils.findOptionalView(source, R.id.ll_nextActivityGroup, "field 'll_nextActivityGroup'", LinearLayout.class);
        target.tvNextActivity = ViewBindingUtils.findOptionalView(source, R.id.tvNextActivity, "field 'tvNextActivity'", TextView.class);
        target.ll_startingIn = ViewBindingUtils.findOptionalView(source, R.id.ll_startingIn, "field 'll_startingIn'", LinearLayout.class);
        target.tvActivityStartingIn = ViewBindingUtils.findOptionalView(source, R.id.tvActivityStartingIn, "field 'tvActivityStartingIn'", TextView.class);
        target.tvDistanceToLocation = ViewBindingUtils.findOptionalView(source, R.id.tvDistanceToLocation, "field 'tvDistanceToLocation'", TextView.class);
        target.tvDaysProgress = ViewBindingUtils.findOptionalView(source, R.id.tvDaysProgress, "field 'tvDaysProgress'", TextView.class);
        target.tvDateCreated = ViewBindingUtils.findRequiredView(source, R.id.tvDateCreated, "field 'tvDateCreated'", TextView.class);
        target.tvDuration = ViewBindingUtils.findRequiredView(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        target.tvNumActivities = ViewBindingUtils.findRequiredView(source, R.id.tvNumActivities, "field 'tvNumActivities'", TextView.class);
        target.tvCurrency = ViewBindingUtils.findOptionalView(source, R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
        // The four view-switch controls are looked up as TextView, matching their declared type in
        // the holder despite the btn prefix.
        target.btnNormalView = ViewBindingUtils.findRequiredView(source, R.id.btnNormalView, "field 'btnNormalView'", TextView.class);
        target.btnMapView = ViewBindingUtils.findRequiredView(source, R.id.btnMapView, "field 'btnMapView'", TextView.class);
        target.btnDayView = ViewBindingUtils.findRequiredView(source, R.id.btnDayView, "field 'btnDayView'", TextView.class);
        target.btnTimelineView = ViewBindingUtils.findRequiredView(source, R.id.btnTimelineView, "field 'btnTimelineView'", TextView.class);
        target.cvMapContainer = ViewBindingUtils.findOptionalView(source, R.id.cvMapContainer, "field 'cvMapContainer'", CardView.class);
        target.ivMapView = ViewBindingUtils.findOptionalView(source, R.id.ivMapView, "field 'ivMapView'", ImageView.class);
        target.ivOptions = ViewBindingUtils.findRequiredView(source, R.id.ivOptions, "field 'ivOptions'", ImageView.class);
        target.ll_tripHdr = ViewBindingUtils.findRequiredView(source, R.id.ll_tripHdr, "field 'll_tripHdr'", LinearLayout.class);
        target.ll_options = ViewBindingUtils.findRequiredView(source, R.id.ll_options, "field 'll_options'", LinearLayout.class);
        target.btnExportToPDF = ViewBindingUtils.findRequiredView(source, R.id.btnExportToPDF, "field 'btnExportToPDF'", Button.class);
        target.btnEdit = ViewBindingUtils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit'", Button.class);
        target.btnDelete = ViewBindingUtils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
        target.btnShareTrip = ViewBindingUtils.findRequiredView(source, R.id.btnShareTrip, "field 'btnShareTrip'", Button.class);
        target.btnLodgingInfo = ViewBindingUtils.findRequiredView(source, R.id.btnLodgingInfo, "field 'btnLodgingInfo'", Button.class);
        // The field btnTravelJournal is bound to the view id btnJournal, the same id its @BindView
        // annotation names. A search by field name will not find that id.
        target.btnTravelJournal = ViewBindingUtils.findRequiredView(source, R.id.btnJournal, "field 'btnTravelJournal'", Button.class);
        target.btnTours = ViewBindingUtils.findRequiredView(source, R.id.btnTours, "field 'btnTours'", Button.class);
        target.btnTravelGuide = ViewBindingUtils.findRequiredView(source, R.id.btnTravelGuide, "field 'btnTravelGuide'", Button.class);
        target.btnExpensesOverview = ViewBindingUtils.findRequiredView(source, R.id.btnExpensesOverview, "field 'btnExpensesOverview'", Button.class);
        target.btnCheckList = ViewBindingUtils.findRequiredView(source, R.id.btnCheckList, "field 'btnCheckList'", Button.class);
        target.btnAddFlightDetails = ViewBindingUtils.findRequiredView(source, R.id.btnAddFlightDetails, "field 'btnAddFlightDetails'", Button.class);
        target.tvLodgingInfo = ViewBindingUtils.findRequiredView(source, R.id.tvLodgingInfo, "field 'tvLodgingInfo'", TextView.class);
        target.tvFlightInfo = ViewBindingUtils.findRequiredView(source, R.id.tvFlightInfo, "field 'tvFlightInfo'", TextView.class);
        target.tvTravelJournalEntriesCount = ViewBindingUtils.findRequiredView(source, R.id.tvTravelJournalEntriesCount, "field 'tvTravelJournalEntriesCount'", TextView.class);
        target.tvCheckListItemsCount = ViewBindingUtils.findRequiredView(source, R.id.tvCheckListItemsCount, "field 'tvCheckListItemsCount'", TextView.class);
        target.tvExpenditureAmount = ViewBindingUtils.findRequiredView(source, R.id.tvExpenditureAmount, "field 'tvExpenditureAmount'", TextView.class);
        target.scrollView_weather = ViewBindingUtils.findOptionalView(source, R.id.scrollView_weather, "field 'scrollView_weather'", HorizontalScrollView.class);
        target.ll_weatherInfoContainer = ViewBindingUtils.findOptionalView(source, R.id.ll_weatherInfoContainer, "field 'll_weatherInfoContainer'", LinearLayout.class);
        target.ll_journalPhotos = ViewBindingUtils.findRequiredView(source, R.id.ll_journalPhotos, "field 'll_journalPhotos'", LinearLayout.class);
    }

    /**
     * Drops the holder's references to the card's views. Only the first call succeeds.
     */
    @Override
    public void unbind() {
        SavedTripItemsAdapter.ViewHolder target = this.target;
        // A second call finds target already null and throws IllegalStateException instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this object cannot be unbound twice even
        // if a later step were to fail.
        this.target = null;

        // Fields are cleared in the same order the constructor set them, which makes it easy to
        // check that both lists still match the holder's fields.
        target.tvTripTitle = null;
        target.tvTripPeriod = null;
        target.tvTripDueToStart = null;
        target.tvTripStartsIn = null;
        target.fl_tripProgress = null;
        target.vDaysCompleted = null;
        target.vDaysNotCompleted = null;
        target.ll_nextActivityGroup = null;
        target.tvNextActivity = null;
        target.ll_startingIn = null;
        target.tvActivityStartingIn = null;
        target.tvDistanceToLocation = null;
        target.tvDaysProgress = null;
        target.tvDateCreated = null;
        target.tvDuration = null;
        target.tvNumActivities = null;
        target.tvCurrency = null;
        target.btnNormalView = null;
        target.btnMapView = null;
        target.btnDayView = null;
        target.btnTimelineView = null;
        target.cvMapContainer = null;
        target.ivMapView = null;
        target.ivOptions = null;
        target.ll_tripHdr = null;
        target.ll_options = null;
        target.btnExportToPDF = null;
        target.btnEdit = null;
        target.btnDelete = null;
        target.btnShareTrip = null;
        target.btnLodgingInfo = null;
        target.btnTravelJournal = null;
        target.btnTours = null;
        target.btnTravelGuide = null;
        target.btnExpensesOverview = null;
        target.btnCheckList = null;
        target.btnAddFlightDetails = null;
        target.tvLodgingInfo = null;
        target.tvFlightInfo = null;
        target.tvTravelJournalEntriesCount = null;
        target.tvCheckListItemsCount = null;
        target.tvExpenditureAmount = null;
        target.scrollView_weather = null;
        target.ll_weatherInfoContainer = null;
        target.ll_journalPhotos = null;
    }
}
