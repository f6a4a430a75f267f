/*
 * Lets the user edit an activity's time window on a day plan: a start time chosen with a
 * TimePickerDialog, and a duration set with hour and minute sliders. On Save, the new start and
 * end in milliseconds go to a listener. startTimeMillis and endTimeMillis are the shared state.
 * Every change, from the picker or from either slider, recomputes the end as the start plus the
 * sliders' current duration and refreshes the labels through updateTimeLabels. onCreateView reads
 * the initial window from the arguments and wires the controls. Only after the slider listeners
 * are attached does it set the sliders from the window's length.
 */
package com.dramevio.travelace.dialogs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import app.util.TimeFormatter;
import app.util.FontUtils;
import app.util.GroupUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class TimeEditorDialog extends DialogFragment
{
    /**
     * Start of the window in epoch milliseconds; it changes only through the time picker.
     */
    private long startTimeMillis;
    /**
     * End of the window; after any control changes, it is rebuilt as the start plus the duration
     * from the sliders.
     */
    private long endTimeMillis;

    @BindView(R.id.tvTimeEditorSubtitle)
    TextView tvTimeEditorSubtitle;
    @BindView(R.id.tvActivityName)
    TextView tvActivityName;
    @BindView(R.id.tvTimeWindow)
    TextView tvTimeWindow;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.tvHours)
    TextView tvHours;
    @BindView(R.id.tvMinutes)
    TextView tvMinutes;
    @BindView(R.id.dsbDurationHours)
    DiscreteSeekBar dsbDurationHours;
    @BindView(R.id.dsbDurationMinutes)
    DiscreteSeekBar dsbDurationMinutes;
    @BindView(R.id.btnChangeStartTime)
    Button btnChangeStartTime;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * Set only through newInstance; when it is null, Save just closes the dialog.
     */
    private TimeWindowListener timeWindowListener;

    public interface TimeWindowListener
    {
        void onTimeWindowChanged(long startTimeMillis, long endTimeMillis);
    }

    /**
     * The Calendar was built from the old start, so only the hour and minute change: the date,
     * seconds and milliseconds of the old start are kept, and the window stays on the same day.
     */
    private void onStartTimePicked(Calendar startTimeDate, TimePicker tp, int h, int m)
    {
        startTimeDate.set(Calendar.HOUR_OF_DAY, h);
        startTimeDate.set(Calendar.MINUTE, m);
        startTimeMillis = startTimeDate.getTimeInMillis();

        // Here the minutes slider's position is used directly as minutes, so 1 hour and 30 gives
        // 3,600,000 + 1,800,000 = 5,400,000 ms. The end moves with the start and the duration
        // stays the same.
        long durationMillis = TimeUnit.HOURS.toMillis(dsbDurationHours.getProgress()) + TimeUnit.MINUTES.toMillis(dsbDurationMinutes.getProgress());
        endTimeMillis = startTimeMillis + durationMillis;

        updateTimeLabels();
    }

    private void onChangeStartTimeClick(View v)
    {
        // The picker opens at the current start's hour and minute in the device's default time
        // zone, and in 12-hour mode because of the false argument.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(startTimeMillis);

        int h = selectedDate.get(Calendar.HOUR_OF_DAY);
        int m = selectedDate.get(Calendar.MINUTE);
        TimePickerDialog picker =
                new TimePickerDialog(getContext() ,
                        (tp, hOfDay, mOfHour) -> onStartTimePicked(selectedDate, tp, hOfDay, mOfHour),
                        h,
                        m,
                        false);
        picker.show();
    }

    private void onCancelClick(View v)
    {
        dismiss();
    }

    /**
     * Reports the window as it stands now; if no control was touched, this is the original from/to
     * pair.
     */
    private void onSaveClick(View v)
    {
        if (timeWindowListener != null) timeWindowListener.onTimeWindowChanged(startTimeMillis, endTimeMillis);
        dismiss();
    }

    /**
     * The title, day and original window go into the arguments, under the keys onCreateView reads;
     * the listener goes into a field.
     */
    public static TimeEditorDialog newInstance(String tripActivityName, int dayNum, long dayDate, long fromMillis, long toMillis, TimeWindowListener timeWindowListener)
    {
        Bundle args = new Bundle();
        args.putString("activityTitle", tripActivityName);
        args.putInt("dayPlanNum", dayNum);
        args.putLong("dayPlanDate", dayDate);
        args.putLong("activityTimeFrom", fromMillis);
        args.putLong("activityTimeTo", toMillis);

        TimeEditorDialog f = new TimeEditorDialog();
        f.setArguments(args);
        f.timeWindowListener = timeWindowListener;
        return f;
    }

    /**
     * For a start of 09:00 and an end of 10:30, the window label shows the start time, and the
     * duration label shows 5,400,000 ms formatted by TimeFormatter followed by "till" and the end
     * time.
     */
    private void updateTimeLabels()
    {
        tvTimeWindow.setText("At "+TimeFormatter.formatTime(startTimeMillis));
        tvDuration.setText(TimeFormatter.formatDuration(endTimeMillis - startTimeMillis)+" (till "+ TimeFormatter.formatTime(endTimeMillis)+")");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_time_editor_dialog, container, false);
        ButterKnife.bind(this, view);
        FontUtils.applyTypeface(view);

        // getArguments is not null-checked, so the dialog must be created through newInstance.
        Bundle args = getArguments();
        String activityTitle = args.getString("activityTitle");
        int dayNum = args.getInt("dayPlanNum");
        long dayDate = args.getLong("dayPlanDate");
        startTimeMillis = args.getLong("activityTimeFrom");
        endTimeMillis = args.getLong("activityTimeTo");

        tvTimeEditorSubtitle.setText("Day Plan "+dayNum+", "+TimeFormatter.formatAbbrevDate(dayDate));
        tvActivityName.setText(activityTitle);

        btnChangeStartTime.setOnClickListener(tv -> onChangeStartTimeClick(tv));
        btnCancel.setOnClickListener(v -> onCancelClick(v));
        btnSave.setOnClickListener(v -> onSaveClick(v));

        dsbDurationHours.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {


                tvHours.setText(progress+" Hours");

                // Reads the minutes slider's current position so that either slider yields the
                // full duration; the start is left untouched.
                long durationMillis = TimeUnit.HOURS.toMillis(progress) + TimeUnit.MINUTES.toMillis(dsbDurationMinutes.getProgress());
                endTimeMillis = startTimeMillis + durationMillis;
                updateTimeLabels();
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        dsbDurationMinutes.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {


                tvMinutes.setText((progress)+" Minutes");

                long durationMillis = TimeUnit.HOURS.toMillis(dsbDurationHours.getProgress()) + TimeUnit.MINUTES.toMillis(progress);
                endTimeMillis = startTimeMillis + durationMillis;
                updateTimeLabels();
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        // Splits the initial window into whole hours and leftover minutes, so 9:00 to 11:45 gives
        // 2 hours and 45 minutes; any seconds below a minute are dropped.
        long durationMillis = endTimeMillis - startTimeMillis;
        long durationHour = TimeUnit.MILLISECONDS.toHours(durationMillis);
        long durationMinute = TimeUnit.MILLISECONDS.toMinutes(durationMillis - TimeUnit.HOURS.toMillis(durationHour));

        // These calls come after the listeners are attached, so any progress callback they trigger
        // recomputes the end from the truncated hours and minutes.
        dsbDurationHours.setProgress((int)durationHour);
        dsbDurationMinutes.setProgress((int)durationMinute);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Placeholder content for the title-less Dialog; the layout from onCreateView replaces it.
        ViewGroup parent = new RelativeLayout(getActivity());
        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FontUtils.applyTypeface(parent);

        Dialog result = new Dialog(getActivity());
        //Remove the title bar
        result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Inject our layout
        result.setContentView(parent);

        //Change size
        if (result.getWindow() != null)
            result.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return result;
    }

}
