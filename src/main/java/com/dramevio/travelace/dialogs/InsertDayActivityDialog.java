/*
 * Lets the user pick where in a day plan a new activity goes and how it will be made, then reports
 * both to a listener. newInstance copies the plan's activity names and start and end times into
 * the arguments, onCreate reads them back into fields, and onCreateView shows the current
 * position. The arrows move beforeIndex between 0 and the activity count, where the count itself
 * is shown as "Insert after:". Selecting either option button enables Next, which passes the
 * option and beforeIndex to ActivityChoiceListener and closes the dialog.
 */
package com.dramevio.travelace.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import app.util.TimeFormatter;
import app.util.FontUtils;
import app.util.GroupUtils;

import java.util.ArrayList;

import model.TripPlan;

public class InsertDayActivityDialog extends DialogFragment {

    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvInsertLabel)
    TextView tvInsertLabel;
    @BindView(R.id.tvBeforeActivityName)
    TextView tvBeforeActivityName;
    @BindView(R.id.tvInsertDayActivitySubtitle)
    TextView tvInsertDayActivitySubtitle;
    @BindView(R.id.tvTimeWindow)
    TextView tvTimeWindow;
    @BindView(R.id.btnCustomBlankActivity)
    Button btnCustomBlankActivity;
    @BindView(R.id.btnFindActivitiesOnMap)
    Button btnFindActivitiesOnMap;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnNext)
    Button btnNext;

    private int dayPlanNum;
    private long date;
    private ArrayList<String> activityNames;
    private long[] timesFrom;
    private long[] timesTo;
    /**
     * Insertion position from 0 to activityNames.size(); the value equal to the size is the slot
     * after the last activity.
     */
    private int beforeIndex;
    /**
     * When true the view opens one step to the right, as if ivRight had been clicked.
     */
    private boolean after;

    /**
     * Kept only in this field, not in the arguments, so a fragment the system recreates has no
     * listener and Next just dismisses.
     */
    private ActivityChoiceListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_insert_day_activity_dialog, container, false);

        ButterKnife.bind(this, root);

        FontUtils.applyTypeface(root);

        tvInsertDayActivitySubtitle.setText(
                Html.fromHtml(
                        "Day Plan " + dayPlanNum
                        + " <small><i>" + TimeFormatter.formatAbbrevDate(date) + "</i></small>"));

        // With no activities the arrows get no listeners, so beforeIndex cannot move.
        if(activityNames.size() > 0) {
            // At the end slot the last activity is shown under "Insert after:"; e.g. with 3
            // activities and beforeIndex 3 it shows "3. " and the third name, with times from
            // index 2.
            if(beforeIndex == activityNames.size()) {
                this.tvInsertLabel.setText("Insert after:");
                tvBeforeActivityName.setText(
                        beforeIndex + ". " + activityNames.get(beforeIndex - 1));
                tvTimeWindow.setText(
                        TimeFormatter.formatTime(timesFrom[beforeIndex - 1])
                        + " - " + TimeFormatter.formatTime(timesTo[beforeIndex - 1])
                );
            }
            else {
                // Otherwise the activity at beforeIndex is shown one-based, e.g. index 0 as "1. ".
                tvBeforeActivityName.setText((beforeIndex + 1) + ". " + activityNames.get(beforeIndex));
                tvTimeWindow.setText(
                        TimeFormatter.formatTime(timesFrom[beforeIndex])
                                + " - " + TimeFormatter.formatTime(timesTo[beforeIndex])
                );
            }

            ivLeft.setOnClickListener(view -> onPreviousActivity(view));

            ivRight.setOnClickListener(view -> onNextActivity(view));
        }
        else {
            tvBeforeActivityName.setText("No activities found in this day plan");
            tvTimeWindow.setText("N/A");
        }

        // With activities this runs onNextActivity, e.g. beforeIndex 2 of 3 moves to 3 and the
        // label becomes "Insert after:"; with an empty list ivRight has no listener and nothing
        // changes.
        if(after)
            ivRight.performClick();

        btnCustomBlankActivity.setOnClickListener(view -> onCustomBlankSelected(view));

        btnFindActivitiesOnMap.setOnClickListener(view -> onFindOnMapSelected(view));

        btnCancel.setOnClickListener(view -> onCancelClicked(view));

        btnNext.setOnClickListener(view -> onNextClicked(view));

        return root;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FontUtils.applyTypeface(root);

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if(dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return dialog;
    }

    /**
     * Stops at 0; from the end slot one step back shows the last activity again, now under "Insert
     * before:".
     */
    private void onPreviousActivity(View view) {
        if(beforeIndex > 0)
            beforeIndex--;

        tvBeforeActivityName.setText((beforeIndex + 1) + ". " + activityNames.get(beforeIndex));
        tvTimeWindow.setText(
                TimeFormatter.formatTime(timesFrom[beforeIndex])
                        + " - " + TimeFormatter.formatTime(timesTo[beforeIndex])
        );
        tvInsertLabel.setText("Insert before:");
    }

    /**
     * Advances up to activityNames.size(); on reaching that end slot only the label changes, so
     * the last activity stays on screen.
     */
    private void onNextActivity(View view) {
        if(beforeIndex + 1 <= activityNames.size())
            beforeIndex++;
        if(beforeIndex < activityNames.size()) {
            tvBeforeActivityName.setText((beforeIndex + 1) + ". " + activityNames.get(beforeIndex));
            tvTimeWindow.setText(
                    TimeFormatter.formatTime(timesFrom[beforeIndex])
                            + " - " + TimeFormatter.formatTime(timesTo[beforeIndex])
            );
        }
        else {
            this.tvInsertLabel.setText("Insert after:");
        }
    }

    /**
     * The two option buttons work as a pair: selecting one clears the other and enables Next, and
     * tapping the selected one again does nothing.
     */
    private void onCustomBlankSelected(View view) {
        if(btnCustomBlankActivity.isSelected())
            return;

        btnNext.setEnabled(true);
        btnCustomBlankActivity.setSelected(true);
        btnFindActivitiesOnMap.setSelected(false);
    }

    private void onFindOnMapSelected(View view) {
        if(btnFindActivitiesOnMap.isSelected())
            return;

        btnNext.setEnabled(true);
        btnFindActivitiesOnMap.setSelected(true);
        btnCustomBlankActivity.setSelected(false);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Choice 1 when the custom blank button is selected, otherwise 2; the listener is called
     * before dismiss.
     */
    private void onNextClicked(View view) {
        if(listener != null)
            listener.onActivityChosen(
                    btnCustomBlankActivity.isSelected() ? 1 : 2,
                    beforeIndex
            );
        dismiss();
    }

    /**
     * Both arrays are sized by getActivityCount() and filled in iteration order, so iterating the
     * plan must yield exactly that many activities.
     */
    public static InsertDayActivityDialog newInstance(TripPlan.DayPlan dayPlan, int beforeIndex, boolean _after,
                                                      ActivityChoiceListener _listener) {
        InsertDayActivityDialog dialog = new InsertDayActivityDialog();
        ArrayList<String> activitiesList = new ArrayList<>();
        final long[] timesFrom = new long[dayPlan.getActivityCount()];
        final long[] timesTo = new long[dayPlan.getActivityCount()];
        int index = 0;
        for(TripPlan.Activity activity : dayPlan) {
            activitiesList.add(activity.name);
            timesFrom[index] = activity.getStartTime();
            timesTo[index] = activity.getEndTime();
            index++;
        }

        Bundle args = new Bundle();
        args.putInt("dayPlanNum", dayPlan.getDayPlanNum());
        args.putLong("date", dayPlan.getDate());
        args.putStringArrayList("activitiesList", activitiesList);
        args.putInt("beforeIndex", beforeIndex);
        args.putLongArray("timesFrom", timesFrom);
        args.putLongArray("timesTo", timesTo);
        args.putBoolean("after", _after);
        dialog.setArguments(args);
        dialog.listener = _listener;
        return dialog;
    }

    /**
     * Runs before onCreateView in the fragment lifecycle, so these fields are set when the views
     * are filled; without arguments they keep their defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {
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

    /**
     * beforeActivityIndex uses the same range as beforeIndex, from 0 up to the activity count.
     */
    public interface ActivityChoiceListener {
        //1-custom blank activity, 2-find activities on map
        void onActivityChosen(int choice, int beforeActivityIndex);
    }
}
