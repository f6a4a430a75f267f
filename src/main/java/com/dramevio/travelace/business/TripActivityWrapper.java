/*
 * Base activity for the trip screens. It builds a side navigation drawer from the loaded trip plan
 * and sends each drawer selection to another screen, dialog or preference change. When those
 * screens return through onActivityResult, it refreshes the drawer badges from the local store. It
 * also runs the journal photo flow, shows progress and titles, and can open a prompt, at a random
 * delay, to rate the trip in Firestore. A subclass must set tripPlan and tripPlanId before calling
 * initTripViews. Most handlers then rely on the drawer and the item fields that setupDrawer fills
 * in.
 */
package com.dramevio.travelace.business;

import app.travel.PrefsUtils;
import common.DrawerIconLoader;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.CheckListActivity;
import com.dramevio.travelace.activities.DayActivitiesExpensesActivity;
import com.dramevio.travelace.activities.ExpenditureActivity;
import com.dramevio.travelace.activities.FlightDetailsActivity;
import com.dramevio.travelace.activities.FlightExpensesActivity;
import com.dramevio.travelace.activities.FoodDiningExpensesActivity;
import com.dramevio.travelace.activities.GroceryExpensesActivity;
import com.dramevio.travelace.activities.LoadTripDayViewActivity;
import com.dramevio.travelace.activities.LoadTripMapViewActivity;
import com.dramevio.travelace.activities.LoadTripNormalViewActivity;
import com.dramevio.travelace.activities.LoadTripTimelineViewActivity;
import com.dramevio.travelace.activities.LodgingExpensesActivity;
import com.dramevio.travelace.activities.OtherExpensesActivity;
import com.dramevio.travelace.activities.ShoppingExpensesActivity;
import com.dramevio.travelace.activities.StayLocationsActivity;
import com.dramevio.travelace.activities.TransportExpensesActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.activities.TripJournalActivity;
import com.dramevio.travelace.activities.placesearch.PlaceSearchActivity;
import com.dramevio.travelace.business.adapters.TravelDestinationsItemAdapter;
import com.dramevio.travelace.business.adapters.TripViewController;
import com.dramevio.travelace.business.backgroundtasks.AlarmScheduler;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.Trip;
import com.dramevio.travelace.business.firestore.TripRating;
import com.dramevio.travelace.dialogs.BreakfastEditorDialog;
import com.dramevio.travelace.dialogs.JournalEntryEditorDialog;
import com.dramevio.travelace.dialogs.NewDayTripGreetingDialog;
import com.dramevio.travelace.dialogs.RateTripDialog;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.maps.model.LatLng;

import app.util.AlertHelper;
import helpers.ListAnimator;
import util.TripFileIo;
import helpers.PlaceCache;
import app.util.TripActions;
import org.modeshape.common.text.Inflector;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.GroupUtils;
import helpers.ViewUtils2;
import app.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import data.Checklists;
import data.ExpenseData;

import model.Itinerary;
import model.PlanData;

import services.GeoNames;
import services.ImageLoader;
import services.ImageRequest;

import timber.log.Timber;

/**
 * Subclasses provide the journal callback, the itinerary refresh and the drawer refresh. They may
 * also implement ShiftedActivitiesListener to be asked about activities pushed past the end of the
 * day when the transport mode changes.
 */
public abstract class TripActivityWrapper extends AppCompatActivity implements TripViewController.JournalListener, JournalEntryEditorDialog.JournalEntryListener {
    /**
     * These views are bound from the subclass layout. updateTripTitles checks the image and title
     * views for null before use. showProgress and hideProgress use the progress views without a
     * check, so the layout must contain those.
     */
    @BindView protected ImageView ivMainImage;
    @BindView protected TextView  tvTripTitle;
    @BindView protected TextView  tvTripSubtitle;
    @BindView protected ImageView ivTripLoading;
    /**
     * These items are kept as fields so later handlers can re-badge them and pass them to
     * drawer.updateItem. Most are assigned inside the argument list in setupDrawer, so they stay
     * null until setupDrawer has run.
     */
    private PrimaryDrawerItem flightInfoItem,
            staysItem, breakfastItem, transportItem,
            otherExpensesItem, transportExpensesItem, flightsExpensesItem, lodgingExpensesItem, dayExpensesItem,
            foodExpensesItem, groceriesExpensesItem, shoppingExpensesItem,
            overviewItem, checklistItem, journalItem;
    private Drawer         drawer;
    private AccountHeader         accountHeader;
    @BindView protected TextView  tvPbStatusText;
    @BindView protected LinearLayout ll_pb;

    /**
     * Once set, a rating check has been scheduled. Nothing resets it, so one activity instance
     * schedules at most one rating prompt.
     */
    private Handler           tipHandler;
    protected PlanData        tripPlan;
    /**
     * dayActivityId holds the activity that the current camera photo belongs to. It is read back
     * in onActivityResult and saved across recreation.
     */
    protected long            tripPlanId, dayActivityId;
    /**
     * Replaced by the image loader's result in updateTripTitles. It is then passed to the
     * destination screens from drawer items 13 and 22.
     */
    protected Uri             mainImageUri = null;
    /**
     * The camera output target set by ViewUtils2.takePhoto. onActivityResult reads it for request
     * 1000, and it is saved in the instance state so a recreation during capture keeps it.
     */
    private   Uri             photoUri;
    /**
     * Loaded from the local store the first time drawer item 13, 19 or 20 needs it, then reused.
     */
    private   ExpenseData.TripPlan travelDestinationData;
    protected String     locationName;
    /**
     * -1 means the next photo starts a new journal entry. Any other value is an existing entry
     * that the photo should be attached to.
     */
    private   long              pendingJournalEntryId = -1;

    /**
     * Asks the user to rate the trip if it has not been rated yet and writes
     * the chosen rating to Firestore
     */
    private void promptTripRating() {
        // Both the lookup and the writes below need a signed-in Firestore user. Without one the
        // prompt is skipped silently.
        if (!FirestoreManager.isSignedIn())
            return;

        Trip.getTripPriorToRating(tripPlanId, new FirestoreManager.Callback<Trip.TripResult>() {
            @Override
            public void onSuccess(Trip.TripResult tripLookup) {
                // When the remote trip already has a rating, the rating is copied into the local
                // store and no dialog is shown.
                if (tripLookup.trip.isRated()) {
                    // lets make sure that it's rated in our our local data store - just in case
                    Checklists.TripPlans.setRating(tripPlanId, tripLookup.trip.tripRating);
                    return;
                }

                // Only an unrated trip reaches the dialog. The chosen value then goes to
                // saveRating.
                RateTripDialog.show(TripActivityWrapper.this, rating -> saveRating(tripLookup, rating));
            }

            @Override
            public void onFailure(String errorMessage) {
                Timber.d("onFailure: failed to get a trip reference for it to be rated");
            }

            // saveRating writes the rating to the local store first and then to Firestore. The
            // lookup's exists flag decides the path: an existing document gets only its tripRating
            // field updated, and a missing one is written in full. A TripRating record is written
            // only after that trip write succeeds, because it points at the trip's document
            // reference.
            private void saveRating(Trip.TripResult lookup, float rating) {
                // Persists the chosen rating in the local store.
                Checklists.TripPlans.setRating(tripPlanId, rating);

                // The rating is set on the in-memory trip so that the full write in the else
                // branch already carries it.
                lookup.trip.tripRating = rating;
                if (lookup.exists) {
                    lookup.trip.updateField("tripRating", rating, new FirestoreManager.Callback<Void>() {
                        @Override
                        public void onSuccess(Void resource) {
                            new TripRating(rating, lookup.trip.getDocumentReference()).write();
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            Timber.d("onFailure: failed to update rating status for trip");
                        }
                    });
                } else {
                    // No remote document exists yet, so the whole trip is written, including the
                    // rating set just above.
                    lookup.trip.write(new FirestoreManager.Callback<Void>() {
                        @Override
                        public void onSuccess(Void resource) {
                            new TripRating(rating, lookup.trip.getDocumentReference()).write();
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            Timber.d("onFailure: failed to write trip for it to be rated");
                        }
                    });
                }
            }
        });
    }

    /**
     * Posted with a delay from handleSourceIntent when the activity was opened from the breakfast
     * alarm.
     */
    private void showNewDayGreeting() {
        NewDayTripGreetingDialog.newInstance()
                .show(getSupportFragmentManager(), "New Day Greeting");
    }

    /**
     * saveBreakfastTime writes to the store only when at least one of the four values differs from
     * the current settings. The success snackbar is shown either way. For example, if the stored
     * settings are 7:30 with a 15-minute alarm enabled and the user confirms 7:30, 15 and true,
     * nothing is written but the snackbar still appears. An alarmMin of -1 means no alarm.
     */
    private void saveBreakfastTime(PlanData.Info.Breakfast breakfastSettings, int hr, int min, int alarmMin, boolean isSet) {
        if (breakfastSettings.hour != hr || breakfastSettings.minute != min ||
                breakfastSettings.alarmMinutes != alarmMin || breakfastSettings.alarmEnabled != isSet) {
            // Time and alarm are persisted first, then the in-memory settings are changed, so the
            // badge text below reflects the new time.
            Checklists.TripPlans.setBreakfastTime(tripPlanId, hr, min);
            Checklists.TripPlans.setBreakfastAlarm(tripPlanId, alarmMin, isSet);

            breakfastSettings.setTime(hr, min);
            breakfastSettings.alarmMinutes = alarmMin;
            breakfastSettings.alarmEnabled = isSet;

            // update the drawer item
            breakfastItem.withBadge(breakfastSettings.getTimeText())
                    .withDescription(alarmMin == -1 ? "Set time and alarm" : "Alarm " + alarmMin + " mins before");
            drawer.updateItem(breakfastItem);

            // The trip is re-read from the store after the setters above, so the scheduler sees
            // the new time. With alarmMin at -1 this block does nothing.
            if (alarmMin != -1) {
                AlarmScheduler.BreakfastAlarm.schedule(this, Checklists.TripPlans.get(tripPlanId));
            }

            // The subclass redraws its itinerary view so the changed breakfast time shows up.
            refreshItinerary();
        }

        SnackbarUtils.showShortSnackbar(this, "Breakfast time saved successfully");
    }

    /**
     * Toggles the trip orientation preference and recreates the activity
     */
    private void toggleTripOrientation(MaterialDialog view, DialogAction which) {
        // The preference flips between "0" and "1". Any value other than "0" is saved back as "0",
        // so "1" becomes "0" and "0" becomes "1".
        String curState = PrefsUtils.getSettingString("trip_orientation_viewing_options");

        // switch the state
        PrefsUtils.saveString("trip_orientation_viewing_options", curState.equals("0") ? "1" : "0");

        // The activity is recreated so the subclass lays itself out again with the new
        // orientation.
        recreate();
    }

    /**
     * Implemented by subclasses that can drop activities from their day plans. true asks for all
     * shifted activities to be removed, and false keeps them.
     */
    public interface ShiftedActivitiesListener {
        void onShiftedChoice(boolean removeAll);
    }

    /**
     * The cast holds because changeTransportMode only shows the dialog that calls this when the
     * activity implements ShiftedActivitiesListener.
     */
    private void removeShiftedActivities(MaterialDialog view, DialogAction which) {
        ((ShiftedActivitiesListener) this).onShiftedChoice(true);
    }

    private void keepShiftedActivities(MaterialDialog view, DialogAction which) {
        ((ShiftedActivitiesListener) this).onShiftedChoice(false);
    }

    /**
     * The chosen index is used as an ordinal into two enums: PlanData.Info.TransportMode for the
     * plan and ExpenseData.TripPlan.Transport for the store. Both must list their modes in the
     * same order, or the stored mode will differ from the one shown.
     */
    private boolean changeTransportMode(final MaterialDialog view, View viewParent, int which, CharSequence text) {
        // set the new transport mode
        PlanData.Info.TransportMode newMode = PlanData.Info.TransportMode.values()[which];
        tripPlan.getInfo().transport = newMode;

        // don't forget to update the local db
        Checklists.TransportSettings.save(
                tripPlan.getId(),
                ExpenseData.TripPlan.Transport.values()[which]
        );

        // clear the cached directions and recalculate every day plan for the new mode
        Checklists.Directions.Cache.clear(tripPlan.getId());

        // Runs after the directions cache is cleared, so each day plan computes its times again
        // for the new mode instead of reusing old routes.
        for (Itinerary.DayPlan plan : tripPlan.getItinerary().getDayPlans())
            plan.recalculate();

        // let the subclass decide about activities that no longer fit within their day
        if (this instanceof ShiftedActivitiesListener) {
            // The dialog does not block, so the badge update below runs before the user answers.
            // The subclass gets the answer later through onShiftedChoice.
            AlertHelper.showYesNo(this, "Change Transport",
                    "Remove activities which have shifted out of end-of-day?<br><br>" +
                            "<small><font color='#666'><b>Tip:</b> You can skip this option and manually " +
                            "delete activities later on. Once activities are removed, they cannot be brought back.</font></small>",
                    this::removeShiftedActivities, this::keepShiftedActivities);
        }

        // finally, update the transport mode UI
        transportItem.withBadge((tripPlan.getInfo().transport.getLabel()));
        drawer.updateItem(transportItem);

        return true;
    }

    /**
     * Shows a dialog for choosing the trip's transport mode
     */
    private void chooseMainTransport(final MaterialDialog view, DialogAction which) {
        // The label array is built in TransportMode.values() order, so the index the dialog
        // returns maps straight back to the enum in changeTransportMode. currentSel stays -1 when
        // the current transport matches no value, and then no option starts selected.
        List<String> items = new ArrayList<>();
        PlanData.Info.TransportMode[] modes = PlanData.Info.TransportMode.values();
        int currentSel = -1, j = 0;
        for (PlanData.Info.TransportMode mode : modes) {
            if (mode == tripPlan.getInfo().transport)
                currentSel = j;
            items.add(mode.getLabel());
            j++;
        }

        String[] modeLabels = new String[items.size()];
        items.toArray(modeLabels);

        AlertHelper.showSingleChoice(this, "Main Transport Selection",
                "Change your currently selected means of transport (" + tripPlan.getInfo().transport.getLabel() + ")",
                modeLabels, currentSel,
                (dialog, itemView, index, text) -> changeTransportMode(dialog, itemView, index, text)
        );
    }

    /**
     * The switch key is the number each item was created with in setupDrawer. The for-result codes
     * 1002–1013 used here match the cases in onActivityResult, which update badges when those
     * screens return. An unknown identifier does nothing. Every selection returns true.
     */
    private boolean onDrawerItemSelected(View v, int position, IDrawerItem drawerItem) {
        switch ((int) drawerItem.getIdentifier()) {
            case 1:
                FlightDetailsActivity.start(this, tripPlanId, 0);
                break;
            case 3: {
                CheckListActivity.startForResult(this, tripPlanId, 1002);
                break;
            }
            case 4: {
                TripJournalActivity.startForResult(this, tripPlanId, 1003);
                break;
            }
            case 5: {
                Intent intent = new Intent(this, ExpenditureActivity.class);
                intent.putExtra("tripPlanId", tripPlanId);
                startActivity(intent);

                break;
            }
            case 6: {
                Intent intent = new Intent(this, FlightExpensesActivity.class);
                intent.putExtra("tripPlanId", tripPlanId);
                startActivityForResult(intent, 1004);

                break;
            }
            case 7: {
                Intent intent = new Intent(this, LodgingExpensesActivity.class);
                intent.putExtra("tripPlanId", tripPlanId);
                startActivityForResult(intent, 1005);

                break;
            }
            case 8: {
                Intent intent = new Intent(this, TransportExpensesActivity.class);
                intent.putExtra("tripPlanId", tripPlanId);
                startActivityForResult(intent, 1006);

                break;
            }
            case 9: {
                Intent intent = new Intent(this, DayActivitiesExpensesActivity.class);
                intent.putExtra("tripPlanId", tripPlanId);
                startActivityForResult(intent, 1007);

                break;
            }
            case 10: {
                Intent intent = new Intent(this, OtherExpensesActivity.class);
                intent.putExtra("tripPlanId", tripPlanId);
                startActivityForResult(intent, 1008);

                break;
            }
            case 11: {
                Intent intent = new Intent(this, PlaceSearchActivity.class);
                intent.putExtra("location", tripPlan.getInfo().getLocation());
                startActivity(intent);

                break;
            }
            case 12: {
                PlanData.Info.Breakfast breakfastSettings = tripPlan.getInfo().getBreakfast();
                BreakfastEditorDialog.newInstance(tripPlan.getTitle(), breakfastSettings, (hr, min, alarmMin, isSet) -> saveBreakfastTime(breakfastSettings, hr, min, alarmMin, isSet))
                        .show(getSupportFragmentManager(), "Breakfast Editor");

                break;
            }
            case 13: {
                // The stored plan record is loaded only once and shared with items 19 and 20.
                if (travelDestinationData == null)
                    travelDestinationData = Checklists.TripPlans.get(tripPlan.getId());

                TravelDestinationActivity.start(this, new TravelDestinationsItemAdapter.DestinationLaunchData(travelDestinationData.countryName, travelDestinationData.locationName, mainImageUri), null, 0);
                break;
            }
            case 14: {
                // When the preference is "0", the drawer badge built in setupDrawer reads
                // "Vertical", so the confirmation offers "Horizontal", which is what
                // toggleTripOrientation switches to.
                String curState = PrefsUtils.getSettingString("trip_orientation_viewing_options");
                String displayText = curState.equals("0") ? "Horizontal" : "Vertical";

                AlertHelper.buildConfirm(this, "Trip Orientation",
                        "Change trip orientation to <b>" + displayText + "</b>?", "Yes",
                        (dialog, which) -> toggleTripOrientation(dialog, which)).v();

                break;
            }
            case 15: {
                // startTripActivity finishes this activity, so switching view mode replaces the
                // current screen instead of stacking a new one.
                startTripActivity(LoadTripNormalViewActivity.class);
                break;
            }
            case 16: {
                startTripActivity(LoadTripMapViewActivity.class);
                break;
            }
            case 17: {
                startTripActivity(LoadTripDayViewActivity.class);
                break;
            }
            case 18: {
                // An information dialog comes first. The transport choice list opens only from its
                // callback.
                AlertHelper.showInfo(this, "Main Transport Selection",
                        "Note that this will change the entire itinerary's transport method. " +
                                "This will affect all the estimated times of departure and arrivals for each " +
                                "activity of all day plans.",
                        (dialog, action) -> chooseMainTransport(dialog, action)
                );
                break;
            }
            case 19:
                if (travelDestinationData == null)
                    travelDestinationData = Checklists.TripPlans.get(tripPlan.getId());

                // Request 1010 comes back to onActivityResult, which shows a success snackbar when
                // the result is OK.
                PlaceCache.shareTrip(this, travelDestinationData, 1010);
                break;
            case 20:
                if (travelDestinationData == null)
                    travelDestinationData = Checklists.TripPlans.get(tripPlan.getId());

                TripActions.openToursSearch(this, travelDestinationData);
                break;
            case 21:
                StayLocationsActivity.startForResult(this, tripPlanId, 1009);
                break;
            case 22:
                // Unlike item 13, this reads the country and location names from the in-memory
                // plan info and passes the header image view and -1.
                TravelDestinationActivity.start(this, new TravelDestinationsItemAdapter.DestinationLaunchData(tripPlan.getInfo().countryName, tripPlan.getInfo().locationName, mainImageUri), ivMainImage, -1);
                break;
            case 23:
                startTripActivity(LoadTripTimelineViewActivity.class);
                break;
            case 24: {
                Intent intent = new Intent(this, GroceryExpensesActivity.class);
                intent.putExtra("tripPlanId", tripPlanId);
                startActivityForResult(intent, 1012);
                break;
            }
            case 25: {
                Intent intent = new Intent(this, FoodDiningExpensesActivity.class);
                intent.putExtra("tripPlanId", tripPlanId);
                startActivityForResult(intent, 1011);
                break;
            }
            case 26: {
                Intent intent = new Intent(this, ShoppingExpensesActivity.class);
                intent.putExtra("tripPlanId", tripPlanId);
                startActivityForResult(intent, 1013);
                break;
            }
        }

        return true;
    }

    /**
     * showDrawerTip runs after delays, so it checks that the activity is still alive before
     * pointing at the drawer slider. Saving the flag stops maybeShowDrawerTip from scheduling the
     * tip again.
     */
    private void showDrawerTip() {
        if (AppUtils.isActivityAlive(this)) {

            TapTargetView.showFor(this,
                    TipHelper.styleTapTarget(this,
                            TapTarget.forView(drawer.getSlider(), "Drawer Menu", Html.fromHtml("Do more with your trip! In here you will find other preferences that you might need to " +
                                            "use or modify regarding your trip, such as <b>Breakfast alarm</b>, " +
                                            "<b>Flight Info</b>, <b>Lodging Expenses</b> and much others..."))
                    )
                            .targetRadius(150)
                            .J(false))
            ;


            PrefsUtils.saveBoolean("showLoadTripDrawerTipOnce", true);
        }
    }

    /**
     * The drawer is opened first so its slider is on screen when the tip appears one second later.
     */
    private void scheduleDrawerTip() {
        if (AppUtils.isActivityAlive(this)) {
            drawer.openDrawer();
            new Handler().postDelayed(this::showDrawerTip, 1000);
        }
    }

    /**
     * rateTripWhenReady is reached from a delayed post in scheduleRatingCheck, which can fire
     * after the activity is gone. The alive check stops the prompt in that case.
     */
    private void rateTripWhenReady() {
        if (AppUtils.isActivityAlive(this))
            promptTripRating();
    }

    public void showProgress(String progressText) {
        // The text is parsed as HTML, so callers may pass markup such as bold tags.
        tvPbStatusText.setText(Html.fromHtml(progressText));
        ll_pb.setVisibility(View.VISIBLE);
        ll_pb.requestLayout();
    }

    @Override
    public void onSaveEntry(long entryId, long dayPlanId, long dayActivityId, long dateTime, String title, String content, LatLng location, int photoId) {
        // -1 means a new entry. It is inserted, and entryId is replaced with the new row id,
        // linked to the day activity. The subclass is then notified and the journal badge is reset
        // by counting entries again. Any other id updates the stored entry in place.
        if (entryId == -1L) {
            // write this entry to db
            entryId = Checklists.JournalEntries.insert(tripPlan.getId(),
                    dateTime, title, content, photoId, location);

            // dayActivityId here is the parameter, which shadows the field of the same name.
            Checklists.JournalActivities.link(entryId, dayActivityId);

            getJournalCallback().onJournalEntrySaved(dayActivityId, dayPlanId);

            // update the journal count on the drawer
            journalItem.withBadge(String.valueOf(Checklists.JournalEntries.count(tripPlanId)));
            drawer.updateItem(journalItem);
        } else {
            ExpenseData.JournalEntry entry = Checklists.JournalEntries.get(entryId);
            Checklists.JournalEntries.update(entryId, tripPlan.getId(),
                    dateTime, title, content,
                    entry.photoCount + photoId, location);
        }

        // move photos around if any
        TripFileIo.saveTempImage(this, entryId, photoId);
        SnackbarUtils.showIn(ViewUtils2.getRootView(this),"Journal entry added successfully");
    }

    /**
     * Passes the trip id under "tripPlanId" and finishes this activity, so only one trip view is
     * on the back stack at a time.
     */
    protected void startTripActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("tripPlanId", tripPlanId);
        startActivity(intent);
        finish();
    }

    /**
     * Called from onSaveEntry for every new journal entry, so it must not return null.
     */
    protected abstract JournalEntryCallback getJournalCallback();

    public interface JournalEntryCallback {
        void onJournalEntrySaved(long dayActivityId, long dayPlanId);
    }

    @Override
    public void onEditingFinished(long entryId, boolean changesMade) {
    }

    /**
     * getRootView returns the same root view that the snackbars in this class are shown in.
     */
    protected ViewGroup getRootView() {
        return ViewUtils2.getRootView(this);
    }

    public void hideProgress() {
        ll_pb.setVisibility(View.GONE);
    }

    @Override
    public void onEditJournal(long journalId) {
        JournalEntryEditorDialog.newEditInstance(tripPlan.getTitle(), journalId)
                .show(getSupportFragmentManager(), "Edit Journal Entry");
    }

    @Override
    public void onTakeJournalPhoto(long journalId, long activityId) {
        // The entry and activity ids are stored before the camera starts, because the result
        // arrives later in onActivityResult with request 1000. They are also saved in the instance
        // state in case the activity is recreated meanwhile.
        pendingJournalEntryId = journalId;
        dayActivityId = activityId;
        // 1000 is the result code for the photo. 2000 and 2001 are the permission request codes
        // that onRequestPermissionsResult answers by calling takePhoto again.
        photoUri = ViewUtils2.takePhoto(this, 1000, 2000, 2001);
    }

    protected void updateTripTitles() {
        // Stored names are used when present. Otherwise the names are looked up from the plan's
        // location through GeoNames.
        locationName = tripPlan.getInfo().locationName;
        if (locationName == null)
            locationName = GeoNames.getLocationName(this, tripPlan.getInfo().getLocation());

        String countryName;
        if (tripPlan.getInfo().countryName == null) {
            countryName = GeoNames.getCountryName(this, tripPlan.getInfo().getLocation());
        } else {
            countryName = tripPlan.getInfo().countryName;
        }

        String title = tripPlan.getTitle();
        String cityCountryAttr = ", " + locationName;
        // Removes a trailing ", <location>" from the title, because the subtitle already shows the
        // location. For example, the title "Summer Trip, Rome" with location "Rome" becomes
        // "Summer Trip".
        if (title.endsWith(cityCountryAttr)) {
            StringBuilder sb = new StringBuilder(title);
            sb.delete(title.length() - cityCountryAttr.length(), title.length());
            title = sb.toString();
        }

        if (tvTripTitle != null && tvTripSubtitle != null) {
            tvTripTitle.setText(title);
            // With both names known this reads "Italy, Rome". With no country it is just "Rome".
            tvTripSubtitle.setText((countryName == null ? "" : (countryName + ", ")) + locationName);
        }

        List<String> keywords = new ArrayList<>();

        if (locationName != null)
            keywords.add(locationName);
        if (countryName != null)
            keywords.add(countryName);

        // When neither name is known, two general keywords are used so the image search still has
        // terms.
        if (keywords.size() == 0) {
            keywords.add("travel");
            keywords.add("wanderlust");
        }

        String[] kwds = new String[keywords.size()];
        keywords.toArray(kwds);

        // The header image is requested by keyword. When it loads, its URI is kept in mainImageUri
        // and the same image is loaded into the drawer header background.
        if (ivMainImage != null) {
            ImageRequest.ImageRequestBuilder requestBuilder = new ImageRequest.ImageRequestBuilder()
                    .withActivity(this)
                    .withImageView(ivMainImage)
                    .withImageUri(mainImageUri)
                    .withKeywords(kwds)
                    .withLimit(2)
                    .cached()
                    .withListener(new ImageLoader.ImageLoadListener() {
                        private void loadHeader(Activity hostActivity) {
                            Glide.with(hostActivity).load(mainImageUri)
                                    .into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {

                                        }

                                        @Override
                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                            // accountHeader is null until setupDrawer has run, so
                                            // a load that finishes earlier leaves the header
                                            // background unchanged.
                                            if (accountHeader != null)
                                                accountHeader.setBackground(resource);
                                        }
                                    });
                        }

                        @Override
                        public void onImageLoaded(ImageLoader.ImageResult imageResult) {
                            // Stored so later launches of the destination screens pass the image
                            // that is actually on screen.
                            mainImageUri = imageResult.getUri();

                            final Activity hostActivity = TripActivityWrapper.this;
                            // The listener can fire after the activity has been destroyed. Glide
                            // is only started while the activity is alive, and on the UI thread.
                            if (AppUtils.isActivityAlive(hostActivity)) {
                                runOnUiThread(() -> loadHeader(hostActivity));
                            }
                        }

                        @Override
                        public void onImageFailed(ImageLoader.ImageError error) {

                        }
                    });

            new ImageLoader(requestBuilder.build())
                    .start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case matches a launch from onDrawerItemSelected or the camera, and acts only on
        // RESULT_OK. Expense cases read the category total and the grand total again from the
        // store instead of adjusting the old badge values.
        switch (requestCode) {
            case 1000: {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        ContentResolver cr = getContentResolver();
                        // Every photo is compressed to this one fixed temporary file, which
                        // TripFileIo.saveTempImage later moves to its entry. A new photo
                        // overwrites the previous one.
                        String path = AppUtils.imageDirectory + "/tmp1.jpg";
                        Bitmap incomingBitmap = MediaStore.Images.Media.getBitmap(cr, photoUri);

                        if (!AppUtils.saveCompressedImage(this, photoUri, incomingBitmap, path)) {
                            Timber.d("imgfile-exc -> path: " + path + " | " + (data == null ? null : data.getData()));
                            AlertHelper.showMessage(this, "Error loading image",
                                    "There was a problem trying to load your photo image.");

                            return;
                        }

                        // without a pending entry, open the editor for a new one
                        if (pendingJournalEntryId == -1L) {
                            // The editor is pre-filled from the stored day activity and the
                            // itinerary place name. The temporary photo is attached when
                            // onSaveEntry calls saveTempImage with the new entry id.
                            ExpenseData.DayActivity expenseInfo = Checklists.DayActivities.get(dayActivityId);
                            JournalEntryEditorDialog.newAddInstance(tripPlan.getTitle(),
                                    expenseInfo.dayPlanId, dayActivityId,
                                    expenseInfo.startTime, tripPlan.getItinerary().getActivity(dayActivityId).getPlace().getName(), "", true,
                                    expenseInfo.location, expenseInfo.placeInfo)
                                    .show(getSupportFragmentManager(), "Add Journal Entry");
                        } else {
                            // Moves the temporary photo onto the existing entry, raises its photo
                            // count, then resets the pending id so the next photo starts the
                            // new-entry flow.
                            TripFileIo.saveTempImage(this, pendingJournalEntryId, 1);

                            // update the entry to include this photo
                            Checklists.JournalEntries.addPhoto(pendingJournalEntryId);

                            pendingJournalEntryId = -1L;
                            SnackbarUtils.showShortSnackbar(this, "Photo added successfully");
                        }
                    } catch (OutOfMemoryError e) {
                        AlertHelper.showMessage(this, "Oops...", "Unable to apply image file. File is too big.");
                    } catch (IOException e) {
                        AlertHelper.showMessage(this, "Oops...", "Something went wrong when trying to save file. " + e.getMessage());
                    }
                }
                break;
            }
            case 1001: {
                if (resultCode == Activity.RESULT_OK) {
                    // A successful flight screen result re-badges the item as "Set" with a red
                    // style.
                    flightInfoItem.withBadge("Set")
                            .withBadgeStyle(new BadgeStyle().withColorRes(R.color.md_red_700).withTextColor(Color.WHITE));
                    drawer.updateItem(flightInfoItem);
                }

                break;
            }
            case 1002: {
                if (resultCode == Activity.RESULT_OK) {
                    // This assumes the checklist screen sends back an Intent with its OK result.
                    // The journal case below makes the same assumption.
                    int itemCount = data.getIntExtra("itemCount", 0);

                    checklistItem.withBadge(String.valueOf(itemCount));
                    drawer.updateItem(checklistItem);
                }

                break;
            }
            case 1003: {
                if (resultCode == Activity.RESULT_OK) {
                    int itemCount = data.getIntExtra("itemCount", 0);

                    journalItem.withBadge(String.valueOf(itemCount));
                    drawer.updateItem(journalItem);
                }

                break;
            }
            case 1004: {
                if (resultCode == Activity.RESULT_OK) {
                    // update the expense total of this category
                    flightsExpensesItem.withBadge(
                            ViewUtils2.formatAmount(Checklists.Expenses.getTotal(tripPlanId, ExpenseData.Expense.Category.FLIGHTS))
                    );
                    drawer.updateItem(flightsExpensesItem);

                    overviewItem.withBadge(ViewUtils2.formatAmount(Checklists.Expenses.getGrandTotal(tripPlanId)));
                    drawer.updateItem(overviewItem);
                }

                break;
            }
            case 1005: {
                if (resultCode == Activity.RESULT_OK) {
                    // update the expense total of this category
                    lodgingExpensesItem.withBadge(
                            ViewUtils2.formatAmount(Checklists.Expenses.getTotal(tripPlanId, ExpenseData.Expense.Category.LODGING))
                    );
                    drawer.updateItem(lodgingExpensesItem);

                    overviewItem.withBadge(ViewUtils2.formatAmount(Checklists.Expenses.getGrandTotal(tripPlanId)));
                    drawer.updateItem(overviewItem);
                }

                break;
            }
            case 1006: {
                if (resultCode == Activity.RESULT_OK) {
                    // update the expense total of this category
                    transportExpensesItem.withBadge(
                            ViewUtils2.formatAmount(Checklists.Expenses.getTotal(tripPlanId, ExpenseData.Expense.Category.TRANSPORT))
                    );
                    drawer.updateItem(transportExpensesItem);

                    overviewItem.withBadge(ViewUtils2.formatAmount(Checklists.Expenses.getGrandTotal(tripPlanId)));
                    drawer.updateItem(overviewItem);
                }

                break;
            }
            case 1007: {
                if (resultCode == Activity.RESULT_OK) {
                    // update the expense total of this category
                    dayExpensesItem.withBadge(
                            ViewUtils2.formatAmount(tripPlan.getItinerary().getDayActivitiesTotal())
                    );
                    drawer.updateItem(dayExpensesItem);

                    overviewItem.withBadge(ViewUtils2.formatAmount(Checklists.Expenses.getGrandTotal(tripPlanId)));
                    drawer.updateItem(overviewItem);
                }

                break;
            }
            case 1008: {
                if (resultCode == Activity.RESULT_OK) {
                    // update the expense total of this category
                    otherExpensesItem.withBadge(
                            ViewUtils2.formatAmount(Checklists.Expenses.getTotal(tripPlanId, ExpenseData.Expense.Category.OTHER))
                    );
                    drawer.updateItem(otherExpensesItem);

                    overviewItem.withBadge(ViewUtils2.formatAmount(Checklists.Expenses.getGrandTotal(tripPlanId)));
                    drawer.updateItem(overviewItem);
                }

                break;
            }
            case 1009: {
                if (resultCode == Activity.RESULT_OK) {
                    // Unlike the checklist and journal cases, this one accepts an OK result with
                    // no Intent and leaves the drawer as it is.
                    if (data == null)
                        break;

                    if (data.getBooleanExtra("changesMade", false)) {
                        // update stays summary
                        int nStays = tripPlan.getInfo().getStayCount();
                        String stayText;

                        if (nStays == 1) {
                            PlanData.Info.Stay lone = tripPlan.getInfo().getFirstStay();
                            stayText = "Staying at " + (lone.hasPlace() ? lone.getPlace().getName() : "map location");
                        } else
                            stayText = "Staying at " + nStays + " different locations";

                        // update the stays summary
                        drawer.updateItem(staysItem.withDescription(stayText));

                        // The item is updated first, then the subclass gets a chance to refresh
                        // the rest of its drawer.
                        refreshDrawer();

                        SnackbarUtils.showIn(ViewUtils2.getRootView(this), "Accommodation info updated");
                    }
                }

                break;
            }
            case 1010: {
                if (resultCode == Activity.RESULT_OK) {
                    SnackbarUtils.showShortSnackbar(this, "Your trip has been shared successfully");
                }

                break;
            }
            case 1011: {
                if (resultCode == Activity.RESULT_OK) {
                    foodExpensesItem.withBadge(
                            ViewUtils2.formatAmount(Checklists.Expenses.getTotal(tripPlanId, ExpenseData.Expense.Category.FOOD_AND_DINING))
                    );
                    drawer.updateItem(foodExpensesItem);

                    overviewItem.withBadge(ViewUtils2.formatAmount(Checklists.Expenses.getGrandTotal(tripPlanId)));
                    drawer.updateItem(overviewItem);
                }

                break;
            }
            case 1012: {
                if (resultCode == Activity.RESULT_OK) {
                    groceriesExpensesItem.withBadge(
                            ViewUtils2.formatAmount(Checklists.Expenses.getTotal(tripPlanId, ExpenseData.Expense.Category.GROCERIES))
                    );
                    drawer.updateItem(groceriesExpensesItem);

                    overviewItem.withBadge(ViewUtils2.formatAmount(Checklists.Expenses.getGrandTotal(tripPlanId)));
                    drawer.updateItem(overviewItem);
                }

                break;
            }
            case 1013: {
                if (resultCode == Activity.RESULT_OK) {
                    shoppingExpensesItem.withBadge(
                            ViewUtils2.formatAmount(Checklists.Expenses.getTotal(tripPlanId, ExpenseData.Expense.Category.SHOPPING))
                    );
                    drawer.updateItem(shoppingExpensesItem);

                    overviewItem.withBadge(ViewUtils2.formatAmount(Checklists.Expenses.getGrandTotal(tripPlanId)));
                    drawer.updateItem(overviewItem);
                }

                break;
            }
        }

        // The superclass is called after the switch, including for request codes this class does
        // not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called after the breakfast time changes so the subclass redraws its itinerary.
     */
    public abstract void refreshItinerary();

    public void openDrawer() {
        drawer.openDrawer();
    }

    public abstract void refreshDrawer();

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK to the caller, whether or not anything changed.
        setResult(Activity.RESULT_OK);
        finish();
    }

    protected void handleSourceIntent(Intent intent) {
        // Handles a "source" extra once. The extra is removed and the intent stored back, so later
        // getIntent calls in this instance no longer see it.
        if (intent.hasExtra("source")) {
            String src = intent.getStringExtra("source");

            switch (src) {
                case "ALARM_SOURCE_BREAKFAST_ALARM":
                    // The greeting is posted one second later instead of shown at once. Sources
                    // other than the breakfast alarm are ignored but still removed.
                    new Handler().postDelayed(
                            this::showNewDayGreeting,
                            1000
                    );
                    break;
            }

            intent.removeExtra("source");
            setIntent(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without a saved bundle the fields keep their defaults: -1 for the pending entry, 0 for
        // the activity and null for the photo URI.
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // These keys are always written together in onSaveInstanceState, so restoring them
            // together keeps the camera flow consistent after recreation.
            pendingJournalEntryId = savedInstanceState.getLong("journalEntryId");
            dayActivityId = savedInstanceState.getLong("dayActivityId");
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted camera or storage permission starts the capture again, and its result then
        // arrives in onActivityResult as request 1000.
        if (requestCode == 2000 || requestCode == 2001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // this will trigger again to be processed at onActivityResult
                photoUri = ViewUtils2.takePhoto(this, 1000, 2000, 2001);
            }
        }
    }

    /**
     * setupDrawer requires tripPlan and tripPlanId. It builds the header, badges each item from
     * the store or the itinerary, and assigns the item fields inline as it adds them. It marks
     * exactly one of the four view-mode items as active. Each item's leading number matches a case
     * in onDrawerItemSelected.
     */
    protected void setupDrawer() {
        DrawerImageLoader.init(new DrawerIconLoader());

        PrimaryDrawerItem normalViewItem, mapViewItem, dayViewItem, timelineViewItem;
        // Shown in the header profile's email slot. It is overwritten below for the map, day and
        // timeline views.
        String mode = "Normal View";

        // build the trip view mode group menu
        normalViewItem = (PrimaryDrawerItem) ListAnimator.createItem(15, "Normal View", R.drawable.normal_view)
                .D(true);
        mapViewItem = (PrimaryDrawerItem) ListAnimator.createItem(16, "Map View", R.drawable.map_view)
                .D(true);
        dayViewItem = (PrimaryDrawerItem) ListAnimator.createItem(17, "Day View", R.drawable.day_view)
                .D(true);
        timelineViewItem = (PrimaryDrawerItem) ListAnimator.createItem(23, "Timeline View", R.drawable.timeline_view)
                .D(true);

        // indicate which is active
        if (this instanceof LoadTripNormalViewActivity) {
            normalViewItem.withBadge("Active")
                    .withBadgeStyle(new BadgeStyle()
                            .withColorRes(R.color.md_brown_300)
                            .withTextColor(Color.WHITE)
                            .withCornersDp(6));

            normalViewItem.C(false);
        } else if (this instanceof LoadTripMapViewActivity) {
            mapViewItem.withBadge("Active")
                    .withBadgeStyle(new BadgeStyle()
                            .withColorRes(R.color.md_brown_300)
                            .withTextColor(Color.WHITE)
                            .withCornersDp(6));

            mapViewItem.C(false);
            mode = "Map View";
        } else if (this instanceof LoadTripDayViewActivity) {
            dayViewItem.withBadge("Active")
                    .withBadgeStyle(new BadgeStyle()
                            .withColorRes(R.color.md_brown_300)
                            .withTextColor(Color.WHITE)
                            .withCornersDp(6));

            dayViewItem.C(false);
            mode = "Day View";
        } else {
            timelineViewItem.withBadge("Active")
                    .withBadgeStyle(new BadgeStyle()
                            .withColorRes(R.color.md_brown_300)
                            .withTextColor(Color.WHITE)
                            .withCornersDp(6));

            timelineViewItem.C(false);
            mode = "Timeline View";
        }

        final ProfileDrawerItem headerProfile = new ProfileDrawerItem()
                .withEmail(mode)
                .withName(tripPlan.getTitle())
                .withIcon(R.mipmap.ic_launcher);

        accountHeader = new AccountHeaderBuilder()
                .withActivity(this)
                .addProfiles(headerProfile)
                .withHeaderBackground(R.drawable.account_header)
                .withHeaderBackgroundScaleType(ImageView.ScaleType.CENTER_CROP)
                .x(GroupUtils.getHeaderHeight())
                .withTextColor(Color.parseColor("#FFFFFF"))
                .build();


        // The flight info counts as set once a departure exists. That choice picks both the badge
        // colour and the badge text.
        boolean isSet = tripPlan.getItinerary().getFlightDetails().departure != null;
        BadgeStyle infoItemStyle;
        if (isSet) {
            infoItemStyle = new BadgeStyle().withColorRes(R.color.colorPrimary);
        } else {
            infoItemStyle = new BadgeStyle().withColorRes(R.color.md_grey_500);
        }

        infoItemStyle.withTextColor(Color.WHITE)
                .withCornersDp(6);

        int checklistCount = Checklists.ChecklistItems.count(tripPlanId);
        int journalCount = Checklists.JournalEntries.count(tripPlanId);
        BadgeStyle primaryDrawerItemStyle = new BadgeStyle().withColorRes(R.color.colorPrimary).withTextColor(Color.WHITE);
        BadgeStyle accentDrawerItemStyle = new BadgeStyle().withColorRes(R.color.colorAccent).withTextColor(Color.WHITE);

        int hr;
        String alarmTitle;

        // An alarmMinutes of -1 means no alarm. The description uses the same rule as
        // saveBreakfastTime, so the item reads the same after an edit.
        hr = tripPlan.getInfo().getBreakfast().alarmMinutes;
        alarmTitle = hr == -1 ? "Set time and alarm" : "Alarm " + hr + " mins before";

        double totalDayExpense = tripPlan.getItinerary().getDayActivitiesTotal();
        double totalTransportExpense = Checklists.Expenses.getTotal(tripPlanId, ExpenseData.Expense.Category.TRANSPORT);
        double totalLodgingExpense = Checklists.Expenses.getTotal(tripPlanId, ExpenseData.Expense.Category.LODGING);
        double totalFlightExpense = Checklists.Expenses.getTotal(tripPlanId, ExpenseData.Expense.Category.FLIGHTS);
        double totalGroceriesExpense = Checklists.Expenses.getTotal(tripPlanId, ExpenseData.Expense.Category.GROCERIES);
        double totalFoodExpense = Checklists.Expenses.getTotal(tripPlanId, ExpenseData.Expense.Category.FOOD_AND_DINING);
        double totalShoppingExpense = Checklists.Expenses.getTotal(tripPlanId, ExpenseData.Expense.Category.SHOPPING);
        double totalOthersExpenses = Checklists.Expenses.getTotal(tripPlanId, ExpenseData.Expense.Category.OTHER);
        // At build time the overview badge is the sum of these eight totals. For example, flights
        // 300, lodging 500 and day activities 120, with everything else at 0, gives 920. Later
        // refreshes in onActivityResult use getGrandTotal instead.
        double totalExpense = totalShoppingExpense + totalOthersExpenses + totalGroceriesExpense + totalFoodExpense +
        totalFlightExpense + totalLodgingExpense + totalTransportExpense + totalDayExpense;

        // The item click listener sends every selection to onDrawerItemSelected.
        DrawerBuilder drawerBuilder = new DrawerBuilder()
                .withActivity(this)
                .withAccountHeader(accountHeader)
                .x(true)
                .addDrawerItems(ListAnimator.createSection(this, "Trip View Mode"),
                        normalViewItem,
                        mapViewItem,
                        dayViewItem,
                        timelineViewItem,
                        ListAnimator.createSection(this, "Trip Preferences"),
                        breakfastItem = (PrimaryDrawerItem) ListAnimator.createItem(12, "Breakfast", R.drawable.breakfast)
                                .Z(alarmTitle)
                                .a0(-10066330)
                                .d0(tripPlan.getInfo().getBreakfast().getTimeText())
                                .e0(primaryDrawerItemStyle),
                        flightInfoItem = (PrimaryDrawerItem) ListAnimator.createItem(1, "Flight Info", R.drawable.flight)
                                .Z("Record your flight details")
                                .d0(isSet ? "Info Updated" : "Not Set")
                                .e0(infoItemStyle),
                        staysItem = ListAnimator.createItem(21, "Trip Stays", R.drawable.accommodation)
                                .Z(tripPlan.getInfo().getStayCount() + " " + Inflector.getInstance().pluralize("stay", tripPlan.getInfo().getStayCount()))
                                .a0(-10066330),
                        transportItem = (PrimaryDrawerItem) ListAnimator.createItem(18, "Main Transport", R.drawable.transport)
                                .Z("How you want to go around")
                                .a0(-10066330)
                                .d0(tripPlan.getInfo().transport.getLabel())
                                .e0(primaryDrawerItemStyle),
                        ListAnimator.createSection(this, "Trip Tools"),
                        checklistItem = (PrimaryDrawerItem) ListAnimator.createItem(3, "Checklist", R.drawable.checklist)
                                .d0(String.valueOf(checklistCount))
                                .e0(primaryDrawerItemStyle),
                        journalItem = (PrimaryDrawerItem) ListAnimator.createItem(4, "Trip Journal", R.drawable.journal)
                                .d0(String.valueOf(journalCount))
                                .e0(primaryDrawerItemStyle),
                        ListAnimator.createItem(22, "Explore this Travel Destination", R.drawable.place_info),
                        ListAnimator.createItem(11, "Search this Area", R.drawable.map_search),
                        ListAnimator.createItem(13, "Travel Guide", R.drawable.travel_guide),
                        ListAnimator.createItem(20, "Find Tours", R.drawable.tours),
                        ListAnimator.createSection(this, "Expenditure"),
                        overviewItem = (PrimaryDrawerItem) ListAnimator.createItem(5, "Overview", R.drawable.expenditure)
                                .d0(ViewUtils2.formatAmount(totalExpense))
                                .e0(accentDrawerItemStyle.withCornersDp(6)),
                        flightsExpensesItem = (PrimaryDrawerItem) ListAnimator.createItem(6, "Flights Expenses", R.drawable.flight_expenses)
                                .d0(ViewUtils2.formatAmount(totalFlightExpense))
                                .e0(primaryDrawerItemStyle.withCornersDp(6)),
                        lodgingExpensesItem = (PrimaryDrawerItem) ListAnimator.createItem(7, "Lodging Expenses", R.drawable.lodging_expenses)
                                .d0(ViewUtils2.formatAmount(totalLodgingExpense))
                                .e0(primaryDrawerItemStyle.withCornersDp(6)),
                        transportExpensesItem = (PrimaryDrawerItem) ListAnimator.createItem(8, "Transport Expenses", R.drawable.transport_expenses)
                                .d0(ViewUtils2.formatAmount(totalTransportExpense))
                                .e0(primaryDrawerItemStyle.withCornersDp(6)),
                        dayExpensesItem = (PrimaryDrawerItem) ListAnimator.createItem(9, "Day Activities Expenses", R.drawable.day_expenses)
                                .d0(ViewUtils2.formatAmount(totalDayExpense))
                                .e0(primaryDrawerItemStyle.withCornersDp(6)),
                        groceriesExpensesItem = (PrimaryDrawerItem) ListAnimator.createItem(24, "Groceries Expenses", R.drawable.grocery_expenses)
                                .d0(ViewUtils2.formatAmount(totalGroceriesExpense))
                                .e0(primaryDrawerItemStyle.withCornersDp(6)),
                        foodExpensesItem = (PrimaryDrawerItem) ListAnimator.createItem(25, "Food & Dining Expenses", R.drawable.food_dining_expenses)
                                .d0(ViewUtils2.formatAmount(totalFoodExpense))
                                .e0(primaryDrawerItemStyle.withCornersDp(6)),
                        shoppingExpensesItem = (PrimaryDrawerItem) ListAnimator.createItem(26, "Shopping Expenses", R.drawable.shopping_expenses)
                                .d0(ViewUtils2.formatAmount(totalShoppingExpense))
                                .e0(primaryDrawerItemStyle.withCornersDp(6)),
                        otherExpensesItem = (PrimaryDrawerItem) ListAnimator.createItem(10, "Other Expenses", R.drawable.other_expenses)
                                .d0(ViewUtils2.formatAmount(totalOthersExpenses))
                                .e0(primaryDrawerItemStyle.withCornersDp(6)),
                        ListAnimator.createSection(this, "Tools"),
                        (IDrawerItem) ListAnimator.createItem(19, "Share Trip", R.drawable.share)
                                .Z("Share trip with your travel mates")
                                .a0(-10066330)
                )
                .withOnDrawerItemClickListener(this::onDrawerItemSelected)
                .u(true)
                .C(true)
                .B(true)
                .r(true)
                .s(true);


        // From here on, the drawer and the item fields can be used by the other handlers.
        drawer = drawerBuilder.build();

        // Trip Orientation is added after the build and only for the normal view. Its badge reads
        // "Vertical" when the preference is "0", matching the confirmation text in
        // onDrawerItemSelected.
        if (this instanceof LoadTripNormalViewActivity) {
            drawer.a(
                    ListAnimator.createItem(14, "Trip Orientation", R.drawable.orientation)
                            .d0(PrefsUtils.getSettingString("trip_orientation_viewing_options").equals("0") ? "Vertical" : "Horizontal")
            );
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These are the three values onCreate restores, so a photo taken while the activity is
        // recreated still reaches the right entry and activity.
        outState.putLong("journalEntryId", pendingJournalEntryId);
        outState.putLong("dayActivityId", dayActivityId);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        // Every touch calls scheduleRatingCheck, but once one check is scheduled, later calls do
        // nothing.
        scheduleRatingCheck();
    }

    public void scheduleRatingCheck() {
        // Nothing happens until the trip plan is loaded, or once a check is already pending. When
        // the itinerary is completed or the random draw is 15 or less, tipHandler stays null, so
        // the next interaction draws again.
        if (tipHandler == null && tripPlan != null) {
            if (!tripPlan.getItinerary().isCompleted() && AppUtils.randomInt(100) > 15) {// there are pending activities
                tipHandler = new Handler();
                // The prompt waits between 80 and 200 seconds, since postDelayed takes
                // milliseconds.
                tipHandler.postDelayed(
                        this::rateTripWhenReady,
                        AppUtils.randomIntInRange(80000, 200000)
                );
            }
        }
    }

    protected void maybeShowDrawerTip() {
        // only on roughly one in ten calls
        if (AppUtils.randomInt(10) == 0) {
            // On the first showing the drawer opens five seconds later with its tip. After the tip
            // has been shown, a passing draw just opens the drawer at once.
            boolean view = PrefsUtils.getBoolean("showLoadTripDrawerTipOnce", false);
            if (!view) {
                new Handler().postDelayed(this::scheduleDrawerTip, 5000);
            } else {
                drawer.openDrawer();
            }
        }
    }

    public void initTripViews() {
        // setupDrawer must come first, because maybeShowDrawerTip may open the drawer right away.
        setupDrawer();

        maybeShowDrawerTip();
    }
}
