/*
 * Collects the activity-selection bias and optional breakfast and day-trip times for one wizard
 * step. The bias is a spinner index that is written to PrefsUtils on every selection and read back
 * on create and when a dialog reports dismissal. The three times live as Pair(hour, minute) tags
 * on nextButton (day-trip start), backButton (day-trip end) and cancelButton (breakfast). The
 * time-picker callbacks replace those tags only after their checks pass. The public getters read
 * the widgets directly, so they must only be called after onCreateView has set the default tags.
 */
package trip.planner.ui;

import app.ui.binding.WizardFormBinding;
import app.travel.PrefsUtils;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import app.util.FontUtils;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dramevio.travelace.dialogs.SelectPreferredActivitySearchCriteriaDialog;
import com.dramevio.travelace.dialogs.TravelAceDialogBase;
import com.dramevio.travelace.fragments.PlanYourTripBaseFragment;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.Arrays;

public class ActivityPreferenceFragment extends WizardStepFragment implements TravelAceDialogBase.DialogActionListener {

    private WizardFormBinding binding;

    /**
     * Index 0 means Best Rating and 1 means Closest Distance, matching the item order set in
     * onCreateView.
     */
    public int getSelectedActivityIndex() {
        return binding.categorySpinner.getSelectedIndex();
    }

    public boolean isBreakfastEnabled() {
        return binding.secondCheckBox.isChecked();
    }

    /**
     * Returns the breakfast Pair stored on cancelButton, which stays at 7:30 until a picked time
     * passes the one-hour check.
     */
    public Pair getBreakfastTime() {
        return (Pair)binding.cancelButton.getTag();
    }

    public boolean isDayTripEnabled() {
        return binding.checkBoxes.isChecked();
    }

    /**
     * Day-trip start tag, default (9, 0); the end getter below defaults to (21, 0).
     */
    public Pair getStartDayTripTime() {
        return (Pair)binding.nextButton.getTag();
    }

    public Pair getEndDayTripTime() {
        return (Pair)binding.backButton.getTag();
    }

    /**
     * isShown is false when the section or any ancestor is hidden, so this depends on both the
     * checkbox and whether the fragment's view is on screen.
     */
    public boolean isDayTripSectionVisible() {
        return binding.layoutButtons.isShown();
    }

    /**
     * Shows the criteria dialog, with this fragment as its listener, while the stored flag is
     * false or absent; onDismiss later re-syncs the spinner.
     */
    public void showFirstTimeHintIfNeeded() {
        if (!PrefsUtils.getBoolean("userSetActivityBiasFirstTime", false)) {
            SelectPreferredActivitySearchCriteriaDialog.show(this);
        }
    }

    public void restoreSelectedActivityIndex() {
        binding.categorySpinner.setSelectedIndex(PrefsUtils.getActivityBiasIndex());
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = WizardFormBinding.inflate(inflater, container, false);

        FontUtils.applyTypeface(binding.getRoot());

        // Tapping the title explains the two bias options in an HTML-formatted warning.
        binding.titleText.setOnClickListener(v -> AlertHelper.showWarningMessage(getContext(), "Activity Selection Preference", "This option will ensure that the selected activities are based on either (1) distance from previous activity, or (2) activity rating." + "<br><br>" + 
                "<b>Closest Distance</b><br>The chosen activities are based on distance between activities. If you hate long distance travelling, then this option might be good for you." + "<br><br>" + 
                "<b>Rating</b><br>The chosen activities are based on rating. This is a good option for you if you are ready to travel a bit farther for the top places around your location of stay."));

        binding.stepIndicator.setCurrentStepPosition(4);

        binding.categorySpinner.setItems(Arrays.asList("Best Rating", "Closest Distance"));
        binding.categorySpinner.setSelectedIndex(PrefsUtils.getActivityBiasIndex());
        // Each selection is persisted immediately as its position, so this step has no separate
        // save.
        binding.categorySpinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view, position, id, item) -> PrefsUtils.setActivityBiasIndex(position));

        binding.nextButton.setTag(new Pair<>(9, 0));
        binding.nextButton.setOnClickListener(v -> {
            Pair<Integer, Integer> startTime = (Pair<Integer, Integer>)v.getTag();
            new TimePickerDialog(getContext(), (view, hourOfDay, minuteOfHour) -> {
                // Accepts only hours 6 to 10 (6:00 to 10:59), and stores the new time only while
                // checkBoxes is checked; otherwise an in-range pick is not stored.
                if (hourOfDay >= 6 && hourOfDay <= 10) {
                    if (binding.checkBoxes.isChecked()) {
                        Pair<Integer, Integer> breakfastTime = (Pair<Integer, Integer>)binding.cancelButton.getTag();
                        // With breakfast enabled, the start must pass isOneHourApart against the
                        // breakfast tag; with the defaults, the pair checked is 9:00 against 7:30.
                        if (!binding.secondCheckBox.isChecked() || PlanYourTripBaseFragment.isOneHourApart(hourOfDay, minuteOfHour, breakfastTime.first, breakfastTime.second)) {
                            binding.nextButton.setTag(new Pair<>(hourOfDay, minuteOfHour));
                            binding.nextButton.setText("Start Day Trip:\n" + TimeFormatter.formatClockTime(hourOfDay, minuteOfHour));
                        } else {
                            AlertHelper.showMessage(getContext(), "Day Trip Time", "Day Trip time is incorrect. Day Trip time should start at least one hour after breakfast time.");
                            // Reopens the picker, seeded from the unchanged tag, so the user
                            // retries until the time passes or they cancel.
                            binding.nextButton.performClick();
                        }
                    }
                } else {
                    AlertHelper.showMessage(getContext(),"Incorrect Time","Please insert start day trip time between 6.00am - 10.59am.");
                }
            }, startTime.first, startTime.second, false).show();
        });

        binding.backButton.setTag(new Pair<>(21, 0));
        binding.backButton.setOnClickListener(v -> {
            Pair<Integer, Integer> endTime = (Pair<Integer, Integer>)v.getTag();
            new TimePickerDialog(getContext(), (view, hourOfDay, minuteOfHour) -> {
                // The window wraps past midnight: 17:00 to 23:59 and 0:00 to 3:59 pass, so hour 22
                // is accepted while 4 or 12 are rejected.
                if (hourOfDay >= 17 || hourOfDay <= 3) {
                    binding.backButton.setTag(new Pair<>(hourOfDay, minuteOfHour));
                    binding.backButton.setText("End Day Trip:\n" + TimeFormatter.formatClockTime(hourOfDay, minuteOfHour));
                } else {
                    AlertHelper.showMessage(getContext(),"Incorrect Time","Please insert end day trip time between 5.00pm - 3.59am (of next day).");
                }
            }, endTime.first, endTime.second, false).show();
        });

        binding.cancelButton.setTag(new Pair<>(7, 30));
        binding.cancelButton.setOnClickListener(v -> {
            Pair<Integer, Integer> breakfastTime = (Pair<Integer, Integer>) v.getTag();
            new TimePickerDialog(getContext(), (view, hourOfDay, minuteOfHour) -> {
                Pair<Integer, Integer> startTime = (Pair<Integer, Integer>)binding.nextButton.getTag();
                // Makes the same isOneHourApart call as the start picker, start first and
                // breakfast second, so both pickers enforce one rule from either side.
                if (PlanYourTripBaseFragment.isOneHourApart(startTime.first, startTime.second, hourOfDay, minuteOfHour)) {
                    binding.cancelButton.setTag(new Pair<>(hourOfDay, minuteOfHour));
                    binding.cancelButton.setText("Start Breakfast:\n" + TimeFormatter.formatClockTime(hourOfDay, minuteOfHour));
                } else {
                    // The picker reopens before the message is shown, seeded from the previous
                    // breakfast time.
                    binding.cancelButton.performClick();
                    AlertHelper.showMessage(getContext(), "Breakfast Time", "Breakfast time is not correct. Breakfast time should start at least one hour before day trip start time.");
                }
            }, breakfastTime.first, breakfastTime.second, false).show();
        });

        // Starts hidden so the day-trip buttons appear only after checkBoxes is ticked.
        binding.layoutButtons.setVisibility(View.GONE);

        binding.checkBoxes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            binding.layoutButtons.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });

        binding.secondCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The breakfast checkbox only toggles messageText here.
            binding.messageText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });

        return binding.getRoot();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void onDismiss() {
        // Re-reads the stored bias index when a dialog closes, so the spinner and the preference
        // agree.
        binding.categorySpinner.setSelectedIndex(PrefsUtils.getActivityBiasIndex());
    }

    /**
     * Reads thirdCheckBox directly; no listener in this fragment reacts to it.
     */
    public boolean isFlightSelected() {
        return binding.thirdCheckBox.isChecked();
    }
}
