/*
 * Presents a bottom sheet for starting a new trip. Three trip-type cards are revealed one after
 * another, and when a destination is passed the sheet also shows a section of destination actions
 * and an optional map. showSheet hands a choice listener, an actions callback and the destination
 * name, location and viewport to newInstance. newInstance keeps the callbacks in fields and the
 * destination data in the arguments Bundle. onCreateView reads those arguments to decide which
 * sections appear, and onCreateDialog expands the sheet fully once it is shown. Each card click
 * forwards to its callback and then dismisses the sheet.
 */
package com.dramevio.travelace.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util.AlertHelper;
import app.util.AnalyticsTracker;
import app.util.FontUtils;
import app.util.GroupUtils;
import app.util.AppUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

public class NewTripPlanBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

  @BindView
  ImageView ivOpenTravelDestination;
  @BindView
  ImageView ivPlanYourTripInfo;

  @BindView
  CardView cvBlankTrip;
  @BindView
  CardView cvDayTrip;
  @BindView
  CardView cvTripWizard;
  @BindView
  CardView cvWeather;
  @BindView
  CardView cvCosts;
  @BindView
  CardView cvGeneralInfo;
  @BindView
  CardView cvThingsToDo;
  @BindView
  CardView cvTravelAccommodation;
  @BindView
  CardView cvTravelGuide;
  @BindView
  CardView cvTravelTours;

  @BindView
  LinearLayout ll_travelInfo;
  @BindView
  TextView tvTravelInfoText;

  /**
   * Kept in a field rather than in the arguments. It may be null, and the three trip-card handlers
   * check for that.
   */
  private NewTripChoiceListener listener;
  /**
   * Receives the destination-action card clicks and the open-destination icon click.
   */
  private TripPlanActions actions;

  public interface NewTripChoiceListener {
    void onBlankTrip();

    void onDayTrip();

    void onTripWizard();
  }

  public interface TripPlanActions {
    void onTravelGuide();

    void onGeneralInfo();

    void onTravelTours();

    void onCosts();

    void onWeather();

    void onThingsToDo();

    void onAccommodation();

    void onOpenDestination();
  }

  /**
   * Runs when the dialog is shown. It finds the sheet container by the Material library's
   * design_bottom_sheet id and sets its behavior to expanded, so the sheet opens at full height
   * instead of in its collapsed peek state.
   */
  private static void expandSheet(DialogInterface dialog) {
    BottomSheetDialog d = (BottomSheetDialog) dialog;
    FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
    BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  private void onGeneralInfoClicked(View v) {
    actions.onGeneralInfo();

    dismiss();
  }

  private void onTripWizardClicked(View v) {
    if (listener != null) {
      listener.onTripWizard();
    }

    dismiss();
  }

  private void onBlankTripClicked(View v) {
    if (listener != null) {
      listener.onBlankTrip();
    }

    dismiss();
  }

  private void onDayTripClicked(View v) {
    if (listener != null) {
      listener.onDayTrip();
    }

    dismiss();
  }

  private void onOpenDestinationClicked(View v) {
    actions.onOpenDestination();

    dismiss();
  }

  /**
   * The cards appear in a cascade, each change animated by a delayed transition on the overlay.
   * With the 200 ms delay set in onCreateView, the trip wizard appears at about 200 ms, blank trip
   * at 300 ms and day trip at 400 ms.
   */
  private void revealTripWizard(ViewGroup overlay) {
    TransitionManager.beginDelayedTransition(overlay);
    cvTripWizard.setVisibility(View.VISIBLE);

    new Handler().postDelayed(() -> revealBlankTrip(overlay), 100);
  }

  private void revealBlankTrip(ViewGroup overlay) {
    TransitionManager.beginDelayedTransition(overlay);
    cvBlankTrip.setVisibility(View.VISIBLE);

    new Handler().postDelayed(() -> revealDayTrip(overlay), 100);
  }

  private void revealDayTrip(ViewGroup overlay) {
    TransitionManager.beginDelayedTransition(overlay);
    cvDayTrip.setVisibility(View.VISIBLE);
  }

  /**
   * Shows HTML-formatted help text. Unlike the card handlers, it leaves the sheet open.
   */
  private void showPlanInfo(View v) {
    AlertHelper.showMessage(getContext(), "Plan Your Trip",
        "Choose from three different trip configurations to plan your upcoming trip.<br>" +
            "<br><b>Trip Wizard</b><br>" +
            "This is a guided step by step process to choose your preferred attractions and activities around a location of your choice, or let TravelAce pick the best places to visit for you.<br>" +
            "<br><b>Blank Trip</b><br>" +
            "Create a fully customizable trip from scratch, to be filled with activities of your choice.<br>" +
            "<br><b>Day Trip</b><br>" +
            "If you want to plan only a day trip, then you can generate a quick trip for a day tour around a location of your choice.");
  }

  private void onThingsToDoClicked(View v) {
    actions.onThingsToDo();

    dismiss();
  }

  private void onWeatherClicked(View v) {
    actions.onWeather();

    dismiss();
  }

  private void onCostsClicked(View v) {
    actions.onCosts();

    dismiss();
  }

  private void onAccommodationClicked(View v) {
    actions.onAccommodation();

    dismiss();
  }

  private void onTravelGuideClicked(View v) {
    actions.onTravelGuide();

    dismiss();
  }

  private void onTravelToursClicked(View v) {
    actions.onTravelTours();

    dismiss();
  }

  private static void addMapMarker(GoogleMap map, LatLng location, String destinationName) {
    AnalyticsTracker.addMarker(map, location, destinationName, true);
  }

  /**
   * With no viewport, the camera zooms to level 10 on the location. Otherwise it fits the bounds
   * with 10 dp of padding, converted to pixels so the margin matches on every screen density.
   */
  private static void setupMap(LatLngBounds viewport, LatLng location, String destinationName, GoogleMap map) {
    if (viewport == null) {
      map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 10));
    } else {
      int padding = AppUtils.dpToPx(10);
      map.animateCamera(CameraUpdateFactory.newLatLngBounds(viewport, padding));
    }

    map.setBuildingsEnabled(true);
    map.getUiSettings().setMapToolbarEnabled(false);
    map.getUiSettings().setCompassEnabled(true);
    map.getUiSettings().setZoomControlsEnabled(true);

    // The marker is added 750 ms after the camera animation is started, not at the same time.
    new Handler().postDelayed(() -> addMapMarker(map, location, destinationName), 750);
  }

  /**
   * Only the destination data goes into the Bundle; both callbacks are assigned straight to
   * fields.
   */
  private static NewTripPlanBottomSheet newInstance(NewTripChoiceListener listener,
                                                    TripPlanActions actions,
                                                    String destinationName,
                                                    LatLng location,
                                                    LatLngBounds viewport) {
    NewTripPlanBottomSheet fragment = new NewTripPlanBottomSheet();
    fragment.listener = listener;
    fragment.actions = actions;

    Bundle args = new Bundle();
    args.putString("destinationName", destinationName);
    args.putParcelable("location", location);
    args.putParcelable("viewport", viewport);

    fragment.setArguments(args);

    return fragment;
  }

  public static void showSheet(Context context, String destinationName, LatLng location,
                               LatLngBounds viewport, NewTripChoiceListener choiceListener,
                               TripPlanActions planActions) {
    NewTripPlanBottomSheet bottomSheet = newInstance(choiceListener, planActions, destinationName, location, viewport);
    // The context is cast directly, so it must be a FragmentActivity.
    androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) context;
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    bottomSheet.show(fragmentManager, "New Trip Bottom Sheet");
  }

  /**
   * Adds the fragment through its own transaction instead of the base show. If the manager throws
   * IllegalStateException, as a commit does after state has been saved, the exception is swallowed
   * and the sheet does not appear.
   */
  @Override
  public void show(FragmentManager manager, String tag) {
    try {
      FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, tag);
      ft.commit();
    } catch (IllegalStateException ignored) {
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup fragView = (ViewGroup) inflater.inflate(R.layout.fragment_plan_trip_bottom_sheet, container, false);
    ButterKnife.bind(this, fragView);

    FontUtils.applyTypeface(fragView);

    Bundle args = getArguments();
    // Fallback label passed to the map marker when no name is given; in that case the info section
    // stays hidden.
    String destinationName = "Trip Location";
    if (args != null) {
      // A name shows the "Explore" section and wires its seven action cards. Without a name, those
      // cards get no click listeners.
      if (args.getString("destinationName") != null) {
        destinationName = args.getString("destinationName");

        ll_travelInfo.setVisibility(View.VISIBLE);
        tvTravelInfoText.setText("Explore " + destinationName);

        cvGeneralInfo.setOnClickListener(this::onGeneralInfoClicked);
        cvThingsToDo.setOnClickListener(this::onThingsToDoClicked);
        cvWeather.setOnClickListener(this::onWeatherClicked);
        cvCosts.setOnClickListener(this::onCostsClicked);
        cvTravelAccommodation.setOnClickListener(this::onAccommodationClicked);
        cvTravelGuide.setOnClickListener(this::onTravelGuideClicked);
        cvTravelTours.setOnClickListener(this::onTravelToursClicked);
      } else {
        ll_travelInfo.setVisibility(View.GONE);
      }

      // The map is added only when a location is given. The viewport may still be null, and
      // setupMap then zooms to the point instead.
      if (args.getParcelable("location") != null) {
        View mapContainer = fragView.findViewById(R.id.cvMapContainer);
        mapContainer.setVisibility(View.VISIBLE);

        LatLng location = args.getParcelable("location");
        LatLngBounds viewport = args.getParcelable("viewport");

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // Copied into an effectively final local so the asynchronous map callback can capture it.
        String finalDestinationName = destinationName;
        mapFragment.getMapAsync(map -> setupMap(viewport, location, finalDestinationName, map));
        getChildFragmentManager().beginTransaction().b(R.id.ll_mapContainer, mapFragment).i();
      }
    } else {
      ll_travelInfo.setVisibility(View.GONE);
    }

    // Cards start INVISIBLE rather than GONE, so they keep their space and the layout does not
    // shift as the cascade reveals them.
    cvTripWizard.setVisibility(View.INVISIBLE);
    cvTripWizard.setOnClickListener(this::onTripWizardClicked);
    cvBlankTrip.setVisibility(View.INVISIBLE);
    cvBlankTrip.setOnClickListener(this::onBlankTripClicked);
    cvDayTrip.setVisibility(View.INVISIBLE);
    cvDayTrip.setOnClickListener(this::onDayTripClicked);

    ivOpenTravelDestination.setOnClickListener(this::onOpenDestinationClicked);

    // Starts the reveal cascade 200 ms after the view is created; revealTripWizard schedules the
    // rest.
    new Handler().postDelayed(() -> revealTripWizard(fragView), 200);

    ivPlanYourTripInfo.setOnClickListener(this::showPlanInfo);

    return fragView;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The base class creates a BottomSheetDialog, so this cast holds. The show listener expands
    // the sheet once it is displayed.
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    dialog.setOnShowListener(NewTripPlanBottomSheet::expandSheet);
    return dialog;
  }
}
