/*
 * Shows a full-width dialog whose two sliders, hours and minutes, together set an activity's
 * duration for a day plan. newInstance packs the activity name, plan number and date into the
 * arguments bundle. onCreate reads them back, and onCreateView then uses them for the labels and
 * for a SpendingTimeScraper lookup. SummaryCallback writes that lookup's result into labelFive
 * through getBinding. Each slider's listener recomputes selectedDurationMillis from both sliders,
 * and negativeButton's handler passes it to the DurationPickerListener only when it is non-zero.
 */
package com.dramevio.travelace.dialogs;

import app.weather.climate.SpendingTimeScraper;

import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.TimeFormatter;

import app.ui.binding.SliderDialogBinding;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.concurrent.TimeUnit;

public class ActivityDurationDialog extends DialogFragment {

    /**
     * Set only by newInstance and kept in a plain field, not in the arguments bundle, so a dialog
     * recreated from its arguments alone has it null; the null check in the confirm handler covers
     * that case.
     */
    private DurationPickerListener durationListener;

    /**
     * Activity name/tag
     * */
    private String activityName;

    /**
     * Day plan's number
     * */
    private int dayPlanNum;

    /**
     * Default day plan's date
     * */
    private long dayPlanDate;

    /**
     * Assigned in onCreateView; SummaryCallback reads it through getBinding, so it is null before
     * then.
     */
    private SliderDialogBinding binding;

    /**
     * Sum of both sliders in milliseconds; stays 0 until a slider changes, and a value of 0 blocks
     * confirming.
     */
    private long selectedDurationMillis = 0;

    /**
     * Gives the summary callback access to the view binding.
     * */
    static SliderDialogBinding getBinding(ActivityDurationDialog dialog) {
        return dialog.binding;
    }

    /**
     * @param activityName is the activity's name/tag
     * @param dayPlanNum   is the day plan's number
     * @param dayPlanDate  is the default day plan's date
     * */
    public static ActivityDurationDialog newInstance(String activityName, int dayPlanNum, long dayPlanDate, DurationPickerListener durationListener) {

        ActivityDurationDialog dialog = new ActivityDurationDialog();

        // These keys must match the ones read back in onCreate.
        Bundle args = new Bundle();
        args.putString("activityName", activityName);
        args.putInt("dayPlanNum", dayPlanNum);
        args.putLong("dayPlanDate", dayPlanDate);
        dialog.setArguments(args);

        dialog.durationListener = durationListener;

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty RelativeLayout is only a placeholder; DialogFragment later sets the view
        // returned by onCreateView as the dialog's content.
        ViewGroup view = new RelativeLayout(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FontUtils.applyTypeface(view);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults: a null name, and 0 for both plan
        // number and date.
        if (getArguments() != null) {
            Bundle args = getArguments();
            activityName = args.getString("activityName");
            dayPlanNum = args.getInt("dayPlanNum");
            dayPlanDate = args.getLong("dayPlanDate");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = SliderDialogBinding.inflateWithParent(inflater, container, false);

        // The lookup starts before the labels are set; the callback posts its update to labelFive,
        // so it applies whenever the result arrives.
        SpendingTimeScraper.scrape(activityName, new SummaryCallback(this));
        binding.labelTwo.setText(Html.fromHtml("Day Plan " + dayPlanNum + " <small><i>"
                + TimeFormatter.formatAbbrevDate(dayPlanDate) + "</i></small>", Html.FROM_HTML_MODE_LEGACY));
        binding.labelFour.setText(activityName);

        binding.slider.addOnChangeListener((slider, value, fromUser) -> {
            binding.labelOne.setText((int) value + " Hours");

            // Reads the other slider's current value so either slider alone yields the full total;
            // e.g. 2 hours and 30 minutes give 7,200,000 + 1,800,000 = 9,000,000 ms.
            selectedDurationMillis = TimeUnit.HOURS.toMillis((long) value) + TimeUnit.MINUTES.toMillis((long) binding.secondSlider.getValue());
            binding.labelSix.setText(TimeFormatter.formatDurationLong(selectedDurationMillis));
        });

        binding.secondSlider.addOnChangeListener((slider, value, fromUser) -> {
            binding.labelThree.setText((int) value + " Minutes");

            selectedDurationMillis = TimeUnit.HOURS.toMillis((long) binding.slider.getValue()) + TimeUnit.MINUTES.toMillis((long) value);
            binding.labelSix.setText(TimeFormatter.formatDurationLong(selectedDurationMillis));
        });

        binding.slider.setLabelFormatter(value -> (int) value + " Hrs");
        binding.secondSlider.setLabelFormatter(value -> (int) value + " Mins");

        binding.negativeButton.setOnClickListener((view) -> {
            // A zero total, e.g. both sliders left at 0, keeps the dialog open with a snackbar
            // instead of reporting an empty duration.
            if (selectedDurationMillis == 0) {
                SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Please set activity's duration by using the sliders");
            } else {
                if (durationListener != null) durationListener.onDurationPicked(selectedDurationMillis);
                this.dismiss();
            }
        });

        // Dismisses without calling the listener.
        binding.positiveButton.setOnClickListener((view) -> this.dismiss());

        return binding.getRoot();
    }

    public interface DurationPickerListener {
        void onDurationPicked(long selectedDuration);
    }
}
