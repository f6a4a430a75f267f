/*
 * Shows a bottom sheet with two buttons, one to show a route and one to start navigation, and
 * reports the choice to a caller-supplied DirectionsListener. showSheet builds the fragment
 * through newInstance, which keeps the listener in a field, then adds it to the hosting activity's
 * support fragment manager. onCreateView inflates the layout, binds the buttons, applies the
 * typeface and wires each button to its handler. Each handler notifies the listener when one is
 * present and then calls k().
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

import app.util.FontUtils;
import app.util.GroupUtils;

public class DirectionsToActivityBottomSheet extends BottomSheetDialogFragment {
  @BindView
  Button btnShowRoute;
  @BindView
  Button btnNavigateToDestination;

  private DirectionsListener listener;

  /**
   * Calls the listener first, when one is set, and then k().
   */
  private void onShowRouteClicked(View v) {
    if (listener != null) listener.onShowRoute();

    k();
  }

  /**
   * Same order as the route handler: a null listener is skipped rather than failing, so k() still
   * runs.
   */
  private void onNavigateClicked(View v) {
    if (listener != null) listener.onNavigate();

    k();
  }

  /**
   * Callback contract for the two buttons; each click calls exactly one of these methods.
   */
  public interface DirectionsListener {
    void onShowRoute();

    void onNavigate();
  }

  private static DirectionsToActivityBottomSheet newInstance(DirectionsListener listener) {
    DirectionsToActivityBottomSheet fragment = new DirectionsToActivityBottomSheet();
    fragment.listener = listener;

    return fragment;
  }

  public static void showSheet(Context context, DirectionsListener listener) {
    DirectionsToActivityBottomSheet bottomSheet = newInstance(listener);
    // The context is cast directly, so it must be a FragmentActivity; any other Context type
    // throws ClassCastException.
    androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) context;
    androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
    bottomSheet.show(fragmentManager, "Directions Guide");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup fragView = (ViewGroup) inflater.inflate(R.layout.fragment_directions_to_activity_bottom_sheet, container, false);
    ButterKnife.bind(this, fragView);

    FontUtils.applyTypeface(fragView);

    // Handlers can be attached only here, after inflation and ButterKnife binding have filled the
    // button fields.
    btnShowRoute.setOnClickListener(this::onShowRouteClicked);
    btnNavigateToDestination.setOnClickListener(this::onNavigateClicked);

    return fragView;
  }
}
