/*
 * Shows the summary of a generated trip and saves it under a title the user can edit. bindTrip
 * writes into bound views, so it must be called after onCreateView. It fills in the title and the
 * stats and enables Save, which starts disabled. onSaveClicked checks storage permission on older
 * Android versions and requires a non-empty title. It then adds owner details when the user is
 * signed in, stores the trip, and returns the stored id and title as the activity result before
 * finishing.
 */
package com.dramevio.travelace.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.FirestoreManager;

import model.PlanData;

import app.util.AlertHelper;
import app.util.GroupUtils;
import app.util.AppUtils;
import app.util.SnackbarUtils;

import app.travel.PrefsUtils;

import storage.Checklists;

/**
 * A simple {@link Fragment} subclass.
 */
public class SaveTripFragment extends Fragment {

    @BindView
    TextView etTripTitle;
    @BindView
    TextView tvTripPeriod;
    @BindView
    TextView tvNumDays;
    @BindView
    TextView tvTotalNumActivities;
    @BindView
    TextView tvTotalActivitiesDuration;
    @BindView
    TextView tvAvgActivitiesPerDay;
    @BindView
    LinearLayout ll_timeZone;
    @BindView
    TextView tvTimeZone;
    @BindView
    Button btnSaveTrip;
    private ViewGroup rootView;
    private PlanData trip;

    public SaveTripFragment() {
        // Required empty public constructor
    }

    /**
     * The signature matches the dialog button callback so this can be passed as a method
     * reference; both parameters are ignored.
     */
    private void openAppSettings(MaterialDialog dialog, DialogAction which) {
        AppUtils.openAppSettings(getActivity());
    }


    private void onSaveClicked(View v) {
        // The WRITE_EXTERNAL_STORAGE check only runs below API 30 (R); from R onward the save goes
        // ahead without it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertHelper.showDialog(getContext(), "Storage Permission Denied", "In order save your trip, we require your permission to save data on your device. Tap on the link below to access TravelAce Settings and under permissions turn on <b>Storage</b>.",
                    "TravelAce Settings", this::openAppSettings).show();
            return;
        }

        AppUtils.hideKeyboard(getActivity());
        // Focus moves to the root view so the title field no longer holds it once the keyboard is
        // hidden.
        rootView.requestFocus();

        // Any earlier error is cleared before the title is checked again, so a valid title leaves
        // no stale error.
        etTripTitle.setError(null);
        String tripName = etTripTitle.getText().toString().trim();

        if (tripName.isEmpty()) {
            SnackbarUtils.showSnackbar(rootView, "Trip title is required");
            etTripTitle.setError("Fill in a trip title");
            return;
        }
        // If bindTrip was never called, trip is null and the click does nothing after the title
        // check.
        if (trip != null) {
            if (FirestoreManager.isSignedIn()) {
                trip.getStats().ownerEmail = FirestoreManager.currentUser.email;
                trip.getStats().ownerName = FirestoreManager.currentUser.getName();
            }
            // saveTrip returns -1 on failure; any other value is treated as the stored trip's id
            // and sent back with the result.
            long tripId = Checklists.TripStore.saveTrip(tripName, trip);
            if (tripId != -1) {
                // prevent multiple save triggers
                btnSaveTrip.setEnabled(false);

                PrefsUtils.AdsConfig.showInterstitial();

                // The caller receives the extras "tripTitle" and "tripPlanId" along with
                // RESULT_OK.
                Intent tripIntent = new Intent();
                tripIntent.putExtra("tripTitle", tripName);
                tripIntent.putExtra("tripPlanId", tripId);
                getActivity().setResult(Activity.RESULT_OK, tripIntent);
                getActivity().finish();
            } else {
                SnackbarUtils.showSnackbar(rootView, "Failed to save trip");
            }
        }
    }

    public void bindTrip(PlanData trip) {
        // The trip is stored even when its itinerary is null, but the method then returns before
        // enabling Save, so the button stays disabled.
        this.trip = trip;
        if (trip.getTripInfo().getItinerary() == null) {
            SnackbarUtils.showSnackbarWithDuration(rootView, "Oops something went wrong with your trip and you might not be able to save it. Re-create trip and try again", 0);
            return;
        }

        btnSaveTrip.setEnabled(true);

        trip.getTripInfo().load(getContext());
        String tripTitle = trip.getTripInfo().destination;
        // A named trip of at most one day is titled "<tripName> Trip, <destination>"; for example,
        // tripName "Rome" and destination "Italy" give "Rome Trip, Italy". Longer trips, or a null
        // tripName, give "Italy Trip".
        if (trip.getTripInfo().tripName != null && trip.getTripInfo().getDayCount() <= 1)
            tripTitle = trip.getTripInfo().tripName + " Trip, " + tripTitle;
        else
            tripTitle = tripTitle + " Trip";
        etTripTitle.setText(tripTitle);

        tvTripPeriod.setText(trip.getStats().getTripPeriod());
        tvNumDays.setText(trip.getNumDaysLabel());

        // Concatenating with "" turns the count into a String, so setText shows it as text.
        tvTotalNumActivities.setText(trip.getStats().getActivityCount() + "");
        tvTotalActivitiesDuration.setText(trip.getStats().getActivitiesDuration());
        tvAvgActivitiesPerDay.setText(trip.getStats().getAverageActivitiesPerDay() + "");

        // The time-zone row is shown only when the trip has a time zone, and hidden otherwise.
        if (trip.hasTimeZone()) {
            tvTimeZone.setText(trip.getTimeZone());
            ll_timeZone.setVisibility(View.VISIBLE);
        } else
            ll_timeZone.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_save_trip, container, false);
        ButterKnife.bind(this, rootView);
        GroupUtils.applyDefaults(rootView);


        // Save stays disabled until bindTrip receives a trip that has an itinerary.
        btnSaveTrip.setEnabled(false);

        btnSaveTrip.setOnClickListener(this::onSaveClicked);

        return rootView;
    }

}
