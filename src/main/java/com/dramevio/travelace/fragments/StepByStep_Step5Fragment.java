/*
 * Collects the daily schedule for a trip: day-trip start and end times, an optional breakfast
 * time, and whether activities are chosen by rating or by distance. Each time button keeps its
 * current hour and minute as a Pair in its view tag. onCreateView seeds that tag, the click
 * handler uses it to open a TimePickerDialog, and it is replaced only when the picked time passes
 * the checks. Breakfast and day-trip start are checked against each other, so editing either one
 * reads the other button's tag. The activity preference is stored through PrefsUtils as the
 * spinner index and read back on creation and in the listener callback.
 */
package com.dramevio.travelace.fragments;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.dialogs.SelectPreferredActivitySearchCriteriaDialog;
import com.dramevio.travelace.dialogs.TravelAceDialogBase;
import com.jaredrummler.materialspinner.MaterialSpinner;

import app.travel.PrefsUtils;

import app.util.TimeFormatter;
import app.util.AlertHelper;
import app.util.GroupUtils;

import java.util.Arrays;

import base.BaseStepFragment;

public class StepByStep_Step5Fragment extends BaseStepFragment implements TravelAceDialogBase.Listener {
    @BindView(R.id.btnDayTripsStartTime)
    Button btnDayTripsStartTime;

    @BindView(R.id.btnDayTripsEndTime)
    Button btnDayTripsEndTime;

    @BindView(R.id.cbStrictEndTime)
    CheckBox cbStrictEndTime;

    @BindView(R.id.spActivityBias)
    MaterialSpinner spActivityBias;

    @BindView(R.id.tvActivityPreferenceMoreInfo)
    TextView tvActivityPreferenceMoreInfo;

    @BindView(R.id.btnBreakfastStartTime)
    Button btnBreakfastStartTime;

    @BindView(R.id.cbBreakfast)
    CheckBox cbBreakfast;

    @BindView(R.id.cbBreakfastLocations)
    CheckBox cbBreakfastLocations;

    @BindView(R.id.ll_breakfastOptions)
    LinearLayout ll_breakfastOptions;

    @BindView(R.id.tvBreakfastInfo)
    TextView tvBreakfastInfo;

    /**
     * The message text carries HTML line breaks and bold tags.
     */
    private void onActivityPreferenceInfoClicked(View v) {
        String msg = "This option will ensure that the selected activities are based on either (1) distance from previous activity, or (2) activity rating.<br><br>" +
                "<b>Closest Distance</b><br>" +
                "The chosen activities are based on distance between activities. " +
                "If you hate long distance travelling, then this option might be good for you.<br><br>" +
                "<b>Rating</b><br>" +
                "The chosen activities are based on rating. This is a good option for you if you are ready to travel a bit farther for the top places around your location of stay.";
        AlertHelper.showMessage(getContext(), "Activity Selection Preference", msg);
    }

    /**
     * Stores the picked position, where 0 is Best Rating and 1 is Closest Distance as listed in
     * onCreateView.
     */
    private static void onActivityBiasSelected(MaterialSpinner view, int i, long l, Object o) {
        PrefsUtils.setActivityBiasIndex(i);
    }

    private void onDayTripStartClicked(View v) {
        Pair<Integer, Integer> currentTime = (Pair<Integer, Integer>)v.getTag();
        // The dialog opens at the stored time and shows a 12-hour clock because the last argument
        // is false.
        TimePickerDialog dialog = new TimePickerDialog(getContext(),
                (TimePicker p, int h, int m) -> onDayTripStartTimeSet(p, h, m),
                currentTime.first, currentTime.second, false);
        dialog.show();
    }

    private void onDayTripStartTimeSet(TimePicker p, int h, int m) {
        // Accepts hours 6 through 10 of the picker's 0 to 23 range, so 10:59 passes and 11:00 is
        // rejected; on rejection the stored time stays unchanged.
        if (h < 6 || h > 10) {
            AlertHelper.showMessage(getContext(), "Incorrect Time", "Please insert start day trip time between 6.00am - 10.59am.");
            return;
        }
        // The new start is checked against the stored breakfast time only when breakfast is on.
        // The day-trip time goes first and breakfast second, the same argument order
        // onBreakfastTimeSet uses.
        if(cbBreakfast.isChecked()) {
            Pair<Integer, Integer> breakfastStartTime = (Pair<Integer, Integer>)btnBreakfastStartTime.getTag();
            boolean allowDayTripStart = PlanYourTripBaseFragment.isAtLeastOneHourBefore(h, m,
                    breakfastStartTime.first, breakfastStartTime.second);
            if (!allowDayTripStart) {
                AlertHelper.showMessage(getContext(), "Day Trip Time",
                        "Day Trip time is incorrect. Day Trip time should start at least one hour after breakfast time.");
                // Reopens the picker at the button's old tag so the user can choose again.
                btnDayTripsStartTime.performClick();
                return;
            }
        }
        // The tag is replaced only after every check passes, so later checks read either an
        // accepted time or the default.
        btnDayTripsStartTime.setTag(new Pair<>(h, m));
        btnDayTripsStartTime.setText("Start Day Trip:\n" + TimeFormatter.formatClockTime(h, m));
    }

    /**
     * Works like onDayTripStartClicked but for the end button's stored Pair.
     */
    private void onDayTripEndClicked(View v) {
        Pair<Integer, Integer> currentTime = (Pair<Integer, Integer>)v.getTag();
        TimePickerDialog dialog = new TimePickerDialog(getContext(),
                (TimePicker p, int hr, int m) -> onDayTripEndTimeSet(p, hr, m),
                currentTime.first, currentTime.second, false);
        dialog.show();
    }

    private void onDayTripEndTimeSet(TimePicker p, int h, int m) {
        // Accepts 17 to 23 or 0 to 3, that is, evening or the early hours of the next day. For
        // example, 21:00 and 02:30 pass, while 16:45 and 04:00 are rejected and leave the tag
        // unchanged.
        if (h >= 17 || h <= 3) {
            btnDayTripsEndTime.setTag(new Pair<>(h, m));
            btnDayTripsEndTime.setText("End Day Trip:\n" + TimeFormatter.formatClockTime(h, m));
        }
        else {
            AlertHelper.showMessage(getContext(), "Incorrect Time", "Please insert end day trip time between 5.00pm - 3.59am (of next day).");
        }
    }

    private void onBreakfastTimeClicked(View v) {
        Pair<Integer, Integer> currentTime = (Pair<Integer, Integer>)v.getTag();
        TimePickerDialog dialog = new TimePickerDialog(getContext(),
                (TimePicker p, int h, int m) -> onBreakfastTimeSet(p, h, m),
                currentTime.first, currentTime.second, false);
        dialog.show();
    }

    private void onBreakfastTimeSet(TimePicker p, int h, int m) {
        // Reads the day-trip start tag, which onCreateView seeds with 9:00, so the cast has a Pair
        // to unbox.
        Pair<Integer, Integer> dayTripStartTime = (Pair<Integer, Integer>)btnDayTripsStartTime.getTag();
        boolean allowBreakfastTime = PlanYourTripBaseFragment.isAtLeastOneHourBefore(dayTripStartTime.first,
                dayTripStartTime.second, h, m);
        if (!allowBreakfastTime) {
            // Reopens the picker before the message is shown, the reverse of the order used in
            // onDayTripStartTimeSet.
            btnBreakfastStartTime.performClick();
            AlertHelper.showMessage(getContext(), "Breakfast Time",
                    "Breakfast time is not correct. Breakfast time should start at least one hour before day trip start time.");
            return;
        }
        btnBreakfastStartTime.setTag(new Pair<>(h, m));
        btnBreakfastStartTime.setText("Start Breakfast:\n" + TimeFormatter.formatClockTime(h, m));
    }

    private void onBreakfastToggled(CompoundButton v, boolean checked) {
        // Shows or hides the whole breakfast options panel, which onCreateView starts hidden.
        ll_breakfastOptions.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    private void onBreakfastLocationsToggled(CompoundButton v, boolean checked) {
        tvBreakfastInfo.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the preference dialog unless the stored flag is true. A missing flag counts as false,
     * so the dialog appears; this method does not set the flag itself.
     */
    public void showActivityBiasDialogIfFirstTime() {
        boolean shown = PrefsUtils.getBoolean("userSetActivityBiasFirstTime", false);
        if (shown) {
            return;
        }
        SelectPreferredActivitySearchCriteriaDialog.show(this);
    }

    public void restoreActivityBias() {
        spActivityBias.setSelectedIndex(PrefsUtils.getActivityBiasIndex());
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup)inflater.inflate(R.layout.fragment_step_by_step__step5, container, false);
        ButterKnife.bind(this, rootView);
        GroupUtils.initView(rootView);
        tvActivityPreferenceMoreInfo.setOnClickListener(v -> onActivityPreferenceInfoClicked(v));
        // This item order fixes what each index stored in PrefsUtils means.
        spActivityBias.setItems(Arrays.asList(new String[] { "Best Rating", "Closest Distance" }));
        // The selection is set before the listener below is attached, so this restore cannot reach
        // onActivityBiasSelected.
        spActivityBias.setSelectedIndex(PrefsUtils.getActivityBiasIndex());
        spActivityBias.setOnItemSelectedListener((v, i, l, o) -> onActivityBiasSelected(v, i, l, o));

        // Day Trip Start Time
        btnDayTripsStartTime.setTag(new Pair<>(9, 0));
        // Every time button gets its Pair tag before its listener, since the click handlers unbox
        // the tag directly.
        btnDayTripsStartTime.setOnClickListener(v -> onDayTripStartClicked(v));

        // Day Trip End Time
        btnDayTripsEndTime.setTag(new Pair<>(21, 0));
        btnDayTripsEndTime.setOnClickListener(v -> onDayTripEndClicked(v));

        // Breakfast start time
        btnBreakfastStartTime.setTag(new Pair<>(7, 30));
        // With these defaults, breakfast at 7:30 sits 90 minutes before the 9:00 day-trip start.
        btnBreakfastStartTime.setOnClickListener(v -> onBreakfastTimeClicked(v));
        ll_breakfastOptions.setVisibility(View.GONE);
        cbBreakfast.setOnCheckedChangeListener((v, b) -> onBreakfastToggled(v, b));
        cbBreakfastLocations.setOnCheckedChangeListener((v, b) -> onBreakfastLocationsToggled(v, b));
        return rootView;
    }

    @Override
    public void onActivityBiasChanged() {
        spActivityBias.setSelectedIndex(PrefsUtils.getActivityBiasIndex());
    }
}
