/*
 * Forwards each saved-trip item event to a TripListFragment by setting its hasChanges flag and
 * ignores the trip id, without the empty-state or badge updates the fragment's own itemListener
 * performs.
 */
package trip.planner.ui;

import app.adapters.SavedTripsAdapter;

class Listener implements SavedTripsAdapter.TripItemListener {

    final TripListFragment tripList;

    Listener(TripListFragment tripList) {
        this.tripList = tripList;
    }

    @Override
    public void onTripUpdated(long tripId) {
        tripList.hasChanges = true;
    }

    @Override
    public void onTripEdited(long tripId) {
        tripList.hasChanges = true;
    }

    @Override
    public void onTripRemoved(long tripId) {
        tripList.hasChanges = true;
    }
}
