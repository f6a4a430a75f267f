/*
 * Receives the result of an article request and turns it into screen content for
 * `AITravelTopicActivity`. Work is moved to the UI thread, where the headline and body are filled
 * in, the photo strip is reset and a keyword photo search is started. One chip is built for each
 * listed country and each listed place. A country chip geocodes its name through
 * `LocationCallback`, which reaches the activity through this object's `activity` field. A place
 * chip looks up place details on its own worker thread. `onError` replaces the body with a message
 * chosen by the error code.
 */
package com.dramevio.travelace.activities;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.dramevio.travelace.activities.AITravelTopicActivity.getBinding;
import static com.dramevio.travelace.activities.AITravelTopicActivity.resetRecyclerView;
import static com.dramevio.travelace.activities.AITravelTopicActivity.runSearch;

import api.Geocoding;

import com.google.maps.GeoApiContext;
import com.google.maps.PlacesApi;
import com.google.maps.errors.ApiException;

import articles.ArticleRequest;

import app.util.AppUtils;
import utils.IconManager;
import utils.ImageUtils;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;

import android.text.Html;

import androidx.core.content.ContextCompat;

import com.dramevio.travelace.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class ArticleCallback implements ArticleRequest.Callback {
	/**
	 * Package-private, so `LocationCallback` can reach the activity through this object.
	 */
	final AITravelTopicActivity activity;

	ArticleCallback(AITravelTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onArticleLoaded(final ArticleRequest.Article result) {
		// The request may call back on its worker thread, so all view work is posted to the UI
		// thread.
		activity.runOnUiThread(() -> {
			// A null article skips all content, but the loading view is still hidden at the end.
			if (result != null) {
				getBinding(activity).headlineText.setText(Html.fromHtml(result.getHeadline(), Html.FROM_HTML_MODE_COMPACT));
				getBinding(activity).bodyText.setText(Html.fromHtml(result.getBody(), Html.FROM_HTML_MODE_COMPACT));

				// Resetting first makes sure the adapter exists before the search results try to
				// add to it.
				resetRecyclerView(activity);
				runSearch(activity, result.getKeywords());

				// A null or empty country list leaves the countries label and container visibility
				// unchanged.
				if (result.getCountries() != null && result.getCountries().length > 0) {
					IconManager iconManager = new IconManager(activity);
					for (String country : result.getCountries()) {
						// The container is passed as parent only to get its layout params; the
						// chip is added by `addView` below.
						ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) activity.getLayoutInflater().inflate(R.layout.extended_fab, getBinding(activity).countriesContainer, false);
						button.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.brown));
						String iconName = iconManager.getIconName(country);
						// A country with no known icon name gets a text-only chip.
						if (iconName != null) {
							ImageUtils.loadIcon(activity, iconName, drawable -> button.setIcon(drawable));
						}
						button.setText(country);
						button.setOnClickListener(v -> {
							getBinding(activity).loadingView.setVisibility(VISIBLE);
							// The loading view stays visible until `LocationCallback` hides it on
							// success or failure.
							Geocoding.geocode(country, new LocationCallback(ArticleCallback.this));
						});
						getBinding(activity).countriesContainer.addView(button);
					}

					getBinding(activity).countriesLabel.setVisibility(VISIBLE);
					getBinding(activity).countriesContainer.setVisibility(VISIBLE);
				}
				if (result.getPlaces() != null && result.getPlaces().length > 0) {
					for (String keyword : result.getPlaces()) {
						ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) activity.getLayoutInflater().inflate(R.layout.extended_fab, getBinding(activity).placesContainer, false);
						ImageUtils.loadDrawable(activity, R.drawable.ic_map_place_icon, button::setIcon);
						button.setText(keyword);
						button.setOnClickListener(v -> {
							getBinding(activity).loadingView.setVisibility(VISIBLE);
							// Each tap gets its own worker thread, because the place details call
							// blocks on `await()`.
							ExecutorService executorService = Executors.newSingleThreadExecutor();
							executorService.execute(() -> {
								try {
									android.support.v4.media.session.PlaceDetailsHandler.handle(PlacesApi.placeDetails(new GeoApiContext.Builder().apiKey(AppUtils.Defaults.SEARCH_OPTIONS).build(), keyword).await());
								} catch (ApiException | InterruptedException | IOException e) {
									// On any lookup error, a snackbar is shown and hiding the
									// loading view is posted back to the UI thread.
									SnackbarUtils.showSnackbarOnView(getBinding(activity).getRoot(), "Unable to recognize place (2)");
									getBinding(activity).loadingView.post(() -> getBinding(activity).loadingView.setVisibility(GONE));
									return;
								}
								throw null;
							});
							executorService.shutdown();
						});
						getBinding(activity).placesContainer.addView(button);
					}

					getBinding(activity).placesLabel.setVisibility(VISIBLE);
					getBinding(activity).placesContainer.setVisibility(VISIBLE);
				}
			}
			getBinding(activity).loadingView.setVisibility(GONE);
		});
	}

	@Override
	public void onError(int error) {
		AITravelTopicActivity.getBinding(activity).bodyText.post(() -> {
			// Code 1 means the load failed; any other code is shown as a sign-in prompt.
			if (error == 1) {
				AITravelTopicActivity.getBinding(activity).bodyText.setText("Failed to load article.");
			} else {
				AITravelTopicActivity.getBinding(activity).bodyText.setText("Please sign in first before you can get access to articles.");
			}
			AITravelTopicActivity.getBinding(activity).loadingView.setVisibility(GONE);
		});
	}
}
