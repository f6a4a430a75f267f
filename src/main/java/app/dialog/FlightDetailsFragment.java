/*
 * Dialog that collects a flight's date, time and airport for a trip and hands them, with the stop
 * type given at creation, to a host implementing FlightDetailsListener. onAttach picks up the host
 * as the listener, and onCreate reads the arguments. onCreateView then wires three pickers: the
 * date and time pickers rewrite flightDate, flightTime and their button labels, and an airport
 * activity's result fills airportName and airportLocation. Confirming is blocked until an airport
 * has been picked; after that the listener is called and the dialog closes.
 */
package app.dialog;

import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.SnackbarUtils;
import app.util.FontUtils;

import app.imagery.PlacesHelper;

import app.ui.binding.FlightConnectionBinding;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dramevio.travelace.activities.PickAirportActivity;
import com.google.android.gms.maps.model.LatLng;

import org.joda.time.LocalDateTime;

public class FlightDetailsFragment extends DialogFragment {

    public interface FlightDetailsListener {
        void onFlightDetailsChosen(long flightDate, long flightTime, String airportName, LatLng airportLocation, int stopType);
    }

    /**
     * After the date picker is used, flightDate holds local midnight of the picked day. flightTime
     * starts equal to flightDate; after the time picker it holds the picked hour and minute on the
     * current day.
     */
    private long flightDate;
    private long flightTime;
    /**
     * Stays null until the airport activity returns a result, and the confirm button checks it.
     */
    private String airportName = null;
    private LatLng defaultLocation = null;
    private LatLng airportLocation = null;
    private String tripTitle;
    private FlightDetailsListener listener;
    private FlightConnectionBinding binding;
    private int stopType;

    /**
     * The stop type is not interpreted here; it is passed back unchanged to the listener on
     * confirm.
     */
    public static FlightDetailsFragment newInstance(String tripTitle, long flightDate, LatLng defaultLocation, int stopType) {
        FlightDetailsFragment fragment = new FlightDetailsFragment();
        Bundle args = new Bundle();
        args.putString("tripTitle", tripTitle);
        args.putLong("flightDate", flightDate);
        args.putParcelable("defaultLocation", defaultLocation);
        args.putInt("stopType", stopType);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        var rootView = new RelativeLayout(getActivity());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FontUtils.applyTypeface(rootView);

        // Same shell as the other dialogs: no title, full width, height wrapping the content set
        // from onCreateView.
        var dialog = new Dialog(this.requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        if (dialog.getWindow() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }

        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement FlightDetailsListener leaves listener null.
        if (context instanceof FlightDetailsListener) {
            this.listener = (FlightDetailsListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: zero for the numbers and null for the
        // title and location.
        if (getArguments() != null) {
            FlightDetailsFragment.this.flightDate = getArguments().getLong("flightDate");
            FlightDetailsFragment.this.defaultLocation = getArguments().getParcelable("defaultLocation");
            FlightDetailsFragment.this.tripTitle = getArguments().getString("tripTitle");
            FlightDetailsFragment.this.stopType = getArguments().getInt("stopType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = FlightConnectionBinding.inflate(inflater, container, false);

        // Registered during view creation so the launcher exists before any click. On RESULT_OK
        // with data, the place parcelable under "airportPlaceDetails" supplies the name, which is
        // both shown and stored, and the location.
        ActivityResultLauncher launchAirport = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callbackResult -> {
            if (callbackResult.getResultCode() == Activity.RESULT_OK) {
                // Handle the Intent
                Intent intent = callbackResult.getData();
                if (intent != null) {
                    PlacesHelper.PlaceSearch.PlaceResult place = intent.getParcelableExtra("airportPlaceDetails");
                    this.binding.airportNameText.setText(place.getName());
                    this.airportName = place.getName();
                    FlightDetailsFragment.this.airportLocation = place.getLocation();
                    // The button label switches once an airport has been chosen.
                    this.binding.pickAirportButton.setText("Change Airport");
                }
            }
        });

        this.binding.titleButton.setText(this.tripTitle);
        // The time starts as the flight date itself, so the time button first shows the time of
        // day carried by flightDate.
        this.flightTime = this.flightDate;
        this.binding.flightDateButton.setText(Html.fromHtml("<b>FLIGHT DATE</b><br>" + TimeFormatter.formatAbbrevDate(this.flightDate), Html.FROM_HTML_MODE_LEGACY));
        this.binding.flightTimeButton.setText(Html.fromHtml("<b>FLIGHT TIME</b><br>" + TimeFormatter.formatTime(this.flightTime), Html.FROM_HTML_MODE_LEGACY));
        this.binding.flightDateButton.setOnClickListener(view -> {
            // No picker opens if the hosting activity is not alive.
            if (!AppUtils.isActivityAlive(getActivity()))
                return;

            // Joda months run 1 to 12, while DatePickerDialog months run 0 to 11, hence the -1
            // here and the +1 in the callback. For example, March is 3 in Joda and 2 in the
            // picker.
            LocalDateTime start = new LocalDateTime(FlightDetailsFragment.this.flightDate);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (datePicker, year, monthOfYear, dayOfMonth) -> {
                // The chosen day is stored as midnight in the default time zone; picking 5 March
                // stores 5 March 00:00:00.000.
                FlightDetailsFragment.this.flightDate = new LocalDateTime(year, monthOfYear + 1, dayOfMonth, 0, 0, 0, 0).toDateTime().getMillis();
                FlightDetailsFragment.this.binding.flightDateButton.setText(Html.fromHtml("<b>FLIGHT DATE</b><br>" + TimeFormatter.formatAbbrevDate(FlightDetailsFragment.this.flightDate), Html.FROM_HTML_MODE_LEGACY));
            }, start.getYear(), start.getMonthOfYear() - 1, start.getDayOfMonth());

            datePickerDialog.show();
        });

        this.binding.flightTimeButton.setOnClickListener(view -> {
            if (!AppUtils.isActivityAlive(getActivity()))
                return;

            LocalDateTime start = new LocalDateTime(FlightDetailsFragment.this.flightTime);

            // The picker opens at flightTime's hour and minute in 24-hour mode.
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), (timePicker, hour, minute) -> {
                // The picked hour and minute are applied to the current local date and time. The
                // date part is therefore today's, and the seconds and milliseconds come from the
                // clock, not from flightDate.
                FlightDetailsFragment.this.flightTime = LocalDateTime.now().withHourOfDay(hour).withMinuteOfHour(minute).toDateTime().getMillis();
                FlightDetailsFragment.this.binding.flightTimeButton.setText(Html.fromHtml("<b>FLIGHT TIME</b><br>" + TimeFormatter.formatTime(FlightDetailsFragment.this.flightTime), Html.FROM_HTML_MODE_LEGACY));
            }, start.getHourOfDay(), start.getMinuteOfHour(), true);

            timePickerDialog.show();
        });

        // The airport picker opens around defaultLocation and reports back through launchAirport.
        this.binding.pickAirportButton.setOnClickListener(view -> PickAirportActivity.launch(getContext(), launchAirport, this.defaultLocation, "Flight Connection"));

        this.binding.titleButton.setOnClickListener(view -> {
            // The title button also closes the dialog, discarding any choices made.
            FlightDetailsFragment.this.dismiss();
        });

        this.binding.confirmButton.setOnClickListener(view -> {
            // Nothing is reported until an airport has been picked; a snackbar explains why
            // instead.
            if (this.airportName == null) {
                SnackbarUtils.showSnackbarOnView(this.binding.getRoot(), "Please pick airport first");
                return;
            }

            // listener is set only in onAttach, so this call relies on the host implementing
            // FlightDetailsListener.
            this.listener.onFlightDetailsChosen(FlightDetailsFragment.this.flightDate, FlightDetailsFragment.this.flightTime, this.airportName, FlightDetailsFragment.this.airportLocation, this.stopType);
            FlightDetailsFragment.this.dismiss();
        });

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        // The listener is dropped on detach so the fragment keeps no reference to the host.
        this.listener = null;
        super.onDetach();
    }
}
