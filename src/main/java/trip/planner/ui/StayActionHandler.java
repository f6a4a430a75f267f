/*
 * Handles the row actions of the stay list for a StayLocationsFragment, reaching its map and
 * adapter through the fragment's package-level static accessors. Removal and renaming first pass
 * through a confirm dialog or a text-input dialog, date changes go through the shared period
 * picker, and tapping a row only moves the camera.
 */
package trip.planner.ui;

import app.itinerary.ItineraryBuilder;
import app.util.AlertHelper;

import com.dramevio.travelace.activities.StayLocationsActivity;
import com.dramevio.travelace.business.adapters.StayLocationsAdapter;

import com.google.android.gms.maps.CameraUpdateFactory;

class StayActionHandler implements StayLocationsAdapter.ViewHolder.StayActionListener {
    final StayLocationsFragment fragment;

    StayActionHandler(StayLocationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRemove(StayLocationsAdapter.StayItem item) {
        // Removal runs only after the user confirms; the summary is refreshed with no focus
        // marker, so its camera callback has no marker to pass on.
        AlertHelper.showYesNoConfirm(fragment.getContext(), "Remove Location", "Are you sure you want to remove location?",
                () -> {
                    StayLocationsFragment.getAdapter(fragment).removeStay(item);
                    StayLocationsFragment.refreshSummary(fragment, null);
                });
    }

    @Override
    public void onRename(StayLocationsAdapter.StayItem stayItem) {
        // Passes the current name twice as the dialog's starting values; only a non-null result
        // updates both the stay's plan and the adapter row.
        AlertHelper.showTextInputWithSelection(fragment.getContext(), "Rename Stay Location",
                "Enter a new name for your stay location",
                stayItem.getPlan().getName(), stayItem.getPlan().getName(),
                25,
                "Rename", newName -> {
                    if (newName != null) {
                        stayItem.getPlan().setName(newName);
                        StayLocationsFragment.getAdapter(fragment).renameStay(stayItem, newName);
                    }
                });
    }

    @Override
    public void onStayClick(StayLocationsAdapter.StayItem item) {
        // Zoom 12 is the same level the fragment uses to frame a single stay; the marker's info
        // window is then opened.
        StayLocationsFragment.getMap(fragment).moveCamera(CameraUpdateFactory.newLatLngZoom(item.getPlan().getLocation(), 12));
        item.getMarker().showInfoWindow();
    }

    @Override
    public void onChangeDates(StayLocationsAdapter.StayItem item) {
        // The picker starts from the stay's current period, within the trip's.
        StayLocationsActivity.createPeriodPicker(StayLocationsFragment.getTripPeriod(fragment), item.getPeriod().first, item.getPeriod().second, period -> {
            // The open info window still shows the date range it was bound with, so it is hidden
            // before the period changes.
            item.getMarker().hideInfoWindow();
            // The picker hands back an androidx Pair of start and end millis, cast here to build
            // the new TimeRange.
            StayLocationsFragment.getAdapter(fragment).updateStayType(item, new ItineraryBuilder.Trip.TimeRange((Long) ((androidx.core.util.Pair) period).first, (Long) ((androidx.core.util.Pair) period).second));
        }).show(fragment.getChildFragmentManager(), "Trip Period");

    }
}
