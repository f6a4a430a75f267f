/*
 * Collects a connecting flight's date, time and airport in a dialog and hands them to the host
 * through FlightSaveListener. newInstance stores the trip title, starting date, default map
 * location and stop type as arguments, and onCreate reads them back. onCreateView binds the views,
 * seeds the time from the date and wires the buttons. The date and time pickers rewrite flightDate
 * and flightTime and their button labels, while the airport arrives in onActivityResult after
 * pickAirport starts PickAirportActivity with request code 1000. Saving is refused until an
 * airport is picked; after that every value goes to the callback captured in onAttach and the
 * dialog dismisses.
 */
package com.dramevio.travelace.dialogs;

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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PickAirportActivity;
import com.google.android.gms.maps.model.LatLng;

import util.DateTimeUtils;
import app.util.TimeFormatter;
import app.util.SnackbarUtils;
import app.util.GroupUtils;
import app.util.AppUtils;

import org.joda.time.LocalDateTime;

import app.imagery.PlacesHelper;

public class AddConnectFlightDialog extends DialogFragment {
    /**
     * Inflated layout root, also the view the "pick airport" snackbar is shown on.
     */
    private ViewGroup rootView;
    /**
     * Set in onAttach only when the host context implements FlightSaveListener, and cleared again
     * in onDetach.
     */
    private FlightSaveListener callback;

    @BindView(R.id.tvSubtitle)
    TextView tvSubtitle;
    @BindView(R.id.btnFlightDate)
    Button btnFlightDate;
    @BindView(R.id.btnFlightTime)
    Button btnFlightTime;
    @BindView(R.id.btnPickAirport)
    Button btnPickAirport;
    @BindView(R.id.tvPickAirport)
    TextView tvPickAirport;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSave)
    Button btnSave;

    private String tripTitle;
    /**
     * Epoch milliseconds. It starts as the value passed to newInstance and becomes local midnight
     * of the picked day once the date picker is used.
     */
    private long flightDate;
    /**
     * Epoch milliseconds whose hour and minute are shown on the time button; it is copied from
     * flightDate when the view is created.
     */
    private long flightTime;

    /**
     * Stays null until an airport result arrives, and onSave uses this field to decide whether
     * saving is allowed.
     */
    private String airportName = null;
    private LatLng defaultLocation = null;
    private LatLng airportLocation = null;

    /**
     * Passed through unchanged from newInstance to saveFlight.
     */
    private int stopType;

    public interface FlightSaveListener {
        void saveFlight(long flightDate, long flightTime, String airportName, LatLng airportLocation, int stopType);
    }

    private void onDatePicked(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are zero-based while Joda's are one-based, so picking March (month 2)
        // builds month 3 at 00:00 local time.
        flightDate = new LocalDateTime(year, month + 1, day, 0, 0, 0, 0).toDateTime().getMillis();
        btnFlightDate.setText(Html.fromHtml("<b>FLIGHT DATE</b><br>" + DateTimeUtils.formatDate(flightDate)));
    }

    private void showDatePicker(View v) {
        // Returns without opening a picker when AppUtils reports that the host activity is not
        // alive.
        if (!AppUtils.isActivityAlive(getActivity())) return;

        LocalDateTime dateTime = new LocalDateTime(flightDate);
        // The picker opens on the stored date, with the month shifted back to zero-based for
        // DatePickerDialog.
        new DatePickerDialog(getActivity(), (picker, year, month, day) -> onDatePicked(picker, year, month, day),
                dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth()).show();
    }

    private void onTimePicked(TimePicker timePicker, int hourOfDay, int minute) {
        // Only the hour and minute come from the picker; every other field is taken from
        // LocalDateTime.now() before the value is converted to milliseconds.
        flightTime = LocalDateTime.now().withHourOfDay(hourOfDay).withMinuteOfHour(minute).toDateTime().getMillis();
        btnFlightTime.setText(Html.fromHtml("<b>FLIGHT TIME</b><br>" + TimeFormatter.formatTime(flightTime)));
    }

    private void showTimePicker(View v) {
        if (!AppUtils.isActivityAlive(getActivity())) return;

        LocalDateTime dateTime = new LocalDateTime(flightTime);
        // The final true opens the picker in 24-hour mode, preset to the stored time's hour and
        // minute.
        new TimePickerDialog(getActivity(), (picker, hourOfDay, minute) -> onTimePicked(picker, hourOfDay, minute),
                dateTime.getHourOfDay(), dateTime.getMinuteOfHour(), true).show();
    }

    private void pickAirport(View v) {
        // Request code 1000 must match the check in onActivityResult, which is where the chosen
        // airport is read.
        PickAirportActivity.s0(this, defaultLocation, "Flight Connection", 1000);
    }

    private void onCancel(View v) {
        dismiss();
    }

    private void onSave(View v) {
        // airportName is set only by a successful airport result, so this check blocks saving
        // until one is picked.
        if (airportName == null) {
            SnackbarUtils.showSnackbarOnView(rootView, "Please pick airport first");
            return;
        }

        // flightDate and flightTime go to the callback as two separate millisecond values, without
        // being merged.
        callback.saveFlight(flightDate, flightTime, airportName, airportLocation, stopType);
        dismiss();
    }

    public static AddConnectFlightDialog newInstance(String tripTitle, long flightDate, LatLng defaultLocation,
                                                     int stopType) {
        // The argument keys written here must match the ones read in onCreate.
        AddConnectFlightDialog dialog = new AddConnectFlightDialog();
        Bundle args = new Bundle();
        args.putString("tripTitle", tripTitle);
        args.putLong("flightDate", flightDate);
        args.putParcelable("defaultLocation", defaultLocation);
        args.putInt("stopType", stopType);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only airport picker results are handled. On a cancel or a missing intent the previous
        // airport and labels stay.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The picked place arrives as a parcelable under "airportPlaceDetails". Its name
                // fills both the label and airportName, and its location becomes airportLocation.
                PlacesHelper.PlaceSearch.PlaceResult airport = data.getParcelableExtra("airportPlaceDetails");
                tvPickAirport.setText(airport.getName());
                airportName = airport.getName();
                airportLocation = airport.getLocation();
                btnPickAirport.setText("Change Airport");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement FlightSaveListener leaves callback null.
        if (context instanceof FlightSaveListener)
            callback = (FlightSaveListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: a zero date, a null location and
        // title, and stop type 0.
        if (getArguments() != null) {
            Bundle arg = getArguments();
            flightDate = arg.getLong("flightDate");
            defaultLocation = arg.getParcelable("defaultLocation");
            tripTitle = arg.getString("tripTitle");
            stopType = arg.getInt("stopType");
        }
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built around an empty RelativeLayout; DialogFragment then puts the view
        // returned by onCreateView into this dialog.
        RelativeLayout rl = new RelativeLayout(getActivity());
        rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GroupUtils.applyStyle(rl);

        Dialog dialog = new Dialog(getActivity());
        // Removes the title bar, then stretches the window to full width with a height that wraps
        // its content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rl);
        if (dialog.getWindow() != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_add_connect_flight_dialog, container, false);
        ButterKnife.bind(this, rootView);
        GroupUtils.applyStyle(rootView);

        tvSubtitle.setText(tripTitle);

        // The time starts out equal to the date, so both buttons show the same initial moment.
        flightTime = flightDate;
        btnFlightDate.setText(Html.fromHtml("<b>FLIGHT DATE</b><br>" + DateTimeUtils.formatDate(flightDate)));
        btnFlightTime.setText(Html.fromHtml("<b>FLIGHT TIME</b><br>" + TimeFormatter.formatTime(flightTime)));
        btnFlightDate.setOnClickListener(view -> showDatePicker(view));
        btnFlightTime.setOnClickListener(view -> showTimePicker(view));
        btnPickAirport.setOnClickListener(view -> pickAirport(view));
        btnCancel.setOnClickListener(view -> onCancel(view));
        btnSave.setOnClickListener(view -> onSave(view));

        return rootView;
    }
}
