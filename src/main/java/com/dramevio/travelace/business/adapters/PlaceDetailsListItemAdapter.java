/*
 * Shows place search results as cards 85% of the list's width and ties each card to markers and
 * route lines on a shared RouteMap. The constructor wraps each PlaceResult in a ResultItem holding
 * its straight-line distance from the reference location, then orders the list by distance or by a
 * rating score. resortByDistance and resortByScore reorder later and reset the map. Each holder
 * picks its button handlers once: save the place, notify the selection listener, open details or
 * directions, or fetch a route on a worker thread and draw it. Fetched route info is cached on the
 * ResultItem, so a rebound card shows its distance without another fetch.
 */
package com.dramevio.travelace.business.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.dramevio.travelace.ui.PlaceCardUtils;
import com.google.android.gms.maps.model.LatLng;

import app.util.AlertHelper;
import app.util.TimeFormatter;
import app.util.AnalyticsTracker;
import com.google.maps.android.SphericalUtil;
import app.util.FontUtils;
import app.util.GroupUtils;
import app.util.AppUtils;
import app.util.SnackbarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import preload.MediaLoader;

import mapshapes.RouteLine;
import mapshapes.RouteLineOptions;

import mapview.RouteMap;

import app.imagery.PlacesHelper;
import app.imagery.PlacesHelper.Directions;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;

import data.AdsConfig;

import app.logging.Logger;

import storage.Checklists;

import prompts.PromptAction;
import prompts.PromptDialog;

import effects.ImageTransforms;

import targets.LoadTarget;

import transitions.LoadTransition;

public class PlaceDetailsListItemAdapter extends RecyclerView.Adapter<PlaceDetailsListItemAdapter.SearchResultItemViewHolder> implements ListPreloader.PreloadModelProvider<Uri> {

    private final Activity activity;
    private final List<ResultItem> items;
    private final RequestManager requestManager;
    private final MediaLoader<Uri> mediaLoader;
    private final RequestBuilder<Drawable> thumbnailRequest;
    private final boolean showOpenStatus;
    /**
     * Not final because a holder constructor replaces it with ADD_TO_SAVED_PLACES when
     * actionButtonText is null, and bind reads it afterwards for every card.
     */
    private PrimaryAction primaryAction;
    private final String actionButtonText;
    private final SecondaryAction secondaryAction;

    /**
     * Ids saved from any card in this list. The same list instance is handed to every holder, so a
     * saved place's button stays disabled after its card is recycled and rebound.
     */
    private final List<String> savedPlaceIds;
    private final LatLng referenceLocation;
    private final RouteMap travelInfoProvider;
    private Directions.DirectionsRequest directionsRequest;
    private final OnPlaceSelectedListener selectionListener;

    /**
     * Route lines currently drawn for whichever card last showed its route. It is shared across
     * holders, so drawing one card's route removes the previous card's lines.
     */
    private List<RouteLine> pendingRequests;


    public PlaceDetailsListItemAdapter(Activity activity,
                                       RequestManager requestManager,
                                       MediaLoader<Uri> mediaLoader,
                                       List<PlaceResult> places,
                                       boolean showOpenStatus,
                                       PrimaryAction primaryAction,
                                       String actionButtonText,
                                       SecondaryAction secondaryAction,
                                       LatLng referenceLocation,
                                       RouteMap travelInfoProvider,
                                       Directions.DirectionsRequest directionsRequest,
                                       boolean sortByDistance,
                                       OnPlaceSelectedListener selectionListener) {
        this.activity = activity;
        // Distances are computed here once, before sorting, because sortByDistance compares the
        // cached value.
        items = new ArrayList<>();
        for (PlaceResult place : places)
            items.add(new ResultItem(place, referenceLocation));

        if (sortByDistance)
            sortByDistance();
        else sortByScore();
        this.requestManager = requestManager;
        this.mediaLoader = mediaLoader;
        this.thumbnailRequest = requestManager.asDrawable();
        this.showOpenStatus = showOpenStatus;
        this.primaryAction = primaryAction;
        this.actionButtonText = actionButtonText;
        this.secondaryAction = secondaryAction;
        this.savedPlaceIds = new ArrayList<>();
        this.referenceLocation = referenceLocation;
        this.travelInfoProvider = travelInfoProvider;
        this.directionsRequest = directionsRequest;
        this.selectionListener = selectionListener;
        // Ids come from the hash of each place id, so a card keeps its id when resorting moves it.
        setHasStableIds(true);
    }

    private static int compareByDistance(ResultItem p1, ResultItem p2) {
        return Double.compare(p1.distance, p2.distance);
    }

    /**
     * Orders ascending by rating times rating count. For example, 4.5 with 100 ratings scores 450
     * and 5.0 with 80 scores 400, so the first compares greater. A rated place compares greater
     * than an unrated one, and two unrated places are equal.
     */
    private static int compareByScore(ResultItem p1, ResultItem p2) {
        if (p1.place.hasRating() && p2.place.hasRating()) {
            // compare score
            final int ratingMulti1, ratingMulti2;
            final double finalRating1, finalRating2;
            // A missing count weights the rating by 1, so a lone 4.8 scores below ten ratings of
            // 1.0, which total 10.0.
            ratingMulti1 = p1.place.hasUserRatingCount() ? p1.place.getUserRatingCount() : 1;
            ratingMulti2 = p2.place.hasUserRatingCount() ? p2.place.getUserRatingCount() : 1;

            finalRating1 = ratingMulti1 * p1.place.getRating();
            finalRating2 = ratingMulti2 * p2.place.getRating();

            final int compared = Double.compare(finalRating1, finalRating2);
            if (compared == 0) {
                // same final rating

                if (p1.place.hasUserRatingCount() && p2.place.hasUserRatingCount()) {
                    // compare according to reviews if both have reviews
                    return Integer.compare(p1.place.getUserRatingCount(), p2.place.getUserRatingCount());
                }

                // if only one has reviews then it ranks higher
                if (p1.place.hasUserRatingCount())
                    return 1;
                else if (p2.place.hasUserRatingCount())
                    return -1;

            }

            return compared;

        } else {
            // since no score is available, sort them according to NULL and NOT

            if (p1.place.hasRating() && !p2.place.hasRating())
                // p1 > p2 since p1 has score and p2 doesn't
                return 1;

            if (!p1.place.hasRating() && p2.place.hasRating())
                // p2 > p1 since p2 has score and p1 doesn't
                return -1;

            // consider them to be equal in ratings i.e. because they are both null
            return 0;
        }
    }

    private void sortByDistance() {
        // Ascending, so the nearest place comes first.
        Collections.sort(items, (i1, i2) -> compareByDistance(i1, i2));
    }

    private void sortByScore() {
        Collections.sort(items, (i1, i2) -> compareByScore(i1, i2));
        // Reversing the ascending order puts the highest score first and unrated places last. Ties
        // also come out in reverse of their input order.
        Collections.reverse(items);
    }

    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(Uri item) {

        // Chains p with the image_unavailable drawable, then c, then c1 with
        // ImageTransforms.standard() onto the shared thumbnail builder.
        return thumbnailRequest
                .load(item)
                .p(R.drawable.image_unavailable)
                .c()
                .c1(ImageTransforms.standard());
    }


    @Override
    public void onBindViewHolder(SearchResultItemViewHolder holder, int position) {
        // Card numbering is 1-based: the item at index 0 is shown and marked as 1.
        holder.bind(items.get(position), position + 1, directionsRequest);
    }

    @Override
    public SearchResultItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.card_place_details_search_result_info, parent, false);

        // adjust width as per parent width
        int screenWidth = parent.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (screenWidth * 0.85f);
        view.setLayoutParams(params);

        // Each holder receives the adapter's savedPlaceIds list itself, not a copy.
        return new SearchResultItemViewHolder(view, showOpenStatus, savedPlaceIds, thumbnailRequest, mediaLoader);
    }

    public void resortByDistance() {
        sortByDistance();
        // The map is cleared and the reference marker added back before notifyDataSetChanged,
        // which makes every card rebind and call bindMapMarker with its new position number.
        travelInfoProvider.clear();
        AnalyticsTracker.addMarker(travelInfoProvider,
                referenceLocation,
                "Search Location",
                true
        );
        notifyDataSetChanged();
    }

    public void resortByScore() {
        sortByScore();
        // Same map reset as resortByDistance; only the order differs.
        travelInfoProvider.clear();
        AnalyticsTracker.addMarker(travelInfoProvider,
                referenceLocation,
                "Search Location",
                true
        );
        notifyDataSetChanged();
    }


    @Override
    public List<Uri> getPreloadItems(int position) {
        // Preloads at most one image per position: the first thumbnail when the place has photos,
        // otherwise nothing.
        return items.get(position).place.getPhotoSet().hasPhotos() ?
                Collections.singletonList(items.get(position).place.getPhotoSet().getThumbnailUri(0)) :
                Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).place.getId().hashCode();
    }

    /**
     * ADD_TO_SAVED_PLACES shows a Save Place button; ACTION_BUTTON shows actionButtonText and
     * reports the place to the selection listener.
     */
    public enum PrimaryAction {
        ADD_TO_SAVED_PLACES,
        ACTION_BUTTON
    }

    /**
     * NONE falls to the default branch in the holder constructor and hides the secondary button.
     */
    public enum SecondaryAction {
        NONE,
        VIEW_PLACE_DETAILS,
        GET_DIRECTIONS_FROM_CURRENT_LOCATION,
        CALCULATE_DISTANCE_FROM_REFERENCE_LOCATION
    }


    public void clearItems() {
        // Clears only the adapter's own ResultItem list; the places list passed to the constructor
        // was not stored.
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Non-static so its handlers can read the adapter's activity, actions, referenceLocation,
     * directionsRequest, map and pendingRequests.
     */
    public class SearchResultItemViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.ivPhoto)
        ImageView ivPhoto;

        @BindView(R.id.ivPlaceStreetView)
        ImageView ivPlaceStreetView;

        @BindView(R.id.tvPlaceName)
        TextView tvPlaceName;

        @BindView(R.id.tvTypes)
        TextView tvTypes;

        @BindView(R.id.ll_openStatus)
        LinearLayout ll_openStatus;

        @BindView(R.id.tvOpenStatus)
        TextView tvOpenStatus;

        @BindView(R.id.btnPrimaryButton)
        Button btnPrimaryButton;

        @BindView(R.id.btnSecondaryButton)
        Button btnSecondaryButton;

        @BindView(R.id.ll_distanceToLocation)
        LinearLayout ll_distanceToLocation;

        private final PlaceCardUtils.PhotoBinder photoBinder;
        private final List<String> savedIds;
        /**
         * The ResultItem last bound. Click handlers and route callbacks read it, so they act on
         * whatever place the card shows at that moment.
         */
        private ResultItem item;
        private final boolean openStatusEnabled;

        public SearchResultItemViewHolder(View itemView,
                                          boolean openStatusEnabled,
                                          List<String> savedIds,
                                          RequestBuilder<Drawable> thumbnailRequest,
                                          MediaLoader<Uri> mediaLoader) {
            super(itemView);
            // Must run before any field use below, since the view fields are null until it does.
            ButterKnife.bind(this, itemView);
            FontUtils.applyTypeface(itemView);
            this.savedIds = savedIds;
            this.photoBinder = new PlaceCardUtils.PhotoBinder(activity, itemView, thumbnailRequest, mediaLoader);
            ivPlaceStreetView.setOnClickListener(view -> openStreetView(itemView, view));

            // Button setup depends only on adapter-wide settings, so it happens once per holder
            // rather than on every bind. secondaryAction must be non-null, as switching on null
            // throws NullPointerException.
            switch (secondaryAction) {
                case VIEW_PLACE_DETAILS:
                    btnSecondaryButton.setText("View Place Details");
                    btnSecondaryButton.setOnClickListener(this::openPlaceDetails);
                    break;
                case GET_DIRECTIONS_FROM_CURRENT_LOCATION:
                    // Keeps the button text from the layout; only the handler and visibility are
                    // set.
                    btnSecondaryButton.setOnClickListener(this::openDirections);
                    btnSecondaryButton.setVisibility(View.VISIBLE);
                    break;
                case CALCULATE_DISTANCE_FROM_REFERENCE_LOCATION:
                    btnSecondaryButton.setText("Get Travel Info");
                    btnSecondaryButton.setOnClickListener(this::onTravelInfoClick);
                    btnSecondaryButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    btnSecondaryButton.setVisibility(View.GONE);
                    break;
            }


            // if action button not provided then use saved place
            if (actionButtonText == null) {
                // This writes the adapter field, so every later bind also sees
                // ADD_TO_SAVED_PLACES.
                primaryAction = PrimaryAction.ADD_TO_SAVED_PLACES;
            }
            // primaryAction must be non-null whenever actionButtonText is set, since switching on
            // null throws NullPointerException.
            switch (primaryAction) {

                case ADD_TO_SAVED_PLACES:
                    btnPrimaryButton.setText("Save Place");
                    btnPrimaryButton.setOnClickListener(this::onSaveClick);
                    break;
                case ACTION_BUTTON:
                    btnPrimaryButton.setText(actionButtonText);
                    btnPrimaryButton.setOnClickListener(this::onActionClick);
                    break;
            }
            this.openStatusEnabled = openStatusEnabled;
            // Hidden once here; bind touches the open-status row only when the feature is on.
            if (!openStatusEnabled)
                ll_openStatus.setVisibility(View.GONE);
        }


        /**
         * Disables the button first so it cannot fire twice, then records the id in the shared
         * savedIds. isSavedPlace adds the place to Checklists.SavedPlaces and returns that call's
         * result. On false, the id is removed and the button re-enabled so the user can retry.
         */
        private void savePlace() {
            btnPrimaryButton.setEnabled(false);
            savedIds.add(item.place.getId());
            final boolean isSaved = item.isSavedPlace();

            if (isSaved) {
                SnackbarUtils.showShortSnackbar(activity, "Place added to 'Saved Places' list successfully");
            } else {
                btnPrimaryButton.setEnabled(true);
                savedIds.remove(item.place.getId());
                SnackbarUtils.showShortSnackbar(activity, "Failed to save place");
            }
        }

        private void openStreetView(View itemView, View view) {
            PlacesHelper.MapsIntents.openStreetView(itemView.getContext(), item.place.getLatLng());
        }


        private void openPlaceDetails(View view) {
            PlaceDetailsActivity.start(
                    activity,
                    item.place,
                    referenceLocation,
                    ivPhoto);
        }

        /**
         * Runs on a worker thread started by onTravelInfoClick.
         */
        private void loadDistanceInfo() {
            Directions.setDefaultStyle(new Directions.RouteStyle(Color.BLUE, true, 8, true));
            // Capturing the item keeps the result attached to the clicked place even if the holder
            // is rebound while the request runs.
            final ResultItem target = item;
            Directions.fetchRoute(referenceLocation, target.place.getLatLng(), directionsRequest, new Directions.RouteCallback() {
                @Override
                public void onSuccess(List<String> types, List<RouteLineOptions> route, int durationSeconds, int distanceMeters) {

                    // save as current
                    target.setRouteInfo(types, route, durationSeconds, distanceMeters);
                    // UI work moves to the main thread, and the card refreshes only if it still
                    // shows the clicked item. Otherwise the stored distance appears when that item
                    // is next bound.
                    activity.runOnUiThread(() -> {
                        if (item == target)
                            refreshUi();
                    });
                }

                private void refreshUi() {
                    refreshRoutes();
                    showDistance();
                }

                @Override
                public void onFailure(String error) {
                    // Failures are only logged. The item keeps no route info, so a later click
                    // fetches again.
                    Logger.d("onFailure: %s", error);

                }
            });
        }

        /**
         * Premium users get routes: cached ones are redrawn without a fetch, and missing ones are
         * fetched off the main thread. With no directionsRequest a click does nothing, and
         * non-premium users are sent to the subscription screen.
         */
        private void onTravelInfoClick(View view) {
            if (AdsConfig.Premium.isActive()) {
                if (directionsRequest != null) {
                    if (item.hasRoutes()) {
                        refreshRoutes();
                    } else {
                        new Thread(this::loadDistanceInfo).start();
                    }
                }
            } else {
                PremiumSubscriptionActivity.startWithHighlight(activity, 2);
            }
        }


        private void openDirections(View view) {
            PlacesHelper.MapsIntents.openDirectionsBetween(activity,
                    item.place.getLatLng(),
                    item.place.getName()
            );
        }

        private void onSaveConfirmed(PromptDialog dialog,
                                     PromptAction action) {
            savePlace();
        }

        private void onSaveClick(View view) {
            // An id already in Checklists.SavedPlaces triggers a confirmation first; confirming
            // saves it again.
            if (Checklists.SavedPlaces.contains(item.place.getId()))
                AlertHelper.showConfirmation(activity,
                        "Saved Places",
                        "This place already exists in your favourites list. Would you like to add it anyway?",
                        this::onSaveConfirmed);
            else savePlace();
        }

        private void onActionClick(View view) {
            // Disabled so repeated taps report the place once; bind re-enables it unless the id is
            // in savedIds.
            btnPrimaryButton.setEnabled(false);
            selectionListener.onPlaceSelected(item.place);
        }


        /**
         * Removes the previous card's lines before drawing this item's routes, so only one card's
         * route is on the map at a time. Callers reach it only after route info was set, since
         * item.routes is null before then.
         */
        private void refreshRoutes() {
            if (pendingRequests != null) {
                for (RouteLine r : pendingRequests)
                    r.remove();
                pendingRequests.clear();
            }

            pendingRequests = new ArrayList<>();

            for (RouteLineOptions r : item.routes) {
                pendingRequests.add(travelInfoProvider.addRouteLine(r));
            }
        }

        private void showDistance() {
            TextView tvDistanceToLocation = itemView.findViewById(R.id.tvDistanceToLocation);

            // Seconds become milliseconds for TimeFormatter; for example, 1500 s becomes 1,500,000
            // ms. The duration is shown above the formatted distance.
            tvDistanceToLocation.setText(
                    TimeFormatter.formatDuration(TimeUnit.SECONDS.toMillis(item.durationSeconds))
                            + " drive"
                            + "\n"
                            + PlacesHelper.DistanceUnits.formatDistance(item.distanceMeters)
            );


            ViewGroup rootView = (ViewGroup) itemView.getRootView();

            // Starting the delayed transition before the visibility change animates the row
            // appearing and the layout shifting around it.
            TransitionManager.beginDelayedTransition(rootView);
            ll_distanceToLocation.setVisibility(View.VISIBLE);
        }

        public void bind(ResultItem item, int position, Directions.DirectionsRequest directionsRequest) {
            this.item = item;
            photoBinder.bind(item.place);
            PlaceCardUtils.bindPhoto(
                    itemView,
                    activity,
                    item.place,
                    ivPhoto
            );
            tvPlaceName.setText(position + ". " + item.place.getName());

            // The reference location is passed for the marker only when directions are configured,
            // otherwise null.
            PlaceCardUtils.bindMapMarker(
                    travelInfoProvider,
                    itemView,
                    item.place,
                    position,
                    directionsRequest == null ? null : referenceLocation,
                    null);

            if (item.hasRoutes()) {
                // if already has route then show
                showDistance();
            } else {

                // otherwise hide the distance info
                ll_distanceToLocation.setVisibility(View.GONE);
            }

            btnPrimaryButton.setVisibility(primaryAction == PrimaryAction.ADD_TO_SAVED_PLACES && item.savedFlag ? View.GONE : View.VISIBLE);
            // The enabled state is updated whenever the button is visible.
            if (btnPrimaryButton.getVisibility() == View.VISIBLE) {
                // if button is visible then check whether already saved
                // if its saved then disable button so that user can't select it i.e. its already in saved list, so no need to add again
                btnPrimaryButton.setEnabled(!savedIds.contains(item.place.getId()));
            }


            // The old icon is cleared before the async load, so a recycled card does not show the
            // previous place's icon while the new one loads.
            tvTypes.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            requestManager
                    .load(item.place.getIconUri())
                    .into(new LoadTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(Drawable resource, LoadTransition<? super Drawable> t) {
                            // The icon sits left of the types text, with 4 dp of padding converted
                            // to pixels.
                            tvTypes.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                            tvTypes.setCompoundDrawablePadding(AppUtils.dpToPx(4));

                        }
                    });

            tvTypes.setText(item.place.getTypesLabel());

            if (openStatusEnabled) {
                // if showing open status is enabled
                if (item.place.hasOpeningHours()) {

                    // Each state sets text, color and door icon together, so a recycled card never
                    // mixes open and closed styling.
                    if (item.place.isOpenNow()) {
                        tvOpenStatus.setText(Html.fromHtml("<b>Open</b>"));
                        tvOpenStatus.setTextColor(-15294331);
                        tvOpenStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.open_door, 0);
                    } else {
                        tvOpenStatus.setText("Closed");
                        tvOpenStatus.setTextColor(Color.DKGRAY);
                        tvOpenStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.closed_door, 0);
                    }

                    ll_openStatus.setVisibility(View.VISIBLE);

                } else ll_openStatus.setVisibility(View.GONE);
            }

            PlaceCardUtils.bindExtraInfo(itemView, item.place);
        }
    }

    /**
     * Per-result state: the place, its straight-line distance for sorting, and the route details
     * filled in after a successful fetch.
     */
    private static class ResultItem {

        PlacesHelper.PlaceSearch.PlaceResult place;
        double distance;

        List<String> placeTypes;
        List<RouteLineOptions> routes;
        int durationSeconds, distanceMeters;

        boolean savedFlag;

        public ResultItem(PlacesHelper.PlaceSearch.PlaceResult place, LatLng referenceLocation) {
            this.place = place;
            // computeDistanceBetween returns meters over the sphere, a straight-line distance
            // rather than a driving one.
            this.distance = SphericalUtil.computeDistanceBetween(referenceLocation, place.getLatLng());
        }

        public boolean isSavedPlace() {
            // Returns whatever Checklists.SavedPlaces.add returns for this place; savePlace treats
            // false as a failed save.
            return Checklists.SavedPlaces.add(this.place);
        }

        public boolean hasRoutes() {
            // Route info counts as present once setRouteInfo has run with non-null types; the
            // fetch callback is its only caller here.
            return placeTypes != null;
        }

        public void setRouteInfo(List<String> placeTypes, List<RouteLineOptions> routes, int durationSeconds, int distanceMeters) {
            // Written from the fetch callback before runOnUiThread hands the refresh to the main
            // thread.
            this.placeTypes = placeTypes;
            this.routes = routes;
            this.durationSeconds = durationSeconds;
            this.distanceMeters = distanceMeters;
        }
    }


    /**
     * Receives the place when the action button is tapped.
     */
    public interface OnPlaceSelectedListener {
        void onPlaceSelected(PlaceResult place);
    }
}
