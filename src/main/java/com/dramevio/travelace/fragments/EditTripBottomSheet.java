/*
 * Offers two trip-editing actions, rename and change dates, in a bottom sheet, and forwards the
 * chosen one with the trip's id to the hosting context. newInstance stores the id in the arguments
 * Bundle. onAttach takes the context as the listener when it implements TripEditListener, and
 * onDetach drops it. onCreateView reads the id back and captures it in each button's click lambda.
 */
package com.dramevio.travelace.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.util.GroupUtils;

public class EditTripBottomSheet extends BottomSheetDialogFragment {
  @BindView Button btnRenameTrip;
  @BindView Button btnChangeTripDates;

  private TripEditListener listener;

  /**
   * Relies on onAttach having set the listener from a context that implements TripEditListener.
   */
  private void onRenameClicked(long tripPlanId, View v) {
    listener.renameTrip(tripPlanId);

    k();
  }

  private void onChangeDatesClicked(long tripPlanId, View v) {
    listener.changeTripDates(tripPlanId);

    k();
  }

  public interface TripEditListener {
    void renameTrip(long tripPlanId);

    void changeTripDates(long tripPlanId);
  }

  public static EditTripBottomSheet newInstance(long tripPlanId) {
    EditTripBottomSheet fragment = new EditTripBottomSheet();
    Bundle args = new Bundle();

    args.putLong("tripPlanId", tripPlanId);

    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // A context that does not implement TripEditListener leaves listener null.
    if (context instanceof TripEditListener) {
      listener = (TripEditListener) context;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup fragView = (ViewGroup) inflater.inflate(R.layout.fragment_edit_trip_bottom_sheet, container, false);
    ButterKnife.bind(this, fragView);

    GroupUtils.applyStyle(fragView);

    // Read once per view creation. The lambdas below capture this value, so each button reports
    // the id that was given to newInstance.
    long tripPlanId = getArguments().getLong("tripPlanId");

    btnRenameTrip.setOnClickListener(view -> onRenameClicked(tripPlanId, view));
    btnChangeTripDates.setOnClickListener(view -> onChangeDatesClicked(tripPlanId, view));

    return fragView;
  }

  @Override
  public void onDetach() {
    super.onDetach();

    // Cleared so the sheet keeps no reference to the context after it detaches.
    listener = null;
  }
}
