/*
 * Lets the user pick an insertion slot in one day plan: a position among the plan's activities,
 * moved with left and right arrows, plus one of two modes. newInstance flattens the DayPlan into
 * parallel lists of names, start times and end times in the arguments bundle. onCreate reads them
 * back into fields, and onCreateView builds the panel and its click handlers. The action button
 * reports the mode and the current beforeIndex to the listener and then dismisses.
 */
package app.dialog;

import app.itinerary.Itinerary;

import app.util.TimeFormatter;

import app.util.FontUtils;

import app.ui.binding.ButtonPanelBinding;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class InsertActivityDialog extends DialogFragment
{
    private ButtonPanelBinding binding;
    private OnSlotChosenListener listener;
    private int dayPlanNum;
    private long date;
    private ArrayList activityNames;
    /**
     * Slot being shown: an index into activityNames, or activityNames.size() to mean after the
     * last activity; the arrow handlers change this field in place.
     */
    private int beforeIndex;
    private long[] timesFrom;
    private long[] timesTo;
    /**
     * When true, onCreateView fires one right-arrow click so the panel starts one slot further
     * along.
     */
    private boolean after;

    public static InsertActivityDialog newInstance(Itinerary.DayPlan dayPlan, int beforeIndex, boolean after, OnSlotChosenListener listener) {
        InsertActivityDialog fragment = new InsertActivityDialog();
        Bundle args = new Bundle();
        ArrayList<String> list = new ArrayList<>();
        // Both arrays are sized by getActivityCount(). The loop fills them in iteration order, so
        // index i of the names list, timesFrom and timesTo all describe the same activity.
        long[] timesFrom = new long[dayPlan.getActivityCount()];
        long[] timesTo = new long[dayPlan.getActivityCount()];

        // Populate activities and times
        int i = 0;
        for (Itinerary.Activity2 activity : dayPlan) {
            list.add(activity.name);
            timesFrom[i] = activity.getStartTime();
            timesTo[i] = activity.getEndTime();
            i++;
        }

        // Put data into bundle
        args.putInt("dayPlanNum", dayPlan.getDayNumber());
        args.putLong("date", dayPlan.getDateMillis());
        args.putStringArrayList("activitiesList", list);
        args.putInt("beforeIndex", beforeIndex);
        args.putLongArray("timesFrom", timesFrom);
        args.putLongArray("timesTo", timesTo);
        args.putBoolean("after", after);
        fragment.setArguments(args);
        // The listener is set on the instance directly and is not put in the bundle, so only this
        // object carries it.
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a titleless dialog whose window is full width and wraps its height; the view from
        // onCreateView then becomes its content in place of this empty layout.
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FontUtils.applyTypeface(layout);
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);

        //Dialog properties
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies each value newInstance stored back into fields; later arrow clicks change
        // beforeIndex in the field, not in the bundle.
        if (getArguments() != null) {
            Bundle args = getArguments();
            dayPlanNum = args.getInt("dayPlanNum");
            date = args.getLong("date");
            activityNames = args.getStringArrayList("activitiesList");
            beforeIndex = args.getInt("beforeIndex");
            timesFrom = args.getLongArray("timesFrom");
            timesTo = args.getLongArray("timesTo");
            after = args.getBoolean("after");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = ButtonPanelBinding.inflate(inflater, container, false);

        //Set Generic Texts:
        binding.subtitleText.setText(Html.fromHtml("Day Plan "
                + dayPlanNum
                + " <small><i>"
                + TimeFormatter.formatAbbrevDate(date)
                + "</i></small>",
                Html.FROM_HTML_MODE_LEGACY));

        // With no activities the arrows get no handlers, and only placeholder texts are shown.
        if(!activityNames.isEmpty())
        {
            //Set Ordinal Text (label) according to choosen position
            if (beforeIndex == activityNames.size()) {
                binding.detailText.setText("Insert after:");
                binding.titleText.setText(beforeIndex + ". " + activityNames.get(beforeIndex - 1));
                binding.footerText.setText(TimeFormatter.formatTime(timesFrom[beforeIndex - 1])
                        + " - " + TimeFormatter.formatTime(timesTo[beforeIndex - 1]));
            }
            else {
                // Otherwise the title numbers the activity from 1, so beforeIndex 0 shows "1. "
                // plus the first name.
                binding.titleText.setText((beforeIndex + 1) + ". " + activityNames.get(beforeIndex));
                binding.footerText.setText(TimeFormatter.formatTime(timesFrom[beforeIndex])
                        + " - " + TimeFormatter.formatTime(timesTo[beforeIndex]));
            }

            // Listeners for left and right icons
            binding.leftIcon.setOnClickListener(v -> {
                // Stops at 0, but a click at 0 still redraws the first activity and sets the label
                // back to "Insert before:".
                if (beforeIndex > 0) {
                    beforeIndex--;
                }
                binding.titleText.setText((beforeIndex + 1) + ". " + activityNames.get(beforeIndex));
                binding.footerText.setText(TimeFormatter.formatTime(timesFrom[beforeIndex])
                        + " - " + TimeFormatter.formatTime(timesTo[beforeIndex]));
                binding.detailText.setText("Insert before:");
            });
            binding.rightIcon.setOnClickListener(v -> {
                // Lets beforeIndex go one past the last index, up to the size, and no further;
                // e.g. with 3 activities a click moves it from 2 to 3, and another click leaves it
                // at 3.
                if ((beforeIndex + 1) <= activityNames.size()) {
                    beforeIndex++;
                }
                // At the size there is no activity at that index, so the title and times keep
                // showing the last activity and only the label changes to "Insert after:".
                if (beforeIndex < activityNames.size()) {
                    binding.titleText.setText((beforeIndex + 1) + ". " + activityNames.get(beforeIndex));
                    binding.footerText.setText(TimeFormatter.formatTime(timesFrom[beforeIndex])
                            + " - " + TimeFormatter.formatTime(timesTo[beforeIndex]));
                } else {
                    binding.detailText.setText("Insert after:");
                }
            });
        }
        else
        {
            binding.titleText.setText("No activities found in this day plan");
            binding.footerText.setText("N/A");
        }

        // Runs after the arrow handlers are set. With no activities, rightIcon has no handler, so
        // this click does nothing.
        if(after) {
            binding.rightIcon.performClick();
        }

        // Setup buttons
        binding.secondaryButton.setOnClickListener(v -> {
            // Selecting either mode button enables the action button and deselects the other one,
            // so after the first choice exactly one stays selected; clicking the button that is
            // already selected changes nothing.
            if(binding.secondaryButton.isSelected()) {
                return;
            }
            binding.actionButton.setEnabled(true);
            binding.secondaryButton.setSelected(true);
            binding.tertiaryButton.setSelected(false);
        });
        binding.tertiaryButton.setOnClickListener(v -> {
            if(binding.tertiaryButton.isSelected()) {
                return;
            }
            binding.actionButton.setEnabled(true);
            binding.tertiaryButton.setSelected(true);
            binding.secondaryButton.setSelected(false);
        });
        binding.primaryButton.setOnClickListener(v -> {
            dismiss();
        });
        binding.actionButton.setOnClickListener(v -> {
            if (listener != null) {
                // Mode is 1 when the secondary button is selected and 2 otherwise; beforeIndex is
                // the arrow position at the moment of the click.
                listener.onSlotChosen(binding.secondaryButton.isSelected() ? 1 : 2, beforeIndex);
            }
            dismiss();
        });

        return binding.getRoot();
    }

    /**
     * Callback for the chosen slot: mode is 1 or 2, and index uses the same 0-to-size range as
     * beforeIndex.
     */
    public interface OnSlotChosenListener {
        void onSlotChosen(int mode, int index); //index is beforeIndex
    }
}
