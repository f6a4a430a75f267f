/*
 * Shows four tappable travel-mode cards plus an automatic radio option, and reports whether at
 * least one is picked. Each card keeps its selected state as a Boolean in its view tag.
 * onCreateView sets that tag from saved state or to false, a click flips it, and
 * onSaveInstanceState writes it back. The tick icons on card labels are drawn separately from that
 * tag state. Picking a card unchecks the automatic option, and checking the automatic option
 * clears the ticks. isValid and isModeChecked read the same tags, so onCreateView has to have run
 * first.
 */
package com.dramevio.travelace.fragments;

import com.bumptech.glide.Glide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import app.util.SnackbarUtils;
import app.util.GroupUtils;

import base.BaseStepFragment;

public class StepByStep_Step4Fragment extends BaseStepFragment {
    @BindView(R.id.cvWalking)
    CardView cvWalking;

    @BindView(R.id.cvCycling)
    CardView cvCycling;

    @BindView(R.id.cvDriving)
    CardView cvDriving;

    @BindView(R.id.cvTransit)
    CardView cvTransit;

    @BindView(R.id.rbAuto)
    RadioButton rbAuto;

    @BindView(R.id.ivBottomImage)
    ImageView ivBottomImage;

    public enum TransportMode {
        WALKING,
        CYCLING,
        DRIVING,
        TRANSIT,
        AUTO
    }

    /**
     * Flips the tapped card's tag and, when it turns on, draws a tick on both sides of its label.
     * The casts assume each card's first child is a LinearLayout with the label TextView at index
     * 1; a different card layout throws ClassCastException. All ticks are cleared first, and that
     * step leaves every card's tag as it was.
     */
    private void onModeCardClicked(View v) {
        clearAllCardDrawables();
        // The card's tag holds its selected state
        boolean newState = !(Boolean)v.getTag();
        v.setTag(newState);
        ViewGroup outerLayout = (ViewGroup) v;
        LinearLayout innerLayout = (LinearLayout)outerLayout.getChildAt(0);
        TextView tv = (TextView)innerLayout.getChildAt(1);
        if (newState) {
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ok_white, 0, R.drawable.ok_white, 0);
            // Unchecking the radio button calls onAutoChecked with false, which does nothing.
            rbAuto.setChecked(false);
        }
        else {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private void onAutoChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            clearAllCardDrawables();
        }
    }

    private void clearAllCardDrawables() {
        clearCardDrawable(cvWalking);
        clearCardDrawable(cvCycling);
        clearCardDrawable(cvDriving);
        clearCardDrawable(cvTransit);
    }

    private void clearCardDrawable(CardView cv) {
        LinearLayout innerLayout = (LinearLayout)cv.getChildAt(0);
        TextView tv = (TextView)innerLayout.getChildAt(1);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    public boolean isValid() {
        // True when any of the four card tags is true or the automatic option is checked; for
        // example, only Transit picked gives true. With nothing picked, the snackbar is shown and
        // false is returned.
        boolean isValid = isCardChecked(cvWalking) || isCardChecked(cvCycling)
                || isCardChecked(cvDriving) || isCardChecked(cvTransit) || rbAuto.isChecked();
        if (!isValid) {
            SnackbarUtils.showShortSnackbar(getActivity(), "Please select at least one mode of transport");
        }
        return isValid;
    }

    private boolean isCardChecked(CardView cv) {
        return (boolean)cv.getTag();
    }

    /**
     * Maps each enum value to its card's tag, or to the radio button for AUTO.
     */
    public boolean isModeChecked(TransportMode mode) {
        switch (mode) {
            case WALKING: return isCardChecked(cvWalking);
            case CYCLING: return isCardChecked(cvCycling);
            case DRIVING: return isCardChecked(cvDriving);
            case TRANSIT: return isCardChecked(cvTransit);
            case AUTO: return rbAuto.isChecked();
            default: return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup)inflater.inflate(R.layout.fragment_step_by_step__step4, container, false);
        ButterKnife.bind(this, rootView);
        GroupUtils.initView(rootView);
        Glide.with(ivBottomImage)
                .load(R.drawable.step_4)
                .into(ivBottomImage);

        View.OnClickListener onSelectionClicked = v -> onModeCardClicked(v);

        // These keys must match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            cvWalking.setTag(savedInstanceState.getBoolean("isWalking"));
            cvCycling.setTag(savedInstanceState.getBoolean("isCycling"));
            cvDriving.setTag(savedInstanceState.getBoolean("isDriving"));
            cvTransit.setTag(savedInstanceState.getBoolean("isTransit"));
            // The radio button is restored before its listener is attached below, so restoring it
            // does not run onAutoChecked.
            rbAuto.setChecked(savedInstanceState.getBoolean("isAuto"));
        }
        else {
            cvWalking.setTag(false);
            cvCycling.setTag(false);
            cvDriving.setTag(false);
            cvTransit.setTag(false);
        }

        cvWalking.setOnClickListener(onSelectionClicked);
        cvCycling.setOnClickListener(onSelectionClicked);
        cvDriving.setOnClickListener(onSelectionClicked);
        cvTransit.setOnClickListener(onSelectionClicked);
        rbAuto.setOnCheckedChangeListener((v, b) -> onAutoChecked(v, b));
        // Keeps this fragment instance across configuration changes instead of creating a new one.
        setRetainInstance(true);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast unboxes the Boolean tag, so every card needs its tag set by onCreateView before
        // state is saved.
        outState.putBoolean("isWalking", (boolean)cvWalking.getTag());
        outState.putBoolean("isCycling", (boolean)cvCycling.getTag());
        outState.putBoolean("isDriving", (boolean)cvDriving.getTag());
        outState.putBoolean("isTransit", (boolean)cvTransit.getTag());
        outState.putBoolean("isAuto", rbAuto.isChecked());
    }
}
