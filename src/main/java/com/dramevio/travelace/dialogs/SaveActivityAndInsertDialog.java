/*
 * Shows a dialog where the user picks a duration for a named activity on a day plan, using an
 * hours slider and a minutes slider that moves in quarter-hour steps. The chosen duration, in
 * milliseconds, goes back to a listener the caller supplies. newInstance puts the activity name,
 * day number and date in the argument bundle and keeps the listener in a field, and onCreate reads
 * the arguments back before onCreateView builds the UI from them. Both slider callbacks recompute
 * the shared durationMillis field from the current positions of both sliders, and Next passes it
 * on only when it is non-zero.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import app.util.TimeFormatter;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import java.util.concurrent.TimeUnit;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SaveActivityAndInsertDialog extends DialogFragment
{
    private String activityName;
    private int dayPlanNum;
    private long dayPlanDate;
    /**
     * Sum of both sliders in milliseconds; it stays 0 until a slider callback sets a non-zero
     * total, and Next treats 0 as nothing chosen.
     */
    private long durationMillis = 0;

    @BindView(R.id.tvInsertDayActivitySubtitle)
    TextView tvInsertDayActivitySubtitle;
    @BindView(R.id.tvSelectedActivity)
    TextView tvSelectedActivity;
    @BindView(R.id.dsbDurationHours)
    DiscreteSeekBar dsbDurationHours;
    @BindView(R.id.dsbDurationMinutes)
    DiscreteSeekBar dsbDurationMinutes;
    @BindView(R.id.tvTimeDuration)
    TextView tvTimeDuration;
    @BindView(R.id.tvHours)
    TextView tvHours;
    @BindView(R.id.tvMinutes)
    TextView tvMinutes;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Set only through newInstance and never stored in the arguments bundle.
     */
    private DurationPickedListener durationListener;

    /**
     * Builds the dialog without showing it; the three values go into the arguments for onCreate to
     * read, while the listener is attached directly to the new fragment.
     */
    public static SaveActivityAndInsertDialog newInstance(String activityName, int dayPlanNum, long dayPlanDate, DurationPickedListener durationListener)
    {
        SaveActivityAndInsertDialog frag = new SaveActivityAndInsertDialog();

        Bundle args = new Bundle();
        args.putString("activityName", activityName);
        args.putInt("dayPlanNum", dayPlanNum);
        args.putLong("dayPlanDate", dayPlanDate);

        frag.setArguments(args);
        frag.durationListener = durationListener;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: a null name, day 0 and date 0.
        if (getArguments() != null) {

            activityName = getArguments().getString("activityName");
            dayPlanNum = getArguments().getInt("dayPlanNum");
            dayPlanDate = getArguments().getLong("dayPlanDate");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {




        View view = inflater.inflate(R.layout.fragment_save_activity_and_insert_dialog, container, false);

        ButterKnife.bind(this, view);
        FontUtils.applyTypeface(view);

        // Html.fromHtml renders the abbreviated date smaller and in italics after the day number,
        // so day 3 shows "Day Plan 3" followed by the small italic date.
        tvInsertDayActivitySubtitle.setText(Html.fromHtml("Day Plan "+dayPlanNum+" <small><i>"+TimeFormatter.formatAbbrevDate(dayPlanDate)+"</i></small>"));
        tvSelectedActivity.setText(activityName);




        dsbDurationHours.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {


                tvHours.setText(progress+" Hours");

                // Minutes-slider positions are quarter hours, so minutes position 2 with 3 hours
                // gives 10,800,000 + 1,800,000 = 12,600,000 ms.
                long currentActivityMillis = TimeUnit.HOURS.toMillis(progress) + TimeUnit.MINUTES.toMillis(dsbDurationMinutes.getProgress()*15);
                durationMillis = currentActivityMillis;
                tvTimeDuration.setText(TimeFormatter.formatDuration(currentActivityMillis));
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


                // The label shows minutes, not the raw position, so position 3 reads "45 Minutes".
                tvMinutes.setText((progress*15)+" Minutes");

                // Reads the hours slider's current position so that moving either slider yields
                // the full combined total.
                long currentActivityMillis = TimeUnit.HOURS.toMillis(dsbDurationHours.getProgress()) + TimeUnit.MINUTES.toMillis(progress*15);
                durationMillis = currentActivityMillis;
                tvTimeDuration.setText(TimeFormatter.formatDuration(currentActivityMillis));
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        // Makes the slider's own value bubble show 0, 15, 30 and so on to match the label, while
        // getProgress still returns the raw step used in the sums above.
        dsbDurationMinutes.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                return value * 15;
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero total shows a snackbar on the dialog's view and leaves the dialog open.
                if(durationMillis == 0)
                {
                    SnackbarUtils.showSnackbar(view, "Please set activity's duration by using the sliders");
                }
                else
                {


                    // The listener is optional; without one, Next only closes the dialog.
                    if (durationListener != null)
                        durationListener.onDurationPicked(durationMillis);
                    dismiss();
                }
            }
        });



        setRetainInstance(true);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // onCreateDialog runs before onCreateView. This empty full-width RelativeLayout only gives
        // the title-less Dialog a first content view, and the DialogFragment then sets the layout
        // returned by onCreateView as the dialog's content.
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


    /**
     * Receives the picked duration in milliseconds; the value is never zero because Next checks
     * for that first.
     */
    public interface DurationPickedListener
    {
        void onDurationPicked(long durationMillis);

    }
}
