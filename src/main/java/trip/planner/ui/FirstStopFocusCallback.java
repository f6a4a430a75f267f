/*
 * After the camera zooms to the lodging, opens the info window of the fragment's first marker, the
 * stay marker; a null or empty marker list skips this, and a cancelled animation does nothing.
 */
package trip.planner.ui;

import app.util.AnalyticsTracker;

import com.google.android.gms.maps.model.Marker;

import com.google.android.gms.maps.GoogleMap;

class FirstStopFocusCallback implements GoogleMap.CancelableCallback {
    final DayPlanFragment fragment;
    FirstStopFocusCallback(DayPlanFragment fragment) { this.fragment = fragment; }
    @Override
    public void onFinish() {
        if(fragment.mapMarkers == null || fragment.mapMarkers.isEmpty()) {
            return;
        }
        // Focus on first marker (lodging) on map once camera zoomed
        AnalyticsTracker.showMarkerInfo(fragment.getHostActivity().getMap(), (Marker) fragment.mapMarkers.get(0));
    }
    @Override
    public void onCancel() {}
}
