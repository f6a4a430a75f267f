/*
 * Shows a generated travel article for a topic passed in by `start`, along with its image, related
 * photos and chips for countries and places. `onCreate` postpones the shared-element transition
 * until the image request finishes, then loads the article on a worker thread. `ArticleCallback`
 * fills in the text, rebuilds the photo strip and runs photo searches through the static accessors
 * at the end of the class. Tapping a country chip geocodes it through `LocationCallback`, which
 * stores `selectedCountry` and `countryLocation` on this activity. The option listener methods
 * read those two fields to open destination or trip screens. The title, country and location are
 * kept across recreation through the saved-instance bundle; the image URI is read again from the
 * intent.
 */
package com.dramevio.travelace.activities;

import api.Geocoding;
import api.PhotoSearch;

import articles.ArticleRequest;

import coil.request.ImageRequest;

import base.PhotoItem;
import app.travel.PrefsUtils.Subscription;

import adapters.DestinationAdapter;
import adapters.PhotoAdapter;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import app.util.AppUtils;
import app.util.AdLoader;
import utils.ImageUtils;
import util.ImageLoaderHolder;
import utils.Toasts;
import utils.ThemeUtils;

import sheets.DestinationOptionsSheet;

import databinding.ActivityAiTravelTopicBinding;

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

import com.dramevio.travelace.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AITravelTopicActivity extends AppCompatActivity implements DestinationOptionsSheet.OnDestinationOptionListener, DestinationOptionsSheet.OnTripOptionListener {
	private ActivityAiTravelTopicBinding binding;
	private String topicTitle;
	/**
	 * Topic image from the launching screen; it is reused as the picture for every `Destination`
	 * built in `openDestinationScreen` and in trip option 3.
	 */
	private Uri imageUri;
	/**
	 * Stays null until a country chip has been geocoded; `LocationCallback` sets it and
	 * `countryLocation` through the static setters below.
	 */
	private String selectedCountry;
	private LatLng countryLocation;
	/**
	 * Created lazily by `initRecyclerView` and kept across later calls, so `updateAdapter` only
	 * works once `initRecyclerView` has run.
	 */
	private PhotoAdapter adapter;

	/**
	 * Sends the title and image as extras and animates `transitionView` under the `shared_element`
	 * string, so the matching view here must use the same transition name.
	 */
	public static void start(Activity context, String topicTitle, View transitionView, Uri imageUri) {
		Intent intent = new Intent(context, AITravelTopicActivity.class);
		intent.putExtra("topicTitle", topicTitle);
		intent.putExtra("imageUri", imageUri);

		ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, transitionView, context.getResources().getString(R.string.shared_element));
		context.startActivity(intent, options.toBundle());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Edge to edge
		EdgeToEdge.enable(this);

		binding = ActivityAiTravelTopicBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		ThemeUtils.apply(this);

		// Handle system bars insets
		ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
			// Get system bars insets (status and navigation bars)
			androidx.core.graphics.Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

			// Apply top margin to the toolbar
			ViewGroup.MarginLayoutParams appBarParams = (ViewGroup.MarginLayoutParams) binding.toolbar.getLayoutParams();
			// Moves the toolbar below the status bar, because edge-to-edge lets content draw under
			// it.
			appBarParams.topMargin = systemBars.top;
			binding.toolbar.setLayoutParams(appBarParams);

			// Apply bottom padding to the bottom buttons container
			View bottomButtonsContainer = binding.bottomButtonsContainer;
			// Keeps 16 dp of spacing above the navigation bar; for example, a 63 px bar plus 16 dp
			// at 3x density (48 px) gives 111 px of padding.
			int bottomPadding = systemBars.bottom + AppUtils.dpToPx(16);
			bottomButtonsContainer.setPadding(
					bottomButtonsContainer.getPaddingLeft(),
					0,
					bottomButtonsContainer.getPaddingRight(),
					bottomPadding
			);

			// Consuming the insets stops them from reaching child views, so these two manual
			// adjustments are the only inset handling on this screen.
			return WindowInsetsCompat.CONSUMED;
		});

		// Be able to receive a fallback drawable resource just in case the image is not being loaded
		ImageUtils.setFallback(R.drawable.city, binding.fallbackImage);

		// Holds the shared-element animation until the topic image has loaded, so it lands on the
		// real picture. The image listener's onSuccess or onError below resumes it.
		postponeEnterTransition();

		// Handle transfer of image from previous screen
		imageUri = getIntent().getParcelableExtra("imageUri");

		// Software bitmaps (`allowHardware(false)`) let the blur transformation read the loaded
		// drawable's pixels.
		ImageLoaderHolder.getLoader()
				.enqueue(new ImageRequest.Builder(this)
						.data(imageUri)
						.allowHardware(false)
						.listener(new ImageRequest.Listener() {
							@Override
							public void onSuccess(ImageRequest request, coil.request.SuccessResult result) {
								// Apply a blur to the loaded drawable for the background
								ImageUtils.applyTransformation(result.getDrawable(), binding.backgroundImage, new com.commit451.coiltransformations.BlurTransformation(AITravelTopicActivity.this, 25f));

								// Both the success and error paths must resume the postponed
								// transition, otherwise the screen would stay waiting for it.
								startPostponedEnterTransition();
								ImageRequest.Listener.super.onSuccess(request, result);
							}

							@Override
							public void onError(ImageRequest request, coil.request.ErrorResult result) {
								startPostponedEnterTransition();
								ImageRequest.Listener.super.onError(request, result);
							}
						})
						.target(binding.topicImage)
						.build());

		// Only users without a valid purchase get a banner ad.
		if (!Subscription.isPurchaseValid()) {
			AdLoader.loadBannerAd(binding.adContainer);
		}

		setSupportActionBar(binding.toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}

		// After recreation the title comes from the bundle, not the intent, and any previously
		// geocoded country is restored with it.
		if (savedInstanceState != null) {
			// Restore values on screen rotations
			topicTitle = savedInstanceState.getString("topicTitle");
			selectedCountry = savedInstanceState.getString("selectedCountry");
			countryLocation = savedInstanceState.getParcelable("countryLocation");
		} else {
			topicTitle = getIntent().getStringExtra("topicTitle");
		}

		// The title may contain HTML markup, so it is rendered rather than shown as raw text.
		binding.toolbarTitle.setText(Html.fromHtml(topicTitle, Html.FROM_HTML_MODE_COMPACT));
		binding.titleText.setText(Html.fromHtml(topicTitle, Html.FROM_HTML_MODE_COMPACT));
		// A single space keeps the collapsing toolbar from drawing its own title, leaving
		// `toolbarTitle` to fade in instead.
		binding.collapsingToolbar.setTitle(" ");
		binding.appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
			int totalScrollRange = appBarLayout.getTotalScrollRange();
			// The alpha is the fraction of the scroll range used: 0 when expanded, 1 when
			// collapsed; an offset of -150 in a 300 px range gives 0.5.
			float alpha = (float) Math.abs(verticalOffset) / totalScrollRange;
			binding.toolbarTitle.setAlpha(alpha);
		});

		// Sending the up button through the back dispatcher runs any registered back callbacks, as
		// well as the reverse shared-element transition.
		binding.toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

		// Runs last, so `topicTitle` is already set when the worker thread reads it.
		loadArticle();
	}

	@Override
	public void onDestinationOptionSelected(DestinationAdapter.Destination selectedLocation, int position) {
		// Positions 0 and 8 open the destination screen with no preset tab, and 1 to 7 pass a tab
		// key. Other positions do nothing. Every case needs `countryLocation` to be set.
		switch (position) {
			case 0, 8 -> openDestinationScreen(null);
			case 1 -> openDestinationScreen("tab_things_to_do");
			case 2 -> openDestinationScreen("tab_ai_guide");
			case 3 -> openDestinationScreen("weather");
			case 4 -> openDestinationScreen("costs");
			case 5 -> openDestinationScreen("accommodation");
			case 6 -> openDestinationScreen("tab_find_tours");
			case 7 -> openDestinationScreen("tab_photo_gallery");
		}
	}

	@Override
	public void onTripOptionSelected(int position, String name, LatLng location) {
		// Cases 0 to 2 and the default differ only in the trip-type flag: step-by-step wizard,
		// blank, day trip, or none. Each one builds bounds from the single `location` point, sets
		// `zoomOut`, and names the place after `selectedCountry`, not `name`.
		switch (position) {
			case 0 -> {
				Intent intent = new Intent(this, NewTripActivity.class);
				intent.putExtra("isStepByStepWizardTrip", true);
				intent.putExtra("placeLocationBounds", new LatLngBounds.Builder().include(location).build());
				intent.putExtra("placeName", selectedCountry);
				intent.putExtra("zoomOut", true);
				startActivity(intent);
			}
			case 1 -> {
				Intent intent = new Intent(this, NewTripActivity.class);
				intent.putExtra("isBlankTrip", true);
				intent.putExtra("placeLocationBounds", new LatLngBounds.Builder().include(location).build());
				intent.putExtra("placeName", selectedCountry);
				intent.putExtra("zoomOut", true);
				startActivity(intent);
			}
			case 2 -> {
				Intent intent = new Intent(this, NewTripActivity.class);
				intent.putExtra("isDayTrip", true);
				intent.putExtra("placeLocationBounds", new LatLngBounds.Builder().include(location).build());
				intent.putExtra("placeName", selectedCountry);
				intent.putExtra("zoomOut", true);
				startActivity(intent);
			}
			// Option 3 first resolves an address for the point, because the itinerary generator's
			// `Destination` needs it; on failure only a toast is shown.
			case 3 -> Geocoding.reverseGeocode(location, new Geocoding.AddressCallback() {
				@Override
				public void onAddressResolved(String placeName, String address, String placeId) {
					AIItineraryGeneratorActivity.start(
							AITravelTopicActivity.this,
							new DestinationAdapter.Destination(name, address, imageUri),
							binding.topicImage
					);
				}

				@Override
				public void onFailure(String message) {
					Toasts.show(AITravelTopicActivity.this, "Failed to acquire location details");
				}
			});
			default -> {
				Intent intent = new Intent(this, NewTripActivity.class);
				intent.putExtra("placeLocationBounds", new LatLngBounds.Builder().include(location).build());
				intent.putExtra("placeName", selectedCountry);
				intent.putExtra("zoomOut", true);
				startActivity(intent);
			}
		}
	}

	private void loadArticle() {
		// Each call creates its own single-thread executor. Calling `shutdown` right after
		// `execute` lets the submitted task finish and then releases the thread.
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		executorService.execute(() -> {
			// The callback moves its work to the UI thread itself, so this worker thread touches
			// no views.
			new ArticleRequest(topicTitle).load(this, new ArticleCallback(this));
		});
		executorService.shutdown();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Save values on screen rotations
		outState.putString("topicTitle", topicTitle);
		outState.putString("selectedCountry", selectedCountry);
		outState.putParcelable("countryLocation", countryLocation);
	}

	/**
	 * An empty array starts no search. Otherwise at most the first 10 keywords are joined with
	 * spaces; 12 keywords send only the first 10. Two searches of 20 results each then add their
	 * items to the same adapter.
	 */
	private void searchPlaces(final String[] keywords) {
		if (keywords.length == 0) {
			return;
		}
		String stringKeywords = String.join(" ", keywords.length > 10 ? Arrays.copyOf(keywords, 10) : keywords);
		PhotoSearch.searchPhotos(stringKeywords, 20, new PhotoSearch.Callback() {

			@Override
			public void onFailure() {}

			@Override
			public void onSuccess(PhotoSearch.Result functionResult, List originalImageUrls, List successfulPhotoUrls, List relevantKeywords, List placeLatitudes) {
				List<PhotoItem> items = new ArrayList<>();
				// Pairs each original URL with the successful URL at the same index, so
				// `successfulPhotoUrls` must hold at least as many entries as `originalImageUrls`.
				for (int i = 0; i < originalImageUrls.size(); i++) {
					items.add(new PhotoItem((Uri) originalImageUrls.get(i), (Uri) successfulPhotoUrls.get(i), 0));
				}
				applyItems(AITravelTopicActivity.this, items);
			}
		});
		PhotoSearch.searchPlacePhotos(this, stringKeywords, 20, AITravelTopicActivity.this::updateAdapter);
	}

	private void initRecyclerView() {
		// Reusing the existing adapter keeps photos already added when this is called again.
		if (adapter == null) {
			adapter = new PhotoAdapter(AITravelTopicActivity.this, new ArrayList<>());
		}
		binding.photosRecyclerView.setHasFixedSize(true);
		binding.photosRecyclerView.setItemAnimator(new DefaultItemAnimator());
		binding.photosRecyclerView.setLayoutManager(new LinearLayoutManager(AITravelTopicActivity.this, LinearLayoutManager.HORIZONTAL, false));
		binding.photosRecyclerView.setAdapter(adapter);
		new LinearSnapHelper().attachToRecyclerView(binding.photosRecyclerView);
	}

	/**
	 * Search callbacks can call this from other threads. The add itself runs on the UI thread
	 * under the adapter's own lock.
	 */
	private synchronized void updateAdapter(List items) {
		runOnUiThread(() -> {
			synchronized (adapter.getLock()) {
				adapter.addItems(items);
			}
		});
	}

	private void openDestinationScreen(String destinationTab) {
		// The country name serves as both the destination's name and its description.
		DestinationAdapter.Destination destination = new DestinationAdapter.Destination(selectedCountry, selectedCountry, imageUri);
		// Bounds built from a single point collapse to that point, so the center passed on equals
		// `countryLocation`; the point must have been set by a geocoded country first.
		LatLngBounds locationBounds = new LatLngBounds.Builder().include(countryLocation).build();

		TravelDestinationActivity.start(this, null, destination, locationBounds, locationBounds.getCenter(), binding.topicImage, destinationTab);
	}

	// Static accessors used by the article and location callbacks
	static ActivityAiTravelTopicBinding getBinding(AITravelTopicActivity activity) {
		return activity.binding;
	}

	static void setCountryLocation(AITravelTopicActivity activity, LatLng countryLocation) {
		activity.countryLocation = countryLocation;
	}

	static void setSelectedCountry(AITravelTopicActivity activity, String selectedCountry) {
		activity.selectedCountry = selectedCountry;
	}

	static void runSearch(AITravelTopicActivity activity, String[] keywords) {
		activity.searchPlaces(keywords);
	}

	static void resetRecyclerView(AITravelTopicActivity activity) {
		activity.initRecyclerView();
	}

	/**
	 * Used by the photo search's success callback to pass its items to `updateAdapter`.
	 */
	static void applyItems(AITravelTopicActivity activity, List items) {
		activity.updateAdapter(items);
	}
}
