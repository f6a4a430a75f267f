package com.dramevio.travelace.fragments;

import resources.ResourcesCompatHelper;

import app.util.TimeFormatter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevio.travelace.R;

import java.util.Objects;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

/**
 * Minimal info window that shows the stay name, its period and a representative
 * icon for both map-based and accommodation-based stays.
 */
class StayInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    /**
     * One view is inflated once and reused for every marker. Each call refills it, so it always
     * shows the most recently requested marker.
     */
    final PlanYourTripBaseFragment fragment;
    final View infoView;

    StayInfoWindowAdapter(PlanYourTripBaseFragment fragment) {
        this.fragment = fragment;
        this.infoView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.layout_marker_address, null);
    }

    /**
     * The snippet needs at least four ';' fields. A first field of "1" means accommodation, and
     * the third and fourth fields are millis. A null snippet throws NullPointerException, too few
     * fields throw ArrayIndexOutOfBoundsException, and non-numeric times throw
     * NumberFormatException.
     */
    private void fillInfoView(Marker marker) {
        // marker snippet format = "isAccommodation;location name;start trip timestamp;end trip timestamp"
        String snippet = marker.getSnippet();
        Objects.requireNonNull(snippet);
        String[] tokens = snippet.split(";");
        boolean isAccommodation = tokens[0].equals("1");
        String locationName = tokens[1];
        long startTime = Long.parseLong(tokens[2]);
        long endTime = Long.parseLong(tokens[3]);

        ((TextView) this.infoView.findViewById(R.id.tvName)).setText(locationName);
        ((ImageView) this.infoView.findViewById(R.id.imgIcon)).setImageDrawable(isAccommodation? ResourcesCompatHelper.getDrawable(this.infoView.getResources(), R.drawable.ic_accomm_marker, null):
                ResourcesCompatHelper.getDrawable(this.infoView.getResources(), R.drawable.ic_stay_marker, null));
        ((TextView) this.infoView.findViewById(R.id.tvType)).setText(TimeFormatter.formatDateRange(startTime, endTime));
    }

    @Override
    public View getInfoContents(Marker marker) {
        fillInfoView(marker);
        return this.infoView;
    }

    /**
     * Both methods return the same refilled view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        fillInfoView(marker);
        return this.infoView;
    }
}
