/*
 * Displays a generated article about a city that is trending right now, built from the city,
 * country and header image passed in by launch. onCreate loads the header image, holding the
 * shared-element entry animation until that load ends, and builds the static screen parts;
 * onResume then calls loadArticle, which fetches the article on a worker thread.
 * ArticleLoadCallback moves each result onto the UI thread and fills in the text, map, activity
 * cards, photo gallery and the buttons that open related destination, trip and chat screens. city,
 * country, imageUri and cityLocation survive recreation through the saved-state bundle, while
 * articleLoading and the article text view together stop repeated fetches.
 */
package com.dramevio.travelace.activities;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.imagery.GeocodingHelper;
import app.imagery.ImagePickerOptions;
import app.imagery.RandomPhotoLoader;

import app.ai.TrendingDestinationRightNowArticleGenerator;

import coil.request.ImageRequest;
import coil.request.SuccessResult;
import coil.request.ErrorResult;

import app.adapters.TravelDestinationAdapter;
import app.adapters.PhotoGalleryAdapter;

import app.travel.ImageUriPair;



import com.commit451.coiltransformations.BlurTransformation;

import coil.transform.RoundedCornersTransformation;

import com.google.maps.errors.ApiException;


import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import app.util.SnackbarUtils;
import app.util.AppUtils;
import app.util.CountryFlags;
import app.util.GroupUtils;
import util.ImageLoaderHolder;
import app.util.AdLoader;

import app.ui.binding.MainScreenBinding2;
import app.ui.binding.InfoCardBinding3;

import trip.planner.ui.NewTripBottomSheet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.PlaceDetailsHandler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.NestedSupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receives the picks made in the NewTripBottomSheet that the third button opens: one callback for
 * a destination tab choice and one for a trip type choice.
 */
public class AITrendingDestinationRightNowArticleActivity extends AppCompatActivity implements NewTripBottomSheet.OnDestinationActionListener,
        NewTripBottomSheet.OnTripOptionSelectedListener {

    private MainScreenBinding2 binding;
    private String city;
    private String country;
    /**
     * Header image of the destination, first read in onCreate to start the image request, then
     * passed on to each screen this one opens.
     */
    private Uri imageUri;
    /**
     * Stays null until an article arrives or saved state restores it; openDestinationTab and the
     * map camera both read it.
     */
    private LatLng cityLocation;
    /**
     * Set once the map fragment hands over its map; the plan-trip button sends its visible bounds,
     * or null if the map is not ready yet.
     */
    private GoogleMap map;
    /**
     * Created once in setupRecyclerView; photos from every source are appended to it, never
     * replacing earlier ones.
     */
    private PhotoGalleryAdapter adapter;
    /**
     * True from the start of a fetch until a callback or the IOException handler clears it, so
     * onResume cannot start a second fetch over one in progress.
     */
    private boolean articleLoading;

    /**
     * The extras keys match the ones onCreate reads; the given view and the shared transition name
     * let the header image animate into this screen.
     */
    public static void launch(Activity activity, String city, String country, View view, Uri imageUri) {
        Intent intent = new Intent(activity, AITrendingDestinationRightNowArticleActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("country", country);
        intent.putExtra("imageUri", imageUri);
        String transitionName = activity.getResources().getString(R.string.transition_image);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, transitionName);
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable edge-to-edge display
        EdgeToEdge.enable(this);

        // The binding is inflated before any view is touched, because every later step reaches
        // views through it.
        binding = MainScreenBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        GroupUtils.showSystemBars(this);

        // Fits the layout to the system bars by hand: the toolbar's top margin equals the status
        // bar height, and the side and bottom insets go into margins and padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Apply top insets for status bar
            ViewGroup.MarginLayoutParams toolbarLayoutParams = (ViewGroup.MarginLayoutParams) binding.toolbar.getLayoutParams();
            toolbarLayoutParams.topMargin = insets.top;
            binding.toolbar.setLayoutParams(toolbarLayoutParams);
            binding.toolbar.setPadding(insets.left, 0, 0, 0);

            ViewGroup.MarginLayoutParams textFiveLayoutParams = (ViewGroup.MarginLayoutParams) binding.textFive.getLayoutParams();
            // The 32dp gap is added on top of any left inset, so the title stays clear of a side
            // bar or cutout.
            textFiveLayoutParams.leftMargin = insets.left + AppUtils.dpToPx(32);
            binding.textFive.setLayoutParams(textFiveLayoutParams);

            // Pad the scrolling content clear of the system bars
            binding.scrollView.setPadding(
                    insets.left + AppUtils.dpToPx(16),
                    0,
                    insets.right + AppUtils.dpToPx(16),
                    insets.bottom + AppUtils.dpToPx(16)
            );

            // Consume the insets
            return WindowInsetsCompat.CONSUMED;
        });

        ImageLoaderHolder.loadImage(R.drawable.ic_person, binding.iconFour);

        // The shared-element enter transition stays on hold until the header image request
        // finishes. startPostponedEnterTransition is called from that request's onSuccess or onError.
        postponeEnterTransition();

        // Read here already because the header request below needs it before the saved-state block
        // runs.
        imageUri = getIntent().getParcelableExtra("imageUri");

        // iconFive receives the image as loaded, and on success a blurred copy goes to iconOne;
        // the memory cache is skipped for this request.
        ImageRequest request = new ImageRequest.Builder(this)
                .data(imageUri)
                .memoryCachePolicy(coil.request.CachePolicy.DISABLED)
                .listener(new ImageRequest.Listener() {
                    @Override
                    public void onSuccess(ImageRequest request, SuccessResult result) {
                        // Radius 25 blurs the same drawable that iconFive shows, giving a soft
                        // background behind the header.
                        ImageLoaderHolder.loadTransformedNoCache(result.getDrawable(), binding.iconOne, new BlurTransformation(AITrendingDestinationRightNowArticleActivity.this, 25f));

                        // Start the transition once the image is loaded
                        startPostponedEnterTransition();
                        ImageRequest.Listener.super.onSuccess(request, result);
                    }

                    @Override
                    public void onError(ImageRequest request, ErrorResult result) {
                        // Releasing the postponed transition on error too means a failed image
                        // never leaves the entry animation on hold.
                        startPostponedEnterTransition();
                        ImageRequest.Listener.super.onError(request, result);
                    }
                })
                .target(binding.iconFive)
                .build();
        ImageLoaderHolder.getLoader().enqueue(request);

        // Three ad slots are filled: banners in frames one and three, a leaderboard in frame two.
        AdLoader.loadBannerAd(binding.frameOne);
        AdLoader.loadLeaderboardAd(binding.frameTwo);
        AdLoader.loadBannerAd(binding.frameThree);

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Saved state is preferred over the intent, and only saved state can hold cityLocation,
        // since the intent never carries it.
        if (savedInstanceState != null) {
            city = savedInstanceState.getString("city");
            country = savedInstanceState.getString("country");
            imageUri = savedInstanceState.getParcelable("imageUri");
            cityLocation = savedInstanceState.getParcelable("cityLocation");
        } else {
            city = getIntent().getStringExtra("city");
            country = getIntent().getStringExtra("country");
            imageUri = getIntent().getParcelableExtra("imageUri");
        }
        // textSeven holds the collapsed title, e.g. "Paris • France"; textFive holds the expanded
        // header with the city larger than the country.
        binding.textSeven.setText(Html.fromHtml(city + " &bull; " + country, Html.FROM_HTML_MODE_COMPACT));
        binding.textFive.setText(Html.fromHtml("<big>" + city + "</big> <small>" + country + "</small>", Html.FROM_HTML_MODE_COMPACT));
        // A single space keeps the collapsing toolbar's own title blank, leaving textSeven as the
        // visible title.
        binding.collapsingToolbar.setTitle(" ");
        binding.appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int scrollRange = appBarLayout.getTotalScrollRange();
            // Alpha grows with the collapse: with a scroll range of 400 and an offset of -200 the
            // title is at 0.5, and fully collapsed it reaches 1.
            float alpha = (float) Math.abs(verticalOffset) / scrollRange;
            binding.textSeven.setAlpha(alpha);
        });

        // The up arrow goes through the back dispatcher, so it takes the same path as a system
        // back press.
        binding.toolbar.setNavigationOnClickListener(view -> getOnBackPressedDispatcher().onBackPressed());

        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs on every return to the screen, so loadArticle decides for itself whether a
        // fetch is needed.
        loadArticle();
    }

    private void loadArticle() {
        // Text already in textOne means an article or a message is showing; the retry buttons
        // clear it first so this check lets them through.
        if (articleLoading || binding.textOne.getText().length() > 0) {
            return;
        }
        articleLoading = true;

        // Each fetch gets its own single-thread executor; shutdown after submitting lets the
        // queued task finish and then frees the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                // Building the generator and fetching both run on the worker; only an IOException
                // is caught here, and other results arrive through ArticleLoadCallback.
                TrendingDestinationRightNowArticleGenerator articleGenerator = new TrendingDestinationRightNowArticleGenerator(this, city, country);
                articleGenerator.fetchArticle(this, new ArticleLoadCallback(AITrendingDestinationRightNowArticleActivity.this));
            } catch (IOException e) {
                // Posting through footerLayout brings the cleanup to the UI thread; clearing the
                // flag lets a later onResume try again.
                binding.footerLayout.post(() -> {
                    articleLoading = false;
                    SnackbarUtils.showShortSnackbar(this, "Failed to load article");
                    binding.footerLayout.setVisibility(View.GONE);
                });
            }
        });
        executor.shutdown();
    }

    /**
     * Turns the article keywords into one query for gallery photos, using at most the first ten;
     * for 12 keywords only keywords 1 to 10 are joined with spaces.
     */
    private void searchPlacesByName(String[] placeNames) {
        if (placeNames.length == 0) {
            return;
        }

        String searchQuery = String.join(" ", placeNames.length > 10 ? Arrays.copyOf(placeNames, 10) : placeNames);
        // Two photo sources are asked for 20 photos each, and both feed showPlacesList, so the
        // gallery can hold photos from both in arrival order.
        RandomPhotoLoader.fetchRandomPhotos(searchQuery, 20, new RandomPhotoLoader.RandomPhotoCallback() {
            @Override
            public void onSuccess(RandomPhotoLoader.PhotoSource source, List<Uri> uris, List<Uri> fullUris, List<String> creditNames, List<String> creditUrls) {
                List<ImageUriPair> places = new ArrayList<>();
                // Preview and full-size URIs are paired by index, so fullUris must be at least as
                // long as uris.
                for (int i = 0, iMax = uris.size(); i < iMax; i++) {
                    places.add(new ImageUriPair(uris.get(i), fullUris.get(i), 0));
                }
                showPlacesList(places);
            }

            @Override
            public void onError() {
                // Not needed
            }
        });
        RandomPhotoLoader.fetchPixabayPhotos(this, searchQuery, 20, this::showPlacesList);
    }

    /**
     * Bounds built from one point have that point as their center, so the destination screen is
     * centered on cityLocation; cityLocation must be set before this runs.
     */
    private void openDestinationTab(String featureTabId) {
        TravelDestinationAdapter.Destination destination = new TravelDestinationAdapter.Destination(city, country, imageUri);
        LatLngBounds locationBounds = new LatLngBounds.Builder().include(cityLocation).build();
        // A null featureTabId passes no tab id, as the View Destination button and tab indexes 0
        // and 8 do.
        TravelDestinationActivity.launchWithFeature(AITrendingDestinationRightNowArticleActivity.this, null, destination, locationBounds, locationBounds.getCenter(), binding.iconFive, featureTabId);
    }

    /**
     * Shows the map card and adds a fresh map fragment into the map container; the camera is set
     * only once the map reports it has loaded.
     */
    private void showMap() {
        binding.headerCard.setVisibility(View.VISIBLE);

        NestedSupportMapFragment mapFragment = NestedSupportMapFragment.createInstance();

        mapFragment.getMapAsync(googleMap -> {
            map = googleMap;

            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(true);

            googleMap.setOnMapLoadedCallback(() -> {
                // Zoom 10 centered on cityLocation, which onArticle assigns before it calls this
                // method.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(cityLocation, 10);
                googleMap.moveCamera(cameraUpdate);
            });
        });
        mapFragment.setViewGroup((ViewGroup) binding.frameFour.getParent());

        // The fragment is committed only while the activity is alive, so a result that arrives
        // after the screen closes adds nothing.
        if (AppUtils.isActivityAlive(this)) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.map, mapFragment)
                    .commit();
        }
    }

    /**
     * Sets up the horizontal photo strip; the snap helper settles the item nearest the center
     * after each scroll.
     */
    private void setupRecyclerView() {
        // Keeping an existing adapter avoids losing photos already appended to it.
        if (adapter == null) {
            adapter = new PhotoGalleryAdapter(this, new ArrayList<>());
        }

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        binding.recyclerView.setAdapter(adapter);

        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(binding.recyclerView);
    }

    /**
     * Photo callbacks can come from either source and from other threads, so all list and view
     * changes are posted to the UI thread and the append is guarded by the item list's lock.
     */
    private synchronized void showPlacesList(List<ImageUriPair> places) {
        runOnUiThread(() -> {
            synchronized (adapter.getItems()) {
                adapter.addPhotos(places);
            }

            // isShown is false while textNine or any parent is hidden, so the first batch of
            // photos reveals the gallery link and sets its click to open the photo gallery tab.
            if (!binding.textNine.isShown()) {
                binding.textNine.setOnClickListener(v -> openDestinationTab("tab_photo_gallery"));
                binding.textNine.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Maps the sheet's tab index to a tab id and opens this screen's city there, e.g. index 3
     * opens "weather"; any index outside 0 to 8 does nothing.
     */
    @Override
    public void onDestinationAction(TravelDestinationAdapter.Destination destination, int tabIndex) {
        String featureTabId = null;

        switch (tabIndex) {
            case 1:
                featureTabId = "tab_things_to_do";
                break;
            case 2:
                featureTabId = "tab_ai_guide";
                break;
            case 3:
                featureTabId = "weather";
                break;
            case 4:
                featureTabId = "costs";
                break;
            case 5:
                featureTabId = "accommodation";
                break;
            case 6:
                featureTabId = "tab_find_tours";
                break;
            case 7:
                featureTabId = "tab_photo_gallery";
                break;
            case 0:
            case 8:
                featureTabId = null;
                break;
            default:
                return;
        }

        openDestinationTab(featureTabId);
    }

    /**
     * Option 3 goes through reverse geocoding to the itinerary generator; options 0, 1 and 2 each
     * set one mode flag on a new trip, and any other value opens the new trip screen with no flag.
     */
    @Override
    public void onTripOptionSelected(int tripOption, String placeName, LatLng placeLatLng) {
        if (tripOption == 3) {
            GeocodingHelper.reverseGeocode(placeLatLng, new LocationCallback(AITrendingDestinationRightNowArticleActivity.this, placeName));
            return;
        }

        Intent newTripIntent = new Intent(AITrendingDestinationRightNowArticleActivity.this, NewTripActivity.class);

        switch (tripOption) {
            case 0:
                newTripIntent.putExtra("isStepByStepWizardTrip", true);
                break;
            case 1:
                newTripIntent.putExtra("isBlankTrip", true);
                break;
            case 2:
                newTripIntent.putExtra("isDayTrip", true);
                break;
        }

        // A one-point bounds object carries the picked location in the form the new trip screen
        // reads.
        LatLngBounds placeLocationBounds = new LatLngBounds.Builder().include(placeLatLng).build();
        newTripIntent.putExtra("placeLocationBounds", placeLocationBounds);
        newTripIntent.putExtra("placeName", placeName);
        newTripIntent.putExtra("zoomOut", true);
        startActivity(newTripIntent);
    }

    /**
     * The keys match the ones onCreate reads back; cityLocation is saved even while still null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("city", city);
        outState.putString("country", country);
        outState.putParcelable("imageUri", imageUri);
        outState.putParcelable("cityLocation", cityLocation);
    }

    /**
     * Static class holding an explicit activity reference; both callbacks move to the UI thread
     * before touching views or articleLoading.
     */
    static class ArticleLoadCallback implements TrendingDestinationRightNowArticleGenerator.RightNowArticleCallback {

        final AITrendingDestinationRightNowArticleActivity activity;

        ArticleLoadCallback(AITrendingDestinationRightNowArticleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onArticle(TrendingDestinationRightNowArticleGenerator.DestinationRightNowArticle article) {
            activity.runOnUiThread(() -> {
                activity.articleLoading = false;
                // A missing article or article text shows the failure message and a retry button
                // in place of the content.
                if (article == null || article.getArticleText() == null) {
                    activity.binding.textOne.setText("Failed to load article.");
                    activity.binding.fourthButton.setOnClickListener(view -> {
                        TransitionManager.beginDelayedTransition(activity.binding.getRoot());
                        activity.binding.footerLayout.setVisibility(View.VISIBLE);
                        activity.binding.fourthButton.setVisibility(View.GONE);

                        // Clearing the text is what lets loadArticle pass its guard and start a
                        // fresh fetch.
                        activity.binding.textOne.setText("");
                        activity.loadArticle();
                    });
                    activity.binding.fourthButton.setVisibility(View.VISIBLE);
                    activity.binding.footerLayout.setVisibility(View.GONE);
                    return;
                }

                activity.binding.textSix.setText(Html.fromHtml(article.getSubtitle(), Html.FROM_HTML_MODE_COMPACT));
                activity.binding.textTen.setText(Html.fromHtml("<h3>\ud83d\udcc8 What's Trending About It Right Now</h3>" + article.getWhatsTrending(), Html.FROM_HTML_MODE_COMPACT));
                // Legacy HTML mode plus LinkMovementMethod below make links inside the article
                // text clickable.
                activity.binding.textOne.setText(Html.fromHtml("<h3>" + activity.city + ", " + activity.country + "</h3>" + article.getArticleText(),
                        Html.FROM_HTML_MODE_LEGACY));
                activity.binding.textOne.setMovementMethod(LinkMovementMethod.getInstance());
                // The article keywords become the gallery search, which fills the photo strip as
                // results come in.
                activity.searchPlacesByName(article.getKeywords());
                // cityLocation must be assigned before showMap below, which centers the camera on
                // it.
                activity.cityLocation = article.getLocation();
                // When the article text ends with a closing h2 tag the Top Things To Do heading is
                // hidden; otherwise it is shown with the city and country.
                if (article.getArticleText().endsWith("</h2>")) {
                    activity.binding.textEight.setVisibility(View.GONE);
                } else {
                    activity.binding.textEight.setText("Top Things To Do in " + activity.city + ", " + activity.country);
                    activity.binding.textEight.setVisibility(View.VISIBLE);
                }
                activity.showMap();
                // One card is inflated per listed activity; each gets its own tap handler and its
                // own photo lookup before being added.
                for (TrendingDestinationRightNowArticleGenerator.DestinationRightNowArticle.RightNowActivity place: article.getActivities()) {
                    InfoCardBinding3 cardBinding = InfoCardBinding3.inflate(activity.getLayoutInflater(), activity.binding.linearLayout, false);
                    cardBinding.valueText.setText(place.getTitle());
                    cardBinding.titleText.setText(place.getDescription());
                    // The subtitle shows the rating followed by the formatted review count in
                    // parentheses.
                    cardBinding.subtitleText.setText(place.getRating() + " (" + place.formatReviewCount() + ")");
                    cardBinding.getRoot().setOnClickListener(v -> {
                        // The footer appears as soon as the card is tapped, and both paths of the
                        // lookup below hide it again.
                        activity.binding.footerLayout.setVisibility(View.VISIBLE);

                        // Each tap gets its own executor. The lookup runs on that worker thread,
                        // which is why the footer changes are posted.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(() -> {
                            try {
                                // The lookup by title runs on the worker; on any of the caught
                                // exceptions a message shows, the footer hides and a web search
                                // for the title opens instead.
                                PlaceDetailsHandler.handleByName(place.getTitle());
                                activity.binding.footerLayout.post(() -> activity.binding.footerLayout.setVisibility(View.GONE));
                            } catch (ApiException | InterruptedException | IOException e) {
                                SnackbarUtils.showSnackbarOnView(activity.binding.getRoot(), "No details available for this place");
                                activity.binding.footerLayout.post(() -> activity.binding.footerLayout.setVisibility(View.GONE));
                                AppUtils.searchGoogle(activity, place.getTitle());
                                return;
                            }
                        });
                        executor.shutdown();
                    });

                    // The photo for this card is found by searching its title, and the result is
                    // handed to a PhotoLoadCallback tied to this card.
                    ImagePickerOptions options = new ImagePickerOptions.ImagePickerOptionsBuilder()
                            .setActivity(activity)
                            .setSize(2)
                            .setSearchTerms(new String[]{place.getTitle()})
                            .setListener(new PhotoLoadCallback(ArticleLoadCallback.this, cardBinding))
                            .build();

                    new RandomPhotoLoader(options)
                            .load();

                    // The card is attached only after its handlers and photo request are set.
                    activity.binding.linearLayout.addView(cardBinding.getRoot());
                }
                activity.binding.textFour.setText(Html.fromHtml("Read More about <b>" + activity.city + "</b>, <b>" + activity.country + "</b>",
                        Html.FROM_HTML_MODE_COMPACT));
                activity.binding.textFour.setOnClickListener(v -> activity.openDestinationTab("tab_info"));
                activity.binding.textFour.setVisibility(View.VISIBLE);
                activity.binding.sixthButton.setText(Html.fromHtml("View More Things to Do in<br><b>" + activity.city + "</b>, <b>" + activity.country + "</b>",
                        Html.FROM_HTML_MODE_COMPACT));
                activity.binding.sixthButton.setOnClickListener(v -> activity.openDestinationTab("tab_things_to_do"));
                activity.binding.textTwo.setText(Html.fromHtml("Plan for <b>" + activity.city + "</b>, <b>" + activity.country + "</b>", Html.FROM_HTML_MODE_COMPACT));
                // The flag for the country is loaded once and the same drawable goes into both
                // flag icons.
                ImageLoaderHolder.loadWithDrawableCallback(activity, CountryFlags.getFlagUrl(activity, activity.country), drawable -> {
                    activity.binding.iconTwo.setImageDrawable(drawable);
                    activity.binding.iconThree.setImageDrawable(drawable);
                });
                // The sheet gets the map's visible area when the map exists and null otherwise;
                // its choices come back through onDestinationAction and onTripOptionSelected.
                activity.binding.thirdButton.setOnClickListener(v -> NewTripBottomSheet.showDestinationSheet(activity.getSupportFragmentManager(), activity.city, activity.cityLocation,
                        activity.map == null ? null : activity.map.getProjection().getVisibleRegion().latLngBounds));
                activity.binding.secondButton.setOnClickListener(v -> {
                    TravelDestinationAdapter.Destination destination = new TravelDestinationAdapter.Destination(activity.city, activity.country, activity.imageUri);
                    AIItineraryGeneratorActivity.startWithDestination(activity, destination, activity.binding.iconFive);
                });
                activity.binding.firstButton.setOnClickListener(v -> {
                    TravelDestinationAdapter.Destination destination = new TravelDestinationAdapter.Destination(activity.city, activity.country, activity.imageUri);
                    TravelDestinationAskAnythingAIChatActivity.launch(activity, destination, activity.binding.iconFive);
                });
                activity.binding.fifthButton.setText(Html.fromHtml("View Destination", Html.FROM_HTML_MODE_COMPACT));
                activity.binding.fifthButton.setOnClickListener(v -> activity.openDestinationTab(null));
                // The content group appears only on this success path, and the retry button is
                // hidden in case an earlier failure showed it.
                activity.binding.contentGroup.setVisibility(View.VISIBLE);
                activity.binding.fourthButton.setVisibility(View.GONE);

                // Each generated article logs one analytics event carrying its title and subtitle.
                Bundle bundle = new Bundle();
                bundle.putString("title", article.getTitle());
                bundle.putString("subtitle", article.getSubtitle());
                AppUtils.AnalyticsHelper.logAnalyticsEvent(activity, "ai_trending_dest_right_now_article_generated", bundle);

                activity.binding.footerLayout.setVisibility(View.GONE);
            });
        }

        /**
         * Code 1 is treated as a load failure with a retry button; any other code shows a sign-in
         * message and offers no retry.
         */
        @Override
        public void onError(int code) {
            activity.binding.textOne.post(() -> {
                activity.articleLoading = false;
                activity.binding.textFour.setVisibility(View.GONE);
                if (code == 1) {
                    activity.binding.textOne.setText("Failed to load article.");
                    activity.binding.fourthButton.setOnClickListener(view -> {
                        TransitionManager.beginDelayedTransition(activity.binding.getRoot());
                        activity.binding.footerLayout.setVisibility(View.VISIBLE);
                        activity.binding.fourthButton.setVisibility(View.GONE);

                        activity.binding.textOne.setText("");
                        activity.loadArticle();
                    });
                    activity.binding.fourthButton.setVisibility(View.VISIBLE);
                } else {
                    activity.binding.textOne.setText("Please sign in first before you can get access to articles.");
                }
                activity.binding.footerLayout.setVisibility(View.GONE);
            });
        }

        /**
         * Puts a photo into one activity card, doing nothing once the activity is no longer alive,
         * so late results never touch a closed screen.
         */
        static class PhotoLoadCallback implements RandomPhotoLoader.PhotoListener {

            final InfoCardBinding3 card;
            final ArticleLoadCallback callback;

            PhotoLoadCallback(ArticleLoadCallback callback, InfoCardBinding3 card) {
                this.callback = callback;
                this.card = card;
            }

            @Override
            public void onPhoto(RandomPhotoLoader.PhotoResult photo) {
                if (!AppUtils.isActivityAlive(callback.activity)) {
                    return;
                }

                // Corners rounded with radius 15 and the memory cache skipped for card photos.
                ImageLoaderHolder.loadTransformedNoCache(photo.getUri(), card.iconImage, new RoundedCornersTransformation(15f));
            }

            @Override
            public void onFailure(RandomPhotoLoader.PhotoSource source) {
                if (!AppUtils.isActivityAlive(callback.activity)) {
                    return;
                }

                // When no photo is found the card shows a generic place outline icon.
                ImageLoaderHolder.loadImage(R.drawable.ic_place_outline, card.iconImage);
            }
        }
    }

    /**
     * Finishes trip option 3 once reverse geocoding returns.
     */
    static class LocationCallback implements GeocodingHelper.ReverseGeocodeCallback {

        final String placeName;
        final AITrendingDestinationRightNowArticleActivity activity;

        LocationCallback(AITrendingDestinationRightNowArticleActivity activity, String placeName) {
            this.activity = activity;
            this.placeName = placeName;
        }

        @Override
        public void onResult(String city, String country, String photoUrl) {
            // The sheet's placeName is kept as the destination name, paired with the geocoded
            // country and no image.
            TravelDestinationAdapter.Destination destination = new TravelDestinationAdapter.Destination(placeName, country, null);
            AIItineraryGeneratorActivity.startWithDestination(activity, destination, null);
        }

        @Override
        public void onFailure(String message) {
            // The failure message is posted to the UI thread before the snackbar is shown.
            activity.runOnUiThread(() -> SnackbarUtils.showShortSnackbar(activity, "Failed to acquire location details"));
        }
    }
}
