/*
 * Shows a full-screen dialog with a map and a list of steps for travel between two points.
 * newInstance packs the coordinates, names, travel mode and duration into the arguments bundle,
 * and onCreateView unpacks them to fill the header and add a child map fragment. Once the map is
 * ready, it places markers A and B and calls loadDirections. loadDirections shows the spinner and
 * hands the request to RouteResultListener, which fills the list, draws the route and hides the
 * spinner, or retries through loadDirections using the shared attempts counter.
 */
package com.dramevio.travelace.dialogs;

import app.imagery.PlacesHelper;

import app.util.AnalyticsTracker;
import app.util.TimeFormatter;
import app.util.StringUtils;
import app.util.FontUtils;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.concurrent.TimeUnit;

import com.google.android.gms.maps.GoogleMap;

public class RouteDirectionsViewerDialog extends DialogFragment {

    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvDirectionsMode)
    TextView tvDirectionsMode;
    @BindView(R.id.tvFromPlace)
    TextView tvFromPlace;
    @BindView(R.id.tvToPlace)
    TextView tvToPlace;
    @BindView(R.id.ivClose)
    ImageView ivClose;

    /**
     * Coordinates are stored as separate lat/lon doubles, and travelDuration is in seconds, since
     * onCreateView converts it from seconds to milliseconds.
     */
    public static RouteDirectionsViewerDialog newInstance(LatLng pt1, LatLng pt2, String pt1Name, String pt2Name, String mode, int travelDuration) {
        Bundle args = new Bundle();

        RouteDirectionsViewerDialog fragment = new RouteDirectionsViewerDialog();

        args.putDouble("pt1_lat", pt1.latitude);
        args.putDouble("pt1_lon", pt1.longitude);
        args.putDouble("pt2_lat", pt2.latitude);
        args.putDouble("pt2_lon", pt2.longitude);
        args.putInt("travelDuration", travelDuration);
        // When pt1Name is null the key is left out, so onCreateView falls back to "Lodging";
        // pt2Name is stored as given, even if null.
        if (pt1Name != null) {
            args.putString("prevDayActivityName", pt1Name);
        }
        args.putString("nextDayActivityName", pt2Name);
        args.putString("directionsMode", mode);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FontUtils.applyTypeface(root);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Setting the window to MATCH_PARENT in both directions makes the dialog fill the screen
        // instead of wrapping its content.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.dialog_route_directions_viewer, container, false);
        ButterKnife.bind(this, vg);
        FontUtils.applyTypeface(vg);

        final Bundle args = getArguments();
        final LatLng pt1 = new LatLng(args.getDouble("pt1_lat"), args.getDouble("pt1_lon"));
        final LatLng pt2 = new LatLng(args.getDouble("pt2_lat"), args.getDouble("pt2_lon"));
        // Bundle.getString with a default also returns the default when the stored value is null,
        // so a null mode becomes "driving".
        final String pt1Name = args.getString("prevDayActivityName", "Lodging");
        final String pt2Name = args.getString("nextDayActivityName");
        final String mode = args.getString("directionsMode", "driving");

        SupportMapFragment map = SupportMapFragment.newInstance();
        // The callback runs only after the map loads, possibly after the fragment has been
        // detached, hence the context check before any map work.
        map.getMapAsync(googleMap -> {
            // cancel if context is null
            if (getContext() == null)
                return;

            // Labels A and B match the "From A" and "To B" header texts set below.
            AnalyticsTracker.addLabeledMarker(getContext(), googleMap, pt1, 'A', pt1Name, "#7FFF7F");
            AnalyticsTracker.addLabeledMarker(getContext(), googleMap, pt2, 'B', pt2Name, "#7FFF7F");
            // The my-location layer is turned on only if fine location permission is already
            // granted; no permission is requested here.
            if (ContextCompat.checkSelfPermission(getContext(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }
            loadDirections(googleMap, pt1, pt2, mode, vg);
            googleMap.setBuildingsEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
        });
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.placeContainer, map)
                .commit();

        tvFromPlace.setText(Html.fromHtml("<b>From A:</b> " + pt1Name));
        tvToPlace.setText(Html.fromHtml("<b>To B:</b> " + pt2Name));

        int drawableId = 0;
        // Only the four uppercase mode names pick an icon; any other value, such as the "driving"
        // default, leaves drawableId at 0, which the compound-drawable call treats as no icon.
        switch (mode) {
            case "BICYCLING":
                drawableId = R.drawable.ic_bicycle;
                break;
            case "DRIVING":
                drawableId = R.drawable.ic_directions_car_black_24dp;
                break;
            case "TRANSIT":
                drawableId = R.drawable.ic_train_black_24dp;
                break;
            case "WALKING":
                drawableId = R.drawable.ic_person_walking_black_24dp;
                break;
        }
        int travelSeconds = args.getInt("travelDuration");
        // Seconds are converted to milliseconds before formatting, e.g. 5400 seconds becomes
        // 5,400,000 ms; the mode is lowercased, passed to StringUtils.capitalize and appended
        // after " of ".
        tvDirectionsMode.setText(TimeFormatter.formatDurationLong(TimeUnit.SECONDS.toMillis(travelSeconds))
                + " of " + StringUtils.capitalize(mode.toLowerCase()));
        tvDirectionsMode.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);

        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        return vg;
    }

    /**
     * Retry counter shared with RouteResultListener.onFailure; it starts at 0 for each dialog
     * instance and is raised only when an OVER_QUERY_LIMIT failure is retried.
     */
    int attempts = 0;

    /**
     * Each call shows the spinner and starts a new request with a fresh listener; mode must match
     * a TravelMode constant name for valueOf, and the listener hides the spinner on success or
     * final failure.
     */
    void loadDirections(GoogleMap map, LatLng pt1, LatLng pt2, String mode, View anchorView) {
        pb.setVisibility(View.VISIBLE);
        PlacesHelper.Directions.requestRoute(
                pt1, pt2, PlacesHelper.Directions.TravelMode.valueOf(mode),
                new RouteResultListener(this, map, pt1, pt2, mode, anchorView));
    }

}
