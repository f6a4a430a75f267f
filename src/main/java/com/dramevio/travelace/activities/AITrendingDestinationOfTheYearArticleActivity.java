/*
 * Shows a generated article about the current year's trending destination, for a city and country
 * taken from the launching intent or from saved state. onCreate sets up window insets, the banner
 * image behind a postponed shared-element enter transition, ads, the toolbar and an empty
 * horizontal photo list. onResume then calls loadArticle, which fetches the article on a
 * background executor and, back on the UI thread, fills in the text, map, activity cards and
 * action buttons. The article's keywords start two photo searches, and both sets of results are
 * appended to the same gallery adapter. The fields city, country, imageUri and cityLocation are
 * shared by all these paths and are written to the saved state bundle.
 */
package com.dramevio.travelace.activities;

import coil.request.ImageRequest;
import coil.request.SuccessResult;
import coil.request.ErrorResult;

import coil.transform.RoundedCornersTransformation;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import app.adapters.PhotoGalleryAdapter;
import app.adapters.TravelDestinationAdapter;
import app.ai.TrendingDestinationOfTheYearArticleGenerator;
import app.ai.TrendingDestinationsOfTheYearRecommender;
import app.ui.binding.DetailBinding;
import app.ui.binding.InfoCardBinding3;
import com.google.maps.errors.ApiException;
import app.imagery.GeocodingHelper;
import app.imagery.ImagePickerOptions;
import app.imagery.RandomPhotoLoader;
import trip.planner.ui.NewTripBottomSheet;
import app.travel.ImageUriPair;
import app.util.AdLoader;
import app.util.AppUtils;
import app.util.CountryFlags;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;
import app.util.GroupUtils;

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
 * Implements the two NewTripBottomSheet listener interfaces; their callbacks are handled in
 * onDestinationAction and onTripOptionSelected.
 */
public class AITrendingDestinationOfTheYearArticleActivity extends AppCompatActivity implements NewTripBottomSheet.OnDestinationActionListener, NewTripBottomSheet.OnTripOptionSelectedListener {
    private String country;
    private String city;
    /**
     * Null until an article result arrives or saved state restores it. The map camera and
     * openDestinationTab both read it.
     */
    private LatLng cityLocation;
    /**
     * Read from the intent or saved state and passed into every Destination built on this screen.
     */
    private Uri imageUri;

    private DetailBinding binding;

    /**
     * Assigned only inside the getMapAsync callback, so it stays null until the map is ready; the
     * trip button checks for that.
     */
    private com.google.android.gms.maps.GoogleMap map;

    /**
     * Created once in setupPhotoList and only appended to afterwards, by updatePhotoGallery.
     */
    private PhotoGalleryAdapter adapter;
    /**
     * True while a fetch is in flight. Every result, error and exception path clears it on the UI
     * thread, so a later onResume or retry can fetch again.
     */
    private boolean articleLoading;

    /**
     * Because onResume calls this on every resume, it skips the fetch when one is already running
     * or when the title already holds text. That means a loaded article is not fetched twice. The
     * retry buttons clear the title before calling back in.
     */
    private void loadArticle() {
        if (articleLoading || binding.tvTitle.getText().length() > 0)
            return;
        articleLoading = true;

        AITrendingDestinationOfTheYearArticleActivity activity = this;

        // A new single-thread executor is used for each call. Calling shutdown right after execute
        // lets the queued task finish but accepts no further work.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                // get the AITrendingDestinationArticle
                new TrendingDestinationOfTheYearArticleGenerator(activity, city, country, TrendingDestinationsOfTheYearRecommender.currentYear()).fetchArticle(activity, new TrendingDestinationOfTheYearArticleGenerator.ArticleCallback() {
                    @Override
                    public void onArticle(TrendingDestinationOfTheYearArticleGenerator.DestinationYearArticle result) {
                        // The callback can arrive off the main thread, so all view updates are
                        // moved to the UI thread.
                        activity.runOnUiThread(() -> {
                            activity.articleLoading = false;
                            // A null result or a null article text takes the failure branch, which
                            // shows a retry button instead of content.
                            if (result != null && result.getArticleText() != null) {
                                // The title view holds the whole article body as HTML. The
                                // LinkMovementMethod set below is what makes its links respond to
                                // taps.
                                activity.binding.tvTitle.setText(Html.fromHtml(result.getArticleText(), 0));
                                activity.binding.tvDescription.setText(Html.fromHtml(result.getSubtitle(), Html.FROM_HTML_MODE_COMPACT));

                                activity.binding.tvTitle.setMovementMethod(LinkMovementMethod.getInstance());

                                activity.searchPhotos(result.getKeywords());

                                // This must be assigned before showMapFragment, because the map's
                                // loaded callback moves the camera to this location.
                                activity.cityLocation = result.getLocation();

                                // If the article text ends with a closing h2 tag, the heading is
                                // hidden; otherwise it reads, for example, "Top Things To Do in
                                // Lisbon, Portugal".
                                if (result.getArticleText().endsWith("</h2>")) {
                                    activity.binding.tvSize.setVisibility(View.GONE);
                                }
                                else {
                                    activity.binding.tvSize.setText("Top Things To Do in " + activity.city + ", " + activity.country);
                                    activity.binding.tvSize.setVisibility(View.VISIBLE);
                                }

                                // generate the map fragment from the cityLocation
                                activity.showMapFragment();

                                // update the UI
                                for (TrendingDestinationOfTheYearArticleGenerator.DestinationYearArticle.ArticleActivity section : result.getActivities()) {
                                    // create an InfoCardBinding3
                                    InfoCardBinding3 infoCardBinding = InfoCardBinding3.inflate(activity.getLayoutInflater(), activity.binding.llToolsLayout, false);
                                    // Each activity section becomes one card, added in the order
                                    // getActivities returns them. The section title goes to
                                    // valueText and the description to titleText.
                                    infoCardBinding.valueText.setText(section.getTitle());

                                    infoCardBinding.titleText.setText(section.getDescription());

                                    // Shows the rating followed by the formatted review count in
                                    // parentheses.
                                    infoCardBinding.subtitleText.setText(section.getRating() + " (" + section.formatReviewCount() + ")");

                                    // Tapping a card shows bottomLayout while the details are
                                    // fetched on a separate thread. Then the layout is hidden
                                    // again; on failure a web search for the section name is opened
                                    // instead.
                                    infoCardBinding.getRoot().setOnClickListener(v -> {
                                        activity.binding.clBottomView.setVisibility(View.VISIBLE);

                                        // get the section details
                                        ExecutorService _executor = Executors.newSingleThreadExecutor();
                                        // Each tap starts its own single-thread executor, so the
                                        // lookup by section title never blocks the UI thread.
                                        _executor.execute(() -> {
                                            try {
                                                PlaceDetailsHandler.handleByName(section.getTitle());
                                                // The hide is posted to the view because this code
                                                // runs on the executor thread.
                                                activity.binding.clBottomView.post(() -> activity.binding.clBottomView.setVisibility(View.GONE));
                                            } catch (ApiException | InterruptedException | IOException e) {
                                                SnackbarUtils.showSnackbarOnView(activity.binding.getRoot(), "No details available for this place");
                                                activity.binding.clBottomView.post(() -> activity.binding.clBottomView.setVisibility(View.GONE));
                                                // When no details are found, a web search for the
                                                // section title is opened instead.
                                                AppUtils.searchGoogle(activity, section.getTitle());
                                                return;
                                            }
                                        });
                                        // Shutdown only stops new submissions; the lookup that is
                                        // already queued still runs.
                                        _executor.shutdown();
                                    });

                                    // load photo
                                    ImagePickerOptions imagePickerOptions = new ImagePickerOptions.ImagePickerOptionsBuilder()
                                            .setActivity(activity)
                                            .setSize(2)
                                            .setSearchTerms(new String[]{section.getTitle()})
                                            .setListener(new RandomPhotoLoader.PhotoListener() {
                                                @Override
                                                public void onPhoto(RandomPhotoLoader.PhotoResult photoResult) {
                                                    // The photo can arrive after the activity has
                                                    // finished, so the image is loaded into the card
                                                    // only while the activity is still alive.
                                                    if (!AppUtils.isActivityAlive(activity)) return;

                                                    // now load the image
                                                    ImageLoaderHolder.loadTransformedNoCache(photoResult.getUri(), infoCardBinding.iconImage, new RoundedCornersTransformation(15.0F));
                                                }

                                                @Override
                                                public void onFailure(RandomPhotoLoader.PhotoSource source) {
                                                    // The same alive check applies here; the palm tree
                                                    // drawable stands in when no photo is found.
                                                    if (!AppUtils.isActivityAlive(activity)) return;

                                                    // load the placeholder image
                                                    ImageLoaderHolder.loadImage(R.drawable.ic_palm_tree, infoCardBinding.iconImage);
                                                }
                                            })
                                            .build();

                                    // Each card gets its own loader, which searches by that card's
                                    // section title.
                                    RandomPhotoLoader randomPhotoLoader = new RandomPhotoLoader(imagePickerOptions);
                                    randomPhotoLoader.load();

                                    // The card is added only after its click handler and photo
                                    // load are in place.
                                    activity.binding.llToolsLayout.addView(infoCardBinding.getRoot());
                                }

                                // The date line becomes a "Read More" link that opens the
                                // destination's info tab.
                                activity.binding.tvDate.setText(Html.fromHtml("Read More about <b>" + activity.city + "</b>, <b>" + activity.country + "</b>", Html.FROM_HTML_MODE_COMPACT));
                                activity.binding.tvDate.setOnClickListener(v -> activity.openDestinationTab("tab_info"));
                                activity.binding.tvDate.setVisibility(View.VISIBLE);

                                // The confirm button opens the things-to-do tab for the same city
                                // and country.
                                activity.binding.buttonConfirm.setText(Html.fromHtml("View More Things to Do in<br><b>" + activity.city + "</b>, <b>" + activity.country + "</b>", Html.FROM_HTML_MODE_COMPACT));
                                activity.binding.buttonConfirm.setOnClickListener(v -> activity.openDestinationTab("tab_things_to_do"));

                                activity.binding.tvSubtitle.setText(Html.fromHtml("Plan for <b>" + activity.city + "</b>, <b>" + activity.country + "</b>", Html.FROM_HTML_MODE_COMPACT));

                                // One flag drawable, looked up by country name, is set on both
                                // ivPhoto and ivIcon.
                                ImageLoaderHolder.loadWithDrawableCallback(activity, CountryFlags.getFlagUrl(activity, activity.country), resource -> {
                                    activity.binding.ivPhoto.setImageDrawable(resource);
                                    activity.binding.ivIcon.setImageDrawable(resource);
                                });

                                // Handle TripDestination pre-creation
                                activity.binding.buttonDelete.setOnClickListener(v -> {
                                    // Uses the map's visible region when the map is ready;
                                    // otherwise the bounds are null.
                                    LatLngBounds bounds = (activity.map == null ? null : activity.map.getProjection().getVisibleRegion().latLngBounds);
                                    NewTripBottomSheet.showDestinationSheet(activity.getSupportFragmentManager(), activity.city, activity.cityLocation, bounds);
                                });

                                // trigger destination action
                                activity.binding.buttonShare.setOnClickListener(v -> AIItineraryGeneratorActivity.startWithDestination(activity, new TravelDestinationAdapter.Destination(activity.city, activity.country, activity.imageUri), activity.binding.ivPhotoBanner));

                                // Opens the destination chat with the same Destination and the
                                // banner as the shared element.
                                activity.binding.buttonSave.setOnClickListener(v -> TravelDestinationAskAnythingAIChatActivity.launch(activity, new TravelDestinationAdapter.Destination(activity.city, activity.country, activity.imageUri), activity.binding.ivPhotoBanner));

                                activity.binding.buttonCancel.setText("View Destination");
                                // A null tab is passed straight through to
                                // TravelDestinationActivity.
                                activity.binding.buttonCancel.setOnClickListener(v -> activity.openDestinationTab(null));

                                // The content group is shown only on success, and the retry button
                                // is hidden.
                                activity.binding.groupContent.setVisibility(View.VISIBLE);
                                activity.binding.buttonEdit.setVisibility(View.GONE);

                                // log the analytical event
                                Bundle params = new Bundle();
                                // Logs the article's title and subtitle with the generated-article
                                // event.
                                params.putString("title", result.getTitle());
                                params.putString("subtitle", result.getSubtitle());
                                AppUtils.AnalyticsHelper.logAnalyticsEvent(activity, "ai_trending_dest_year_article_generated", params);
                            } else {
                                activity.binding.tvTitle.setText("Failed to load article.");
                                // Retry clears the title so the guard in loadArticle lets the call
                                // through, shows the progress view and hides the button.
                                activity.binding.buttonEdit.setOnClickListener(v -> {
                                    TransitionManager.beginDelayedTransition(activity.binding.getRoot());
                                    activity.binding.clBottomView.setVisibility(View.VISIBLE);
                                    activity.binding.buttonEdit.setVisibility(View.GONE);
                                    activity.binding.tvTitle.setText("");
                                    activity.loadArticle();
                                });
                                activity.binding.buttonEdit.setVisibility(View.VISIBLE);
                            }

                            // Runs in both branches, so the progress view is always hidden once a
                            // result has been handled.
                            activity.binding.clBottomView.setVisibility(View.GONE);
                        });
                    }

                    @Override
                    public void onError(int errorCode) {
                        // Posting to the title view's queue puts this on the UI thread.
                        activity.binding.tvTitle.post(() -> {
                            activity.articleLoading = false;
                            activity.binding.tvDate.setVisibility(View.GONE);
                            // Error code 1 is treated as a retryable failure. Any other code shows
                            // the sign-in message, with no retry button.
                            if (errorCode == 1) {
                                activity.binding.tvTitle.setText("Failed to load article.");
                                activity.binding.buttonEdit.setOnClickListener(v -> {
                                    TransitionManager.beginDelayedTransition(activity.binding.getRoot());
                                    activity.binding.clBottomView.setVisibility(View.VISIBLE);
                                    activity.binding.buttonEdit.setVisibility(View.GONE);
                                    activity.binding.tvTitle.setText("");
                                    activity.loadArticle();
                                });
                                activity.binding.buttonEdit.setVisibility(View.VISIBLE);
                            }
                            else {
                                activity.binding.tvTitle.setText("Please sign in first before you can get access to articles.");
                            }
                            activity.binding.clBottomView.setVisibility(View.GONE);
                        });
                    }
                });
            } catch (IOException ignored) {
                // Covers an IOException raised on the worker thread while creating the generator
                // or starting the fetch. The flag is cleared so that a later resume can try again.
                activity.binding.clBottomView.post(() -> {
                    activity.articleLoading = false;
                    SnackbarUtils.showShortSnackbar(activity, "Failed to load article");
                    activity.binding.clBottomView.setVisibility(View.GONE);
                });
            }
        });
        executor.shutdown();
    }

    private void searchPhotos(String[] keywords) {
        // With an empty keyword array, neither photo source is queried.
        if (keywords.length == 0) return;

        // At most the first 10 keywords are joined with spaces. For example, 12 keywords give a
        // query made of keywords 0 to 9.
        String searchTerms = String.join(" ", (keywords.length > 10 ? Arrays.copyOf(keywords, 10) : keywords));

        // Both sources are asked for 20 photos. Their results arrive independently, in either
        // order, and each set is appended separately.
        RandomPhotoLoader.fetchRandomPhotos(searchTerms, 20, new RandomPhotoLoader.RandomPhotoCallback() {
            @Override
            public void onSuccess(RandomPhotoLoader.PhotoSource source, List<Uri> baseUris, List<Uri> fileUris, List<String> placeholderUris, List<String> thumbnailUris) {
                List<ImageUriPair> imageUriPairList = new ArrayList<>();

                // fileUris is read at the same index as baseUris, so it must hold at least as many
                // entries.
                for (int i = 0; i < baseUris.size(); i++) {
                    imageUriPairList.add(new ImageUriPair(baseUris.get(i), fileUris.get(i), 0));
                }

                updatePhotoGallery(imageUriPairList);
            }

            @Override
            public void onError() {
                // do nothing
            }
        });

        // The Pixabay results already come as ImageUriPair objects and are appended as they are.
        RandomPhotoLoader.fetchPixabayPhotos(this, searchTerms, 20, new RandomPhotoLoader.PixabayPhotosCallback() {
            @Override
            public void onLoaded(List<ImageUriPair> imageUris) {
                updatePhotoGallery(imageUris);
            }
        });
    }

    /**
     * Puts the city, country and image extras, then starts the activity with a shared-element
     * transition from target, using the destination card transition name.
     */
    public static void launch(Activity activity, String city, String country, View target, Uri imageUri) {
        Intent intent = new Intent(activity, AITrendingDestinationOfTheYearArticleActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("country", country);
        intent.putExtra("imageUri", imageUri);

        activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, target, activity.getResources().getString(R.string.destination_card_transition_name)).toBundle());
    }

    /**
     * Needs cityLocation to be set, which happens after an article loads or after a restore from
     * saved state.
     */
    private void openDestinationTab(String tab) {
        TravelDestinationAdapter.Destination item = new TravelDestinationAdapter.Destination(this.city, this.country, this.imageUri);
        // Bounds built from a single point have that point as their center, so the destination
        // screen opens on the city itself.
        LatLngBounds bounds = new LatLngBounds.Builder().include(this.cityLocation).build();
        TravelDestinationActivity.launchWithFeature(this, null, item, bounds, bounds.getCenter(), binding.ivPhotoBanner, tab);
    }

    /**
     * Makes the map card visible, then adds a new map fragment into the map container.
     */
    private void showMapFragment() {
        AITrendingDestinationOfTheYearArticleActivity activity = this;
        binding.cvInfo.setVisibility(View.VISIBLE);

        // Load up map options
        NestedSupportMapFragment fragment = NestedSupportMapFragment.createInstance();
        // Once the map is ready it is stored in the field, and the camera moves to cityLocation at
        // zoom 10 after the map finishes loading.
        fragment.getMapAsync(googleMap -> {
            activity.map = googleMap;
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(true);
            googleMap.setOnMapLoadedCallback(() -> {
                com.google.android.gms.maps.CameraUpdate update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(activity.cityLocation, 10f);
                googleMap.moveCamera(update);
            });
        });

        fragment.setViewGroup((ViewGroup) binding.flLabel.getParent());

        // The fragment transaction is committed only while the activity is still alive.
        if (AppUtils.isActivityAlive(activity))
            activity.getSupportFragmentManager().beginTransaction().add(R.id.mapContainer, fragment).commit();
    }

    /**
     * Reuses the existing adapter if there is one, so photos already added are kept.
     */
    private void setupPhotoList() {
        if (adapter == null) {
            adapter = new PhotoGalleryAdapter(this, new ArrayList<>());
        }

        // Items are laid out in a horizontal row, and the snap helper below settles the row on the
        // nearest item after a fling.
        binding.rvList.setHasFixedSize(true);
        binding.rvList.setItemAnimator(new DefaultItemAnimator());

        binding.rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // attach the rv to the GalleryAdapter
        binding.rvList.setAdapter(adapter);

        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(binding.rvList);
    }


    /**
     * Both photo sources call this method. The work is moved to the UI thread, and the adapter's
     * item list is locked while photos are added.
     */
    private synchronized void updatePhotoGallery(List<ImageUriPair> imageUris) {
        AITrendingDestinationOfTheYearArticleActivity activity = this;
        runOnUiThread(() -> {
            // add items to the view
            synchronized (activity.adapter.getItems()) {
                activity.adapter.addPhotos(imageUris);
            }

            // show the link to the photo gallery
            if (!activity.binding.tvStatus.isShown()) {
                // The gallery link is set up the first time photos arrive; while it is already
                // shown, later batches leave it alone.
                activity.binding.tvStatus.setOnClickListener(v -> activity.openDestinationTab("tab_photo_gallery"));
                activity.binding.tvStatus.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestinationAction(TravelDestinationAdapter.Destination destination, int action) {
        // Actions 0 and 8 both open the destination without a tab. Codes 1 to 7 each open one
        // named tab, and any other code is ignored.
        switch (action) {
            case 0:
            case 8:
                openDestinationTab(null);
                break;
            case 1:
                openDestinationTab("tab_things_to_do");
                break;
            case 2:
                openDestinationTab("tab_ai_guide");
                break;
            case 3:
                openDestinationTab("weather");
                break;
            case 4:
                openDestinationTab("costs");
                break;
            case 5:
                openDestinationTab("accommodation");
                break;
            case 6:
                openDestinationTab("tab_find_tours");
                break;
            case 7:
                openDestinationTab("tab_photo_gallery");
                break;
        }
    }

    @Override
    public void onTripOptionSelected(int option, String placeName, LatLng placeLocation) {
        // Option 3 reverse-geocodes the picked location to get its country, then starts the
        // itinerary generator with that place name and no image.
        if (option == 3) {
            GeocodingHelper.reverseGeocode(placeLocation, new GeocodingHelper.ReverseGeocodeCallback() {
                @Override
                public void onResult(String placeId, String country, String address) {
                    AIItineraryGeneratorActivity.startWithDestination(AITrendingDestinationOfTheYearArticleActivity.this, new TravelDestinationAdapter.Destination(placeName, country, null), null);
                }

                @Override
                public void onFailure(String error) {
                    // The failure callback may run off the main thread, so the snackbar is shown
                    // through runOnUiThread.
                    AITrendingDestinationOfTheYearArticleActivity.this.runOnUiThread(() -> SnackbarUtils.showShortSnackbar(AITrendingDestinationOfTheYearArticleActivity.this, "Failed to acquire location details"));
                }
            });
            return;
        }

        // create an intent and create a trip based on that
        Intent intent = new Intent(this, NewTripActivity.class);
        // Options 0, 2 and 1 each set exactly one trip-type flag. Any other option starts
        // NewTripActivity with no flag.
        switch (option) {
            case 0:
                intent.putExtra("isStepByStepWizardTrip", true);
                break;
            case 2:
                intent.putExtra("isDayTrip", true);
                break;
            case 1:
                intent.putExtra("isBlankTrip", true);
                break;
        }

        // The picked point is wrapped in single-point bounds and passed along with zoomOut set.
        LatLngBounds placeLocationBounds = new LatLngBounds.Builder()
                .include(placeLocation)
                .build();

        intent.putExtra("placeLocationBounds", placeLocationBounds);
        intent.putExtra("placeName", placeName);

        intent.putExtra("zoomOut", true);
        startActivity(intent);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // ACTIVITY
    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps a typed reference for the lambdas and anonymous listeners below.
        final AITrendingDestinationOfTheYearArticleActivity activity = this;
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = DetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        GroupUtils.showSystemBars(this);

        // Moves the toolbar down by the top inset, indents the name text and pads the scroll
        // content, so nothing sits under the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            androidx.core.graphics.Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Apply top inset to toolbar
            ViewGroup.MarginLayoutParams toolbarParams = (ViewGroup.MarginLayoutParams) binding.toolbar.getLayoutParams();
            toolbarParams.topMargin = insets.top;
            binding.toolbar.setLayoutParams(toolbarParams);
            binding.toolbar.setPadding(insets.left, 0, 0, 0);

            // Shift author text margin
            ViewGroup.MarginLayoutParams textParams = (ViewGroup.MarginLayoutParams) binding.tvUploader.getLayoutParams();
            // The left inset is added to a fixed 32dp margin; with a 24px inset, for example, the
            // margin becomes 24px plus 32dp.
            textParams.leftMargin = insets.left + AppUtils.dpToPx(32);
            binding.tvUploader.setLayoutParams(textParams);

            // Apply scroll view padding to avoid layout shifts
            binding.scrollContentView.setPadding(insets.left + AppUtils.dpToPx(16), 0, insets.right + AppUtils.dpToPx(16), insets.bottom + AppUtils.dpToPx(16));

            // Returning CONSUMED stops child views from receiving these insets as well.
            return WindowInsetsCompat.CONSUMED;
        });

        ImageLoaderHolder.loadImage(R.drawable.app_logo_square, binding.ivLabel);

        // The enter transition waits until the banner image request finishes and is restarted in
        // the load callbacks below.
        postponeEnterTransition();
        // The image is read from the intent here, before the saved-state branch below, so the
        // banner request has a source right away.
        imageUri = getIntent().getParcelableExtra("imageUri");
        ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(activity)
                .data(imageUri)
                .allowHardware(false)
                .listener(new ImageRequest.Listener() {
                    @Override
                    public void onSuccess(ImageRequest request, SuccessResult result) {
                        // A blurred copy, radius 25, of the loaded banner fills the cover view.
                        ImageLoaderHolder.loadTransformedNoCache(result.getDrawable(), binding.ivCover, new com.commit451.coiltransformations.BlurTransformation(activity, 25.0F));

                        // Initiate the entering transition
                        startPostponedEnterTransition();

                        ImageRequest.Listener.super.onSuccess(request, result);
                    }

                    @Override
                    public void onError(ImageRequest request, ErrorResult result) {
                        // The transition is also started on error, so the screen is not left
                        // waiting for a banner that never loads.
                        startPostponedEnterTransition();
                        ImageRequest.Listener.super.onError(request, result);
                    }
                })
                .target(binding.ivPhotoBanner)
                .build());

        // load banner ads
        AdLoader.loadBannerAd(binding.flImage);
        // Loads two banner ads and one leaderboard ad into their frames.
        AdLoader.loadLeaderboardAd(binding.flInfoCardHeader);
        AdLoader.loadBannerAd(binding.flInfoCardView);

        // Display toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Update UI from passed intent or bundle
        if (savedInstanceState != null) {
            // On recreation, saved state is used instead of the intent, and it also restores
            // cityLocation from an earlier load.
            city = savedInstanceState.getString("city");
            country = savedInstanceState.getString("country");
            imageUri = savedInstanceState.getParcelable("imageUri");
            cityLocation = savedInstanceState.getParcelable("cityLocation");
        } else {
            city = getIntent().getStringExtra("city");
            country = getIntent().getStringExtra("country");
            imageUri = getIntent().getParcelableExtra("imageUri");
        }
        // The collapsed bar shows city and country separated by a bullet; the alpha listener below
        // fades it in.
        binding.tvPrice.setText(Html.fromHtml(city + " &bull; " + country, Html.FROM_HTML_MODE_COMPACT));
        binding.tvUploader.setText(Html.fromHtml("<big>" + city + "</big> <small>" + country + "</small>", Html.FROM_HTML_MODE_COMPACT));

        // A single space keeps the collapsing toolbar from drawing its own title.
        binding.collapsingToolbar.setTitle(" ");

        binding.appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // The alpha follows the collapse fraction: an offset of -150 with a range of 300 gives
            // an alpha of 0.5.
            float percentage = Math.abs((float) verticalOffset) / totalScrollRange;
            binding.tvPrice.setAlpha(percentage);
        });

        // Toolbar navigation goes through the back dispatcher, like a system back press.
        binding.toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        // set up list & set listeners
        setupPhotoList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; the guard in loadArticle decides whether a fetch actually starts.
        loadArticle();
    }

    @Override
    public void onSaveInstanceState(Bundle outInstance) {
        super.onSaveInstanceState(outInstance);
        // cityLocation is saved so that openDestinationTab and the map still have a location after
        // recreation.
        outInstance.putString("city", city);
        outInstance.putString("country", country);
        outInstance.putParcelable("imageUri", imageUri);
        outInstance.putParcelable("cityLocation", cityLocation);
    }
}
