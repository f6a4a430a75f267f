/*
 * Draws the map's info window for stay markers from data packed into the marker title as four
 * semicolon-separated fields: a flag, the name, the start millis and the end millis. A flag of "1"
 * selects the home-pin icon, which StayLocationsFragment also uses for accommodation markers; any
 * other value selects the map pin. A single inflated view is reused for every marker and rebound
 * on each call.
 */
package trip.planner.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.TimeFormatter;

import com.dramevio.travelace.R;

import java.util.Objects;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

// Custom InfoWindowAdapter
class StayInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    final StayLocationsFragment fragment;
    /**
     * Inflated once with no parent and shared by all markers, so each bind sets every field again.
     */
    final View view;

    StayInfoWindowAdapter(StayLocationsFragment fragment) {
        this.fragment = fragment;

        // Inflate the custom layout for the InfoWindow
        view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.info_window, null);
    }

    private void bindInfoWindow(Marker marker) {
        // Example: "0;Old Town;1000;2000" gives the map pin, the name Old Town and a range
        // formatted from 1000 to 2000. A missing title throws NullPointerException, and fewer than
        // four fields or non-numeric times also throw.
        String[] parts = Objects.requireNonNull(marker.getTitle()).split(";");
        boolean isPlace = parts[0].equals("1");
        String name = parts[1];
        long startTime = Long.parseLong(parts[2]);
        long endTime = Long.parseLong(parts[3]);

        // Set data to the InfoWindow layout
        TextView nameTextView = view.findViewById(R.id.title_text);
        nameTextView.setText(name);

        ImageView imageView = view.findViewById(R.id.image_view);
        imageView.setImageDrawable(isPlace ? ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_home_pin, null) :
                ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_map_pin1, null));

        TextView dateTextView = view.findViewById(R.id.start_time_text);
        dateTextView.setText(TimeFormatter.formatDateRange(startTime, endTime));
    }

    @Override
    public View getInfoContents(Marker marker) {
        bindInfoWindow(marker);
        return view;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning a view here makes the Maps SDK use it as the whole window, so getInfoContents
        // only serves when this returns null.
        bindInfoWindow(marker);
        return view;
    }
}
