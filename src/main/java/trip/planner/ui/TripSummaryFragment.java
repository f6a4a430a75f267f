/*
 * Final summary screen that shows a generated itinerary and saves it. bindTrip fills the summary
 * views from an ItineraryBuilder and enables the save button; it needs the binding from
 * onCreateView first. A tap on save passes a storage-permission check on older Android, a one-time
 * exact-alarm prompt and a non-empty title check before inserting the trip into the local
 * database. On success it returns the title and the new row id to the calling activity and
 * finishes it.
 */
package trip.planner.ui;

import app.itinerary.ItineraryBuilder;

import app.database.AppDatabase;

import app.travel.PrefsUtils;

import app.ui.binding.FormDialogBinding;

import app.util.AppUtils;
import app.util.AlertHelper;
import app.util.SnackbarUtils;
import app.util.FontUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dramevio.travelace.business.firestore.FirestoreManager;

public class TripSummaryFragment extends Fragment
{
    private ItineraryBuilder trip;
    private FormDialogBinding binding;

    public TripSummaryFragment()
    {

    }

    /**
     * The trip is stored even when it has no first location, but in that case the views are left
     * unchanged and the save button stays disabled.
     */
    public void bindTrip(ItineraryBuilder trip)
    {
        this.trip = trip;

        if (trip == null || trip.getTrip().getFirstLocation() == null)
            return;

        binding.actionButton.setEnabled(true);
        trip.getTrip().fillLocationNames(getContext());

        String city = trip.getTrip().city;
        String country = trip.getTrip().country;
        // A single-stop trip with a known city gets a city title: city Lisbon and country Portugal
        // give "Lisbon Trip, Portugal". More than one stop, or no city, gives "Portugal Trip".
        String title = city != null && trip.getTrip().getStopCount() <= 1 ? city + " Trip, " + country : country + " Trip";
        binding.input.setText(title);
        binding.labelView.setText(trip.getPlan().getDateRangeText());
        binding.subtitleView.setText(trip.getTripTitle());
        binding.valueView.setText("" + trip.getPlan().getNumberOfDays());
        binding.detailView.setText(trip.getPlan().getTotalDurationText());
        binding.titleView.setText("" + trip.getPlan().getAllActivities().size());

        if (trip.hasTimeZone())
        {
            binding.summaryView.setText(trip.getTimeZoneName());
            binding.container.setVisibility(View.VISIBLE);
        } else binding.container.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FormDialogBinding.inflate(inflater, container, false);
        FontUtils.applyTypeface(binding.getRoot());
        // Stays disabled until bindTrip receives a trip with a first location.
        binding.actionButton.setEnabled(false);

        binding.actionButton.setOnClickListener(view ->
        {
            // Below Android 11 the app needs write-storage permission; without it the user is
            // offered app settings and nothing is saved.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                AlertHelper.buildYesNoDialog(getContext(), "Storage Permission Denied",
                        "In order save your trip, we require your permission to save data on your device. Tap on the link below to access TravelAce Settings and under permissions turn on <b>Storage</b>.",
                        "TravelAce Settings", (dialogInterface, i) ->
                        {
                            AppUtils.openAppSettings(getActivity());
                        }).show();
                return;
            }

            AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

            // The flag is saved before the check, so the alarm prompt can appear at most once;
            // later taps skip it even if exact alarms are still not allowed.
            if (!PrefsUtils.getBoolean("alarm_permission", false))
            {
                PrefsUtils.saveBoolean("alarm_permission", true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                {
                    if (!alarmManager.canScheduleExactAlarms())
                    {
                        String message = "If you'd like to receive timely notifications of your trip, kindly allow TravelAce to schedule alarms for you by granting alarms permission.";
                        AlertHelper.showYesNoConfirmWithLabel(getContext(), "Trip Notifications", message, "Open Settings", () ->
                        {
                                startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
                        });

                        // This tap ends after the prompt, so the user taps save again to continue.
                        return;
                    }
                }
            }

            AppUtils.hideKeyboard(getActivity());
            binding.getRoot().requestFocus();
            binding.input.setError(null);

            String title = binding.input.getText().toString().trim();

            if (title.isEmpty())
            {
                SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Trip title is required");
                binding.input.setError("Fill in a trip title");
                return;
            }

            // With no trip bound, the tap does nothing after the title check.
            if (trip != null)
            {
                if (FirestoreManager.isSignedIn())
                {
                    trip.getPlan().userId = FirestoreManager.currentUser.email;
                    trip.getPlan().userName = FirestoreManager.currentUser.getName();
                }

                // A result of -1 signals a failed insert, which leaves the screen open with an
                // error snackbar.
                long tripPlanId = AppDatabase.TripService.insertTrip(title, trip);

                if (tripPlanId != -1)
                {
                    // Disabling the button stops further taps on it while the activity finishes.
                    binding.actionButton.setEnabled(false);
                    PrefsUtils.Subscription.incrementTripsCreated();

                    Intent intent = new Intent();
                    intent.putExtra("tripTitle", title);
                    intent.putExtra("tripPlanId", tripPlanId);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    return;
                }

                SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Failed to save trip");
            }
        });

        return binding.getRoot();
    }
}
