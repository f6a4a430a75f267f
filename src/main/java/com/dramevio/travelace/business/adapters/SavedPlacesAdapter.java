/*
 * Shows the user's saved places as cards in a RecyclerView, with a text filter and actions on each
 * card. There are two lists: places, the caller's full list, and filteredPlaces, the copy the
 * adapter displays and uses for positions and ids. The Filter builds a matching subset of places
 * on a worker thread while holding the lock on places, then swaps it into filteredPlaces on the
 * main thread. Deleting a card asks for confirmation, deletes the place from
 * Checklists.SavedPlaceStore, then removes it from both lists and notifies the RemoveListener.
 * Each ViewHolder keeps its bound place and details, which its click handlers read for maps,
 * directions, street view, web and tour searches, the details screen and sharing.
 */
package com.dramevio.travelace.business.adapters;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LocationViewerActivity;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.ui.PlaceCardUtils;
import com.google.android.gms.maps.model.LatLng;

import c2.ConfirmDialogAction;
import c2.ConfirmDialogHandle;

import app.util.AlertHelper;
import i4.ListAnimator;
import i4.PlaceCache;
import app.util.TripActions;
import app.util.ShareUtils;
import app.util.SnackbarUtils;
import app.util.GroupUtils;

import j3.ImageTarget;

import k3.Transition;

import java.util.ArrayList;
import java.util.List;

import l4.Checklists;
import l4.ExpenseData;

import z3.PlaceNames;
import app.imagery.PlacesHelper;

public class SavedPlacesAdapter extends RecyclerView.Adapter<SavedPlacesAdapter.ViewHolder> implements Filterable {
    private final Activity activity;
    private final List<ExpenseData.SavedPlace> places;
    private final List<ExpenseData.SavedPlace> filteredPlaces;
    private final RemoveListener removeListener;
    private final FrameLayout progressLayout;
    /**
     * ListAnimator.animateItem receives this value on each attach and returns its new value.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Offset passed to the attach animation. It grows by 40 for each row attached in one pass and
     * is set back to 0 after that pass.
     */
    private int offset = 0;

    public SavedPlacesAdapter(Activity act, List<ExpenseData.SavedPlace> p, RemoveListener removeListener) {
        this.places = p;
        this.activity = act;
        this.removeListener = removeListener;
        // The copy means filtering and deleting change what is displayed without changing the
        // places list object itself.
        this.filteredPlaces = new ArrayList<>(this.places);
        // This view is looked up once in the activity and shared by every holder; it is shown
        // while a card is captured for sharing.
        progressLayout = act.findViewById(R.id.fl_pb);
        setHasStableIds(true);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<ExpenseData.SavedPlace> filtered = new ArrayList<>();
                // The lock on places is needed because filtering runs off the main thread while
                // onRemoveConfirmed removes from the same list under the same lock.
                synchronized (SavedPlacesAdapter.this.places) {
                    // A null constraint keeps every place.
                    if (constraint == null) {
                        filtered.addAll(SavedPlacesAdapter.this.places);
                    } else {
                        // The query is split on ';' into terms, so "park;museum" becomes ["park",
                        // "museum"]. How the terms combine is decided by PlaceCache.matches.
                        String[] query = constraint.toString().split(";");
                        for (ExpenseData.SavedPlace p : SavedPlacesAdapter.this.places) {
                            if (PlaceCache.matches(p.getSearchText(), query)) {
                                filtered.add(p);
                            }
                        }
                    }
                }

                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The contents are replaced because the field is final, and notifyDataSetChanged
                // is used because any position may have changed.
                filteredPlaces.clear();
                filteredPlaces.addAll((ArrayList<ExpenseData.SavedPlace>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredPlaces.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the hash code of the place details id, so a card keeps its id when
        // filtering moves it to another position.
        return filteredPlaces.get(position).getDetails().getId().hashCode();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ExpenseData.SavedPlace savedPlace = filteredPlaces.get(position);
        holder.bind(savedPlace);
        // onRemoveConfirmed reads this tag back with a cast to long, so SavedPlace.id must box to
        // a Long.
        holder.btnDelete.setTag(savedPlace.id);
        // Re-enabling is needed because a recycled holder may still have the button disabled from
        // an earlier delete.
        holder.btnDelete.setEnabled(true);
        holder.btnDelete.setOnClickListener(v -> onDeleteClicked(holder, v));
    }

    private void onDeleteClicked(ViewHolder holder, View v) {
        AlertHelper.showConfirmDialog(activity, "Remove", "Remove from saved places?", (selectedAction, which) -> onRemoveConfirmed(v, holder, selectedAction, which));
    }

    /**
     * The button is disabled first to block repeat taps while the delete runs. If the store delete
     * fails, the button is enabled again and only a message is shown.
     */
    private void onRemoveConfirmed(View v, ViewHolder holder, ConfirmDialogAction selectedAction, ConfirmDialogHandle which) {
        long id = (long) v.getTag();
        holder.btnDelete.setEnabled(false);

        if (Checklists.SavedPlaceStore.delete(id)) {
            int position = holder.getAdapterPosition();
            // While a filter rerun waits for layout the position is unknown: the row's place is
            // looked up instead.
            if (position == RecyclerView.NO_POSITION) position = filteredPlaces.indexOf(holder.place);
            // indexOf returns -1 when the place is not in filteredPlaces, which equals
            // NO_POSITION, so the removal is skipped in that case.
            if (position != RecyclerView.NO_POSITION) {
                filteredPlaces.remove(position);
                notifyItemRemoved(position);
            }
            // Removing the place from the full list keeps it from coming back on the next filter
            // run. The removal uses equals, under the same lock that filtering holds.
            synchronized (places) {
                places.remove(holder.place);
            }
            SnackbarUtils.showShortSnackbar(activity, "Place removed from saved places successfully");
            removeListener.onRemoved();
        } else {
            holder.btnDelete.setEnabled(true);
            SnackbarUtils.showShortSnackbar(activity, "Can't delete place from saved places");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_saved_place_item, parent, false);
        GroupUtils.setup(v);
        return new ViewHolder(v, activity, progressLayout);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        selectedPosition = ListAnimator.animateItem(holder.itemView.getContext(), holder.itemView, holder.getAdapterPosition(), selectedPosition, offset);
        // Successive attaches in one layout pass get offsets of 0, 40, 80, and so on.
        offset = offset + 40;
        // The posted reset runs after the current batch of attaches, so the next batch starts
        // again at 0.
        holder.itemView.post(() -> offset = 0);
    }

    public interface RemoveListener {
        void onRemoved();
    }


    /**
     * The click listeners are set once in the constructor and read place and details only when
     * clicked, so they always act on the place most recently bound.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPlaceName)
        TextView tvPlaceName;

        @BindView(R.id.tvTypes)
        TextView tvTypes;

        @BindView(R.id.ivPhoto)
        ImageView ivPhoto;

        @BindView(R.id.tvRating)
        TextView tvRating;

        @BindView(R.id.btnDelete)
        Button btnDelete;

        @BindView(R.id.btnShare)
        ImageButton btnShare;

        @BindView(R.id.btnViewMoreDetails)
        Button btnViewMoreDetails;

        @BindView(R.id.btnGoogleSearch)
        ImageButton btnGoogleSearch;

        @BindView(R.id.btnTripAdvisorSearch)
        ImageButton btnTripAdvisorSearch;

        @BindView(R.id.btnFindTours)
        ImageButton btnFindTours;

        @BindView(R.id.ivShowOnMap)
        ImageView ivShowOnMap;

        @BindView(R.id.ivPlaceStreetView)
        ImageView ivPlaceStreetView;

        @BindView(R.id.ivGetDirections)
        ImageView ivGetDirections;

        @BindView(R.id.ivIcon)
        ImageView ivIcon;

        @BindView(R.id.ivLeft)
        ImageView ivLeft;

        @BindView(R.id.ivRight)
        ImageView ivRight;

        @BindView(R.id.ll_optionsGroup)
        LinearLayout ll_optionsGroup;

        @BindView(R.id.ll_byTravelAce)
        LinearLayout ll_byTravelAce;

        private final Activity activity;
        private ExpenseData.SavedPlace place;
        private PlacesHelper.PlaceSearch.PlaceResult details;
        /**
         * Area name for web searches. It is computed on the first search click, reused after that,
         * and cleared by every bind.
         */
        private String searchQuery = null;

        public ViewHolder(View itemView, Activity activity, FrameLayout progressLayout) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.activity = activity;

            btnGoogleSearch.setOnClickListener(v -> onGoogleSearchClick(activity, v));

            btnTripAdvisorSearch.setOnClickListener(v -> onTripAdvisorClick(activity, v));

            btnFindTours.setOnClickListener(v -> onFindToursClick(activity, v));

            ivShowOnMap.setOnClickListener(v -> onShowOnMapClick(activity, v));

            ivPlaceStreetView.setOnClickListener(v -> onStreetViewClick(itemView, v));

            ivGetDirections.setOnClickListener(v -> onGetDirectionsClick(itemView, activity, v));

            btnViewMoreDetails.setOnClickListener(v -> onViewDetailsClick(activity, v));

            btnShare.setOnClickListener(v -> onShareClick(progressLayout, itemView, activity, v));
        }

        /**
         * The progress overlay is shown, the card's controls are hidden and the branding row is
         * shown. After 1000 ms the card is captured and restored.
         */
        private void onShareClick(FrameLayout progressLayout, View itemView, Activity activity, View v) {
            // Hide the controls and show the branding while the card is captured for sharing
            progressLayout.setVisibility(View.VISIBLE);
            ivShowOnMap.setVisibility(View.GONE);
            ivPlaceStreetView.setVisibility(View.GONE);
            ivLeft.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
            ll_optionsGroup.setVisibility(View.GONE);
            ll_byTravelAce.setVisibility(View.VISIBLE);

            // The Handler is created on the click's thread, the main thread, so the delayed
            // capture also runs there, after the changed visibility has been laid out.
            Handler handler = new Handler();
            handler.postDelayed(() -> hideShareOptions(itemView, activity, progressLayout), 1000);
        }

        private void hideShareOptions(View itemView, Activity activity, FrameLayout progressLayout) {
            // The capture is taken before visibility is restored, so the shared image shows the
            // branding without the controls.
            ShareUtils.shareImage(activity, ShareUtils.captureView(itemView), "Share Place");

            ivShowOnMap.setVisibility(View.VISIBLE);
            ivPlaceStreetView.setVisibility(View.VISIBLE);
            ivLeft.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
            ll_optionsGroup.setVisibility(View.VISIBLE);
            ll_byTravelAce.setVisibility(View.GONE);

            progressLayout.setVisibility(View.GONE);
        }

        private void onViewDetailsClick(Activity activity, View v) {
            String name = PlaceNames.getAreaName(activity, place.location);
            PlaceDetailsActivity.start(activity, place.placeId, name, true);
        }

        private void onGetDirectionsClick(View itemView, Activity activity, View v) {
            // The location arrives through a callback, and onLocationReady handles it.
            PlacesHelper.fetchLocation(itemView.getContext(), (loc) -> onLocationReady(activity, loc));
        }

        private void onLocationReady(Activity activity, Location loc) {
            // A null location gives only a message, and no directions are opened.
            if (loc == null) {
                SnackbarUtils.showShortSnackbar(activity, "Unable to acquire current location (Permission?)");
            } else {
                LatLng currentLatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                // Directions start at the device's current position and end at the place, using
                // driving mode.
                PlacesHelper.MapsIntents.openDirectionsBetween(activity, currentLatLng, "Current Location", details.getLatLng(), details.getName(), PlacesHelper.Directions.TravelMode.DRIVING);
            }
        }

        private void onStreetViewClick(View itemView, View v) {
            PlacesHelper.MapsIntents.openStreetView(itemView.getContext(), place.location);
        }

        private void onShowOnMapClick(Activity activity, View v) {
            LocationViewerActivity.start(activity, place.location);
        }

        private void onFindToursClick(Activity activity, View v) {
            TripActions.openToursSearch(activity, details.getName());
        }

        /**
         * Shares the cached area name with the Google search handler.
         */
        private void onTripAdvisorClick(Activity activity, View v) {
            if (searchQuery == null) {
                searchQuery = PlaceNames.getAreaName(activity, place.location);
            }

            PlaceCardUtils.searchTripAdvisor(v.getContext(), details.getName(), searchQuery);
        }

        private void onGoogleSearchClick(Activity activity, View v) {
            if (searchQuery == null) {
                searchQuery = PlaceNames.getAreaName(activity, place.location);
            }

            PlaceCardUtils.searchGoogle(v.getContext(), details.getName(), searchQuery);
        }

        /**
         * place and details are set before anything else because the photo, details and icon
         * loading and every click handler use them. searchQuery is reset so it is worked out again
         * for the new place.
         */
        public void bind(ExpenseData.SavedPlace place) {
            this.place = place;
            this.searchQuery = null;
            this.details = place.getDetails();

            tvPlaceName.setText(place.name);
            PlaceCardUtils.loadPhoto(activity, itemView, details.getId());
            PlaceCardUtils.bindDetails(itemView, details);

            tvTypes.setText(details.getTypesLabel());

            // Clearing the icon stops a recycled card from showing the previous place's icon while
            // the new one loads.
            ivIcon.setImageDrawable(null);
            Glide.with(ivIcon)
                    .load(place.iconUrl)
                    .into(new ImageTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // If the holder was bound to another place before this image arrived,
                            // the image is dropped. The check compares references, not equality.
                            if (ViewHolder.this.place != place) return;
                            ivIcon.setImageDrawable(resource);
                            ivIcon.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });

        }
    }
}
