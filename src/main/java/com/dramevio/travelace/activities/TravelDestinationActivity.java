/*
 * Shows one travel destination as a six-page tabbed screen with a navigation drawer, a speed-dial
 * button and a timed subscription prompt. onCreate reads the destination and an optional viewport
 * from the intent or from saved state, then finds a location from an extra, the viewport centre or
 * geocoding. After that it builds the pager, drawer and speed dial, and may jump to a tab or
 * feature after a delay. Search screens started through the registered launchers return places,
 * which the pin methods write into the destination's planner; they then refresh the planner page
 * and badge and set plannerModified. The back handler turns that flag and any created trip into
 * the activity result.
 */
package com.dramevio.travelace.activities;

import app.adapters.TravelDestinationAdapter;
import app.database.AppDatabase;
import app.database.TravelDbHelper;
import app.ui.binding.ActivityTravelDestinationBinding;
import app.ui.binding.UpsellBinding;
import trip.planner.ui.DestinationMediaFragment;
import trip.planner.ui.NewTripBottomSheet;
import trip.planner.ui.PlaceSearchFragment;
import trip.planner.ui.PlannerFragment;
import trip.planner.ui.ToursFragment;
import trip.planner.ui.TravelDestinationFragment;
import trip.planner.ui.TravelGuideFragment;
import app.imagery.GeocodingHelper;
import app.imagery.PlacesHelper;
import app.travel.PrefsUtils;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;
import app.dialog.CreateTripSheet;
import app.dialog.DirectionsBottomSheet;
import app.util.AppUtils;
import app.util.CityData;
import app.util.AlertHelper;
import app.util.SnackbarUtils;
import app.util.StringUtils;
import app.util.TipHelper;
import app.util.TripActions;
import app.util.FontUtils;
import app.util.GroupUtils;

import com.mikepenz.materialdrawer.model.ProfileDrawerItem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.transition.TransitionManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.placesearch.PlaceSearchActivity;
import com.dramevio.travelace.activities.restaurantsearch.RestaurantSearchActivity;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;
import com.dramevio.travelace.business.firestore.travelpeers.TravelWishList;
import com.dramevio.travelace.dialogs.TravelAceDialogBase;
import com.dramevio.travelace.ui.ActivityCardBinder;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TravelDestinationActivity extends AppCompatActivity implements TravelAceDialogBase.DialogActionListener, NewTripBottomSheet.OnTripOptionSelectedListener {

    /**
     * Intent and saved-state key for the destination parcelable. The launch methods write it, and
     * onCreate and onSaveInstanceState read it back under the same name.
     */
    private static final String EXTRA_TRAVEL_DESTINATION = "travelDestination";
    /**
     * Tip preferences are read with a default of true and saved as false once the tip has run, so
     * a fresh install shows each tip once.
     */
    private static final String TIP_TUTORIAL_TOGGLE_WISH_LIST_BOOKMARK = "travel_wish_list_toggle_bookmark_tip_not_shown";
    private static final String TIP_TUTORIAL_TOGGLE_DRAWER = "travel_destinations_drawer_tip_not_shown";
    /**
     * Feature ids understood by tabIndex and by the feature switch in onCreate. Any string
     * tabIndex does not list maps to the Info tab.
     */
    private static final String TAB_AI_GUIDE = "tab_ai_guide";
    private static final String TAB_FIND_TOURS = "tab_find_tours";
    private static final String TAB_PHOTO_GALLERY = "tab_photo_gallery";
    private static final String TAB_THINGS_TO_DO = "tab_things_to_do";
    private static final String TAB_PLANNER = "tab_planner";
    /**
     * Once this is true, onCreate skips the disclaimer dialog and calls showTips directly.
     */
    private static final String DISCLAIMER_PREF = "TravelDestinationsLegalDisclaimerAccepted";
    private static final String EXTRA_FEATURE = "feature";
    /**
     * Written only in onSaveInstanceState. onCreate hands it to setupViewPager as the page to
     * return to after recreation.
     */
    private static final String KEY_VIEW_PAGER_CURRENT_ITEM = "viewPagerCurrentItem";
    private static final String KEY_VIEWPORT = "viewport";

    // Tab indexes for quick navigation from intents
    private static final int TABINDEX_INFO = 0;
    /**
     * These positions must match the order of DestinationPagerAdapter.tabTitles, the cases in
     * createFragment and the literal cases in PageChangeListener. If one is reordered without the
     * others, the wrong fragment is shown or the casts in the lookup helpers fail.
     */
    private static final int TABINDEX_THINGS_TO_DO = 1;
    private static final int TABINDEX_AI_GUIDE = 2;
    private static final int TABINDEX_PHOTO_GALLERY = 3;
    private static final int TABINDEX_FIND_TOURS = 4;
    private static final int TABINDEX_PLANNER = 5;

    /**
     * Evaluated at construction through tabIndex, giving TABINDEX_PLANNER (5). It is used for the
     * badge, tab jumps and the tip check.
     */
    private final int plannerTabIndex = tabIndex(TAB_PLANNER);

    /**
     * Set once in onCreate from the intent or saved state and cleared in onDestroy. Most methods
     * dereference it without a null check, so they must run between those two points.
     */
    private TravelDestinationAdapter.Destination destination;
    /**
     * Result of loadPlanner, which may be null until getOrCreatePlanner(true) inserts a row.
     * ensureLocation back-fills its location when it has none.
     */
    private TravelDbHelper.TravelDestinationPlanner destinationPlanner;
    /**
     * Starts from the "location" extra or the viewport centre; otherwise it is filled
     * asynchronously by geocoding. The search actions wait for it through runWhenLocated.
     */
    private LatLng location;
    /**
     * Bounds from the intent or saved state. The planner-trip path of the speed dial can derive it
     * later if it is still null.
     */
    private LatLngBounds viewport;
    private TravelWishList wishList;
    private MenuItem wishListMenuItem;
    /**
     * Non-null once a trip has been created through tripLauncher. The back handler returns it as
     * the result, adding plannerModified when that flag is set.
     */
    private Intent tripResultIntent;
    /**
     * Null until the upsell stub is inflated for the first time. Later prompts reuse the same
     * bound views.
     */
    private UpsellBinding upsellBinding;
    /**
     * Holds the pending upsell prompt. onPause and onDestroy cancel whatever handler is stored
     * here and then clear the field.
     */
    private Handler delayHandler;
    /**
     * The value -1 means no prompt has been scheduled yet. scheduleUpsell uses this to choose a
     * first delay of 60 or 150 s instead of the 5-minute repeat.
     */
    private long upsellDelayMillis = -1;

    private com.mikepenz.materialdrawer.Drawer drawer;
    private com.mikepenz.materialdrawer.AccountHeader accountHeader;
    private ActivityTravelDestinationBinding binding;
    private ActivityResultLauncher<Intent> tripLauncher;
    private ActivityResultLauncher<Intent> accommodationLauncher;
    private ActivityResultLauncher<Intent> carRentalLauncher;
    private ActivityResultLauncher<Intent> placeLauncher;
    private ActivityResultLauncher<Intent> foodLauncher;

    /**
     * Type of the most recent pin. applyPinnedPlace passes it with pinnedPlaceId to the planner
     * fragment.
     */
    private TravelDbHelper.TravelDestinationSavedPlace.PlaceType lastPinType;
    /**
     * Id of the newest saved place waiting to be shown in the planner; -1 means nothing is
     * pending.
     */
    private long pinnedPlaceId = -1;
    /**
     * Set by every successful pin and by markPlannerModified, and never reset. The back handler
     * reports it in the result.
     */
    private boolean plannerModified = false;
    /**
     * Counts geocode retries in putLocationExtras. Once it reaches 1, the trip screen opens
     * without location extras.
     */
    private int locationRetryCount = 0;

    /**
     * Registers the inflate listener and then returns the stub, so upsellBinding is only set once
     * the caller calls inflate() on the result. scheduleUpsell does this only when upsellBinding
     * is still null.
     */
    private ViewStub getUpsellStub() {
        binding.upsellStub.setOnInflateListener((stub, inflated) -> {
            upsellBinding = UpsellBinding.bind(inflated);
            FontUtils.applyTypeface(upsellBinding.getRoot());

            // Runs at inflation time, so destination must still be set. Html.fromHtml renders the
            // bold tags.
            String text = String.format(
                    "Like what you're reading? Get unlimited access to travel information for hundreds of Travel Destinations, including <b>%s</b>, <b>%s</b>.",
                    destination.cityName, destination.country);
            upsellBinding.message.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));

            Button unlockButton = upsellBinding.unlockButton;
            // The first tap fills the feature list, animates it into view and hides the unlock
            // button. scheduleUpsell restores both before showing the prompt again.
            unlockButton.setOnClickListener(v -> {
                String featuresText = "Features include:<br><br>" +
                        " \u27A4 General Travel Information, including driving side, electrical " +
                        "socket types, climate (rainfall/temperature data per month), travel costs, etc...<br><br>" +
                        " \u27A4 Things to Do, Attractions, Restaurants etc...<br><br>" +
                        " \u27A4 AI Guide - an AI-powered travel research assistant<br><br>" +
                        " \u27A4 Media Gallery<br><br>" +
                        " \u27A4 Quick access to Tours using your favourite tours portal<br><br>" +
                        " \u27A4 Find Accommodations & Car Rental Companies<br><br>" +
                        " \u27A4 Planner - pin your favourite places, activities, accommodations and other stuff to your destination planner<br><br>" +
                        " \u27A4 No more promo pop-ups and annoying ads<br>";

                upsellBinding.featuresText.setText(Html.fromHtml(featuresText, Html.FROM_HTML_MODE_LEGACY));
                TransitionManager.beginDelayedTransition(upsellBinding.getRoot());
                unlockButton.setVisibility(View.GONE);
                upsellBinding.featuresLayout.setVisibility(View.VISIBLE);
            });
        });

        return binding.upsellStub;
    }

    /**
     * Starts the screen without a result. With a shared element, the scene transition uses the
     * transition name from resources, so the view it animates to here must carry the same name.
     */
    public static void launch(@NonNull Activity activity,
                              @NonNull TravelDestinationAdapter.Destination destination,
                              @Nullable View sharedElement) {
        Intent intent = new Intent(activity, TravelDestinationActivity.class)
                .putExtra(EXTRA_TRAVEL_DESTINATION, destination);

        if (sharedElement == null) {  // No transition
            activity.startActivity(intent);
        } else {    // Activity transition
            String transitionName = activity.getResources().getString(R.string.transition_travel_destination);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, transitionName);
            activity.startActivity(intent, options.toBundle());
        }
    }

    /**
     * Reverse-geocodes the point into a names array and passes element 1 as the first Destination
     * argument and element 0 as the second, with no photo. The point itself is not forwarded, so
     * the new screen geocodes again by name. A null result shows an alert and launches nothing.
     */
    public static void launchForLocation(@NonNull Activity activity,
                                         @NonNull LatLng location) {
        String[] locationNames = GeocodingHelper.getLocationNames(activity, location);
        if (locationNames == null) {
            AlertHelper.showMessage(activity, "Explore Location", "Failed to get location details.");
            return;
        }

        TravelDestinationAdapter.Destination destination = new TravelDestinationAdapter.Destination(locationNames[1], locationNames[0], null);
        launch(activity, destination, null);
    }

    /**
     * Same as launch, but it goes through the caller's launcher, so the caller receives what the
     * back handler sets: the trip extras and/or plannerModified.
     */
    public static void launchForResult(@NonNull Activity activity,
                                       @NonNull ActivityResultLauncher<Intent> launcher,
                                       TravelDestinationAdapter.Destination destination,
                                       View sharedElement) {
        Intent intent = new Intent(activity, TravelDestinationActivity.class)
                .putExtra(EXTRA_TRAVEL_DESTINATION, destination);

        if (sharedElement == null) {  // No transition
            launcher.launch(intent);
        } else {    // Activity transition
            String transitionName = activity.getResources().getString(R.string.transition_travel_destination);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, transitionName);
            launcher.launch(intent, options);
        }
    }

    /**
     * Also puts viewport, location and a feature id into the intent. A null launcher starts the
     * screen plainly; a non-null one delivers the result back. onCreate acts on the feature 2 s
     * after creation.
     */
    public static void launchWithFeature(@NonNull Activity activity,
                                         @Nullable ActivityResultLauncher<Intent> launcher,
                                         @NonNull TravelDestinationAdapter.Destination destination,
                                         LatLngBounds viewport,
                                         LatLng location,
                                         @Nullable View sharedElement,
                                         @Nullable String feature) {
        Intent intent = new Intent(activity, TravelDestinationActivity.class)
                .putExtra(EXTRA_TRAVEL_DESTINATION, destination)
                .putExtra(KEY_VIEWPORT, viewport)
                .putExtra("location", location)
                .putExtra(EXTRA_FEATURE, feature);

        if (launcher == null) { // regular intent
            if (sharedElement == null) {  // No transition
                activity.startActivity(intent);
            } else {    // Activity transition
                String transitionName = activity.getResources().getString(R.string.transition_travel_destination);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, transitionName);
                activity.startActivity(intent, options.toBundle());
            }
        } else {    // for result
            if (sharedElement == null) {  // No transition
                launcher.launch(intent);
            } else {    // Activity transition
                String transitionName = activity.getResources().getString(R.string.transition_travel_destination);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, transitionName);
                launcher.launch(intent, options);
            }
        }
    }

    /**
     * Element 0 of buildLonelyPlanetUrl (the city path) and element 1 (the site link ending in the
     * country segment) go to TravelGuideWebActivity.startGuide, with the city in small HTML text
     * in the title.
     */
    private void openLonelyPlanetGuide() {
        String[] urlData = buildLonelyPlanetUrl();
        String link = urlData[1];
        String title = "Lonely Planet <small>" + destination.cityName + "</small>";
        TravelGuideWebActivity.startGuide(this, urlData[0], title, link, "-", null);
    }

    /**
     * Uses a fixed search link plus the city name, so it needs no per-country mapping. The extra
     * parameter array is passed through to startGuide.
     */
    private void openTripAdvisor() {
        String link = "https://www.tripadvisor.com/Search?q=";
        String title = "Trip Advisor <small>" + destination.cityName + "</small>";
        TravelGuideWebActivity.startGuide(this, destination.cityName, title, link, "-", new String[]{"ssrc=A"});
    }

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, which is why
     * onCreate calls this early. Every launcher ignores results that are not OK and intents with
     * no data.
     */
    private void registerResultLaunchers() {

        // Copies only the trip title and plan id into a fresh result intent, with the plan id
        // defaulting to -1, so the back handler can return them to this screen's caller.
        tripLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            tripResultIntent = new Intent();
                            tripResultIntent.putExtra("tripTitle", intent.getStringExtra("tripTitle"));
                            tripResultIntent.putExtra("tripPlanId", intent.getLongExtra("tripPlanId", -1L));

                            SnackbarUtils.showShortSnackbarAnchored(
                                    TravelDestinationActivity.this, "Your trip has been created", binding.speedDial);
                        }
                    }
                }
        );

        // A single pick arrives as "accommodationDetails". If that extra is absent, the list extra
        // is pinned instead. The type is always ACCOMMODATION rather than being inferred.
        accommodationLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            PlaceResult selectedAccommodation = intent.getParcelableExtra("accommodationDetails");
                            if (selectedAccommodation == null)
                                pinPlaceListWithType(intent.getParcelableArrayListExtra("accommodationDetailsList"), TravelDbHelper.TravelDestinationSavedPlace.PlaceType.ACCOMMODATION);
                            else
                                pinPlaceWithType(selectedAccommodation, TravelDbHelper.TravelDestinationSavedPlace.PlaceType.ACCOMMODATION);
                        }
                    }
                }
        );

        // Same single-or-list pattern as accommodation, with the type fixed to CAR_RENTAL.
        carRentalLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            PlaceResult selectedCarRental = intent.getParcelableExtra("carRentalDetails");
                            if (selectedCarRental == null)
                                pinPlaceListWithType(intent.getParcelableArrayListExtra("carRentalDetailsList"), TravelDbHelper.TravelDestinationSavedPlace.PlaceType.CAR_RENTAL);
                            else
                                pinPlaceWithType(selectedCarRental, TravelDbHelper.TravelDestinationSavedPlace.PlaceType.CAR_RENTAL);

                        }
                    }
                }
        );

        // Unlike the other launchers, the type is not fixed here. pinPlace and pinPlaceList infer
        // it from the place types through resolveCategory.
        placeLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            PlaceResult selectedPlace = intent.getParcelableExtra("selectedPlaceDetails");
                            if (selectedPlace == null)
                                pinPlaceList(intent.getParcelableArrayListExtra("selectedPlaceDetailsList"));
                            else
                                pinPlace(selectedPlace);
                        }
                    }
                }
        );

        // Same single-or-list pattern, with the type fixed to FOOD_OUTLET.
        foodLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            PlaceResult selectedFoodOutlet = intent.getParcelableExtra("foodOutletDetails");
                            if (selectedFoodOutlet == null)
                                pinPlaceListWithType(intent.getParcelableArrayListExtra("foodOutletDetailsList"), TravelDbHelper.TravelDestinationSavedPlace.PlaceType.FOOD_OUTLET);
                            else
                                pinPlaceWithType(selectedFoodOutlet, TravelDbHelper.TravelDestinationSavedPlace.PlaceType.FOOD_OUTLET);

                        }
                    }
                }
        );
    }

    /**
     * If location is null, geocodes "city country" asynchronously; success stores it in the field,
     * in the planner if the planner has none, and in the pager adapter. Both success and failure
     * call the callback, so callers must check location again. If location is already known, it
     * only back-fills the planner and never calls the callback; putLocationExtras passes a
     * callback only when location is null.
     */
    private void ensureLocation(Callback callback) {
        if (location == null) {
            GeocodingHelper.geocode(destination.cityName + " " + destination.country, new GeocodingHelper.GeocodeCallback() {
                @Override
                public void onResult(LatLng latLng, String address, LatLngBounds bounds) {
                    // onDestroy nulls binding, so a result that arrives after the screen is gone
                    // is dropped here.
                    if (binding == null) {
                        return;
                    }
                    location = latLng;

                    // Writes back only when a planner exists and has no location, so a stored
                    // location is never overwritten.
                    if (destinationPlanner != null && destinationPlanner.location == null) {
                        destinationPlanner.location = latLng;
                        AppDatabase.PlaceDao.updatePlace(destinationPlanner);
                    }

                    // This only affects fragments created from now on. Fragments the adapter
                    // already built keep the location they received from newInstance.
                    DestinationPagerAdapter adapter = (DestinationPagerAdapter) binding.viewPager.getAdapter();
                    if (adapter != null) {
                        adapter.setLocation(latLng);
                    }

                    if (callback != null) {
                        callback.onComplete();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Still completes with location left null, so the retry chain in
                    // putLocationExtras can end by launching without extras.
                    if (binding == null) {
                        return;
                    }
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            });
        } else {
            // Update planner location if it wasn't set
            if (destinationPlanner != null && destinationPlanner.location == null) {
                destinationPlanner.location = location;
                AppDatabase.PlaceDao.updateLocation(
                        destinationPlanner.id,
                        location
                );
            }
        }
    }

    /**
     * The header shows the city and country. The numeric identifiers 1–9 are the only link between
     * the drawer entries and the click switch below, so changing an id means changing its case
     * too.
     */
    private void setupDrawer() {
        // What will show on the header of the drawer
        ProfileDrawerItem items = new ProfileDrawerItem()
                .withName(Html.fromHtml("<big><b>" + destination.cityName + "</b></big>", Html.FROM_HTML_MODE_LEGACY))
                .withEmail(destination.country)
                .withIcon(R.drawable.flag_card_white);   // until showFlag sets the country's flag (a style id is no drawable)

        accountHeader = new com.mikepenz.materialdrawer.AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(ContextCompat.getDrawable(this, R.drawable.place))
                .withHeaderBackgroundScaleType(ImageView.ScaleType.CENTER_CROP)
                .addProfiles(items)
                .withTypeface(FontUtils.getRegularTypeface())
                .withTextColor(Color.WHITE)
                .build();

        drawer = new com.mikepenz.materialdrawer.DrawerBuilder()
                .withActivity(this)
                .withAccountHeader(accountHeader)
                .withToolbar(binding.toolbar)
                .withActionBarDrawerToggleAnimated(true)
                .addDrawerItems(GroupUtils.buildLabelWithIcon(this, "Travel Destination Menu"),
                        GroupUtils.createIconBuilderWithSubtitle(1, "Accommodation", R.drawable.accomodation, "Search Hotels, Villas, B&B's & other accommodation"),
                        GroupUtils.createIconBuilderWithSubtitle(2, "Places of Interest", R.drawable.sightseeing, "Search Things to Do, Attractions & Places to Visit"),
                        GroupUtils.createIconBuilderWithSubtitle(7, "Food & Beverages", R.drawable.fast_food, "Search Food Restaurants, Bars, Cafes..."),
                        GroupUtils.createIconBuilderWithSubtitle(3, "Car Rentals", R.drawable.car_rentals, "Search Car Rental Agencies"),

                        GroupUtils.buildLabelWithIcon(this, "Travel Guides"),
                        GroupUtils.createIconBuilderWithSubtitle(4, "Lonely Planet", R.drawable.lonely_planet_18, "Travel Info on Lonely Planet"),
                        GroupUtils.createIconBuilderWithSubtitle(5, "Trip Advisor", R.drawable.trip_advisor, "Travel Info on Trip Advisor"),

                        GroupUtils.buildLabelWithIcon(this, "Create"),
                        GroupUtils.createIconBuilderWithSubtitle(6, "New Trip", R.drawable.trip_m, "Create a Trip for " + destination.cityName),

                        GroupUtils.buildLabelWithIcon(this, "Other"),
                        GroupUtils.createIconBuilder(9, "Travel WishList", R.drawable.bookmarks)
                )
                .addStickyDrawerItems(GroupUtils.createIconBuilder(8, "Go to Travel Destinations", R.drawable.logo_bright_small)
                        .withDescription("Access hundreds of Travel Destinations")
                        .withSelectedColor(getResources().getColor(R.color.accentSlight, null)))
                .withOnDrawerItemClickListener((view, position, item) -> {
                    // Each identifier is mapped to its action. Headers and unknown ids fall
                    // through, and the listener returns true for every click.
                    switch ((int) item.getIdentifier()) {
                        case 4: {   // Lonely Planet
                            openLonelyPlanetGuide();
                            break;
                        }
                        case 5: {   // Trip Advisor
                            openTripAdvisor();
                            break;
                        }
                        case 2: {   // Things to Do
                            openThingsToDoSearch();
                            break;
                        }
                        case 1: {   // Accommodation
                            openAccommodationSearch();
                            break;
                        }
                        case 7: {   // Restaurant
                            openFoodSearch();
                            break;
                        }
                        case 3: {   // Car Rental
                            openCarRentalSearch();
                            break;
                        }
                        // The New Trip entry delegates to the speed dial's own click handling
                        // instead of opening a trip screen directly.
                        case 6: {
                            binding.speedDial.performClick();
                            break;
                        }
                        case 8: {
                            startActivity(new Intent(TravelDestinationActivity.this, TravelDestinationsActivity.class));
                            break;
                        }
                        case 9: {
                            startActivity(new Intent(TravelDestinationActivity.this, MyTravelWishListActivity.class));
                            break;
                        }
                    }

                    return true;
                })
                .withInnerShadow(true)
                .withCloseOnClick(true)
                .withTranslucentStatusBar(true)
                .withTranslucentNavigationBar(true)
                .withDisplayBelowStatusBar(true)
                .withActionBarDrawerToggle(true)
                .withActionBarDrawerToggleAnimated(true)
                .build();

        drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
    }

    /**
     * Adds two actions that the listener tells apart by view id. Any other id returns false to the
     * speed dial.
     */
    private void setupSpeedDialActions() {
        binding.speedDial.setOverlayLayout(binding.overlayLayout);
        binding.speedDial.addActionItem(
                new SpeedDialActionItem.Builder(R.id.fab_create_trip, R.drawable.ai_trip)
                        .setFabBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.schemeAccentDark, null))
                        .setFabImageTintColor(Color.WHITE)
                        .setLabel("Create Trip")
                        .setLabelBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.schemeAccentDark, null))
                        .setLabelColor(Color.WHITE)
                        .create()
        );
        binding.speedDial.addActionItem(
                new SpeedDialActionItem.Builder(R.id.fab_ask, R.drawable.bot_chat)
                        .setFabBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.schemeAccentDark, null))
                        .setFabImageTintColor(Color.WHITE)
                        .setLabel("Ask Anything")
                        .setLabelBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.schemeAccentDark, null))
                        .setLabelColor(Color.WHITE)
                        .create()
        );

        binding.speedDial.setOnActionSelectedListener(actionItem -> {
            // Closes the dial and then asks via a bottom sheet: choice 0 builds an AI itinerary, 1
            // opens the trip options sheet, 2 builds a trip from the planner pins. Any other
            // choice does nothing.
            if (actionItem.getId() == R.id.fab_create_trip) {
                binding.speedDial.close();

                DirectionsBottomSheet.show(this, choice -> {
                    switch (choice) {
                        case 0 -> {
                            // Picks a shared-element image only when the destination has a photo:
                            // the header icon if it is on screen, otherwise the fallback. A null
                            // value means no transition.
                            ImageView fabImage = null;
                            if (destination.photoUri != null) {
                                if (binding.fabIcon.isShown()) {
                                    fabImage = binding.fabIcon;
                                } else {
                                    fabImage = binding.fabIconFallback;
                                }
                            }

                            // Reads the planner badge number as the pinned-place count. It is only
                            // as current as the last updatePlannerBadge call.
                            int savedPlaces = binding.tabLayout.getTabAt(plannerTabIndex).getOrCreateBadge().getNumber();
                            // Copied into an effectively final local so the confirm lambda can
                            // capture it.
                            ImageView fabImg = fabImage;
                            if (savedPlaces > 0) {
                                AlertHelper.showYesNoConfirmWithLabel(this,
                                        "Generate Trip with AI",
                                        "You have <b>" + savedPlaces + " pinned places</b> on this destination's planner.<br><br>Would you like to include these places in your trip?",
                                        "Yes",
                                        () -> {
                                            // Collects the name of every saved place on the
                                            // planner and passes them as the list; for example,
                                            // three pins give three names.
                                            List<TravelDbHelper.TravelDestinationSavedPlace> list = AppDatabase.ActivityDao.findByTrip(this.destinationPlanner.id);
                                            ArrayList<String> localIds = new ArrayList<>();
                                            for (TravelDbHelper.TravelDestinationSavedPlace entity : list) {
                                                localIds.add(entity.name);
                                            }

                                            AIItineraryGeneratorActivity.startWithPlaces(this, destination, localIds, fabImg);
                                        });
                            } else {
                                AIItineraryGeneratorActivity.startWithDestination(this, destination, fabImage);
                            }
                        }
                        case 1 -> openPlanDialog();
                        // Switches to the planner tab first. The first saved accommodation, if
                        // any, gives the start name, and the counts of pinned attractions and food
                        // outlets are shown in the sheet.
                        case 2 -> {
                            binding.viewPager.setCurrentItem(plannerTabIndex);

                            String travelDestination = destination.cityName + ", " + destination.country;
                            String firstDestinationNode = null;
                            TravelDbHelper.TravelDestinationSavedPlace entity = AppDatabase.ActivityDao.findByType(destinationPlanner.id, TravelDbHelper.TravelDestinationSavedPlace.PlaceType.ACCOMMODATION);
                            if (entity != null) {
                                firstDestinationNode = entity.name;
                            }
                            int savedAttractions = AppDatabase.ActivityDao.countByType(destinationPlanner.id, TravelDbHelper.TravelDestinationSavedPlace.PlaceType.ATTRACTION);
                            int savedFoodOutlets = AppDatabase.ActivityDao.countByType(destinationPlanner.id, TravelDbHelper.TravelDestinationSavedPlace.PlaceType.FOOD_OUTLET);

                            // Viewport fallback order: keep the existing one, else the planner
                            // map's visible bounds, else a zero-size box at location. If all of
                            // these are missing it stays null.
                            if (viewport == null) {
                                if (plannerFragment() != null) {
                                    viewport = plannerFragment().getVisibleBounds();
                                } else if (location != null) {
                                    viewport = new LatLngBounds(location, location);
                                }
                            }

                            // When the user confirms dates and travellers, the planner trip is
                            // started through tripLauncher, so its result reaches the back
                            // handler.
                            CreateTripSheet.present(this,
                                    travelDestination,
                                    firstDestinationNode,
                                    savedAttractions,
                                    savedFoodOutlets,
                                    (departureDate, returnDate, numAdults, numChildren) -> {
                                        // Start Create Trip with Pins activity
                                        NewTripActivity.launchPlannerTrip(this,
                                                destinationPlanner.id,
                                                viewport,
                                                departureDate,
                                                returnDate,
                                                numAdults,
                                                numChildren,
                                                tripLauncher);
                                    });
                        }
                        default -> {
                        }
                    }
                });

                return true;
            } else if (actionItem.getId() == R.id.fab_ask) {
                // Closes the dial and opens the chat screen, using getFabIcon as the transition
                // view.
                binding.speedDial.close();
                TravelDestinationAskAnythingAIChatActivity.launch(this, destination, getFabIcon());
                return true;
            }
            return false;
        });
    }

    /**
     * Keeps up to three pages on each side of the current one alive, so most tabs keep their state
     * while swiping.
     */
    private void setupViewPager(int pageToScrollOnTimerElapse) {
        binding.viewPager.registerOnPageChangeCallback(new PageChangeListener(this));
        binding.viewPager.setOffscreenPageLimit(3);

        // The adapter receives the location known at this moment; geocoding later updates it
        // through setLocation.
        FragmentStateAdapter fragmentStateAdapter = new DestinationPagerAdapter(getSupportFragmentManager(), getLifecycle(), destination, location);
        binding.viewPager.setAdapter(fragmentStateAdapter);
        // Tab labels come from tabTitles by position, and only the AI Guide tab gets an icon.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            tab.setText(DestinationPagerAdapter.tabTitles[position]);
            if (position == TABINDEX_AI_GUIDE) {
                tab.setIcon(R.drawable.ai_guide);
            }
        }).attach();

        // Only a positive page scrolls: -1 on a fresh start and 0 (Info) need no move. The jump is
        // posted 500 ms later and skipped if the activity is no longer alive.
        if (pageToScrollOnTimerElapse > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (AppUtils.isActivityAlive(this)) {
                    binding.viewPager.setCurrentItem(pageToScrollOnTimerElapse);
                }
            }, 500);
        }
    }

    /**
     * On the first run, opens the drawer after 5 s and highlights the navigation icon 1 s later.
     * On later runs, the speed-dial tip shows only when the Info page is idle, or when the planner
     * page shows a closed speed dial.
     */
    private void showTips() {
        if (PrefsUtils.getBoolean(TIP_TUTORIAL_TOGGLE_DRAWER, true)) {
            binding.toolbar.postDelayed(() -> {
                if (AppUtils.isActivityAlive(this)) {
                    if (drawer != null) {
                        drawer.openDrawer();
                    }

                    binding.toolbar.postDelayed(() -> {
                        if (AppUtils.isActivityAlive(this)) {
                            TapTargetView.showFor(this, TipHelper.styleTapTarget(this, TapTarget.forToolbarNavigationIcon(binding.toolbar, "Navigation Drawer", Html.fromHtml("Get access to more search facilities and other options from the navigation drawer by simply tapping this icon or swipe open the navigation drawer to the right.", Html.FROM_HTML_MODE_LEGACY))));
                        }
                        // Saved outside the alive check, so the drawer tip counts as shown even if
                        // the screen closed before it appeared.
                        PrefsUtils.saveBoolean(TIP_TUTORIAL_TOGGLE_DRAWER, false);
                    }, 1000);
                }
            }, 5000);
        } else {
            // Show the menu tip when the first page is idle, or on the planner page while the closed button is visible
            if (((binding.viewPager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) &&
                    binding.viewPager.getCurrentItem() == TABINDEX_INFO) ||
                    ((binding.viewPager.getCurrentItem() == plannerTabIndex) &&
                            binding.speedDial.isShown() &&
                            !binding.speedDial.isOpen())) {

                new TipHelper.TipConfig.Builder(this, binding.speedDial, "fabTravelDestinationActivity",
                        "Tap on this button to open the menu at any time")
                        .setDelay(8000)
                        .setOffset(52)
                        .build()
                        .show();
            }
        }
    }

    /**
     * Package-level accessor used by PageChangeListener and WishListCallback. It returns null
     * after onDestroy.
     */
    static ActivityTravelDestinationBinding getBinding(TravelDestinationActivity activity) {
        return activity.binding;
    }

    /**
     * Called from onResume and from the dismiss button. The first call waits 150 s for a city
     * where CityData.isCity is true and isFlagged is false, otherwise 60 s; every later call waits
     * 5 min. Because onPause cancels the pending prompt, coming back to the screen restarts the
     * wait with 300000 ms.
     */
    private void scheduleUpsell() {
        if (upsellDelayMillis == -1) {
            if (CityData.isCity(destination.cityName) && !CityData.isFlagged(destination.cityName)) {
                upsellDelayMillis = TimeUnit.SECONDS.toMillis(150);
            } else {
                upsellDelayMillis = TimeUnit.SECONDS.toMillis(60);
            }
        } else {
            upsellDelayMillis = TimeUnit.MINUTES.toMillis(5);
        }

        // A valid purchase updates only the delay and posts nothing.
        if (!PrefsUtils.Subscription.isPurchaseValid()) {
            // Stored so that onPause and onDestroy can cancel this prompt.
            delayHandler = new Handler(Looper.getMainLooper());
            delayHandler.postDelayed(() -> {
                if (!AppUtils.isActivityAlive(this))
                    return;

                // Restore upsell prompt if already inflated and dismissed
                if (upsellBinding != null) {
                    upsellBinding.unlockButton.setVisibility(View.VISIBLE);
                    upsellBinding.featuresLayout.setVisibility(View.GONE);
                } else {  // Inflate first time
                    // The inflate listener registered by getUpsellStub sets upsellBinding before
                    // this call returns, which the lines below depend on.
                    getUpsellStub().inflate();
                }

                FrameLayout upsellContainer = binding.upsellContainer;
                // Consumes every touch on the container, so the content underneath cannot be used
                // while the prompt is showing.
                upsellContainer.setOnTouchListener((v, event) -> true);

                // Fades in from fully transparent over 2000 ms.
                upsellContainer.setAlpha(0f);
                upsellContainer.setVisibility(View.VISIBLE);
                upsellContainer.animate()
                        .alpha(1.0f)
                        .setDuration(2000)
                        .withLayer()
                        .start();

                upsellBinding.getRoot().setVisibility(View.VISIBLE);
                upsellBinding.subscribeButton.setOnClickListener(v -> {
                    PremiumSubscriptionActivity.startWithHighlight(this, 3);
                });

                Button dismissButton = upsellBinding.dismissButton;
                // The dismiss button stays hidden while the 10000 ms weight animation runs and
                // appears when that delay ends.
                dismissButton.setVisibility(View.GONE);

                View leftSection = upsellBinding.leftSection;
                View rightSection = upsellBinding.rightSection;

                // The left weight starts at 0 and the right at 1 before GroupUtils.animateWeights
                // runs for 10000 ms.
                LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftSection.getLayoutParams();
                leftParams.weight = 0;

                LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightSection.getLayoutParams();
                rightParams.weight = 1;

                GroupUtils.animateWeights(1.0f, leftSection, rightSection, 10000);

                // After 10 s the dismiss button is shown. Tapping it schedules the next prompt,
                // which is now 5 min, before hiding the views.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    dismissButton.setOnClickListener(v -> {
                        scheduleUpsell();
                        TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
                        upsellBinding.getRoot().setVisibility(View.GONE);
                        upsellContainer.setVisibility(View.GONE);
                    });

                    TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
                    dismissButton.setVisibility(View.VISIBLE);
                }, 10000);
            }, upsellDelayMillis);
        }
    }

    static MenuItem getWishListMenuItem(TravelDestinationActivity activity) {
        return activity.wishListMenuItem;
    }

    /**
     * Adds the most recent pin to the planner and clears the pending id.
     */
    private void applyPinnedPlace() {
        if (plannerFragment() != null) {
            plannerFragment().updatePlanner(pinnedPlaceId, lastPinType);
            pinnedPlaceId = -1;
        }
    }

    /**
     * With no location yet, shows a snackbar whose "Launch Anyway" action runs the block, so each
     * block must cope with a null location. Otherwise the block runs at once.
     */
    private void runWhenLocated(Runnable block) {
        if (location == null) {
            SnackbarUtils.showSnackbarWithActionAnchored(this,
                    "Oops... Location not yet acquired. Try again later...",
                    "Launch Anyway", v -> block.run(), binding.speedDial);
        } else {
            block.run();
        }
    }

    /**
     * These static accessors let PageChangeListener reach the private fragment lookups.
     */
    static ToursFragment getFindToursFragment(TravelDestinationActivity activity) {
        return activity.findToursFragment();
    }

    static DestinationMediaFragment getGalleryFragment(TravelDestinationActivity activity) {
        return activity.galleryFragment();
    }

    static PlannerFragment getPlannerFragment(TravelDestinationActivity activity) {
        return activity.plannerFragment();
    }

    static PlaceSearchFragment getThingsToDoFragment(TravelDestinationActivity activity) {
        return activity.thingsToDoFragment();
    }

    /**
     * Called when the planner tab is selected, so a pin that is still pending is handed to the
     * planner fragment.
     */
    static void refreshPlanner(TravelDestinationActivity activity) {
        activity.applyPinnedPlace();
    }

    /**
     * Every path ends in tripLauncher.launch. Example, while offline: the count goes from 0 to 1,
     * geocoding fails, the callback calls this method again, the count is now 1, so the warning
     * shows and the trip opens without extras. The count is never reset, so a later trip from the
     * same screen skips the retry.
     */
    private void putLocationExtras(Intent intent) {
        if (location == null) {
            if (locationRetryCount == 1) {
                SnackbarUtils.showShortSnackbarAnchored(
                        this,
                        "Unable to retrieve destination location. Are you offline?",
                        binding.speedDial
                );
                tripLauncher.launch(intent);
                return;
            }

            // Tries to get destination location once more
            locationRetryCount++;
            ensureLocation(() -> putLocationExtras(intent));
            return;
        }
        // A zero-size bounds box at the destination is passed together with the city name and the
        // zoomOut flag.
        LatLngBounds tripBounds = new LatLngBounds(location, location);
        intent.putExtra("placeLocationBounds", tripBounds);
        intent.putExtra("placeName", destination.cityName);
        intent.putExtra("zoomOut", true);
        tripLauncher.launch(intent);
    }

    /**
     * Keeps up to five entries in one preference string joined with "%%", oldest first. The
     * current entry is removed, the oldest is dropped if five remain, and the entry is appended.
     * Example: from [A,B,C,D,E], visiting B gives [A,C,D,E,B] and visiting F gives [B,C,D,E,F].
     */
    private void recordRecentDestination() {
        String destinationString = PrefsUtils.getString("recentlyVisitedTravelDestinations", "");
        List<String> destinationsList;
        // Splitting an empty string would give one empty element, so an empty preference becomes
        // an empty list.
        if (destinationString.isEmpty()) {
            destinationsList = new ArrayList<>();
        } else {
            destinationsList = new ArrayList<>(Arrays.asList(destinationString.split("%%")));
        }

        String destinationEntry;
        // When the city name already ends with the country, it is stored alone so the country does
        // not repeat.
        if (destination.cityName.endsWith(destination.country)) {
            destinationEntry = destination.cityName;
        } else {
            destinationEntry = destination.cityName + ", " + destination.country;
        }

        destinationsList.remove(destinationEntry);
        if (destinationsList.size() >= 5) {
            destinationsList.remove(0);
        }
        destinationsList.add(destinationEntry);

        PrefsUtils.saveString("recentlyVisitedTravelDestinations", String.join("%%", destinationsList));
    }

    /**
     * Returns {city path, site link}, matching country and city names without regard to case.
     * Listed exceptions map to fixed paths, three countries get no segment, and any other country
     * becomes its lowercase name plus "/". The default city keeps its own case. Example: Japan and
     * Osaka give {"kansai/osaka", base + "japan/"}.
     */
    private String[] buildLonelyPlanetUrl() {
        String formattedCountry;
        switch (destination.country.toLowerCase(Locale.ROOT)) {
            case "united states" -> formattedCountry = "usa/";
            case "united kingdom" -> formattedCountry = "england/";
            case "french polynesia" -> formattedCountry = "tahiti-and-french-polynesia/";
            case "u.a.e" -> formattedCountry = "united-arab-emirates/";
            case "republic of maldives", "cambodia", "seychelles" -> formattedCountry = "";
            default -> formattedCountry = destination.country.toLowerCase(Locale.ROOT) + "/";
        }
        String formattedCity;
        switch (destination.cityName.toLowerCase(Locale.ROOT)) {
            case "zermatt" -> formattedCity = "valais/zermatt";
            case "santorini" -> formattedCity = "cyclades/santorini-thira";
            case "antalya" -> formattedCity = "mediterranean-coast/antalya";
            case "osaka" -> formattedCity = "kansai/osaka";
            default -> formattedCity = destination.cityName;
        }

        String[] cityAndLink = new String[2];
        cityAndLink[0] = formattedCity;
        cityAndLink[1] = "https://www.lonelyplanet.com/" + formattedCountry;
        return cityAndLink;
    }

    /**
     * Checks run in this order, and the first that matches decides: food types, then "lodging",
     * then "car_rental". Anything else is an ATTRACTION.
     */
    private TravelDbHelper.TravelDestinationSavedPlace.PlaceType resolveCategory(PlaceResult place) {
        if (TripActions.matchesFirstType(place.getTypes(), TripActions.foodTypes)) {
            return TravelDbHelper.TravelDestinationSavedPlace.PlaceType.FOOD_OUTLET;
        } else if (TripActions.matchesFirstType(place.getTypes(), "lodging")) {
            return TravelDbHelper.TravelDestinationSavedPlace.PlaceType.ACCOMMODATION;
        } else if (TripActions.matchesFirstType(place.getTypes(), "car_rental")) {
            return TravelDbHelper.TravelDestinationSavedPlace.PlaceType.CAR_RENTAL;
        } else
            return TravelDbHelper.TravelDestinationSavedPlace.PlaceType.ATTRACTION;
    }

    /**
     * Maps a feature id to a pager position. Ids the switch does not list, including ones onCreate
     * handles itself such as "accommodation", give 0. A null id throws, as any string switch does.
     */
    public static int tabIndex(String featureId) {
        return switch (featureId) {
            case TAB_PLANNER -> TABINDEX_PLANNER;
            case TAB_FIND_TOURS -> TABINDEX_FIND_TOURS;
            case TAB_PHOTO_GALLERY -> TABINDEX_PHOTO_GALLERY;
            case TAB_AI_GUIDE -> TABINDEX_AI_GUIDE;
            case TAB_THINGS_TO_DO -> TABINDEX_THINGS_TO_DO;
            default -> TABINDEX_INFO;
        };
    }

    /**
     * These lookups go through getFragment, which builds and caches a fragment if none exists for
     * that position. The pager and these helpers therefore share one instance per tab, even before
     * the pager has attached it.
     */
    private ToursFragment findToursFragment() {
        return (ToursFragment) ((DestinationPagerAdapter) binding.viewPager.getAdapter()).getFragment(
                TABINDEX_FIND_TOURS);
    }

    private TravelDestinationFragment infoFragment() {
        return (TravelDestinationFragment) ((DestinationPagerAdapter) binding.viewPager.getAdapter()).getFragment(TABINDEX_INFO);
    }

    private DestinationMediaFragment galleryFragment() {
        return (DestinationMediaFragment) ((DestinationPagerAdapter) binding.viewPager.getAdapter()).getFragment(TABINDEX_PHOTO_GALLERY);
    }

    private PlannerFragment plannerFragment() {
        return (PlannerFragment) ((DestinationPagerAdapter) binding.viewPager.getAdapter()).getFragment(TABINDEX_PLANNER);
    }

    private PlaceSearchFragment thingsToDoFragment() {
        return (PlaceSearchFragment) ((DestinationPagerAdapter) binding.viewPager.getAdapter()).getFragment(TABINDEX_THINGS_TO_DO);
    }

    /**
     * Each search waits for a location through runWhenLocated and uses the launcher that matches
     * its type, so the picks come back as pins labelled "Pin to Planner".
     */
    public void openCarRentalSearch() {
        runWhenLocated(() -> SearchCarRentalActivity.launchWithLauncher(this, carRentalLauncher, location, true,
                "in " + destination.cityName, "Pin to Planner"));
    }

    public void openFoodSearch() {
        runWhenLocated(() -> RestaurantSearchActivity.startForPlaceSelection(this, foodLauncher, location, true, "Pin to Planner"));
    }

    public void openThingsToDoSearch() {
        runWhenLocated(() -> PlaceSearchActivity.launch(this, placeLauncher, location, true, "Pin to Planner"));
    }

    public void openAccommodationSearch() {
        runWhenLocated(() -> SearchAccommodationActivity.startWithOptions(this, accommodationLauncher,
                location,
                true,
                "in " + destination.cityName,
                "Pin to Planner",
                true));
    }

    /**
     * Options 0, 1 and 2 each set one trip-kind flag; other values set none. Location extras come
     * from this activity's own location, and putLocationExtras also does the launch.
     */
    @Override
    public void onTripOptionSelected(int option, String cityName, LatLng latLng) {
        Intent intent = new Intent(this, NewTripActivity.class);
        switch (option) {
            case 0 -> intent.putExtra("isStepByStepWizardTrip", true);
            case 1 -> intent.putExtra("isBlankTrip", true);
            case 2 -> intent.putExtra("isDayTrip", true);
        }
        putLocationExtras(intent);
    }

    /**
     * Can leave destinationPlanner null; getOrCreatePlanner inserts one later when something is
     * pinned.
     */
    private void loadPlanner() {
        destinationPlanner = AppDatabase.PlaceDao.findByLocation(destination);
    }

    /**
     * Infers the type from the place types before saving.
     */
    public TravelDbHelper.TravelDestinationSavedPlace pinPlace(PlaceResult place) {
        TravelDbHelper.TravelDestinationSavedPlace.PlaceType placeType = resolveCategory(place);
        return pinPlaceWithType(place, placeType);
    }

    /**
     * Makes sure a planner exists, saves the place and, unless the new id is -1, updates the UI:
     * closes the drawer, refreshes pin markers on the Things to Do page, hands the pin to the
     * planner and updates the badge. It returns the saved entity, or null when no planner could be
     * made. For the label, CAR_RENTAL becomes "car rental" before StringUtils.capitalize.
     */
    public TravelDbHelper.TravelDestinationSavedPlace pinPlaceWithType(PlaceResult place, TravelDbHelper.TravelDestinationSavedPlace.PlaceType placeType) {
        String category = StringUtils.capitalize(placeType.name().toLowerCase().replace("_", " "));
        TravelDbHelper.TableEntity planner = getOrCreatePlanner(true);
        if (planner == null) {
            SnackbarUtils.showShortSnackbarAnchored(this, "Failed to pin " + category + " to Planner", binding.speedDial);
            return null;
        }

        TravelDbHelper.TravelDestinationSavedPlace entity = AppDatabase.ActivityDao.createActivity(planner.id, place, placeType, "");
        // Stored before the check so that applyPinnedPlace can read it.
        pinnedPlaceId = entity.id;

        // An id of -1 skips every UI update and leaves plannerModified unchanged.
        if (pinnedPlaceId != -1) {
            if(drawer.isDrawerOpen()) {
                drawer.closeDrawer();
            }
            thingsToDoFragment().refreshPinnedState();

            lastPinType = placeType;
            applyPinnedPlace();
            updatePlannerBadge();
            SnackbarUtils.showShortSnackbarAnchored(this, category + " pinned to planner", binding.speedDial);

            // Track planner changes
            plannerModified = true;
        }

        return entity;
    }

    /**
     * A single type, inferred from the first place, is used for every item, so list.get(0)
     * requires at least one place. Each successful insert is handed to the planner one at a time.
     * If any succeeded, the screen moves to the planner tab and shows the category there 1.5 s
     * later.
     */
    public void pinPlaceList(List<PlaceResult> list) {
        TravelDbHelper.TableEntity planner = getOrCreatePlanner(true);
        if (planner == null) {
            // On this failure path the message counts the whole list, for example "Failed to pin 4
            // places to Planner".
            SnackbarUtils.showShortSnackbarAnchored(this, "Failed to pin " + list.size() + " places to Planner", binding.speedDial);
            return;
        }

        TravelDbHelper.TravelDestinationSavedPlace.PlaceType placeType = resolveCategory(list.get(0));
        String category = StringUtils.capitalize(placeType.name().toLowerCase().replace("_", " "));

        int numPinned = 0;
        for (PlaceResult place : list) {
            TravelDbHelper.TravelDestinationSavedPlace entity = AppDatabase.ActivityDao.createActivity(planner.id, place, placeType, "");
            pinnedPlaceId = entity.id;

            if (pinnedPlaceId != -1) {
                lastPinType = placeType;
                applyPinnedPlace();
                numPinned++;
            }
        }

        if (numPinned > 0) {
            // The category filter is posted so it runs after the tab switch below has happened.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                plannerFragment().showCategory(placeType);
            }, 1500);
            int currentTabPosition = binding.viewPager.getCurrentItem();
            if (currentTabPosition != plannerTabIndex) {
                binding.viewPager.setCurrentItem(plannerTabIndex);
            }

            thingsToDoFragment().refreshPinnedState();
            drawer.closeDrawer();

            // Track planner changes
            plannerModified = true;

            updatePlannerBadge();
            SnackbarUtils.showShortSnackbarAnchored(this, numPinned + " " + category + " pinned to planner", binding.speedDial);
        }
    }

    /**
     * Same as pinPlaceList, but the caller supplies the type and the category filter runs after 1
     * s. With no planner it shows only the failure snackbar; with an empty list or no successful
     * insert it shows nothing. The success snackbar puts the count before the capitalised
     * category.
     */
    public void pinPlaceListWithType(List<PlaceResult> list, TravelDbHelper.TravelDestinationSavedPlace.PlaceType placeType) {
        TravelDbHelper.TableEntity planner = getOrCreatePlanner(true);
        String category = StringUtils.capitalize(placeType.name().toLowerCase().replace("_", " "));
        int numPinned = 0;

        if (planner == null) {
            SnackbarUtils.showShortSnackbarAnchored(this, "Failed to pin " + category + " to Planner", binding.speedDial);
        } else {
            for (PlaceResult place : list) {
                TravelDbHelper.TravelDestinationSavedPlace entity = AppDatabase.ActivityDao.createActivity(planner.id, place, placeType, "");
                pinnedPlaceId = entity.id;

                if (pinnedPlaceId != -1) {
                    lastPinType = placeType;
                    applyPinnedPlace();
                    numPinned++;
                }
            }
        }

        if (numPinned > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                plannerFragment().showCategory(placeType);
            }, 1000);
            int currentTabPosition = binding.viewPager.getCurrentItem();
            if (currentTabPosition != plannerTabIndex) {
                binding.viewPager.setCurrentItem(plannerTabIndex);
            }
            thingsToDoFragment().refreshPinnedState();

            // Track planner changes
            plannerModified = true;

            drawer.closeDrawer();
            updatePlannerBadge();
            SnackbarUtils.showShortSnackbarAnchored(this, numPinned + " " + category + " pinned to planner", binding.speedDial);
        }
    }

    /**
     * Passes the current location and viewport, and either one may still be null.
     */
    public void openPlanDialog() {
        NewTripBottomSheet.showDestinationSheet(getSupportFragmentManager(),
                destination.cityName, location, viewport);
    }

    /**
     * Starts the search on the fragment first, then switches to its tab.
     */
    public void searchThingsToDo(String query) {
        thingsToDoFragment().searchFor(query);
        binding.viewPager.setCurrentItem(tabIndex(TAB_THINGS_TO_DO));
    }

    /**
     * Renames the active drawer profile and asks the header to redraw it.
     */
    public void setHeaderTitle(String title) {
        com.mikepenz.materialdrawer.model.interfaces.IProfile profile = accountHeader.getActiveProfile();
        profile.withName(title);
        accountHeader.updateProfile(profile);
    }

    /** The country's flag becomes the drawer header's profile picture. */
    public void showFlag(String flagUrl) {
        com.mikepenz.materialdrawer.model.interfaces.IProfile profile = accountHeader.getActiveProfile();
        profile.withIcon(flagUrl);
        accountHeader.updateProfile(profile);
    }

    /**
     * The planner's list changed: the back handler returns RESULT_OK with the planner extras.
     */
    public void markPlannerModified() {
        plannerModified = true;
    }

    /**
     * Looks up the planner id from the country and city names instead of using destinationPlanner,
     * then writes the count of its saved places into the Planner tab badge.
     */
    public void updatePlannerBadge() {
        com.google.android.material.badge.BadgeDrawable numberTabBadge = binding.tabLayout.getTabAt(plannerTabIndex).getOrCreateBadge();
        numberTabBadge.setNumber(AppDatabase.ActivityDao.countByTrip(
                AppDatabase.PlaceDao.findIdByName(destination.country, destination.cityName)));
    }

    /**
     * The caller supplies the count shown on the Things to Do tab badge.
     */
    public void setThingsToDoBadge(int places) {
        com.google.android.material.badge.BadgeDrawable numberTabBadge = binding.tabLayout.getTabAt(TABINDEX_THINGS_TO_DO).getOrCreateBadge();
        numberTabBadge.setNumber(places);
    }

    public void disallowPagerIntercept() {
        binding.viewPager.requestDisallowInterceptTouchEvent(true);
    }

    public AppBarLayout getAppBarLayout() {
        return binding.appBar;
    }

    /**
     * Order matters here: launchers are registered first, destination is read before anything that
     * uses it (photo switcher, planner lookup, geocoding), and the tabs exist before the badge is
     * set. Saved state takes precedence for destination and viewport.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTravelDestinationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        GroupUtils.showSystemBars(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        FontUtils.applyToActivity(this);
        registerResultLaunchers();

        Intent intent = getIntent();
        if (savedInstanceState == null) {
            destination = intent.getParcelableExtra(EXTRA_TRAVEL_DESTINATION);
            viewport = intent.getParcelableExtra(KEY_VIEWPORT);
        } else {
            destination = savedInstanceState.getParcelable(EXTRA_TRAVEL_DESTINATION);
            viewport = savedInstanceState.getParcelable(KEY_VIEWPORT);
        }
        // The location extra is not saved in the Bundle; it is read from the intent on every
        // creation, including recreation.
        LatLng locationExtra = intent.getParcelableExtra("location");

        new GroupUtils.PhotoSwitcher(this, destination.photoUri,
                new String[]{destination.cityName, destination.country}).start();
        loadPlanner();

        // Location priority: the explicit extra, then the viewport centre. ensureLocation then
        // geocodes only if both were absent.
        if (locationExtra != null) {
            location = locationExtra;
        } else if (viewport != null) {
            location = viewport.getCenter();
        }
        ensureLocation(null);

        // The wish list loads asynchronously. The icon is set here only if the menu already
        // exists; otherwise onPrepareOptionsMenu reads wishList when it builds the menu.
        if (FirestoreManager.isSignedIn()) {
            ContentManagement.WishListStore.getWishList(new FirestoreManager.Callback<TravelWishList>() {
                @Override
                public void onSuccess(TravelWishList result) {
                    wishList = result;
                    if (wishListMenuItem != null && destination != null) {
                        wishListMenuItem.setIcon(result != null && result.isInWishList(destination.cityName)
                                ? R.drawable.bookmark_yes : R.drawable.bookmark_no);
                    }
                }

                @Override
                public void onFailure(String error) {
                    wishList = null;
                }
            });
        } else {
            // When signed out, the bookmark shows its not-saved icon if the item exists yet.
            MenuItem item = wishListMenuItem;
            if (item != null) {
                item.setIcon(R.drawable.bookmark_no);
            }
        }

        // Logged on every onCreate, so recreating the screen logs the event again.
        Bundle params = new Bundle();
        params.putString("destination", destination.cityName);
        params.putString("country", destination.country);
        FirebaseAnalytics.getInstance(this).logEvent("view_travel_destination", params);

        binding.collapsingToolbar.setExpandedTitleTypeface(FontUtils.getRegularTypeface());
        binding.collapsingToolbar.setCollapsedTitleTypeface(FontUtils.getRegularTypeface());
        // Placeholder title, replaced by the city name once the pager and drawer are set up.
        binding.collapsingToolbar.setTitle("Loading...");

        // Fade and slide the country label out as the app bar collapses
        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> {
            // The fraction runs from 0 when expanded to 1 when fully collapsed. At half collapse
            // the country label has alpha 0.5 and is shifted 50 px up and 50 px right.
            float fraction = (float) Math.abs(offset) / layout.getTotalScrollRange();
            binding.countryText.setAlpha(1.0f - fraction);
            binding.countryText.setTranslationY(-fraction * 100.0f);
            binding.countryText.setTranslationX(fraction * 100.0f);
        });

        setSupportActionBar(binding.toolbar);
        // Passes the saved page on recreation and -1 on a first start; setupViewPager scrolls only
        // for positive values.
        setupViewPager(savedInstanceState == null ? -1 : savedInstanceState.getInt(KEY_VIEW_PAGER_CURRENT_ITEM));
        setupDrawer();

        binding.collapsingToolbar.setTitle(destination.cityName);
        binding.countryText.setText(destination.country);

        // Until it is accepted, the disclaimer appears after 2 s. "I Understand" saves the
        // preference and runs showTips 3 s later; "Back" closes the screen.
        if (!PrefsUtils.getBoolean(DISCLAIMER_PREF, false)) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                AlertHelper.showYesNoWithNeutral(this, "Legal Disclaimer",
                        "The travel information in this app section (\"Travel Destinations\") is intended for personal non-commercial use of the user who assumes full responsibility for its use. While every precaution has been taken to ensure that the content of this app section is both current and accurate, errors can occur.<br><br>The information obtained is from third-parties and Voyagio assumes no responsibility or liability for any errors or omissions in the content of the information provided here on out. The information contained in this app section is provided on an \"as is\" basis with no guarantees of completeness, accuracy, usefulness or timeliness and without any warranties of any kind whatsoever, express or implied. Voyagio does not warrant that this app section and any information or material acquired from this app section, will be uninterrupted, error-free or omission-free.",
                        "I Understand", (dialog, which) -> {
                            PrefsUtils.saveBoolean(DISCLAIMER_PREF, true);
                            new Handler(Looper.getMainLooper()).postDelayed(() -> showTips(), 3000);
                        }, "Back", (dialog, which) -> finish());
            }, 2000);
        } else {
            showTips();
        }

        // getTabAt needs the tabs that setupViewPager's mediator created, so this must come after
        // it.
        updatePlannerBadge();
        setupSpeedDialActions();

        // Handled 2 s later and only if binding still exists. Tab ids switch pages,
        // "accommodation" opens the search, "costs" and "weather" go to the Info fragment, "travel
        // guide" opens the guide, and unknown values do nothing.
        String feature = intent.getStringExtra(EXTRA_FEATURE);
        if (feature != null) {
            binding.viewPager.postDelayed(() -> {
                if (binding != null) {
                    switch (feature) {
                        case "tab_photo_gallery" -> binding.viewPager.setCurrentItem(tabIndex(TAB_PHOTO_GALLERY));
                        case "accommodation" -> openAccommodationSearch();
                        case "costs", "weather" -> infoFragment().showSection(feature);
                        case "tab_find_tours" -> binding.viewPager.setCurrentItem(tabIndex(TAB_FIND_TOURS));
                        case "tab_ai_guide" -> binding.viewPager.setCurrentItem(tabIndex(TAB_AI_GUIDE));
                        case "tab_planner" -> binding.viewPager.setCurrentItem(tabIndex(TAB_PLANNER));
                        case "travel guide" -> openLonelyPlanetGuide();
                        case "tab_things_to_do" -> binding.viewPager.setCurrentItem(tabIndex(TAB_THINGS_TO_DO));
                        default -> {
                        }
                    }
                }
            }, 2000);
        }

        // Runs on every onCreate. Because the entry is removed before it is re-added, recreation
        // moves it to the end instead of duplicating it.
        recordRecentDestination();

        // Checks run in order: a created trip result wins, with plannerModified added if set; then
        // a plannerModified-only result; then closing an open drawer; otherwise the screen
        // finishes. Once the planner has changed, back finishes the screen even while the drawer
        // is open.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (tripResultIntent != null) {
                    if (plannerModified) {
                        tripResultIntent.putExtra("plannerModified", true);
                    }
                    setResult(RESULT_OK, tripResultIntent);
                    finish();
                    return;
                }
                if (plannerModified) {
                    Intent result = new Intent();
                    result.putExtra("plannerModified", true);
                    setResult(RESULT_OK, result);
                    finish();
                    return;
                }
                if (drawer.isDrawerOpen()) {
                    drawer.closeDrawer();
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.travel_destination, menu);
        return true;
    }

    /**
     * Clearing binding makes the late geocoding and feature callbacks return early. The upsell
     * handler is also emptied so a queued prompt never runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
        upsellBinding = null;
        destination = null;
        destinationPlanner = null;
        location = null;
        viewport = null;
        Handler handler = delayHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
    }

    /**
     * Every item is reported as handled. The map and link actions read from the Info fragment and
     * show a snackbar while its data is still missing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_show_on_map) {
            LatLng mapLocation = infoFragment().getLocation();
            if (mapLocation != null) {
                PlacesHelper.MapsIntents.openMap(this, mapLocation);
            } else {
                SnackbarUtils.showShortSnackbarAnchored(this, "Data not yet available. Try again later...", binding.speedDial);
            }
        } else if (itemId == R.id.action_open_link) {
            String countryName = infoFragment().getCountryName();
            if (countryName != null) {
                ActivityCardBinder.openGoogleSearch(this, destination.cityName, countryName);
            } else {
                SnackbarUtils.showShortSnackbarAnchored(this, "Data not yet available. Try again later...", binding.speedDial);
            }
        } else if (itemId == R.id.action_wish_list) {
            // The first bookmark tap also shows a one-time tip 1.5 s later and clears its
            // preference.
            if (PrefsUtils.getBoolean(TIP_TUTORIAL_TOGGLE_WISH_LIST_BOOKMARK, true)) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    TapTargetView.showFor(this, TipHelper.styleTapTarget(this,
                            TapTarget.forToolbarMenuItem(binding.toolbar, R.id.action_wish_list,
                                    Html.fromHtml("Access your <b>Travel WishList</b> by swiping open the navigation drawer from the left side of your screen, or from the drawer in the <b>Main Portal</b> > <b>My Travel Notebook</b>",
                                            Html.FROM_HTML_MODE_LEGACY))));
                    PrefsUtils.saveBoolean(TIP_TUTORIAL_TOGGLE_WISH_LIST_BOOKMARK, false);
                }, 1500);
            }

            // Toggles membership by city name once the list is loaded. The icon changes only in
            // the success callbacks.
            if (FirestoreManager.isSignedIn()) {
                if (wishList == null) {
                    SnackbarUtils.showShortSnackbarAnchored(this, "Data not yet available. Try again later...", binding.speedDial);
                } else if (wishList.isInWishList(destination.cityName)) {
                    wishList.removeDestination(destination.cityName, new FirestoreManager.Callback<Integer>() {
                        @Override
                        public void onSuccess(Integer result) {
                            SnackbarUtils.showShortSnackbarAnchored(TravelDestinationActivity.this,
                                    "Travel destination removed from My Travel WishList", binding.speedDial);
                            wishListMenuItem.setIcon(R.drawable.bookmark_no);
                        }

                        @Override
                        public void onFailure(String error) {
                            SnackbarUtils.showShortSnackbarAnchored(TravelDestinationActivity.this,
                                    "Failed to remove destination from Travel WishList", binding.speedDial);
                        }
                    });
                } else {
                    // WishListCallback reports the outcome and sets the saved icon when the add
                    // succeeds.
                    wishList.addDestination(destination.cityName, destination.country, new WishListCallback(this));
                }
            } else {
                SnackbarUtils.showShortSnackbarAnchored(this, "You need to be signed-in to use this feature", binding.speedDial);
            }
        }
        return true;
    }

    /**
     * A prompt still waiting is dropped here; onResume schedules a new one with the 5-minute
     * delay.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Handler handler = delayHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
    }

    /**
     * The menu item is captured here because onCreate runs before the menu exists. Its icon is
     * then synced with any wish list already loaded.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = wishListMenuItem = menu.findItem(R.id.action_wish_list);
        TravelWishList currentWishList = wishList;
        item.setIcon(currentWishList != null && currentWishList.isInWishList(destination.cityName)
                ? R.drawable.bookmark_yes : R.drawable.bookmark_no);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scheduleUpsell();
    }

    /**
     * Stores the current page, destination and viewport; onCreate restores them and works out
     * location again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_VIEW_PAGER_CURRENT_ITEM, binding.viewPager.getCurrentItem());
        outState.putParcelable(EXTRA_TRAVEL_DESTINATION, destination);
        outState.putParcelable(KEY_VIEWPORT, viewport);
    }

    public SpeedDialView getSpeedDial() {
        return binding.speedDial;
    }

    /**
     * With create true, inserts a planner and reloads it by the returned id when none is cached or
     * the cached one no longer exists. With create false it returns the cached field, which may be
     * null.
     */
    public TravelDbHelper.TravelDestinationPlanner getOrCreatePlanner(boolean create) {
        if ((destinationPlanner == null || !AppDatabase.PlaceDao.exists(destinationPlanner)) && create) {
            destinationPlanner = AppDatabase.PlaceDao.findById(AppDatabase.PlaceDao.insertPlace(destination, location));
        }

        return destinationPlanner;
    }

    public ViewPager2 getViewPager() {
        return binding.viewPager;
    }

    /**
     * Called through the dialog listener; it reconfigures the tours fragment's search link.
     */
    @Override
    public void onDismiss() {
        findToursFragment().configureSearchLink();
    }

    /**
     * Prefers the header icon when it is on screen and otherwise returns the fallback, which is
     * never null-checked here.
     */
    public ImageView getFabIcon() {
        if (binding.fabIcon.isShown()) {
            return binding.fabIcon;
        }

        return binding.fabIconFallback;
    }

    /**
     * Completion signal for ensureLocation, sent after both geocode success and failure.
     */
    private interface Callback {
        void onComplete();
    }

    /**
     * Builds one fragment per tab and keeps it in a position-keyed cache, so the pager and the
     * activity's lookup helpers work with the same instance.
     */
    public static class DestinationPagerAdapter extends FragmentStateAdapter {

        /**
         * Array order defines the tab positions, and getItemCount uses its length (6).
         */
        public static final String[] tabTitles = new String[]{
                "Info",
                "What to See",
                "AI Guide",
                "Gallery",
                "Find Tours",
                "Planner"
        };

        /**
         * Keyed by page position and never cleared, so each position is built at most once per
         * adapter.
         */
        private final SparseArray<Fragment> fragments = new SparseArray<>();
        private final TravelDestinationAdapter.Destination destination;
        /**
         * Mutable through setLocation, and read only when a fragment is first created.
         */
        private LatLng location;

        public DestinationPagerAdapter(@NonNull FragmentManager fragmentManager,
                                       @NonNull Lifecycle lifecycle,
                                       TravelDestinationAdapter.Destination destination,
                                       LatLng location) {
            super(fragmentManager, lifecycle);
            this.destination = destination;
            this.location = location;
        }

        /**
         * True for any cached position and for any id from 0 to getItemCount() - 1.
         */
        @Override
        public boolean containsItem(long itemId) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment f = fragments.valueAt(i);
                if (fragments.keyAt(i) == itemId) {
                    return true;
                }
            }
            return itemId >= 0 && itemId < getItemCount();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // A cache hit returns the existing fragment. Otherwise the fragment is built by
            // position using the TABINDEX constants and then cached.
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                switch (position) {
                    case TABINDEX_INFO -> fragment = TravelDestinationFragment.newInstance(destination, location);
                    case TABINDEX_THINGS_TO_DO -> fragment = PlaceSearchFragment.newInstance(destination, location);
                    case TABINDEX_AI_GUIDE -> fragment = TravelGuideFragment.newInstance(destination);
                    case TABINDEX_PHOTO_GALLERY -> fragment = DestinationMediaFragment.newInstance(destination);
                    case TABINDEX_FIND_TOURS -> fragment = ToursFragment.newInstance(destination);
                    case TABINDEX_PLANNER -> fragment = PlannerFragment.newInstance(destination, location);
                }
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            return tabTitles.length;
        }

        /**
         * Goes through createFragment, so asking for a page the pager has not reached yet builds
         * and caches that fragment early.
         */
        public Fragment getFragment(int position) {
            return createFragment(position);
        }

        public void setLocation(LatLng location) {
            this.location = location;
        }
    }

    /**
     * Reacts to tab selection with literal positions 0–5 that must match the TABINDEX constants.
     * The speed dial is shown only on Info and Planner.
     */
    static class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        final TravelDestinationActivity activity;

        PageChangeListener(TravelDestinationActivity travelDestinationActivity) {
            activity = travelDestinationActivity;
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0 -> TravelDestinationActivity.getBinding(activity).speedDial.show();

                // Things to Do shows its places, then 5 s later shows the search tip only if the
                // screen is alive and that tab is still selected.
                case 1 -> {
                    TravelDestinationActivity.getBinding(activity).speedDial.hide();

                    PlaceSearchFragment fragment = TravelDestinationActivity.getThingsToDoFragment(activity);
                    fragment.showPlacesOfInterest();

                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (AppUtils.isActivityAlive(activity)) {
                            if (TravelDestinationActivity.getBinding(activity).viewPager.getCurrentItem() == TravelDestinationActivity.tabIndex("tab_things_to_do")) {
                                fragment.showSearchTip();
                            }
                        }
                    }, 5000);
                }

                case 2 -> TravelDestinationActivity.getBinding(activity).speedDial.hide();

                // The gallery loads its media each time this tab is selected.
                case 3 -> {
                    TravelDestinationActivity.getBinding(activity).speedDial.hide();
                    TravelDestinationActivity.getGalleryFragment(activity).loadMedia();
                }

                // If the provider preference has been set, the search link is configured;
                // otherwise the provider chooser opens.
                case 4 -> {
                    TravelDestinationActivity.getBinding(activity).speedDial.hide();
                    if (PrefsUtils.getBoolean("userUpdatedPreferredSearchProviderOnce", false)) {
                        TravelDestinationActivity.getFindToursFragment(activity).configureSearchLink();
                    } else {
                        TravelDestinationActivity.getFindToursFragment(activity).showProviderChooser();
                    }
                }

                // Applies any pending pin to the planner before showing its tip.
                case 5 -> {
                    TravelDestinationActivity.getBinding(activity).speedDial.show();
                    TravelDestinationActivity.refreshPlanner(activity);
                    TravelDestinationActivity.getPlannerFragment(activity).showPlannerTip();
                }
            }

            super.onPageSelected(position);
        }
    }
}
