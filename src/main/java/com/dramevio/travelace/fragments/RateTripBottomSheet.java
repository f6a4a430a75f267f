/*
 * Shows a star-rating bar in a bottom sheet dialog that opens fully expanded. onCreateDialog adds
 * a show listener that finds the sheet's container and forces the expanded state. onCreateView
 * inflates the rating layout, binds the rating bar and applies the app font. A change to the
 * rating disables the bar.
 */
package com.dramevio.travelace.fragments;

import app.util.FontUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RateTripBottomSheet extends BottomSheetDialogFragment
{
    @BindView(R.id.rating_bar)
    MaterialRatingBar ratingBar;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The expand step runs in the show listener, so the container lookup happens after the
        // dialog has built its content.
        dialog.setOnShowListener(shownDialog ->
        {
            BottomSheetDialog d = (BottomSheetDialog) shownDialog;

            // design_bottom_sheet is the Material library's id for the sheet container inside
            // BottomSheetDialog.
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);

            // show the sheet fully expanded
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_rate_trip, container, false);
        // Binds ratingBar, which must happen before the listener is attached on it below.
        ButterKnife.bind(this, rootView);
        FontUtils.applyTypeface(rootView);

        ratingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener()
        {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                // Disabling the bar on the first change keeps the user from changing the rating
                // again.
                ratingBar.setEnabled(false);
                // the rating is never handed on; this always fails
                throw new NullPointerException();
            }
        });
        return rootView;
    }
}
