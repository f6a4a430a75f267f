/*
 * Receives airport search results for PickAirportDialog and turns them into result rows and map
 * state. A failure puts the search button back, hides the progress bar and shows a message.
 * onReady runs on the UI thread through a posted task. It adds one numbered row per result,
 * collects the points into bounds, and later fits the map to them. Finally it sets the dialog to
 * its "New Search" state with the mode back at DEFAULT. Both paths do nothing once the hosting
 * activity is no longer alive.
 */
package com.dramevio.travelace.dialogs;

import app.imagery.PlacesHelper.MapsIntents;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;
import app.imagery.PlacesHelper.PlaceSearch.SearchCallback;

import app.util.AppUtils;
import app.util.SnackbarUtils;
import app.util.FontUtils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.ui.ActivityCardBinder;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

class SearchResultsCallback implements SearchCallback {
	final PickAirportDialog dialog;
	final ViewGroup group;
	final LayoutInflater inflater;
	final SupportMapFragment fragment;

	SearchResultsCallback(PickAirportDialog dialog, ViewGroup group, LayoutInflater inflater, SupportMapFragment fragment) {
		this.dialog = dialog;
		this.group = group;
		this.inflater = inflater;
		this.fragment = fragment;
	}

	@Override public void onFailure(String errorMessage) {
		Activity act = dialog.getActivity();
		if (!AppUtils.isActivityAlive(act)) return;

		// Search callbacks may arrive off the main thread, so the view changes are sent to the UI
		// thread. The autocomplete box stays hidden here.
		act.runOnUiThread(() -> {
			dialog.btnSearchAirports.setVisibility(View.VISIBLE);
			dialog.pb.setVisibility(View.GONE);
			SnackbarUtils.showSnackbarOnView(group, "Something went wrong while searching for airports...");
		});
	}

	@Override public void onReady(List<PlaceResult> results) {
		Activity act = dialog.getActivity();
		if (!AppUtils.isActivityAlive(act)) return;

		var rv = group;
		// Posting to the root view runs the row building on the UI thread, after the checks that
		// the activity is still alive.
		rv.post(() -> {
			TransitionManager.beginDelayedTransition(rv);
			dialog.scrollView.setVisibility(View.VISIBLE);

			LatLngBounds.Builder bounds = new LatLngBounds.Builder();
			int idx = 0;
			// Rows are numbered from 1. For three results, idx goes 0, 1, 2, the labels read "1.
			// …", "2. …", "3. …", and bindMapButton gets 1, 2, 3, the same number the dialog's
			// marker tap uses to scroll to the row.
			for (var out : results) {
				var v = inflater.inflate(R.layout.item_place, rv, false);

				FontUtils.applyTypeface(v);

				var placeIv = ActivityCardBinder.bindPhotoGallery(dialog.getActivity(), v,
						out, true);

				ActivityCardBinder.bindDetailsClick(v, dialog.getActivity(), out, placeIv);

				((TextView) v.findViewById(R.id.tv_placeName)).setText((idx + 1) + ". " + out.getName());
				ActivityCardBinder.bindMapButton(PickAirportDialog.getMap(dialog), v, out, idx + 1);

				((TextView) v.findViewById(R.id.tv_rating)).setText(out.getRating());

				ActivityCardBinder.bindPlaceSummary(v, out);

				v.findViewById(R.id.btn_streetview).setOnClickListener((view) -> {
					if (dialog.getContext() != null) {
						MapsIntents.openStreetView(dialog.getContext(), out.getLatLng());
					}
				});

				// The item layout's btn_order_uber button is relabelled and reused as the button
				// that picks the airport; its click passes the place's name and coordinates to
				// getSelectionHandler's result.
				var btnSelectAirport = (Button) v.findViewById(R.id.btn_order_uber);
				btnSelectAirport.setText("Select Airport");
				btnSelectAirport.setOnClickListener((clickback) -> {
					PickAirportDialog.getSelectionHandler(dialog).didPickPlace(out.getName(), out.getLatLng());
				});

				v.findViewById(R.id.btn_directions).setOnClickListener((view) -> {
					if (dialog.getContext() != null) {
						MapsIntents.openDirectionsTo(dialog.getContext(),
								out.getLatLng(), out.getName());
					}
				});

				// Opens the place details screen with a shared transition on the row's photo view.
				v.findViewById(R.id.item_details).setOnClickListener((infoButton) -> {
					PlaceDetailsActivity.launchWithTransition(act, out, placeIv);
				});

				bounds.include(out.getLatLng());
				idx++;
				dialog.ll_airportSearchResults.addView(v);
			}
			// With no results only the "no results" text is shown. The camera is left alone,
			// because building bounds with no points would fail.
			if (results.isEmpty()) {
				dialog.tvNoResults.setVisibility(View.VISIBLE);
			} else {
				// After an 800 ms delay the map view is checked. If it is already laid out, the
				// camera is fitted at once with 32 dp of padding; otherwise a one-time layout
				// listener does the same later. If the map fragment has no view by then, the
				// camera is not moved.
				new Handler(Looper.getMainLooper()).postDelayed(() -> {
					View mapView = fragment.getView();
					if (mapView != null) {
						if (mapView.isLaidOut()) {
							PickAirportDialog.getMap(dialog).moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), AppUtils.dpToPx(32)));
							dialog.scrollView.fullScroll(View.FOCUS_UP);
						} else {
							// wait for the map view to be laid out before fitting the camera to the results
							if (mapView.getViewTreeObserver().isAlive()) {
								mapView.getViewTreeObserver().addOnGlobalLayoutListener(
										new ScrollToBoundsListener(SearchResultsCallback.this, mapView, bounds));
							}
						}
					}
				}, 800);
			}

			// The name row is hidden after a name search; the mode is read before it is set back
			// to DEFAULT below.
			if (PickAirportDialog.getSearchMode(dialog) == PickAirportDialog.SearchMode.BY_NAME) {
				dialog.ll_searchByName.setVisibility(View.GONE);
			}
			// The new label turns the next tap on the button into a reset in PickAirportDialog's
			// click handler.
			dialog.btnSearchAirports.setText("New Search");
			dialog.btnSearchAirports.setVisibility(View.VISIBLE);
			PickAirportDialog.setSearchMode(dialog, PickAirportDialog.SearchMode.DEFAULT);
			dialog.pb.setVisibility(View.GONE);
		});
	}
}
