/*
 * Shows place search results as cards in a RecyclerView and ties each card to a shared GoogleMap.
 * The adapter wraps each PlaceResult in a PlaceItem holding its straight-line distance from
 * origin, orders the list by that distance or by weighted rating, and hands each PlaceItem to a
 * PlaceViewHolder on bind. A holder wires its buttons once when it is created and reads the
 * currently bound item on each click, so one holder serves many places as it is recycled. Route
 * results are stored on the PlaceItem and drawn through the adapter-wide routeLines list. Saved
 * place ids are shared through addedPlaceIds, so the save button's state survives rebinding.
 */
package app.adapters;

import app.imagery.PlacesHelper.Directions;
import app.imagery.PlacesHelper.DistanceUnits;
import app.imagery.PlacesHelper.MapsIntents;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;

import app.travel.PrefsUtils;

import app.util.SnackbarUtils;
import app.util.AppUtils;
import app.util.FontUtils;
import app.util.AnalyticsTracker;
import com.google.maps.android.SphericalUtil;
import app.util.TimeFormatter;
import util.ImageLoaderHolder;

import app.ui.binding.ItemDetailCardBinding;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.dramevio.travelace.ui.ActivityCardBinder;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import com.google.android.gms.maps.GoogleMap;

import app.logging.Logger;

import app.database.AppDatabase;

import app.util.AlertHelper;

public class PlaceListAdapter2 extends RecyclerView.Adapter {

    /**
     * Wrapped results in display order. Both sort methods reorder this list in place, and a
     * place's index here becomes the number shown on its card.
     */
    private final List<PlaceItem> items;
    private final boolean showDrive;
    private final String actionLabel;
    private final ViewMode viewMode;
    /**
     * Ids of places saved from this list. The same list is handed to every holder, so a card that
     * rebinds to an already saved place keeps its save button disabled.
     */
    private final List<String> addedPlaceIds;
    private final GoogleMap map;
    /**
     * Search point used for item distances, route requests and the marker that is put back after
     * the map is cleared.
     */
    private final LatLng origin;
    private final PlaceSelectListener selectListener;
    private final Activity activity;
    /**
     * When null, "Get Travel Info" does nothing and bind passes no origin to the map button.
     */
    private Directions.TravelMode travelMode;
    /**
     * Polylines of the one route currently drawn, shared by all holders.
     */
    private List<Polyline> routeLines;
    /**
     * Not final because a holder forces it to ADD_TO_SAVED_PLACES when actionLabel is null, and
     * that change then applies to the whole adapter.
     */
    private SaveMode saveMode;

    public PlaceListAdapter2(Activity activity,
                             List<PlaceResult> places,
                             boolean showDrive,
                             SaveMode saveMode,
                             String actionLabel,
                             ViewMode viewMode,
                             LatLng origin,
                             GoogleMap map,
                             Directions.TravelMode travelMode,
                             boolean sortByDistance,
                             PlaceSelectListener selectListener) {
        this.activity = activity;
        // Each PlaceItem computes its distance here, so origin must be non-null and every place
        // needs a location.
        this.items = new ArrayList<>();
        for (PlaceResult place : places) {
            this.items.add(new PlaceItem(place, origin));
        }
        // Only the list is reordered here. Unlike the ...AndRefresh methods, this leaves the map
        // untouched.
        if (sortByDistance) {
            sortByDistance();
        } else {
            sortByStatus();
        }
        this.showDrive = showDrive;
        this.saveMode = saveMode;
        this.actionLabel = actionLabel;
        this.viewMode = viewMode;
        this.addedPlaceIds = new ArrayList<>();
        this.origin = origin;
        this.map = map;
        this.travelMode = travelMode;
        this.selectListener = selectListener;
        // Item ids come from place ids, which lets RecyclerView match cards to places across
        // notifyDataSetChanged.
        setHasStableIds(true);
    }

    /**
     * Ascending straight-line distance, so the nearest place comes first.
     */
    private void sortByDistance() {
        this.items.sort((o1, o2) -> Double.compare(o1.distanceFromOrigin, o2.distanceFromOrigin));
    }

    // Highest rating weighted by rating count first; places without a rating go last
    private void sortByStatus() {
        // The comparator sorts ascending and the list is reversed afterward, so "greater" here
        // means shown earlier. The score is rating times rating count, with a missing count taken
        // as 1. For example, 4.5 with 100 ratings scores 450 and is shown before 5.0 with 10
        // ratings, which scores 50.
        this.items.sort((o1, o2) -> {
            if (o1.place.hasRating() && o2.place.hasRating()) {
                int numRating1 = o1.place.hasUserRatingCount() ? o1.place.getUserRatingCount() : 1;
                int numRating2 = o2.place.hasUserRatingCount() ? o2.place.getUserRatingCount() : 1;
                double weightedRating1 = o1.place.getRating() * numRating1;
                double weightedRating2 = o2.place.getRating() * numRating2;
                int compare = Double.compare(weightedRating1, weightedRating2);
                if (compare != 0) {
                    return compare;
                }
                // On equal scores the larger count wins. A place with a count ranks above one
                // without a count, and two places without counts tie.
                if (o1.place.hasUserRatingCount() && o2.place.hasUserRatingCount()) {
                    return Integer.compare(o1.place.getUserRatingCount(), o2.place.getUserRatingCount());
                } else if (!o1.place.hasUserRatingCount()) {
                    return o2.place.hasUserRatingCount() ? -1 : 0;
                }
                return 1;
            } else if (o1.place.hasRating() && !o2.place.hasRating()) {
                return 1;
            } else if (!o1.place.hasRating() && o2.place.hasRating()) {
                return -1;
            }
            return 0;
        });
        // Turns the ascending order into descending. Equal elements also swap their relative
        // order.
        Collections.reverse(this.items);
    }

    /**
     * Clearing the map removes every marker and drawn route, so the origin marker is added back
     * before the cards redraw.
     */
    public void sortByStatusAndRefresh() {
        sortByStatus();
        map.clear();
        AnalyticsTracker.addMarker(map, origin, "Search Location", true);
        notifyDataSetChanged();
    }

    public void sortByDistanceAndRefresh() {
        sortByDistance();
        map.clear();
        AnalyticsTracker.addMarker(map, origin, "Search Location", true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).place.getId().hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlaceViewHolder((PlaceViewHolder) holder, position);
    }

    /**
     * Only the list is emptied. Markers and route lines on the map stay.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void bindPlaceViewHolder(PlaceViewHolder holder, int position) {
        // Cards are numbered from 1, so adapter position 0 is labelled "1.".
        holder.bind(items.get(position), position + 1, travelMode);
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDetailCardBinding binding = ItemDetailCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        final View root = binding.getRoot();
        // Each card takes 85% of the parent's width at creation time, so a parent 1000 px wide
        // gives 850 px cards.
        final int screenWidth = parent.getWidth();
        final ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.width = (int) (screenWidth * 0.85f);
        root.setLayoutParams(layoutParams);
        return new PlaceViewHolder(binding, showDrive, addedPlaceIds);
    }

    public enum SaveMode {
        ADD_TO_SAVED_PLACES, ACTION_BUTTON
    }

    public interface PlaceSelectListener {
        void onPlaceSelected(PlaceResult place);
    }

    /**
     * Per-place state that outlives the holders: the result, its distance, and any route fetched
     * for it.
     */
    static class PlaceItem {
        PlaceResult place;
        boolean alreadySaved;
        /**
         * Non-null once a route has been received, which is what hasRoute checks.
         */
        List polylinePoints;
        List<PolylineOptions> routeLegs;
        int durationSeconds, distanceMeters;
        /**
         * Great-circle distance in meters from origin, computed once when the item is built.
         */
        double distanceFromOrigin;

        public PlaceItem(PlaceResult place, LatLng origin) {
            this.place = place;
            this.distanceFromOrigin = SphericalUtil.computeDistanceBetween(origin, place.getLocation());
        }

        /**
         * Returns the result of inserting the place through TripLocationDao, and savePlace treats
         * that result as success or failure.
         */
        public boolean isSavedPlace() {
            return AppDatabase.TripLocationDao.insert(place);
        }

        public boolean hasRoute() {
            return polylinePoints != null;
        }

        /**
         * Called from the route callback before it switches to the UI thread.
         */
        public void setRoute(List polylinePoints, List<PolylineOptions> routeLegs, int durationSeconds, int distanceMeters) {
            this.polylinePoints = polylinePoints;
            this.routeLegs = routeLegs;
            this.durationSeconds = durationSeconds;
            this.distanceMeters = distanceMeters;
        }

    }

    public enum ViewMode {
        NONE, VIEW_PLACE_DETAILS, GET_DIRECTIONS_FROM_CURRENT_LOCATION, CALCULATE_DISTANCE_FROM_REFERENCE_LOCATION
    }

    /**
     * Card view for one PlaceItem. Its listeners read the item field when clicked, so they always
     * act on the place bound at that moment.
     */
    public class PlaceViewHolder extends RecyclerView.ViewHolder {

        private final ItemDetailCardBinding binding;
        private final boolean showDriveInfo;
        private final List<String> addedIds;
        private final ActivityCardBinder.PlacePhotoHolder placeHelper;
        private PlaceItem item;

        public PlaceViewHolder(ItemDetailCardBinding binding, boolean showDriveInfo, List<String> addedIds) {
            super(binding.getRoot());
            this.binding = binding;
            FontUtils.applyTypeface(itemView);
            this.addedIds = addedIds;
            this.placeHelper = new ActivityCardBinder.PlacePhotoHolder(activity, itemView);
            // Street View opens at the bound place's location.
            binding.likeIcon.setOnClickListener(v -> MapsIntents.openStreetView(itemView.getContext(), item.place.getLocation()));
            // viewMode decides what the secondary button does, and the NONE case hides it.
            switch (viewMode) {
                case NONE: {
                    binding.secondaryButton.setVisibility(View.GONE);
                    break;
                }
                case VIEW_PLACE_DETAILS: {
                    binding.secondaryButton.setText("View Place Details");
                    binding.secondaryButton.setOnClickListener(v -> PlaceDetailsActivity.launchWithTransitionAndLocation(activity, item.place, origin, binding.placeImage));
                    break;
                }
                case GET_DIRECTIONS_FROM_CURRENT_LOCATION: {
                    // No text is set in this mode, so the button keeps the layout's text.
                    binding.secondaryButton.setOnClickListener(v -> MapsIntents.openDirectionsTo(activity, item.place.getLocation(), item.place.getName()));
                    binding.secondaryButton.setVisibility(View.VISIBLE);
                    break;
                }
                case CALCULATE_DISTANCE_FROM_REFERENCE_LOCATION: {
                    binding.secondaryButton.setText("Get Travel Info");
                    binding.secondaryButton.setOnClickListener(v -> {
                        // Without a valid subscription the user is sent to the subscription screen
                        // instead.
                        if (PrefsUtils.Subscription.isPurchaseValid()) {
                            if (travelMode != null) {
                                // A route already fetched for this place is redrawn without a new
                                // request.
                                if (item.hasRoute()) {
                                    rebuildRouteData();
                                } else {
                                    Directions.RouteStyle travelStyle = new Directions.RouteStyle(Color.BLUE, true, 8, true);
                                    Directions.setDefaultStyle(travelStyle);
                                    // The request is tied to the item bound now. If the card is
                                    // recycled before the answer arrives, the route is still
                                    // stored on the original item and shows when that place is
                                    // bound again.
                                    final PlaceItem requestedItem = item;
                                    Directions.requestRoute(origin, requestedItem.place.getLocation(), travelMode, new Directions.RouteCallback() {
                                        @Override
                                        public void onRoute(List poly, List legMarkers, int durationSeconds, int distanceMeters) {
                                            requestedItem.setRoute(poly, legMarkers, durationSeconds, distanceMeters);
                                            activity.runOnUiThread(() -> {
                                                // Redraws only when this holder still shows the
                                                // requested place, so a recycled card never gets
                                                // another place's route.
                                                if (item == requestedItem) {
                                                    rebuildRouteData();
                                                    bindDriveInfo();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(String reason) {
                                            // A failed request is only logged. The card stays
                                            // unchanged, and the button can be pressed again.
                                            Logger.d("onFailure: %s", reason);
                                        }
                                    });
                                }
                            }
                        } else {
                            PremiumSubscriptionActivity.startWithHighlight(activity, 2);
                        }
                    });
                    binding.secondaryButton.setVisibility(View.VISIBLE);
                    break;
                }
            }
            // With no label to show, the adapter falls back to saving. This writes the
            // adapter-wide field for every holder.
            if (actionLabel == null) {
                saveMode = SaveMode.ADD_TO_SAVED_PLACES;
            }
            switch (saveMode) {
                case ADD_TO_SAVED_PLACES: {
                    binding.primaryButton.setText("Save Place");
                    binding.primaryButton.setOnClickListener(v -> {
                        // A place already in the store asks for confirmation first, and Yes saves
                        // another entry.
                        if (AppDatabase.TripLocationDao.existsPlace(item.place.getId())) {
                            AlertHelper.showYesNoSimple(activity, "Saved Places", "This place already exists in your favourites list. Would you like to add it anyway?", (dialogInterface, i) -> {
                                savePlace();
                            });
                        } else {
                            savePlace();
                        }
                    });
                    break;
                }
                case ACTION_BUTTON: {
                    binding.primaryButton.setText(actionLabel);
                    // Hands the bound place back to the caller.
                    binding.primaryButton.setOnClickListener(v -> selectListener.onPlaceSelected(item.place));
                    break;
                }
            }
            binding.shareIcon.setOnClickListener(v -> {
                String link = AppUtils.buildShareUrl("4egpemqy", item.place.getId(), "na");
                AppUtils.shareLink(activity, "Share Place", link);
            });
            this.showDriveInfo = showDriveInfo;
            // With drive info off, the middle row is hidden here once and bind never shows it.
            if (!showDriveInfo) {
                binding.middleRow.setVisibility(View.GONE);
            }
        }

        private void savePlace() {
            // The id is recorded before inserting, so a rebind during the save still shows the
            // button disabled. On failure, both the button and the id are rolled back.
            binding.primaryButton.setEnabled(false);
            this.addedIds.add(item.place.getId());
            if (item.isSavedPlace()) {
                SnackbarUtils.showShortSnackbar(activity, "Place added to 'Saved Places' list successfully");
            } else {
                binding.primaryButton.setEnabled(true);
                this.addedIds.remove(item.place.getId());
                SnackbarUtils.showShortSnackbar(activity, "Failed to save place");
            }
        }

        // Removes the route lines drawn before and draws this item's route
        private void rebuildRouteData() {
            // routeLines is adapter-wide, so only one item's route is on the map at a time.
            // Lines from any card are removed before drawing.
            if (routeLines != null) {
                for (Polyline line : routeLines) {
                    line.remove();
                }
                routeLines.clear();
            }
            routeLines = new ArrayList<>();
            // Each leg becomes its own polyline and is kept in routeLines so the next call can
            // remove it.
            for (PolylineOptions leg : item.routeLegs) {
                routeLines.add(map.addPolyline(leg));
            }
        }

        private void bindDriveInfo() {
            TextView distanceText = itemView.findViewById(R.id.countText);
            // The duration arrives in seconds and is formatted from milliseconds, so 90 seconds
            // becomes 90000 ms. The distance follows on a second line.
            distanceText.setText(TimeFormatter.formatDurationLong(TimeUnit.SECONDS.toMillis(item.durationSeconds)) + " drive\n" + DistanceUnits.formatDistance(item.distanceMeters));
            // Animates the top row appearing across the whole window.
            TransitionManager.beginDelayedTransition((ViewGroup) itemView.getRootView());
            binding.topRow.setVisibility(View.VISIBLE);
        }

        public void bind(PlaceItem item, int position, Directions.TravelMode travelMode) {
            this.item = item;
            this.placeHelper.showPlacePhoto(item.place);
            ActivityCardBinder.bindDetailsClick(itemView, activity, item.place, binding.placeImage);
            binding.authorText.setText(position + ". " + item.place.getName());
            // Origin is passed only when a travel mode is set.
            ActivityCardBinder.bindMapButtonWithBounds(map, itemView, item.place, position, travelMode != null ? origin : null, null);
            // topRow is shown only for items that have a route.
            if (item.hasRoute()) {
                bindDriveInfo();
            } else {
                binding.topRow.setVisibility(View.GONE);
            }
            // In save mode, places marked as already saved get no save button. In action mode the
            // button always shows.
            binding.primaryButton.setVisibility(saveMode == SaveMode.ADD_TO_SAVED_PLACES && item.alreadySaved ? View.GONE : View.VISIBLE);
            // The enabled state is updated whenever the button is visible.
            if (binding.primaryButton.getVisibility() == View.VISIBLE) {
                binding.primaryButton.setEnabled(!this.addedIds.contains(item.place.getId()));
            }
            // Clears the previous place's icon from a recycled card before the new one loads.
            binding.countText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ImageLoaderHolder.loadWithDrawableCallback(activity, item.place.getIconUri(), drawable -> {
                int iconSizePx = AppUtils.dpToPx(24);
                // The icon is drawn as a 24 dp square, tinted with semi-transparent white over its
                // own pixels.
                drawable.setBounds(0, 0, iconSizePx, iconSizePx);
                drawable.setColorFilter(Color.parseColor("#88FFFFFF"), PorterDuff.Mode.SRC_ATOP);
                binding.countText.setCompoundDrawables(drawable, null, null, null);
            });
            // When a route exists, countText already holds the drive time and distance from
            // bindDriveInfo.
            if (!item.hasRoute()) {
                binding.countText.setText(item.place.getEditorialSummary());
            }
            if (showDriveInfo) {
                // Open or closed is shown only when the place reports it; otherwise the row is
                // hidden.
                if (item.place.hasOpenNow()) {
                    if (item.place.isOpenNow()) {
                        binding.dateText.setText(Html.fromHtml("<b>Open</b>", Html.FROM_HTML_MODE_LEGACY));
                        binding.dateText.setTextColor(0xFF16A085);
                        binding.dateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checked_green, 0);
                    } else {
                        binding.dateText.setText("Closed");
                        binding.dateText.setTextColor(Color.DKGRAY);
                        binding.dateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_black_24dp, 0);
                    }
                    binding.middleRow.setVisibility(View.VISIBLE);
                } else {
                    binding.middleRow.setVisibility(View.GONE);
                }
            }
            ActivityCardBinder.bindPlaceSummary(itemView, item.place);
        }
    }
}
