/*
 * After the camera zooms to an activity, reads the tapped label's Integer index tag and opens the
 * info window of marker index + 1, since marker 0 is the stay; a null marker list skips this.
 */
package trip.planner.ui;

import app.util.AnalyticsTracker;

import android.view.View;

import com.google.android.gms.maps.model.Marker;

import com.google.android.gms.maps.GoogleMap;

class NextStopFocusCallback implements GoogleMap.CancelableCallback {
    final DayPlanFragment fragment;
    final View view;
    NextStopFocusCallback(DayPlanFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }
    @Override
    public void onFinish() {
        int position = (int) view.getTag();
        if(fragment.mapMarkers == null) {
            return;
        }
        // Focus on next point marker
        GoogleMap map = fragment.getHostActivity().getMap();
        Marker nextMarker = (Marker) fragment.mapMarkers.get(position + 1);
        AnalyticsTracker.showMarkerInfo(map, nextMarker);
    }
    @Override
    public void onCancel() {}
}
