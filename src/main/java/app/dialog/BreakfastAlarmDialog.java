/*
 * Lets the user pick a breakfast clock time for a trip, choose how many minutes before it an alarm
 * rings and whether it repeats daily, and pick the alarm sound. newInstance copies the trip
 * settings into the fragment arguments. onCreateView turns those arguments into the starting state
 * of the checkboxes, the time button and the slider. The save button hands the result to the
 * BreakfastAlarmListener. The chosen breakfast time lives only in the resetButton tag as an
 * hour/minute Pair, which the time picker writes and updateAlarmText and the save handler read. In
 * both the incoming and outgoing settings, -1 stands for an unset hour or an unset alarm offset.
 */
package app.dialog;

import app.itinerary.ItineraryBuilder;

import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.TimeFormatter;

import app.travel.PrefsUtils;

import app.ui.binding.FilterOptionsBinding;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.slider.Slider;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import org.joda.time.DateTime;

/**
 * Dialog to set the breakfast time of a trip and the alarm before it
 */
public class BreakfastAlarmDialog extends DialogFragment {

    /**
     * Set while the vibration checkbox is unchecked from code, so its own change listener returns
     * at once instead of treating that change as a user tap.
     */
    private boolean updatingSwitch = false;
    private FilterOptionsBinding binding;
    /**
     * Set only by newInstance; the save handler checks it for null before calling it.
     */
    private BreakfastAlarmListener listener;

    /**
     * @param listener Receives the breakfast time and alarm settings chosen by the user
     */
    public static BreakfastAlarmDialog newInstance(String cityName, ItineraryBuilder.Trip.TripSettings tripSettings, final BreakfastAlarmListener listener) {
        final Bundle args = new Bundle();
        final BreakfastAlarmDialog dialog = new BreakfastAlarmDialog();

        // Each TripSettings value goes under its own key, and onCreateView reads back the same
        // keys, so renaming a key here must be matched there.
        args.putString("tripTitle", cityName);
        args.putInt("breakfastHour", tripSettings.breakfastHour);
        args.putInt("breakfastMinute", tripSettings.breakfastMinute);
        args.putInt("breakfastAlarmMinutesBefore", tripSettings.breakfastAlarmMinutesBefore);
        args.putBoolean("breakfastDailyAlarm", tripSettings.breakfastAlarmDaily);

        dialog.listener = listener;
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Shows the alarm offset in minutes and the day and clock time of the alarm. A value of -1,
     * or no breakfast time, leaves both texts unchanged.
     */
    private void updateAlarmText(int value) {
        if (value == -1) {
            return;
        }

        // Get the current breakfast time data
        Pair<Integer, Integer> clockTime = (Pair<Integer, Integer>) binding.resetButton.getTag();
        // The base time comes from the resetButton tag, which always holds an hour and minute
        // Pair; an hour of -1 (no breakfast time yet, as on a wizard trip) has nothing to count from.
        if (clockTime.first == -1) return;
        // Builds today's date at the breakfast time with zero seconds, then subtracts the offset;
        // when the offset crosses midnight the result rolls back into the previous day.
        DateTime time = new DateTime()
                .withTime(clockTime.first, clockTime.second, 0, 0)
                .minusMinutes(value);
        // Moves a time that has already passed to the next day, so the text names the next time
        // the alarm would ring. Example: breakfast 07:30, value 10 and a current time of 09:00
        // give 07:20 today, which is past, so the alarm reads 07:20 tomorrow.
        if (time.isBeforeNow()) {
            time = time.plusDays(1);
        }

        int hour = time.getHourOfDay();
        int minute = time.getMinuteOfHour();

        binding.subtitleText.setText(value + " mins before");

        // Any day that does not match TimeFormatter.currentDayOfMonth reads "tomorrow".
        String day = (TimeFormatter.currentDayOfMonth() == time.getDayOfMonth()) ? "today" : "tomorrow";
        // The everyday suffix follows the enableNotificationsCheckBox state, which is why that
        // checkbox's listener calls back into this method.
        binding.titleText.setText(Html.fromHtml("Breakfast alarm set for<br><u>" + day + "</u> at <b>" + TimeFormatter.formatClockTime(hour, minute) + "</b>" + (binding.enableNotificationsCheckBox.isChecked() ? " (everyday)" : ""), Html.FROM_HTML_MODE_COMPACT));
    }

    /**
     * Shows the subtitle and the slider options only while both enableSoundCheckBox and
     * enableVibrationCheckBox are checked, and hides them otherwise; the delayed transition
     * animates the change. Both checkbox listeners and the end of onCreateView call it, so the
     * panel keeps matching the boxes.
     */
    private void refreshAlarmViews() {
        TransitionManager.beginDelayedTransition(binding.getRoot());

        if (binding.enableSoundCheckBox.isChecked() && binding.enableVibrationCheckBox.isChecked()) {
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.optionsContainer.setVisibility(View.VISIBLE);
        }
        else {
            binding.subtitleText.setVisibility(View.GONE);
            binding.optionsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a bare, title-less dialog around an empty RelativeLayout; DialogFragment then
        // sets the view from onCreateView as this dialog's content.
        RelativeLayout wrapperLayout = new RelativeLayout(getActivity());
        wrapperLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FontUtils.applyTypeface(wrapperLayout);

        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(wrapperLayout);
        if (dialog.getWindow() != null) {

            // Sizing the window after setContentView keeps the dialog at full screen width, with
            // its height following the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FilterOptionsBinding.inflate(inflater, container, false);
        Bundle args = getArguments();

        binding.descriptionText.setText(args.getString("tripTitle", ""));

        // Setup the starting values
        int hour = args.getInt("breakfastHour");
        int minute = args.getInt("breakfastMinute");

        int minutesBefore = args.getInt("breakfastAlarmMinutesBefore");
        boolean dailyAlarm = args.getBoolean("breakfastDailyAlarm");
 
        // When the hour is -1, the button shows a prompt instead of a time; in both cases the text
        // is rendered as HTML with the value in bold.
        if (hour != -1) {
            String clockTime = TimeFormatter.formatClockTime(hour, minute);
            binding.resetButton.setText(Html.fromHtml("Start Breakfast:<br><b>" + clockTime + "</b>", Html.FROM_HTML_MODE_COMPACT));
        }
        else {
            String clockTime = "Click to set breakfast time";
            binding.resetButton.setText(Html.fromHtml("Start Breakfast:<br><b>" + clockTime + "</b>", Html.FROM_HTML_MODE_COMPACT));
        }
        // This tag is the only store of the chosen breakfast time. The picker, updateAlarmText,
        // the vibration listener and the save handler all read it back. It starts as (-1, minute)
        // when no time is set.
        binding.resetButton.setTag(new Pair<>(hour, minute));
        binding.resetButton.setOnClickListener(v -> {
            Pair<Integer, Integer> clockTime = (Pair<Integer, Integer>) v.getTag();
            // With no time set, the picker opens at 08:00 rather than at the -1 hour.
            if (clockTime.first == -1) {
                clockTime = new Pair<>(8, 0);
            }

            // Opens in 12-hour mode. On confirm, it replaces the tag, rewrites the button text and
            // refreshes the alarm text for the current slider value.
            TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), (view, hours, minutes) -> {
                binding.resetButton.setTag(new Pair<>(hours, minutes));
                binding.resetButton.setText(Html.fromHtml("Start Breakfast:<br><b>" + TimeFormatter.formatClockTime(hours, minutes) + "</b>", Html.FROM_HTML_MODE_COMPACT));
                updateAlarmText((int) binding.valueSlider.getValue());

            }, clockTime.first, clockTime.second, false);
            timePickerDialog.show();
        });
        // The time button is visible only when a breakfast time exists; after this, the
        // enableSoundCheckBox listener controls its visibility.
        binding.resetButton.setVisibility((hour == -1) ? View.GONE : View.VISIBLE);

        // Every slider change, whether from the user or from setValue further down, recomputes the
        // alarm text.
        binding.valueSlider.addOnChangeListener((Slider.OnChangeListener) (slider, value, fromUser) -> updateAlarmText((int) value));
        binding.valueSlider.setLabelFormatter(value -> (int) value + " Mins");
 
        // Setup the checkboxes
        binding.enableSoundCheckBox.setChecked(hour != -1);
        // The initial setChecked call runs before this listener is attached, so opening the dialog
        // does not fire it. Unchecking the box hides the time button and disables the vibration
        // box; the save handler then reports -1 for both hour and minute.
        binding.enableSoundCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            binding.resetButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            binding.enableVibrationCheckBox.setEnabled(isChecked);
            refreshAlarmViews();
        });

        // The vibration box starts checked only when both a breakfast time and an alarm offset
        // were saved, and it is enabled only while enableSoundCheckBox is checked.
        binding.enableVibrationCheckBox.setEnabled(binding.enableSoundCheckBox.isChecked());
        binding.enableVibrationCheckBox.setChecked((hour != -1 && minutesBefore != -1));
        binding.enableVibrationCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Ignore the change made below when unchecking the switch
            if (updatingSwitch) {
                return;
            }

            // If the user checks the box before any breakfast time is picked, it is unchecked
            // again and a snackbar tells them to set the time first.
            Pair<Integer, Integer> clockTime = (Pair<Integer, Integer>) binding.resetButton.getTag();
            if (clockTime.first == -1) {
                updatingSwitch = true;
                binding.enableVibrationCheckBox.setChecked(false);
                updatingSwitch = false;
                
                SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Set breakfast time first");
            }

            refreshAlarmViews();
        });

        // Set before its listener is attached so the initial state triggers no update; later
        // toggles redraw the text to add or remove the everyday suffix.
        binding.enableNotificationsCheckBox.setChecked(dailyAlarm);
        binding.enableNotificationsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateAlarmText((int) binding.valueSlider.getValue());
        });

        refreshAlarmViews();
        // A saved offset of -1 means no alarm, so the slider falls back to 10 minutes. The slider
        // is set last so that its change listener fills in the alarm text after every other view
        // is configured.
        if (minutesBefore != -1) {
            binding.valueSlider.setValue(minutesBefore);
        }
        else {
            binding.valueSlider.setValue(10);
        }
        
        // A picked sound is stored in PrefsUtils. A cancelled picker changes nothing. A null URI
        // means the silent choice, which only shows a message.
        final ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                final Uri pickedUri = result.getData().getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (pickedUri == null) {
                    SnackbarUtils.showSnackbarOnView(binding.getRoot(), "No alarm sound selected");
                }
                else {
                    PrefsUtils.setBreakfastAlarmSound(pickedUri);
                }
            }
        });

        binding.applyButton.setText(Html.fromHtml("Change Alarm Sound<br>From Notification Settings", Html.FROM_HTML_MODE_COMPACT));
        binding.applyButton.setOnClickListener(v -> {
            if (getContext() == null) {
                return;
            }

            // Opens the system ringtone picker limited to alarm sounds, with a default entry. It
            // preselects the stored sound, or the system default alarm when none is stored, and
            // the result arrives in the launcher above.
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Alarm Sound");
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (PrefsUtils.getBreakfastAlarmSound() == null) ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) : PrefsUtils.getBreakfastAlarmSound());
            launcher.launch(intent);
        });

        // Reads the time from the tag and the offset from the slider, replacing each with -1 when
        // its checkbox is off. Example: sound checked, tag (7, 30) and vibration unchecked give 7,
        // 30, -1 plus the daily flag.
        binding.saveButton.setOnClickListener(v -> {
            Pair<Integer, Integer> clockTime = (Pair<Integer, Integer>) binding.resetButton.getTag();
            int breakfastHour = binding.enableSoundCheckBox.isChecked() ? clockTime.first : -1;
            int breakfastMinute = binding.enableSoundCheckBox.isChecked() ? clockTime.second : -1;
            int breakfastMinutesBefore = binding.enableVibrationCheckBox.isChecked() ? (int) binding.valueSlider.getValue() : -1;

            if (listener != null) {
                listener.onAlarmSet(breakfastHour, breakfastMinute, breakfastMinutesBefore, binding.enableNotificationsCheckBox.isChecked());
            }
            dismiss();
        });

        binding.cancelButton.setOnClickListener(v -> dismiss());
        // Tapping valueText opens the system sound settings.
        binding.valueText.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS)));

        return binding.getRoot();
    }

    /** @see BreakfastAlarmDialog#newInstance(String, ItineraryBuilder.Trip.TripSettings, BreakfastAlarmDialog.BreakfastAlarmListener)  */
    public interface BreakfastAlarmListener {
        /**
         * Hour and minute are -1 when no breakfast time is chosen, and breakfastMinutesBefore is
         * -1 when no alarm is set.
         */
        void onAlarmSet(int breakfastHour, int breakfastMinute, int breakfastMinutesBefore, boolean notifyDaily);
    }
}
