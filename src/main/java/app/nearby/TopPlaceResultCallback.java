/*
 * Receives the tourist_attraction search results for the attractions tab. An empty list hides the
 * grid but still counts as a loaded success, and it leaves adapter as it was. A non-empty list is
 * split between the top-place card and the grid. A null list or a failure hides the grid and
 * reports false.
 */
package app.nearby;

import app.adapters.ItemListAdapter;

import app.imagery.PlacesHelper.PlaceSearch;

import android.view.View;

import java.util.List;

class TopPlaceResultCallback implements PlaceSearch.SearchCallback {

    final BasePlacesFragment fragment;
    final BasePlacesFragment.ResultCallback callback;

        TopPlaceResultCallback(BasePlacesFragment fragment, BasePlacesFragment.ResultCallback callback) {
            this.fragment = fragment;
            this.callback = callback;
        }

        @Override
        public void onFailure(String reason) {
            // Posted so the visibility change runs on the UI thread, whatever thread delivers the
            // failure.
            fragment.binding.recyclerView.post(() -> {
                fragment.binding.recyclerView.setVisibility(View.GONE);
            });
            callback.onResult(false);
        }

        @Override
        public void onReady(List response) {
            if (response != null) {
                if (response.isEmpty()) {
                    fragment.binding.recyclerView.post(() -> {
                        fragment.binding.recyclerView.setVisibility(View.GONE);
                    });
                } else {
                    // The top place is chosen from a sorted copy, so its index is found in the
                    // original order and that place is removed from response, which must be
                    // modifiable. A null id gives -1 and nothing is removed.
                    String id = BasePlacesFragment.topPlaceId(fragment, response);
                    int index = BasePlacesFragment.findPlaceIndex(fragment, response, id);

                    if (index != -1) {
                        response.remove(index);
                    }

                    fragment.binding.recyclerView.post(() -> {
                        fragment.binding.recyclerView.setAdapter(fragment.adapter = new ItemListAdapter(fragment.getActivity(),
                                response, true,
                                new TopPlaceItemListener(this)));
                        fragment.binding.recyclerView.setVisibility(View.VISIBLE);
                    });
                }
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
