/*
 * Lets the user add a custom activity at a chosen position in a day plan. launchInsertDay packs
 * the insertion index, the day's number and date, a default location, and the names and locations
 * of the neighbouring activities into the Intent. onCreate reads these back for the subtitle and
 * caption, then setupMap shows the neighbours as lettered pins and wires the form. Tapping the map
 * places the one activity marker. When the checks in the resetButton handler pass, the marker's
 * position, the trimmed title and the slider duration go back to the caller as the result. The
 * marker position survives recreation through the saved-state key "markerLocation".
 */
package com.dramevio.travelace.activities;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;


import app.itinerary.Itinerary;

import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.SnackbarUtils;
import app.util.TipHelper;

import app.ui.binding.SettingsPanelBinding;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dramevio.travelace.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.concurrent.TimeUnit;

import androidx.core.graphics.Insets;
import androidx.activity.result.ActivityResultLauncher;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class InsertCustomDayActivityActivity extends AppCompatActivity
{
    private SettingsPanelBinding binding;
    private GoogleMap map;
    /**
     * Position read back from saved state. If restoration runs before the map exists, the
     * map-loaded callback uses this to redraw the marker.
     */
    private LatLng selectedLocation = null;
    /**
     * Marker for the chosen location, and the only source of the returned position. A map tap and
     * the close button remove the old marker before adding a new one.
     */
    private Marker activityMarker;

    /**
     * index is the slot the new activity will take, from 0 to the day's activity count. The
     * activity now at index becomes the "after" neighbour and the one at index - 1 the "before"
     * neighbour. For example, with 3 activities, index 0 sends only an after neighbour, index 3
     * sends only a before neighbour (activity 2), and index 1 sends both.
     */
    public static void launchInsertDay(Context context, ActivityResultLauncher activityLauncher, Itinerary.DayPlan day, LatLng defaultLocation, int index)
    {
        Intent intent = new Intent(context, InsertCustomDayActivityActivity.class);
        intent.putExtra("beforeActivityIndex", index);
        intent.putExtra("dayPlanNum", day.getDayNumber());
        intent.putExtra("date", day.getDateMillis());
        intent.putExtra("defaultLocation", defaultLocation);

        // Fails when index equals the activity count, so inserting at the end sends no "after"
        // extras.
        if (index < day.getActivityCount() && index >= 0)
        {
            LatLng afterActivityLoc = day.getActivity(index).location;
            intent.putExtra("hasAfter", true);
            intent.putExtra("afterName", day.getActivity(index).name);
            intent.putExtra("afterActivityLoc", afterActivityLoc);
        }
        // Fails only for index 0, so a new first activity has no "before" neighbour.
        if (index - 1 >= 0)
        {
            LatLng beforeActivityLoc = day.getActivity(index - 1).location;
            intent.putExtra("hasBefore", true);
            intent.putExtra("beforeName", day.getActivity(index - 1).name);
            intent.putExtra("beforeActivityLoc", beforeActivityLoc);
        }
        activityLauncher.launch(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = SettingsPanelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //Set system bar appearance
        Window window = getWindow();
        // Passing false asks for light icons on both system bars, for a dark bar background.
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(false);

        //Handle edge-to-edge
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, insets) ->
        {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            binding.topBar.setPadding(AppUtils.dpToPx(16) + systemBars.left, AppUtils.dpToPx(8) + systemBars.top,
                    AppUtils.dpToPx(16) + systemBars.right, AppUtils.dpToPx(8));
            view.setPadding(systemBars.left, 0, systemBars.right, 0);
            binding.firstRow.setPadding(AppUtils.dpToPx(16) + systemBars.left, AppUtils.dpToPx(8),
                    AppUtils.dpToPx(16)+ systemBars.right, AppUtils.dpToPx(8) + systemBars.bottom);
            return insets;
        });

        //Show tip
        TipHelper.inflateCard("InsertCustomDayActivityActivity", binding.optionalStub, 1);

        Intent intent = getIntent();
        // Falls back to day 1 and an epoch time of 0 when the extras are missing.
        int dayPlanNum = intent.getIntExtra("dayPlanNum", 1);
        long date = intent.getLongExtra("date", 0);
        // For day 2 this renders "Day Plan 2" followed by the abbreviated date in small italics.
        binding.subtitleText.setText(Html.fromHtml("Day Plan " + dayPlanNum +" <small><i>"+ TimeFormatter.formatAbbrevDate(date) +"</i></small>", Html.FROM_HTML_MODE_LEGACY));

        LatLng loc1 = null;
        LatLng loc2 = null;
        // The caption letters match the map pins in setupMap: A for the previous activity and C
        // for the next when both exist. When only a next activity exists, it is labelled B. With
        // no neighbours, the caption is left untouched.
        if (intent.getBooleanExtra("hasBefore", false))
        {
            // loc1 stays null unless a previous activity was sent; setupMap treats null as "no
            // pin".
            loc1 = intent.getParcelableExtra("beforeActivityLoc");
            binding.captionText.setText(Html.fromHtml("A: <b>"+intent.getStringExtra("beforeName")+"</b>"+
                    (intent.getBooleanExtra("hasAfter", false) ? "<br>C: <b>"+intent.getStringExtra("afterName")+"</b>" : ""), Html.FROM_HTML_MODE_LEGACY));

        }
        else if (intent.getBooleanExtra("hasAfter", false))
        {
            binding.captionText.setText(Html.fromHtml("B: <b>"+intent.getStringExtra("afterName")+"</b>", Html.FROM_HTML_MODE_LEGACY));
        }
        if (intent.getBooleanExtra("hasAfter", false))
        {
            loc2 = intent.getParcelableExtra("afterActivityLoc");
        }

        // defaultLocation may be null when the caller passed none. setupMap then hides the close
        // button.
        setupMap(intent.getParcelableExtra("defaultLocation"), loc1, loc2);
    }

    /**
     * The fragment is created here and attached by the replace transaction further down. Until
     * getMapAsync delivers the map, the map field stays null, so handlers that need it check for
     * null first.
     */
    private void setupMap(LatLng defaultLocation, LatLng loc1, LatLng loc2)
    {
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();

        mapFragment.getMapAsync(googleMap ->
        {
            map = googleMap;

            googleMap.setBuildingsEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);

            // The my-location layer is enabled only when fine location is granted, because
            // enabling it without that permission throws a SecurityException.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                googleMap.setMyLocationEnabled(true);

            // Each tap replaces the existing marker, so at most one chosen location is kept from
            // taps.
            googleMap.setOnMapClickListener(
                    location ->
                    {
                        if (activityMarker != null)
                            activityMarker.remove();

                        activityMarker = AnalyticsTracker.addMarker(googleMap, location, "Activity/Place Location", true);
                    });

            //When map is loaded deal with the markers and the camera
            googleMap.setOnMapLoadedCallback(
                    () ->
                    {
                        String pinColor = "#16A085";

                        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

                        // There are three cases: a previous pin (plus the next pin if present)
                        // framed by bounds; only a next pin, labelled B; or no pins, in which case
                        // the camera centres on the default location at zoom 8. With only loc1,
                        // the bounds hold a single point.
                        if (loc1 != null)
                        {
                            boundsBuilder.include(loc1);
                            AnalyticsTracker.addLabeledMarker(this, googleMap, loc1, 'A', "Previous Activity", pinColor);
                            if (loc2 != null)
                            {
                                AnalyticsTracker.addLabeledMarker(this, googleMap, loc2, 'C', "Next Activity", pinColor);
                                boundsBuilder.include(loc2);
                            }
                            // The 32 dp padding keeps the pins off the map edges.
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), AppUtils.dpToPx(32)));
                        }
                        else
                        {
                            if (loc2 != null)
                            {
                                AnalyticsTracker.addLabeledMarker(this, googleMap, loc2, 'B', "Next Activity", pinColor);
                                boundsBuilder.include(loc2);
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), AppUtils.dpToPx(32)));
                            }
                            else
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 8.0f));
                        }

                        // Restores a marker from saved state when onRestoreInstanceState ran
                        // before the map was ready.
                        if (selectedLocation != null)
                            activityMarker = AnalyticsTracker.addMarker(googleMap, selectedLocation, "Activity/Place Location", true);
                    });
        });

        getSupportFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment).commit();

        if (defaultLocation != null)
        {
            // Zooms to the default location and makes it the chosen activity location, replacing
            // any tapped marker. The tap is ignored until the map has arrived.
            binding.closeButton.setOnClickListener(v ->
            {
                if (map == null)
                    return;
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 8.0f));
                if (activityMarker != null)
                    activityMarker.remove();

                activityMarker = AnalyticsTracker.addMarker(map, defaultLocation, "Activity/Place Location", true);
            });
            binding.closeButton.setVisibility(View.VISIBLE);
        }
        else
            binding.closeButton.setVisibility(View.GONE);

        // minSlider shows whole hours in titleText and maxSlider shows whole minutes in valueText.
        // The fractional part is dropped by the int cast.
        binding.minSlider.addOnChangeListener(
                (slider, value, fromUser) ->
                        binding.titleText.setText(((int) value) +" Hours"));

        binding.maxSlider.addOnChangeListener(
                (slider, value, fromUser) ->
                        binding.valueText.setText(((int) value) +" Minutes"));

        binding.minSlider.setLabelFormatter(value -> ((int) value) +" Hrs");
        binding.maxSlider.setLabelFormatter(value -> ((int) value) +" Mins");

        // Finishes without setResult, so the caller receives RESULT_CANCELED.
        binding.applyButton.setOnClickListener(v -> finish());

        // The checks run in order, and the first failure stops with a message: a non-blank title,
        // then a placed marker, then a non-zero duration. For example, 1 h and 30 min gives
        // 3,600,000 + 1,800,000 = 5,400,000 ms.
        binding.resetButton.setOnClickListener(v ->
        {
            String actName = binding.searchInput.getText().toString().trim();
            if (actName.isEmpty())
            {
                binding.inputLayout.setError("Enter an activity title");
                return;
            }
            binding.inputLayout.setError(null);

            if (activityMarker == null)
            {
                SnackbarUtils.showSnackbar(InsertCustomDayActivityActivity.this, "Tap on map to indicate the location of activity", 0);
                return;
            }

            int hours = (int) binding.minSlider.getValue();
            int mins = (int) binding.maxSlider.getValue();
            if (hours+mins == 0)
            {
                SnackbarUtils.showShortSnackbar(this, "Please enter the duration for the activity");
                return;
            }
            long duration = TimeUnit.HOURS.toMillis(hours) + TimeUnit.MINUTES.toMillis(mins);

            // "dayActivityType" is set to "custom" for every result from this screen. The location
            // comes from the marker, not from selectedLocation.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("dayActivityType", "custom");
            resultIntent.putExtra("activityName", actName);
            resultIntent.putExtra("activityLocation", activityMarker.getPosition());
            resultIntent.putExtra("activityDuration", duration);

            setResult(RESULT_OK, resultIntent);
            finish();
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // onRestoreInstanceState runs after onCreate, when the map is usually still loading. In
        // that case the marker is drawn later from selectedLocation by the map-loaded callback.
        selectedLocation = savedInstanceState.getParcelable("markerLocation");
        if (selectedLocation != null && map != null && activityMarker == null)
            activityMarker = AnalyticsTracker.addMarker(map, selectedLocation, "Activity/Place Location", true);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Nothing is saved when no marker exists, so a recreated screen then starts with no chosen
        // location.
        if (activityMarker != null)
            outState.putParcelable("markerLocation", activityMarker.getPosition());
    }
}
