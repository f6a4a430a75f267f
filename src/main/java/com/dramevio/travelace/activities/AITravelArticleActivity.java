/*
 * Shows an AI-generated travel article for a topic title, with a header image, a blurred backdrop,
 * a horizontal photo gallery and chips for the countries and places the article names. onCreate
 * reads the title and image uri and starts the header image request. It then hands article loading
 * to a background thread, and ArticleLoadCallback fills the views with the result. The helper
 * classes in this package write the package-private fields directly: CountryLocationCallback sets
 * selectedCountry and countryLocation, which launchFeature and onTripOptionSelected later read
 * when the user picks an option from the destination sheet.
 */
package com.dramevio.travelace.activities;

import app.adapters.PhotoGalleryAdapter;
import app.adapters.TravelDestinationAdapter;
import app.ai.TravelArticleRecommender;
import app.ui.binding.DetailScreenBinding;
import app.imagery.GeocodingHelper;
import app.imagery.RandomPhotoLoader;
import app.travel.ImageUriPair;
import app.util.AdLoader;
import app.util.AppUtils;
import util.ImageLoaderHolder;
import app.util.GroupUtils;

import coil.request.ImageRequest;
import coil.request.SuccessResult;
import coil.request.ErrorResult;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import trip.planner.ui.NewTripBottomSheet;

import com.dramevio.travelace.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AITravelArticleActivity extends AppCompatActivity implements NewTripBottomSheet.OnDestinationActionListener, NewTripBottomSheet.OnTripOptionSelectedListener {
    Uri imageUri;
    DetailScreenBinding binding;
    /**
     * Set from a geocoded country chip or from restored state; launchFeature builds its bounds
     * from it, so it must be set before any feature is chosen.
     */
    LatLng countryLocation;
    String selectedCountry;
    private String topicTitle;
    private PhotoGalleryAdapter photoAdapter;

    /**
     * Joins at most the first ten keywords into one space-separated query, so twelve keywords
     * become a query of the first ten. It then asks two sources for 20 photos each, and both
     * results are appended through showPhotos. An empty keyword array starts no request.
     */
    void loadPhotos(String[] title) {
        if (title.length == 0) return;
        String query = String.join(" ", (title.length > 10 ? Arrays.copyOf(title, 10) : title));
        RandomPhotoLoader.fetchRandomPhotos(query, 20, new RandomPhotoLoader.RandomPhotoCallback() {
            @Override
            public void onSuccess(RandomPhotoLoader.PhotoSource source, List<Uri> uris, List<Uri> large, List<String> names, List<String> urls) {
                // Pairs each thumbnail uri with the large uri at the same index, so large must
                // hold at least as many entries as uris.
                List<ImageUriPair> listWithTwoUrls = new ArrayList<>();
                for (int i = 0; i < uris.size(); i++) {
                    ImageUriPair pair = new ImageUriPair(
                            uris.get(i),
                            large.get(i),
                            0
                    );
                    listWithTwoUrls.add(pair);
                }
                showPhotos(listWithTwoUrls);
            }

            @Override
            public void onError() {

            }
        });
        // These results go straight to showPhotos and are appended beside the random photos in
        // whatever order the two requests finish.
        RandomPhotoLoader.fetchPixabayPhotos(this, query, 20, AITravelArticleActivity.this::showPhotos);
    }

    /**
     * Uses the shared-element transition only when both a view and an image uri are given.
     * onCreate postpones the enter transition until the image request finishes.
     */
    public static void launch(Activity activity, String topicTitle, View sharedImage, Uri imageUri) {
        Intent intent = new Intent(activity, AITravelArticleActivity.class);
        intent.putExtra("topicTitle", topicTitle);
        intent.putExtra("imageUri", imageUri);
        if (sharedImage != null && imageUri != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage, activity.getResources().getString(R.string.shared_element_image));
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the destination screen for the selected country, passing the header image view for the
     * shared transition. The bounds hold only countryLocation, so their center is that same point;
     * a null feature opens the screen with no preselected tab.
     */
    private void launchFeature(String feature) {
        TravelDestinationAdapter.Destination destination = new TravelDestinationAdapter.Destination(selectedCountry, selectedCountry, imageUri);

        LatLngBounds bounds = new LatLngBounds.Builder().include(countryLocation).build();
        TravelDestinationActivity.launchWithFeature(
                this,
                null,
                destination,
                bounds,
                bounds.getCenter(),
                binding.imageThree,
                feature
        );
    }

    /**
     * An existing adapter is reused so photos already added stay; the horizontal layout plus a
     * LinearSnapHelper makes flings settle on one photo.
     */
    void setupPhotoGallery() {
        if (photoAdapter == null) {
            photoAdapter = new PhotoGalleryAdapter(this, new ArrayList<>());
        }

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(photoAdapter);

        LinearSnapHelper gallerySnapHelper = new LinearSnapHelper();
        gallerySnapHelper.attachToRecyclerView(binding.recyclerView);
    }

    /**
     * Photo callbacks may arrive off the main thread, so the add is moved to the UI thread and
     * locked on the adapter's item list. photoAdapter must already exist, which holds when
     * setupPhotoGallery runs before loadPhotos.
     */
    private synchronized void showPhotos(List<ImageUriPair> uris) {
        runOnUiThread(() -> {
            synchronized (photoAdapter.getItems()) {
                photoAdapter.addPhotos(uris);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = DetailScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        GroupUtils.showSystemBars(this);

        // Moves the toolbar below the status bar with a top margin and pads the scroll content
        // above the navigation bar plus 16 dp; returning CONSUMED stops the insets from reaching
        // child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            androidx.core.graphics.Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.toolbar.getLayoutParams();
            params.topMargin = systemBarsInsets.top;
            binding.toolbar.setLayoutParams(params);

            binding.scrollView.setPadding(
                    binding.scrollView.getPaddingLeft(),
                    0,
                    binding.scrollView.getPaddingRight(),
                    systemBarsInsets.bottom + AppUtils.dpToPx(16)
            );

            return WindowInsetsCompat.CONSUMED;
        });

        ImageLoaderHolder.loadImage(R.drawable.app__man4_light, binding.imageTwo);
        // The enter transition is held until the header image request finishes.
        postponeEnterTransition();

        // Read from the intent even on recreation, since the launch intent is kept when the
        // activity is recreated.
        imageUri = (Uri) getIntent().getParcelableExtra("imageUri");

        // The sharp image goes into imageThree, the request target; on success the same drawable
        // is blurred with radius 25 into imageOne as a backdrop. Hardware bitmaps are off so that
        // drawable's pixels can be read for the blur. Both outcomes start the postponed
        // transition, so a failed load does not leave the screen waiting.
        ImageLoaderHolder.getLoader().enqueue(
                new ImageRequest.Builder(AITravelArticleActivity.this)
                        .data(imageUri)
                        .allowHardware(false)
                        .listener(new ImageRequest.Listener() {
                                @Override
                                public void onSuccess(ImageRequest request, SuccessResult result) {
                                    ImageLoaderHolder.loadTransformedNoCache(result.getDrawable(), binding.imageOne, new com.commit451.coiltransformations.BlurTransformation(AITravelArticleActivity.this, 25.0F));
                                    startPostponedEnterTransition();
                                    ImageRequest.Listener.super.onSuccess(request, result);
                                }

                                @Override
                                public void onError(ImageRequest request, ErrorResult result) {
                                    startPostponedEnterTransition();
                                    ImageRequest.Listener.super.onError(request, result);
                                }
                        })
                        .target(binding.imageThree)
                        .build()
        );

        AdLoader.loadBannerAd(binding.frameOne);
        AdLoader.loadLeaderboardAd(binding.frameTwo);

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // On recreation the title and the last geocoded country come from the bundle written by
        // onSaveInstanceState; on first launch only the title exists, taken from the intent.
        if (savedInstanceState != null) {
            topicTitle = savedInstanceState.getString("topicTitle");
            selectedCountry = savedInstanceState.getString("selectedCountry");
            countryLocation = savedInstanceState.getParcelable("countryLocation");
        } else {
            topicTitle = getIntent().getStringExtra("topicTitle");
        }

        // The title may carry HTML markup, so it is rendered through Html.fromHtml for both
        // labels.
        binding.labelSix.setText(Html.fromHtml(topicTitle, Html.FROM_HTML_MODE_COMPACT));
        binding.labelFour.setText(Html.fromHtml(topicTitle, Html.FROM_HTML_MODE_COMPACT));
        // A single space keeps the collapsing toolbar from drawing its own title, leaving labelSix
        // to show it.
        binding.collapsingToolbar.setTitle(" ");

        // Fades labelSix in as the app bar collapses: alpha is the scrolled share of the range, so
        // a range of 600 px with offset -300 gives 0.5, and -600 gives fully opaque.
        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            float alpha = (float) Math.abs(verticalOffset) / totalScrollRange;
            binding.labelSix.setAlpha(alpha);
        });

        binding.toolbar.setNavigationOnClickListener(v ->
                getOnBackPressedDispatcher().onBackPressed()
        );

        // Runs last so topicTitle is already set, from the intent or saved state.
        loadArticle();
    }

    /**
     * Fetches on a fresh single-thread executor to keep network work off the main thread; shutdown
     * right after execute lets the queued task finish and then frees the thread.
     */
    private void loadArticle() {
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(
                () -> new TravelArticleRecommender(topicTitle).fetchArticle(AITravelArticleActivity.this, new ArticleLoadCallback(AITravelArticleActivity.this))
        );
        service.shutdown();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("topicTitle", topicTitle);
        outState.putString("selectedCountry", selectedCountry);
        outState.putParcelable("countryLocation", countryLocation);
    }

    @Override
    public void onDestinationAction(TravelDestinationAdapter.Destination destination, int featureId) {
        // Maps the sheet's feature ids to tab keys for the destination screen. Ids 0 and 8 open it
        // with no tab, and any id outside 0 to 8 does nothing.
        switch (featureId) {
            case 0:
            case 8:
                launchFeature(null);
                break;
            case 1:
                launchFeature("tab_things_to_do");
                break;
            case 2:
                launchFeature("tab_ai_guide");
                break;
            case 3:
                launchFeature("weather");
                break;
            case 4:
                launchFeature("costs");
                break;
            case 5:
                launchFeature("accommodation");
                break;
            case 6:
                launchFeature("tab_find_tours");
                break;
            case 7:
                launchFeature("tab_photo_gallery");
                break;
        }
    }

    @Override
    public void onTripOptionSelected(int option, String countryName, LatLng cityAreaLocation) {
        // For option 3 the location is first reverse-geocoded, and PlaceDetailsCallback then opens
        // the itinerary generator.
        if (option == 3) {
            GeocodingHelper.reverseGeocode(cityAreaLocation, new PlaceDetailsCallback(AITravelArticleActivity.this, countryName));
            return;
        }

        Intent intent = new Intent(AITravelArticleActivity.this, NewTripActivity.class);
        // Options 0, 1 and 2 each set one trip-type flag; any other option opens the trip screen
        // with no flag.
        switch (option) {
            case 1:
                intent.putExtra("isBlankTrip", true);
                break;
            case 2:
                intent.putExtra("isDayTrip", true);
                break;
            case 0:
                intent.putExtra("isStepByStepWizardTrip", true);
                break;
        }

        LatLngBounds bounds = new LatLngBounds.Builder().include(cityAreaLocation).build();

        intent.putExtra("placeLocationBounds", bounds);
        // The place name comes from selectedCountry, not from the countryName argument.
        intent.putExtra("placeName", selectedCountry);
        intent.putExtra("zoomOut", true);
        startActivity(intent);
    }
}
