/*
 * Same item actions as PlaceItemListener, for the attractions tab, reaching the fragment through
 * its TopPlaceResultCallback.
 */
package app.nearby;

import android.view.View;

import app.adapters.ItemListAdapter;

import app.dialog.LocationPickerFragment;

import app.imagery.PlacesHelper.PlaceSearch;

import com.dramevio.travelace.activities.PlaceDetailsActivity;

class TopPlaceItemListener implements ItemListAdapter.OnItemActionListener {
        /**
         * A tap opens the details screen with a shared transition from the tapped view. A long
         * press shows the place in a LocationPickerFragment titled with its name.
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

        final TopPlaceResultCallback parent;

        TopPlaceItemListener(TopPlaceResultCallback parent) {
            this.parent = parent;
        }
}
