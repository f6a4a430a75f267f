/*
 * Runs the app's home screen: a four-page ViewPager2 driven by a bottom navigation bar and a
 * floating action button, a MaterialDrawer side menu, a header background that alternates photos
 * and videos every minute, Play Billing purchase handling, and routing of deep links and launch
 * intents. Startup is a chain: onCreate gates on onboarding and licence acceptance,
 * showMainContent plays the intro, revealMainContent runs a circular reveal, and finishStartup
 * sets up the portal page and processes the launch intent. Fragments hook in through set/clear
 * listener pairs and the activity calls them back. Header media state is kept in static fields, so
 * it survives recreation of the activity within the same process.
 */
package com.dramevio.travelace;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.adapters.TravelDestinationAdapter;
import app.ai.DestinationsRecommender;
import app.ai.FlightSearch;
import billing.PurchaseVerifier;
import app.database.TravelDbHelper;
import app.database.AppDatabase;
import app.ui.binding.MainBinding;
import app.dialog.EulaDialog;
import app.dialog.JournalEntryDialogFragment;
import app.dialog.WhatsNewDialogFragment;
import app.itinerary2.ItineraryFragment;
import app.itinerary2.MainPortalFragment;
import app.imagery.GeocodingHelper;
import app.imagery.ImagePickerOptions;
import app.imagery.PhotoFetcher;
import app.imagery.PlacesHelper;
import app.imagery.RandomPhotoLoader;
import app.tabs.adapters.QuadPageAdapter;
import app.travel.PrefsUtils;
import app.travel.UsageCounterReset;
import trip.planner.ui.NewTripBottomSheet;
import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import util.ImageLoaderHolder;
import app.util.NetworkUtils;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.dramevio.travelace.activities.AIFlightsResearchActivity;
import com.dramevio.travelace.activities.AIPublicTransportAssistanceActivity;
import com.dramevio.travelace.activities.AboutActivity;
import com.dramevio.travelace.activities.CurrencyConverterActivity;
import com.dramevio.travelace.activities.GeneratedItinerariesActivity;
import com.dramevio.travelace.activities.LoadFlightResultsActivity;
import com.dramevio.travelace.activities.LoadPlaceSearchActivity;
import com.dramevio.travelace.activities.LoadRecommendedDestinationsActivity;
import com.dramevio.travelace.activities.MyTravelNotebookActivity;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.dramevio.travelace.activities.RequestPermissionsActivity;
import com.dramevio.travelace.activities.SearchAccommodationActivity;
import com.dramevio.travelace.activities.SearchCarRentalActivity;
import com.dramevio.travelace.activities.SettingsActivity;
import com.dramevio.travelace.activities.SignInActivity;
import com.dramevio.travelace.activities.TravelAceGuideActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.activities.TravelDestinationsActivity;
import com.dramevio.travelace.activities.onboarding.OnBoardingActivity2;
import com.dramevio.travelace.activities.placesearch.PlaceSearchActivity;
import com.dramevio.travelace.activities.restaurantsearch.RestaurantSearchActivity;
import com.dramevio.travelace.business.backgroundtasks.ScheduledTasksWorker;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.TripsSharingManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import com.google.android.material.badge.BadgeDrawable;

/**
 * The journal-entry callbacks are forwarded to the itinerary page (page 1). The new-trip bottom
 * sheet callbacks go either to the portal page (page 0) or to openTravelDestination.
 */
public class MainActivity extends AppCompatActivity implements JournalEntryDialogFragment.JournalEntryListener,
        NewTripBottomSheet.OnDestinationActionListener,
        NewTripBottomSheet.OnTripOptionSelectedListener {
    /**
     * loadBackgroundMedia picks one of these at random as the search term for each header video
     * request.
     */
    private static final String[] searchKeywords = new String[]{
            "sunset",
            "trip",
            "vacation",
            "beach",
            "city night lights",
            "sunrise",
            "famous cities",
            "travel"
    };
    /**
     * Because these fields are static, they outlive any single MainActivity instance. A recreated
     * activity therefore resumes the same header photo, photo credit and switch state, and skips
     * the intro. The URI and the credit strings are also written to the saved-instance bundle, for
     * when the process itself is restarted.
     */
    private static Uri headerImageUri = null;
    private static RandomPhotoLoader.PhotoSource headerPhoto = null;
    private static String headerPhotoUserName = null;
    private static String headerPhotoUserUrl = null;
    /**
     * 0 makes loadBackgroundMedia fetch a random photo. Any other value makes it request a video.
     */
    private static int mediaSwitchState = 0;
    /**
     * Guards startMediaSwitcher against posting a second copy of mediaSwitchTask while one is
     * already queued.
     */
    private static boolean mediaSwitcherRunning = false;
    /**
     * Counts only photo results that carried a source. When it reaches
     * MAX_MAIN_IMAGE_AND_VIDEO_RELOADS, the switcher stops itself for the rest of the process.
     */
    private static int headerPhotoReloads = 0;
    /**
     * Set once the intro fade has finished. After that, showMainContent shows the content straight
     * away instead of replaying the intro.
     */
    private static boolean introDone = false;
    /**
     * Limits the drawer tip to at most one decision per process, whichever way
     * showDrawerTipIfNeeded decides.
     */
    private static boolean drawerTipShown = false;
    /**
     * Set when a pending-shared-trips query is sent, and cleared on sign-out so the next signed-in
     * session queries again.
     */
    private static boolean sharedTripsChecked = false;

    /**
     * With the task firing every 60 s and photo ticks alternating with video ticks on Wi-Fi, this
     * cap of 10 counted photos ends the rotation after about ten to twenty minutes of foreground
     * time.
     */
    private static final int MAX_MAIN_IMAGE_AND_VIDEO_RELOADS = 10;

    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate to restore the matching
     * static fields.
     */
    private static final String ARG_INTRO_DONE = "introDone";
    private static final String ARG_HEADER_IMAGE_URI = "headerImageUri";
    private static final String ARG_HEADER_PHOTO_USER_NAME = "headerPhotoUserName";
    private static final String ARG_HEADER_PHOTO_USER_URL = "headerPhotoUserUrl";

    /**
     * Drawer items kept in fields so that later code can change their name, icon or badge and push
     * the change with drawer.updateItem.
     */
    private AccountHeader accountHeader;
    private PrimaryDrawerItem signInItem;
    private PrimaryDrawerItem travelDestinationsItem;
    private PrimaryDrawerItem generatedItinerariesItem;
    private PrimaryDrawerItem placeSearchItem;
    private PrimaryDrawerItem restaurantSearchItem;
    private PrimaryDrawerItem savedPlacesItem;
    private PrimaryDrawerItem flightResultsItem;
    private PrimaryDrawerItem recommendedDestinationsItem;
    /**
     * Badge styles chosen by updateDrawerBadges: enabled when a count is non-zero, disabled when
     * it is zero.
     */
    private BadgeStyle enabledIconTint;
    private BadgeStyle disabledIconTint;
    /**
     * Callbacks registered by the hosted fragments through the public set/clear methods below.
     * Every notify helper checks for null, so an unregistered listener is simply skipped.
     */
    private OnUriSelectedListener uriListener;
    private HeaderPhotoListener headerPhotoListener;
    private OnReadyListener readyListener;
    private OnReadyListener pageListener;
    private OnRefreshListener refreshListener;
    private OnVisibilityListener visibilityListener;
    private OnFabClickListener fabClickListener;
    private BillingClient billingClient;
    private FirebaseAuth firebaseAuth;
    private MainBinding binding;
    /**
     * Shared launcher for several child activities. Its result handler in registerLaunchers
     * branches on the "requestType" extra that the child puts in its result data.
     */
    private ActivityResultLauncher navigationLauncher;
    /**
     * Used only by the deep-link sign-in prompts. On RESULT_OK it resumes the shared-itinerary
     * download held in pendingSharedParams.
     */
    private ActivityResultLauncher signInLauncher;
    private RandomPhotoLoader mediaLoader;
    private PhotoFetcher.FetchCallback mediaCallback;
    private Handler mediaHandler;
    private FrameLayout introOverlay;
    private LinearLayout introContent;
    /**
     * True while a MainPortalFragment is attached since the last pause. revealMainContent skips
     * the circular reveal when this is false.
     */
    private boolean fragmentAttached;
    /**
     * Fields of a shared-itinerary link (shared id first) saved when the user was signed out, so
     * the download can resume after signing in.
     */
    private String[] pendingSharedParams;
    private Drawer drawer;
    /**
     * Read and written only through the static accessors isBackPressedOnce and setBackPressedOnce.
     */
    private boolean backPressedOnce = false;
    /**
     * Periodic header-media task. Each run loads the next photo or video and reposts itself 60 s
     * later, until the switcher is stopped or the reload cap is reached.
     */
    private final Runnable mediaSwitchTask = new Runnable() {
        @Override
        public void run() {

            // stopMediaSwitcher clears the flag and removes queued callbacks. This check also ends
            // a run that was already dequeued when the stop happened.
            if (!isMediaSwitcherRunning()) {
                timber.log.Timber.d("MediaSwitcher: Timer stopped.. Returning.");
                return;
            }

            // Once the activity is finishing or gone, the task returns without reposting, so the
            // chain of posts dies out.
            if (!AppUtils.isActivityAlive(MainActivity.this)) {
                timber.log.Timber.d("MediaSwitcher: Activity is not valid. Returning.");
                return;
            }

            // When the cap is hit, the portal keeps the drawable currently shown in the header
            // image as its fixed main image, and no further runs are posted.
            if (getHeaderPhotoReloads() >= MAX_MAIN_IMAGE_AND_VIDEO_RELOADS) {
                stopMediaSwitcher();

                // Get the main portal fragment and set the main image to the current one onscreen.
                getMainPortalFragment().setMainImage(getBinding(MainActivity.this).headerImage.getDrawable());

                timber.log.Timber.d("MediaSwitcher: headerPhotoAndVideoReloads >= MAX_MAIN_IMAGE_AND_VIDEO_RELOADS. Returning.");
                return;
            }

            // In photo state the stored URI is cleared before loading, so the photo listener's
            // result becomes the new header URI. Trace on Wi-Fi: state 0 loads a photo and the
            // next state is 1, the following minute a video loads and the state goes back to 0.
            // Off Wi-Fi, state 0 always stays 0.
            if (getMediaSwitchState() == 0) {
                setHeaderImageUri(null);
            }

            // Load the background media.
            loadBackgroundMedia(getMediaSwitchState());

            // Switch to video next time only when on Wi-Fi.
            setMediaSwitchState((getMediaSwitchState() == 0 && NetworkUtils.isWifiConnected(MainActivity.this)) ? 1 : 0);

            // Post the task again to be executed after 1 minute. (60000ms = 1 minute)
            getMediaHandler(MainActivity.this).postDelayed(this, 60000);
        }
    };
    private boolean deepLinksHandled = false;
    private int selectedTab = 0;
    private boolean tutorialShowing = false;

    /**
     * Static setters and getters for the shared header-media fields. They are used by
     * mediaSwitchTask and by the photo listener in loadBackgroundMedia.
     */
    static void setHeaderPhotoReloads(int headerPhotoReloads) {
        MainActivity.headerPhotoReloads = headerPhotoReloads;
    }

    /**
     * The work is posted so it runs after the bottom bar is laid out. The portal item is selected
     * before the listener is attached, so the initial selection does not go through
     * onNavigationItemSelected.
     */
    private void setupBottomNavigation() {
        binding.bottomNavigation.setBackground(null);
        binding.bottomNavigation.post(() -> {
            binding.bottomNavigation.setSelectedItemId(R.id.navTabPortal);
            binding.bottomNavigation.setOnItemSelectedListener(this::onNavigationItemSelected);
            // From any page other than the first, the FAB first switches to page 0. It then waits
            // 500 ms so the portal page is showing before fabClickListener runs. On page 0 the
            // listener runs at once.
            binding.fab.setOnClickListener(view -> binding.viewPager.post(() -> {
                if (binding.viewPager.getCurrentItem() != 0) {
                    binding.viewPager.setCurrentItem(0);
                    binding.viewPager.postDelayed(() -> {
                        if (fabClickListener != null) {
                            fabClickListener.onFabClick();
                        }
                    }, 500);
                } else {
                    if (fabClickListener != null) {
                        fabClickListener.onFabClick();
                    }
                }
            }));
        });
    }

    /**
     * Maps the four bottom-navigation ids to pages 0 to 3. Every path returns true, so the tapped
     * item is always shown as selected.
     */
    private boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.navTabPortal) {
            binding.viewPager.setCurrentItem(0);
            return true;
        } else if (id == R.id.navTabItinerary) {
            binding.viewPager.setCurrentItem(1);
            return true;
        } else if (id == R.id.navTabExplore) {
            binding.viewPager.setCurrentItem(2);
            return true;
        } else if (id == R.id.navTabPlanner) {
            binding.viewPager.setCurrentItem(3);
            return true;
        }
        return true;
    }

    static void setHeaderPhoto(RandomPhotoLoader.PhotoSource headerImagePhoto) {
        MainActivity.headerPhoto = headerImagePhoto;
    }

    /**
     * Builds the account header and the drawer. The profile entry shows the signed-in user's name
     * and email, or "Signed Out" placeholders. A signed-in user's photo URL is also passed to the
     * portal page as its background, if that page already exists.
     */
    private void setupDrawer(Bundle savedInstanceState) {
        IProfile profileDrawerItem;
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user == null) {
            profileDrawerItem = (IProfile) new ProfileDrawerItem()
                    .withName("Signed Out")
                    .withEmail("Signed Out")
                    .withIcon(R.mipmap.ic_launcher)
                    .withIdentifier(0L);
        } else {
            profileDrawerItem = (IProfile) new ProfileDrawerItem()
                    .withName(FirestoreManager.getDisplayName(firebaseAuth))
                    .withEmail(user.getEmail())
                    .withIcon(R.mipmap.ic_launcher)
                    .withIdentifier(0L);

            if (getMainPortalFragment() != null) {
                getMainPortalFragment().setBackgroundUri(user.getPhotoUrl());
            }
        }

        // A single tap on the profile image is left to the library (returns false). A long press
        // opens the travel notebook through openProfile, which first requires a signed-in user.
        accountHeader = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.account_header_background)
                .withHeaderBackgroundScaleType(ImageView.ScaleType.CENTER_CROP)
                .withOnAccountHeaderProfileImageListener(new AccountHeader.OnAccountHeaderProfileImageListener() {
                    @Override
                    public boolean onProfileImageClick(View view, IProfile profile, boolean current) {
                        return false;
                    }

                    @Override
                    public boolean onProfileImageLongClick(View view, IProfile profile, boolean current) {
                        openProfileFor(MainActivity.this);
                        return true;
                    }
                })
                .addProfiles(profileDrawerItem)
                .withTypeface(FontUtils.getRegularTypeface())
                .withTextColor(Color.WHITE)
                .build();

        // The toolbar becomes the support action bar with its title hidden, so the drawer toggle
        // can attach to it below.
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle("");
        }

        enabledIconTint = new BadgeStyle()
                .withColorRes(R.color.md_deep_purple_300)
                .withTextColor(Color.WHITE);
        disabledIconTint = new BadgeStyle()
                .withColorRes(R.color.md_white_1000)
                .withTextColor(Color.WHITE);

        // Every clickable item carries a numeric identifier, and the click listener below switches
        // on it. The numbers follow no list order, so adding an item means choosing an unused
        // identifier and adding a matching case. The items kept in fields are the ones whose label
        // or badge changes later.
        DrawerBuilder drawerBuilder = new DrawerBuilder()
                .withActivity(this)
                .withSavedInstance(savedInstanceState)
                .withAccountHeader(accountHeader)
                .withToolbar(binding.toolbar)
                .withHasStableIds(true)
                .addDrawerItems(
                        GroupUtils.buildLabelWithIcon(this, "Profile"),
                        signInItem = GroupUtils.createIconBuilder(1, "Sign In", R.drawable.ic_sign_in),
                        GroupUtils.createIconBuilder(19, "My Travel Notebook", R.drawable.ic_travel_notebook),
                        GroupUtils.buildLabelWithIcon(this, "Explore Destinations"),
                        travelDestinationsItem = GroupUtils.createIconBuilder(16, "Travel Destinations", R.drawable.ic_travel_destinations)
                                .withBadgeStyle(enabledIconTint),
                        GroupUtils.buildLabelWithIcon(this, "Plan with AI"),
                        GroupUtils.createIconBuilder(26, "Find Flights", R.drawable.ic_flights)
                                .withDescription("Beta")
                                .withDescriptionTextColor(0xFF999999),
                        GroupUtils.createIconBuilder(24, "Public Transport Guide", R.drawable.ic_public_transport),
                        GroupUtils.buildLabelWithIcon(this, "Search"),
                        GroupUtils.createIconBuilderWithSubtitle(2, "Places of Interest", R.drawable.ic_place_of_interest, "Attractions, Museums, Natural Features..."),
                        GroupUtils.createIconBuilderWithSubtitle(21, "Restaurants", R.drawable.ic_restaurant_cutlery, "Types of Restaurants, Bar, Cafe's..."),
                        GroupUtils.createIconBuilderWithSubtitle(14, "Accommodations", R.drawable.ic_bing, "Hotels, Villas, Apartments..."),
                        GroupUtils.createIconBuilderWithSubtitle(18, "Car Rentals", R.drawable.ic_car_rental, "Find Car Rental Companies"),
                        GroupUtils.buildLabelWithIcon(this, "Restore"),

                        generatedItinerariesItem = GroupUtils.createIconBuilder(23, "Generated Itineraries", R.drawable.ic_ai_itinerary),
                        flightResultsItem = GroupUtils.createIconBuilder(27, "Flight Results", R.drawable.ic_flights),
                        recommendedDestinationsItem = GroupUtils.createIconBuilder(25, "Recommended Destinations", R.drawable.ic_recommendation_black_24dp),
                        placeSearchItem = GroupUtils.createIconBuilder(13, "Place Search", R.drawable.ic_search_place),
                        restaurantSearchItem = GroupUtils.createIconBuilder(22, "Restaurant Search", R.drawable.ic_restaurant),
                        savedPlacesItem = GroupUtils.createIconBuilder(3, "Saved Places", R.drawable.ic_collection_saved),

                        GroupUtils.buildLabelWithIcon(this, "Tools"),

                        GroupUtils.createIconBuilder(17, "Currency Converter", R.drawable.ic_currency_black),
                        GroupUtils.createIconBuilder(4, "Settings", R.drawable.ic_settings),
                        GroupUtils.buildLabelWithIcon(this, "Support"),
                        GroupUtils.createIconBuilderWithSubtitle(12, "F.A.Q.", R.drawable.ic_help, "Find your answers here"),
                        GroupUtils.createIconBuilderWithSubtitle(5, "Rate", R.drawable.ic_rate_review, "Like our app? Rate us"),
                        GroupUtils.createIconBuilderWithSubtitle(15, "Feedback", R.drawable.ic_feedback, (AppUtils.randomInt(2) == 0) ? "Tell us what you think" : "How can we improve?"),
                        GroupUtils.createIconBuilderWithSubtitle(6, "Share", R.drawable.ic_share, "Spread the word!"),
                        GroupUtils.createIconBuilderWithSubtitle(20, "Follow us on Instagram", R.drawable.ic_instagram, "Travel inspiring posts"),
                        GroupUtils.createIconBuilderWithSubtitle(7, "Like us on Facebook", R.drawable.ic_facebook, "Get helpful tips!"),
                        GroupUtils.createIconBuilderWithSubtitle(8, "Report a Bug", R.drawable.ic_bug, "Let us know so we can fix"),
                        GroupUtils.createIconBuilder(9, "View Update Log", R.drawable.ic_notice_board),
                        GroupUtils.createIconBuilder(10, "About", R.drawable.ic_information_outline)
                );

        // The sticky bottom item reflects subscription validity at build time only. After a
        // purchase or an expiry, the activity is recreated so this text is rebuilt.
        IDrawerItem subscriptionItem;
        if (PrefsUtils.Subscription.isPurchaseValid()) {
            subscriptionItem = (IDrawerItem) ((PrimaryDrawerItem) GroupUtils.createIconBuilder(11, "Premium Version", R.drawable.ic_premium)
                    .withDescription("Ver " + AppUtils.versionName))
                    .withDescriptionTextColor(getResources().getColor(R.color.md_amber_400, null));
        } else {
            subscriptionItem = (IDrawerItem) ((PrimaryDrawerItem) GroupUtils.createIconBuilder(11, "Go Premium", R.drawable.ic_premium)
                    .withDescription("No Ads \u2022 More Features \u2022 Be a Pro"))
                    .withDescriptionTextColor(getResources().getColor(R.color.md_amber_400, null));
        }

        // Each time the drawer opens, updateDrawerBadges recounts the saved items behind the
        // "Restore" entries.
        drawer = drawerBuilder
                .addStickyDrawerItems(subscriptionItem)
                .withOnDrawerListener(new Drawer.OnDrawerListener() {
                    @Override
                    public void onDrawerOpened(View view) {
                        updateDrawerBadges();
                    }

                    @Override
                    public void onDrawerClosed(View view) { }

                    @Override
                    public void onDrawerSlide(View view, float slideOffset) { }
                })
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
                    // Routes a tap by the item's identifier. Section labels are built by
                    // buildLabelWithIcon without an identifier in this code, and any unmatched
                    // identifier reaches the default snackbar.
                    switch ((int) drawerItem.getIdentifier()) {
                        // Identifier 1 is the sign-in item. confirmSignOut starts the sign-in
                        // screen when nobody is signed in and asks to sign out otherwise, matching
                        // the label that refreshSignInState sets.
                        case 1:
                            confirmSignOut();
                            return true;
                        case 2:
                            startActivity(new Intent(this, PlaceSearchActivity.class));
                            return true;
                        // Saved places open inside the portal page rather than in a separate
                        // activity.
                        case 3:
                            getMainPortalFragment().openSavedPlaces();
                            return true;
                        // Settings is launched through navigationLauncher so that its
                        // "resetTutorial" result can replay the intro tutorial.
                        case 4:
                            navigationLauncher.launch(new Intent(this, SettingsActivity.class));
                            return true;
                        case 5:
                            AppUtils.rateApp(this);
                            return true;
                        case 6:
                            AppUtils.shareApp(this);
                            return true;
                        case 7:
                            AppUtils.openFacebookPage(this);
                            return true;
                        // The bug-report subject is prefixed with today's date, formatted by
                        // TimeFormatter.formatNumericDate.
                        case 8:
                            AppUtils.sendEmail(this, "support@appmail.example",
                                    TimeFormatter.formatNumericDate(DateTime.now().getMillis()) + " - User Bug Report",
                                    "Report a Bug");
                            return true;
                        case 9:
                            WhatsNewDialogFragment.newInstance().show(getSupportFragmentManager(), "What's New");
                            return true;
                        case 10:
                            startActivity(new Intent(this, AboutActivity.class));
                            return true;
                        case 11:
                            navigationLauncher.launch(new Intent(this, PremiumSubscriptionActivity.class));
                            return true;
                        case 12:
                            startActivity(new Intent(this, TravelAceGuideActivity.class));
                            return true;
                        case 13:
                            navigationLauncher.launch(new Intent(this, LoadPlaceSearchActivity.class));
                            return true;
                        // Accommodation and car-rental searches start around the last location
                        // recorded by PlacesHelper.
                        case 14:
                            SearchAccommodationActivity.start(this, PlacesHelper.getLastLatLng());
                            return true;
                        case 15:
                            AppUtils.sendEmailWithBody(this, "support@appmail.example",
                                    "App Feedback", "App Feedback", "Dear TravelAce Team,\n");
                            return true;
                        case 16:
                            startActivity(new Intent(this, TravelDestinationsActivity.class));
                            return true;
                        case 17:
                            startActivity(new Intent(this, CurrencyConverterActivity.class));
                            return true;
                        case 18:
                            SearchCarRentalActivity.start(this, PlacesHelper.getLastLatLng(), false);
                            return true;
                        // Identifier 19 goes to the travel notebook, which openProfile only opens
                        // for a signed-in user.
                        case 19:
                            openProfile();
                            return true;
                        case 20:
                            AppUtils.openInstagram(this);
                            return true;
                        case 21:
                            startActivity(new Intent(this, RestaurantSearchActivity.class));
                            return true;
                        // Unlike identifier 13, this goes through
                        // LoadPlaceSearchActivity.launchPlaceSearch with the shared launcher. The
                        // chosen search comes back as a "loadPlaceSearch" result.
                        case 22:
                            LoadPlaceSearchActivity.launchPlaceSearch(this, navigationLauncher, true);
                            return true;
                        case 23:
                            startActivity(new Intent(this, GeneratedItinerariesActivity.class));
                            return true;
                        case 24:
                            startActivity(new Intent(this, AIPublicTransportAssistanceActivity.class));
                            return true;
                        case 25:
                            startActivity(new Intent(this, LoadRecommendedDestinationsActivity.class));
                            return true;
                        case 26:
                            startActivity(new Intent(this, AIFlightsResearchActivity.class));
                            return true;
                        case 27:
                            startActivity(new Intent(this, LoadFlightResultsActivity.class));
                            return true;
                        default:
                            SnackbarUtils.showShortSnackbarAnchored(this, "Feature not yet implemented", binding.fab);
                            return true;
                    }
                })
                .withInnerShadow(true)
                .withCloseOnClick(true)
                .withDisplayBelowStatusBar(true)
                .withTranslucentStatusBar(true)
                .withTranslucentNavigationBar(true)
                .withActionBarDrawerToggle(true)
                .withActionBarDrawerToggleAnimated(true)
                .build();

        // Makes sure the hamburger indicator, rather than an up arrow, is shown on the toolbar
        // toggle.
        drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
    }

    static void setHeaderPhotoUserName(String headerPhotoUserName) {
        MainActivity.headerPhotoUserName = headerPhotoUserName;
    }

    /**
     * Pages change only through the bottom bar, the FAB and code, because swiping is turned off.
     * The offscreen limit of 4 keeps all four pages alive, which getMainPortalFragment and
     * getItineraryFragment rely on when they look pages up by index.
     */
    private void setupViewPager() {
        final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Disable swipeable ViewPager
        binding.viewPager.setUserInputEnabled(false);

        binding.viewPager.setAdapter(new QuadPageAdapter(getSupportFragmentManager(), getLifecycle()));
        binding.viewPager.setOffscreenPageLimit(4);
        // Runs on every page change. It gives a 50 ms haptic tick, keeps the bottom bar in step,
        // and runs the page-specific work below.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {

                // Add vibration for tab selection
                if (vibrator != null && vibrator.hasVibrator()) {
                    vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
                }

                // Update bottom navigation selection
                switch (position) {
                    // Returning to the portal restores the toolbar opacity from the portal's
                    // current scroll fraction, then fires the portal's page listener.
                    case 0:
                        getBinding(MainActivity.this).bottomNavigation.setSelectedItemId(R.id.navTabPortal);
                        MainPortalFragment portalFragment = getMainPortalFragment();
                        if (portalFragment != null) {
                            updateToolbarAlpha(portalFragment.getScrollFraction(), 0);
                        }
                        runActionFor(MainActivity.this, getPageListener(MainActivity.this));
                        clearLightStatusBar();
                        break;
                    // Leaving the portal: notifyPortalLeft fires readyListener only when
                    // selectedTab is still 0. selectedTab is updated only at the end of this
                    // method, so that means the previous page was the portal. Other pages show a
                    // fully opaque toolbar.
                    case 1:
                        getBinding(MainActivity.this).bottomNavigation.setSelectedItemId(R.id.navTabItinerary);
                        notifyPortalLeftFor(MainActivity.this);
                        updateToolbarAlpha(1f, position);
                        // The trips list is reloaded every time the itinerary page is shown.
                        if (getItineraryFragment() != null) {
                            getItineraryFragment().reloadTrips();
                        }
                        clearLightStatusBar();
                        break;

                    case 2:
                        getBinding(MainActivity.this).bottomNavigation.setSelectedItemId(R.id.navTabExplore);
                        notifyPortalLeftFor(MainActivity.this);
                        updateToolbarAlpha(1f, position);
                        // The explore page is asked to refresh with clear set to true.
                        notifyRefreshFor(MainActivity.this);
                        clearLightStatusBar();
                        break;

                    case 3:
                        getBinding(MainActivity.this).bottomNavigation.setSelectedItemId(R.id.navTabPlanner);
                        notifyPortalLeftFor(MainActivity.this);
                        updateToolbarAlpha(1f, position);
                        clearLightStatusBar();
                        // Opening the planner page dismisses its badge.
                        setPlannerBadge(0);
                        break;
                }

                // This must stay after the switch, because notifyPortalLeft compares against the
                // page being left.
                setSelectedTab(MainActivity.this, position);
                super.onPageSelected(position);
            }
        });
        setupBottomNavigation();
    }

    static void setHeaderPhotoUserUrl(String headerPhotoUserUrl) {
        MainActivity.headerPhotoUserUrl = headerPhotoUserUrl;
    }

    /**
     * The FAB and bottom app bar are revealed only after the intro has finished.
     */
    private void showHeaderViews() {
        binding.fab.setVisibility(View.VISIBLE);
        binding.bottomAppBar.setVisibility(View.VISIBLE);
    }

    static void setMediaSwitchState(int state) {
        mediaSwitchState = state;
    }

    /**
     * Sets the loading text and animates the loading panel in. hideLoadingPanel is the
     * counterpart.
     */
    private void setLoadingMessage(String message) {
        binding.loadingPanel.message.setText(message);
        GroupUtils.animateIn(binding.loadingPanel.container);
    }

    /**
     * Does nothing while signed out. The flag is set as soon as the query is sent, not when its
     * answer arrives, so later refreshSignInState calls do not send a second one.
     */
    private void checkPendingSharedTrips(boolean fromDeepLink) {
        if (!FirestoreManager.isSignedIn()) {
            timber.log.Timber.d("Checking for pending shared trips: not logged in");
            return;
        }

        // Check for pending shared trips
        TripsSharingManager.getPendingSharedTrips(new PendingSharedTripsListener(this, fromDeepLink));
        sharedTripsChecked = true;
    }

    /**
     * The window is made fullscreen during the intro. The logo fades in for 400 ms, holds for 800
     * ms, then fades out for 400 ms, about 1.6 s in total, before the main content is revealed.
     */
    private void playIntroAnimation() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        introContent.post(() -> introContent.animate()
                .alpha(1f)
                .setDuration(400)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> introContent.animate()
                        .alpha(0f)
                        .setDuration(400)
                        .setInterpolator(new LinearInterpolator())
                        .withEndAction(() -> {
                            // The activity may have been finished during the 1.6 s animation. In
                            // that case the reveal and the window changes are skipped.
                            if (!AppUtils.isActivityAlive(MainActivity.this)) {
                                return;
                            }
                            // introDone is set before revealMainContent, so any later
                            // showMainContent goes straight to the content. onIntroFinished then
                            // starts the permission and tip prompts.
                            introDone = true;
                            revealMainContent();
                            onIntroFinished();
                            showHeaderViews();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        })
                        .start(), 800))
                .start());
    }

    /**
     * Clears the action and type so that handleLaunchIntent, which runs again in onResume, no
     * longer sees a share action in this intent.
     */
    private void clearIntentData() {
        getIntent().setAction(null);
        getIntent().setType(null);
    }

    /**
     * planSku is one of the plan keys set by processSubscriptionPurchase. PrefsUtils turns it into
     * the readable plan name shown in the dialog.
     */
    private void showPremiumPurchasedDialog(String planSku) {
        String plan = PrefsUtils.Subscription.planName(planSku);
        GroupUtils.sprayKonfetti(this);
        AlertHelper.showWarningMessage(this, "Subscription Purchased Successful",
                "<b><big>&#127881; Congrats! &#127881;</big></b><br>Your app has been upgraded to premium <u>" + plan + ".</u> You can now start enjoying all the premium features of this app while planning and doing your traveling!<br><br><small><i>An app restart may be required to get rid of ads.</i></small>");
    }

    private void notifyPortalLeft() {
        if (selectedTab == 0) {
            runAction(readyListener);
        }
    }

    /**
     * The what's-new dialog appears only after the showcase tutorial has been seen, and only until
     * it is marked shown. Returning true stops the drawer tip from opening over it.
     */
    private boolean showWhatsNewIfNeeded() {
        if (PrefsUtils.isShowcaseShown() && !PrefsUtils.isWhatsNewShown()) {
            WhatsNewDialogFragment.newInstance().show(getSupportFragmentManager(), "What's New");
            return true;
        }
        return false;
    }

    /**
     * On the very first run, permissions are asked by a dedicated activity, whose result marks
     * them as asked. Later runs check the runtime permissions directly, then show what's-new or
     * the drawer tip, but never while the tutorial is showing. Usage counters are reset on every
     * pass.
     */
    private void onIntroFinished() {
        if (introOverlay != null) {
            introOverlay.setVisibility(View.GONE);
        }

        if (PrefsUtils.isFirstTimeAskingPermissions()) {
            navigationLauncher.launch(new Intent(this, RequestPermissionsActivity.class));
        } else {
            requestPermissions();
            if (!showWhatsNewIfNeeded() && !tutorialShowing) {
                showDrawerTipIfNeeded();
            }
        }

        UsageCounterReset.resetUsageCounts();
    }

    /**
     * params[0] is the shared itinerary id and params[1] is handed on to loadItinerary unchanged.
     * The loading panel is shown first, and the drawer is closed so it does not cover the panel.
     */
    private void downloadSharedItinerary(boolean isNewDeepLink, String[] params) {
        setLoadingMessage("Downloading shared itinerary... Please wait.");

        // Close navigation drawer if open
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        }

        String sharedId = params[0];
        TravelDbHelper.AiGeneratedItinerary.ItineraryRepository.loadItinerary(sharedId, params[1], isNewDeepLink,
                new ItineraryLoadListener(this, sharedId, params));
    }

    /**
     * Marks the tutorial as showing and posts it 1700 ms later. The target is a zero-size
     * rectangle at the window centre. For example, a 1080 × 2400 window gives Rect(540, 1200, 540,
     * 1200). Window bounds come from WindowMetrics on API 30 and later, and from the deprecated
     * Display size before that.
     */
    private void showIntroOnDelay() {
        tutorialShowing = true;
        int width;
        int height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = getWindowManager().getCurrentWindowMetrics().getBounds();
            width = bounds.width();
            height = bounds.height();
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
        }
        int centerX = width / 2;
        int centerY = height / 2;
        // Zero-sized target at the screen center
        Rect center = new Rect(centerX, centerY, centerX, centerY);
        new Handler(Looper.getMainLooper()).postDelayed(new TutorialRunnable(this, center), 1700);
    }

    /**
     * Each notify helper below calls its listener only if one is currently registered.
     */
    private void notifyUriListener(Uri uri) {
        if (uriListener != null) {
            uriListener.onUriSelected(uri);
        }
    }

    private void runAction(OnReadyListener listener) {
        if (listener != null) {
            listener.onReady();
        }
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh(true);
        }
    }

    private void notifyHeaderPhoto(MainPortalFragment.MediaBackground mediaBackground) {
        if (headerPhotoListener != null) {
            headerPhotoListener.onHeaderPhotoReady(mediaBackground);
        }
    }

    /**
     * Clears the tutorial flag and records the showcase as seen. From then on finishStartup sets
     * up the portal instead of replaying the tutorial.
     */
    private void onTutorialFinished() {
        tutorialShowing = false;
        PrefsUtils.setShowcaseShown(true);
    }

    /**
     * Static accessors that hand private state and private methods to any code holding a
     * MainActivity reference, such as the separately defined listener and callback classes passed
     * around in this file.
     */
    static AccountHeader getAccountHeader(MainActivity mainActivity) {
        return mainActivity.accountHeader;
    }

    static BillingClient getBillingClient(MainActivity activity) {
        return activity.billingClient;
    }

    static MainBinding getBinding(MainActivity mainActivity) {
        return mainActivity.binding;
    }

    static Drawer getDrawer(MainActivity mainActivity) {
        return mainActivity.drawer;
    }

    /**
     * Converts the portal's selected location into a destination with its name and country, and no
     * image.
     */
    @NonNull
    private TravelDestinationAdapter.Destination toLocationInfo(@NonNull MainPortalFragment.SelectedPlace selectedPlace) {
        return new TravelDestinationAdapter.Destination(selectedPlace.getName(), selectedPlace.getCountry(), null);
    }

    static boolean isTutorialShowing(MainActivity mainActivity) {
        return mainActivity.tutorialShowing;
    }

    /**
     * The country is the name of the first address component whose types include "country". It
     * stays null when the place has no address components or none is tagged that way. For example,
     * components [locality "Porto", country "Portugal"] give "Portugal".
     */
    @NonNull
    private TravelDestinationAdapter.Destination placeToLocationInfo(@NonNull Place placeInfo) {
        List<AddressComponent> addressComponentList = placeInfo.getAddressComponents() == null ? null :
                placeInfo.getAddressComponents().asList();
        String country = null;
        if (addressComponentList != null) {
            for (AddressComponent addressComponent : addressComponentList) {
                if (addressComponent.getTypes().contains("country")) {
                    country = addressComponent.getName();
                    break;
                }
            }
        }
        return new TravelDestinationAdapter.Destination(placeInfo.getDisplayName(), country, null);
    }

    static boolean isBackPressedOnce(MainActivity mainActivity) {
        return mainActivity.backPressedOnce;
    }

    /**
     * Brings the drawer profile, the sign-in item and the portal tagline and background in line
     * with the current Firebase user. It may also send the pending-shared-trips query first.
     */
    private void refreshSignInState() {
        // A link not handled yet may be a shared-trip link, which makes this check itself (saying
        // so when nothing is pending); checking here as well would offer each trip twice.
        if (!sharedTripsChecked && (deepLinksHandled || getIntent().getData() == null)) {
            checkPendingSharedTrips(false);
        }
        IProfile profileDrawerItem = accountHeader.getActiveProfile();
        FirebaseUser user = getCurrentUser();
        MainPortalFragment mainPortalFragment = getMainPortalFragment();
        // With no Firebase user, a Firestore session still marked as signed in is signed out too,
        // and the UI falls back to "Signed Out" and a generic greeting.
        if (user == null) {
            if (FirestoreManager.isSignedIn()) {
                FirestoreManager.signOut(this);
            }

            profileDrawerItem.withIcon(R.mipmap.ic_launcher);
            profileDrawerItem.withName("Signed Out");
            profileDrawerItem.withEmail("Signed Out");
            signInItem.withName("Sign In");
            signInItem.withIcon(R.drawable.ic_sign_in);
            if (mainPortalFragment != null) {
                mainPortalFragment.setTagline("Hi Traveler!");
                mainPortalFragment.clearMainImage();
            }
        } else {
            // When validateUserSession returns false, this pass stops here. Its callback then runs
            // refreshSignInState again on success, or signs out of Firebase on failure.
            if (!FirestoreManager.validateUserSession(new FirestoreManager.SignInCallback() {
                @Override
                public void onSuccess(Object result) {
                    refreshSignInStateFor(MainActivity.this);
                }

                @Override
                public void onFailure(String error) {
                    getFirebaseAuth(MainActivity.this).signOut();
                    SnackbarUtils.showShortSnackbarAnchored(MainActivity.this, "Internal authentication failed",
                            getBinding(MainActivity.this).fab);
                }
            })) {
                return;
            }

            if (user.getPhotoUrl() == null) {
                profileDrawerItem.withIcon(R.mipmap.ic_launcher);
            } else {
                profileDrawerItem.withIcon(user.getPhotoUrl());
            }

            // The display name comes from FirestoreManager.currentUser, not from the Firebase
            // user, and is shown in bold through Html.fromHtml.
            String userName = FirestoreManager.currentUser.getName();
            profileDrawerItem.withName(Html.fromHtml("<b>" + userName + "</b>", Html.FROM_HTML_MODE_COMPACT));
            profileDrawerItem.withEmail(user.getEmail());
            signInItem.withName("Sign Out");
            signInItem.withIcon(R.drawable.ic_exit);

            if (mainPortalFragment != null) {
                mainPortalFragment.setTagline("Hi " + userName + "!");
                mainPortalFragment.setBackgroundUri(user.getPhotoUrl());
            }
        }
        // Changes made through the with* setters take effect on screen only after the item and the
        // profile are pushed back to the drawer and header.
        drawer.updateItem(signInItem);
        accountHeader.updateProfile(profileDrawerItem);
    }

    static FirebaseAuth getFirebaseAuth(MainActivity mainActivity) {
        return mainActivity.firebaseAuth;
    }

    /**
     * Only the first product id of the purchase is looked at. Each of the three known subscription
     * ids maps to a plan key that is recorded and shown. Any other id, or an empty product list,
     * leaves the preferences unchanged.
     */
    private void processSubscriptionPurchase(Purchase purchase) {
        List products = purchase.getProducts();

        if (!products.isEmpty()) {
            String productId = (String) products.get(0);

            String subscriptionType = null;
            switch (productId) {
                case "premium_subscription_monthly_a":
                    subscriptionType = "SUBSCRIPTION_PLAN_MONTHLY";
                    break;
                case "premium_subscription_biannual_a":
                    subscriptionType = "SUBSCRIPTION_PLAN_BIANNUAL";
                    break;
                case "premium_subscription_yearly_a":
                    subscriptionType = "SUBSCRIPTION_PLAN_YEARLY";
                    break;
            }

            if (subscriptionType != null) {
                PrefsUtils.Subscription.recordPurchase(subscriptionType);
                showPremiumPurchasedDialog(subscriptionType);
            }
        }
    }

    static OnReadyListener getPageListener(MainActivity mainActivity) {
        return mainActivity.pageListener;
    }

    /**
     * Runs at most once per activity instance, from onResume after a 1 s delay. The routing key is
     * the link path without its leading slash, or the host when the path is empty. For example, a
     * path of "/abc" gives the key "abc".
     */
    private void handleDeepLinks() {
        if (deepLinksHandled) {
            timber.log.Timber.d("handleDeepLinks: deep links already handled");
            return;
        }

        if (getIntent() == null) {
            timber.log.Timber.d("handleDeepLinks: intent is null");
            return;
        }

        final Uri linkUrl = getIntent().getData();
        timber.log.Timber.d("handleDeepLinks: link URL => %s", linkUrl);
        if (linkUrl != null && linkUrl.getHost() != null && linkUrl.getPath() != null) {
            timber.log.Timber.d("handleDeepLinks: HOST => %s; PATH => %s; QUERY => %s", linkUrl.getHost(), linkUrl.getPath(), linkUrl.getQuery());
            final String host = (linkUrl.getPath() != null && !linkUrl.getPath().isEmpty()) ? linkUrl.getPath().substring(1) : linkUrl.getHost();
            switch (host) {
                // Shared-trip link. When signed out, the user is offered sign-in and the link is
                // marked handled. When signed in, the drawer is closed and pending shared trips
                // are queried with fromDeepLink set to true.
                case "fl2dr8fo":
                    // This is a shared trip link
                    timber.log.Timber.d("handleDeepLinks: shared-trip");

                    if (!FirestoreManager.isSignedIn()) {
                        deepLinksHandled = true;

                        // Show sign-in dialog
                        AlertHelper.showYesNoConfirmWithLabel(MainActivity.this,
                                "Shared Trip", "You cannot access shared trips because you are not signed in.<br><br>Would you like to sign-in now?",
                                "Yes", () -> signInLauncher.launch(new Intent(this, SignInActivity.class)));
                        return;
                    }

                    // Close navigation drawer if open
                    if (drawer.isDrawerOpen()) {
                        drawer.closeDrawer();
                    }

                    checkPendingSharedTrips(true);

                    break;

                // Shared AI itinerary link. When signed out, the split fields are kept in
                // pendingSharedParams so that signInLauncher can start the download after a
                // successful sign-in.
                case "z7yqj0ui":
                    // The "d" parameter holds fields separated by ';'. The first is the shared id
                    // and the second is passed on to loadItinerary.
                    final String itineraryQuery = linkUrl.getQueryParameter("d");
                    timber.log.Timber.d("handleDeepLinks: shared-ai-generated-itinerary; query => " + itineraryQuery);
                    if (itineraryQuery != null) {
                        if (!FirestoreManager.isSignedIn()) {
                            pendingSharedParams = itineraryQuery.split(";");
                            deepLinksHandled = true;
                            AlertHelper.showYesNoConfirmWithLabel(MainActivity.this,
                                    "Shared AI Generated Itinerary", "You cannot access shared trips because you are not signed in.<br><br>Would you like to sign-in now?",
                                    "Yes", () -> signInLauncher.launch(new Intent(this, SignInActivity.class)));
                            return;
                        }

                        downloadSharedItinerary(false, itineraryQuery.split(";"));
                    }
                    break;

                // Place-details link: the "d" parameter holds the place id and the country
                // separated by ';'. Both are passed to PlaceDetailsActivity as extras.
                case "4egpemqy":
                    final String placeQuery = linkUrl.getQueryParameter("d");
                    timber.log.Timber.d("handleDeepLinks: place-details; query => %s", placeQuery);
                    if (placeQuery != null) {
                        final String[] placeParts = placeQuery.split(";");
                        final String placeId = placeParts[0], country = placeParts[1];
                        if (placeId != null && country != null) {
                            Intent intent = new Intent(this, PlaceDetailsActivity.class);
                            intent.putExtra("placeId", placeId);
                            intent.putExtra("country", country);
                            startActivity(intent);
                        }
                    }
                    break;

                // Place-search link: "d" holds six ';'-separated fields: lat, lng, radius, place
                // type, comma-separated checked indices or "-1", and map type. For example,
                // "48.85;2.35;1500;3;0,2;1" opens PlaceSearchActivity with type 3, radius 1500,
                // map type 1 and indices [0, 2]. A type of "-1" opens RestaurantSearchActivity
                // instead, with the type extra given as the string "-1".
                case "6fexd476":
                case "wliidcez":
                    final String query = linkUrl.getQueryParameter("d");
                    timber.log.Timber.d("handleDeepLinks: " + linkUrl.getHost() + "; query => " + query);
                    if (query != null) {
                        final String[] parts = query.split(";");
                        final String lat = parts[0], lng = parts[1], rad = parts[2], placeType = parts[3];
                        int[] checkedIndicesArr = null;
                        if (!parts[4].equals("-1")) {
                            final String[] checkedIndices = parts[4].split(",");
                            int i;
                            int j;
                            checkedIndicesArr = new int[checkedIndices.length];
                            for (i = 0, j = checkedIndicesArr.length; i < j; i++) {
                                checkedIndicesArr[i] = Integer.parseInt(checkedIndices[i]);
                            }
                        }

                        final String mapType = parts[5];
                        if (lat != null && lng != null && rad != null) {
                            try {
                                final Intent placeSearchIntent = placeType.equals("-1") ? new Intent(this, RestaurantSearchActivity.class) : new Intent(this, PlaceSearchActivity.class);
                                if (placeType.equals("-1")) {
                                    placeSearchIntent.putExtra("type", "-1");
                                } else {
                                    placeSearchIntent.putExtra("type", Integer.parseInt(placeType));
                                }

                                placeSearchIntent.putExtra("location", new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                                placeSearchIntent.putExtra("rad", Integer.parseInt(rad));
                                placeSearchIntent.putExtra("mapType", Integer.parseInt(mapType));
                                if (checkedIndicesArr != null) {
                                    placeSearchIntent.putExtra("checkedIndicesArr", checkedIndicesArr);
                                }
                                startActivity(placeSearchIntent);
                            } catch (NumberFormatException e) {
                                SnackbarUtils.showSnackbar(this, "Place Search link format is invalid", 0);
                            }
                        }
                    }
                    break;
            }

            // The link data is removed from the intent and the flag is set, so neither the next
            // onResume nor refreshSignInState's deep-link check treats this link as new.
            getIntent().setData(null);
            deepLinksHandled = true;
        }
    }

    static Handler getMediaHandler(MainActivity mainActivity) {
        return mainActivity.mediaHandler;
    }

    /**
     * Play Billing purchase states: 1 is PURCHASED and 2 is PENDING. A purchased item must pass
     * PurchaseVerifier's signature check on its original JSON. Unacknowledged purchases are
     * acknowledged first, and the plan is recorded only when that call returns response code 0
     * (OK).
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            if (!PurchaseVerifier.verify(purchase.getOriginalJson(), purchase.getSignature())) {
                SnackbarUtils.showShortSnackbarAnchored(this, "Error: Invalid Purchase!", binding.fab);
                return;
            }

            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                billingClient.acknowledgePurchase(acknowledgeParams, billingResult -> {
                    if (billingResult.getResponseCode() == 0) {
                        processSubscriptionPurchase(purchase);
                    }
                });
            } else {
                processSubscriptionPurchase(purchase);
            }
        } else if (purchase.getPurchaseState() == 2) {
            AlertHelper.showMessage(this, "Notification", "Your purchase is pending. Please complete your transaction to finish the purchase.");
        } else {
            AlertHelper.showMessage(this, "Notification", "Purchase is unspecified.");
        }
    }

    static void setTutorialShowing(MainActivity mainActivity, boolean value) {
        mainActivity.tutorialShowing = value;
    }

    /**
     * Called for every purchases update. A successful update with an empty list while the local
     * subscription is still marked valid is treated as an expiry. The cancellation is recorded and
     * renewal is offered. Choosing "No Thanks" recreates the activity so the drawer shows "Go
     * Premium" again.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() == 0 && list != null) {

            if (PrefsUtils.Subscription.isPurchaseValid() && list.isEmpty()) {
                PrefsUtils.Subscription.recordCancellation();
                AlertHelper.showYesNoWithNeutral(this, "Subscription Expired", "Oh noo! Your subscription has expired and has not been renewed. To this effect, most of TravelAce's features will be limited.<br><br>Would you like to renew your subscription now?", "Yes Sure!",
                        (dialogInterface, i) -> navigationLauncher.launch(new Intent(MainActivity.this, PremiumSubscriptionActivity.class)),
                        "No Thanks",
                        (dialogInterface, i) -> recreate());
                return;
            }

            // Only purchases not yet acknowledged are passed on to handlePurchase.
            for (Object purchase : list) {
                if (!((Purchase) purchase).isAcknowledged()) {
                    handlePurchase((Purchase) purchase);
                }
            }
        }
    }

    static void setBackPressedOnce(MainActivity mainActivity, boolean backPressedOnce) {
        mainActivity.backPressedOnce = backPressedOnce;
    }

    /**
     * Any typed share intent gets a "discontinued" snackbar, and its action and type are cleared
     * so it is not handled again.
     */
    private void handleSendIntent(Intent intent) {
        String intentType = intent.getType();
        timber.log.Timber.d("MainActivity Intent's action is Intent.ACTION_SEND. type: %s", intentType);

        if (intentType != null) {
            SnackbarUtils.showShortSnackbarAnchored(this, "TravelPeers has been discontinued", binding.fab);
            clearIntentData();
        }
    }

    static void setSelectedTab(MainActivity mainActivity, int selectedTab) {
        mainActivity.selectedTab = selectedTab;
    }

    /**
     * Any running entry animation is cancelled. After 250 ms the panel is hidden under a delayed
     * transition on the main content, unless the activity has died by then.
     */
    private void hideLoadingPanel() {
        binding.loadingPanel.container.clearAnimation();
        binding.loadingPanel.container.postDelayed(() -> {
            if (AppUtils.isActivityAlive(MainActivity.this)) {
                TransitionManager.beginDelayedTransition(binding.mainContent);
                binding.loadingPanel.container.setVisibility(View.GONE);
            }
        }, 250);
    }

    static void notifyPortalLeftFor(MainActivity activity) {
        activity.notifyPortalLeft();
    }

    /**
     * The purchases listener sends every update to onPurchasesUpdated. Pending purchases are
     * enabled for one-time products, and the connection callback is handled by
     * MainActivityBillingListener.
     */
    private void connectBilling() {
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener((billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases))
                .build();
        billingClient.startConnection(new MainActivityBillingListener(this));
    }

    static void downloadSharedItineraryFor(MainActivity activity, boolean isNewDeepLink, String[] params) {
        activity.downloadSharedItinerary(isNewDeepLink, params);
    }

    /**
     * Startup path without an immediate intro: showMainContent(false) waits for the first layout
     * pass before playing the intro.
     */
    private void startMainContent() {
        showMainContent(false);
    }

    static void notifyUriListenerFor(MainActivity activity, Uri uri) {
        activity.notifyUriListener(uri);
    }

    /**
     * There are three paths. If the intro is already done, the content shows at once. If
     * animateIntro is true, the intro plays straight away. Otherwise the intro plays on the first
     * global layout, and the listener removes itself so it runs only once. If the view tree
     * observer is no longer alive, the intro is skipped and the content is shown directly.
     */
    private void showMainContent(boolean animateIntro) {
        if (introDone) {
            binding.mainContent.setVisibility(View.VISIBLE);
            showHeaderViews();
            onIntroFinished();
            return;
        }

        binding.mainContent.setVisibility(View.INVISIBLE);
        // The intro stub is inflated and kept hidden while the content view is found and set to
        // alpha 0. It is then made visible, so the logo starts out fully transparent.
        introOverlay = (FrameLayout) binding.introStub.inflate();
        introOverlay.setVisibility(View.GONE);
        introContent = introOverlay.findViewById(R.id.intro_content);
        introContent.setAlpha(0f);
        introOverlay.setVisibility(View.VISIBLE);

        ViewTreeObserver vto = binding.mainContent.getViewTreeObserver();
        if (vto.isAlive()) {
            if (animateIntro) {
                playIntroAnimation();
                return;
            }
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getBinding(MainActivity.this).mainContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    playIntroAnimationFor(MainActivity.this);
                }
            });
            return;
        }

        introOverlay.setVisibility(View.GONE);
        binding.mainContent.setVisibility(View.VISIBLE);
        onIntroFinished();
    }

    static void runActionFor(MainActivity activity, OnReadyListener pageListener) {
        activity.runAction(pageListener);
    }

    static void notifyRefreshFor(MainActivity activity) {
        activity.notifyRefresh();
    }

    /**
     * Chooses where the destination screen centres, in this order: the portal's selected Place,
     * then its selected location, then its viewport and the viewport's centre. When there is no
     * viewport, the city and country are geocoded, for example "Lisbon, Portugal". If geocoding
     * fails, a snackbar is shown instead.
     */
    private void openTravelDestination(TravelDestinationAdapter.Destination destination, String feature) {
        Place place = getMainPortalFragment().getSelectedPlace();
        if (place != null) {
            TravelDestinationActivity.launchWithFeature(this,
                    getMainPortalFragment().getDestinationLauncher(),
                    placeToLocationInfo(place),
                    place.getViewport(),
                    place.getLocation(),
                    null,
                    feature);
            return;
        }

        MainPortalFragment.SelectedPlace location = getMainPortalFragment().getSelectedLocation();
        if (location != null) {
            TravelDestinationActivity.launchWithFeature(this,
                    getMainPortalFragment().getDestinationLauncher(),
                    toLocationInfo(location),
                    location.getViewport(),
                    location.getLocation(),
                    null,
                    feature);
            return;
        }

        LatLngBounds viewport = getMainPortalFragment().getViewport();
        if (viewport == null) {
            GeocodingHelper.geocode(destination.cityName + ", " + destination.country, new GeocodingHelper.GeocodeCallback() {
                @Override
                public void onResult(LatLng latLng, String address, LatLngBounds bounds) {
                    TravelDestinationActivity.launchWithFeature(MainActivity.this,
                            getMainPortalFragment().getDestinationLauncher(),
                            destination,
                            bounds,
                            latLng,
                            null,
                            feature);
                }

                @Override
                public void onFailure(String error) {
                    SnackbarUtils.showShortSnackbarAnchored(MainActivity.this, "Failed to get location",
                            getBinding(MainActivity.this).fab);
                }
            });
            return;
        }

        TravelDestinationActivity.launchWithFeature(this,
                getMainPortalFragment().getDestinationLauncher(),
                destination,
                viewport,
                viewport.getCenter(),
                null,
                feature);
    }

    static void onTutorialFinishedFor(MainActivity activity) {
        activity.onTutorialFinished();
    }

    /**
     * Signed-out users get a snackbar whose "Sign In" action calls confirmSignOut, which opens the
     * sign-in screen when no user is present.
     */
    private void openProfile() {
        if (firebaseAuth.getCurrentUser() == null) {
            SnackbarUtils.showSnackbarWithActionAnchored(this,
                    "Please sign in first to access your profile", "Sign In", view -> confirmSignOut(), binding.fab);
            return;
        }
        startActivity(new Intent(this, MyTravelNotebookActivity.class));
    }

    static void onPurchasesUpdatedFor(MainActivity activity, BillingResult billingResult, List purchases) {
        activity.onPurchasesUpdated(billingResult, purchases);
    }

    /**
     * Fallback header: the bundled background drawable is loaded into the header image, and the
     * portal is notified with that drawable only, without any photo source or credit.
     */
    private void loadHeaderPhoto() {
        ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(this)
                .data(R.drawable.bkgd_general)
                .target(binding.headerImage)
                .listener(new ImageRequest.Listener() {
                    @Override
                    public void onSuccess(coil.request.ImageRequest request, coil.request.SuccessResult result) {
                        notifyHeaderPhotoFor(MainActivity.this, new MainPortalFragment.MediaBackground(result.getDrawable()));
                        ImageRequest.Listener.super.onSuccess(request, result);
                    }
                }).build());
    }

    static void hideLoadingPanelFor(MainActivity activity) {
        activity.hideLoadingPanel();
    }

    /**
     * Unless the drawer has been used, the drawer opens as a tip on launches whose count is a
     * multiple of 5, for example launches 5, 10 and 15. Otherwise it opens when randomInt(10)
     * returns 0. Opening it marks the drawer as used, so the every-fifth-launch rule applies only
     * until the first tip.
     */
    private void showDrawerTipIfNeeded() {
        if (drawerTipShown) return;

        boolean shouldShowDrawerTip = false;

        // Show on every 5th launch until the drawer has been used, else occasionally at random
        if (!PrefsUtils.getBoolean("usedDrawer", false) && PrefsUtils.getLaunchCount() % 5 == 0) {
            shouldShowDrawerTip = true;
        } else if (AppUtils.randomInt(10) == 0) {
            shouldShowDrawerTip = true;
        }

        if (shouldShowDrawerTip) {
            drawer.openDrawer();
            PrefsUtils.saveBoolean("usedDrawer", true);
        }

        drawerTipShown = true;
    }

    static void openProfileFor(MainActivity mainActivity) {
        mainActivity.openProfile();
    }

    /**
     * Background tasks are scheduled from the launch intent first. A first run shows the tutorial
     * and returns, so the portal setup and intent handling below happen on a later start.
     * Otherwise the portal is set up, its content is loaded, and the launch intent is handled.
     */
    private void finishStartup() {
        ScheduledTasksWorker.scheduleTasks(this, getIntent());

        if (AppUtils.isActivityAlive(this)) {
            if (!PrefsUtils.isShowcaseShown()) {
                showIntroOnDelay();
                return;
            }

            getMainPortalFragment().setupPortal();
            getMainPortalFragment().loadPortalContent();

            handleLaunchIntent();
        }
    }

    static void loadHeaderPhotoFor(MainActivity activity) {
        activity.loadHeaderPhoto();
    }

    /**
     * Handles two kinds of launch intent: content shared from another app, and a "callToAction"
     * extra. The extra is removed and the intent stored again, so the call to action runs once
     * even though this method runs from both finishStartup and onResume.
     */
    private void handleLaunchIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            timber.log.Timber.d("MainActivity Intent is null.");
            return;
        }

        timber.log.Timber.d("Processing MainActivity Intent..." + intent.getAction() + " " + intent.getType());

        // Handle content shared from other apps.
        boolean handledAction = handleSendAction(intent, true);

        // Check if there is a call to action in the intent.
        if (!handledAction && intent.getStringExtra("callToAction") != null) {
            timber.log.Timber.d("Processing intent for call to action: %s", intent.getStringExtra("callToAction"));

            // Get the call to action from the intent.
            String callToAction = intent.getStringExtra("callToAction");

            // Handle the call to action.
            switch (callToAction) {
                case "remindUserToCreateTripPlan":
                    SnackbarUtils.showSnackbarAnchored(this, "Tap on 'New Trip' to start planning your trip", 3000, binding.fab);
                    break;
                // Waits 1.5 s for startup to settle, then switches to the trips page if the
                // activity is still alive.
                case "showActiveTrip":
                    // Delay then navigate to the trips tab
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (AppUtils.isActivityAlive(MainActivity.this)) {
                            binding.viewPager.setCurrentItem(1);
                        }
                    }, 1500);
                    break;
                case "showTravelWall":
                    SnackbarUtils.showShortSnackbarAnchored(this, "TravelPeers has been discontinued", binding.fab);
                    break;
                // Opens the place given in the intent, then cancels the notification posted with
                // id 5.
                case "viewPlaceDetails":
                    String placeId = intent.getStringExtra("placeId");
                    PlaceDetailsActivity.launchWithPlaceIdCountryFlag(this, placeId, null, false);

                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancel(5);
                    break;
            }

            intent.removeExtra("callToAction");
            setIntent(intent);
        }
    }

    static void finishStartupFor(MainActivity activity) {
        activity.finishStartup();
    }

    /**
     * Returns true for any ACTION_SEND intent, which stops handleLaunchIntent from also reading a
     * call to action. At launch the handling is delayed by 1 s. onNewIntent handles it straight
     * away.
     */
    private boolean handleSendAction(Intent intent, boolean delayed) {
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEND)) {
            if (delayed) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> handleSendIntent(intent), 1000);
            } else {
                handleSendIntent(intent);
            }
            return true;
        }
        return false;
    }

    static void setLoadingMessageFor(MainActivity activity, String message) {
        activity.setLoadingMessage(message);
    }

    static void playIntroAnimationFor(MainActivity activity) {
        activity.playIntroAnimation();
    }

    static void notifyHeaderPhotoFor(MainActivity activity, MainPortalFragment.MediaBackground mediaBackground) {
        activity.notifyHeaderPhoto(mediaBackground);
    }

    static void refreshSignInStateFor(MainActivity activity) {
        activity.refreshSignInState();
    }

    /**
     * Must run during onCreate, because registerForActivityResult requires registration before the
     * activity is started. Also attaches the listener that reacts when the portal fragment
     * attaches.
     */
    private void registerLaunchers() {

        navigationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            if (data != null) {

                String requestType = data.getStringExtra("requestType");
                if (requestType != null) {
                    switch (requestType) {
                        // Opens the search the user picked on the loader screen. The
                        // "isRestaurant" flag selects restaurant or place search, and the saved
                        // search id is forwarded, defaulting to -1.
                        case "loadPlaceSearch":
                            if (result.getResultCode() == RESULT_OK) {
                                Intent searchIntent = new Intent(this,
                                        data.getBooleanExtra("isRestaurant", false) ?
                                                RestaurantSearchActivity.class :
                                                PlaceSearchActivity.class);
                                searchIntent.putExtra("quickSearchId", data.getLongExtra("quickSearchId", -1L));
                                startActivity(searchIntent);
                            }
                            break;
                        // The sign-in state is refreshed whatever the result. Only a successful
                        // sign-in closes the drawer, greets the user and queries pending shared
                        // trips.
                        case "signIn":
                            if (FirestoreManager.isSignedIn()) {
                                if (drawer.isDrawerOpen()) {
                                    drawer.closeDrawer();
                                }
                                SnackbarUtils.showShortSnackbarAnchored(MainActivity.this,
                                        "Signed in as " + FirestoreManager.currentUser.getName(),
                                        binding.fab);
                                checkPendingSharedTrips(false);
                            }
                            refreshSignInState();
                            break;
                        // A successful subscription purchase screen recreates the activity, so the
                        // drawer's sticky premium item is rebuilt.
                        case "premiumSubscription":
                            if (result.getResultCode() == RESULT_OK) {
                                recreate();
                            }
                            break;
                        // Permissions are recorded as asked whatever the result, so
                        // onIntroFinished checks them directly from then on.
                        case "permissions":
                            PrefsUtils.setFirstTimeAskingPermissions(false);
                            break;
                        case "settings":
                            if (result.getResultCode() == RESULT_OK) {
                                boolean resetTutorial = data.getBooleanExtra("resetTutorial", false);
                                if (resetTutorial) {
                                    drawer.closeDrawer();
                                    showIntroOnDelay();
                                }
                            }
                            break;
                    }
                }
            }
        });

        // Resumes a pending shared itinerary download after sign-in
        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                if (pendingSharedParams != null) {
                    downloadSharedItinerary(false, pendingSharedParams);
                }
            }
        });

        // Once the portal page attaches, header media can start. The switcher is started, the
        // sign-in UI is refreshed, and a first photo load (state 0) runs at once instead of
        // waiting a minute.
        getSupportFragmentManager().addFragmentOnAttachListener((fragmentManager, fragment) -> {
            if (fragment instanceof MainPortalFragment) {
                startMediaSwitcher();
                fragmentAttached = true;
                refreshSignInState();
                loadBackgroundMedia(0);
            }
        });
    }

    /**
     * When access has been denied before and a rationale is due, location access is explained
     * first. Otherwise a granted location triggers a location refresh if the stored one is stale,
     * and on API levels below 30 storage access gets the same rationale flow.
     */
    private void requestPermissions() {
        boolean locationGranted = ContextCompat.checkSelfPermission(getApplicationContext(),
                "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;

        if (!locationGranted && ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
            AlertHelper.buildYesNoDialog(this, "Grant Access Location Permission",
                    "Allow <b>TravelAce</b> to access location.<br><br><small><b>Why does TravelAce requires location?</b><br>TravelAce brings you place information close to your location.<br>Also TravelAce updates you with information whenever you get close proximity to any of the places that you visit on your trip.</small>",
                    "Proceed", (dialog, which) ->
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 2000)).show();
        } else {
            if (locationGranted) {
                PlacesHelper.requestLocationIfStale(this);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(getApplicationContext(),
                    "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                AlertHelper.buildYesNoDialog(this, "Grant External Storage Permission",
                        "<small><b>Why does TravelAce requires storage?</b><br>TravelAce needs storage permissions to save and export your trips. Without storage permissions you won't be able to store trips.</small>",
                        "Proceed", (dialog, which) ->
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2001)).show();
            }
        }

        // On API 28 and later, the background-restriction prompt is considered once the first
        // launch is more than 3 days old. For example, 5 days gives 5 > 3. The asked flag is saved
        // only when the app is actually restricted and the dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !PrefsUtils.getBoolean("asked_for_background_tasks_permission", false)
                && TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - PrefsUtils.getDateOfFirstLaunch()) > 3L) {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            if (activityManager != null && activityManager.isBackgroundRestricted()) {
                AlertHelper.buildYesNoDialog(this, "Allow TravelAce to run in background",
                        "<b>Why does TravelAce needs to run in background?</b><br><small>TravelAce performs some important background tasks such as getting updates about your trips and perform routine updates on TravelPeers.<br><br>To do this, click on 'Open App Settings' below, open <b>Battery usage</b> and enable 'Allow background activity'.</small>",
                        "Open App Settings", (dialog, which) -> {
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }).show();
                PrefsUtils.saveBoolean("asked_for_background_tasks_permission", true);
            }
        }
    }

    static Uri getHeaderImageUri() {
        return headerImageUri;
    }

    static int getHeaderPhotoReloads() {
        return headerPhotoReloads;
    }

    static RandomPhotoLoader.PhotoSource getHeaderPhoto() {
        return headerPhoto;
    }

    static String getHeaderPhotoUserName() {
        return headerPhotoUserName;
    }

    static String getHeaderPhotoUserUrl() {
        return headerPhotoUserUrl;
    }

    static boolean isMediaSwitcherRunning() {
        return mediaSwitcherRunning;
    }

    static int getMediaSwitchState() {
        return mediaSwitchState;
    }

    static void setHeaderImageUri(Uri headerImageUri) {
        MainActivity.headerImageUri = headerImageUri;
    }

    /**
     * Idempotent while running. Without a header image yet, the first tick requests a video. The
     * handler is created lazily because stopMediaSwitcher discards it. The first tick comes after
     * 60 s. Callers are onResume and the portal attach listener, which also loads a photo
     * immediately.
     */
    public void startMediaSwitcher() {
        timber.log.Timber.d("MediaSwitcher: Starting main image and video switcher timer");
        // Check if the media switcher timer is already running.
        if (mediaSwitcherRunning) {
            timber.log.Timber.d("MediaSwitcher: Timer already started");
            return;
        }

        // Set the flag to indicate that the media switcher timer is running.
        mediaSwitcherRunning = true;

        if (headerImageUri == null) {
            // Start with the video source when there is no header image yet.
            mediaSwitchState = 1;
        }

        if (mediaHandler == null) {
            mediaHandler = new Handler(Looper.getMainLooper());
        }

        // Post the media switch task to be executed after an initial delay.
        mediaHandler.postDelayed(mediaSwitchTask, 60000);
    }

    /**
     * Maps bottom-sheet action ids to the destination tab to open. 0 and 8 open the default screen
     * with no feature, and unknown ids are ignored.
     */
    @Override
    public void onDestinationAction(TravelDestinationAdapter.Destination destination, int actionId) {
        switch (actionId) {
            case 0:
            case 8:
                openTravelDestination(destination, null);
                return;
            case 1:
                openTravelDestination(destination, "tab_things_to_do");
                return;
            case 2:
                openTravelDestination(destination, "tab_ai_guide");
                return;
            case 3:
                openTravelDestination(destination, "weather");
                return;
            case 4:
                openTravelDestination(destination, "costs");
                return;
            case 5:
                openTravelDestination(destination, "accommodation");
                return;
            case 6:
                openTravelDestination(destination, "tab_find_tours");
                return;
            case 7:
                openTravelDestination(destination, "tab_photo_gallery");
                return;
            case 9:
                openTravelDestination(destination, "tab_planner");
                return;
            default:
                return;
        }
    }

    /**
     * New-trip options go to the portal page, which builds the trip from the chosen city and
     * coordinates.
     */
    @Override
    public void onTripOptionSelected(int optionId, String cityName, LatLng latLng) {
        if (getMainPortalFragment() != null) {
            getMainPortalFragment().openNewTrip(this, optionId, cityName, latLng);
        }
    }

    /**
     * Removing the queued task and dropping the handler stops the one-minute chain. The next
     * startMediaSwitcher creates a fresh handler.
     */
    public void stopMediaSwitcher() {
        timber.log.Timber.d("MediaSwitcher: Stopping main image and video switcher timer");
        // Check if the media switcher handler is not null.
        if (mediaHandler != null) {
            // Remove the media switch task from the handler's message queue.
            mediaHandler.removeCallbacks(mediaSwitchTask);
            mediaHandler = null;
        }
        // Set the flag to indicate that the media switcher timer is not running.
        mediaSwitcherRunning = false;
    }

    /**
     * Doubles as the sign-in entry: with no user it opens the sign-in screen through
     * navigationLauncher. After a confirmed sign-out the UI is refreshed and sharedTripsChecked is
     * cleared, so the next sign-in queries shared trips again.
     */
    public void confirmSignOut() {
        if (firebaseAuth.getCurrentUser() == null) {
            navigationLauncher.launch(new Intent(this, SignInActivity.class));
            return;
        }
        AlertHelper.showYesNoSimple(MainActivity.this, "Sign Out",
                "You are signed in with account <b>" + firebaseAuth.getCurrentUser().getEmail() + "</b>.<br><br>Do you really want to sign out?",
                (dialogInterface, i) -> {
                    if (drawer.isDrawerOpen()) {
                        drawer.closeDrawer();
                    }

                    FirestoreManager.signOut(MainActivity.this);
                    refreshSignInState();
                    sharedTripsChecked = false;
                    SnackbarUtils.showSnackbarOnViewAnchored(binding.getRoot(), "Signed out successfully", binding.fab);
                });
    }

    public void notifyVisibilityChanged(boolean isVisible) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(isVisible);
        }
    }

    public void clearHeaderPhotoListener() {
        headerPhotoListener = null;
    }

    /**
     * State 0 reuses one lazily built RandomPhotoLoader. Its result stores the URI, source and
     * credit in the static fields and counts a reload when a source is present. Coil then loads
     * that URI. On success the portal gets the drawable with its credits, and the drawer header
     * uses it as background. A load failure falls back to loadHeaderPhoto. Any other state
     * requests a video for a random keyword.
     */
    public void loadBackgroundMedia(int mediaSwitchState) {
        timber.log.Timber.d("MediaSwitcher (fetchBackgroundMediaResource): Switching media resource in main portal fragment and main activity");
        if (mediaSwitchState == 0) {
            if (mediaLoader == null) {
                mediaLoader = new RandomPhotoLoader(new ImagePickerOptions.ImagePickerOptionsBuilder()
                        .setActivity(this)
                        .setImageView(binding.headerImage)
                        .applyImageViewStyle(R.drawable.bkgd_general)
                        .setImageUri(headerImageUri)
                        .setSize(2)
                        .setListener(new RandomPhotoLoader.PhotoListener() {
                            @Override
                            public void onPhoto(RandomPhotoLoader.PhotoResult result) {
                                if (!AppUtils.isActivityAlive(MainActivity.this)) {
                                    timber.log.Timber.d("MediaSwitcher (fetchBackgroundMediaResource): Activity is not valid. Returning");
                                    return;
                                }
                                setHeaderImageUri(result.getUri());
                                if (result.getSource() != null) {
                                    setHeaderPhoto(result.getSource());
                                    setHeaderPhotoReloads(getHeaderPhotoReloads() + 1);
                                }
                                // The credit name and URL are replaced only when the result has a
                                // credit name. Otherwise the previous credit stays in the static
                                // fields.
                                if (result.getCreditName() != null) {
                                    setHeaderPhotoUserName(result.getCreditName());
                                    setHeaderPhotoUserUrl(result.getCreditUrl());
                                }
                                ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(MainActivity.this)
                                        .data(getHeaderImageUri())
                                        .error(R.drawable.bkgd_general)
                                        .listener(new ImageRequest.Listener() {
                                            @Override
                                            public void onError(coil.request.ImageRequest request, coil.request.ErrorResult error) {
                                                timber.log.Timber.d("MediaSwitcher: Failed random photo request; Error: %s", error.getThrowable().getMessage());
                                                loadHeaderPhotoFor(MainActivity.this);
                                                ImageRequest.Listener.super.onError(request, error);
                                            }

                                            @Override
                                            public void onSuccess(coil.request.ImageRequest request, coil.request.SuccessResult imageResult) {
                                                if (!AppUtils.isActivityAlive(MainActivity.this)) {
                                                    timber.log.Timber.d("MediaSwitcher (fetchBackgroundMediaResource:listener): Activity is not valid. Returning");
                                                    return;
                                                }

                                                timber.log.Timber.d("MediaSwitcher (fetchBackgroundMediaResource:listener): Image fetched.. triggering listener; %s", imageResult.getDataSource());

                                                // Notify the listener that the header photo is ready, passing the fetched background.
                                                notifyHeaderPhotoFor(MainActivity.this, new MainPortalFragment.MediaBackground(imageResult.getDrawable(),
                                                        getHeaderPhoto(),
                                                        getHeaderPhotoUserName(),
                                                        getHeaderPhotoUserUrl()));

                                                // Update the account header's image in the drawer.
                                                getAccountHeader(MainActivity.this).setBackground(imageResult.getDrawable());

                                                ImageRequest.Listener.super.onSuccess(request, imageResult);
                                            }
                                        })
                                        .build());
                            }

                            @Override
                            public void onFailure(RandomPhotoLoader.PhotoSource source) {
                                if (!AppUtils.isActivityAlive(MainActivity.this)) return;
                                timber.log.Timber.d("MediaSwitcher: Failed random photo request; Photo Source: %s", source);
                                loadHeaderPhotoFor(MainActivity.this);
                            }
                        })
                        .build());
            }
            mediaLoader.load();
            return;
        }
        // The video callback is created once and reused for every later video request.
        if (mediaCallback == null) {
            mediaCallback = new VideoFetchListener(this);
        }
        PhotoFetcher.getInstance().requestVideo(AppUtils.randomString(searchKeywords), 0, mediaCallback);
    }

    public void clearUriListener() {
        uriListener = null;
    }

    public void clearFabClickListener() {
        this.fabClickListener = null;
    }

    /**
     * The itinerary fragment is page 1 of the QuadPageAdapter. The portal fragment below is page
     * 0.
     */
    public ItineraryFragment getItineraryFragment() {
        return (ItineraryFragment) ((QuadPageAdapter) binding.viewPager.getAdapter())
                .getFragment(1);
    }

    public void clearPageListener() {
        pageListener = null;
    }

    public FirebaseUser getCurrentUser() {
        return firebaseAuth.getCurrentUser();
    }

    public void clearReadyListener() {
        readyListener = null;
    }

    public FloatingActionButton getFloatingButton() {
        return binding.fab;
    }

    public void clearRefreshListener() {
        refreshListener = null;
    }

    public MainPortalFragment getMainPortalFragment() {
        return (MainPortalFragment) ((QuadPageAdapter) binding.viewPager.getAdapter())
                .getFragment(0);
    }

    public void clearVisibilityListener() {
        visibilityListener = null;
    }

    /**
     * Posted to the main looper, so the counts are read after the drawer-open callback returns.
     * Each restore entry shows its count as a badge, styled disabled when the count is 0 and
     * enabled otherwise, and is then pushed to the drawer.
     */
    public void updateDrawerBadges() {
        new Handler(Looper.getMainLooper()).post(() -> {
            int destinationsSize = AppDatabase.PlaceDao.count();
            travelDestinationsItem.withBadge(String.valueOf(destinationsSize));
            travelDestinationsItem.withBadgeStyle(destinationsSize == 0 ? disabledIconTint : enabledIconTint);
            drawer.updateItem(travelDestinationsItem);

            int itinerariesSize = AppDatabase.TripDao.count();
            generatedItinerariesItem.withBadge(String.valueOf(itinerariesSize));
            generatedItinerariesItem.withBadgeStyle(itinerariesSize == 0 ? disabledIconTint : enabledIconTint);
            drawer.updateItem(generatedItinerariesItem);

            int flightResultsSize = FlightSearch.countSavedResults(this);
            flightResultsItem.withBadge(String.valueOf(flightResultsSize));
            flightResultsItem.withBadgeStyle(flightResultsSize == 0 ? disabledIconTint : enabledIconTint);
            drawer.updateItem(flightResultsItem);

            int recommendationsSize = DestinationsRecommender.countSavedRecommendations(this);
            recommendedDestinationsItem.withBadge(String.valueOf(recommendationsSize));
            recommendedDestinationsItem.withBadgeStyle(recommendationsSize == 0 ? disabledIconTint : enabledIconTint);
            drawer.updateItem(recommendedDestinationsItem);

            int placeSearchSize = AppDatabase.SearchDao.countRecent();
            placeSearchItem.withBadge(String.valueOf(placeSearchSize));
            placeSearchItem.withBadgeStyle(placeSearchSize == 0 ? disabledIconTint : enabledIconTint);
            drawer.updateItem(placeSearchItem);

            int restaurantSearchSize = AppDatabase.SearchDao.countOld();
            restaurantSearchItem.withBadge(String.valueOf(restaurantSearchSize));
            restaurantSearchItem.withBadgeStyle(restaurantSearchSize == 0 ? disabledIconTint : enabledIconTint);
            drawer.updateItem(restaurantSearchItem);

            int savedPlacesSize = AppDatabase.TripLocationDao.count();
            savedPlacesItem.withBadge(String.valueOf(savedPlacesSize));
            savedPlacesItem.withBadgeStyle(savedPlacesSize == 0 ? disabledIconTint : enabledIconTint);
            drawer.updateItem(savedPlacesItem);
        });
    }

    /**
     * Ignored once the binding is released in onDestroy, or when position is no longer the current
     * page, so a late scroll update cannot fade another page's toolbar. An alpha of exactly 0 also
     * removes the toolbar from layout.
     */
    public void updateToolbarAlpha(float value, int position) {
        MainBinding currentBinding = binding;
        if (currentBinding == null || position != currentBinding.viewPager.getCurrentItem()) {
            return; // Only apply if this page is still active
        }
        binding.toolbarBackground.setAlpha(value);
        binding.toolbar.setAlpha(value);
        binding.toolbar.setVisibility(value == 0f ? View.GONE : View.VISIBLE);
    }

    public void openTripsTab() {
        binding.viewPager.setCurrentItem(1);
    }

    /**
     * Journal-entry saves and closes are forwarded to the itinerary page.
     */
    @Override
    public void saveEntry(long entryId, long planItemId, long dayPlanId, long locationId, String locationName, String caption, LatLng coordinates, int capacityRating) {
        getItineraryFragment().saveEntry(entryId, planItemId, dayPlanId, locationId, locationName, caption, coordinates, capacityRating);
    }

    public boolean isDrawerOpen() {
        return drawer.isDrawerOpen();
    }

    public void setHeaderPhotoListener(HeaderPhotoListener listener) {
        headerPhotoListener = listener;
    }

    /**
     * The order matters. Preferences are initialised first because almost everything reads them.
     * Static header state is restored before the view pager is built. The pager comes before the
     * drawer, because setupDrawer reaches the portal page through the adapter. Onboarding and
     * licence acceptance then decide how main content starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PrefsUtils.init(this);

        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // FLAG_LAYOUT_NO_LIMITS lets the layout extend under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        firebaseAuth = FirebaseAuth.getInstance();

        if (savedInstanceState != null) {
            introDone = savedInstanceState.getBoolean(ARG_INTRO_DONE);
            headerImageUri = (Uri) savedInstanceState.getParcelable(ARG_HEADER_IMAGE_URI);
            headerPhotoUserName = savedInstanceState.getString(ARG_HEADER_PHOTO_USER_NAME);
            headerPhotoUserUrl = savedInstanceState.getString(ARG_HEADER_PHOTO_USER_URL);
        }
        setupViewPager();

        setupDrawer(savedInstanceState);

        // Check if onboarding should be shown
        if (!PrefsUtils.isOnboardingShown()) {
            // After onboarding, an unaccepted licence is asked first
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (PrefsUtils.isLicenseAgreementAccepted()) startMainContent();
                else EulaDialog.newInstance(() -> showMainContent(true)).show(getSupportFragmentManager(), "EULA");
            }).launch(new Intent(this, OnBoardingActivity2.class));
        } else if (!PrefsUtils.isLicenseAgreementAccepted()) {
            // Show EULA dialog when it was not accepted on an earlier start
            EulaDialog.newInstance(() -> showMainContent(true)).show(getSupportFragmentManager(), "EULA");
        } else {
            // Skip onboarding/EULA, show main content directly
            startMainContent();
        }

        connectBilling();

        registerLaunchers();

        // Back presses are handled by MainActivityBackCallback, registered as enabled and tied to
        // this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new MainActivityBackCallback(this, true));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_toolbar, menu);
        return true;
    }

    /**
     * The billing connection is ended, and the view and drawer references are released. Code that
     * runs after this, such as updateToolbarAlpha, sees a null binding.
     */
    @Override
    protected void onDestroy() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
        binding = null;
        drawer = null;
        accountHeader = null;
        super.onDestroy();
    }

    /**
     * Only the share action of the new intent is handled here, right away.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleSendAction(intent, false);

        timber.log.Timber.d("Processing newintent MainActivity Intent..." + intent.getAction() + " " + intent.getType());
    }

    /**
     * Settings is the only toolbar item with its own action. Every selection still reports as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_settings) {
            navigationLauncher.launch(new Intent(this, SettingsActivity.class));
        }
        return true;
    }

    /**
     * Header rotation pauses while in the background. The attach flag is reset so a later reveal
     * does not assume the portal is attached.
     */
    @Override
    protected void onPause() {
        stopMediaSwitcher();
        fragmentAttached = false;
        super.onPause();
    }

    /**
     * Request code 2000 is the location request, so a grant refreshes the location. Any
     * first-result grant runs requestPermissions again, which can then move on to the storage or
     * background prompts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2000 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PlacesHelper.requestLocationIfStale(this);
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestPermissions();
        }
    }

    /**
     * Each resume refreshes the sign-in UI and restarts header rotation when the portal is added.
     * It also reruns launch-intent handling and marks the itinerary badge when a current trip
     * exists. Deep links are handled 1 s later, once the activity has settled.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (getMainPortalFragment().isAdded()) {
            refreshSignInState();
            startMediaSwitcher();
        }

        handleLaunchIntent();
        notifyVisibilityChanged(false);

        setItineraryBadge(AppDatabase.TripPlanDao.countCurrent() > 0 ? 1 : 0);

        // Add a delay to ensure the activity is fully started
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (AppUtils.isActivityAlive(MainActivity.this)) handleDeepLinks();
        }, 1000);
    }

    /**
     * Writes the static header state and the intro flag to the bundle, for when the process is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ARG_INTRO_DONE, introDone);
        outState.putParcelable(ARG_HEADER_IMAGE_URI, headerImageUri);
        outState.putString(ARG_HEADER_PHOTO_USER_NAME, headerPhotoUserName);
        outState.putString(ARG_HEADER_PHOTO_USER_URL, headerPhotoUserUrl);
    }

    public void setUriListener(OnUriSelectedListener listener) {
        uriListener = listener;
    }

    public void setFabClickListener(OnFabClickListener fabClickListener) {
        this.fabClickListener = fabClickListener;
    }

    public void setPageListener(OnReadyListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setReadyListener(OnReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    @Override
    public void onEntryClosed(long locationId, boolean update) {
        getItineraryFragment().onEntryClosed(locationId, update);
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setVisibilityListener(OnVisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * The reveal radius is 1.1 times the larger side of the content, enough to reach the corners
     * from the centre. For example, 1080 × 2340 gives a radius of 2574. When the view has no size
     * yet, or the portal is not attached, the content is shown without animation and finishStartup
     * runs at once.
     */
    protected void revealMainContent() {
        float radius = (float) (Math.max(binding.mainContent.getWidth(), binding.mainContent.getHeight()) * 1.1);
        if (radius <= 0) {
            binding.mainContent.setVisibility(View.VISIBLE);
            finishStartup();
            return;
        }

        int cx = binding.mainContent.getWidth() / 2;
        int cy = binding.mainContent.getHeight() / 2;
        if (!fragmentAttached || (cx == 0 && cy == 0)) {
            binding.mainContent.setVisibility(View.VISIBLE);
            finishStartup();
            return;
        }

        // Create the animator for this view (the start radius is zero)
        android.animation.Animator circularReveal = android.view.ViewAnimationUtils.createCircularReveal(
                binding.mainContent, cx, cy, 0, radius);

        circularReveal.setDuration(1000);
        circularReveal.setInterpolator(new android.view.animation.AccelerateInterpolator());

        // Make the view visible and start the animation
        circularReveal.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animator) {
            }

            // Startup continues only when the reveal ends. A cancelled reveal never reaches
            // finishStartup.
            @Override
            public void onAnimationEnd(android.animation.Animator animator) {
                finishStartupFor(MainActivity.this);
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animator) {
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animator) {
            }
        });
        binding.mainContent.setVisibility(View.VISIBLE);
        circularReveal.start();
    }

    /**
     * A count of 0 hides any existing itinerary badge without creating one. Any other count
     * creates the badge if needed and sets its number.
     */
    public void setItineraryBadge(int count) {
        if (count == 0) {
            BadgeDrawable badge = binding.bottomNavigation.getBadge(R.id.navTabItinerary);
            if (badge != null) {
                badge.setVisible(false);
            }
            return;
        }
        binding.bottomNavigation.getOrCreateBadge(R.id.navTabItinerary).setNumber(count);
    }

    /**
     * Same rule for the planner tab, which is also cleared whenever the planner page is selected.
     */
    public void setPlannerBadge(int count) {
        if (count == 0) {
            BadgeDrawable badge = binding.bottomNavigation.getBadge(R.id.navTabPlanner);
            if (badge != null) {
                badge.setVisible(false);
            }
            return;
        }
        binding.bottomNavigation.getOrCreateBadge(R.id.navTabPlanner).setNumber(count);
    }

    /**
     * Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR switches the status-bar icons back to light, for
     * the dark header and toolbar.
     */
    public void clearLightStatusBar() {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();

        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // Clear the flag using bitwise AND
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Each callback interface has a matching set and clear method on this activity. The activity
     * holds one listener of each kind at a time, so a later set replaces the earlier listener.
     */
    public interface OnReadyListener {
        void onReady();
    }

    public interface OnUriSelectedListener {
        void onUriSelected(Uri uri);
    }

    public interface HeaderPhotoListener {
        void onHeaderPhotoReady(MainPortalFragment.MediaBackground mediaBackground);
    }

    public interface OnRefreshListener {
        void onRefresh(boolean clear);
    }

    public interface OnVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public interface OnFabClickListener {
        void onFabClick();
    }
}
