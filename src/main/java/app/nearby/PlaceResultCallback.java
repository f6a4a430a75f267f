/*
 * Receives type-based search results for the non-attraction tabs. It hands the rated top place to
 * the card and the rest to the grid, then reports to the caller.
 */
package app.nearby;

import app.adapters.ItemListAdapter;

import app.imagery.PlacesHelper.PlaceSearch;

import android.view.View;

import java.util.List;

class PlaceResultCallback implements PlaceSearch.SearchCallback {

        final BasePlacesFragment fragment;
        final BasePlacesFragment.ResultCallback callback;

        PlaceResultCallback(BasePlacesFragment fragment, BasePlacesFragment.ResultCallback callback) {
            this.fragment = fragment;
            this.callback = callback;
        }

        @Override
        public void onFailure(String reason) {
            // Visibility changes are posted to the RecyclerView so they run on the UI thread.
            fragment.binding.recyclerView.post(() -> {
                fragment.binding.recyclerView.setVisibility(View.GONE);
            });
            callback.onResult(false);
        }

        @Override
        public void onReady(List response) {
            if (response != null) {
                // topPlaceId sees the full list before removal and sorts only a copy, so index
                // refers to the unsorted response, which must allow remove. With no rated top
                // place the id is null, index is -1 and every place stays in the grid.
                String id = BasePlacesFragment.topPlaceId(fragment, response);
                int index = BasePlacesFragment.findPlaceIndex(fragment, response, id);

                if (index != -1) {
                    response.remove(index);
                }

                fragment.binding.recyclerView.post(() -> {
                    fragment.binding.recyclerView.setAdapter(fragment.adapter = new ItemListAdapter(fragment.getActivity(),
                            response, true,
                            new PlaceItemListener(this)));
                    fragment.binding.recyclerView.setVisibility(View.VISIBLE);
                });
                // An empty response still counts as success; NearbyFragment then shows its
                // no-results message.
                fragment.loaded = true;
                callback.onResult(true);
            } else {
                fragment.binding.recyclerView.post(() -> {
                    fragment.binding.recyclerView.setVisibility(View.GONE);
                });
                callback.onResult(false);
            }
        }
    }
