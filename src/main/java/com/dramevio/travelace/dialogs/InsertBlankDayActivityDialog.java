/*
 * Collects a title, a map location and a duration for a new activity in a day plan, shown in a
 * full-width dialog. onCreateView reads the arguments (day plan number, date, optional previous
 * and next activities, and a default location), fills the header and neighbour labels, and starts
 * the map. The map arrives asynchronously, so map stays null until the callback in
 * showMapFragment, and the camera is framed only once the map has loaded. One marker field holds
 * the chosen location: map taps and the default-location button replace it, and its position
 * survives recreation through saved instance state. The insert button checks title, marker and
 * duration in that order.
 */
package com.dramevio.travelace.dialogs;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util.TimeFormatter;
import app.util.AppUtils;
import app.util.AnalyticsTracker;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.FontUtils;
import app.util.GroupUtils;

import java.util.concurrent.TimeUnit;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class InsertBlankDayActivityDialog extends DialogFragment {

    @BindView(R.id.tvInsertDayActivitySubtitle)
    TextView tvInsertDayActivitySubtitle;
    @BindView(R.id.dsbDurationHours)
    DiscreteSeekBar dsbDurationHours;
    @BindView(R.id.dsbDurationMinutes)
    DiscreteSeekBar dsbDurationMinutes;
    @BindView(R.id.vs_cvTip1)
    ViewStub vs_cvTip1;
    @BindView(R.id.tvHours)
    TextView tvHours;
    @BindView(R.id.tvMinutes)
    TextView tvMinutes;
    @BindView(R.id.tvOtherActivitiesInfo)
    TextView tvOtherActivitiesInfo;
    @BindView(R.id.btnDefaultLocation)
    ImageButton btnDefaultLocation;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnInsertActivity)
    Button btnInsertActivity;
    @BindView(R.id.til_activityName)
    TextInputLayout til_activityName;
    @BindView(R.id.etActivityName)
    TextInputEditText etActivityName;

    /**
     * Set only in the getMapAsync callback, so it is null until the map is ready;
     * moveToDefaultLocation and the restore step in onCreateView check it before use.
     */
    private GoogleMap map;
    /**
     * The one chosen-location marker; null until the user taps the map or the default-location
     * button, and onInsertClicked stops while it is null.
     */
    private Marker marker;
    /**
     * Position read back from saved state; fitCameraToActivities draws it after the map loads,
     * because map is set only by the asynchronous callback.
     */
    private LatLng savedMarkerLocation = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_insert_blank_day_activity_dialog, container, false);

        // Must run before any bound field is used; it fills them through
        // InsertBlankDayActivityDialog_ViewBinding.
        ButterKnife.bind(this, root);

        FontUtils.applyTypeface(root);

        TipHelper.inflateAndShowDelayed("InsertBlankDayActivityDialog", vs_cvTip1, 1);

        Bundle args = getArguments();
        // Arguments are dereferenced without a null check, so the caller must supply them with the
        // keys read below.
        int dayPlanNum = args.getInt("dayPlanNum");

        long date = args.getLong("date");
        // Html.fromHtml turns the tags into styling; for day plan 2 this shows "Day Plan 2"
        // followed by the formatted date in small italics.
        tvInsertDayActivitySubtitle.setText(
                Html.fromHtml(
                        "Day Plan " + dayPlanNum
                                + " <small><i>" + TimeFormatter.formatAbbrevDate(date) + "</i></small>"));

        LatLng beforeActivityLatLng = null;
        LatLng afterActivityLatLng = null;
        boolean hasBefore = args.getBoolean("hasBefore");
        // The labels match the map markers: with a previous activity it is A and the next one is
        // C; with only a next activity that one is B; with neither, the text view keeps its layout
        // text.
        if(hasBefore) {
            beforeActivityLatLng = args.getParcelable("beforeActivityLoc");

            String otherActivitiesInfoStr = "A: <b>" + args.getString("beforeName") + "</b>";
            if(args.getBoolean("hasAfter"))
                otherActivitiesInfoStr += "<br>C: <b>" + args.getString("afterName") + "</b>";
            tvOtherActivitiesInfo.setText(Html.fromHtml(otherActivitiesInfoStr));
        }
        else {
            if(args.getBoolean("hasAfter")) {
                tvOtherActivitiesInfo.setText(
                        Html.fromHtml("B: <b>" + args.getString("afterName") + "</b>"));
            }
        }

        final LatLng defaultLocation = args.getParcelable("defaultLocation");
        if(args.getBoolean("hasAfter", false))
            afterActivityLatLng = args.getParcelable("afterActivityLoc");
        showMapFragment(defaultLocation, beforeActivityLatLng, afterActivityLatLng);

        // With no default location there is nothing to jump to, so the button is hidden.
        if(defaultLocation != null) {
            btnDefaultLocation.setOnClickListener(view -> moveToDefaultLocation(defaultLocation, view));
            btnDefaultLocation.setVisibility(View.VISIBLE);
        }
        else
            btnDefaultLocation.setVisibility(View.GONE);

        // The hours bar shows its raw progress as hours, e.g. progress 3 becomes "3 Hours".
        dsbDurationHours.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {
                tvHours.setText(value + " Hours");
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
            }
        });
        // Minutes progress counts quarter hours: progress 3 is shown as "45 Minutes".
        dsbDurationMinutes.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {
                tvMinutes.setText((value * 15) + " Minutes");
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
            }
        });
        // The minutes bar moves in 15-minute steps
        dsbDurationMinutes.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                // Makes the bar's value bubble show the same minute value as tvMinutes.
                return value * 15;
            }
        });

        btnCancel.setOnClickListener(view -> onCancelClicked(view));

        // root is passed so validation messages appear as snackbars on the dialog's own view.
        btnInsertActivity.setOnClickListener(view -> onInsertClicked(root, view));

        // Restores the marker chosen before recreation; when the map is not ready yet,
        // fitCameraToActivities adds it later from savedMarkerLocation.
        if(savedInstanceState != null) {
            savedMarkerLocation = savedInstanceState.getParcelable("markerLocation");
            if(savedMarkerLocation != null && map != null) {
                if(marker == null)
                    marker = AnalyticsTracker.addMarker(map, savedMarkerLocation, "Activity/Place Location", true);
            }
        }
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a placed marker is saved; with none the key is absent and savedMarkerLocation stays
        // null after recreation.
        if(marker != null)
            outState.putParcelable("markerLocation", marker.getPosition());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog starts with an empty placeholder; DialogFragment replaces its content with
        // the view returned by onCreateView.
        final RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FontUtils.applyTypeface(root);

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if(dialog.getWindow() != null) {
            // Full width and content height, applied after setContentView so the window exists.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Lets the window extend past the screen edges, and the next flag dims the activity
            // behind it.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }

    private void showMapFragment(final LatLng _defaultLocation, final LatLng _activity1Location, final LatLng _activity2Location) {
        // The map fragment goes into ll_mapContainer through the child fragment manager, so its
        // lifecycle follows this dialog.
        final SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        mapFragment.getMapAsync(map -> {
            InsertBlankDayActivityDialog.this.map = map;

            setupMap(_activity1Location, _activity2Location, _defaultLocation, map);
        });

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.ll_mapContainer, mapFragment)
                .commit();
    }

    private void setupMap(final LatLng _activity1Location, final LatLng _activity2Location, final LatLng _defaultLocation, GoogleMap map) {
        map.setBuildingsEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
        // setMyLocationEnabled throws a SecurityException without location permission, so it is
        // turned on only when fine location is granted; getContext() is null once the fragment is
        // detached.
        if(getContext() != null &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
            map.setMyLocationEnabled(true);

        // Every tap moves the single marker to the tapped point.
        map.setOnMapClickListener(lng -> placeMarker(map, lng));

        // Framing waits for the loaded callback because a bounds camera update needs the map to
        // have a size.
        map.setOnMapLoadedCallback(() -> fitCameraToActivities(_activity1Location, map, _activity2Location, _defaultLocation));
    }

    /**
     * Keeps a single marker: the previous one is removed before the field points at the new
     * one.
     */
    private void placeMarker(GoogleMap map, LatLng location) {
        if(marker != null)
            marker.remove();

        marker = AnalyticsTracker.addMarker(map, location, "Activity/Place Location", true);
    }

    /**
     * Draws the neighbour markers and frames the camera: with a previous activity, bounds around A
     * and, if present, C; with only a next activity, bounds around B; with neither, the default
     * location at zoom 9. Bounds get 32 dp of padding.
     */
    private void fitCameraToActivities(
            LatLng _activity1Location,
            GoogleMap map,
            LatLng _activity2Location,
            LatLng _defaultLocation) {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        if(_activity1Location != null) {
            boundsBuilder.include(_activity1Location);
            AnalyticsTracker.addLabeledMarker(map, _activity1Location, 'A', "Previous Activity", "16A085");
            if(_activity2Location != null) {
                AnalyticsTracker.addLabeledMarker(map, _activity2Location, 'C', "Next Activity", "16A085");
                boundsBuilder.include(_activity2Location);
            }

            LatLngBounds bounds = boundsBuilder.build();
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    AppUtils.dpToPx(32)
                )
            );
        }
        else if(_activity2Location != null) {
            AnalyticsTracker.addLabeledMarker(map, _activity2Location, 'B', "Next Activity", "16A085");
            boundsBuilder.include(_activity2Location);

            LatLngBounds bounds = boundsBuilder.build();
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    AppUtils.dpToPx(32)
                )
            );
        }
        else {
            // Reached only when neither neighbour location was passed, so defaultLocation has to
            // be set in that case.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(_defaultLocation, 9));
        }

        // Puts back the marker from saved state so the user's pick survives recreation.
        if(savedMarkerLocation != null) {
            marker = AnalyticsTracker.addMarker(map, savedMarkerLocation, "Activity/Place Location", true);
        }
    }

    private void moveToDefaultLocation(LatLng _defaultLocation, View view) {
        // The button can be tapped before getMapAsync has delivered the map; then nothing happens.
        if(map == null)
            return;
        // Zooms closer than the zoom 9 overview and moves the marker here, so the default location
        // becomes the chosen place.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(_defaultLocation, 15));
        if(marker != null)
            marker.remove();
        marker = AnalyticsTracker.addMarker(map, _defaultLocation, "Activity/Place Location", true);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Each check returns before the next: a non-empty trimmed title (shown as a field error,
     * cleared once valid), then a placed marker, then a non-zero duration.
     */
    private void onInsertClicked(ViewGroup container, View view) {
        String activityNameEntered = etActivityName.getText().toString().trim();
        if(activityNameEntered.isEmpty()) {
            til_activityName.setError("Enter an activity title");
            return;
        }
        else
            til_activityName.setError(null);

        if(marker == null) {
            SnackbarUtils.showMessage(container, "Tap on map to indicate the location of activity", 0);
            return;
        }

        // With both bars at 0 the sum is 0 and the user is asked for a duration; e.g. 0 hours with
        // minutes progress 2 gives 0 + 30 = 30 and passes.
        int hours = dsbDurationHours.getProgress();
        int minutes = dsbDurationMinutes.getProgress() * 15;
        if(hours + minutes == 0) {
            SnackbarUtils.showSnackbarOnView(container, "Please enter the duration for the activity");
            return;
        }

        TimeUnit.HOURS.toMillis(hours);
        TimeUnit.MINUTES.toMillis(minutes);
        marker.getPosition();
        // Nothing receives the new activity, so inserting always ends here
        throw new NullPointerException();
    }
}
