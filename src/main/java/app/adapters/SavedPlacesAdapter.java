/*
 * Shows saved places as action cards that can be filtered by place type, removed, or shared as an
 * image. Two lists are kept. The places list is the one passed in, and visiblePlaces is the
 * filtered copy the RecyclerView shows; every position, id and count comes from visiblePlaces, and
 * a removal updates both lists. Each card's buttons open web searches, a tours search, a map
 * viewer, Street View, driving directions from the current location, or the place details screen,
 * and each reads the holder's currently bound place. Cards animate as they attach, with a delay
 * that grows within one layout pass.
 */
package app.adapters;

import app.database.AppDatabase.TripLocationDao;
import app.database.TravelDbHelper.SavedPlace;
import app.imagery.GeocodingHelper;
import app.imagery.PlacesHelper;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;
import app.imagery.PlacesHelper.Directions.TravelMode;
import app.imagery.PlacesHelper.MapsIntents;
import app.ui.binding.ControlPanelBinding;
import app.util.AlertHelper;
import app.util.FontUtils;
import app.util.GroupUtils;
import util.ImageLoaderHolder;
import app.util.ShareUtils;
import app.util.SnackbarUtils;
import app.util.TripActions;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LocationViewerActivity;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.ui.ActivityCardBinder;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SavedPlacesAdapter extends
        RecyclerView.Adapter<SavedPlacesAdapter.PlaceViewHolder>
        implements Filterable {

    public interface OnPlacesChangedListener {
        void onPlaceRemoved();
    }

    private final Activity activity;
    private final List<SavedPlace> places;
    private final OnPlacesChangedListener listener;
    /**
     * Full-screen holder view, looked up once from the activity. The share action shows it during
     * capture and hides it again afterwards.
     */
    private final FrameLayout container;
    private final List<SavedPlace> visiblePlaces;
    /**
     * The highest position animated so far, as returned by GroupUtils.startAnimationIfLarger.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Grows by 40 on every attach and is reset to 0 once the current layout pass has finished.
     */
    private int animationDelay = 0;

    public static class PlaceViewHolder extends RecyclerView.ViewHolder {
        private final ControlPanelBinding binding;
        private final Activity activity;
        private SavedPlace place;
        /**
         * Model built from the bound place. Most buttons read the name and location from it.
         */
        private PlaceResult placeDetails;
        /**
         * Holds the GeocodingHelper.getCountryName result for the bound place. It is computed on
         * the first search-button tap and reused until the next bind clears it.
         */
        private String mapUrl = null;

        public PlaceViewHolder(ControlPanelBinding binding,
                               Activity activity,
                               FrameLayout container) {
            super(binding.getRoot());
            this.binding = binding;
            FontUtils.applyTypeface(binding.getRoot());
            this.activity = activity;

            // Listeners are set once per holder and read place, placeDetails and mapUrl when
            // tapped, so they follow whatever was bound last.
            binding.btnImage2.setOnClickListener(v -> {
                if (mapUrl == null)
                    mapUrl = GeocodingHelper.getCountryName(activity, place.location);
                ActivityCardBinder.openGoogleSearch(
                        v.getContext(),
                        placeDetails.getName(), mapUrl);
            });

            binding.btnVector2.setOnClickListener(v -> {
                if (mapUrl == null)
                    mapUrl = GeocodingHelper.getCountryName(activity, place.location);
                ActivityCardBinder.openTripAdvisorSearch(
                        v.getContext(),
                        placeDetails.getName(), mapUrl);
            });

            binding.btnImage.setOnClickListener(v -> {
                String query = placeDetails.getName();
                TripActions.openToursSearchUrl(
                        activity, query);
            });

            binding.ivIcon11.setOnClickListener(v -> {
                LatLng latLng = place.location;
                LocationViewerActivity.launchWithLocation(activity, latLng);
            });

            binding.ivIcon5.setOnClickListener(v -> {
                MapsIntents.openStreetView(
                        itemView.getContext(),
                        place.location);
            });

            // The device location is needed first. A null location shows a message and stops;
            // otherwise driving directions run from there to the place.
            binding.ivIcon.setOnClickListener(v -> {
                PlacesHelper.fetchLocation(
                        itemView.getContext(),
                        location -> {
                            if (location == null) {
                                SnackbarUtils.showShortSnackbar(
                                        activity,
                                        "Unable to acquire current location (Permission?)");
                                return;
                            }
                            MapsIntents.openDirectionsBetween(
                                    activity,
                                    new LatLng(location.getLatitude(),
                                            location.getLongitude()),
                                    "Current Location",
                                    placeDetails.getLocation(),
                                    placeDetails.getName(),
                                    TravelMode.DRIVING);
                        });
            });

            // This button looks up the country again on every tap instead of using mapUrl.
            binding.btnDscv.setOnClickListener(v -> {
                LatLng latLng = place.location;
                String country = GeocodingHelper.getCountryName(
                        activity, latLng);
                PlaceDetailsActivity.launchWithPlaceIdCountryFlag(
                        activity,
                        place.placeId,
                        country, true);
            });

            binding.btnVector.setOnClickListener(v -> {
                // Hide the action buttons and show the share section while the card is captured
                container.setVisibility(View.VISIBLE);
                binding.ivIcon11.setVisibility(View.GONE);
                binding.ivIcon5.setVisibility(View.GONE);
                binding.ivIcon3.setVisibility(View.GONE);
                binding.ivIcon10.setVisibility(View.GONE);

                binding.llGroup2.setVisibility(View.GONE);
                binding.llGroup1.setVisibility(View.VISIBLE);

                // The one-second delay lets the changed visibilities be laid out and drawn before
                // the card is captured. Afterwards every hidden view is shown again and the
                // container is hidden.
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> {
                            Bitmap bitmap = ShareUtils.captureView(itemView);
                            ShareUtils.shareImage(activity, bitmap,
                                    "Share Place");
                            binding.ivIcon11.setVisibility(View.VISIBLE);
                            binding.ivIcon5.setVisibility(View.VISIBLE);
                            binding.ivIcon3.setVisibility(View.VISIBLE);
                            binding.ivIcon10.setVisibility(View.VISIBLE);

                            binding.llGroup2.setVisibility(View.VISIBLE);
                            binding.llGroup1.setVisibility(View.GONE);
                            container.setVisibility(View.GONE);
                        },
                        1000);
            });
        }

        /**
         * Clearing mapUrl makes the next search tap look up the newly bound place's country.
         */
        public void bind(SavedPlace place) {
            this.place = place;
            this.mapUrl = null;
            this.placeDetails = place.toPlaceModel();

            binding.tvLabel2.setText(place.title);

            ActivityCardBinder.bindPhotoGallery(activity, itemView, placeDetails, true);
            ActivityCardBinder.bindPlaceSummary(itemView, placeDetails);

            binding.tvLabel4.setText(placeDetails.getTypesLabel());

            ImageLoaderHolder.loadImage(place.iconUrl, binding.ivIcon2);
        }
    }

    public SavedPlacesAdapter(Activity activity,
                              List<SavedPlace> places,
                              OnPlacesChangedListener listener) {
        this.places = places;
        this.activity = activity;
        this.listener = listener;
        // visiblePlaces starts as a copy of all places, so the list is unfiltered until a filter
        // runs. The places list itself is not copied, and removals edit it.
        this.visiblePlaces = new ArrayList<>(places);
        this.container = activity.findViewById(R.id.fl_full_screen_viewer_holder);
        setHasStableIds(true);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<SavedPlace> filteredList = new ArrayList<>();
                if (constraint == null) {
                    filteredList.addAll(places);
                } else {
                    String filterPattern = constraint.toString();
                    String[] filterPatterns = filterPattern.split(";");
                    for (SavedPlace place : places) {
                        List types = place.splitTypes();
                        if (TripActions.containsAny(types, filterPatterns)) {
                            filteredList.add(place);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filteredList;
                results.count = filteredList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Replaces the visible list with the filtered result and redraws every row.
                visiblePlaces.clear();
                visiblePlaces.addAll((ArrayList<SavedPlace>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                               int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ControlPanelBinding binding = ControlPanelBinding.inflate(
                inflater, parent, false);
        return new PlaceViewHolder(binding, activity, container);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceViewHolder holder,
                                  int position) {
        SavedPlace place = visiblePlaces.get(position);
        holder.bind(place);
        // The tag holds the place id, so the dialog callback deletes the place that was bound when
        // the button was tapped.
        holder.binding.btnText.setTag(place.id);
        // A holder whose button was disabled by an earlier removal is enabled again when it is
        // reused.
        holder.binding.btnText.setEnabled(true);
        holder.binding.btnText.setOnClickListener(v -> AlertHelper.showYesNoSimple(
                activity,
                "Remove",
                "Remove from saved places?",
                (dialog, which) -> {
                    long id = (long) v.getTag();
                    // The button stays disabled while the delete runs, so another tap cannot start
                    // a second removal. It is re-enabled only if the delete fails.
                    holder.binding.btnText.setEnabled(false);

                    // The position is read when the user confirms, because rows may have moved
                    // since the dialog opened.
                    int pos = holder.getAbsoluteAdapterPosition();

                    // On success the row is removed from the visible list by position and the same
                    // object from the full list by equality. Only that row is then notified, and
                    // the listener is told.
                    if (TripLocationDao.delete(id)) {
                        // While filtered, the position in the full list differs from the visible one
                        SavedPlace removed = visiblePlaces.remove(pos);
                        places.remove(removed);
                        notifyItemRemoved(pos);
                        SnackbarUtils.showShortSnackbar(
                                activity,
                                "Place removed from saved places successfully");
                        listener.onPlaceRemoved();
                    } else {
                        holder.binding.btnText.setEnabled(true);
                        SnackbarUtils.showShortSnackbar(
                                activity,
                                "Can't delete place from saved places");
                    }
                }));
    }

    @Override
    public int getItemCount() {
        // The count, positions and ids all use the filtered list.
        return visiblePlaces.size();
    }

    @Override
    public long getItemId(int position) {
        SavedPlace place = visiblePlaces.get(position);
        // The stable id is the hash of the place model's id.
        return place.toPlaceModel().getId().hashCode();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PlaceViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        lastAnimatedPosition = GroupUtils.startAnimationIfLarger(
                holder.itemView.getContext(),
                holder.itemView,
                holder.getAbsoluteAdapterPosition(),
                lastAnimatedPosition,
                animationDelay);
        animationDelay += 40;
        holder.itemView.post(() -> animationDelay = 0);
    }
}
