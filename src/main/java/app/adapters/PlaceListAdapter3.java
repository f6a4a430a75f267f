/*
 * Shows a list of place cards together with a numbered marker for each place on the given
 * GoogleMap. The markers are created once, in the constructor, and stored in a SparseArray keyed
 * by list position. Every holder shares that array and the map, so tapping a card's title can
 * animate the camera and then open the info window of the marker at that holder's position. An
 * optional action button reports the bound place to PlaceSelectListener and, in single-use mode,
 * disables itself until the holder is bound to a different place. clear empties the places, the
 * markers and the map together.
 */
package app.adapters;

import app.imagery.PlacesHelper;

import app.ui.binding.PlayerControlsBinding;

import app.util.AnalyticsTracker;

import com.dramevio.travelace.ui.ActivityCardBinder;

import com.google.android.gms.maps.GoogleMap;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PlaceListAdapter3 extends RecyclerView.Adapter {

    private final Activity activity;
    private final List places;
    private final PlaceSelectListener listener;
    private final GoogleMap map;
    private final String buttonText;
    private final boolean singleUse;

    /**
     * Maps position to Marker; this same object is handed to every holder, so clear() empties what
     * the holders read.
     */
    private SparseArray markers;

    public PlaceListAdapter3(Activity activity, List places, GoogleMap map, String buttonText, boolean singleUse, PlaceSelectListener listener) {
        this.activity = activity;
        this.places = places;
        this.listener = listener;
        this.map = map;
        this.buttonText = buttonText;
        this.singleUse = singleUse;

        createMarkers();
    }

    /**
     * Only places present at construction get markers; for a place added later the holder's
     * markers.get returns null and the camera move is skipped. Iterating in list order makes keys
     * follow positions: position 0 gets key 0, tag 0 and label 1.
     */
    private void createMarkers() {
        markers = new SparseArray();

        // one numbered marker per place, keyed by its list position
        int counter = 0;
        for (PlacesHelper.PlaceSearch.PlaceResult place : (List<PlacesHelper.PlaceSearch.PlaceResult>) places) {
            // The label is counter + 1, so numbering starts at 1 on the map while keys start at 0.
            com.google.android.gms.maps.model.Marker m = AnalyticsTracker.addNumberedMarker(activity, map, place.getLocation(), 1 + counter, place.getName(), "#55AAFF");
            markers.put(counter, m);
            // The increment happens in this call, after put, so put and setTag receive the same index.
            // Incrementing earlier would shift every key by one.
            m.setTag(counter++);
        }
    }

    /**
     * Clears the shared list, the marker array and everything drawn on the map, including overlays
     * other code added, then redraws all rows.
     */
    public void clear() {
        places.clear();
        markers.clear();
        map.clear();
        notifyDataSetChanged();
    }

    public interface PlaceSelectListener {
        void onPlaceSelected(PlacesHelper.PlaceSearch.PlaceResult place);
    }

    public static class PlaceViewHolder extends RecyclerView.ViewHolder {

        /**
         * Position captured in bind and used as the markers key when the title is tapped.
         */
        private int position;
        private PlacesHelper.PlaceSearch.PlaceResult place;
        private final PlayerControlsBinding binding;
        private final ActivityCardBinder.CameraUpdateHandler markerClickListener;

        private GoogleMap map;
        private SparseArray markers;

        public PlaceViewHolder(PlayerControlsBinding binding, GoogleMap map, SparseArray markers, String buttonText, boolean singleUse, PlaceSelectListener listener) {
            super(binding.getRoot());

            // Built once per holder but reads position and markers only when it runs, so it
            // targets the marker for the position currently bound.
            markerClickListener = (view, cameraUpdate) -> {
                com.google.android.gms.maps.model.Marker marker = ((com.google.android.gms.maps.model.Marker) markers.get(position));
                if (marker != null) {
                    // The marker is focused only in onFinish(); onCancel does nothing.
                    map.animateCamera(cameraUpdate, new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            AnalyticsTracker.showMarkerInfo(map, marker);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            };

            this.binding = binding;
            this.map = map;
            this.markers = markers;

            // A null buttonText hides the action button; the choice is fixed when the holder is
            // created.
            if (buttonText != null) {
                binding.actionButton.setText(buttonText);
                binding.actionButton.setOnClickListener(v -> {
                    listener.onPlaceSelected(place);
                    // In single-use mode the button stays disabled until bind receives a different
                    // place object.
                    if (singleUse) {
                        binding.actionButton.setEnabled(false);
                    }
                });
                binding.actionButton.setVisibility(View.VISIBLE);
            }
            else {
                binding.actionButton.setVisibility(View.GONE);
            }
        }

        public void bind(Activity activity, PlacesHelper.PlaceSearch.PlaceResult place, int position) {
            // Compares references, so rebinding the same PlaceResult instance keeps a disabled
            // button disabled, while any other instance enables it again.
            if (this.place != place) {
                binding.actionButton.setEnabled(true);
            }
            this.place = place;
            this.position = position;

            // title
            binding.titleText.setText(position + 1 + ". " + place.getName());

            // photo
            ImageView photoView = ActivityCardBinder.bindPlacePhotos(activity, itemView, place);

            // show details
            ActivityCardBinder.bindDetailsClick(itemView, activity, place, photoView);

            // show summary
            ActivityCardBinder.bindPlaceSummary(itemView, place);

            // show / focus map
            ActivityCardBinder.bindMapClick(binding.titleText, place, markerClickListener);

            // show location on Google Maps
            ActivityCardBinder.bindDirectionsClick(itemView, place.getLocation());
        }
    }

    public void bindPlace(PlaceViewHolder holder, int position) {
        Activity activity = this.activity;
        holder.bind(activity, (PlacesHelper.PlaceSearch.PlaceResult) places.get(position), position);
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PlayerControlsBinding binding = PlayerControlsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        // Each card is 85% of the RecyclerView's current width, so a 1000 px parent gives 850 px
        // cards; if the parent has not been measured, its width is 0 and so is the card's.
        int itemWidth = (int) (parent.getWidth() * 0.85f);
        ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
        params.width = itemWidth;
        binding.getRoot().setLayoutParams(params);

        return new PlaceViewHolder(binding, map, markers, buttonText, singleUse, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlace((PlaceViewHolder) holder, position);
    }

}
