/*
 * Edits a trip's breakfast start time and its alarm in a dialog, then reports the result to a
 * BreakfastSaveListener. newInstance copies the saved settings into arguments and keeps the
 * listener. onCreateView stores the start time as an (hour, minute) Pair in the start-time
 * button's tag, which the handlers read, with an hour of -1 meaning "not set". The checkboxes
 * control which sections show and whether the alarm can be turned on, and the seek bar picks the
 * lead time in 15-minute steps. updateAlarmText recomputes when the alarm next fires, and onSave
 * turns unchecked options into -1 before calling the listener.
 */
package com.dramevio.travelace.dialogs;

import app.travel.PrefsUtils;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import model.PlanData;

import app.util.TimeFormatter;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.joda.time.DateTime;

public class BreakfastEditorDialog extends DialogFragment {

    /**
     * Root of the inflated layout, used for snackbars and as the scene for visibility transitions.
     */
    private ViewGroup rootView;

    @BindView(R.id.tvSubtitle)
    TextView tvSubtitle;
    @BindView(R.id.tvMinutesBefore)
    TextView tvMinutesBefore;
    @BindView(R.id.tvBreakfastAlarmTime)
    TextView tvBreakfastAlarmTime;
    @BindView(R.id.tvNotificationVolume)
    TextView tvNotificationVolume;
    @BindView(R.id.cbBreakfast)
    CheckBox cbBreakfast;
    @BindView(R.id.ll_breakfastAlarm)
    LinearLayout ll_breakfastAlarm;
    @BindView(R.id.cbBreakfastAlarm)
    CheckBox cbBreakfastAlarm;
    @BindView(R.id.cbBreakfastDailyAlarm)
    CheckBox cbBreakfastDailyAlarm;
    @BindView(R.id.btnBreakfastStartTime)
    Button btnBreakfastStartTime;
    @BindView(R.id.dsbBreakfastAlarmMinutesBefore)
    DiscreteSeekBar dsbBreakfastAlarmMinutesBefore;
    @BindView(R.id.btnAlarmSound)
    Button btnAlarmSound;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * Set only through newInstance; onSave calls it directly.
     */
    private BreakfastSaveListener listener;
    /**
     * True while onAlarmToggled unchecks the alarm box itself, so the listener call caused by that
     * change returns early.
     */
    private boolean updatingAlarm = false;

    public interface BreakfastSaveListener {
        /**
         * Hour and minute are -1 when breakfast is off, and minutes-before is -1 when the alarm is
         * off. isDaily is the daily checkbox state.
         */
        void onSave(int breakfastHour, int breakfastMinute, int breakfastMinutesBefore, boolean isDaily);
    }

    private void onBreakfastTimePicked(TimePicker view, int hourOfDay, int minute) {
        Pair<Integer, Integer> hourMinute = new Pair<>(hourOfDay, minute);
        // The tag is the shared store of the chosen time; onSave, onAlarmToggled and
        // updateAlarmText all read it from here.
        btnBreakfastStartTime.setTag(hourMinute);
        btnBreakfastStartTime.setText(Html.fromHtml("Start Breakfast:<br>" +
                "<b>" + TimeFormatter.formatClockTime(hourOfDay, minute) + "</b>"));
        // Progress counts 15-minute steps, so progress 2 refreshes the label for 30 minutes
        // before.
        updateAlarmText(dsbBreakfastAlarmMinutesBefore.getProgress() * 15);
    }

    private void showBreakfastTimePicker(View v) {
        Pair<Integer, Integer> hourMinute = (Pair<Integer, Integer>) v.getTag();

        // With no time set yet (hour -1), the picker opens at 08:00.
        if (hourMinute.first == -1)
            hourMinute = new Pair<>(8, 0);

        // false selects 12-hour mode.
        new TimePickerDialog(getContext(), (view, hourOfDay, minute) -> onBreakfastTimePicked(view, hourOfDay, minute), hourMinute.first,
                hourMinute.second, false).show();
    }

    private void onBreakfastToggled(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking breakfast hides the start-time button and disables the alarm box but keeps
        // its checked state. updateVisibility then hides the alarm section, because it needs both
        // boxes checked.
        btnBreakfastStartTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        cbBreakfastAlarm.setEnabled(isChecked);
        updateVisibility();
    }

    private void onAlarmToggled(CompoundButton compoundButton, boolean isChecked) {
        if (updatingAlarm)
            return;

        Pair<Integer, Integer> breakfastTime = (Pair<Integer, Integer>) btnBreakfastStartTime.getTag();
        // An alarm needs a start time, so with hour -1 the box is unchecked again and a snackbar
        // says why.
        if (breakfastTime.first == -1) {
            updatingAlarm = true;
            cbBreakfastAlarm.setChecked(false);
            updatingAlarm = false;
            SnackbarUtils.showSnackbarOnView(rootView, "Set breakfast time first");
        }

        updateVisibility();
    }

    private void onDailyAlarmToggled(CompoundButton compoundButton, boolean isChecked) {
        // Re-renders the label so the "(everyday)" suffix matches the new state.
        updateAlarmText(dsbBreakfastAlarmMinutesBefore.getProgress() * 15);
    }

    private void pickAlarmSound(View v) {
        // Before Android O, the ringtone picker chooses the sound and stores it in
        // PrefsUtils. From O on, the user is sent to the system settings of channel
        // "ta_channel_8" instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Breakfast Alarm");
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, PrefsUtils.getBreakfastAlarmSound() == null
                    ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) : PrefsUtils.getBreakfastAlarmSound());
            // Request code 1000 sends the picked sound to onActivityResult.
            startActivityForResult(intent, 1000);
        } else {
            if (getContext() == null)
                return;
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, "ta_channel_8");
            startActivity(intent);
        }
    }

    private void onSave(View v) {
        Pair<Integer, Integer> breakfastTime = (Pair<Integer, Integer>) btnBreakfastStartTime.getTag();
        // Unchecked options become -1. For example, breakfast checked at 07:30 with the alarm off
        // sends 7, 30 and -1; the daily flag is sent as it stands.
        int breakfastHour = cbBreakfast.isChecked() ? breakfastTime.first : -1;
        int breakfastMinutes = cbBreakfast.isChecked() ? breakfastTime.second : -1;
        // Progress times 15 gives minutes, so progress 3 sends 45.
        int breakfastMinutesBefore = cbBreakfastAlarm.isChecked() ? dsbBreakfastAlarmMinutesBefore.getProgress() * 15 : -1;

        listener.onSave(breakfastHour, breakfastMinutes, breakfastMinutesBefore,
                cbBreakfastDailyAlarm.isChecked());
        dismiss();
    }

    private void onCancel(View v) {
        dismiss();
    }

    private void openSoundSettings(View v) {
        Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
        // Request code 0 is not handled in onActivityResult, so coming back from settings changes
        // nothing here.
        startActivityForResult(intent, 0);
    }

    public static BreakfastEditorDialog newInstance(String tripTitle, PlanData.Breakfast.BreakfastSettings breakfast, BreakfastSaveListener listener) {
        Bundle args = new Bundle();
        BreakfastEditorDialog fragment = new BreakfastEditorDialog();
        args.putString("tripTitle", tripTitle);
        args.putInt("breakfastHour", breakfast.breakfastHour);
        args.putInt("breakfastMinute", breakfast.breakfastMinute);
        args.putInt("breakfastAlarmMinutesBefore", breakfast.alarmMinutesBefore);
        args.putBoolean("breakfastDailyAlarm", breakfast.dailyAlarm);
        // The listener is kept in a field, not in the arguments bundle.
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    private void updateAlarmText(int minutesBefore) {
        // -1 means there is no lead time, so the label is left unchanged.
        if (minutesBefore == -1)
            return;

        Pair<Integer, Integer> breakfastTime = (Pair<Integer, Integer>) btnBreakfastStartTime.getTag();
        // An hour of -1 (no breakfast time yet) has nothing to count from, so the label is left
        // unchanged.
        if (breakfastTime.first == -1)
            return;
        // Example: with breakfast at 08:00 and 30 minutes before, the alarm is today at 07:30. If
        // 07:30 has already passed, a day is added and the label says tomorrow.
        DateTime alarm = new DateTime().withTime(breakfastTime.first, breakfastTime.second, 0, 0);
        alarm = alarm.minusMinutes(minutesBefore);
        if (alarm.isBeforeNow()) {
            alarm = alarm.plusDays(1);
        }

        int alarmAtHour = alarm.getHourOfDay();
        int alarmAtMinute = alarm.getMinuteOfHour();

        tvMinutesBefore.setText(minutesBefore + " mins before");
        // Compares the alarm's day of month with today's to choose "today" or "tomorrow".
        String alarmDay = TimeFormatter.currentDayOfMonth() == alarm.getDayOfMonth() ? "today" : "tomorrow";
        tvBreakfastAlarmTime.setText(Html.fromHtml("Breakfast alarm set for<br><u>" + alarmDay + "</u> at <b>" +
                TimeFormatter.formatClockTime(alarmAtHour, alarmAtMinute) + "</b>" + (cbBreakfastDailyAlarm.isChecked() ? " (everyday)" : "")));
    }

    private void updateVisibility() {
        // Animates the visibility changes that follow within rootView.
        TransitionManager.beginDelayedTransition(rootView);
        // The minutes label and the alarm section show only when both breakfast and the alarm are
        // checked.
        if (cbBreakfast.isChecked() && cbBreakfastAlarm.isChecked()) {
            tvMinutesBefore.setVisibility(View.VISIBLE);
            ll_breakfastAlarm.setVisibility(View.VISIBLE);
        } else {
            tvMinutesBefore.setVisibility(View.GONE);
            ll_breakfastAlarm.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the ringtone picker's result is handled. The picked URI is stored in PrefsUtils,
        // and the button title is then read back from there.
        if (requestCode == 1000 && data != null) {
            Uri sound = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            PrefsUtils.setBreakfastAlarmSound(sound);
            btnAlarmSound.setText(Html.fromHtml("Change Alarm Sound<br><b>" +
                    RingtoneManager.getRingtone(getContext(), PrefsUtils.getBreakfastAlarmSound()).getTitle(getContext()) + "</b>"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_breakfast_editor_dialog, container, false);
        ButterKnife.bind(this, rootView);
        FontUtils.applyTypeface(rootView);

        Bundle args = getArguments();

        // The keys read here match the ones newInstance writes.
        tvSubtitle.setText(args.getString("tripTitle", ""));

        int breakfastHour = args.getInt("breakfastHour");
        int breakfastMinute = args.getInt("breakfastMinute");
        int breakfastAlarmMinutesBefore = args.getInt("breakfastAlarmMinutesBefore");
        boolean breakfastDailyAlarm = args.getBoolean("breakfastDailyAlarm");

        // breakfast start time
        if (breakfastHour != -1)
            btnBreakfastStartTime.setText(Html.fromHtml("Start Breakfast:<br>" + "<b>" +
                    TimeFormatter.formatClockTime(breakfastHour, breakfastMinute) + "</b>"));
        else
            btnBreakfastStartTime.setText(Html.fromHtml("Start Breakfast:<br><b>Click to set breakfast time</b>"));
        // The tag holds the stored time even when the hour is -1, and the handlers rely on that -1
        // to detect an unset time.
        btnBreakfastStartTime.setTag(new Pair<>(breakfastHour, breakfastMinute));
        btnBreakfastStartTime.setOnClickListener(this::showBreakfastTimePicker);
        btnBreakfastStartTime.setVisibility(breakfastHour == -1 ? View.GONE : View.VISIBLE);

        // breakfast alarm
        dsbBreakfastAlarmMinutesBefore.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                return value * 15;
            }
        });
        dsbBreakfastAlarmMinutesBefore.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Each change recomputes the alarm label in minutes.
                updateAlarmText(value * 15);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        // Breakfast counts as on when a start hour was saved.
        cbBreakfast.setChecked(breakfastHour != -1);
        cbBreakfast.setOnCheckedChangeListener((compoundButton, isChecked) -> onBreakfastToggled(compoundButton, isChecked));

        // The alarm box can be used only while breakfast is on. It starts checked only when both a
        // start hour and a lead time were saved.
        cbBreakfastAlarm.setEnabled(cbBreakfast.isChecked());
        cbBreakfastAlarm.setChecked(breakfastHour != -1 && breakfastAlarmMinutesBefore != -1);
        // Each listener is attached after its box's initial setChecked, so restoring the state
        // does not run that box's handler.
        cbBreakfastAlarm.setOnCheckedChangeListener((compoundButton, isChecked) -> onAlarmToggled(compoundButton, isChecked));

        cbBreakfastDailyAlarm.setChecked(breakfastDailyAlarm);
        cbBreakfastDailyAlarm.setOnCheckedChangeListener((compoundButton, isChecked) -> onDailyAlarmToggled(compoundButton, isChecked));

        // Brings the sections in line with the restored checkboxes.
        updateVisibility();

        // alarm slider
        if (breakfastAlarmMinutesBefore != -1)
            dsbBreakfastAlarmMinutesBefore.setProgress(breakfastAlarmMinutesBefore / 15);
        else
            dsbBreakfastAlarmMinutesBefore.setProgress(1);

        // alarm sound
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // With no saved sound the label reads "Default Ringtone"; otherwise the title is
            // looked up from the stored URI.
            String alarmTitle = PrefsUtils.getBreakfastAlarmSound() == null ? "Default Ringtone" :
                    RingtoneManager.getRingtone(getContext(), PrefsUtils.getBreakfastAlarmSound()).getTitle(getContext());
            btnAlarmSound.setText(Html.fromHtml("Change Alarm Sound<br><b>" + alarmTitle + "</b>"));
        } else {
            btnAlarmSound.setText(Html.fromHtml("Change Alarm Sound<br>From Notification Settings"));
        }
        btnAlarmSound.setOnClickListener(this::pickAlarmSound);

        btnSave.setOnClickListener(this::onSave);
        btnCancel.setOnClickListener(this::onCancel);

        // The notification-volume text opens the system sound settings.
        tvNotificationVolume.setOnClickListener(this::openSoundSettings);

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built around an empty RelativeLayout, and DialogFragment then puts the
        // view from onCreateView into it.
        RelativeLayout rl = new RelativeLayout(getActivity());
        rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FontUtils.applyTypeface(rl);

        Dialog dialog = new Dialog(getActivity());
        // Removes the title bar, then makes the window full width with a height that wraps its
        // content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rl);
        if (dialog.getWindow() != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
