/*
 * Handles the wizard's first step: the user picks the trip's start and end dates with a range
 * picker and sees the resulting duration. The picked dates are kept as millisecond values in the
 * tags of etTripFrom and etTripTo. isValid checks those tags here, and the parent wizard reads
 * them directly when building the request. The arrival and departure time inputs are wired through
 * PlanYourTripBaseFragment.setupTimeInputs, which receives updateTripDuration as a callback.
 */
package com.dramevio.travelace.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import imaging.ImageTransforms;

import com.dramevio.travelace.R;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import com.bumptech.glide.Glide;

import utils.DateTimeUtils;
import app.util.TimeFormatter;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.GroupUtils;

import base.StepFragment;
import utils.TipUtils;

/**
 * UI to gather data for the plan your trip page
 */
public class StepByStep_Step1Fragment extends StepFragment {

    @BindView
    ImageView ivBottomImage;
    /**
     * These fields are package-private because the parent wizard reads the tags on these fields
     * directly.
     */
    @BindView
    EditText etTripArrivalTime;
    @BindView
    EditText etTripDepartureTime;
    @BindView
    EditText etTripFrom;
    @BindView
    EditText etTripTo;
    @BindView
    LinearLayout ll_tripDuration;
    @BindView
    TextView tvTripDuration;

    public StepByStep_Step1Fragment() {
        // Required empty public constructor
    }

    /**
     * The picker calls this with the confirmed range, where first is the start and second the end
     * in milliseconds. The tags hold the boxed Long values that the (long) casts elsewhere unbox.
     */
    private void onDateRangePicked(Pair<Long, Long> val) {
        etTripFrom.setTag(val.first); // keep the picked time in the tag
        etTripFrom.setText(DateTimeUtils.formatDate(val.first));
        etTripTo.setTag(val.second); // keep the picked time in the tag
        etTripTo.setText(DateTimeUtils.formatDate(val.second));
        updateTripDuration();

        // Focus is moved off the date field and onto the root after a pick.
        etTripFrom.clearFocus();
        rootView.requestFocus();
    }

    /**
     * This runs on every dismissal of the picker, whether or not a range was confirmed. The key
     * "arrivalTimeTip" together with the offset and delay values are passed as they are to the tip
     * builder.
     */
    private void showArrivalTimeTip(DialogInterface dialog) {
        TipUtils.Builder.Tip tip = new TipUtils.Builder.Tip((FragmentActivity) getContext(), etTripArrivalTime, "arrivalTimeTip",
                "Set the time of your estimated arrival at your place of stay");
        tip.setOffset(-15).setDelay(500).build().show();
    }

    /**
     * Both date fields open this same picker, so either one edits the whole range.
     */
    private void showTripPeriodPicker(View v) {

        MaterialDatePicker.Builder<Pair<Long, Long>> pickerBuilder = MaterialDatePicker.Builder.dateRangePicker()
                .setTheme(R.style.MaterialCalendarTheme)
                .setTitleText("Select Your Trip's Period");

        // The earlier range is preselected only when both tags are set.
        if (etTripFrom.getTag() != null && etTripTo.getTag() != null) {
            // preselect the previously picked range
            pickerBuilder.setSelection(new Pair<>((long) etTripFrom.getTag(),
                    (long) etTripTo.getTag()));
        }
        MaterialDatePicker<Pair<Long, Long>> picker = pickerBuilder.build();

        // Setting up the event for when ok is clicked
        picker.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>>) this::onDateRangePicked);

        picker.addOnDismissListener(this::showArrivalTimeTip);

        picker.show(getChildFragmentManager(), "Trip Period");
    }

    @Override
    public boolean isValid() {
        etTripFrom.setError(null);
        etTripTo.setError(null);

        if (etTripFrom.getTag() != null) {
            long fromTime = (long) etTripFrom.getTag();
            if (etTripTo.getTag() != null) {
                long toTime = (long) etTripTo.getTag();
                if (toTime > fromTime) {
                    return true;
                } else {
                    etTripFrom.setError("Check-in date is invalid");
                    etTripTo.setError("Check-out date is invalid");

                    SnackbarUtils.showSnackbarOnActivity(getActivity(), "Can't generate trip. Some details are invalid");
                    return false;
                }
            } else {
                etTripTo.setError("Pick your check-out date");
                SnackbarUtils.showSnackbarOnActivity(getActivity(), "End date missing. Please enter your trip end date");
                return false;
            }
        } else {
            etTripFrom.setError("Pick your check-in date");
            SnackbarUtils.showSnackbarOnActivity(getActivity(), "Start date missing. Please enter your trip start date");
            return false;
        }
    }

    protected void updateTripDuration() {
        // If either tag is missing, nothing but the cleared errors changes. If the end is not
        // after the start, both fields get errors, but any duration shown earlier stays visible.
        rootView.requestFocus();
        etTripFrom.setError(null);
        etTripTo.setError(null);
        // detects whether user has set the from and to time. if he's done so, calculate trip duration
        if (etTripFrom.getTag() != null && etTripTo.getTag() != null) {
            long fromTime = (long) etTripFrom.getTag();
            long toTime = (long) etTripTo.getTag();

            if (toTime > fromTime) {
                tvTripDuration.setText(TimeFormatter.formatDurationBetween(fromTime, toTime));
                // The transition only animates the first reveal; after that only the duration text
                // changes.
                if (!ll_tripDuration.isShown()) {
                    TransitionManager.beginDelayedTransition(rootView);
                    ll_tripDuration.setVisibility(View.VISIBLE);
                }
            } else {
                etTripFrom.setError("Trip should start before end date");
                etTripTo.setError("Trip should end after start date");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_step_by_step__step1, container, false);
        ButterKnife.bind(this, rootView);
        GroupUtils.applyDefaults(rootView);

        // One listener serves both date fields, since each opens the full range picker.
        View.OnClickListener onClickInput = this::showTripPeriodPicker;

        etTripFrom.setOnClickListener(onClickInput);
        etTripTo.setOnClickListener(onClickInput);

        // updateTripDuration is passed as the callback, so the duration label can also be
        // refreshed from the time inputs.
        PlanYourTripBaseFragment.setupTimeInputs(rootView, etTripArrivalTime, etTripDepartureTime, this::updateTripDuration);

        Glide.with(ivBottomImage).load(R.drawable.step_1).apply(ImageTransforms.bottomImageOptions()).into(ivBottomImage);

        // Keeps this fragment instance across configuration changes instead of recreating it.
        setRetainInstance(true);
        return rootView;
    }
}
