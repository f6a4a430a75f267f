/*
 * Drives the main activity's home screen. The screen is a scrolling portal with a muted backdrop
 * video or image, a place search box, and horizontal lists of upcoming trips, planner
 * destinations, saved places, random countries and recent trip photos. onCreateView binds the
 * views, fills each list from the local database and builds the ExoPlayer; the host activity then
 * pushes content in through public methods such as setGreeting, setProfileImage, showMainImage and
 * playVideo. Place choices from the autocomplete box, the device location or a location search
 * result are held in fields, and a bottom sheet turns them into NewTripActivity or
 * TravelDestinationActivity launches. Child activities report back through onActivityResult by
 * request code, which rebuilds the affected lists, while the videoActive and paused flags and a
 * Handler decide when video plays and when the search hint rotates.
 */
package com.dramevio.travelace.fragments.mainactivity;

import com.bumptech.glide.Glide;
import app.travel.PrefsUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.dramevio.travelace.MainActivity;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.CheckListActivity;
import com.dramevio.travelace.activities.FlightDetailsActivity;
import com.dramevio.travelace.activities.MyTripsActivity;
import com.dramevio.travelace.activities.NewTripActivity;
import com.dramevio.travelace.activities.PhotoViewerActivity;
import com.dramevio.travelace.activities.SavedPlacesActivity;
import com.dramevio.travelace.activities.SettingsActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.activities.TravelDestinationsActivity;
import com.dramevio.travelace.activities.placesearch.PlaceSearchActivity;
import com.dramevio.travelace.business.adapters.MainMenuPhotosFromPastTripsAdapter;
import com.dramevio.travelace.business.adapters.TravelDestinationsItemAdapter;
import com.dramevio.travelace.business.adapters.activityportaladapters.MainPortalSavedPlacesAdapter;
import com.dramevio.travelace.business.adapters.activityportaladapters.MainPortalTravelDestinationsPlanner;
import com.dramevio.travelace.business.adapters.activityportaladapters.MainPortalUpcomingTripsAdapter;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.dialogs.TADialog;
import com.dramevio.travelace.fragments.NewTripPlanBottomSheet;
import com.dramevio.travelace.ui.TravelWallRecyclerView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.firebase.firestore.FieldValue;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import i4.AdUtils;
import app.util.AlertHelper;
import i4.TipUtils;
import app.util.TipHelper;
import app.util.CountryFlags;
import i4.PlaceCache;
import app.util.TripActions;
import app.util.AnalyticsTracker;
import app.util.GroupUtils;
import i4.ViewUtils2;
import app.util.SnackbarUtils;
import i4.RandomUtils;
import i4.DateTimeUtils;
import app.util.TimeFormatter;
import util.TripFileIo;
import org.modeshape.common.text.Inflector;
import i4.QuoteUtils;
import app.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import org.joda.time.DateTime;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import z3.GeocodingApi;
import z3.ImageRequest;
import app.imagery.PlacesHelper;
import z3.WeatherApi;
import i4.ListAnimator;

public class MainActivityPortalFragment extends Fragment {

    /**
     * Host activity, cast from getActivity() in onCreateView; used for scroll callbacks, the trips
     * panel and trip-created notices.
     */
    private MainActivity mainActivity;

    @BindView(R.id.tvQuote)
    TextView tvQuote;
    @BindView(R.id.cvMyTrips)
    CardView cvMyTrips;
    @BindView(R.id.cvNewTrip)
    CardView cvNewTrip;
    @BindView(R.id.cvPlaceSearch)
    CardView cvPlaceSearch;

    /**
     * Built in onCreateView and muted there; whether it plays depends on videoActive, paused and
     * how much of playerView is on screen.
     */
    private ExoPlayer player;
    @BindView(R.id.playerView)
    PlayerView playerView;
    /**
     * Glide manager tied to this fragment, set in onCreateView before setProfileImage and the
     * setup methods run, since they all load images through it.
     */
    private RequestManager imageLoader;
    @BindView(R.id.ivMainImage)
    ImageView ivMainImage;
    /**
     * Last greeting passed to setGreeting, kept so onCreateView can reapply it once tvGreeting is
     * bound.
     */
    private String greeting;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tvGreeting)
    TextView tvGreeting;
    @BindView(R.id.ivUserProfileImage)
    ImageView ivUserProfileImage;
    /**
     * Result of a location search: the name comes from onActivityResult and the bounds from
     * resolveSelectedCity; putLocationExtras copies both into a NewTripActivity intent and then
     * clears them, so each is used once.
     */
    private LatLngBounds pendingBounds = null;
    private String pendingPlaceName = null;

    private AdView adView = null;

    /**
     * Set by pauseMedia and cleared by refreshOnResume; while true, scrolling does not pause or
     * resume the player.
     */
    boolean paused = false;

    /**
     * Non-null only while a hint rotation is scheduled; pauseMedia cancels its callbacks and nulls
     * it so scheduleHintRotation can start a new loop on the next resume.
     */
    private Handler handler;

    @BindView(R.id.ivUseSelectedPlace)
    ImageView ivUseSelectedPlace;
    @BindView(R.id.ivUseCurrentLocation)
    ImageView ivUseCurrentLocation;

    @BindView(R.id.tvShowMoreUpcomingTrips)
    TextView tvShowMoreUpcomingTrips;
    @BindView(R.id.tvLearnMorePlannedDestinations)
    TextView tvLearnMorePlannedDestinations;
    @BindView(R.id.tvShowMoreSavedPlaces)
    TextView tvShowMoreSavedPlaces;
    @BindView(R.id.tvShowMoreTravelDestinations)
    TextView tvShowMoreTravelDestinations;

    @BindView(R.id.tvNoUpcomingTrips)
    TextView tvNoUpcomingTrips;
    @BindView(R.id.tvNoPlacesInPlanner)
    TextView tvNoPlacesInPlanner;
    @BindView(R.id.tvNoRecentPics)
    TextView tvNoRecentPics;
    @BindView(R.id.tvNoFavourites)
    TextView tvNoFavourites;
    @BindView(R.id.tvPhotoAttribute)
    TextView tvPhotoAttribute;

    private ViewGroup rootView;

    @BindView(R.id.rvUpcomingTrips)
    RecyclerView rvUpcomingTrips;
    @BindView(R.id.rvTravelDestinationsPlanner)
    RecyclerView rvTravelDestinationsPlanner;
    @BindView(R.id.rvSavedPlaces)
    RecyclerView rvSavedPlaces;
    @BindView(R.id.rvTravelDestinations)
    RecyclerView rvTravelDestinations;
    @BindView(R.id.rvFromYourLastTrips)
    RecyclerView rvFromYourLastTrips;

    /**
     * Found in setupAutocomplete and null if the layout has no such child fragment;
     * rotateSearchHint and onLocationReceived write to it.
     */
    private AutocompleteSupportFragment autocompleteFragment;

    /**
     * Place picked in the autocomplete box; when set it takes priority over currentLocation and
     * over a pending location-search result in every launch path.
     */
    private Place selectedPlace = null;
    /**
     * Device location that was reverse-geocoded; setting it clears selectedPlace so destination
     * launches use this instead.
     */
    private SelectedLocation currentLocation = null;

    /**
     * Scroll distance over which getScrollFraction falls from 1 to 0: a third of the screen
     * height, or 300 when no activity is attached.
     */
    private int scrollRange;

    /**
     * Inflated lazily from its ViewStub by showDisconnectedMessage; stays null until the device is
     * first found offline.
     */
    private TextView disconnectedMessage;

    /**
     * First entry of the upcoming trips list, shown in the featured card; null when there are
     * none, and each featured-card click handler reads it.
     */
    private TravelDbHelper.TripPlan upcomingTrip;
    /**
     * tripImageUri holds the image found for the featured trip so a rebind can reuse it;
     * profileImageUri keeps the last profile image so onCreateView can replay it.
     */
    private Uri tripImageUri, profileImageUri;

    private final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(getActivity()).build();
    /**
     * True from playVideo until showMainImage stops the player; only while true do scrolling and
     * resume start or pause playback.
     */
    private boolean videoActive = false;

    /**
     * Count of backdrop images shown so far; showMainImage uses it to decide when the quote
     * changes.
     */
    private int imageChangeCount = 0;
    /**
     * Static, so a single cache-backed data source factory and its disk cache serve every instance
     * of this fragment; created lazily in buildMediaSource.
     */
    private static TravelWallRecyclerView.CacheDataSourceFactory mediaSourceFactory;

    /**
     * Static flag set after the rate card is inflated, which stops maybeShowRateCard from offering
     * it again while the class stays loaded.
     */
    private static boolean rateCardShown;

    // Image zoom
    private final Runnable zoomResetRunnable = () -> resetImageZoom();
    /**
     * Posted 2.5 s after each new backdrop; its animation ends by running zoomResetRunnable,
     * giving one slow zoom in followed by one slow zoom back out.
     */
    private final Runnable zoomInRunnable = () -> zoomImageIn();

    // Text hint rotation
    private final Runnable hintRunnable = () -> rotateSearchHint();

    /**
     * Empty public constructor, which the Fragment framework needs in order to recreate the
     * fragment.
     */
    public MainActivityPortalFragment() { }

    // --- Intent codes
    // --- 1000 - New Trip Activity response
    // --- 1001 - My Trips Activity response
    // --- 1002 - Location search response
    // --- 1006 - Saved Places response
    // --- 1008 - Travel destinations response

    private void onNewTripClick(View view) {
        // Passing null opens the trip plan sheet with no place name, position or bounds.
        showTripPlanForPlace(null);
    }

    private void onMyTripsClick(View view) {
        Intent intent = new Intent(getContext(), MyTripsActivity.class);
        // Request code 1001 lets onActivityResult rebuild upcoming trips when the result reports
        // tripsUpdated.
        startActivityForResult(intent, 1001);
    }

    private void onShowMoreDestinationsClick(View view) {
        startActivityForResult(new Intent(getActivity(), TravelDestinationsActivity.class), 1008);
    }

    private void onDestinationSelected(View view, String destination) {
        // Receives the tapped entry string from TravelDestinationsItemAdapter's click callback and
        // hands it on with code 1000.
        TravelDestinationsActivity.open(getContext(), destination, 1000);
    }

    private void onPlaceSearchClick(View view) {
        startActivity(new Intent(getContext(), PlaceSearchActivity.class));
    }

    private void onUseSelectedPlaceClick(View view) {
        // Reopens the plan sheet for the last autocomplete choice; the icon is only visible once
        // such a choice exists.
        showTripPlanForPlace(selectedPlace);
    }

    private void onLocationReceived(Location location) {
        // Converts the fix to LatLng and reverse-geocodes it; index 0 of the result is used as the
        // country and index 1 as the city, matching the SelectedLocation constructor order.
        LatLng latLng = AnalyticsTracker.toLatLng(location);
        String[] address = GeocodingApi.reverseGeocode(requireContext(), latLng);

        // A null result means no address was found, and no field changes.
        if(address == null) {
            SnackbarUtils.showShortSnackbar(getActivity(), "Failed to acquire current location details");
        } else {
            // Bounds of extent 10000.0 around the point become the search area, and the city name
            // is shown in the search box.
            LatLngBounds bounds = AnalyticsTracker.boundsAround(latLng, 10000.0);
            autocompleteFragment.setText(address[1]);

            currentLocation = new SelectedLocation(bounds, latLng, address[0], address[1]);
            // Clearing selectedPlace makes openDestination fall through to currentLocation.
            selectedPlace = null;

            showTripPlanSheet(address[1], latLng, bounds);
        }
    }

    private void onUseCurrentLocationClick(View view) {
        // The location arrives asynchronously; onLocationReceived does all the work.
        PlacesHelper.fetchLocation(requireContext(), ld -> {
            onLocationReceived(ld);
        });
    }

    private void onScrollChanged() {
        // Reports how far the header has scrolled so the activity can react; see getScrollFraction
        // for the range.
        mainActivity.onPortalScrolled(getScrollFraction(), 0);

        if(videoActive && !paused) {
            // Acts only while a video is active and the fragment is not paused. Below 65%
            // visibility the player is paused; otherwise play() is called. The same 0.65 limit gates
            // the start of playback in the ready listener.
            if(ListAnimator.getVisibleFraction(playerView) < 0.65f) {
                player.pause();
            } else {
                player.play();
            }
        }
    }

    private void onUpcomingTripsMoreClick(View view) {
        startActivityForResult(new Intent(getActivity(), MyTripsActivity.class), 1001);
    }

    private void onLearnMorePlannedClick(View view) {
        String message =
                "Browse through the travel destinations in <b>Explore Travel Destinations</b>" +
                        " and pin places (such as Tourist Attractions, Restaurants, Car Rentals etc...) to the planner." +
                        " Destinations with pinned items will appear in this list.";

        AlertHelper.showMessage(getActivity(), "Your Planned Destinations", message);
    }

    private void onShowMoreSavedPlacesClick(View view) {
        startActivityForResult(new Intent(getActivity(), SavedPlacesActivity.class), 1006);
    }

    private void showDisconnectedMessage() {
        // Inflates the stub only once; an inflated ViewStub removes itself from the layout, so
        // later calls reuse the cached TextView.
        if (disconnectedMessage == null) {
            ViewStub stub = rootView.findViewById(R.id.vs_tvDisconnectedMessage);

            // When the stub cannot be found, the message is simply not shown.
            if (stub != null) {
                disconnectedMessage = (TextView) stub.inflate();
                GroupUtils.applyStyle(disconnectedMessage);
            }
        }

        if(disconnectedMessage != null) {
            // Animates the message appearing instead of popping it in.
            TransitionManager.beginDelayedTransition(rootView);
            disconnectedMessage.setVisibility(View.VISIBLE);
        }
    }

    private void onRateCardClosed(View cvRate, View view) {
        // Hides the card with a transition and records the close time; maybeShowRateCard waits 14
        // days from this time before offering the card again.
        TransitionManager.beginDelayedTransition(ViewUtils2.getRootView(getActivity()));
        cvRate.setVisibility(View.GONE);
        PrefsUtils.saveLong("persist_rateapp_card_last_closed", System.currentTimeMillis());
    }

    private void onRateCardDisliked(View cvRate, View view) {
        // Adds one to a shared not-liked counter in Firestore.
        FirestoreManager.getFSInstance().collection("AppFeedback").document("ratings").update("not-liked", FieldValue.increment(1L));

        TransitionManager.beginDelayedTransition(ViewUtils2.getRootView(getActivity()));
        cvRate.setVisibility(View.GONE);

        // Resetting the shown flag to false means the next offer goes through the install-age,
        // trip-count and random checks again rather than the 14-day wait.
        PrefsUtils.saveBoolean("persist_rateapp_card", false);
        PrefsUtils.saveLong("persist_rateapp_card_last_closed", System.currentTimeMillis());
    }

    private void openAppStoreRating(View view) {
        ViewUtils2.openStoreListing(getActivity());
    }

    private void onRateCardLiked(View cvRate, View view) {
        // Marks the app as rated, which makes maybeShowRateCard log and return from now on.
        PrefsUtils.setUserRatedApp();

        TransitionManager.beginDelayedTransition(ViewUtils2.getRootView(getActivity()));
        cvRate.setVisibility(View.GONE);

        // The positive button opens the store listing; Maybe Later passes a null handler.
        TADialog.showTADialog(getActivity(),
                "Thank You!",
                "Glad to hear that! Rate us 5 stars to help make <b>TravelAce</b> a better app!",
                R.drawable.love_64,
                "<b>Yes, I'd Love To!</b>",
                v -> openAppStoreRating(v),
                "Maybe Later",
                null);

        // Adds one to the shared liked counter, after the dialog has been requested.
        FirestoreManager.getFSInstance().collection("AppFeedback").document("ratings").update("liked", FieldValue.increment(1L));
    }

    private void showRateAppCard() {
        // Returns when the activity is no longer active, because this runs from a delayed post.
        if(!ViewUtils2.isActive(getActivity())) {
            return;
        }

        // The stub is expected to still be in the layout; rateCardShown, set below, keeps
        // maybeShowRateCard from scheduling this again.
        ViewStub stub = rootView.findViewById(R.id.vs_cvRate);

        View cvRate = stub.inflate();
        GroupUtils.applyStyle(cvRate);

        cvRate.findViewById(R.id.ivClose).setOnClickListener(
                v -> onRateCardClosed(cvRate, v));

        cvRate.findViewById(R.id.tvDontLikeApp).setOnClickListener(
                v -> onRateCardDisliked(cvRate, v));

        cvRate.findViewById(R.id.tvLikeApp).setOnClickListener(
                v -> onRateCardLiked(cvRate, v));

        GroupUtils.animateIn(cvRate);

        // Records that the card has been displayed, which switches maybeShowRateCard to the 14-day
        // rule.
        PrefsUtils.saveBoolean("persist_rateapp_card", true);
        rateCardShown = true;
    }

    /**
     * Passed as the banner's failure callback so a failed ad collapses its slot.
     */
    private static void hideStub(ViewStub stubContainer) {
        stubContainer.setVisibility(View.GONE);
    }

    private void loadAdView() {
        // Users with a valid subscription get no ads, and a banner that is already loaded is kept
        // as is.
        if(PrefsUtils.Subscription.isPurchaseValid()) {
            return;
        }

        if(adView != null) {
            return;
        }

        // Null once the stub has been inflated, because an inflated ViewStub leaves the layout;
        // the null check covers that case.
        ViewStub stubContainer = rootView.findViewById(R.id.vs_adView);

        if(stubContainer != null) {
            adView = (AdView) stubContainer.inflate();

            // When loadBanner returns false, adView is reset to null; otherwise the slot is shown,
            // and the hideStub callback can still collapse it later.
            if(!AdUtils.loadBanner(adView, () -> hideStub(stubContainer))) {
                adView = null;
            } else {
                stubContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onTipSettingsClick(CardView cvTip, View v) {
        startActivity(new Intent(getContext(), SettingsActivity.class));
        // Dismisses tip 3 so it does not return after the settings screen closes.
        TipHelper.dismissCard("MainActivity", cvTip, 3);
    }

    private void onRecentPhotoClick(MainMenuPhotosFromPastTripsAdapter.PhotoItem item) {
        Intent intent = new Intent(getContext(), PhotoViewerActivity.class);
        intent.putExtra("imageFile", item.getFile());
        // The caption is HTML: the entry title, a line break, then its formatted date.
        intent.putExtra("caption", (item.getInfo().title + "<br>" + DateTimeUtils.formatDateTime(item.getInfo().date)));

        startActivity(intent);
    }

    private void onGoToTripClick(View view) {
        PlaceCache.openTrip(getContext(), upcomingTrip);
    }

    private boolean onGoToTripLongClick(View view) {
        // Request code 1010 reaches onActivityResult, which takes no action for it; returning true
        // consumes the long press.
        PlaceCache.openTripForResult(getActivity(), upcomingTrip, 1010);

        return true;
    }

    /**
     * The planner, things-to-do, weather and costs handlers differ only in the tab name passed to
     * TravelDestinationActivity.launch; all use code 1011 and the featured trip's location, and
     * pass the card's image view.
     */
    private void onPlannerClick(TravelDestinationsItemAdapter.DestinationLaunchData destinationLaunchData,
                                ImageView ivForYourUpcomingTrip, View view) {

        TravelDestinationActivity.launch(
                getActivity(),
                destinationLaunchData,
                null,
                upcomingTrip.location,
                ivForYourUpcomingTrip,
                1011,
                "tab_planner");
    }

    private void onThingsToDoClick(TravelDestinationsItemAdapter.DestinationLaunchData destinationLaunchData,
                                   ImageView ivForYourUpcomingTrip, View view) {

        TravelDestinationActivity.launch(
                getActivity(),
                destinationLaunchData,
                null,
                upcomingTrip.location,
                ivForYourUpcomingTrip,
                1011,
                "tab_things_to_do");
    }

    private void onWeatherClick(TravelDestinationsItemAdapter.DestinationLaunchData destinationLaunchData,
                                ImageView ivForYourUpcomingTrip, View view) {

        TravelDestinationActivity.launch(
                getActivity(),
                destinationLaunchData,
                null,
                upcomingTrip.location,
                ivForYourUpcomingTrip,
                1011,
                "weather");
    }

    private void onCostsClick(TravelDestinationsItemAdapter.DestinationLaunchData destinationLaunchData,
                              ImageView ivForYourUpcomingTrip, View view) {

        TravelDestinationActivity.launch(
                getActivity(),
                destinationLaunchData,
                null,
                upcomingTrip.location,
                ivForYourUpcomingTrip,
                1011,
                "costs");
    }

    private void onOpenDestinationClick(TravelDestinationsItemAdapter.DestinationLaunchData destinationLaunchData,
                                        ImageView ivForYourUpcomingTrip, View view) {

        // Opens the destination overview, which takes no tab and no trip location.
        TravelDestinationActivity.launchOverview(
                getActivity(),
                destinationLaunchData,
                ivForYourUpcomingTrip,
                1011);
    }

    private void onDepartureClick(View view) {
        // Flight details and the checklist are keyed by the featured trip's id.
        FlightDetailsActivity.launch(
                getActivity(),
                upcomingTrip.id,
                1011);
    }

    private void onCheckListClick(View view) {
        CheckListActivity.launch(getActivity(), upcomingTrip.id, 1011);
    }

    /**
     * Fills the featured upcoming-trip card from upcomingTrip, which must be non-null;
     * refreshUpcomingTrip posts this only when it is. Each section of the card gets a click that
     * opens the matching destination tab or trip screen.
     */
    private void bindUpcomingTrip() {
        ViewStub stub = rootView.findViewById(R.id.vs_upcomingTripFeature);

        CardView cvUpcomingTripFeature;

        // The stub leaves the layout on first inflation, so a null stub means the card already
        // exists and only needs to be shown again.
        if(stub == null) {
            // --- Already loaded
            cvUpcomingTripFeature = rootView.findViewById(R.id.cvUpcomingTripFeature);
            cvUpcomingTripFeature.setVisibility(View.VISIBLE);
        } else {
            cvUpcomingTripFeature = (CardView) stub.inflate();
            GroupUtils.applyStyle(cvUpcomingTripFeature);
        }

        // The section label is shown together with the card.
        rootView.findViewById(R.id.tvForYourUpcomingTrip).setVisibility(View.VISIBLE);

        Button btnGoToTrip = cvUpcomingTripFeature.findViewById(R.id.btnGoToTrip);
        btnGoToTrip.setOnClickListener(this::onGoToTripClick);
        btnGoToTrip.setOnLongClickListener(this::onGoToTripLongClick);

        // Image search queries, most specific first and skipping nulls; for example destination
        // Kyoto and country Japan give [Kyoto, Japan], while a country-only trip gives [Japan].
        List<String> imageFields = new ArrayList<>();

        if(upcomingTrip.destination != null) {
            imageFields.add(upcomingTrip.destination);
        }

        if(upcomingTrip.country != null) {
            imageFields.add(upcomingTrip.country);
        }

        String[] images = new String[imageFields.size()];
        imageFields.toArray(images);

        ImageView ivForYourUpcomingTrip = cvUpcomingTripFeature.findViewById(R.id.ivForYourUpcomingTrip);

        // With no query at all, the bundled placeholder drawable is shown straight away.
        if(imageFields.size() > 0) {
            // Passes the URI cached by an earlier bind so a rebind can reuse the same image.
            new z3.ImageLoader(
                    new ImageRequest.ImageRequestBuilder().
                            setActivity(getActivity()).
                            setImageView(ivForYourUpcomingTrip).
                            setCachedUri(tripImageUri).
                            setLimit(2).
                            setQueries(images).
                            setListener(new z3.ImageLoader.ImageLoadListener() {
                                @Override
                                public void onLoaded(z3.ImageLoader.ImageResult imageResult) {
                                    // Kept for later binds; the launch data built below holds
                                    // whatever value this field has at the moment it is
                                    // constructed.
                                    tripImageUri = imageResult.getUri();
                                }

                                @Override
                                public void onError(z3.ImageLoader.ImageError error) {
                                    // The error may arrive after the activity is gone, and the
                                    // placeholder load is moved onto the UI thread.
                                    if(!ViewUtils2.isActive(getActivity())) {
                                        return;
                                    }

                                    getActivity().runOnUiThread(() -> showPlaceholder(ivForYourUpcomingTrip));
                                }

                                private void showPlaceholder(ImageView ivForYourUpcomingTrip) {
                                    imageLoader.load(R.drawable.people_traveling).
                                            into(ivForYourUpcomingTrip);
                                }
                            }).
                            build()).
                    load();
        } else {
            imageLoader.load(R.drawable.people_traveling).
                    into(ivForYourUpcomingTrip);
        }

        // Falls back to the country, so a country-only trip shows the country in both text views.
        String destinationFeature = upcomingTrip.destination;

        if(destinationFeature == null) {
            destinationFeature = upcomingTrip.country;
        }

        TextView tvDestination = cvUpcomingTripFeature.findViewById(R.id.tvDestination);
        tvDestination.setText(destinationFeature);

        TextView tvCountry = cvUpcomingTripFeature.findViewById(R.id.tvCountry);
        tvCountry.setText(upcomingTrip.country);

        TravelDestinationsItemAdapter.DestinationLaunchData destinationLaunchData = new TravelDestinationsItemAdapter.DestinationLaunchData(
                destinationFeature,
                upcomingTrip.country,
                tripImageUri);

        cvUpcomingTripFeature.findViewById(R.id.ll_planner).setOnClickListener(
                v -> onPlannerClick(destinationLaunchData, ivForYourUpcomingTrip, v));

        TextView tvPlannerCount = cvUpcomingTripFeature.findViewById(R.id.tvPlannerCount);

        // Planner count for this place: the place id is looked up by country and place name, then
        // the activities stored under that id are counted.
        int plannerItems = AppDatabase.ActivityDao.countByTrip(AppDatabase.PlaceDao.findIdByName(destinationLaunchData.countryName, destinationLaunchData.placeName));

        String text = plannerItems + "";
        tvPlannerCount.setText(text);

        // Zero gives a grey badge, any higher count an orange one.
        tvPlannerCount.setBackgroundResource(plannerItems > 0 ?
                R.drawable.badge_background_orange :
                R.drawable.badge_background_grey);

        TextView tvThingsToDo = cvUpcomingTripFeature.findViewById(R.id.tvThingsToDo);
        tvThingsToDo.setOnClickListener(v -> onThingsToDoClick(destinationLaunchData, ivForYourUpcomingTrip, v));

        TextView tvClimateAndWeather = cvUpcomingTripFeature.findViewById(R.id.tvClimateAndWeather);
        tvClimateAndWeather.setOnClickListener(v -> onWeatherClick(destinationLaunchData, ivForYourUpcomingTrip, v));

        TextView tvCosts = cvUpcomingTripFeature.findViewById(R.id.tvCosts);
        tvCosts.setOnClickListener(v -> onCostsClick(destinationLaunchData, ivForYourUpcomingTrip, v));

        cvUpcomingTripFeature.findViewById(R.id.ivOpenTravelDestination).setOnClickListener(
                v -> onOpenDestinationClick(destinationLaunchData, ivForYourUpcomingTrip, v));

        TextView tvTripDate = cvUpcomingTripFeature.findViewById(R.id.tvTripDate);
        tvTripDate.setText(DateTimeUtils.formatDate(upcomingTrip.date));

        ImageView ivWeatherIcon = cvUpcomingTripFeature.findViewById(R.id.ivWeatherIcon);
        TextView tvWeatherDesc = cvUpcomingTripFeature.findViewById(R.id.tvWeatherDesc);

        // Weather for the trip location; on failure both weather views are hidden, so a result
        // from an earlier bind does not linger.
        WeatherApi.getWeather(upcomingTrip.location, new WeatherApi.Callback<WeatherApi.Weather>() {
            @Override
            public void onSuccess(WeatherApi.Weather weatherInfo) {
                imageLoader.load(weatherInfo.getIconUrl()).
                        into(ivWeatherIcon);

                tvWeatherDesc.setVisibility(View.VISIBLE);
                // Each space becomes a line break, so "light rain" is shown on two lines.
                tvWeatherDesc.setText(weatherInfo.description.replace(" ", "\n"));
                ivWeatherIcon.setVisibility(View.VISIBLE);

                // Opens the weather tab without a result request code
                View.OnClickListener clickListener = v -> TravelDestinationActivity.launch(
                        getActivity(),
                        destinationLaunchData,
                        null,
                        upcomingTrip.location,
                        ivForYourUpcomingTrip,
                        0,
                        "weather");

                tvWeatherDesc.setOnClickListener(clickListener);
                ivWeatherIcon.setOnClickListener(clickListener);
            }

            @Override
            public void onFailure(String error) {
                tvWeatherDesc.setVisibility(View.GONE);
                ivWeatherIcon.setVisibility(View.GONE);
            }
        });

        TextView tvDeparture = cvUpcomingTripFeature.findViewById(R.id.tvDeparture);
        tvDeparture.setOnClickListener(this::onDepartureClick);

        // A missing flight record or a departure date of -1 both show Not Set; otherwise date and
        // time appear on two lines.
        TravelDbHelper.TripPlan.Flight flightInfo = AppDatabase.TripService.TripStore.findByTrip(upcomingTrip.id);

        if (flightInfo == null || flightInfo.departureDate == -1) {
            tvDeparture.setText("Not Set");
        } else {
            tvDeparture.setText(DateTimeUtils.formatDate(flightInfo.departureDate) + "\n" + TimeFormatter.formatTime(flightInfo.departureTime));
        }

        TextView tvCheckListItemsCount = cvUpcomingTripFeature.findViewById(R.id.tvCheckListItemsCount);

        int checkListItems = AppDatabase.ChecklistDao.countByTrip(upcomingTrip.id);

        tvCheckListItemsCount.setOnClickListener(this::onCheckListClick);
        // The Inflector chooses the noun form by count, so 1 gives "1 item" and 3 gives "3 items".
        tvCheckListItemsCount.setText(checkListItems + " " + Inflector.getInstance().pluralize("item", checkListItems));
    }

    /**
     * Geocodes the city name stored by the location search result; the bounds contain only the
     * single found point. The sheet then opens with no place, and the pending name and bounds
     * reach NewTripActivity through putLocationExtras once a trip type is chosen.
     */
    private void resolveSelectedCity() {
        GeocodingApi.geocode(
                pendingPlaceName,
                new GeocodingApi.Callback() {
                    @Override
                    public void onLocationFound(LatLng latLng, String address) {
                        pendingBounds = LatLngBounds.builder().include(latLng).build();
                        showTripPlanForPlace(null);
                    }

                    @Override
                    public void onFailure(String error) {
                        // On failure pendingPlaceName stays set and pendingBounds stays as it was.
                        SnackbarUtils.showInView(rootView, "Failed to acquire location coordinates");
                    }
                });
    }

    /**
     * Builds the recent-photo list from the ten latest journal entries, one item per image file,
     * so the list can hold more than ten items. Entries whose trip no longer exists are deleted
     * from the database as a side effect. Without a context the loop is skipped and an empty list
     * is returned.
     */
    private List<MainMenuPhotosFromPastTripsAdapter.PhotoItem> loadRecentPhotos() {
        List<TravelDbHelper.JournalEntry> journalEntries = AppDatabase.PhotoDao.findLatest(10);
        List<MainMenuPhotosFromPastTripsAdapter.PhotoItem> photoItems = new ArrayList<>();

        if (getContext() != null) {
            for (TravelDbHelper.JournalEntry entry : journalEntries) {
                if (!AppDatabase.TripService.tripExists(entry.tripId)) {
                    // --- Delete journal; its trip no longer exists
                    AppDatabase.PhotoDao.deleteById(entry.id);
                } else {
                    List<File> imageFiles = TripFileIo.listJournalImages(getContext(), entry.id);

                    // An entry whose image listing is null adds no items.
                    if (imageFiles != null) {
                        for (File f : imageFiles) {
                            photoItems.add(new MainMenuPhotosFromPastTripsAdapter.PhotoItem(f, entry));
                        }
                    }
                }
            }
        }

        return photoItems;
    }

    /**
     * Holder for a reverse-geocoded device location; country and city come from the geocoder's
     * address array.
     */
    private static class SelectedLocation {
        LatLngBounds bounds;
        LatLng latLng;
        String country;
        String city;

        public SelectedLocation(LatLngBounds bounds, LatLng latLng, String country, String city) {
            this.bounds = bounds;
            this.latLng = latLng;
            this.country = country;
            this.city = city;
        }
    }

    /**
     * Copies the location search result into the intent, then clears both pending fields so the
     * same place is not reused; zoomOut is set on this path only.
     */
    private void putLocationExtras(Intent intent) {
        intent.putExtra("placeLocationBounds", pendingBounds);
        intent.putExtra("placeName", pendingPlaceName);
        intent.putExtra("zoomOut", true);

        pendingPlaceName = null;
        pendingBounds = null;
    }

    /**
     * Unlike putLocationExtras this leaves selectedPlace untouched, so later launches from the
     * sheet reuse it.
     */
    private static void putPlaceExtras(Intent intent, Place place) {
        intent.putExtra("placeLocationBounds", place.getViewport());
        intent.putExtra("placeName", place.getName());
    }

    private void setupAutocomplete() {
        // The autocomplete child fragment comes from the layout; if it is absent, none of the
        // setup below runs and autocompleteFragment stays null.
        autocompleteFragment = (AutocompleteSupportFragment)
                getChildFragmentManager().
                        findFragmentById(R.id.place_autocomplete_fragment);

        if(autocompleteFragment != null) {
            View v = autocompleteFragment.getView();

            if(v != null) {
                // Reaches the widget's own input field by its id to enlarge the text; if the view
                // or field is missing the default size stays.
                EditText et = v.findViewById(R.id.places_autocomplete_search_input);

                if(et != null) {
                    et.setTextSize(17f);
                }
            }

            autocompleteFragment.setHint("Where are you going?");
            // The (regions) filter limits suggestions to region results; the requested fields are
            // the ones read later: name, address components for the country, position and
            // viewport.
            autocompleteFragment.setTypesFilter(Collections.singletonList("(regions)"));
            autocompleteFragment.setPlaceFields(Arrays.asList(
                    Place.Field.NAME,
                    Place.Field.ADDRESS_COMPONENTS,
                    Place.Field.LAT_LNG,
                    Place.Field.VIEWPORT));

            autocompleteFragment.setOnPlaceSelectedListener(
                    new PlaceSelectionListener() {
                        @Override
                        public void onError(Status error) {
                            SnackbarUtils.showShortSnackbar(getActivity(), "Failed to get location");
                        }

                        @Override
                        public void onPlaceSelected(Place place) {
                            // Stored before the sheet opens because the sheet's callbacks read
                            // selectedPlace when tapped.
                            selectedPlace = place;

                            showTripPlanForPlace(selectedPlace);
                            ivUseSelectedPlace.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Cross-fades backdrop image and video over 1.2 s: true shows the image and hides the video,
     * false the reverse.
     */
    private void animateImageVisibility(boolean image) {
        if(image) {
            ivMainImage.animate().alpha(1f).setDuration(1200L).start();
            playerView.animate().alpha(0f).setDuration(1200L).start();
        } else {
            ivMainImage.animate().alpha(0f).setDuration(1200L).start();
            playerView.animate().alpha(1f).setDuration(1200L).start();
        }
    }

    /**
     * Starts the hint rotation only when none is scheduled: the first change comes after 12 s,
     * then one every 10 s while the activity is active. Each run replaces handler with a fresh one
     * holding the next post, so pauseMedia cancels the pending one. When the activity is inactive
     * the run stops posting and handler keeps its value until pauseMedia clears it.
     */
    private void scheduleHintRotation() {
        if(handler == null) {
            handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(ViewUtils2.isActive(getActivity())) {
                        hintRunnable.run();

                        handler = new Handler();
                        handler.postDelayed(this, 10000L);
                    }
                }
            }, 12000L);
        }
    }

    private MediaSource buildMediaSource(Context context, Uri uri) {
        // Logs the URI being prepared.
        Timber.d("Building media source (exoplayer)... (%s)", uri);

        if(mediaSourceFactory == null) {
            // The cache sits in portal-videos under the app cache dir and evicts least recently
            // used data beyond 104857600 bytes (100 MiB).
            File cacheDir = new File(context.getCacheDir(), "portal-videos");

            mediaSourceFactory =
                    new TravelWallRecyclerView.CacheDataSourceFactory(
                            context,
                            bandwidthMeter,
                            new SimpleCache(
                                    cacheDir,
                                    new LeastRecentlyUsedCacheEvictor(104857600L),
                                    new StandaloneDatabaseProvider(context)));
        }

        // Each call wraps the shared factory in a new progressive source for the given URI.
        return new ProgressiveMediaSource.Factory(mediaSourceFactory).
                createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Turns a place into sheet arguments; null leaves name, position and bounds all null.
     */
    private void showTripPlanForPlace(Place place) {
        String appId = null;
        LatLng appLatLng = null;
        LatLngBounds bounds = null;

        if(place != null) {
            appId = place.getName();
            appLatLng = place.getLatLng();
            bounds = place.getViewport();
        }

        showTripPlanSheet(appId, appLatLng, bounds);
    }

    /**
     * Shows the new-trip bottom sheet. The first listener starts NewTripActivity with one of three
     * trip-type flags and code 1000; the second opens TravelDestinationActivity on a chosen tab
     * with code 1008. Both read selectedPlace and the pending fields when an option is tapped, not
     * when the sheet opens.
     */
    private void showTripPlanSheet(String appId, LatLng appLatLng, LatLngBounds bounds) {
        NewTripPlanBottomSheet.showSheet(
                getContext(),
                appId,
                appLatLng,
                bounds,
                new NewTripPlanBottomSheet.NewTripChoiceListener() {
                    @Override
                    public void onBlankTrip() {
                        Intent planTrip = new Intent(getContext(), NewTripActivity.class);
                        planTrip.putExtra("isBlankTrip", true);

                        // selectedPlace wins over a pending location search result; with neither,
                        // the intent carries only the trip-type flag.
                        if(selectedPlace != null) {
                            putPlaceExtras(planTrip, selectedPlace);
                        } else {
                            if(pendingPlaceName != null) {
                                putLocationExtras(planTrip);
                            }
                        }

                        startActivityForResult(planTrip, 1000);
                    }

                    @Override
                    public void onDayTrip() {
                        Intent planTrip = new Intent(getContext(), NewTripActivity.class);
                        planTrip.putExtra("isDayTrip", true);

                        if(selectedPlace != null) {
                            putPlaceExtras(planTrip, selectedPlace);
                        } else {
                            if(pendingPlaceName != null) {
                                putLocationExtras(planTrip);
                            }
                        }

                        startActivityForResult(planTrip, 1000);
                    }

                    @Override
                    public void onTripWizard() {
                        Intent planTrip = new Intent(getContext(), NewTripActivity.class);
                        planTrip.putExtra("isStepByStepWizardTrip", true);

                        if(selectedPlace != null) {
                            putPlaceExtras(planTrip, selectedPlace);
                        } else {
                            if(pendingPlaceName != null) {
                                putLocationExtras(planTrip);
                            }
                        }

                        startActivityForResult(planTrip, 1000);
                    }
                },
                new NewTripPlanBottomSheet.TripPlanActions() {
                    // Launch data from a device location carries no image URI.
                    private TravelDestinationsItemAdapter.DestinationLaunchData fromSelectedLocation(SelectedLocation location) {
                        return new TravelDestinationsItemAdapter.DestinationLaunchData(location.city, location.country, null);
                    }

                    // The country is the name of the first address component typed "country"; it
                    // stays null if there is none or the place has no components.
                    private TravelDestinationsItemAdapter.DestinationLaunchData fromPlace(Place place) {
                        List<AddressComponent> addressComponents;

                        if(place.getAddressComponents() == null) {
                            addressComponents = null;
                        } else {
                            addressComponents = place.getAddressComponents().asList();
                        }

                        String country = null;

                        if (addressComponents != null) {
                            for (AddressComponent ac : addressComponents) {
                                List<String> types = ac.getTypes();

                                if (types.contains("country")) {
                                    country = ac.getName();
                                    break;
                                }
                            }
                        }

                        return new TravelDestinationsItemAdapter.DestinationLaunchData(place.getName(), country, null);
                    }

                    // Uses selectedPlace, else currentLocation; with neither set, the tap does
                    // nothing. A null tab opens the destination without selecting a tab.
                    private void openDestination(int requestCode, String tab) {
                        if(selectedPlace != null) {
                            TravelDestinationActivity.launch(
                                    getActivity(),
                                    fromPlace(selectedPlace),
                                    selectedPlace.getViewport(),
                                    selectedPlace.getLatLng(),
                                    null,
                                    requestCode,
                                    tab);
                        } else if(currentLocation != null) {
                            TravelDestinationActivity.launch(
                                    getActivity(),
                                    fromSelectedLocation(currentLocation),
                                    currentLocation.bounds,
                                    currentLocation.latLng,
                                    null,
                                    requestCode,
                                    tab);
                        }
                    }

                    @Override
                    public void onAccommodation() {
                        openDestination(1008, "accommodation");
                    }

                    @Override
                    public void onTravelGuide() {
                        openDestination(1008, "travel guide");
                    }

                    @Override
                    public void onThingsToDo() {
                        openDestination(1008, "tab_things_to_do");
                    }

                    @Override
                    public void onGeneralInfo() {
                        openDestination(1008, null);
                    }

                    @Override
                    public void onTravelTours() {
                        openDestination(1008, "tab_find_tours");
                    }

                    @Override
                    public void onCosts() {
                        openDestination(1008, "costs");
                    }

                    @Override
                    public void onWeather() {
                        openDestination(1008, "weather");
                    }

                    @Override
                    public void onOpenDestination() {
                        openDestination(1008, null);
                    }
                });
    }

    private void scheduleQuoteUpdate() {
        // Posting to the TextView runs the update on the UI thread after any pending layout.
        tvQuote.post(() -> updateQuote());
    }

    private void updateQuote() {
        // quote.first is the text and quote.second an optional attribution, appended in small HTML
        // text when it is not empty.
        Pair<String, String> quote = QuoteUtils.randomQuote();

        String quoteAttr;

        if(TextUtils.isEmpty(quote.second)) {
            quoteAttr = "";
        } else {
            quoteAttr = " <small>" + quote.second + "</small>";
        }

        tvQuote.setText(Html.fromHtml(quote.first + quoteAttr));
    }

    /**
     * Builds a hint naming two different random cities, such as "Eg. Rome, Tokyo..."; it writes to
     * autocompleteFragment, which must be set.
     */
    private void rotateSearchHint() {
        final String[] cities = new String[] {
                "Paris",
                "London",
                "Rome",
                "Amsterdam",
                "New York",
                "Singapore",
                "Tokyo",
                "San Francisco",
                "Mexico City",
                "Rio di Janeiro",
                "Budapest",
                "Stockholm",
                "Vienna",
                "Bali",
                "Malaysia",
                "Sydney"
        };

        StringBuilder hint = new StringBuilder("Eg. ");

        for(int i = 0; i < 2; i++) {
            String city;

            // Draws again while the city already appears in the hint text, so the two names
            // differ.
            do {
                city = RandomUtils.pick(cities);
            } while(hint.indexOf(city) != -1);

            hint.append(city);

            // A separator follows the first city only.
            if(i < 1) {
                hint.append(", ");
            }
        }

        hint.append("...");
        autocompleteFragment.setHint(hint.toString());
    }

    private void resetImageZoom() {
        // Eases the backdrop back to normal size over 30 s.
        ivMainImage.
                animate().
                scaleX(1f).
                scaleY(1f).
                setDuration(30000L).
                setInterpolator(new DecelerateInterpolator()).
                withLayer().
                start();
    }

    private void zoomImageIn() {
        final float zoomFactor = 1.35f;

        // Zooms the backdrop slowly to 135% over 30 s, then runs the reset animation as its end
        // action.
        ivMainImage.
                animate().
                scaleX(zoomFactor).
                scaleY(zoomFactor).
                setDuration(30000L).
                setInterpolator(new DecelerateInterpolator()).
                withEndAction(zoomResetRunnable).
                withLayer().
                start();
    }

    private void onTripSavedMyTripsClick(View v) {
        startActivityForResult(new Intent(getContext(), MyTripsActivity.class), 1001);
    }

    /**
     * Confirms a saved trip in a dialog, sprays confetti and may offer the rate card.
     */
    private void showTripSavedDialog(String tripTitle) {
        if(!ViewUtils2.isActive(getActivity())) {
            return;
        }

        // The title is inserted into HTML, so it shows in bold.
        String message = "Your trip titled <b>" +
                tripTitle +
                "</b> has been saved successfully." +
                "<br><br>" +
                "You can access your saved trip in <b>My Trips</b>.";

        TADialog.showTADialog(
                getActivity(),
                "Trip Saved!",
                message,
                R.drawable.ic_new_trip_successful,
                "<b>My Trips</b>",
                this::onTripSavedMyTripsClick,
                "OK, Thanks!",
                null);

        GroupUtils.sprayKonfetti(getActivity());
        maybeShowRateCard();
    }

    /**
     * Stores the URI even before the view exists so onCreateView can replay it; a null URI leaves
     * the current image as it is.
     */
    public void setProfileImage(Uri profileImageUri) {
        this.profileImageUri = profileImageUri;

        if(ivUserProfileImage != null) {
            if(profileImageUri != null) {
                // Loads into a custom target so the view only becomes visible once the image is
                // ready.
                imageLoader.load(profileImageUri).
                        transition(c3.i_2.k()).
                        into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                ivUserProfileImage.setImageDrawable(resource);
                                ivUserProfileImage.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) { }
                        });
            }
        }
    }

    /**
     * Called from onResume: clears the paused flag, updates the offline notice, restarts the hint
     * rotation and resumes any active video.
     */
    public void refreshOnResume() {
        paused = false;
        boolean connected = NetworkUtils.isConnected(getContext());

        if(connected && disconnectedMessage != null) {
            disconnectedMessage.setVisibility(View.GONE);
        }

        if(!connected) {
            // The offline notice appears after 2 s; connectivity is not checked again before it
            // shows.
            new Handler().postDelayed(() -> showDisconnectedMessage(), 2000L);
        }

        scheduleHintRotation();

        if(videoActive) {
            player.play();
        }
    }

    /**
     * Cancels the hint rotation and pauses the player; the paused flag keeps scrolling from
     * restarting playback.
     */
    public void pauseMedia() {
        paused = true;

        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if(videoActive || player.isPlaying()) {
            player.pause();
            Timber.d("Pausing exoplayer...");
        }
    }

    /**
     * Decides whether to offer the rate card, skipping when the user has rated or the card was
     * already inflated this run. The card then appears after 1.8 s.
     */
    public void maybeShowRateCard() {
        if(!PrefsUtils.isUserRatedApp() && !rateCardShown) {
            Timber.d("Attempting to show rate-app card");

            // Whether the card was ever displayed chooses which of the two rules below applies.
            boolean displayedBefore = PrefsUtils.getBoolean("persist_rateapp_card", false);

            if(displayedBefore) {
                long lastClosed = PrefsUtils.getLong("persist_rateapp_card_last_closed", -1L);
                long days14 = TimeUnit.DAYS.toMillis(14);

                // Example: closed 10 days ago, the gap is under 14 days and the method returns; at
                // 15 days it goes on. A stored -1 makes the gap huge, so that case passes.
                if(DateTime.now().getMillis() - lastClosed < days14) {
                    return;
                }
            }

            // A card shown before skips these checks; a first showing needs the install time to be
            // more than 7 days old and at least one saved trip plan.
            if(displayedBefore || (DateTime.now().getMillis() > (AlarmSoundPrefs.getInstallTime() + TimeUnit.DAYS.toMillis(7))
                    && AppDatabase.TripPlanDao.count() > 0)) {
                // First showings also need randomInt(100) above 25.
                if(displayedBefore || ViewUtils2.randomInt(100) > 25) {
                    new Handler().postDelayed(() -> showRateAppCard(), 1800L);
                }
            }
        } else {
            Timber.d("User has already rated app");
        }
    }

    public void refreshRecentPhotos() {
        // Only acts once setupRecentPhotos has set an adapter.
        if(rvFromYourLastTrips.getAdapter() != null) {
            MainMenuPhotosFromPastTripsAdapter mmad = (MainMenuPhotosFromPastTripsAdapter) rvFromYourLastTrips.getAdapter();
            mmad.replaceItems(loadRecentPhotos());
        }
    }

    public void clearProfileImage() {
        if(ivUserProfileImage != null) {
            ivUserProfileImage.setImageDrawable(null);
            ivUserProfileImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes child activity results by request code.
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            case 1000: {
                // --- New Trip Activity dismissed; refresh upcoming trips
                if(resultCode == Activity.RESULT_OK && data != null) {
                    String tripTitle = data.getStringExtra("tripTitle");

                    if(tripTitle != null) {
                        // On the first created trip with the tip unseen, an overlay tip points at
                        // My Trips and confetti replaces the saved dialog; otherwise the dialog
                        // opens after 1 s.
                        if(PrefsUtils.getInt("numTripsCreated", 0) == 1 &&
                                !TipUtils.wasShown("MainActivity_first_trip_created")) {

                            String overlayText =
                                    "You have just created your first trip. " +
                                            "Trips that you create are saved in <b>My Trips</b>. " +
                                            "Tap here to view and continue editing your saved trips.";

                            final int XOFF = 125;

                            TipUtils.showOverlayTip(
                                    "MainActivity_first_trip_created",
                                    getActivity(),
                                    cvMyTrips.getChildAt(0),
                                    "Good Job!",
                                    overlayText,
                                    2,
                                    XOFF);

                            GroupUtils.sprayKonfetti(getActivity());
                        } else {
                            new Handler().postDelayed(() -> showTripSavedDialog(tripTitle), 1000L);
                        }

                        // Refreshes the trips panel and the upcoming lists, then notifies the
                        // activity.
                        mainActivity.getTripsPanel().refresh();
                        setupUpcomingTrips();
                        mainActivity.onTripCreated();
                    }
                }
            }

            break;

            case 1001: {
                // --- My Trips Activity dismissed; refresh upcoming trips
                if(resultCode == Activity.RESULT_OK) {
                    // Rebuilds only when the result says trips changed.
                    if(data != null && data.getBooleanExtra("tripsUpdated", false)) {
                        setupUpcomingTrips();
                        mainActivity.getTripsPanel().refresh();
                    }
                }
            }

            break;

            case 1002: {
                // --- Location search response
                if(resultCode == Activity.RESULT_OK) {
                    // The city name is stored, then geocoded into bounds.
                    pendingPlaceName = data.getStringExtra("city");
                    resolveSelectedCity();
                }
            }

            break;

            case 1006: {
                // --- Saved Places response
                if(resultCode == Activity.RESULT_OK && data != null) {
                    // Rebuilds saved places only when the result says they changed.
                    if(data.getBooleanExtra("favouritePlacesUpdated", false)) {
                        setupSavedPlaces();
                    }
                }
            }

            break;

            case 1007: {
                // Code 1007 rebuilds the planner list whatever the result code.
                setupPlanner();
            }

            break;

            // Codes 1008, 1010 and 1011 need no handling here.
            case 1008:
                break;

            case 1010:
                break;

            case 1011:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main_activity_portal, container, false);

        // Views are bound first; everything below uses the bound fields.
        ButterKnife.bind(this, rootView);
        GroupUtils.applyStyle(rootView);

        mainActivity = (MainActivity) getActivity();
        cvNewTrip.setOnClickListener(this::onNewTripClick);
        cvMyTrips.setOnClickListener(this::onMyTripsClick);
        cvPlaceSearch.setOnClickListener(this::onPlaceSearchClick);

        // Keeps the use-selected-place icon in step with a choice that survived a view rebuild.
        ivUseSelectedPlace.setVisibility(selectedPlace == null ? View.GONE : View.VISIBLE);
        ivUseSelectedPlace.setOnClickListener(this::onUseSelectedPlaceClick);

        ivUseCurrentLocation.setOnClickListener(this::onUseCurrentLocationClick);

        if(getActivity() == null) {
            scrollRange = 300;
        } else {
            scrollRange = GroupUtils.getScreenSize(getActivity()).height / 3;
        }

        // Created before setProfileImage and the setup methods, which load images through it.
        imageLoader = Glide.with(this);

        scrollView.getViewTreeObserver().
                addOnScrollChangedListener(
                        () -> onScrollChanged());

        // Replays a greeting and profile image that arrived before the view existed.
        setGreeting(greeting);
        setProfileImage(profileImageUri);

        tvShowMoreUpcomingTrips.setOnClickListener(this::onUpcomingTripsMoreClick);
        tvLearnMorePlannedDestinations.setOnClickListener(this::onLearnMorePlannedClick);
        tvShowMoreSavedPlaces.setOnClickListener(this::onShowMoreSavedPlacesClick);
        tvShowMoreTravelDestinations.setOnClickListener(this::onShowMoreDestinationsClick);

        rvUpcomingTrips.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        rvTravelDestinationsPlanner.setLayoutManager(
                new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        rvSavedPlaces.setLayoutManager(
                new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        setupUpcomingTrips();
        setupPlanner();
        setupSavedPlaces();
        setupRecentPhotos();

        // Five random destinations, at least one of them outside the main region
        List<String> destinations = new ArrayList<>();
        boolean currentDestinationsValid = false;

        // Draws distinct random countries as "ISO;value" entries until five exist, noting whether
        // any of them lies outside the main region.
        do {
            String countryIso = ViewUtils2.randomItem(CountryFlags.countries);
            String entry = countryIso + ";" + CountryFlags.countryCodes.get(countryIso);

            if(!destinations.contains(entry)) {
                if(!currentDestinationsValid && !CountryFlags.isInMainRegion(countryIso)) {
                    currentDestinationsValid = true;
                }

                destinations.add(entry);
            }
        } while(destinations.size() < 5);

        setupAutocomplete();

        // If none did, a sixth entry from outside the main region is added, so the list holds five
        // or six countries.
        if(!currentDestinationsValid) {
            String countryIso;

            do {
                countryIso = CountryFlags.countries.get(ViewUtils2.randomInt(CountryFlags.countries.size()));
            } while(CountryFlags.isInMainRegion(countryIso)
                    || destinations.contains(countryIso + ";" + CountryFlags.countryCodes.get(countryIso)));

            destinations.add(countryIso + ";" + CountryFlags.countryCodes.get(countryIso));
        }

        Collections.shuffle(destinations);
        // View More... is appended after shuffling so it stays last.
        destinations.add("View More...");

        rvTravelDestinations.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvTravelDestinations.setHasFixedSize(true);
        // Cached drawing for the destination cards, with five item views kept off screen.
        rvTravelDestinations.setDrawingCacheEnabled(true);
        rvTravelDestinations.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvTravelDestinations.setItemViewCacheSize(5);

        rvTravelDestinations.setAdapter(
                new TravelDestinationsItemAdapter(
                        getActivity(),
                        imageLoader,
                        destinations,
                        false,
                        (v, dest) -> onDestinationSelected(v, dest)));

        maybeShowRateCard();

        // The player shares the bandwidth meter used by the video cache factory.
        player = new SimpleExoPlayer.Builder(getActivity()).
                setBandwidthMeter(bandwidthMeter).
                setTrackSelector(new DefaultTrackSelector(getActivity(), new t8.a_2.b_2())).
                build();

        // Muted, and scaled to fill the view by cropping.
        player.setVolume(0f);
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        playerView.setPlayer(player);

        // Once the media is ready, playback starts only if more than 65% of the player is visible,
        // and the backdrop fades to the video in either case.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int i) {
                // 3: player is ready
                if(i == Player.STATE_READY) {
                    Timber.d("ExoPlayer state ready...");

                    if(ListAnimator.getVisibleFraction(playerView) > 0.65f) {
                        player.setPlayWhenReady(true);
                    }

                    animateImageVisibility(false);
                }
            }
        });


        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseMedia();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tries to load the ad on each resume; loadAdView returns early once a banner exists.
        loadAdView();
        refreshOnResume();
    }

    /**
     * Starts the step-by-step wizard directly with continueShowcase, using code 1000 like the
     * other new-trip launches.
     */
    public void openStepByStepWizard() {
        Intent intent = new Intent(getContext(), NewTripActivity.class);
        intent.putExtra("isStepByStepWizardTrip", true);
        intent.putExtra("continueShowcase", true);

        startActivityForResult(intent, 1000);
    }

    /**
     * Shows at most one tip card by trip count: 0 trips gives tip 1, 1 trip tip 2, 2 trips tip 3
     * with a click to settings; tips 2 and 3 also need shouldShowTip.
     */
    public void showTip() {
        if (AppDatabase.TripPlanDao.count() == 0) {
            ViewStub vs = rootView.findViewById(R.id.vs_cvTip1);
            TipHelper.inflateCard("MainActivity", vs, 1);
        } else if(AppDatabase.TripPlanDao.count() == 1 &&
                AlarmSoundPrefs.shouldShowTip("MainActivity", 2)) {

            ViewStub vs = rootView.findViewById(R.id.vs_cvTip2);
            CardView cvTip = (CardView) vs.inflate();

            GroupUtils.applyStyle(cvTip);
            TipHelper.bindCard("MainActivity", null, cvTip, 2);
        } else if(AppDatabase.TripPlanDao.count() == 2 &&
                AlarmSoundPrefs.shouldShowTip("MainActivity", 3)) {

            ViewStub vs = rootView.findViewById(R.id.vs_cvTip3);
            CardView cvTip = (CardView) TipHelper.inflateCard("MainActivity", vs, 3);

            if(cvTip != null) {
                cvTip.setOnClickListener(v -> onTipSettingsClick(cvTip, v));
            }
        }
    }

    public void setGreeting(String greeting) {
        // A null greeting is ignored, so this cannot clear the text.
        if(greeting == null) {
            return;
        }

        this.greeting = greeting;

        if(tvGreeting != null) {
            tvGreeting.setText(greeting);
        }
    }

    public CardView getNewTripCard() {
        return cvNewTrip;
    }

    public void setupRecentPhotos() {
        // Loads photos first, so the empty-state view can be chosen from the result.
        List<MainMenuPhotosFromPastTripsAdapter.PhotoItem> photoItems = loadRecentPhotos();

        rvFromYourLastTrips.setAdapter(
                new MainMenuPhotosFromPastTripsAdapter(
                        imageLoader,
                        photoItems,
                        item -> onRecentPhotoClick(item)));

        rvFromYourLastTrips.setHasFixedSize(true);
        rvFromYourLastTrips.setLayoutManager(
                new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // An empty list hides the list and shows the no-photos text instead.
        if (photoItems.size() > 0) {
            rvFromYourLastTrips.setVisibility(View.VISIBLE);
            tvNoRecentPics.setVisibility(View.GONE);
        } else {
            rvFromYourLastTrips.setVisibility(View.GONE);
            tvNoRecentPics.setVisibility(View.VISIBLE);
        }
    }

    public float getScrollFraction() {
        // Example: scrollRange 600 and scrollY 150 give 0.75; scrollY 600 or more gives 0.
        float fraction = 1f - (float) scrollView.getScrollY() / scrollRange;

        return Math.max(fraction, 0f);
    }

    /**
     * Shows a new backdrop image, stopping any active video and fading the image back in.
     */
    public void showMainImage(Drawable backdrop, z3.ImageLoader.ImageError imageError, String imageSource, String photographer) {
        if(ViewUtils2.isActive(getActivity())) {
            if(videoActive) {
                player.stop();
                videoActive = false;
            }

            // --- Fades in imageview and fades out playerview
            animateImageVisibility(true);

            imageLoader.load(backdrop).
                    transition(c3.i_2.k()).
                    p(R.drawable.bg_style_3).
                    into(ivMainImage);

            // Resets the zoom so the next zoom-in starts from normal size.
            ivMainImage.setScaleX(1f);
            ivMainImage.setScaleY(1f);

            // The attribution is shown only when applyAttribution reports that it filled the view.
            if(z3.ImageLoader.applyAttribution(imageError, imageSource, photographer, tvPhotoAttribute)) {
                TransitionManager.beginDelayedTransition(rootView);
                tvPhotoAttribute.setVisibility(View.VISIBLE);
            }

            // --- Maybe update quote
            if(imageChangeCount == 0 ||
                    ((imageChangeCount % 3) == 0 &&
                            ViewUtils2.randomInt(1) == 0)) {

                // The quote changes on the first image, and on every third later image (3, 6, ...)
                // when randomInt(1) returns 0.
                scheduleQuoteUpdate();
            }

            // The slow zoom starts 2.5 s after the new image.
            new Handler().postDelayed(zoomInRunnable, 2500L);

            imageChangeCount++;
            if(player.isPlaying()) player.stop();
        }
    }

    public void playVideo(Uri uri) {
        // Ignored before the view exists. Preparing does not start playback; the ready listener
        // decides that from visibility.
        if(rootView != null) {
            player.setMediaSource(buildMediaSource(getContext(), uri));
            player.prepare();

            videoActive = true;

            TransitionManager.beginDelayedTransition(rootView);
            tvPhotoAttribute.setVisibility(View.GONE);
        }
    }

    public void setFallbackImage(Drawable drawable) {
        // Applies only while the backdrop still has no drawable.
        if(ivMainImage.getDrawable() == null) {
            ivMainImage.setImageDrawable(drawable);
        }
    }

    /**
     * Lists planner destinations once each: rows are keyed by id, place and country joined with
     * ";", the LinkedHashMap keeps first-seen order and skips repeat counts, and the list is then
     * reversed. Example: rows A, B, A give keys A, B and the list B, A.
     */
    public void setupPlanner() {
        List<TravelDbHelper.TravelDestinationPlanner> plannerItems = AppDatabase.PlaceDao.findAll();

        Map<String, Integer> pinCountMap = new LinkedHashMap<>();
        List<MainPortalTravelDestinationsPlanner.PinnedItem> uniqueItems = new ArrayList<>();

        for(TravelDbHelper.TravelDestinationPlanner item : plannerItems) {
            String key = item.id + ";" + item.place + ";" + item.country;

            if(!pinCountMap.containsKey(key)) {
                int pinCount = AppDatabase.ActivityDao.countByTrip(
                        AppDatabase.PlaceDao.findIdByName(item.country, item.place));

                pinCountMap.put(key, pinCount);
            }
        }

        Set<Map.Entry<String, Integer>> entrySet = pinCountMap.entrySet();

        for(Map.Entry<String, Integer> e : entrySet) {
            // Splits the key back into id, place and country.
            String[] parts = e.getKey().split(";");

            uniqueItems.add(
                    new MainPortalTravelDestinationsPlanner.PinnedItem(
                            Long.parseLong(parts[0]),
                            parts[1],
                            parts[2],
                            e.getValue()));
        }

        Collections.reverse(uniqueItems);

        rvTravelDestinationsPlanner.setAdapter(
                new MainPortalTravelDestinationsPlanner(
                        getActivity(),
                        imageLoader,
                        uniqueItems));

        rvTravelDestinationsPlanner.setHasFixedSize(true);

        // An empty map shows the empty-planner text instead of the list.
        if(pinCountMap.size() > 0) {
            tvNoPlacesInPlanner.setVisibility(View.GONE);
            rvTravelDestinationsPlanner.setVisibility(View.VISIBLE);
        } else {
            tvNoPlacesInPlanner.setVisibility(View.VISIBLE);
            rvTravelDestinationsPlanner.setVisibility(View.GONE);
        }
    }

    public void setupSavedPlaces() {
        List<TravelDbHelper.SavedPlace> items = AppDatabase.TripLocationDao.findAll();

        rvSavedPlaces.setAdapter(
                new MainPortalSavedPlacesAdapter(
                        getActivity(),
                        imageLoader,
                        items));

        rvSavedPlaces.setHasFixedSize(true);

        // An empty list shows the no-favourites text instead of the list.
        if(items.size() > 0) {
            tvNoFavourites.setVisibility(View.GONE);
            rvSavedPlaces.setVisibility(View.VISIBLE);
        } else {
            tvNoFavourites.setVisibility(View.VISIBLE);
            rvSavedPlaces.setVisibility(View.GONE);
        }
    }

    public void refreshUpcomingTrip() {
        // Nothing is bound without a featured trip; otherwise the bind is posted to the root view
        // so it runs on the UI thread after the current pass.
        if(upcomingTrip == null) {
            return;
        }

        rootView.post(() -> bindUpcomingTrip());
    }

    public void setupUpcomingTrips() {
        // Reloads upcoming trips and makes the first one the featured trip. With none, the
        // featured card and its label are hidden if the card was ever inflated.
        List<TravelDbHelper.TripPlan> upcomingTrips = AppDatabase.TripPlanDao.listUpcoming();

        rvUpcomingTrips.setAdapter(
                new MainPortalUpcomingTripsAdapter(
                        getActivity(),
                        Glide.with(this),
                        upcomingTrips));

        rvUpcomingTrips.setHasFixedSize(true);

        if(upcomingTrips.size() > 0) {
            upcomingTrip = upcomingTrips.get(0);

            refreshUpcomingTrip();
            tvNoUpcomingTrips.setVisibility(View.GONE);
            rvUpcomingTrips.setVisibility(View.VISIBLE);
        } else {
            upcomingTrip = null;
            View cvUpcomingTripFeature = rootView.findViewById(R.id.cvUpcomingTripFeature);

            if(cvUpcomingTripFeature != null) {
                cvUpcomingTripFeature.setVisibility(View.GONE);
                rootView.findViewById(R.id.tvForYourUpcomingTrip).setVisibility(View.GONE);
            }

            tvNoUpcomingTrips.setVisibility(View.VISIBLE);
            rvUpcomingTrips.setVisibility(View.GONE);
        }
    }
}
