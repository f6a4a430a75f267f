/*
 * Edits a trip's start and end dates and its arrival and departure times on working copies, and
 * hands them to OnDatesSavedListener only when Save is pressed with valid dates. newInstance packs
 * the title, dates and times into the arguments and keeps the listener as a plain field. onCreate
 * unpacks the arguments and records the original dates and their day count, which drive the
 * duration text and the lock-duration option. The date pickers store start dates at midnight and
 * end dates at end of day, move the other date when the duration is locked, and then revalidate.
 * Save refuses a start that falls after the end.
 */
package com.dramevio.travelace.dialogs;

import app.util.TimeFormatter;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.AppUtils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.joda.time.base.BaseDateTime;

public class EditTripDatesDialog extends DialogFragment {
    /**
     * Epoch milliseconds being edited; a picked start becomes local midnight and a picked end
     * becomes TimeFormatter.endOfDay of its day.
     */
    private long startDate;
    private long endDate;

    /**
     * Kept for the transition in validateDates and the snackbar shown when Save is refused.
     */
    private ViewGroup rootView;

    @BindView(R.id.tvTripTitle)
    TextView tvTripTitle;

    /**
     * Raw Pairs of (hour, minute) Integers; the int casts in onCreateView and the time pickers
     * rely on that.
     */
    private Pair arrivalTime;
    private Pair departureTime;

    @BindView(R.id.btnStartDate)
    Button btnStartDate;
    @BindView(R.id.btnEndDate)
    Button btnEndDate;

    @BindView(R.id.btnArrivalTime)
    Button btnArrivalTime;
    @BindView(R.id.btnDepartureTime)
    Button btnDepartureTime;

    @BindView(R.id.tvTripDuration)
    TextView tvTripDuration;

    @BindView(R.id.tvDatesInvalid)
    TextView tvDatesInvalid;

    @BindView(R.id.cbLockDuration)
    CheckBox cbLockDuration;

    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSave)
    Button btnSave;

    private OnDatesSavedListener listener;
    private String tripTitle;

    /**
     * Set once in onCreate and never changed; updateDurationText compares the current dates
     * against them.
     */
    private long originalStartDate;
    private long originalEndDate;
    /**
     * Day count between the original dates, used as the fixed offset when the duration is locked;
     * later edits do not change it.
     */
    private int tripDurationDays;

    public interface OnDatesSavedListener {
        void onDatesSaved(long startDate, long endDate, Pair arrivalTime, Pair departureTime);
    }

    /**
     * Each Pair component is unboxed as an Integer, so both Pairs must hold non-null Integers. The
     * listener is not stored in the Bundle, so an instance rebuilt from arguments alone has no
     * listener.
     */
    public static EditTripDatesDialog newInstance(String tripTitle, long startDate, long endDate, Pair arrivalTime, Pair departureTime, OnDatesSavedListener listener) {
        EditTripDatesDialog frag = new EditTripDatesDialog();
        Bundle args = new Bundle();

        args.putString("tripTitle", tripTitle);
        args.putLong("startDate", startDate);
        args.putLong("endDate", endDate);
        args.putInt("arrivalHour", (Integer) arrivalTime.first);
        args.putInt("arrivalMinute", (Integer) arrivalTime.second);
        args.putInt("departureHour", (Integer) departureTime.first);
        args.putInt("departureMinute", (Integer) departureTime.second);

        frag.setArguments(args);
        frag.listener = listener;
        return frag;
    }

    /**
     * Adds a suffix comparing against the original span only when either date has moved. Example:
     * original 5 days and new 7 days gives " (2 days longer)", new 4 days gives " (1 day
     * shorter)", and moved dates with an equal span give " (same duration)".
     */
    private void updateDurationText() {
        int newDuration = TimeFormatter.daysBetween(startDate, endDate);
        int originalDuration = TimeFormatter.daysBetween(originalStartDate, originalEndDate);

        String plusMinus = "";
        if (startDate != originalStartDate || endDate != originalEndDate) {
            String daysText = Math.abs(newDuration - originalDuration) != 1 ? "s" : "";

            plusMinus = " (" + (originalDuration == newDuration ? "same duration" : Math.abs(originalDuration - newDuration) + " day" + daysText + " " + (originalDuration < newDuration ? "longer" : "shorter")) + ")";
        }

        tvTripDuration.setText(TimeFormatter.formatDurationBetween(startDate, endDate) + plusMinus);
    }

    private void validateDates() {
        // Equal start and end are allowed; only a start strictly after the end is invalid, the
        // same test Save uses.
        boolean datesInvalid = startDate > endDate;

        // Animates the warning appearing or disappearing on the next layout pass.
        TransitionManager.beginDelayedTransition(rootView);

        if (datesInvalid) {
            tvDatesInvalid.setVisibility(View.VISIBLE);

            tvTripDuration.setText("Invalid Dates");

            return;
        }

        tvDatesInvalid.setVisibility(View.GONE);

        updateDurationText();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a Dialog without a title and with a full-width, wrap-height window.
        // DialogFragment later sets the view returned by onCreateView as the dialog's content,
        // replacing this layout.
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FontUtils.applyTypeface(layout);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // A Dialog's window can be null, so setLayout is only called when one exists.
        if (dialog.getWindow() != null) {
            final int width = RelativeLayout.LayoutParams.MATCH_PARENT;
            final int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Chained assignments start the working and original values equal, so no change suffix
            // shows until a date is picked.
            originalStartDate = startDate = getArguments().getLong("startDate");
            originalEndDate = endDate = getArguments().getLong("endDate");

            arrivalTime = new Pair<>(
                    getArguments().getInt("arrivalHour"),
                    getArguments().getInt("arrivalMinute"));

            departureTime = new Pair<>(
                    getArguments().getInt("departureHour"),
                    getArguments().getInt("departureMinute"));

            tripTitle = getArguments().getString("tripTitle");

            tripDurationDays = TimeFormatter.daysBetween(startDate, endDate);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.dialog_edit_trip_dates, container, false);

        ButterKnife.bind(this, rootView);
        FontUtils.applyTypeface(rootView);

        tvTripTitle.setText(tripTitle);

        btnStartDate.setText(Html.fromHtml("<big>" + TimeFormatter.formatAbbrevDate(startDate) + "</big><br>START DATE"));
        btnEndDate.setText(Html.fromHtml("<big>" + TimeFormatter.formatAbbrevDate(endDate) + "</big><br>END DATE"));

        // Only the hour and minute matter here; today's date is used just to get milliseconds that
        // formatTime can render.
        BaseDateTime arrivalDateTime = DateTime.now().withHourOfDay((int) arrivalTime.first).withMinuteOfHour((int) arrivalTime.second);
        btnArrivalTime.setText(Html.fromHtml("<big>" + TimeFormatter.formatTime(arrivalDateTime.getMillis()) + "</big><br>ARRIVAL TIME"));

        BaseDateTime departureDateTime = DateTime.now().withHourOfDay((int) departureTime.first).withMinuteOfHour((int) departureTime.second);
        btnDepartureTime.setText(Html.fromHtml("<big>" + TimeFormatter.formatTime(departureDateTime.getMillis()) + "</big><br>DEPARTURE TIME"));

        updateDurationText();

        btnStartDate.setOnClickListener(v -> {
            if (!AppUtils.isActivityAlive(getActivity())) {
                return;
            }

            // Joda months run from 1 to 12 and DatePickerDialog months from 0 to 11, which is why
            // one is subtracted here and added back in the callback.
            LocalDateTime startDateCalendar = new LocalDateTime(startDate);
            new DatePickerDialog(getActivity(), (view, year, month, dayOfMonth) -> {
                startDate = new LocalDateTime(year, month + 1, dayOfMonth, 0, 0, 0, 0).toDateTime().getMillis();

                btnStartDate.setText(Html.fromHtml("<big>" + TimeFormatter.formatAbbrevDate(startDate) + "</big><br>START DATE"));

                // If end date time should follow start date, auto adjust end date too
                if (cbLockDuration.isChecked()) {
                    // Example: with tripDurationDays of 3, picking the 10th as the start moves the
                    // end to the end of the 13th.
                    endDate = TimeFormatter.endOfDay(new LocalDateTime(startDate).plusDays(tripDurationDays)).toDateTime().getMillis();
                    btnEndDate.setText(Html.fromHtml("<big>" + TimeFormatter.formatAbbrevDate(endDate) + "</big><br>END DATE"));
                }

                // Validate new dates
                validateDates();
            }, startDateCalendar.getYear(), startDateCalendar.getMonthOfYear() - 1, startDateCalendar.getDayOfMonth()).show();
        });

        btnEndDate.setOnClickListener(v -> {
            if (!AppUtils.isActivityAlive(getActivity())) {
                return;
            }

            LocalDateTime endDateCalendar = new LocalDateTime(endDate);
            new DatePickerDialog(getActivity(), (view, year, month, dayOfMonth) -> {
                endDate = TimeFormatter.endOfDay(new LocalDateTime(year, month + 1, dayOfMonth, 0, 0)).toDateTime().getMillis();

                btnEndDate.setText(Html.fromHtml("<big>" + TimeFormatter.formatAbbrevDate(endDate) + "</big><br>END DATE"));

                // If end date time should follow start date, auto adjust start date too
                if (cbLockDuration.isChecked()) {
                    // Resets the end-of-day time to midnight, then steps back by the same day
                    // count. Example: an end on the 20th with 3 locked days gives a start at
                    // midnight on the 17th.
                    startDate = new LocalDateTime(endDate).withTime(0, 0, 0, 0).minusDays(tripDurationDays).toDateTime().getMillis();
                    btnStartDate.setText(Html.fromHtml("<big>" + TimeFormatter.formatAbbrevDate(startDate) + "</big><br>START DATE"));
                }

                // Validate new dates
                validateDates();
            }, endDateCalendar.getYear(), endDateCalendar.getMonthOfYear() - 1, endDateCalendar.getDayOfMonth()).show();
        });

        // Time pickers run in 24-hour mode and do not call validateDates, because only the dates
        // decide validity. The Calendar keeps today's date with the picked hour and minute and is
        // used only for formatting.
        btnArrivalTime.setOnClickListener((v -> {
            new TimePickerDialog(getContext(), (view, hourOfDay, minute) -> {
                arrivalTime = new Pair<>(hourOfDay, minute);

                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);

                btnArrivalTime.setText(Html.fromHtml("<big>" + TimeFormatter.formatTime(c.getTimeInMillis()) + "</big><br>ARRIVAL TIME"));
            }, (int) arrivalTime.first, (int) arrivalTime.second, true).show();
        }));

        btnDepartureTime.setOnClickListener((v -> {
            new TimePickerDialog(getContext(), (view, hourOfDay, minute) -> {
                departureTime = new Pair<>(hourOfDay, minute);

                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);

                btnDepartureTime.setText(Html.fromHtml("<big>" + TimeFormatter.formatTime(c.getTimeInMillis()) + "</big><br>DEPARTURE TIME"));
            }, (int) departureTime.first, (int) departureTime.second, true).show();
        }));

        btnCancel.setOnClickListener(v -> {
            dismiss();
        });

        btnSave.setOnClickListener(v -> {
            // The pickers can leave a start after the end, so Save checks again and keeps the
            // dialog open with a snackbar.
            if (startDate > endDate) {
                SnackbarUtils.showSnackbarOnView(rootView, "Dates are invalid. Please correct the dates");
                return;
            }

            // The listener is lost if the process was recreated; when set, it is called before the
            // dialog closes.
            if (listener != null) {
                listener.onDatesSaved(startDate, endDate, arrivalTime, departureTime);
            }

            dismiss();
        });

        // Keeps this fragment object, with its listener and edited values, across configuration
        // changes.
        setRetainInstance(true);
        return rootView;
    }

}
