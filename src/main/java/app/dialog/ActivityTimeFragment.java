/*
 * Shows an activity's start time and a duration chosen on two sliders, one for hours and one for
 * minutes, and reports the resulting start and end times through DurationListener. onCreateView
 * copies the start and end from the arguments into dateFrom and dateTo. After that, every change
 * from the time picker or from either slider rebuilds dateTo as dateFrom plus the sliders'
 * combined duration and refreshes the labels. The listener receives both values only when the
 * confirm button is pressed with a duration above zero.
 */
package app.dialog;

import app.util.TimeFormatter;
import app.util.AlertHelper;
import app.util.FontUtils;

import app.ui.binding.SliderPanelBinding;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class ActivityTimeFragment extends DialogFragment {
    private SliderPanelBinding binding;

    /**
     * Start and end of the activity in epoch milliseconds. onCreateView seeds both from the
     * arguments; afterwards each picker or slider change recomputes dateTo from dateFrom plus the
     * slider duration.
     */
    private long dateFrom;
    private long dateTo;

    private DurationListener listener;

    /**
     * The values travel in the arguments bundle and are read back in onCreateView. The listener is
     * assigned straight to the field and is not part of the bundle.
     */
    public static ActivityTimeFragment newInstance(String activityName, int dayNumber, long dateDay, long dateFrom, long dateTo, DurationListener listener) {

        Bundle args = new Bundle();
        args.putString("activityTitle", activityName);
        args.putInt("dayPlanNum", dayNumber);
        args.putLong("dayPlanDate", dateDay);
        args.putLong("activityTimeFrom", dateFrom);
        args.putLong("activityTimeTo", dateTo);

        ActivityTimeFragment fragment = new ActivityTimeFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Both labels are derived from the two fields. For example, dateFrom at 09:00 and dateTo at
     * 10:30 pass a difference of 5,400,000 ms to formatDurationLong and 10:30 as the end time.
     */
    private void updateDurationLabels() {
        this.binding.textView6.setText("At " + TimeFormatter.formatTime(dateFrom));
        this.binding.textView2.setText(TimeFormatter.formatDurationLong(dateTo - dateFrom) + " (till " + TimeFormatter.formatTime(dateTo) + ")");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Placeholder content for a title-less dialog; DialogFragment installs the view returned
        // by onCreateView as the dialog's content.
        var rootView = new RelativeLayout(getActivity());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FontUtils.applyTypeface(rootView);

        var dialog = new Dialog(this.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        // The window size is set after setContentView so the dialog spans the full width and wraps
        // its content height; this step is skipped when no window exists.
        if (dialog.getWindow() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }

        return dialog;
    }

    public interface DurationListener {
        void onDurationSet(long fromTime, long toTime);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = SliderPanelBinding.inflate(inflater, container, false);

        // getArguments() is dereferenced without a check, so the fragment must be created through
        // newInstance.
        Bundle args = this.getArguments();
        var activityTitle = args.getString("activityTitle");
        var dayPlanNumber = args.getInt("dayPlanNum");
        var dayplanDate = args.getLong("dayPlanDate");
        var activityFrom = args.getLong("activityTimeFrom");
        var activityTo = args.getLong("activityTimeTo");
        // Seeded before the listeners below are registered, because every one of them reads
        // dateFrom.
        this.dateFrom = activityFrom;
        this.dateTo = activityTo;

        this.binding.textView5.setText("Day Plan " + dayPlanNumber + ", " + TimeFormatter.formatAbbrevDate(dayplanDate));
        this.binding.textView1.setText(activityTitle);

        this.binding.button2.setOnClickListener(view -> {
            // open a time picker dialog
            Calendar calendar = Calendar.getInstance();
            // The picker opens at dateFrom's hour and minute. Because the same Calendar is reused,
            // the chosen time keeps dateFrom's day, seconds and milliseconds.
            calendar.setTimeInMillis(this.dateFrom);

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // The final argument false shows the picker in 12-hour mode.
            TimePickerDialog timePickerDialog = new TimePickerDialog(this.getContext(), (timePicker, selectedHour, selectedMinute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                calendar.set(Calendar.MINUTE, selectedMinute);
                this.dateFrom = calendar.getTimeInMillis();
                // The end is rebuilt from the sliders so the duration is kept when the start
                // moves. For example, sliders at 1 and 30 with 14:00 picked give dateTo at 15:30.
                long hrsL = TimeUnit.HOURS.toMillis((long) binding.slider1.getValue());
                long minsL = TimeUnit.MINUTES.toMillis((long) binding.slider2.getValue());
                long totalDur = hrsL + minsL;
                this.dateTo = this.dateFrom + totalDur;
                this.updateDurationLabels();
            }, hour, minute, false);

            timePickerDialog.show();
        });

        this.binding.button1.setOnClickListener(view -> {
            // Closes without calling the listener.
            this.dismiss();
        });

        this.binding.button3.setOnClickListener(view -> {
            // A duration of 0 h 0 min is rejected with a warning, and the dialog stays open.
            if (binding.slider1.getValue() == 0 && binding.slider2.getValue() == 0) {
                AlertHelper.showWarningOk(getContext(), "Warning", "Duration must be at least 1 minute");
                return;
            }
            // The listener is optional; the dialog is dismissed whether or not one was given.
            if (this.listener != null) {
                this.listener.onDurationSet(this.dateFrom, this.dateTo);
            }
            this.dismiss();
        });

        // Register slider listeners
        this.binding.slider1.addOnChangeListener((slider, value, fromUser) -> {
            // Each slider listener combines its own new value with the other slider's current
            // value, truncating both to whole units before converting to milliseconds.
            this.binding.textView3.setText((int) value + " Hours");
            long hrsL = TimeUnit.HOURS.toMillis((long) value);
            long minsL = TimeUnit.MINUTES.toMillis((long) this.binding.slider2.getValue());
            long totalDur = hrsL + minsL;
            this.dateTo = this.dateFrom + totalDur;
            this.updateDurationLabels();
        });

        this.binding.slider2.addOnChangeListener((slider, value, fromUser) -> {
            this.binding.textView4.setText((int) value + " Minutes");
            long hrsL = TimeUnit.HOURS.toMillis((long) this.binding.slider1.getValue());
            long minsL = TimeUnit.MINUTES.toMillis((long) value);
            long totalDur = hrsL + minsL;
            this.dateTo = this.dateFrom + totalDur;
            this.updateDurationLabels();
        });

        // Thumb labels show the whole-number value with a short unit, e.g. "2 Hrs".
        this.binding.slider1.setLabelFormatter(value -> (int) value + " Hrs");
        this.binding.slider2.setLabelFormatter(value -> (int) value + " Mins");

        // Splits the initial duration into whole hours and the remaining minutes. For example,
        // 5,400,000 ms gives 1 hour and 30 minutes; any leftover seconds are dropped.
        long normalizedDuration = activityTo - activityFrom;
        long totalHours = TimeUnit.MILLISECONDS.toHours(normalizedDuration);
        long totalMinutes = TimeUnit.MILLISECONDS.toMinutes(normalizedDuration - TimeUnit.HOURS.toMillis(totalHours));

        // The values are set after the change listeners are registered, so they fill the hour and
        // minute labels and recompute dateTo from the whole-minute duration.
        this.binding.slider1.setValue(totalHours);
        this.binding.slider2.setValue(totalMinutes);

        return this.binding.getRoot();
    }
}
