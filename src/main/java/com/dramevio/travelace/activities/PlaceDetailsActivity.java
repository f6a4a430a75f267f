/*
 * Shows one place's details screen: it takes either a parcelled place or just a place id from the
 * launching intent, fetches full details by id when needed, and then fills every section from the
 * single placeDetails object. setupUi is the hub: it wires the about rows, the photo gallery and
 * slideshow, a Pixabay media search, a Wikipedia or editorial description, the visit and ticket AI
 * prompts, the map, directions and the save button. Reviews load lazily, either when the user
 * scrolls near them or, for Google reviews, on request. Interstitial and banner ads are loaded on
 * create, and the interstitial is shown from onStop. When a place gets saved, closeScreen returns
 * a result flag so the caller can refresh its list.
 */
package com.dramevio.travelace.activities;

import androidx.activity.result.ActivityResultLauncher;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.adapters.PhotoGalleryAdapter;
import app.adapters.TravelDestinationAdapter;
import app.ai.AiRecommender;
import app.ai.TicketInfoRecommender;
import app.ai.VisitDurationPrompt;
import app.database.AppDatabase;
import app.dialog.AlertDialogFragment;
import app.dialog.DirectionsSheet;
import app.imagery.GeocodingHelper;
import app.imagery.PlacesHelper;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;
import app.imagery.RandomPhotoLoader;
import app.imagery.WikipediaExtract;
import app.nlp.EntityResponse;
import app.nlp.NlpClient;
import app.travel.PrefsUtils;
import app.travel.ImageUriPair;
import app.ui.binding.ActivityDetailsBindingImpl;
import app.util.AdLoader;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;
import app.util.StringUtils;
import app.util.TripActions;
import app.util.FontUtils;
import app.util.GroupUtils;
import app.weather.climate.SpendingTimeScraper;

import androidx.core.graphics.Insets;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.transition.TransitionManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.dramevio.travelace.R;
import com.dramevio.travelace.apis.tripadvisorapi.TAReview;
import com.dramevio.travelace.apis.tripadvisorapi.TAReviewsApi;
import com.dramevio.travelace.business.NestedSupportMapFragment;
import com.dramevio.travelace.business.adapters.GoogleReviewsAdapter;
import com.dramevio.travelace.business.adapters.TripAdvisorReviewsAdapter;
import com.dramevio.travelace.ui.ActivityCardBinder;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Most fields below are written from network callbacks and read later by click handlers, so their
 * values depend on which callbacks have already run when a handler fires.
 */
public class PlaceDetailsActivity extends AppCompatActivity {

    private ActivityDetailsBindingImpl binding;
    /**
     * Set when the interstitial finishes loading and cleared as soon as it is displayed, so the
     * field stops holding an ad that has already been shown.
     */
    private InterstitialAd interstitialAd;

    /**
     * Stays null until it comes from the parcelled extra or from the fetch callback; setupUi and
     * nearly every handler it installs dereference it, so they must only run once it is set.
     */
    private PlaceResult placeDetails = null;

    private PhotoGalleryAdapter photoAdapter;

    /**
     * Copied from placeDetails in setupUi; the menu handlers check it for null because the menu
     * can be used before the details have arrived.
     */
    private LatLng location = null;
    /**
     * Present only when a launcher passed it; its presence is what makes the directions button
     * offer the choice sheet instead of going straight to plain directions.
     */
    private LatLng referenceLocation = null;

    /**
     * photoCount and videoCount only ever grow; updateMediaGallery prints both in the gallery
     * title after each batch is added.
     */
    private int photoCount = 0;
    private int videoCount = 0;
    /**
     * Index of the next photo the rotation will request; it wraps back to 0 once it reaches the
     * photo set's count.
     */
    private int photoIndex = 0;

    /**
     * Set to true when the TripAdvisor request starts, not when it finishes, so the scroll
     * listener fires that request at most once.
     */
    private boolean reviewsLoaded = false;
    /**
     * Becomes true only after a successful insert from the save button; closeScreen turns it into
     * the favouritePlacesUpdated result extra.
     */
    private boolean favouritesChanged = false;

    /**
     * Comes from the intent or from placeDetails.getId(); it is the key used for the details
     * fetch, the AI caches, the saved-place lookup and the share link.
     */
    private String placeId = null;
    /**
     * May arrive as an extra; when it is missing or equal to "na", setupUi replaces it with a
     * reverse-geocoded country name.
     */
    private String country = null;
    private String region = null;
    private String placeName = null;

    /**
     * Counts every failed rotation fetch. A success does not reset it, so rotation stops at the
     * fifth failure in total rather than after five failures in a row.
     */
    private int photoLoadFailures = 0;

    //region ENTRY LAUNCHERS
    public static void launchWithTransition(Activity activity, PlaceResult place, View placePhotoView) {
        // The string resource names the shared element, pairing the tapped photo view with this
        // screen's image so the scene transition can animate between them.
        Intent intent = new Intent(activity, PlaceDetailsActivity.class);
        intent.putExtra("placeDetails", place);
        intent.putExtra("hideAddToFav", false);

        activity.startActivity(intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity, placePhotoView,
                        activity.getResources().getString(R.string.transition_poi_image)).toBundle());
    }

    /**
     * Same as launchWithTransition, but it also passes a reference point; that point enables the
     * driving-directions option in the directions sheet.
     */
    public static void launchWithTransitionAndLocation(Activity activity, PlaceResult place, LatLng location, View placePhotoView) {
        Intent intent = new Intent(activity, PlaceDetailsActivity.class);
        intent.putExtra("placeDetails", place);
        intent.putExtra("referenceLocation", location);
        intent.putExtra("hideAddToFav", false);

        activity.startActivity(intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity, placePhotoView,
                        activity.getResources().getString(R.string.transition_poi_image)).toBundle());
    }

    /**
     * Passes only the id, so onCreate takes its placeId branch and setupUi runs only after
     * requestPlaceDetails returns.
     */
    public static void launchWithPlaceIdTransition(Activity activity, String placeId, View placePhotoView) {
        Intent intent = new Intent(activity, PlaceDetailsActivity.class);
        intent.putExtra("placeId", placeId);
        intent.putExtra("hideAddToFav", false);

        activity.startActivity(intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity, placePhotoView,
                        activity.getResources().getString(R.string.transition_poi_image)).toBundle());
    }

    /**
     * A supplied country skips the geocoding lookup in setupUi unless its value is "na".
     */
    public static void launchWithPlaceIdCountryTransition(Activity activity, String placeId, String country, View placePhotoView) {
        Intent intent = new Intent(activity, PlaceDetailsActivity.class);
        intent.putExtra("placeId", placeId);
        intent.putExtra("country", country);
        intent.putExtra("hideAddToFav", false);

        activity.startActivity(intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity, placePhotoView,
                        activity.getResources().getString(R.string.transition_poi_image)).toBundle());
    }

    /**
     * Combines the id-only path with a reference location for the directions sheet and a country
     * that skips geocoding.
     */
    public static void launchWithPlaceIdCountryLocationTransition(Activity activity, String placeId, String country, LatLng location, View placePhotoView) {
        Intent intent = new Intent(activity, PlaceDetailsActivity.class);
        intent.putExtra("placeId", placeId);
        intent.putExtra("country", country);
        intent.putExtra("referenceLocation", location);
        intent.putExtra("hideAddToFav", false);

        activity.startActivity(intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity, placePhotoView,
                        activity.getResources().getString(R.string.transition_poi_image)).toBundle());
    }

    /**
     * Starts without a shared-element transition; the parcelled place is drawn at once, with the
     * overlay and load-details button offering a full fetch.
     */
    public static void launchWithDetails(Context context, PlaceResult place) {
        Intent intent = new Intent(context, PlaceDetailsActivity.class);
        intent.putExtra("placeDetails", place);
        intent.putExtra("hideAddToFav", false);
        context.startActivity(intent);
    }

    /**
     * Launching through an ActivityResultLauncher lets the caller receive the
     * favouritePlacesUpdated flag that closeScreen sets.
     */
    public static void launchWithLauncher(Context context, ActivityResultLauncher activityLauncher, String placeId) {
        Intent intent = new Intent(context, PlaceDetailsActivity.class);
        intent.putExtra("placeId", placeId);
        intent.putExtra("hideAddToFav", false);
        activityLauncher.launch(intent);
    }

    /**
     * Plain id-based launch with no transition and no country, so the country is always looked up
     * by geocoding.
     */
    public static void launchWithPlaceId(Context context, String placeId) {
        Intent intent = new Intent(context, PlaceDetailsActivity.class);
        intent.putExtra("placeId", placeId);
        intent.putExtra("hideAddToFav", false);
        context.startActivity(intent);
    }

    public static void launchWithPlaceIdCountry(Context context, String placeId, String country) {
        Intent intent = new Intent(context, PlaceDetailsActivity.class);
        intent.putExtra("placeId", placeId);
        intent.putExtra("country", country);
        intent.putExtra("hideAddToFav", false);
        context.startActivity(intent);
    }

    /**
     * The only launcher that lets the caller choose hideAddToFav; true stops setupUi from
     * installing and showing the save button.
     */
    public static void launchWithPlaceIdCountryFlag(Context context, String placeId, String country, boolean hideAddToFav) {
        Intent intent = new Intent(context, PlaceDetailsActivity.class);
        intent.putExtra("placeId", placeId);
        intent.putExtra("country", country);
        intent.putExtra("hideAddToFav", hideAddToFav);
        context.startActivity(intent);
    }
    //endregion

    //region ACTIVITY LIFECYCLE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge drawing puts content under the system bars, which is why the insets
        // listener below has to add margins and padding by hand.
        EdgeToEdge.enable(this);

        binding = ActivityDetailsBindingImpl.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Overrides the default window animation with the left-fade pair as soon as the content is
        // set.
        overridePendingTransition(R.anim.fade_in_left, R.anim.fade_out_left);

        // Pushes the floating button above the navigation bar, moves the toolbar below the status
        // bar and pads the scroll content's bottom, all from the system-bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(
                binding.getRoot(),
                (v, windowInsets) -> {
                    Insets screenInsets =
                            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

                    ViewGroup.MarginLayoutParams fabLp =
                            (ViewGroup.MarginLayoutParams) binding.fab.getLayoutParams();
                    fabLp.bottomMargin = screenInsets.bottom;
                    binding.fab.setLayoutParams(fabLp);

                    ViewGroup.MarginLayoutParams barLp =
                            (ViewGroup.MarginLayoutParams) binding.toolbar.getLayoutParams();
                    barLp.topMargin = screenInsets.top;
                    binding.toolbar.setLayoutParams(barLp);

                    // pads the scroll content at the bottom by the bottom inset
                    binding.scrollView.setPadding(
                            binding.scrollView.getPaddingLeft(),
                            0,
                            binding.scrollView.getPaddingRight(),
                            screenInsets.bottom);

                    // Returning CONSUMED stops child views from applying the same insets a second
                    // time on top of these manual adjustments.
                    return WindowInsetsCompat.CONSUMED;
                }
        );
        GroupUtils.showSystemBars(this);

        // When the ad is dismissed the screen closes. Because onStop shows the ad, leaving the
        // screen and coming back after dismissal also ends the activity.
        AdLoader.loadInterstitialAd(this, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                PlaceDetailsActivity.this.interstitialAd = interstitialAd;

                PlaceDetailsActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        PlaceDetailsActivity.this.closeScreen();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the field once the ad is on screen leaves onStop with null from
                        // then on, so the same ad is not kept for another showing.
                        PlaceDetailsActivity.this.interstitialAd = null;
                    }
                });
            }
        });

        AdLoader.loadBannerAd(binding.adContainer);

        //postpones the enter transition
        postponeEnterTransition();

        //hides main content until details have loaded
        binding.mainContent.setVisibility(View.GONE);

        //sets collapsing toolbar
        binding.collapsingToolbar.setExpandedTitleTypeface(FontUtils.getRegularTypeface());
        binding.collapsingToolbar.setCollapsedTitleTypeface(FontUtils.getRegularTypeface());
        // Placeholder title that setupUi replaces with the place name once details are available.
        binding.collapsingToolbar.setTitle("Loading...");

        //sets toolbar
        setSupportActionBar(binding.toolbar);
        //sets back button on toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        //uses intent extras to load details
        Intent intent = getIntent();
        // The placeId extra wins when both kinds are present. Every launcher sets either placeId
        // or placeDetails, and the else branch relies on placeDetails being there.
        if (intent.hasExtra("placeId")) {
            placeId = intent.getStringExtra("placeId");
            country = intent.getStringExtra("country");
        } else {
            // Unparcelling a custom Parcelable needs a class loader that can see PlaceResult;
            // without it getParcelableExtra cannot rebuild the object.
            intent.setExtrasClassLoader(PlaceResult.class.getClassLoader());
            placeDetails = intent.getParcelableExtra("placeDetails");

            placeId = placeDetails.getId();
        }

        if (intent.hasExtra("referenceLocation")) {
            // Switches the extras class loader to the one for LatLng before reading the reference
            // location.
            intent.setExtrasClassLoader(LatLng.class.getClassLoader());
            referenceLocation = intent.getParcelableExtra("referenceLocation");
        }

        // Defaults to false, so the save button is offered unless a caller explicitly hides it.
        boolean hideAddToFav = intent.getBooleanExtra("hideAddToFav", false);

        //creates media gallery adapter
        photoAdapter = new PhotoGalleryAdapter(this, new ArrayList<>());

        //loads UI
        if (placeDetails == null) {
            // Only an id is known, so the UI waits for the network; fetchMoreData is false, so no
            // success snackbar is shown.
            fetchPlaceDetails(hideAddToFav, false);
        } else {
            // The parcelled place can be drawn at once. fetchMoreData is passed as true here,
            // which lets setupUi fetch more photos when the summary holds only one.
            setupUi(hideAddToFav, true);
            //shows the load details UI
            binding.loadDetailsButton.setVisibility(View.VISIBLE);
            // The overlay and button stay visible until fetchPlaceDetails succeeds and hides both.
            binding.loadingOverlay.setVisibility(View.VISIBLE);

            //loads more details on click
            binding.loadDetailsButton.setOnClickListener(v -> fetchPlaceDetails(hideAddToFav, true));
        }

        //media gallery
        binding.mediaGallery.setHasFixedSize(true);
        binding.mediaGallery.setItemAnimator(new DefaultItemAnimator());
        binding.mediaGallery.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.mediaGallery.setAdapter(photoAdapter);

        // Snapping centres one gallery item after each horizontal fling.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(binding.mediaGallery);

        //reviews loading view
        binding.reviewsLoadingView.post(() ->
                ImageLoaderHolder.loadImage(R.drawable.bg_loader_2302345, binding.reviewsLoadingView));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow goes through closeScreen so that the favourites result is still
        // returned.
        if (id == android.R.id.home) {
            closeScreen();
        } else if (id == R.id.itemFindNearby) {
            if (location != null) {
                // Sharing needs the place id and country, so it is offered only once location
                // shows that the details have been applied.
                String url = AppUtils.buildShareUrl("4egpemqy", placeId, country);
                AppUtils.shareLink(this, "Share Quick Search", url);
            }
        } else if (id == R.id.itemStreetView) {
            // Street View opens at the place's coordinates and does nothing before details are
            // loaded.
            if (location != null) PlacesHelper.MapsIntents.openStreetView(this, location);
        } else if (id == R.id.itemSearchGoogle) {
            if (placeName != null) {
                ActivityCardBinder.openGoogleSearch(this, placeName, country);
            }
        }

        // Returns true for every item, including ids not handled above, so no item selection
        // passes on to default handling.
        return true;
    }

    @Override
    protected void onStop() {
        // The interstitial is shown before super.onStop(); its dismissal callback then closes the
        // screen.
        AdLoader.showInterstitial(this, interstitialAd);
        super.onStop();
    }
    
    private void closeScreen() {
        // Both branches finish; the only difference is the RESULT_OK intent that tells the caller
        // its saved-places list changed.
        if (favouritesChanged) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("favouritePlacesUpdated", true);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            finish();
        }
    }
    //endregion

    //region FETCH OPERATIONS

    private void fetchPlaceDetails(boolean hideAddToFav, boolean fetchMoreData) {
        // Without an id there is nothing to request, so the user sees a snackbar and the button
        // and overlay stay as they were.
        if (placeId == null) {
            SnackbarUtils.showShortSnackbar(this, "Failed to get place information (place_id unknown)");
            return;
        }

        // Disabled while the request runs so that repeated taps cannot start parallel fetches.
        binding.loadDetailsButton.setEnabled(false);

        final PlaceDetailsActivity activity = this;
        PlacesHelper.PlaceSearch.requestPlaceDetails(placeId, new PlacesHelper.PlaceSearch.PlaceDetailsCallback() {
            @Override
            public void onPlace(PlaceResult place) {
                // Assigned on the callback's thread before the UI work is posted, so the posted
                // setupUi call reads the full details.
                placeDetails = place;

                runOnUiThread(() -> {
                    binding.loadingOverlay.setVisibility(View.GONE);
                    // Called with fetchMoreData false, so the single-photo fallback load in
                    // setupUi does not run on this pass.
                    setupUi(hideAddToFav, false);
                    // Animates the button's removal and any layout changes that setupUi caused in
                    // the content view.
                    TransitionManager.beginDelayedTransition(GroupUtils.findContentView(activity));
                    binding.loadDetailsButton.setVisibility(View.GONE);
                    if (fetchMoreData) {
                        SnackbarUtils.showShortSnackbar(activity, "More details have been loaded");
                    }
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                timber.log.Timber.d("onFailure: %s", errorMessage);
                runOnUiThread(() -> {
                    binding.loadDetailsButton.setEnabled(true);
                    // The listener is replaced with the same arguments, so a retry repeats the
                    // original request and keeps its snackbar behaviour.
                    binding.loadDetailsButton.setOnClickListener(v -> fetchPlaceDetails(hideAddToFav, fetchMoreData));
                    binding.loadDetailsButton.setVisibility(View.VISIBLE);
                    binding.loadingOverlay.setVisibility(View.VISIBLE);
                    // Hides the empty state so that the overlay and the retry button are what the
                    // user sees after a failure.
                    binding.emptyState.setVisibility(View.GONE);

                    SnackbarUtils.showShortSnackbar(activity, "Failed to get place information");
                });
            }
        });
    }

    private void setupUi(boolean hideAddToFav, boolean fetchMoreData) {
        timber.log.Timber.d("in SetupUI");

        // The restaurant check controls the AI section, the spending-time scrape, the closure card
        // and the delayed auto-fetch below.
        boolean isRestaurant = isRestaurantType();

        // Passing the negation means the AI prompt section is shown for places that are not
        // restaurants and hidden for restaurants.
        setLoadingState(!isRestaurant);

        location = placeDetails.getLocation();
        placeName = placeDetails.getName();

        // "na" is treated like a missing country, so it is resolved by reverse geocoding the
        // place's coordinates.
        if (country == null || country.equals("na")) {
            country = GeocodingHelper.getCountryName(this, location);
        }

        // Region is resolved only on the first setupUi call; a later call after a full fetch keeps
        // the first value.
        if (region == null) {
            region = placeDetails.getRegionName(this);
        }

        final PlaceDetailsActivity activity = this;

        //loads photos into gallery and starts the photo slideshow
        if (placeDetails.getPhotoSet().hasPhotos()) {
            if (placeDetails.getPhotoSet().getPhotoCount() > 1) {
                updateMediaGallery(buildPhotoItems());
            } else if (fetchMoreData) {
                placeDetails.getPhotoSet().loadPhotos(() -> activity.updateMediaGallery(activity.buildPhotoItems()));
            }
            // Runs for any set that already has photos, so the slideshow starts even while extra
            // gallery photos are still loading.
            loadPhotoSlideshow();
        } else {
            placeDetails.getPhotoSet().loadPhotos(() -> {
                activity.loadPhotoSlideshow();
                activity.updateMediaGallery(activity.buildPhotoItems());
            });
        }

        // loads videos into gallery
        RandomPhotoLoader.fetchPixabayPhotos(this, placeName, 20, pixabayItems -> {
            videoCount += pixabayItems.size();
            updateMediaGallery(pixabayItems);
            timber.log.Timber.d("numVideos: %d", videoCount);
        });

        // Skips the icon request when the activity is no longer alive, since the result would be
        // applied to a dead view hierarchy.
        if (AppUtils.isActivityAlive(this)) {
            ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(this)
                    .data(placeDetails.getIconUri())
                    .listener(new ImageRequest.Listener() {
                        @Override
                        public void onSuccess(ImageRequest request, SuccessResult result) {
                            Drawable drawable = result.getDrawable();

                            // setCompoundDrawables draws using the drawable's own bounds, so they
                            // must be set here; 24 dp converted to pixels gives a square icon at
                            // the start of the label.
                            int sizePx = AppUtils.dpToPx(24);
                            drawable.setBounds(0, 0, sizePx, sizePx);

                            binding.typesLabel.setCompoundDrawables(drawable, null, null, null);

                            ImageRequest.Listener.super.onSuccess(request, result);
                        }
                    }).build());
        }

        //fetches extract description from wikipedia
        WikipediaExtract.fetchExtract(placeName, new WikipediaExtract.ExtractCallback() {
            @Override
            public void onExtract(String extract, String pageId) {
                //if extract content is about a disambiguation page, use editorial summary if available
                if (extract.substring(0, Math.min(extract.length(), placeDetails.getName().length() + 20)).contains("may refer to")) {
                    if (placeDetails.hasEditorialSummary()) {
                        binding.descriptionText.post(() -> {
                            binding.wikipediaCard.setVisibility(View.VISIBLE);
                            binding.descriptionText.setText(Html.fromHtml(placeDetails.getEditorialSummary(), Html.FROM_HTML_MODE_LEGACY));
                            binding.wikipediaLink.setVisibility(View.GONE);
                        });
                    } else {
                        // A disambiguation page with no editorial summary leaves no description to
                        // show, so the whole card is hidden.
                        runOnUiThread(() -> binding.wikipediaCard.setVisibility(View.GONE));
                    }
                } else {
                    binding.descriptionText.post(() -> {
                        binding.descriptionText.setText(Html.fromHtml(extract, Html.FROM_HTML_MODE_LEGACY));
                        binding.wikipediaCard.setVisibility(View.VISIBLE);
                        // The page id builds a Wikipedia curid link that opens inside the app's
                        // web view.
                        binding.wikipediaLink.setOnClickListener(v -> AppUtils.openWebView(activity, "https://en.wikipedia.org/?curid=" + pageId));
                        binding.wikipediaLink.setVisibility(View.VISIBLE);
                    });
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // A failed fetch falls back to the editorial summary, with the Wikipedia link
                // hidden because the text did not come from there.
                if (placeDetails.hasEditorialSummary()) {
                    binding.descriptionText.post(() -> {
                        binding.wikipediaCard.setVisibility(View.VISIBLE);
                        binding.descriptionText.setText(Html.fromHtml(placeDetails.getEditorialSummary(), Html.FROM_HTML_MODE_LEGACY));
                        binding.wikipediaLink.setVisibility(View.GONE);
                    });
                } else {
                    binding.wikipediaCard.post(() -> binding.wikipediaCard.setVisibility(View.GONE));
                }
            }
        });

        //scrapes Google for spending time
        if (!isRestaurant) {
            // Clearing the tag records that no scraped result exists yet; the AI success handler
            // checks the tag to decide between one line and two lines.
            binding.spendingTimeText.setTag(null);

            SpendingTimeScraper.scrape(placeName, new SpendingTimeScraper.Callback() {
                @Override
                public void onResult(SpendingTimeScraper.Result result) {
                    binding.spendingTimeText.post(() -> {
                        // The scraped result is kept on the view so the AI answer can later be
                        // shown beneath it instead of replacing it.
                        binding.spendingTimeText.setTag(result);
                        binding.spendingTimeText.setText(Html.fromHtml(
                                result.getDuration() + " <small>(Source: Google)</small>",
                                Html.FROM_HTML_MODE_LEGACY));
                    });
                }

                @Override
                public void onFailure(String errorMessage) {
                    timber.log.Timber.d("onFailure POISpendingTimeScraper: %s", errorMessage);
                    // The failure text points the user at the AI prompt, which can still fill in a
                    // visit duration.
                    binding.spendingTimeText.post(() -> binding.spendingTimeText.setText(Html.fromHtml(
                            "<i><small>Info not available.<br>Use AI to get more details.</small></i>",
                            Html.FROM_HTML_MODE_LEGACY)));
                }
            });

            //sets actions for Select Month UI (visit prompt)
            binding.visitMonthInput.setOnItemClickListener((parent, view, position, id) ->
                    binding.ticketMonthInput.setText(binding.visitMonthInput.getText(), false));

            //sets actions for Select Month UI (ticket prompt)
            binding.ticketMonthInput.setOnItemClickListener((parent, view, position, id) ->
                    binding.visitMonthInput.setText(binding.ticketMonthInput.getText(), false));

            //shows help text
            binding.ticketHint.post(() -> binding.ticketHint.setText(Html.fromHtml(
                    "<i><small>Use AI to get information<br>about tickets.</small></i>",
                    Html.FROM_HTML_MODE_LEGACY)));

            //loads visit duration prompt
            binding.visitPromptButton.setOnClickListener(v -> {
                // Non-subscribers see their credit usage 800 ms after opening the prompt, and only
                // if the activity still exists by then.
                if (!PrefsUtils.Subscription.isPurchaseValid()) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (!AppUtils.isActivityAlive(activity)) return;
                        showVisitCreditsBanner();
                    }, 800L);
                }

                //replaces ui
                binding.visitPromptButton.setVisibility(View.GONE);
                binding.visitPromptText.setText(Html.fromHtml("When do you plan to visit <b>" + placeName +
                        "</b>?<br><small><i>Used to determine queueing times (where applicable)</i></small>", Html.FROM_HTML_MODE_LEGACY));

                TransitionManager.beginDelayedTransition(binding.scrollView);
                binding.visitSection.setVisibility(View.VISIBLE);

                //loads visit information
                binding.visitSubmitButton.setOnClickListener(v1 -> {
                    String month = binding.visitMonthInput.getText().toString();

                    // An empty month stops the request; the field's background tint is animated to
                    // point at the missing choice.
                    if (month.isEmpty()) {
                        SnackbarUtils.showShortSnackbar(activity, "Please select a month first");
                        GroupUtils.animateBackgroundTintFromCurrent(binding.visitMonthInput, 300, 0xFFE57373, 4);
                        return;
                    }

                    //only increment credits for non-premium users
                    if (!PrefsUtils.Subscription.isPurchaseValid()) {
                        if (AiRecommender.AiCredits.getUsageCount() >= 10) {
                            showPremiumDialog();
                            return;
                        }

                        AiRecommender.AiCredits.consumeCredit();
                        showVisitCreditsBanner();
                    }

                    // The white filter tints the loader image drawn on the dark prompt card.
                    binding.visitProgress.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    ImageLoaderHolder.loadImage(R.drawable.bg_loader_2302335, binding.visitProgress);
                    binding.visitProgress.setVisibility(View.VISIBLE);
                    binding.visitSubmitButton.setEnabled(false);
                    binding.visitInfoText.setText("");
                    binding.visitInfoText.setVisibility(View.VISIBLE);

                    // The result is fetched for this place id; the loadCached call below reads the
                    // cached result by the same id.
                    new VisitDurationPrompt(placeName, country, month).fetch(activity, placeId, new VisitDurationPrompt.VisitDurationCallback() {
                        @Override
                        public void onFailure(int errorReason) {
                            binding.visitInfoText.post(() -> {
                                binding.visitProgress.setVisibility(View.GONE);
                                // A reason of 0 takes the sign-in path; any other value shows the
                                // generic failure text and a snackbar.
                                if (errorReason == 0) {
                                    AiRecommender.showSignInRequired(activity);
                                    binding.visitInfoText.setText("Please sign in to use AI.");
                                } else {
                                    binding.visitInfoText.setText(Html.fromHtml("<i>Failed to acquire recommendations</i>", Html.FROM_HTML_MODE_LEGACY));
                                    SnackbarUtils.showShortSnackbar(activity, "Failed to acquire recommendations");
                                }
                            });
                        }

                        @Override
                        public void onSuccess(VisitDurationPrompt.VisitDurationInfo visitDurationInfo) {
                            // The 500 ms delay leaves the progress loader visible briefly before
                            // the answer replaces it.
                            binding.visitInfoText.postDelayed(() -> { //shows the data after a short delay
                                binding.visitProgress.setVisibility(View.GONE);

                                // With no scraped value the AI duration fills the spending-time
                                // row alone; otherwise the scraped line stays and the AI line is
                                // appended below it in bold.
                                if (binding.spendingTimeText.getTag() == null) {
                                    binding.spendingTimeText.setText(Html.fromHtml(
                                            visitDurationInfo.getVisitDuration() + " <small>(Source: AI)</small>",
                                            Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    SpendingTimeScraper.Result result = (SpendingTimeScraper.Result) binding.spendingTimeText.getTag();
                                    binding.spendingTimeText.setText(Html.fromHtml(result.getDuration() + " <small>(Source: Google)</small>" +
                                                    "<br><b>" + visitDurationInfo.getVisitDuration() + "</b> <small>(Source: AI)</small>",
                                            Html.FROM_HTML_MODE_LEGACY));
                                }

                                showVisitInfo(visitDurationInfo);
                                binding.visitSubmitButton.setEnabled(true);
                            }, 500L);
                        }
                    });
                });
            });

            // A previously cached answer is shown straight away, without spending a credit.
            VisitDurationPrompt.VisitDurationInfo cachedVisitInfo = VisitDurationPrompt.loadCached(this, placeId);

            if (cachedVisitInfo != null) {
                binding.visitInfoText.post(() -> {
                    showVisitInfo(cachedVisitInfo);
                    binding.visitInfoText.setVisibility(View.VISIBLE);
                });
            }

            //loads ticket information
            binding.ticketPromptButton.setOnClickListener(v -> {
                //credits banner is shown after a short delay
                if (!PrefsUtils.Subscription.isPurchaseValid()) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (!AppUtils.isActivityAlive(activity)) return;
                        showTicketCreditsBanner();
                    }, 800L);
                }

                //replaces ui
                binding.ticketPromptButton.setVisibility(View.GONE);
                binding.ticketPromptText.setText(Html.fromHtml("When do you plan to visit <b>" + placeName +
                        "</b>?<br><small><i>Used to determine seasonal ticket pricing (where applicable)</i></small>", Html.FROM_HTML_MODE_LEGACY));

                // Fills the detail level with a capitalised default only when the user has not
                // chosen one, so an earlier choice survives reopening the section.
                if (binding.ticketDetailInput.getText().toString().isEmpty()) {
                    binding.ticketDetailInput.setText(StringUtils.capitalize("concise"), false);
                }

                TransitionManager.beginDelayedTransition(binding.scrollView);
                binding.ticketSection.setVisibility(View.VISIBLE);

                //loads ticket information
                binding.ticketSubmitButton.setOnClickListener(v1 -> {
                    String month = binding.ticketMonthInput.getText().toString();

                    if (month.isEmpty()) {
                        SnackbarUtils.showShortSnackbar(activity, "Please select a month first");
                        GroupUtils.animateBackgroundTintFromCurrent(binding.ticketMonthInput, 300, 0xFFE57373, 4);
                        return;
                    }

                    //only increment credits for non-premium users
                    if (!PrefsUtils.Subscription.isPurchaseValid()) {
                        if (AiRecommender.AiCredits.getUsageCount() >= 10) {
                            showPremiumDialog();
                            return;
                        }

                        AiRecommender.AiCredits.consumeCredit();
                        showTicketCreditsBanner();
                    }

                    binding.ticketSubmitButton.setEnabled(false);
                    binding.ticketProgress.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    ImageLoaderHolder.loadImage(R.drawable.bg_loader_2302335, binding.ticketProgress);
                    binding.ticketProgress.setVisibility(View.VISIBLE);
                    binding.ticketInfoText.setText("");
                    binding.ticketInfoText.setVisibility(View.VISIBLE);

                    // The chosen detail level is read at submit time and passed to the recommender
                    // with the name, country and month.
                    String detailLevel = binding.ticketDetailInput.getText().toString();
                    new TicketInfoRecommender(placeName, country, month, detailLevel).fetchTicketInfo(activity, placeId, new TicketInfoRecommender.TicketInfoCallback() {
                        @Override
                        public void onError(int errorReason) {
                            binding.ticketInfoText.post(() -> {
                                binding.ticketProgress.setVisibility(View.GONE);
                                if (errorReason == 0) {
                                    AiRecommender.showSignInRequired(activity);
                                    binding.ticketInfoText.setText("Please sign in to use AI.");
                                } else {
                                    binding.ticketInfoText.setText(Html.fromHtml("<i>Failed to acquire ticket information</i>", Html.FROM_HTML_MODE_LEGACY));
                                    SnackbarUtils.showShortSnackbar(activity, "Failed to get ticket information");
                                }
                            });
                        }

                        @Override
                        public void onSuccess(TicketInfoRecommender.TicketInfo ticketInfo) {
                            // showTicketInfo does its own 500 ms delayed post, hides the loader
                            // and re-enables the submit button.
                            showTicketInfo(ticketInfo);
                        }
                    });
                });
            });

            // Cached ticket info is restored on open, which also sets both month pickers when the
            // cache stores a month.
            TicketInfoRecommender.TicketInfo cachedTicketInfo = TicketInfoRecommender.loadCachedTicketInfo(this, placeId);

            if (cachedTicketInfo != null) {
                binding.ticketInfoText.post(() -> {
                    showTicketInfo(cachedTicketInfo);
                    binding.ticketInfoText.setVisibility(View.VISIBLE);
                });
            }

            //shows closure card if business is temporarily closed
            if (placeDetails.isClosedTemporarily()) {
                binding.closedCard.post(() -> {
                    // The card's first child is cast to TextView, so the closure message relies on
                    // the card's layout placing its label first.
                    TextView label = (TextView) binding.closedCard.getChildAt(0);
                    label.setText(Html.fromHtml("<b>" + placeName + "</b> is temporarily closed", Html.FROM_HTML_MODE_LEGACY));
                    binding.closedCard.setVisibility(View.VISIBLE);
                });
            }
        }

        //updates toolbar text
        binding.collapsingToolbar.setTitle(placeDetails.getName());
        // Leaves out the region when it is null or equals the place name ignoring case. For
        // example, region "Paris", name "Louvre" and country "France" give "Paris, France", while
        // a place named "Paris" gives just "France".
        binding.overlayTitle.setText((region == null || placeDetails.getName().equalsIgnoreCase(region) ? "" : region + ", ") + country);

        //toolbar transition
        binding.appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Collapse fraction from 0 to 1. With an offset of -150 and a range of 300 it is 0.5,
            // so the title's alpha is 0.5 and it moves 50 px up and 50 px right.
            float percentage = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
            binding.overlayTitle.setAlpha(1 - percentage);
            binding.overlayTitle.setTranslationY(-percentage * 100);
            binding.overlayTitle.setTranslationX(percentage * 100);
        });

        //updates about ui tiles
        if (placeDetails.getTypes().isEmpty()) {
            binding.typesLabel.setVisibility(View.GONE);
        } else {
            binding.typesLabel.setText(placeDetails.getTypesLabel());
            binding.typesLabel.setVisibility(View.VISIBLE);
        }

        if (placeDetails.hasRating()) {
            // The rating-count line is added only when a count exists, giving a two-line rating
            // cell.
            binding.ratingText.setText(Html.fromHtml(placeDetails.getRating() +
                    (placeDetails.hasUserRatingCount() ? "<br><small><i><font color='#666666'>" + placeDetails.getUserRatingCount() + " ratings</font></i></small>" : ""), Html.FROM_HTML_MODE_LEGACY));
            binding.ratingRow.setVisibility(View.VISIBLE);
        } else {
            binding.ratingRow.setVisibility(View.GONE);
        }

        if (placeDetails.hasPriceLevel()) {
            // Each level hides the signs it does not need. Level 0 hides the four currency signs
            // and leaves the free sign. Level 2 hides the free sign and signs 1–2, leaving 3 and
            // 4. Any value outside 0–4 hides nothing.
            switch (placeDetails.getPriceLevel()) {
                case 0: //free
                    binding.priceSign1.setVisibility(View.GONE);
                    binding.priceSign2.setVisibility(View.GONE);
                    binding.priceSign3.setVisibility(View.GONE);
                    binding.priceSign4.setVisibility(View.GONE);
                    break;
                case 1:
                    binding.freePriceSign.setVisibility(View.GONE);
                    binding.priceSign1.setVisibility(View.GONE);
                    binding.priceSign2.setVisibility(View.GONE);
                    binding.priceSign3.setVisibility(View.GONE);
                    break;
                case 2:
                    binding.freePriceSign.setVisibility(View.GONE);
                    binding.priceSign1.setVisibility(View.GONE);
                    binding.priceSign2.setVisibility(View.GONE);
                    break;
                case 3:
                    binding.freePriceSign.setVisibility(View.GONE);
                    binding.priceSign1.setVisibility(View.GONE);
                    break;
                case 4:
                    binding.freePriceSign.setVisibility(View.GONE);
                    break;
            }

            binding.priceRow.setVisibility(View.VISIBLE);
            binding.priceLabel.setVisibility(View.VISIBLE);
        } else {
            binding.priceRow.setVisibility(View.GONE);
            binding.priceLabel.setVisibility(View.GONE);
        }

        if (placeDetails.hasPhoneNumber()) {
            binding.phoneText.setText(placeDetails.getPhoneNumber());
            // The tap handler reads the number from placeDetails again when clicked, so a later
            // setupUi pass with new details dials the updated number.
            binding.phoneText.setOnClickListener(v -> AppUtils.dialPhone(placeDetails.getPhoneNumber()));
            binding.phoneRow.setVisibility(View.VISIBLE);
            binding.phoneIcon.setVisibility(View.VISIBLE);
        } else {
            binding.phoneRow.setVisibility(View.GONE);
            binding.phoneIcon.setVisibility(View.GONE);
        }

        if (placeDetails.hasAddress()) {
            binding.addressText.setText(Html.fromHtml("<u>" + placeDetails.getAddress() + "</u>", Html.FROM_HTML_MODE_LEGACY));
            // Tapping the underlined address opens it in Maps, searched as text rather than by
            // coordinates.
            binding.addressText.setOnClickListener(v -> PlacesHelper.MapsIntents.openPlaceInMaps(activity, placeDetails.getAddress()));
            binding.addressRow.setVisibility(View.VISIBLE);
            binding.addressIcon.setVisibility(View.VISIBLE);
        } else {
            binding.addressRow.setVisibility(View.GONE);
            binding.addressIcon.setVisibility(View.GONE);
        }

        if (placeDetails.hasWebsite()) {
            binding.websiteText.setText(placeDetails.getWebsite());
            // LinkMovementMethod makes any link spans in the website text clickable.
            binding.websiteText.setMovementMethod(LinkMovementMethod.getInstance());
            binding.websiteRow.setVisibility(View.VISIBLE);
            binding.websiteIcon.setVisibility(View.VISIBLE);
        } else {
            binding.websiteRow.setVisibility(View.GONE);
            binding.websiteIcon.setVisibility(View.GONE);
        }

        if (placeDetails.hasServesVegetarian()) {
            // The row appears only when the vegetarian field is known; the text then reports both
            // yes and no answers.
            binding.vegetarianText.setText(placeDetails.servesVegetarian() ? "Serves vegetarian food" : "Does not have vegetarian options");
            binding.vegetarianRow.setVisibility(View.VISIBLE);
            binding.vegetarianIcon.setVisibility(View.VISIBLE);
        } else {
            binding.vegetarianRow.setVisibility(View.GONE);
            binding.vegetarianIcon.setVisibility(View.GONE);
        }

        if (placeDetails.hasReservable()) {
            binding.reservableText.setText(placeDetails.isReservable() ? "Yes" : "No");
            binding.reservableRow.setVisibility(View.VISIBLE);
            binding.reservableIcon.setVisibility(View.VISIBLE);
        } else {
            binding.reservableRow.setVisibility(View.GONE);
            binding.reservableIcon.setVisibility(View.GONE);
        }

        if (placeDetails.hasDineIn()) {
            binding.dineInText.setText(placeDetails.isDineIn() ? "Yes" : "No");
            binding.dineInRow.setVisibility(View.VISIBLE);
            binding.dineInIcon.setVisibility(View.VISIBLE);
        } else {
            binding.dineInRow.setVisibility(View.GONE);
            binding.dineInIcon.setVisibility(View.GONE);
        }

        if (placeDetails.hasOpeningHours()) {
            StringBuilder builder = new StringBuilder();
            // Each day goes on its own line, and the final substring drops the trailing newline
            // after the last day.
            for (String day : placeDetails.getOpeningHours()) builder.append(day).append("\n");
            binding.openingHoursText.setText(builder.substring(0, builder.length() - 1));
            binding.openingHoursRow.setVisibility(View.VISIBLE);
            binding.openingHoursIcon.setVisibility(View.VISIBLE);
        } else {
            binding.openingHoursRow.setVisibility(View.GONE);
            binding.openingHoursIcon.setVisibility(View.GONE);
        }

        if (placeDetails.hasOpenNow()) {
            // The text colour and the green or grey dot both show whether the place is currently
            // open or closed.
            if (placeDetails.isOpenNow()) {
                binding.openStatusText.setText(Html.fromHtml(placeDetails.getName() +
                        " is <font color='#16A085'>currently <b>open</b></font>", Html.FROM_HTML_MODE_LEGACY));
                binding.openStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_greendot, 0);
            } else {
                binding.openStatusText.setText(Html.fromHtml(placeDetails.getName() +
                        " is <font color='#333333'><i>currently <b>closed</i></b></font>", Html.FROM_HTML_MODE_LEGACY));
                binding.openStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_circle_mid_grey, 0);
            }
            binding.openStatusText.setVisibility(View.VISIBLE);
            binding.openStatusIcon.setVisibility(View.VISIBLE);
        } else {
            binding.openStatusText.setVisibility(View.GONE);
            binding.openStatusIcon.setVisibility(View.GONE);
        }

        //displays map on click
        binding.mapPlaceholderButton.setOnClickListener(v -> {
            showMap();
            TransitionManager.beginDelayedTransition(GroupUtils.findContentView(activity));
            binding.mapContainer.setVisibility(View.VISIBLE);
            binding.mapPlaceholderButton.setVisibility(View.GONE);
        });

        //opens search on Google search
        binding.googleSearchButton.setOnClickListener(v -> ActivityCardBinder.openGoogleSearch(activity, placeDetails.getName(), country));

        //opens TripAdvisor search
        binding.tripAdvisorSearchButton.setOnClickListener(v -> ActivityCardBinder.openTripAdvisorSearch(activity, placeDetails.getName(), country));

        //opens Tours and Tickets search
        binding.toursSearchButton.setOnClickListener(v -> TripActions.openToursSearchUrl(activity, placeDetails.getName()));

        //opens directions menu
        binding.directionsButton.setOnClickListener(v -> {
            // With a reference point the sheet offers two routes: identifier 0 drives from that
            // point, labelled "Current Location", and 1 opens the usual directions to the place.
            if (referenceLocation != null) {
                DirectionsSheet.present(this, identifier -> {
                    switch (identifier) {
                        case 0:
                            PlacesHelper.MapsIntents.openDirectionsBetween(this, referenceLocation, "Current Location",
                                    placeDetails.getLocation(), placeDetails.getName(), PlacesHelper.Directions.TravelMode.DRIVING);
                            break;
                        case 1:
                            openDirections();
                            break;
                    }
                });
            } else {
                openDirections();
            }
        });

        final PlaceDetailsActivity directionsActivity = this;

        //favourite button status for entries coming from details
        if (AppDatabase.TripLocationDao.existsPlace(placeId)) {
            binding.favouriteButton.setVisibility(View.GONE);
        } else {
            if (!hideAddToFav) {
                binding.favouriteButton.setOnClickListener(v -> {
                    //add entry to favourites list
                    if (AppDatabase.TripLocationDao.insert(placeDetails)) {
                        favouritesChanged = true;
                        binding.favouriteButton.hide();
                        SnackbarUtils.showShortSnackbar(directionsActivity, "Place added 'Saved Places' list successfully");
                    } else {
                        SnackbarUtils.showShortSnackbar(directionsActivity, "Failed to save place");
                    }
                });
                binding.favouriteButton.show();
            }
        }

        //hides add button on scroll down, shows otherwise
        GroupUtils.autoHideOnScroll(binding.scrollView, binding.fab);

        //opens AI chat
        binding.askAiButton.setOnClickListener(v -> TravelDestinationAskAnythingAIChatActivity.launch(
                activity, new TravelDestinationAdapter.Destination(placeName, country,
                        placeDetails.getPhotoSet().getPhotoUri(340)), binding.photoImage));

        //shows primary UI
        binding.mainContent.setVisibility(View.VISIBLE);
        binding.emptyState.setVisibility(View.GONE);

        //loads Google reviews on click
        binding.showGoogleReviewsButton.setOnClickListener(v -> showGoogleReviewsWhenReady());

        //expands description section
        binding.expandDescriptionButton.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(GroupUtils.findContentView(directionsActivity));
            binding.descriptionText.setMaxLines(Integer.MAX_VALUE);
            binding.descriptionText.setEllipsize(null);
            binding.descriptionText.requestLayout();
            binding.expandDescriptionButton.setVisibility(View.GONE);
        });

        //loads reviews once the user scrolls close to the reviews section
        binding.scrollView.postDelayed(() ->
                binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        if (!reviewsLoaded) {
                            if (GroupUtils.isCloseVertically(binding.scrollView, binding.reviewsSection, 100)) {
                                loadTripAdvisorReviews();
                            }
                        }

                        //stops listening for further scroll events once reviews are loaded
                        if (reviewsLoaded) {
                            binding.scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
                        }
                    }

                }), 2000);

        //automates loading of More Details/Reviews for restaurants
        binding.loadDetailsButton.postDelayed(() -> {
            // Restaurants skip the manual step: after 1 s a still-visible load-details button
            // starts the full fetch. The fetch hides the button, so the setupUi call it triggers
            // does not fetch again.
            if (AppUtils.isActivityAlive(activity) && isRestaurant) {
                if (binding.loadDetailsButton.isShown()) {
                    binding.loadDetailsButton.setVisibility(View.GONE);
                    fetchPlaceDetails(hideAddToFav, false);
                }
            }
        }, 1000);
    }
    //endregion

    //region FETCH REVIEWS
    public static void showReviewEntities(PlaceDetailsActivity activity, EntityResponse entities) {
        // always throws
        throw null;
    }

    public static void showReviewTopics(PlaceDetailsActivity activity, EntityResponse entities) {
        // always throws
        throw null;
    }

    private void showGoogleReviewsWhenReady() {
        final PlaceDetailsActivity activity = this;
        // Reviews are loaded only when the details do not already include them, and are shown once
        // the load callback fires.
        if (placeDetails.getReviews() == null) {
            placeDetails.loadReviews(() -> activity.showGoogleReviews());
        } else {
            showGoogleReviews();
        }
    }

    private void loadTripAdvisorReviews() {
        // Set first, so scroll events that arrive while this request is running cannot start
        // another one.
        reviewsLoaded = true;

        final PlaceDetailsActivity activity = this;

        StringBuilder searchNameBuilder = new StringBuilder();

        // Builds a suffix such as ", Paris, France", so the query becomes "Louvre, Paris, France";
        // a missing region or country is simply left out.
        if (region != null) {
            searchNameBuilder.append(", ").append(region);
        }

        if (country != null) {
            searchNameBuilder.append(", ").append(country);
        }

        String binderType;

        // Checks membership across the whole type list: lodging wins first, then restaurant, cafe
        // or bar, and everything else counts as attractions.
        if (placeDetails.getTypes().contains("lodging")) {
            binderType = "hotels";
        } else if (placeDetails.getTypes().contains("restaurant") ||
                placeDetails.getTypes().contains("cafe") ||
                placeDetails.getTypes().contains("bar")) {
            binderType = "restaurants";
        } else {
            binderType = "attractions";
        }

        TAReviewsApi.getReviews(placeName + searchNameBuilder, binderType, reviews -> {
            // With no TripAdvisor reviews that list is hidden and Google reviews load in their
            // place.
            if (reviews == null || reviews.isEmpty()) {
                binding.tripAdvisorReviewsList.post(() -> binding.tripAdvisorReviewsList.setVisibility(View.GONE));
                showGoogleReviewsWhenReady();
                return;
            }

            StringBuilder entityTextBuilder = new StringBuilder();

            // All review texts are joined with spaces into one document, which is sent for a
            // single entity analysis.
            for (TAReview review : reviews) {
                entityTextBuilder.append(review.getText()).append(" ");
            }

            new NlpClient().analyzeEntities(entityTextBuilder.toString(), (r, e) -> {
                // Entities are shown only when the callback's second argument is null; otherwise
                // it is only logged.
                if (e == null) {
                    binding.tripAdvisorEntities.post(() -> showReviewEntities(activity, r));
                } else {
                    timber.log.Timber.d("NLP error???: %s", e);
                }
            });

            // The list is configured on the UI thread, and the adapter is set in a second post
            // after the layout manager is in place.
            binding.tripAdvisorReviewsList.post(() -> {
                binding.tripAdvisorReviewsList.setHasFixedSize(true);
                binding.tripAdvisorReviewsList.setItemViewCacheSize(3);
                binding.tripAdvisorReviewsList.setLayoutManager(new LinearLayoutManager(activity));
                binding.tripAdvisorReviewsList.post(() -> binding.tripAdvisorReviewsList.setAdapter(new TripAdvisorReviewsAdapter(reviews)));
                binding.reviewsLoadingView.setVisibility(View.GONE);
            });
        });
    }

    private void showGoogleReviews() {
        final PlaceDetailsActivity activity = this;

        // Everything runs inside a post, so this method can be called from a background callback
        // such as loadReviews.
        binding.googleReviewsList.post(() -> {
            StringBuilder entityTextBuilder = new StringBuilder();

            // Escaped review texts are joined the same way as the TripAdvisor texts for entity
            // analysis.
            for (PlacesHelper.PlaceSearch.Review review : placeDetails.getReviews()) {
                entityTextBuilder.append(review.getEscapedText()).append(" ");
            }

            new NlpClient().analyzeEntities(entityTextBuilder.toString(), (r, e) -> {
                if (e == null) {
                    binding.googleEntities.post(() -> showReviewTopics(activity, r));
                } else {
                    timber.log.Timber.d("NLP error???: %s", e);
                }
            });

            binding.googleReviewsList.setHasFixedSize(true);
            binding.googleReviewsList.setItemViewCacheSize(3);
            binding.googleReviewsList.setLayoutManager(new LinearLayoutManager(activity));
            // Setting the adapter, hiding the button and showing the list happen together in one
            // later frame.
            binding.googleReviewsList.post(() -> {
                binding.googleReviewsList.setAdapter(new GoogleReviewsAdapter(placeDetails.getReviews()));

                binding.showGoogleReviewsButton.setVisibility(View.GONE);
                binding.googleReviewsList.setVisibility(View.VISIBLE);
            });
            binding.reviewsLoadingView.setVisibility(View.GONE);
        });
    }
    //endregion

    //region MISC METHODS
    private boolean isRestaurantType() {
        // Decides from the first type, or from the second when the first is a generic
        // establishment or point_of_interest. For example, ["point_of_interest","cafe"] gives true
        // and ["museum","restaurant"] gives false.
        boolean isRestaurant = true;

        List<String> placeTypes = new ArrayList<>(placeDetails.getTypes());

        // A place with no types is never treated as a restaurant.
        if (placeTypes.isEmpty()) return false;

        String type = placeTypes.get(0);

        // Apart from the exact "restaurant" match these are substring checks, so any type
        // containing "food", "cafe" or "bar" also counts.
        if (type.equals("restaurant") ||
                type.contains("food") ||
                type.contains("cafe") ||
                type.contains("bar")) {
            isRestaurant = true;
        } else if (type.contains("establishment") ||
                type.contains("point_of_interest")) {
            // A missing second type becomes "", which matches none of the checks and so gives
            // false.
            String subType = placeTypes.size() > 1 ? placeTypes.get(1) : "";
            if (subType.equals("restaurant") ||
                    subType.contains("food") ||
                    subType.contains("cafe") ||
                    subType.contains("bar")) {
                isRestaurant = true;
            } else {
                isRestaurant = false;
            }
        } else {
            isRestaurant = false;
        }
        return isRestaurant;
    }

    private void showPremiumDialog() {
        final PlaceDetailsActivity activity = this;
        // "Learn More" opens the subscription screen through startWithHighlight; "Maybe Later" has
        // no action and only closes the dialog.
        AlertDialogFragment.showAlertWithButtons(this,
                "Go PRO!", "You have used up all your AI interaction credits this month.<br><br>" +
                        "Subscribe today to unlock all features, including unlimited and unrestricted <b>AI-Powered Features</b>.",
                R.drawable.bg_premium,
                "<b>Learn More</b>", view ->
                        PremiumSubscriptionActivity.startWithHighlight(activity, 9),
                "Maybe Later", null);
    }

    private void setLoadingState(boolean loadingState) {
        // true shows every header, button, divider and footer of the AI prompt section, and false
        // hides them all; no loading indicator is involved.
        if (loadingState) {
            binding.aiHeader.setVisibility(View.VISIBLE);
            binding.visitPromptButton.setVisibility(View.VISIBLE);
            binding.aiSubHeader.setVisibility(View.VISIBLE);
            binding.aiDivider.setVisibility(View.VISIBLE);
            binding.ticketPromptButton.setVisibility(View.VISIBLE);
            binding.aiFooter.setVisibility(View.VISIBLE);
        } else {
            binding.aiHeader.setVisibility(View.GONE);
            binding.visitPromptButton.setVisibility(View.GONE);
            binding.aiSubHeader.setVisibility(View.GONE);
            binding.aiDivider.setVisibility(View.GONE);
            binding.ticketPromptButton.setVisibility(View.GONE);
            binding.aiFooter.setVisibility(View.GONE);
        }
    }

    private void showVisitCreditsBanner() {
        //shows usage limit banner
        binding.visitCreditsText.setText(Html.fromHtml("You have used <b>" + AiRecommender.AiCredits.getUsageCount() +
                " out of 10</b> AI interaction credits this month.", Html.FROM_HTML_MODE_LEGACY));

        // The layout transition is started only when the banner first appears, so later updates
        // change the text without animating.
        if (!binding.visitCreditsBanner.isShown()) {
            TransitionManager.beginDelayedTransition(binding.creditsContainer);
            binding.visitCreditsBanner.setVisibility(View.VISIBLE);
        }
    }

    private void showTicketCreditsBanner() {
        //shows usage limit banner
        binding.ticketCreditsText.setText(Html.fromHtml("You have used <b>" + AiRecommender.AiCredits.getUsageCount() +
                " out of 10</b> AI interaction credits this month.", Html.FROM_HTML_MODE_LEGACY));

        // Same refresh rule as the visit banner, applied to the ticket section's own banner.
        if (!binding.ticketCreditsBanner.isShown()) {
            TransitionManager.beginDelayedTransition(binding.creditsContainer);
            binding.ticketCreditsBanner.setVisibility(View.VISIBLE);
        }
    }

    private List buildPhotoItems() {
        List photoList = new ArrayList();

        // Each photo reference gives a 1024 full-size URL and a 280 thumbnail URL, paired into one
        // gallery item.
        for (String photoName : placeDetails.getPhotoReferences()) {
            Uri photo = Uri.parse(PlacesHelper.PlaceSearch.buildPhotoUrl(photoName, 1024));
            Uri thumb = Uri.parse(PlacesHelper.PlaceSearch.buildPhotoUrl(photoName, 280));
            ImageUriPair mediaItem = new ImageUriPair(photo, thumb, 0);
            photoList.add(mediaItem);
        }

        // Each call adds its batch size to the running total, so calling it twice for the same
        // photos counts them twice in the title.
        photoCount += photoList.size();

        return photoList;
    }

    /**
     * Called from network callbacks; the work is moved to the UI thread, and the adapter's item
     * list is locked while the batch is added and the title redrawn.
     */
    private synchronized void updateMediaGallery(List photos) {
        runOnUiThread(() -> {
            synchronized (photoAdapter.getItems()) {
                photoAdapter.addPhotos(photos);
                binding.mediaGalleryTitle.setText(Html.fromHtml("Media Gallery <small><i>" +
                        photoCount + " photos, " + videoCount + " videos" + "</i></small>", Html.FROM_HTML_MODE_LEGACY));
            }
        });
    }

    private void loadPhotoSlideshow() {
        final PlaceDetailsActivity activity = this;

        // Loads the cover photo at size 450. Every outcome, including null, error and failure,
        // releases the postponed enter transition, so the screen never waits forever for its
        // animation.
        placeDetails.getPhotoSet().loadPhotoBitmap(450, new PlaceResult.PhotoSet.BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (AppUtils.isActivityAlive(activity)) {
                    if (bitmap == null) {
                        ActivityCardBinder.loadPlaceholderImage(R.drawable.bg_placeholder, binding.photoImage, null);
                        GroupUtils.startPostponedTransitionOnDraw(activity, binding.photoImage);
                    } else {
                        // allowHardware(false) asks Coil for a software bitmap, with the shimmer
                        // drawable as placeholder while the request runs.
                        ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(activity)
                                .data(bitmap)
                                .placeholder(R.drawable.bg_shimmer_overlay)
                                .allowHardware(false)
                                .target(binding.photoImage)
                                .listener(new ImageRequest.Listener() {
                                    @Override
                                    public void onError(ImageRequest request, ErrorResult errorResult) {
                                        GroupUtils.startPostponedTransitionOnDraw(activity, binding.photoImage);
                                        ImageRequest.Listener.super.onError(request, errorResult);
                                    }

                                    @Override
                                    public void onSuccess(ImageRequest request, SuccessResult result) {
                                        GroupUtils.startPostponedTransitionOnDraw(activity, binding.photoImage);
                                        ImageRequest.Listener.super.onSuccess(request, result);
                                    }
                                }).build());
                    }

                    //schedules photo rotation
                    if (placeDetails.getPhotoSet().getPhotoCount() > 1) {
                        new Handler(getMainLooper()).postDelayed(
                                () -> startPhotoRotation(), 10000);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // Posted to the view because this failure callback may run off the UI thread.
                binding.photoImage.post(() -> {
                    GroupUtils.startPostponedTransitionOnDraw(activity, binding.photoImage);
                    binding.photoImage.setImageResource(R.drawable.bg_placeholder);
                });
            }
        });
    }

    private void startPhotoRotation() {
        final PlaceDetailsActivity activity = this;
        placeDetails.getPhotoSet().requestPhotoBitmap(450, photoIndex, new PlaceResult.PhotoSet.BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (AppUtils.isActivityAlive(activity)) {
                    // A null bitmap counts as a failure and retries the same index after 5 s;
                    // photoIndex does not advance.
                    if (bitmap == null) {
                        photoLoadFailures++;

                        if (photoLoadFailures < 5) {
                            new Handler(getMainLooper()).postDelayed(() -> startPhotoRotation(), 5000);
                        }
                    } else {
                        ImageLoaderHolder.loadResizedNoCache(bitmap, binding.photoImage, R.drawable.bg_shimmer_overlay);

                        photoIndex++;
                        // Wraps to the first photo. With 3 photos, index 2 becomes 3 and is reset
                        // to 0.
                        if (photoIndex >= placeDetails.getPhotoSet().getPhotoCount()) photoIndex = 0;

                        //schedules photo rotation
                        new Handler(getMainLooper()).postDelayed(
                                () -> startPhotoRotation(), 10000);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                photoLoadFailures++;

                // Failures 1 to 4 retry after 5 s; the fifth failure ends the rotation chain.
                if (photoLoadFailures < 5) {
                    new Handler(getMainLooper()).postDelayed(() -> startPhotoRotation(), 5000);
                }
            }
        });
    }

    private void showMap() {
        NestedSupportMapFragment mapFragment = NestedSupportMapFragment.createInstance();
        final PlaceDetailsActivity activity = this;
        mapFragment.getMapAsync(map -> {
            map.getUiSettings().setCompassEnabled(true);
            map.setBuildingsEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(true);

            // only with location permission granted
            if (ContextCompat.checkSelfPermission(activity,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            }

            // Zooms to level 15 on the place. The marker is added whether the camera animation
            // finishes or is cancelled, so it always appears.
            map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(location, 15), new com.google.android.gms.maps.GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    AnalyticsTracker.addMarker(map, location, placeName, true);
                }

                @Override
                public void onCancel() {
                    AnalyticsTracker.addMarker(map, location, placeName, true);
                }
            });
        });

        // Passing the scroll view lets the nested map fragment take touch gestures inside the
        // scrolling page.
        mapFragment.setNestedScrollView(binding.scrollView);

        // Adds rather than replaces; the placeholder button is hidden after the first tap, so this
        // runs once per screen.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mapContainer, mapFragment)
                .commit();
    }

    private void openDirections() {
        // Opens directions to the place's coordinates with its name as the label, with no starting
        // point given.
        PlacesHelper.MapsIntents.openDirectionsTo(this, placeDetails.getLocation(), placeDetails.getName());
    }

    private void showTicketInfo(TicketInfoRecommender.TicketInfo ticketInfo) {
        // Shown 500 ms later. Live answers and cached answers both use this path, so both
        // re-enable the submit button.
        binding.ticketInfoText.postDelayed(() -> {
            binding.ticketProgress.setVisibility(View.GONE);
            binding.ticketInfoText.setText(Html.fromHtml("<font color='#FFFFFF'><small>Updated on " +
                    ticketInfo.getFormattedDate() + "</small></font><br><br><big><b>Ticket Prices</b></big>" +
                    ticketInfo.getTicketPrices() + "<big><b>Ticket Links</b></big>" +
                    ticketInfo.getTicketLinks() + "<big><b>Additional Information</b></big>" +
                    ticketInfo.getTicketInfo(), Html.FROM_HTML_MODE_LEGACY));
            binding.ticketInfoText.setMovementMethod(LinkMovementMethod.getInstance());
            binding.ticketSubmitButton.setEnabled(true);
            // Shares the plain text of the displayed answer, with the HTML formatting stripped by
            // toString.
            binding.ticketShareButton.setOnClickListener(v -> AppUtils.shareText(this, binding.ticketInfoText.getText().toString()));
            binding.ticketShareButton.setVisibility(View.VISIBLE);

            // A stored month is copied into both pickers, so the other prompt starts with the same
            // month.
            if (ticketInfo.getMonth() != null) {
                binding.visitMonthInput.setText(ticketInfo.getMonth(), false);
                binding.ticketMonthInput.setText(ticketInfo.getMonth(), false);
            }
        }, 500L);
    }

    private void showVisitInfo(VisitDurationPrompt.VisitDurationInfo visitDurationInfo) {
        // Applied at once, with no delay. The live visit path adds its own 500 ms delay before
        // calling this method, while cached info comes through a post.
        binding.visitInfoText.setText(Html.fromHtml("<font color='#FFFFFF'><small>Updated on " +
                visitDurationInfo.getTimestamp() + "</small></font>" +
                "<br><br><big>Typical Visit Duration</big><br>" + visitDurationInfo.getVisitDuration() +
                "<br><br><big><b>Queueing Times</b></big><br>" + visitDurationInfo.getQueueingTimes() +
                "<br><br><big><b>Busiest Days</b></big><br>" + visitDurationInfo.getBusiestDays() +
                "<br><br><big><b>Additional Information</b></big><br>" + visitDurationInfo.getAdditionalDetails(), Html.FROM_HTML_MODE_LEGACY));
        binding.visitInfoText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.visitShareButton.setOnClickListener(v -> AppUtils.shareText(this, binding.visitInfoText.getText().toString()));
        binding.visitShareButton.setVisibility(View.VISIBLE);

        if (visitDurationInfo.getMonth() != null) {
            // Same month sync as the ticket answer, applied only when the info carries a month.
            binding.visitMonthInput.setText(visitDurationInfo.getMonth(), false);
            binding.ticketMonthInput.setText(visitDurationInfo.getMonth(), false);
        }
    }
    //endregion

}
