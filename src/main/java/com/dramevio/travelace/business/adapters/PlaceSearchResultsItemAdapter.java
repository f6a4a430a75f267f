/*
 * Shows place search results as cards in a RecyclerView and puts one marker per result on a Google
 * map. The constructor walks the place list and has LocationUtils add a marker for each index. The
 * marker callback stores each marker in a SparseArray under that index. Every view holder shares
 * that array and the map, so when a card's name style is applied it can move the camera to its own
 * marker and reveal it. clearItems empties the list, the marker cache and the whole map together.
 */
package com.dramevio.travelace.business.adapters;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.ui.PlaceCardUtils;

import i4.LocationUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import java.util.List;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.Marker;

import app.imagery.PlacesHelper;

public class PlaceSearchResultsItemAdapter extends RecyclerView.Adapter<PlaceSearchResultsItemAdapter.SearchResultItemViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(PlacesHelper.PlaceSearch.PlaceResult item);
    }

    private final List<PlacesHelper.PlaceSearch.PlaceResult> places;
    private final OnItemClickListener listener;
    private final Activity activity;
    private final com.google.android.gms.maps.GoogleMap manager;
    private final String actionText;
    private SparseArray<Marker> markers;

    public PlaceSearchResultsItemAdapter(Activity activity, List<PlacesHelper.PlaceSearch.PlaceResult> places, com.google.android.gms.maps.GoogleMap manager, String actionText, OnItemClickListener listener) {
        this.activity = activity;
        this.places = places;
        this.listener = listener;
        this.manager = manager;
        this.actionText = actionText;
        loadMarkers();
    }

    /**
     * Callback for addMarker: the marker is stored in the shared cache under pos, and the marker's
     * tag is set to that same index.
     */
    private void cacheRequest(Marker mapMarker, int pos) {
        markers.put(pos, mapMarker);
        mapMarker.setTag(pos);
    }

    private void loadMarkers() {
        markers = new SparseArray<>();
        int current = 0;
        for (PlacesHelper.PlaceSearch.PlaceResult place : places) {
            // current++ hands 0 to the first place, 1 to the second, and so on, matching adapter
            // positions.
            LocationUtils.addMarker(manager, place.getLocation(), current++, place.getName(), "55AAFF", this::cacheRequest);
        }

    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    /**
     * The places list is the caller's own instance, so clearing it empties the caller's list too;
     * GoogleMap.clear removes every marker on the map, including any this adapter did not add.
     */
    public void clearItems(){
        places.clear();
        markers.clear();
        manager.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SearchResultItemViewHolder holder, int position) {
        holder.bind(activity, places.get(position), position);
    }

    @Override
    public SearchResultItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_place_details_item, parent, false);
        FontUtils.applyTypeface(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Each card takes 85% of the parent's width, e.g. a 1080 px wide list gives 918 px cards
        // after the int cast.
        layoutParams.width = (int) (parent.getWidth() * .85f);
        view.setLayoutParams(layoutParams);
        // Holders receive the same SparseArray instance the adapter filled, not a copy, so they
        // read the markers stored by cacheRequest.
        return new SearchResultItemViewHolder(view, manager, markers, actionText, listener);
    }

    public static class SearchResultItemViewHolder extends RecyclerView.ViewHolder {

        @BindView
        TextView tvPlaceName;

        @BindView
        Button btnActionButton;

        private int position;
        /**
         * Handed to PlaceCardUtils.bindPlaceName in bind; when invoked it forwards its arguments
         * to onRequestReady.
         */
        private final PlaceCardUtils.PlaceTextStyle textStyle = this::onRequestReady;
        private SparseArray<Marker> markers;
        private com.google.android.gms.maps.GoogleMap manager;
        private PlacesHelper.PlaceSearch.PlaceResult place;

        public SearchResultItemViewHolder(View itemView, com.google.android.gms.maps.GoogleMap manager, SparseArray<Marker> markers, String actionText, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.manager = manager;
            this.markers = markers;
            // Without action text the button is hidden and gets no click listener, so clicks never
            // reach the OnItemClickListener.
            if (actionText != null) {
                btnActionButton.setText(actionText);
                btnActionButton.setOnClickListener(view -> onActionClick(listener, view));
                btnActionButton.setVisibility(View.VISIBLE);
            } else {
                btnActionButton.setVisibility(View.GONE);
            }
        }

        // Moves the map to this item's marker, then shows the marker once the move has finished
        private void onRequestReady(TextView view, CameraUpdate cameraUpdate) {
            // Looks up by the position saved in the latest bind; null when no marker was cached
            // for that index, and then the camera stays put.
            Marker marker = markers.get(position);
            if (marker != null) {
                manager.animateCamera(cameraUpdate, new com.google.android.gms.maps.GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        LocationUtils.showMarker(manager, marker);
                    }

                    // If the animation is interrupted the marker is left as it was, since only
                    // onFinish shows it.
                    @Override
                    public void onCancel() {
                    }
                });
            }
        }


        private void onActionClick(OnItemClickListener listener, View view) {
            listener.onItemClick(place);
            // The button stays disabled after a click until bind receives a different place
            // object.
            btnActionButton.setEnabled(false);
        }

        public void bind(Activity activity, PlacesHelper.PlaceSearch.PlaceResult place, int position) {
            // Compares references, not contents: rebinding the same place object keeps a clicked
            // button disabled, while a recycled holder given another place re-enables it.
            if (this.place != place) {
                btnActionButton.setEnabled(true);
            }
            this.place = place;
            this.position = position;
            // Numbering is one-based, e.g. position 0 with the name "Cafe" shows "1. Cafe".
            tvPlaceName.setText((position + 1) + ". " + place.getName());

            ImageView mainLogo = PlaceCardUtils.bindPlaceImage(activity, itemView, place);
            PlaceCardUtils.bindPlaceDetails(itemView, activity, place, mainLogo);
            PlaceCardUtils.bindPlaceInfo(itemView, place);
            PlaceCardUtils.bindPlaceName(tvPlaceName, place, textStyle);
            PlaceCardUtils.bindLocation(itemView, place.getLocation());
        }
    }
}
