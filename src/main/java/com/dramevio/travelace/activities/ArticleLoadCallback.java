/*
 * Receives the article result and fills the article screen with the body text, subtitle, photo
 * gallery and one chip per named country and place. It then hides the header container that shows
 * while work runs. Country chips geocode their name through CountryLocationCallback, which opens
 * the destination sheet. Place chips look up details on a worker thread and fall back to a web
 * search when that fails. The activity reference is shared with CountryLocationCallback, which
 * writes the chosen country back into it.
 */
package com.dramevio.travelace.activities;

import app.ai.TravelArticleRecommender;
import app.imagery.GeocodingHelper;
import app.util.AppUtils;
import app.util.CountryFlags;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;

import com.dramevio.travelace.R;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class ArticleLoadCallback implements TravelArticleRecommender.ArticleCallback {
    final AITravelArticleActivity activity;

    ArticleLoadCallback(AITravelArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode) {
        activity.binding.labelSeven.post(() -> {
            if (errorCode == 1) {
                activity.binding.labelSeven.setText("Failed to load article.");
            } else {
                activity.binding.labelSeven.setText("Please sign in first before you can get access to articles.");
            }

            activity.binding.headerContainer.setVisibility(View.GONE);
        });
    }

    @Override
    public void onSuccess(TravelArticleRecommender.TravelArticle result) {
        activity.runOnUiThread(() -> {
            // A null result skips all content, and only the header is hidden below.
            if (result != null) {

                activity.binding.labelFive.setText(Html.fromHtml(result.getSubtitle(), Html.FROM_HTML_MODE_COMPACT));
                activity.binding.labelSeven.setText(Html.fromHtml(result.getArticle(), Html.FROM_HTML_MODE_COMPACT));
                // The gallery must be set up before loadPhotos, because photo results are added
                // through the adapter it creates.
                activity.setupPhotoGallery();
                activity.loadPhotos(result.getKeywords());

                if ((result.getCountries() != null) && (result.getCountries().length > 0)) {

                    CountryFlags flags = new CountryFlags(activity);
                    for (String country : result.getCountries()) {
                        // Inflated with flexTop as the parent but not attached, so the chip gets
                        // that container's layout params before addView.
                        ExtendedFloatingActionButton actionButton = (ExtendedFloatingActionButton) activity.getLayoutInflater().inflate(R.layout.extended_fab, activity.binding.flexTop, false);
                        // DST tint mode keeps the icon's own pixels, so flags show in their real
                        // colors instead of being tinted.
                        actionButton.setIconTintMode(PorterDuff.Mode.DST);
                        actionButton.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.blue));
                        String url = flags.getFlagUrlForName(country);

                        // A country with no flag url gets a chip with no icon.
                        if (url != null) {
                            ImageLoaderHolder.loadWithDrawableCallback(activity, url, actionButton::setIcon);
                        }

                        actionButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
                        actionButton.setText(country);
                        actionButton.setOnClickListener(v -> {
                            // Shows the header as a busy state; CountryLocationCallback hides it
                            // again on success or failure.
                            activity.binding.headerContainer.setVisibility(View.VISIBLE);
                            GeocodingHelper.geocode(country, new CountryLocationCallback(ArticleLoadCallback.this));
                        });
                        activity.binding.flexTop.addView(actionButton);
                    }

                    activity.binding.labelOne.setVisibility(View.VISIBLE);
                    activity.binding.flexTop.setVisibility(View.VISIBLE);
                }

                if ((result.getPlaces() != null) && (result.getPlaces().length > 0)) {

                    for (String mPlace : result.getPlaces()) {
                        ExtendedFloatingActionButton actionButton = (ExtendedFloatingActionButton) activity.getLayoutInflater().inflate(R.layout.extended_fab, activity.binding.flexBottom, false);
                        ImageLoaderHolder.loadWithDrawableCallback(activity, R.drawable.logo__info, actionButton::setIcon);
                        actionButton.setText(mPlace);
                        actionButton.setOnClickListener(v -> {
                            activity.binding.headerContainer.setVisibility(View.VISIBLE);
                            // The lookup can block on the network, so it runs on its own
                            // single-thread executor, which is shut down once the task is queued.
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            service.execute(
                                    () -> {
                                        try {
                                            android.support.v4.media.session.PlaceDetailsHandler.handleByName(mPlace);
                                            activity.binding.headerContainer.post(() -> activity.binding.headerContainer.setVisibility(View.GONE));
                                        } catch (com.google.maps.errors.ApiException | InterruptedException | IOException e) {
                                            SnackbarUtils.showSnackbarOnView(activity.binding.getRoot(), "No details available for this place");
                                            // This runs on the worker thread, so hiding the header is posted to the view.
                                            activity.binding.headerContainer.post(() -> activity.binding.headerContainer.setVisibility(View.GONE));
                                            // Even on failure the user still gets a web search for
                                            // the place name.
                                            AppUtils.searchGoogle(activity, mPlace);
                                            return;
                                        }
                                    }
                            );
                            service.shutdown();
                        });
                        activity.binding.flexBottom.addView(actionButton);
                    }

                    activity.binding.labelThree.setVisibility(View.VISIBLE);
                    activity.binding.flexBottom.setVisibility(View.VISIBLE);
                }

                Bundle bundle = new Bundle();
                bundle.putString("title", result.getSubtitle());
                AppUtils.AnalyticsHelper.logAnalyticsEvent(activity, "ai_travel_article_generated", bundle);
            }
            // Runs for both null and non-null results and ends the loading state.
            activity.binding.headerContainer.setVisibility(View.GONE);
        });
    }
}
