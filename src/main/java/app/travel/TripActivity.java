/*
 * Serves as the shared base for the trip screens, and its subclasses supply the journal callback
 * and the refresh logic. onCreate registers every activity-result launcher. bindLayout must run
 * before showLoading, and tripPlanId and tripData must be set before bindTripTitle and
 * setupTripView, which builds the navigation drawer of view modes, trip preferences, tools,
 * expense totals and sharing. Drawer items are kept in fields so that launcher callbacks can
 * recompute their badges from the database when a child screen returns RESULT_OK. The class also
 * runs the camera flow for journal photos, saves journal entries, and schedules a one-time rating
 * prompt after user interaction.
 */
package app.travel;

import app.adapters.TripCardAdapter;
import app.adapters.TravelDestinationAdapter;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import app.dialog.BreakfastAlarmDialog;
import app.dialog.JournalEntryDialogFragment;
import app.dialog.ShiftActivitiesDialog;

import app.imagery.CurrencyUtils;
import app.imagery.GeocodingHelper;
import app.imagery.ImagePickerOptions;
import app.imagery.RandomPhotoLoader;

import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;

import app.ui.binding.ImageTextRowBinding;

import app.util.AppUtils;
import app.util.AlertHelper;
import util.TripFileIo;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.TripActions;
import app.util.FontUtils;
import app.util.GroupUtils;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.CheckListActivity;
import com.dramevio.travelace.activities.DayActivitiesExpensesActivity;
import com.dramevio.travelace.activities.ExpenditureActivity;
import com.dramevio.travelace.activities.FlightDetailsActivity;
import com.dramevio.travelace.activities.FlightExpensesActivity;
import com.dramevio.travelace.activities.FoodDiningExpensesActivity;
import com.dramevio.travelace.activities.GroceryExpensesActivity;
import com.dramevio.travelace.activities.LoadTripDayViewActivity;
import com.dramevio.travelace.activities.LoadTripDefaultViewActivity;
import com.dramevio.travelace.activities.LoadTripMapViewActivity;
import com.dramevio.travelace.activities.LoadTripTimelineViewActivity;
import com.dramevio.travelace.activities.LodgingExpensesActivity;
import com.dramevio.travelace.activities.OtherExpensesActivity;
import com.dramevio.travelace.activities.ShoppingExpensesActivity;
import com.dramevio.travelace.activities.StayLocationsActivity;
import com.dramevio.travelace.activities.TransportExpensesActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.activities.TripJournalActivity;
import com.dramevio.travelace.activities.placesearch.PlaceSearchActivity;
import com.dramevio.travelace.business.backgroundtasks.ScheduledTaskRunner;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.Trip;
import com.dramevio.travelace.dialogs.NewDayTripGreetingDialog;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class TripActivity extends AppCompatActivity
        implements TripCardAdapter.DurationListener, JournalEntryDialogFragment.JournalEntryListener {
    /**
     * Drawer header holding the trip profile. It is built in buildDrawer, so it is null until
     * then, and PlaceImageListener replaces its background once a place photo loads.
     */
    private AccountHeader headerView;
    /**
     * The built drawer. A changed name, badge or description only shows after the changed item is
     * passed to updateItem here. It is null until buildDrawer runs, so every callback that uses it
     * assumes the drawer already exists.
     */
    private Drawer drawerAdapter;
    /**
     * Launchers for screens whose return should refresh a drawer badge. All are registered in
     * registerResultLaunchers during onCreate, because AndroidX requires registration before the
     * activity is started. Each callback acts only on RESULT_OK.
     */
    private ActivityResultLauncher<Intent> flightExpensesLauncher;
    private ActivityResultLauncher<Intent> lodgingLauncher;
    private ActivityResultLauncher<Intent> transportLauncher;
    private ActivityResultLauncher<Intent> dayActivitiesLauncher;
    private ActivityResultLauncher<Intent> otherLauncher;
    private ActivityResultLauncher<Intent> groceryLauncher;
    private ActivityResultLauncher<Intent> foodLauncher;
    private ActivityResultLauncher<Intent> shoppingLauncher;
    private ActivityResultLauncher<Intent> flightDetailsLauncher;
    private ActivityResultLauncher<Intent> checklistLauncher;
    private ActivityResultLauncher<Intent> journalLauncher;
    private ActivityResultLauncher<Intent> stayLocationsLauncher;

    /**
     * Drawer items kept so their names, badges or descriptions can be changed later. Each is
     * created with a numeric identifier that the click and long-click listeners switch on, for
     * example 16 for Map View.
     */
    private PrimaryDrawerItem defaultViewItem;
    private PrimaryDrawerItem mapViewItem;
    private PrimaryDrawerItem dayViewItem;
    private PrimaryDrawerItem timelineViewItem;
    private PrimaryDrawerItem breakfastItem;
    private PrimaryDrawerItem flightInfoItem;
    private PrimaryDrawerItem staysItem;
    private PrimaryDrawerItem transportItem;
    private PrimaryDrawerItem checklistItem;
    private PrimaryDrawerItem journalItem;
    private PrimaryDrawerItem overviewItem;
    private PrimaryDrawerItem flightsItem;
    private PrimaryDrawerItem lodgingItem;
    private PrimaryDrawerItem transportItemView;
    private PrimaryDrawerItem dayActivitiesItem;
    private PrimaryDrawerItem groceriesItem;
    private PrimaryDrawerItem foodItem;
    private PrimaryDrawerItem shoppingItem;
    private PrimaryDrawerItem otherItem;

    /**
     * Set by bindLayout. showLoading and hideLoading dereference it, so bindLayout must run before
     * either of them.
     */
    protected ImageTextRowBinding binding;
    /**
     * Non-null once a rating prompt has been scheduled. Nothing here clears it, so each activity
     * instance schedules at most one prompt.
     */
    private Handler handler;

    /**
     * Used by the Share Trip item. On RESULT_OK it only shows a confirmation snackbar.
     */
    protected ActivityResultLauncher<Intent> shareLauncher;

    /**
     * Starts the camera for a journal photo. The image is read back from cameraImageUri, not from
     * the result intent.
     */
    protected ActivityResultLauncher<Intent> photoLauncher;
    /**
     * Trip plan row, loaded from the database the first time Share Trip or Find Tours is clicked.
     * Later clicks on either item reuse it without reloading.
     */
    private TravelDbHelper.TripPlan shareLink;
    /**
     * Photo URI for the trip header. It is passed to RandomPhotoLoader in bindTripTitle,
     * overwritten by PlaceImageListener with the loaded photo, and handed to the destination
     * screen.
     */
    protected Uri tripImageUri = null;
    /**
     * Journal entry that a new camera photo is added to; -1 means the photo starts a new entry. It
     * is saved in instance state, so the value survives recreation while the camera is open.
     */
    private long journalEntryId = -1;
    /**
     * Day activity that the current journal photo or entry belongs to. It is also saved in
     * instance state.
     */
    protected long dayActivityId;
    /**
     * Holds the trip's country, or a country geocoded from the first location, rather than a city.
     * It is set in bindTripTitle and stripped from the end of the document id for the title.
     */
    protected String cityName;
    /**
     * File URI prepared for the camera to write into. It is null until prepareJournalPhoto returns
     * one, and the photo result is ignored while it is null.
     */
    private Uri cameraImageUri;
    /**
     * Asks for the camera permission when prepareJournalPhoto needs it. A grant reruns
     * prepareJournalPhoto.
     */
    private ActivityResultLauncher<String> cameraPermissionLauncher;

    /**
     * Local id of the trip plan. It is the key for the database queries, and it is sent as the
     * tripPlanId extra to child screens; TripRatingListener reads it too.
     */
    protected long tripPlanId;

    /**
     * Vibration controller object
     */
    private Vibrator vibrator;

    /**
     * Loaded itinerary for the trip. It must be set before bindTripTitle or buildDrawer run,
     * because both read it without a null check; scheduleRatingPrompt waits while it is null.
     */
    public ItineraryBuilder tripData;

    /**
     * Opens the given trip screen with this trip's id and finishes the current one, so switching
     * view mode replaces the screen rather than stacking a second one.
     */
    protected void openActivityForTrip(Class activityClass) {
        final Intent intent = new Intent(this, activityClass);
        intent.putExtra("tripPlanId", tripPlanId);
        startActivity(intent);

        finish();
    }

    /**
     * Returns null here; a subclass overrides it to supply the header photo view. While it is
     * null, bindTripTitle loads no photo and the destination screen receives a null view.
     */
    protected ImageView getImageView() {
        return null;
    }

    /**
     * Returns null here. Unless both this and getSubtitleView are overridden, bindTripTitle sets
     * no title or subtitle text.
     */
    protected TextView getTitleView() {
        return null;
    }

    protected TextView getSubtitleView() {
        return null;
    }

    protected ViewGroup getContentContainer() {
        return GroupUtils.findContentView(this);
    }

    /**
     * Package-private so PlaceImageListener can reach the header. It returns null before
     * buildDrawer has run.
     */
    AccountHeader getHeaderView() {
        return headerView;
    }

    /**
     * Vibrates device for short predefined period
     */
    private void vibrate() {
        // Needs the vibrator service fetched in buildDrawer. Without it, or on a device with no
        // vibrator, this does nothing; otherwise it runs one 50 ms pulse at the default amplitude.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /**
     * Resets the names of the view mode drawer items and marks the trip's default view mode
     *
     * @param refresh whether the drawer should be updated with the changed items
     */
    private void updateViewModeItems(boolean refresh) {
        // All four names are reset first, so a marker left on a previously chosen mode is removed
        // before the current mode is marked.
        defaultViewItem = defaultViewItem.withName("Default View");
        mapViewItem = mapViewItem.withName("Map View");
        dayViewItem = dayViewItem.withName("Day View");
        timelineViewItem = timelineViewItem.withName("Timeline View");

        // refresh is false only while buildDrawer is still assembling the items, because
        // drawerAdapter does not exist yet.
        if (refresh) {
            drawerAdapter.updateItem(defaultViewItem);
            drawerAdapter.updateItem(mapViewItem);
            drawerAdapter.updateItem(dayViewItem);
            drawerAdapter.updateItem(timelineViewItem);
        }

        // Any value other than "1", "2" or "3", including the "0" stored by the long-click
        // handler, falls to the default branch. For example, a stored "2" leaves three plain names
        // and adds the HTML-entity marker to Day View only.
        final String tripViewingOptions = PrefsUtils.TripViewingOptions.getTripViewingOptions(tripData.getTripId());
        switch (tripViewingOptions) {
            case "1": //map view
                mapViewItem = mapViewItem
                        .withName(new StringHolder(Html.fromHtml("Map View &#128205;", Html.FROM_HTML_MODE_LEGACY)));
                if (refresh) drawerAdapter.updateItem(mapViewItem);
                break;
            case "2": //day
                dayViewItem = dayViewItem
                        .withName(new StringHolder(Html.fromHtml("Day View &#128205;", Html.FROM_HTML_MODE_LEGACY)));
                if (refresh) drawerAdapter.updateItem(dayViewItem);
                break;
            case "3": //timeline
                timelineViewItem = timelineViewItem
                        .withName(new StringHolder(Html.fromHtml("Timeline View &#128205;", Html.FROM_HTML_MODE_LEGACY)));
                if (refresh) drawerAdapter.updateItem(timelineViewItem);
                break;
            default: //default
                defaultViewItem = defaultViewItem
                        .withName(new StringHolder(Html.fromHtml("Default View &#128205;", Html.FROM_HTML_MODE_LEGACY)));
                if (refresh) drawerAdapter.updateItem(defaultViewItem);
                break;
        }
    }

    /**
     * Builds the staying text from the stop count of the stays stored now, which the stays screen
     * may have changed since tripData was loaded. For example, 1 stop gives "Staying at <place
     * name>", or "Staying at map location" when the stop has no place, and 3 stops give "Staying
     * at 3 different locations". A count of 0 also takes the plural branch.
     */
    private String stayingSummary() {
        final ItineraryBuilder.Trip trip = new ItineraryBuilder(tripPlanId).getTrip();
        final int count = trip.getStopCount();

        if (count == 1) {
            final ItineraryBuilder.Trip.Stop stop = trip.getFirstStop();
            final String placeName = stop.hasPlace() ? stop.getPlace().getName() : "map location";
            return "Staying at " + placeName;
        }

        return "Staying at " + count + " different locations";
    }

    /**
     * Creates every result and permission launcher. It is called only from onCreate, because
     * registerForActivityResult must run before the activity is started.
     */
    private void registerResultLaunchers() {
        flightExpensesLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        // The flight total is re-queried from the database rather than adjusted,
                        // so any additions, edits or deletions on that screen show up. The
                        // Overview badge is re-queried too, since any expense also changes the
                        // trip total. The same pattern repeats in the other expense launchers
                        // below.
                        final double total = AppDatabase.CostDao.sumByType(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.FLIGHTS);
                        flightsItem.withBadge(CurrencyUtils.formatCurrencyWithoutCents(total));
                        drawerAdapter.updateItem(flightsItem);

                        overviewItem.withBadge(CurrencyUtils.formatCurrencyWithoutCents(AppDatabase.CostDao.sumByTrip(tripPlanId)));
                        drawerAdapter.updateItem(overviewItem);
                    }
                });

        lodgingLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        final double total = AppDatabase.CostDao.sumByType(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.LODGING);
                        lodgingItem.withBadge(CurrencyUtils.formatCurrencyWithoutCents(total));
                        drawerAdapter.updateItem(lodgingItem);

                        overviewItem.withBadge(CurrencyUtils.formatCurrencyWithoutCents(AppDatabase.CostDao.sumByTrip(tripPlanId)));
                        drawerAdapter.updateItem(overviewItem);
                    }
                });

        transportLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        final double total = AppDatabase.CostDao.sumByType(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.TRANSPORT);
                        transportItemView.withBadge(CurrencyUtils.formatCurrencyWithoutCents(total));
                        drawerAdapter.updateItem(transportItemView);

                        overviewItem.withBadge(CurrencyUtils.formatCurrencyWithoutCents(AppDatabase.CostDao.sumByTrip(tripPlanId)));
                        drawerAdapter.updateItem(overviewItem);
                    }
                });

        dayActivitiesLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        // The day activities cost comes from the in-memory plan, the same source
                        // buildDrawer uses for this badge, rather than from a CostDao query.
                        dayActivitiesItem.withBadge(CurrencyUtils.formatCurrencyWithoutCents(tripData.getPlan().getTotalCost()));
                        drawerAdapter.updateItem(dayActivitiesItem);

                        overviewItem.withBadge(CurrencyUtils.formatCurrencyWithoutCents(AppDatabase.CostDao.sumByTrip(tripPlanId)));
                        drawerAdapter.updateItem(overviewItem);
                    }
                });

        otherLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        final double total = AppDatabase.CostDao.sumByType(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.OTHER);
                        otherItem.withBadge(CurrencyUtils.formatCurrencyWithoutCents(total));
                        drawerAdapter.updateItem(otherItem);

                        overviewItem.withBadge(CurrencyUtils.formatCurrencyWithoutCents(AppDatabase.CostDao.sumByTrip(tripPlanId)));
                        drawerAdapter.updateItem(overviewItem);
                    }
                });

        groceryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        final double total = AppDatabase.CostDao.sumByType(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.GROCERIES);
                        groceriesItem.withBadge(CurrencyUtils.formatCurrencyWithoutCents(total));
                        drawerAdapter.updateItem(groceriesItem);

                        overviewItem.withBadge(CurrencyUtils.formatCurrencyWithoutCents(AppDatabase.CostDao.sumByTrip(tripPlanId)));
                        drawerAdapter.updateItem(overviewItem);
                    }
                });

        foodLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        final double total = AppDatabase.CostDao.sumByType(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.FOOD_AND_DINING);
                        foodItem.withBadge(CurrencyUtils.formatCurrencyWithoutCents(total));
                        drawerAdapter.updateItem(foodItem);

                        overviewItem.withBadge(CurrencyUtils.formatCurrencyWithoutCents(AppDatabase.CostDao.sumByTrip(tripPlanId)));
                        drawerAdapter.updateItem(overviewItem);
                    }
                });

        shoppingLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        final double total = AppDatabase.CostDao.sumByType(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.SHOPPING);
                        shoppingItem.withBadge(CurrencyUtils.formatCurrencyWithoutCents(total));
                        drawerAdapter.updateItem(shoppingItem);

                        overviewItem.withBadge(CurrencyUtils.formatCurrencyWithoutCents(AppDatabase.CostDao.sumByTrip(tripPlanId)));
                        drawerAdapter.updateItem(overviewItem);
                    }
                });

        flightDetailsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        // When flight details returns RESULT_OK, the badge switches to "Set" with
                        // a new style. Other results leave "Not Set" or "Info Updated" in place.
                        flightInfoItem.withBadge("Set").withBadgeStyle(new BadgeStyle().withColorRes(2131101119).withTextColor(Color.WHITE));
                        drawerAdapter.updateItem(flightInfoItem);
                    }
                });

        checklistLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        if (result.getData() != null) {
                            // The checklist screen reports its item count in the "itemCount"
                            // extra. If the extra is missing the badge shows 0, and a result with
                            // no data leaves the badge unchanged.
                            final int itemCount = result.getData().getIntExtra("itemCount", 0);
                            checklistItem.withBadge(String.valueOf(itemCount));
                            drawerAdapter.updateItem(checklistItem);
                        }
                    }
                });

        journalLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        if (result.getData() != null) {
                            // Same contract as the checklist result: the badge shows the returned
                            // "itemCount", or 0 if it is absent.
                            final int itemCount = result.getData().getIntExtra("itemCount", 0);
                            journalItem.withBadge(String.valueOf(itemCount));
                            drawerAdapter.updateItem(journalItem);
                        }
                    }
                });

        stayLocationsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        if (result.getData() != null) {
                            // Nothing is refreshed unless the stays screen sets "changesMade" to
                            // true. stayingSummary reads the stays from storage, so the
                            // description is correct even before refreshTripData reloads tripData.
                            final boolean changesMade = result.getData().getBooleanExtra("changesMade", false);
                            if (changesMade) {
                                final String summary = stayingSummary();
                                drawerAdapter.updateItem((IDrawerItem) staysItem.withDescription(summary));

                                refreshTripData();
                                SnackbarUtils.showSnackbarOnView(GroupUtils.findContentView(this), "Accommodation info updated");
                            }
                        }
                    }
                });

        shareLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        SnackbarUtils.showShortSnackbar(this,
                                "Your trip has been shared successfully");
                    }
                });

        // The result intent may be null; the image itself is read from
        // cameraImageUri. OutOfMemoryError is caught because decoding a full camera bitmap can
        // exceed the heap.
        photoLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        if (cameraImageUri != null) {
                            try {
                                // destinationPath is fixed, so every capture uses the same
                                // tmp1.jpg target in the image directory.
                                final String destinationPath = AppUtils.imageDirectory + "/tmp1.jpg";
                                final Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), cameraImageUri);
                                final boolean isImageSet = AppUtils.saveCompressedImage(this, cameraImageUri, bitmap, destinationPath);
                                if (isImageSet) {
                                    // A value of -1 means the photo was taken for a new entry. The
                                    // new-entry dialog then opens prefilled with the day
                                    // activity's name, location and takingPlaceFrom value, and
                                    // saveEntry stores the entry later. Otherwise the photo is
                                    // attached to the existing entry chosen in onEntrySelected.
                                    if (journalEntryId == -1) {
                                        final TravelDbHelper.DayActivity dayActivity = AppDatabase.DayPlanDao.findById(dayActivityId);
                                        JournalEntryDialogFragment.newEntryInstanceWithTitle(tripData.getDocumentId(), dayActivity.dayPlanId,
                                                dayActivityId, dayActivity.name,
                                                tripData.getPlan().findDayPlanByDate(dayActivityId).getStay().getLocation(), "",
                                                true, dayActivity.location, dayActivity.takingPlaceFrom)
                                                .show(getSupportFragmentManager(), "Add Journal Entry");
                                    }
                                    else {
                                        TripFileIo.saveTempImage(this, journalEntryId, 1);
                                        AppDatabase.PhotoDao.incrementPhotos(journalEntryId);

                                        // Reset so that the next capture starts a new entry
                                        // instead of adding to this one, unless onEntrySelected
                                        // picks an entry again.
                                        journalEntryId = -1;

                                        SnackbarUtils.showShortSnackbar(this, "Photo added successfully");
                                    }
                                }
                                else {
                                    // saveCompressedImage reported failure, so the path and URI
                                    // are logged before the user sees an error.
                                    timber.log.Timber.d("imgfile-exc -> path: " + destinationPath + " | " + cameraImageUri);
                                    AlertHelper.showMessage(this, "Error loading image",
                                            "There was a problem trying to load your photo image.");
                                }
                            }
                            catch (OutOfMemoryError ex) {
                                AlertHelper.showMessage(this, "Oops...",
                                        "Unable to apply image file. File is too big.");
                            }
                            catch (IOException ex) {
                                AlertHelper.showMessage(this, "Oops...", "Something went " +
                                        "wrong when trying to save file. " + ex.getMessage());
                            }
                        }
                    }
                });

        cameraPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), isGranted -> {
                    // prepareJournalPhoto receives this same launcher, so it can ask again if the
                    // permission is still needed. The URI it returns replaces cameraImageUri.
                    if (isGranted) {
                        cameraImageUri = AppUtils.prepareJournalPhoto(this,
                                photoLauncher, cameraPermissionLauncher);
                    }
                    else {
                        SnackbarUtils.showShortSnackbar(this,
                                "Unable to launch camera: Permission denied");
                    }
                });
    }

    /**
     * hideTitlebar sets FLAG_LAYOUT_NO_LIMITS, so the window layout may extend under the system
     * bars. The binding is re-created from the given layout's root; then the loading overlay is
     * shown and a placeholder icon fills the image view. The overlay stays visible until
     * hideLoading is called.
     */
    protected void bindLayout(ImageTextRowBinding layout, boolean hideTitlebar) {
        if (hideTitlebar) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        FontUtils.applyToActivity(this);
        binding = ImageTextRowBinding.bind(layout.getRoot());

        showLoading("Loading your trip. Please wait...");
        TripActions.showPlaceholderIcon(this, binding.imageView);
    }

    protected void bindTripTitle() {
        // cityName takes the trip's country. When the stored country is null, it is geocoded from
        // the first location.
        cityName = tripData.getTrip().country;
        if (cityName == null) {
            cityName = GeocodingHelper.getCountryName(this, tripData.getTrip().getFirstLocation());
        }

        // The locality comes from the stored city and falls back to geocoding the first location;
        // it may still be null.
        String suburb = tripData.getTrip().city;
        if (suburb == null) {
            suburb = GeocodingHelper.getLocality(this, tripData.getTrip().getFirstLocation());
        }

        String documentId = tripData.getDocumentId();
        // Strips a trailing ", <country>" from the document id for the title. For example, "Kyoto,
        // Japan" with country "Japan" becomes "Kyoto", while "Kyoto" alone is left as it is.
        final String tmp = ", " + cityName;
        if (documentId.endsWith(tmp)) {
            StringBuilder sb = new StringBuilder(documentId);
            sb.delete(documentId.length() - tmp.length(), documentId.length());

            documentId = sb.toString();
        }

        if (getTitleView() != null && getSubtitleView() != null) {
            getTitleView().setText(documentId);
            // The subtitle reads "Kyoto, Japan" when a locality exists, or just the country when
            // the locality is null.
            getSubtitleView().setText((suburb == null ? "" : suburb + ", ") + cityName);
        }

        // Search terms for the header photo: the country first, then the locality. If both are
        // null, the generic terms "travel" and "wanderlust" are used, so the lookup still has
        // terms.
        List<String> tags = new ArrayList<>();
        if (cityName != null) tags.add(cityName);
        if (suburb != null) tags.add(suburb);

        if (tags.isEmpty()) {
            tags.add("travel");
            tags.add("wanderlust");
        }

        final String[] mediaKeywords = new String[tags.size()];
        tags.toArray(mediaKeywords);

        // The photo is requested only when a subclass provides an image view. tripImageUri is
        // handed to the loader, and PlaceImageListener receives the result.
        if (getImageView() != null) {
            new RandomPhotoLoader(new ImagePickerOptions.ImagePickerOptionsBuilder()
                    .setActivity(this)
                    .setImageView(getImageView())
                    .setImageUri(tripImageUri)
                    .setSearchTerms(mediaKeywords)
                    .setOrientation(2)
                    .skipOnMobileData()
                    .setListener(new PlaceImageListener(this))
                    .build())
                    .load();
        }
    }

    /**
     * Reacts to a launch from the breakfast alarm, marked by the "ALARM_SOURCE_BREAKFAST_ALARM"
     * source extra, by showing the new-day greeting after a 1 s delay on the main thread. The
     * source extra is removed and the intent stored back for any source value, so a later
     * getIntent() no longer carries it.
     */
    protected void handleSourceIntent(Intent intent) {
        if (intent.hasExtra("source")) {
            final String source = intent.getStringExtra("source");
            if (source.equals("ALARM_SOURCE_BREAKFAST_ALARM")) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    NewDayTripGreetingDialog.newInstance()
                            .show(TripActivity.this.getSupportFragmentManager(), "New Day Greeting");

                }, 1000);
            }

            intent.removeExtra("source");
            setIntent(intent);
        }
    }

    public void closeDrawer() {
        drawerAdapter.openDrawer();
    }

    /**
     * Called when the user picks an existing journal entry to add a photo to. Both ids are stored
     * first, because the photo result handler reads them; then the camera flow starts.
     */
    public void onEntrySelected(long id, long activityId) {
        journalEntryId = id;
        dayActivityId = activityId;

        cameraImageUri = AppUtils.prepareJournalPhoto(this,
                photoLauncher, cameraPermissionLauncher);
    }

    /**
     * Stores a journal entry from the entry dialog. An id of -1 means a new entry: it is inserted
     * and linked to the day activity, the subclass's JournalEntryCallback is told, and the journal
     * badge is recounted. Any other id rewrites the existing row with its photo count raised by
     * the new photos; for example, an entry with 2 photos plus 3 new ones stores 5.
     */
    @Override
    public void saveEntry(long id, long dayPlanId, long dayActivityId, long timestamp, String title,
                          String description, LatLng coordinates, int photos) {
        if (id == -1) {
            // id is reassigned to the new row id, so saveTempImages below files the photos under
            // the inserted entry.
            id = AppDatabase.PhotoDao.insert(tripData.getTripId(), timestamp, title, description, photos, coordinates);
            AppDatabase.LinkDao.insert(id, dayActivityId);

            getJournalCallback().onEntrySaved(dayActivityId, dayPlanId);
            journalItem.withBadge(String.valueOf(AppDatabase.PhotoDao.countByTrip(tripPlanId)));
            drawerAdapter.updateItem(journalItem);
        }
        else {
            final TravelDbHelper.JournalEntry entry = AppDatabase.PhotoDao.findById(id);
            AppDatabase.PhotoDao.insertWithLocation(id, tripData.getTripId(), timestamp, title,
                    description, (entry.numPhotos + photos), coordinates);
        }

        // Runs for both new and existing entries, once the row exists, with the number of photos
        // added in this save.
        TripFileIo.saveTempImages(this, id, photos);
        SnackbarUtils.showSnackbarOnView(GroupUtils.findContentView(this), "Journal entry added successfully");
    }

    @Override
    public void onEntryClosed(long id, boolean hideActionbar) {

    }

    /**
     * Opens the entry dialog in edit mode for the given entry of this trip.
     */
    public void onEditEntry(long id) {
        JournalEntryDialogFragment.newEditInstance(tripData.getDocumentId(), id)
                .show(getSupportFragmentManager(), "Edit Journal Entry");
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        scheduleRatingPrompt();
    }

    public void scheduleRatingPrompt() {
        // Schedules a prompt only when none is pending for this instance, the trip data is loaded,
        // and the plan has no score yet.
        if (handler == null && tripData != null && !tripData.getPlan().hasScore()) {
            // the prompt is only scheduled on a random share of interactions
            if (AppUtils.randomInt(100) > 15) {
                // A randomInt(100) result of 15 or less skips scheduling for this interaction. A
                // later interaction can try again, because handler stays null.
                handler = new Handler(Looper.getMainLooper());
                // The delay is a random value between 80 000 and 200 000 ms taken from
                // randomIntInRange. The activity may be finished by then, so the check runs only
                // while it is still alive.
                handler.postDelayed(() -> {
                    if (AppUtils.isActivityAlive(this)) {
                        checkTripRating();
                    }

                }, AppUtils.randomIntInRange(80 * 1000, 200 * 1000));
            }
        }
    }

    private void checkTripRating() {
        // Does nothing when FirestoreManager reports no signed-in user. Otherwise the trip is
        // fetched, and TripRatingListener decides whether to ask for a rating.
        if (!FirestoreManager.isSignedIn()) {
            return;
        }

        Trip.getTripPriorToRating(tripPlanId, new TripRatingListener(this));
    }

    public void setupTripView() {
        // buildDrawer must come first, since showDrawerTip opens drawerAdapter.
        buildDrawer();
        showDrawerTip();
    }

    protected void buildDrawer() {
        // Builds the drawer and its header from tripData and database totals, so tripData and
        // tripPlanId must already be set. It assigns drawerAdapter, headerView, the vibrator and
        // every drawer item field that later callbacks update. The vibrator is fetched here, so
        // vibrate works only after this has run, which suits its only callers, the long-click
        // handlers.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Becomes the header profile's email line and names this screen's own view mode. It stays
        // "Default View" only on the default-view screen.
        String defaultLabel = "Default View";

        // The Default View description shows the current orientation name, the option that
        // clicking this item toggles on the default-view screen.
        defaultViewItem = GroupUtils
                .createIconBuilder(15, "Default View", R.drawable.
                        ic_baseline_trip_origin_24)
                .withDescription(PrefsUtils.TripViewingOptions.getOrientationName() + " orientation")
                .withDescriptionTextColor(Color.GRAY);

        mapViewItem = GroupUtils
                .createIconBuilder(16, "Map View", R.drawable.ic_travel_explore_black_24dp)
                .withSelectable(true);

        dayViewItem = GroupUtils
                .createIconBuilder(17, "Day View", R.drawable.ic_baseline_view_day_24)
                .withSelectable(true);

        timelineViewItem = GroupUtils
                .createIconBuilder(23, "Timeline View", R.drawable.ic_baseline_timeline_24)
                .withSelectable(true);

        // Called with refresh false because drawerAdapter is built further down. It must come
        // after the four items exist, since it renames them.
        updateViewModeItems(false);

        // Marks this screen's own mode as Active. Any instance that is none of the first three
        // classes falls to the else branch and marks Timeline View.
        if (this instanceof LoadTripDefaultViewActivity) {
            defaultViewItem
                    .withBadge("Active")
                    .withBadgeStyle(new BadgeStyle().withColorRes(R.color.primary_color).
                            withTextColor(Color.WHITE).withCornersDp(6));
        }
        else if (this instanceof LoadTripMapViewActivity) {
            mapViewItem
                    .withBadge("Active")
                    .withBadgeStyle(new BadgeStyle().withColorRes(R.color.primary_color).
                            withTextColor(Color.WHITE).withCornersDp(6));

            defaultLabel = "Map View";
        }
        else if (this instanceof LoadTripDayViewActivity) {
            dayViewItem
                    .withBadge("Active")
                    .withBadgeStyle(new BadgeStyle().withColorRes(R.color.primary_color).
                            withTextColor(Color.WHITE).withCornersDp(6));

            defaultLabel = "Day View";
        }
        else {
            timelineViewItem
                    .withBadge("Active")
                    .withBadgeStyle(new BadgeStyle().withColorRes(R.color.primary_color).
                            withTextColor(Color.WHITE).withCornersDp(6));

            defaultLabel = "Timeline View";
        }

        // The header profile shows the trip's document id as its name and the active mode label as
        // its email line.
        final ProfileDrawerItem profileItem = new ProfileDrawerItem()
                .withEmail(defaultLabel)
                .withName(tripData.getDocumentId())
                .withIcon(R.mipmap.travel_ace_gen_yellow);

        // The header starts with a placeholder background, which PlaceImageListener swaps for the
        // place photo when it loads.
        headerView = new AccountHeaderBuilder()
                .withActivity(this)
                .addProfiles(profileItem)
                .withHeaderBackground(R.drawable.ic_placeholder_image)
                .withHeaderBackgroundScaleType(ImageView.ScaleType.CENTER_CROP)
                .withTypeface(FontUtils.getRegularTypeface())
                .withTextColor(Color.WHITE)
                .build();

        // Whether the plan config has flight info decides both the Flight Info badge text and
        // its colour.
        final boolean hasFlightInfo = tripData.getPlan().getConfig().flightInfo != null;

        BadgeStyle breakfastStyle;
        if (hasFlightInfo) {
            breakfastStyle = new BadgeStyle()
                    .withColorRes(R.color.positive_vote_color).withTextColor(Color.WHITE).withCornersDp(6);
        }
        else {
            breakfastStyle = new BadgeStyle()
                    .withColorRes(R.color.neutral_color).withTextColor(Color.WHITE).withCornersDp(6);
        }

        // The Trip Stays badge uses the positive colour when at least one stop exists and the
        // neutral colour for zero stops.
        BadgeStyle staysStyle;
        if (tripData.getTrip().getStopCount() > 0) {
            staysStyle = new BadgeStyle()
                    .withColorRes(R.color.positive_vote_color).withTextColor(Color.WHITE).withCornersDp(6);
        }
        else {
            staysStyle = new BadgeStyle()
                    .withColorRes(R.color.neutral_color).withTextColor(Color.WHITE).withCornersDp(6);
        }

        // The journal and checklist counts set the first badges; their launchers later replace
        // them with the counts the child screens return.
        final int journalCount = AppDatabase.PhotoDao.countByTrip(tripPlanId);
        final int checklistCount = AppDatabase.ChecklistDao.countByTrip(tripPlanId);

        final BadgeStyle itemStyle = new BadgeStyle().withColorRes(R.color.positive_vote_color).withTextColor(Color.WHITE);
        final BadgeStyle overviewStyle = new BadgeStyle().withColorRes(R.color.red_color).withTextColor(Color.WHITE);

        // A value of -1 means no breakfast alarm, and the Breakfast description then reads "Set
        // time and alarm". Otherwise a value of, for example, 20 gives "Alarm 20 mins before".
        final int breakfastReminder = tripData.getTrip().getSettings().breakfastAlarmMinutesBefore;

        // The day activities total comes from the plan and the other seven from CostDao sums per
        // expense type. Overview shows all eight added together: for example, 100 of activities,
        // 400 of lodging and 250 of flights with nothing else give 750.
        final double foodCosts = tripData.getPlan().getTotalCost();
        final double transportCosts = AppDatabase.CostDao.sumByType(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.TRANSPORT);
        final double lodgingCosts = AppDatabase.CostDao.sumByType(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.LODGING);
        final double flightCosts = AppDatabase.CostDao.sumByType(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.FLIGHTS);
        final double groceryCosts = AppDatabase.CostDao.sumByType(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.GROCERIES);
        final double foodDiningCosts = AppDatabase.CostDao.sumByType(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.FOOD_AND_DINING);
        final double shoppingCosts = AppDatabase.CostDao.sumByType(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.SHOPPING);
        final double otherCosts = AppDatabase.CostDao.sumByType(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.OTHER);

        final double total = otherCosts + shoppingCosts + groceryCosts + foodDiningCosts + flightCosts + lodgingCosts + transportCosts + foodCosts;

        final TripActivity context = this;

        // Stable ids let updateItem find items by identifier. The numbers passed to
        // createIconBuilder become the identifiers that the two listeners below switch on.
        drawerAdapter = new DrawerBuilder()
                .withActivity(this)
                .withAccountHeader(headerView)
                .withHasStableIds(true)
                .addDrawerItems(GroupUtils.buildLabelWithIcon(this, "Trip View Mode"),
                        defaultViewItem,
                        mapViewItem,
                        dayViewItem,
                        timelineViewItem,
                        GroupUtils.buildLabelWithIcon(this, "Trip Preferences"),
                        breakfastItem = GroupUtils
                                .createIconBuilder(12, "Breakfast", R.drawable.ic_baseline_breakfast_dining_24)
                                .withDescription(breakfastReminder == -1 ?
                                        "Set time and alarm" : "Alarm " + breakfastReminder + " mins before")
                                .withDescriptionTextColor(0xFF999999)
                                .withBadge(tripData.getTrip().getSettings().describeBreakfast())
                                .withBadgeStyle(itemStyle),
                        flightInfoItem = GroupUtils.createIconBuilder(1, "Flight Info",
                                R.drawable.ic_flight_takeoff_black_24dp)
                                .withDescription("Record your flight details")
                                .withDescriptionTextColor(0xFF999999)
                                .withBadge(hasFlightInfo ? "Info Updated" : "Not Set")
                                .withBadgeStyle(breakfastStyle),
                        staysItem = GroupUtils
                                .createIconBuilder(21, "Trip Stays", R.drawable.ic_bed_black_24dp)
                                .withDescription("Accommodation info")
                                .withDescriptionTextColor(0xFF999999)
                                .withBadge(String.valueOf(tripData.getTrip().getStopCount()))
                                .withBadgeStyle(staysStyle),
                        transportItem = GroupUtils
                                .createIconBuilder(18, "Main Transport", R.drawable.ic_baseline_directions_transit_24)
                                .withDescription("How you want to go around")
                                .withDescriptionTextColor(0xFF999999)
                                .withBadge(tripData.getTrip().travelMode.getLabel())
                                .withBadgeStyle(itemStyle),
                        GroupUtils.buildLabelWithIcon(this, "Trip Tools"),
                        checklistItem = GroupUtils
                                .createIconBuilder(3, "Checklist", R.drawable.ic_baseline_assignment_turned_in_24)
                                .withBadge(String.valueOf(checklistCount))
                                .withBadgeStyle(itemStyle),
                        journalItem = GroupUtils
                                .createIconBuilder(4, "Trip Journal", R.drawable.ic_page_with_curl_black_24dp)
                                .withBadge(String.valueOf(journalCount))
                                .withBadgeStyle(itemStyle),
                        GroupUtils.createIconBuilder(22, "Explore this Travel Destination", R.drawable.ic_baseline_travel_explore_24),
                        GroupUtils.createIconBuilder(11, "Search this Area", R.drawable.ic_location_black_24dp),
                        GroupUtils.createIconBuilder(20, "Find Tours", R.drawable.ic_baseline_local_activity_24),
                        GroupUtils.createIconBuilder(27, "Shift Activities", R.drawable.ic_baseline_swap_vert_24),
                        GroupUtils.buildLabelWithIcon(this, "Expenditure"),
                        overviewItem = GroupUtils
                                .createIconBuilder(5, "Overview", R.drawable.ic_baseline_library_books_24)
                                .withBadge(CurrencyUtils.formatCurrencyWithoutCents(total))
                                .withBadgeStyle(overviewStyle.withCornersDp(6)),
                        flightsItem = GroupUtils
                                .createIconBuilder(6, "Flights Expenses", R.drawable.ic_flight_black_24dp)
                                .withBadge(CurrencyUtils.formatCurrencyWithoutCents(flightCosts))
                                .withBadgeStyle(itemStyle.withCornersDp(6)),
                        lodgingItem = GroupUtils
                                .createIconBuilder(7, "Lodging Expenses", R.drawable.ic_lodging_black_24dp)
                                .withBadge(CurrencyUtils.formatCurrencyWithoutCents(lodgingCosts))
                                .withBadgeStyle(itemStyle.withCornersDp(6)),
                        transportItemView = GroupUtils
                                .createIconBuilder(8, "Transport Expenses", R.drawable.ic_transport_black_24dp)
                                .withBadge(CurrencyUtils.formatCurrencyWithoutCents(transportCosts))
                                .withBadgeStyle(itemStyle.withCornersDp(6)),
                        dayActivitiesItem = GroupUtils
                                .createIconBuilder(9, "Day Activities Expenses", R.drawable.ic_baseline_coffee_24)
                                .withBadge(CurrencyUtils.formatCurrencyWithoutCents(foodCosts))
                                .withBadgeStyle(itemStyle.withCornersDp(6)),
                        groceriesItem = GroupUtils
                                .createIconBuilder(24, "Groceries Expenses", R.drawable.ic_groceries_black_24dp)
                                .withBadge(CurrencyUtils.formatCurrencyWithoutCents(groceryCosts))
                                .withBadgeStyle(itemStyle.withCornersDp(6)),
                        foodItem = GroupUtils
                                .createIconBuilder(25, "Food & Dining Expenses", R.drawable.ic_baseline_restaurant_24)
                                .withBadge(CurrencyUtils.formatCurrencyWithoutCents(foodDiningCosts))
                                .withBadgeStyle(itemStyle.withCornersDp(6)),
                        shoppingItem = GroupUtils
                                .createIconBuilder(26, "Shopping Expenses", R.drawable.ic_baseline_shopping_cart_24)
                                .withBadge(CurrencyUtils.formatCurrencyWithoutCents(shoppingCosts))
                                .withBadgeStyle(itemStyle.withCornersDp(6)),
                        otherItem = GroupUtils
                                .createIconBuilder(10, "Other Expenses", R.drawable.ic_shopping_black_24dp)
                                .withBadge(CurrencyUtils.formatCurrencyWithoutCents(otherCosts))
                                .withBadgeStyle(itemStyle.withCornersDp(6)),
                        GroupUtils.buildLabelWithIcon(this, "Other"),
                        (IDrawerItem) GroupUtils
                                .createIconBuilder(19, "Share Trip", R.drawable.ic_baseline_connect_without_contact_24)
                                .withDescription("Share trip with your travel mates")
                                .withDescriptionTextColor(0xFF666666))
                .withOnDrawerItemLongClickListener((view, position, drawerItem) -> {
                    // A long-press sets a view mode as this trip's default. Items 15, 16, 17 and
                    // 23 store "0" to "3", move the marker through updateViewModeItems, vibrate
                    // and show a confirmation; for example, a long-press on Map View stores "1".
                    // Other items are only deselected, and the press is always reported as
                    // handled.
                    final long selection = drawerItem.getIdentifier();
                    switch ((int) selection) {
                        case 15: //default
                            PrefsUtils.TripViewingOptions.setTripViewingOptions(tripPlanId, "0");
                            updateViewModeItems(true);

                            vibrate();
                            SnackbarUtils.showShortSnackbar(TripActivity.this,
                                    "Default View Mode has been set as default for this trip");
                            break;
                        case 16: //map view
                            PrefsUtils.TripViewingOptions.setTripViewingOptions(tripPlanId, "1");
                            updateViewModeItems(true);

                            vibrate();
                            SnackbarUtils.showShortSnackbar(TripActivity.this,
                                    "Map View Mode has been set as default for this trip");
                            break;
                        case 17: //day
                            PrefsUtils.TripViewingOptions.setTripViewingOptions(tripPlanId, "2");
                            updateViewModeItems(true);

                            vibrate();
                            SnackbarUtils.showShortSnackbar(TripActivity.this,
                                    "Day View Mode has been set as default for this trip");
                            break;
                        case 23: //timeline view
                            PrefsUtils.TripViewingOptions.setTripViewingOptions(tripPlanId, "3");
                            updateViewModeItems(true);

                            vibrate();
                            SnackbarUtils.showShortSnackbar(TripActivity.this,
                                    "Timeline View Mode has been set as default for this trip");
                            break;
                    }

                    // Clears the selection that a long-press leaves, whichever item was pressed.
                    drawerAdapter.deselect(selection);
                    return true;
                })
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
                    // Short clicks dispatch on the item identifier. Screens opened through a
                    // launcher refresh their badge on return, while Overview (5) and Search this
                    // Area (11) use plain startActivity and refresh nothing.
                    switch ((int) drawerItem.getIdentifier()) {
                        case 1:
                            FlightDetailsActivity.start(context, flightDetailsLauncher, tripPlanId);
                            break;
                        case 3:
                            CheckListActivity.launchFromActivity(context, checklistLauncher, tripPlanId);
                            break;
                        case 4:
                            TripJournalActivity.startWithLauncher(context, journalLauncher, tripPlanId);
                            break;
                        case 5:
                            final Intent overviewIntent = new Intent(context, ExpenditureActivity.class);
                            overviewIntent.putExtra("tripPlanId", tripPlanId);
                            startActivity(overviewIntent);
                            break;
                        case 6:
                            final Intent expensesIntent = new Intent(context, FlightExpensesActivity.class);
                            expensesIntent.putExtra("tripPlanId", tripPlanId);

                            flightExpensesLauncher.launch(expensesIntent);
                            break;
                        case 7:
                            final Intent lodgingIntent = new Intent(context, LodgingExpensesActivity.class);
                            lodgingIntent.putExtra("tripPlanId", tripPlanId);

                            lodgingLauncher.launch(lodgingIntent);
                            break;
                        case 8:
                            final Intent transportIntent = new Intent(context, TransportExpensesActivity.class);
                            transportIntent.putExtra("tripPlanId", tripPlanId);

                            transportLauncher.launch(transportIntent);
                            break;
                        case 9:
                            final Intent foodIntent = new Intent(context, DayActivitiesExpensesActivity.class);
                            foodIntent.putExtra("tripPlanId", tripPlanId);

                            dayActivitiesLauncher.launch(foodIntent);
                            break;
                        case 10:
                            final Intent otherIntent = new Intent(context, OtherExpensesActivity.class);
                            otherIntent.putExtra("tripPlanId", tripPlanId);

                            otherLauncher.launch(otherIntent);
                            break;
                        case 11:
                            // The search starts from the trip's first location.
                            final Intent searchIntent = new Intent(context, PlaceSearchActivity.class);
                            searchIntent.putExtra("location", tripData.getTrip().getFirstLocation());
                            startActivity(searchIntent);
                            break;
                        // Breakfast editor. Its callback stores and applies the new settings only
                        // when the hour, the minute, the alarm lead time or the daily flag differs
                        // from the current value.
                        case 12: {
                            final ItineraryBuilder.Trip.TripSettings settings = tripData.getTrip().getSettings();
                            final BreakfastAlarmDialog dialog = BreakfastAlarmDialog.newInstance(tripData.getDocumentId(),
                                    settings, (hour, minute, before, isDaily) -> {
                                        if (settings.breakfastHour != hour || settings.breakfastMinute != minute ||
                                                settings.breakfastAlarmMinutesBefore != before || settings.breakfastAlarmDaily != isDaily) {
                                            //breakfast time changed
                                            AppDatabase.TripPlanDao.setBreakfastStart(tripPlanId, hour, minute);
                                            AppDatabase.TripPlanDao.setAlarm(tripPlanId, before, isDaily);
                                            // The in-memory settings are updated as well, so the
                                            // badge text and the next opening of the dialog show
                                            // the new values.
                                            settings.setBreakfast(hour, minute);
                                            settings.breakfastAlarmMinutesBefore = before;
                                            settings.breakfastAlarmDaily = isDaily;

                                            breakfastItem
                                                    .withBadge(settings.describeBreakfast())
                                                    .withDescription(before == -1 ?
                                                            "Set time and alarm" : "Alarm " + before + " mins before");
                                            drawerAdapter.updateItem(breakfastItem);

                                            // An alarm is scheduled only when a lead time is set,
                                            // and -1 skips it. The plan row is read again, so the
                                            // scheduler sees the values just stored.
                                            if (before != -1) {
                                                ScheduledTaskRunner.AlarmScheduler.scheduleBreakfastAlarm(context, AppDatabase.TripPlanDao.findTrip(tripPlanId));
                                            }

                                            // Lets the subclass redraw the itinerary with the new
                                            // breakfast time.
                                            refreshItinerary();
                                        }

                                        // This check runs whether or not anything changed. On
                                        // Android 12 (API 31) and later, if exact alarms are not
                                        // allowed, the user is offered the system settings screen.
                                        // Otherwise a saved message appears when channel
                                        // notifications are on, and a prompt to enable them
                                        // appears when they are off.
                                        final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                                                !alarmManager.canScheduleExactAlarms()) {
                                            AlertHelper.showYesNoConfirmWithLabel(context, "Breakfast Alarm",
                                                    "<font color='#FF0000'>Unable to schedule breakfast alarm.</font>" +
                                                            "<br><br>Please allow TravelAce to schedule alarms for you by granting alarms permission.",
                                                    "Open Settings", ()-> {
                                                        startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
                                                    });
                                        }
                                        else {
                                            //permission already given or SDK < 31
                                            if (AppUtils.areChannelNotificationsOn(this)) {
                                                SnackbarUtils.showShortSnackbar(TripActivity.this, "Breakfast time saved successfully");
                                            }
                                            else {
                                                AlertHelper.showYesNoSimple(this, "TravelAce Notifications",
                                                        "Notifications for TravelAce are currently disabled. Without this permission, alarm " +
                                                                "notifications will <b><u>not</u></b> be sent.<br><br>Would you like to enable them now?",
                                                        (dialogInterface, which) -> AppUtils.openNotificationSettings(this));
                                            }
                                        }
                                    });
                            dialog.show(getSupportFragmentManager(), "Breakfast Editor");
                            break;
                        }
                        // On the default-view screen this toggles the orientation after
                        // confirmation and recreates the activity to apply it. The dialog names
                        // Horizontal when the stored option is "0" and Vertical otherwise. On any
                        // other screen it opens the default view instead.
                        case 15: //default view orientation
                            if (TripActivity.this instanceof LoadTripDefaultViewActivity) {
                                AlertHelper.buildYesNoDialog(this, "Trip Orientation",
                                        "Change trip orientation to <b>" +
                                                (PrefsUtils.TripViewingOptions.getOrientationViewingOptions().equals("0") ? "Horizontal" : "Vertical") +
                                                "</b>?", "Yes", (dialogInterface, which) -> {
                                            PrefsUtils.TripViewingOptions.toggleOrientationViewingOptions();
                                            recreate();
                                        })
                                        .show();
                            }
                            else {
                                openActivityForTrip(LoadTripDefaultViewActivity.class);
                            }
                            break;
                        case 16: //map view
                            // Opens the map view unless this screen already is the map view. Day
                            // view and timeline view follow the same pattern.
                            if (!(TripActivity.this instanceof LoadTripMapViewActivity)) {
                                openActivityForTrip(LoadTripMapViewActivity.class);
                            }
                            else {
                                SnackbarUtils.showShortSnackbar(this, "Trip view mode already set to Map View");
                            }
                            break;
                        case 17: //day view
                            if (!(TripActivity.this instanceof LoadTripDayViewActivity)) {
                                openActivityForTrip(LoadTripDayViewActivity.class);
                            }
                            else {
                                SnackbarUtils.showShortSnackbar(this, "Trip view mode already set to Day View");
                            }
                            break;
                        // Changing the main transport shows a warning first, then a list of all
                        // travel modes with the current one preselected. defaultSelection stays
                        // -1, with nothing preselected, if no mode matches.
                        case 18: //main transport
                            AlertHelper.showConfirmDialog(this, "Main Transport Selection",
                                    "Please note that changing the transport method will affect " +
                                            "all the itinerary's estimated times of departure and arrivals " +
                                            "for each activity of all day plans.", () -> {
                                        int defaultSelection = -1, i = 0;

                                        final List<String> options = new ArrayList<>();
                                        for (ItineraryBuilder.Trip.TravelMode travelMode : ItineraryBuilder.Trip.TravelMode.values()) {
                                            if (travelMode == tripData.getTrip().travelMode) {
                                                defaultSelection = i;
                                            }

                                            options.add(travelMode.getLabel());
                                            i++;
                                        }

                                        final String[] strArray = new String[options.size()];
                                        options.toArray(strArray);

                                        AlertHelper.showListDialog(this, "Main Transport Selection",
                                                "Change your currently selected means of transport (" +
                                                        tripData.getTrip().travelMode.getLabel() + ")", strArray,
                                                defaultSelection, (dialog, itemView, which, text) -> {
                                                    // The chosen index is applied to two separate
                                                    // TravelMode enums, one in memory and one in
                                                    // storage. This works only while both enums list
                                                    // their constants in the same order.
                                                    tripData.getTrip().travelMode = ItineraryBuilder.Trip.TravelMode.values()[which];
                                                    AppDatabase.TripService.setTravelMode(tripData.getTripId(),
                                                            TravelDbHelper.TripPlan.TravelMode.values()[which]);

                                                    // The stored day-plan links for the trip are deleted
                                                    // and every day plan's route is cleared, even when
                                                    // the same mode is picked again.
                                                    AppDatabase.DayDao.DayPlanLinkDao.deleteByTrip(tripData.getTripId());

                                                    for (Itinerary.DayPlan dayPlan : tripData.getPlan().getDayPlans()) {
                                                        dayPlan.clearRoute();
                                                    }

                                                    // Only subclasses that implement
                                                    // TransportChangeCallback are asked about removing
                                                    // activities; a yes passes true and a no passes
                                                    // false.
                                                    if (TripActivity.this instanceof TransportChangeCallback) {
                                                        AlertHelper.showYesNoDialog(this, "Change Transport",
                                                                "Remove activities which have shifted out of end-of-day?" +
                                                                        "<br><br><small><font color='#666'><b>Tip:</b> You can skip this option " +
                                                                        "and manually delete activities later on. Once activities are removed, they cannot be brought back.</font></small>",
                                                                (yesDialog, yesWhich) -> {
                                                                    ((TransportChangeCallback) TripActivity.this).removeShiftedActivities(true);
                                                                }, (noDialog, noWhich) -> {
                                                                    ((TransportChangeCallback) TripActivity.this).removeShiftedActivities(false);
                                                                });
                                                    }

                                                    transportItem.withBadge(tripData.getTrip().travelMode.getLabel());
                                                    drawerAdapter.updateItem(transportItem);
                                                    return true;
                                                });
                                    });

                            break;
                        case 19:
                            // Shared with Find Tours: the row is loaded once and then reused.
                            if (shareLink == null) {
                                shareLink = AppDatabase.TripPlanDao.findTrip(tripData.getTripId());
                            }

                            TripActions.onShareTripClicked(this, shareLauncher, shareLink);
                            break;
                        case 20:
                            if (shareLink == null) {
                                shareLink = AppDatabase.TripPlanDao.findTrip(tripData.getTripId());
                            }

                            TripActions.openToursSearch(this, shareLink);
                            break;
                        case 21:
                            // The stays result goes to stayLocationsLauncher, which refreshes the
                            // description and the trip data.
                            StayLocationsActivity.startWithLauncher(this, stayLocationsLauncher, tripPlanId);
                            break;
                        case 22:
                            // Passes the city, the country, the current header photo URI and the
                            // header image view, which is null unless a subclass supplies one.
                            TravelDestinationActivity.launch(this, new TravelDestinationAdapter.Destination(
                                            tripData.getTrip().city, tripData.getTrip().country,
                                            tripImageUri), getImageView());
                            break;
                        case 23: //timeline view
                            if (!(TripActivity.this instanceof LoadTripTimelineViewActivity)) {
                                openActivityForTrip(LoadTripTimelineViewActivity.class);
                            }
                            else {
                                SnackbarUtils.showShortSnackbar(this, "Trip view mode already set to Timeline View");
                            }
                            break;
                        case 24:
                            final Intent groceryIntent = new Intent(context, GroceryExpensesActivity.class);
                            groceryIntent.putExtra("tripPlanId", tripPlanId);

                            groceryLauncher.launch(groceryIntent);
                            break;
                        case 25:
                            final Intent foodExpensesIntent = new Intent(context, FoodDiningExpensesActivity.class);
                            foodExpensesIntent.putExtra("tripPlanId", tripPlanId);

                            foodLauncher.launch(foodExpensesIntent);
                            break;
                        case 26:
                            final Intent shoppingIntent = new Intent(context, ShoppingExpensesActivity.class);
                            shoppingIntent.putExtra("tripPlanId", tripPlanId);

                            shoppingLauncher.launch(shoppingIntent);
                            break;
                        case 27:
                            // After activities are shifted, the same screen class is reopened for
                            // this trip and the current screen finishes, which reloads the
                            // itinerary.
                            ShiftActivitiesDialog dlg = ShiftActivitiesDialog.newInstance(tripPlanId, () ->
                                    openActivityForTrip(this.getClass()));

                            dlg.show(getSupportFragmentManager(), "Shift Activities Dialog");
                            break;
                    }

                    return true;
                })
                .withCloseOnClick(true)
                .withTranslucentStatusBar(true)
                .withTranslucentNavigationBar(true)
                .withActionBarDrawerToggle(true)
                .withActionBarDrawerToggleAnimated(true)
                .build();
    }

    /**
     * Runs only when AppUtils.randomInt(10) returns 0. The first qualifying time, after 5 s and
     * then 1 s more, it highlights the drawer with a tap target and saves the flag so the tip is
     * not shown again. Later qualifying times only call drawerAdapter.openDrawer().
     */
    protected void showDrawerTip() {
        if (AppUtils.randomInt(10) == 0) {
            if (!PrefsUtils.getSettingBoolean("showLoadTripDrawerTipOnce", false)) {
                // The tip waits 5 s, opens the drawer, then waits 1 s more before highlighting it.
                // Each delayed step first checks that the activity is still alive.
                final Handler drawerHandler = new Handler(Looper.getMainLooper());
                drawerHandler.postDelayed(() -> {
                    if (AppUtils.isActivityAlive(this)) {
                        drawerAdapter.openDrawer();
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> {
                            if (AppUtils.isActivityAlive(this)) {
                                TapTargetView.showFor(this,
                                        TipHelper.styleTapTarget(this,
                                                TapTarget.forView(drawerAdapter.getSlider(), "Drawer Menu",
                                                Html.fromHtml("Do more with your trip! In here you will find other preferences " +
                                                "that you might need to use or modify regarding your trip, such as <b>Breakfast alarm</b>, " +
                                                "<b>Flight Info</b>, <b>Lodging Expenses</b> and much others...")))
                                                .targetRadius(150).transparentTarget(true));

                                // The flag is saved only after the tip has been shown. If the
                                // activity dies during either delay, the tip can still appear on a
                                // later qualifying run.
                                PrefsUtils.saveBooleanNow("showLoadTripDrawerTipOnce", true);
                            }
                        }, 1000);
                    }
                }, 5000);
            }
            else {
                drawerAdapter.openDrawer();
            }
        }
    }

    public void showLoading(String message) {
        // The update is posted to the content layout, so it runs on the UI thread. The message is
        // parsed as HTML, so tags such as <b> are rendered.
        binding.contentLayout.post(() -> {
            binding.titleText.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.contentLayout.requestLayout();
        });
    }

    public void hideLoading() {
        // Also posted to the same view, so a hideLoading issued right after showLoading runs after
        // it and leaves the overlay hidden.
        binding.contentLayout.post(() -> binding.contentLayout.setVisibility(View.GONE));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the ids saved in onSaveInstanceState, so a photo result that arrives after
        // recreation still goes to the right journal entry and day activity.
        if (savedInstanceState != null) {
            journalEntryId = savedInstanceState.getLong("journalEntryId");
            dayActivityId = savedInstanceState.getLong("dayActivityId");
        }

        registerResultLaunchers();

        // Back always finishes with RESULT_OK, so a screen that launched this one for a result
        // sees success on every back press.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("journalEntryId", journalEntryId);
        outState.putLong("dayActivityId", dayActivityId);
    }

    /**
     * Receives each new journal entry from saveEntry once the entry has been inserted.
     */
    protected abstract JournalEntryCallback getJournalCallback();

    /**
     * refreshTripData runs after the stays change, and refreshItinerary runs after the breakfast
     * settings change.
     */
    public abstract void refreshTripData();
    public abstract void refreshItinerary();

    public interface JournalEntryCallback {
        void onEntrySaved(long dayActivityId, long dayPlanId);
    }

    /**
     * Optional for subclasses. The transport change flow checks for it with instanceof and passes
     * on the user's choice about removing activities that shifted past the end of the day.
     */
    public interface TransportChangeCallback {
        void removeShiftedActivities(boolean removeFromDayPlan);
    }
}
