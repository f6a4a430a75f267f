/*
 * Builds the blank-trip planning screen. onCreateView inflates the layout, binds the views, pads
 * for the system bars and wires four Next buttons that lead the user through the collapsible
 * sections in order, each closing its own section and opening the next. Validation gates moving
 * past the period and transport sections and generating the trip. buildTripRequest hands the base
 * class an empty POI list, and instances come from newInstance, which attaches the place arguments
 * through the base class.
 */
package com.dramevio.travelace.fragments;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;


import app.itinerary.ItineraryBuilder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import com.dramevio.travelace.activities.NewTripActivity;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Collections;

/**
 * Fragment for blank trip planning.
 * Provides full UI sections and validates user input
 * before attempting to generate a trip.
 */
public class PlanYourBlankTripFragment extends PlanYourTripBaseFragment {

	// Buttons that navigate to the next sections
	@BindView(R.id.btnNext1)
	Button		 btnNext1;
	@BindView(R.id.btnNext2)
	Button		 btnNext2;
	@BindView(R.id.btnNext3)
	Button		 btnNext3;
	@BindView(R.id.btnNext4)
	Button		 btnNext4;
	@BindView(R.id.tvReady)
	TextView	 tvReady;
	@BindView(R.id.btnGenerateTrip)
	Button		 btnGenerateTrip;

	// Editable time fields for arrival and departure
	@BindView(R.id.etTripArrivalTime)
	EditText	 etTripArrivalTime;
	@BindView(R.id.etTripDepartureTime)
	EditText	 etTripDepartureTime;


	/**
	 * Factory method used to create the blank trip fragment.
	 */
	public static PlanYourBlankTripFragment newInstance(LatLngBounds currentMapSearchRect, String defaultCountry, boolean isCountryWideTrip) {

		return (PlanYourBlankTripFragment) PlanYourTripBaseFragment.withPlaceArguments(new PlanYourBlankTripFragment(), currentMapSearchRect, defaultCountry, isCountryWideTrip);
	}

	/**
	 * Builds the trip request without preset POIs, or returns null when validation fails.
	 */
	public ItineraryBuilder.Trip buildTripRequest() {

		// A true result from validateTripForGeneration means the form is invalid, so it yields
		// null; only a valid form reaches the base builder.
		if (validateTripForGeneration()) return null;
		else return super.buildTripRequest(Collections.emptyList());
	}

	/**
	 * Inflates the blank-trip layout and initializes all interaction controllers.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = (ViewGroup) inflater.inflate(2131624164, container, false);
		ButterKnife.bind(this, rootView);

		final PlanYourBlankTripFragment bndPYTIF = this;

		// Pads the root by the system-bar insets on the left, right and bottom but not the top,
		// and passes the insets on unconsumed.
		ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {

			Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			bndPYTIF.rootView.setPadding(imeInsets.left, 0, imeInsets.right, imeInsets.bottom);
			return insets;
		});

		initViews();

		((NewTripActivity) getActivity()).getGenerateButton().setVisibility(View.GONE);

		// After 1200 ms on the main thread, clicks three section headers once each, so those
		// sections toggle from the state the layout left them in.
		new Handler(Looper.getMainLooper()).postDelayed(() -> {

			ll_tripDestinationHdr.performClick();
			ll_tripTransportHdr.performClick();
			ll_tripOtherPreferencesHdr.performClick();
		}, 1200);

		setupTimePickers(rootView, etTripArrivalTime, etTripDepartureTime, this::updateTripDuration);

		btnNext1.setOnClickListener(v -> {
			if (validateTripPeriod()) {
				ll_tripPeriodHdr.performClick();

				// The isShown check keeps an already open section from being closed again.
				if (!ll_tripDestinationBody.isShown()) ll_tripDestinationHdr.performClick();
			}
		});

		btnNext2.setOnClickListener(v -> {

			ll_tripDestinationHdr.performClick();

			if (!ll_tripTransportBody.isShown()) ll_tripTransportHdr.performClick();

		});


		btnNext3.setOnClickListener(v -> {

			if (!validateTransportModes()) { // validateTransportModes returns true, if having error or not valid

				ll_tripTransportHdr.performClick();

				// As with the other Next buttons, the next section is opened only if it is not
				// already showing.
				if (!ll_tripOtherPreferencesBody.isShown()) ll_tripOtherPreferencesHdr.performClick();
			}
		});

		btnNext4.setOnClickListener(v -> {

			// The summary is refreshed before the section collapses, and tvReady stays visible
			// once shown.
			updateExcursionsSummary();
			ll_tripOtherPreferencesHdr.performClick();
			tvReady.setVisibility(View.VISIBLE);
		});

		btnGenerateTrip.setOnClickListener(v -> {

			// Only a valid form reaches the activity's generate handler.
			if (!validateTripForGeneration()) {
				((NewTripActivity) getActivity()).onGenerateClicked();
			}
		});

		return rootView;
	}
}
