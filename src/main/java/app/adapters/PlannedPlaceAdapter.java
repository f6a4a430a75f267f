/*
 * Shows a trip's saved places of one type as fixed-width poster cards in a RecyclerView. The list
 * is loaded once from ActivityDao in the constructor and then kept in step through addPlace,
 * updatePlace, clearPlaces and row-level removal. Each bind sets the card's title, rating and
 * width, and starts a photo load that falls back to a fetch by place id when the stored photo
 * reference fails. Taps open place details or a pinned-places sheet that launches map directions,
 * the badge deletes the place from the database, and other gestures are reported through
 * PlaceActionListener. Updates from updatePlace arrive as a String payload, which the
 * three-argument bind turns into a scale pulse instead of a full rebind.
 */
package app.adapters;

import app.imagery.PlacesHelper;

import coil.request.ErrorResult;
import coil.request.ImageRequest;

import util.ImageLoaderHolder;
import app.util.SnackbarUtils;
import app.util.FontUtils;

import app.database.TravelDbHelper.TravelDestinationPlanner;
import app.database.TravelDbHelper.TravelDestinationSavedPlace;
import app.database.TravelDbHelper.TravelDestinationSavedPlace.PlaceType;
import app.database.AppDatabase.ActivityDao;
import app.database.AppDatabase.PlaceDao;

import app.ui.binding.CardPosterBinding;

import app.dialog.PinnedPlacesSheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.dialogs.SelectPlaceDialog;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity passed in must be both a TravelDestinationActivity and an AppCompatActivity,
 * because the click handlers cast it to each type to anchor snackbars and to show the selection
 * dialog.
 */
public class PlannedPlaceAdapter extends RecyclerView.Adapter<PlannedPlaceAdapter.PlannedPlaceViewHolder> {

    /**
     * Every change to this list below is followed by the matching notify call, so RecyclerView
     * positions stay in step with it.
     */
    private final List<TravelDestinationSavedPlace> items;
    private final Activity activity;
    private final PlaceActionListener listener;
    /**
     * Trip destination name, passed to PlaceDetailsActivity on every details launch.
     */
    private final String destination;
    private final int itemWidth;

    public PlannedPlaceAdapter(Activity activity, TravelDestinationPlanner trip, TravelDestinationSavedPlace.PlaceType type, PlaceActionListener listener) {
        this.activity = activity;
        this.items = ActivityDao.findActivities(trip.id, type);
        this.destination = trip.destinationName;
        this.listener = listener;
        // Card width in pixels is a third of the screen width minus 6, using integer division. For
        // example, a 1080 px screen gives 360 - 6 = 354.
        this.itemWidth = activity.getResources().getDisplayMetrics().widthPixels / 3 - 6;
        // Ids come from each saved place's database id, so rows keep their identity across inserts
        // and removals.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    /**
     * Appends the place at the end and notifies only that one position. The place is not written
     * to the database here.
     */
    public void addPlace(@NonNull TravelDestinationSavedPlace place) {
        items.add(place);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Matches by id rather than by equality, so a freshly loaded copy of a place replaces the old
     * entry. If no id matches, nothing changes and no notification is sent.
     */
    public void updatePlace(@NonNull TravelDestinationSavedPlace place) {
        for (int i = 0; i < items.size(); i++) {
            final TravelDestinationSavedPlace it = items.get(i);
            if (it.id == place.id) {
                // The String payload makes pulseOnChange animate the row instead of rebinding it.
                // The stored list entry is replaced with the updated place.
                items.set(i, place);
                notifyItemChanged(i, "animation");
                break;
            }
        }
    }

    /**
     * Empties only the adapter's list and leaves stored places untouched. notifyDataSetChanged is
     * used because every row disappears at once.
     */
    public void clearPlaces() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Linear search by id; returns -1 when the place is not in the list.
     */
    public int indexOfPlace(@NonNull TravelDestinationSavedPlace place) {
        for (int i = 0; i < items.size(); i++) {
            final TravelDestinationSavedPlace it = items.get(i);
            if (it.id == place.id) return i;
        }
        return -1;
    }

    public void bindPlace(PlannedPlaceViewHolder holder, int position) {
        final TravelDestinationSavedPlace place = items.get(position);

        // All listeners are set again on every bind, and each lambda captures this position's
        // place, so a recycled holder never acts on the place it showed before.
        holder.bind(place, itemWidth);
        holder.binding.badgeImage.setOnClickListener(view -> {
            // Reads the current position at click time, since earlier removals shift rows after
            // binding. The database delete runs next; the list and views change only when it
            // succeeds.
            final int currentPosition = holder.getBindingAdapterPosition();
            if (currentPosition == RecyclerView.NO_POSITION) return;
            if (ActivityDao.deleteActivity(place)) {
                items.remove(currentPosition);
                notifyItemRemoved(currentPosition);
                SnackbarUtils.showShortSnackbarAnchored(activity, "Place removed from planner", ((TravelDestinationActivity) activity).getSpeedDial());
                listener.onRemoved(place);
            } else {
                SnackbarUtils.showShortSnackbarAnchored(activity, "Failed to remove place", ((TravelDestinationActivity) activity).getSpeedDial());
            }
        });

        // Accommodation places open their details directly; every other type first offers the
        // pinned places sheet.
        holder.itemView.setOnClickListener(view -> {
            if (place.placeType == PlaceType.ACCOMMODATION) {
                PlaceDetailsActivity.launchWithPlaceIdCountryLocationTransition(
                        activity, place.placeId, destination, place.location, holder.binding.posterImage
                );
            } else {
                // option picked in the pinned places sheet
                PinnedPlacesSheet.present(view.getContext(), false, option -> {
                    // Option values outside 0 to 3 fall through the switch and do nothing.
                    switch (option) {
                        case 0: {
                            PlaceDetailsActivity.launchWithPlaceIdCountryLocationTransition(
                                    activity, place.placeId, destination, place.location, holder.binding.posterImage
                            );
                            break;
                        }
                        case 1: {
                            // Uses the location of the PlaceDao record whose id is this place's
                            // planner id as the route start.
                            final LatLng destinationLocation = PlaceDao.findById(place.travelDestinationPlannerId).location;
                            PlacesHelper.MapsIntents.openDirectionsBetween(
                                    view.getContext(),
                                    destinationLocation,
                                    "Travel Destination",
                                    place.location,
                                    place.name,
                                    PlacesHelper.Directions.TravelMode.DRIVING
                            );
                            break;
                        }
                        case 2: {
                            PlacesHelper.MapsIntents.openDirectionsTo(
                                    view.getContext(), place.location, place.name
                            );
                            break;
                        }
                        case 3: {
                            // The lodging count picks the route start. Zero shows a message,
                            // exactly one is used directly, and two or more are offered in
                            // SelectPlaceDialog.
                            final int cnt = ActivityDao.countByType(place.travelDestinationPlannerId, PlaceType.ACCOMMODATION);
                            if (cnt == 0) {
                                SnackbarUtils.showShortSnackbarAnchored(
                                        activity,
                                        "You do not have any pinned lodging places yet",
                                        ((TravelDestinationActivity) activity).getSpeedDial()
                                );
                            } else if (cnt == 1) {
                                final TravelDestinationSavedPlace lodging = ActivityDao.findByType(
                                        place.travelDestinationPlannerId,
                                        PlaceType.ACCOMMODATION
                                );
                                PlacesHelper.MapsIntents.openDirectionsBetween(
                                        view.getContext(),
                                        lodging.location,
                                        lodging.name,
                                        place.location,
                                        place.name,
                                        PlacesHelper.Directions.TravelMode.DRIVING
                                );
                            } else {
                                final List<TravelDestinationSavedPlace> options = ActivityDao.findActivities(
                                        place.travelDestinationPlannerId,
                                        PlaceType.ACCOMMODATION
                                );
                                final List<PlaceItemAdapter.PlaceItem> lodgingItems = new ArrayList<>();
                                for (TravelDestinationSavedPlace p : options) {
                                    lodgingItems.add(new PlaceItemAdapter.PlaceItem(p.id, p.name));
                                }
                                // The dialog returns only an id, so the chosen lodging is looked
                                // up again in options. An id that is not in that list opens
                                // nothing.
                                SelectPlaceDialog.newInstance(lodgingItems, pid -> {
                                    for (TravelDestinationSavedPlace p : options) {
                                        if (p.id == pid) {
                                            PlacesHelper.MapsIntents.openDirectionsBetween(
                                                    view.getContext(),
                                                    p.location,
                                                    p.name,
                                                    place.location,
                                                    place.name,
                                                    PlacesHelper.Directions.TravelMode.DRIVING
                                            );
                                            break;
                                        }
                                    }
                                }).show(((AppCompatActivity) activity).getSupportFragmentManager(), "Select Place Dialog");
                            }
                            break;
                        }
                    }
                });
            }
        });

        holder.itemView.setOnLongClickListener(view -> {
            // Returning true consumes the long press, so the normal click listener does not also
            // fire.
            listener.onLongPress(place);
            return true;
        });

        // Unlike the badge, the icon only reports the tap; any removal is left to the listener.
        holder.binding.iconImage.setOnClickListener(view -> listener.onRemoveClick(place));
    }

    @NonNull
    @Override
    public PlannedPlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlannedPlaceViewHolder(CardPosterBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        ));
    }

    @Override
    public void onBindViewHolder(@NonNull PlannedPlaceViewHolder holder, int position) {
        bindPlace(holder, position);
    }

    /**
     * Handles the payload form of binding. When the first payload is a String, the row grows to
     * 1.5 times its size over 300 ms after a 100 ms delay, then shrinks back over another 300 ms,
     * and its text and image stay as they were. Any other payload type does nothing. Empty
     * payloads go to the base implementation, which performs a full bind.
     */
    public void pulseOnChange(PlannedPlaceViewHolder holder, int position, List<Object> payloads) {
        if (!payloads.isEmpty()) {
            Object payload = payloads.get(0);
            if (payload instanceof String) {
                final ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(
                        holder.itemView,
                        PropertyValuesHolder.ofFloat("scaleX", 1.5f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.5f)
                );
                anim.setDuration(300);
                anim.setStartDelay(100);
                anim.start();
                // The listener is attached after start, which still works because the end event
                // arrives on a later frame, at least 400 ms after start.
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ObjectAnimator.ofPropertyValuesHolder(
                                holder.itemView,
                                PropertyValuesHolder.ofFloat("scaleX", 1f),
                                PropertyValuesHolder.ofFloat("scaleY", 1f)
                        ).setDuration(300).start();
                    }
                });
            }
        } else {
            // The base three-argument method delegates to the two-argument onBindViewHolder, so
            // this path ends in bindPlace for the holder's current position.
            super.onBindViewHolder(holder, holder.getBindingAdapterPosition(), payloads);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PlannedPlaceViewHolder holder, int position, @NonNull List<Object> payloads) {
        pulseOnChange(holder, position, payloads);
    }

    /**
     * Callbacks to the hosting screen. onRemoved fires after a successful database delete from the
     * badge, onRemoveClick fires from the icon tap, and onLongPress fires from a long press on the
     * card.
     */
    public interface PlaceActionListener {
        void onRemoved(@NonNull TravelDestinationSavedPlace place);

        void onRemoveClick(@NonNull TravelDestinationSavedPlace place);

        void onLongPress(@NonNull TravelDestinationSavedPlace place);
    }

    public static class PlannedPlaceViewHolder extends RecyclerView.ViewHolder {

        private final CardPosterBinding binding;
        /**
         * The place most recently bound. loadImage and its error callback read this field, so bind
         * must set it first.
         */
        private TravelDestinationSavedPlace item;

        public PlannedPlaceViewHolder(@NonNull CardPosterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            FontUtils.applyTypeface(itemView);
        }

        /**
         * Requests the stored photo reference without caching and shows ic_no_photo_1 meanwhile.
         * On failure it fetches the place's first photo (index 0) at the card width and shows that
         * bitmap. If that fetch also fails, the view stays as the failed request left it.
         */
        private void loadImage(int itemWidth) {

            ImageLoaderHolder.loadPlaceholderNoCacheWithListener(
                    Uri.parse(PlacesHelper.PlaceSearch.buildPhotoUrl(item.photoRef, 300)),
                    R.drawable.ic_no_photo_1,
                    binding.posterImage,
                    new ImageRequest.Listener() {
                        @Override
                        public void onError(ImageRequest request, ErrorResult error) {
                            ImageRequest.Listener.super.onError(request, error);
                            PlacesHelper.PlaceSearch.PlaceResult.PhotoSet.fetchPhotoByIndex(
                                    item.placeId,
                                    0,
                                    itemWidth,
                                    new PlacesHelper.PlaceSearch.PlaceResult.PhotoSet.BitmapCallback() {
                                        @Override
                                        public void onBitmap(Bitmap bitmap) {
                                            ImageLoaderHolder.loadTransformedNoCache(bitmap, binding.posterImage);
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            // do nothing
                                        }
                                    }
                            );
                        }
                    }
            );
        }

        /**
         * Sets item before loadImage because the load reads it. A rating is shown as the bold
         * rating followed by the count, so 4.5 from 120 ratings becomes 4.5 (120) with 4.5 in
         * bold. Without a rating the subtitle is hidden.
         */
        public void bind(TravelDestinationSavedPlace p, int itemWidth) {
            item = p;
            loadImage(itemWidth);
            binding.titleText.setText(p.name);
            if (p.hasRating()) {
                binding.subtitleText.setText(Html.fromHtml("<b>" + p.rating + "</b> (" + p.userRatingsTotal + ")", Html.FROM_HTML_MODE_COMPACT));
                binding.subtitleText.setVisibility(View.VISIBLE);
            } else {
                binding.subtitleText.setVisibility(View.GONE);
            }

            // The width is applied again on every bind because holders are created without it. The
            // tag exposes the bound place to code that only has the view.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.width = itemWidth;
            itemView.setLayoutParams(lp);
            itemView.setTag(p);
        }

    }

}
