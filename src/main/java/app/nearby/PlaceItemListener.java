/*
 * Handles taps on grid items for tabs searched through PlaceResultCallback, reaching the fragment
 * through that callback.
 */
package app.nearby;

import android.view.View;

import app.adapters.ItemListAdapter;

import app.dialog.LocationPickerFragment;

import app.imagery.PlacesHelper.PlaceSearch;

import com.dramevio.travelace.activities.PlaceDetailsActivity;

class PlaceItemListener implements ItemListAdapter.OnItemActionListener {
        /**
         * A tap opens the place details with the tapped view as the shared transition view. A long
         * press shows the place's location in a LocationPickerFragment on the fragment's child
         * manager.
         */
        @Override
        public void onItemClick(View view, PlaceSearch.PlaceResult place) {
            PlaceDetailsActivity.launchWithTransition(parent.fragment.getActivity(),
                    place, view);
        }

        @Override
        public void onItemLongClick(View view, PlaceSearch.PlaceResult place) {
            LocationPickerFragment.newInstanceWithTitle(place.getLocation(),
                    place.getName()).show(parent.fragment.getChildFragmentManager(),
                    "Location Viewer");
        }

        final PlaceResultCallback parent;

        PlaceItemListener(PlaceResultCallback parent) {
            this.parent = parent;
        }
}
