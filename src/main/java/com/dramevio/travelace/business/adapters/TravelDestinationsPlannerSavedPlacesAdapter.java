/*
 * Shows a planner's pinned places of one type as fixed-width cards, with a delete button and a tap
 * action on each card. The constructor loads the rows from PlacesDao into a list that every add,
 * update, remove and clear then changes in place, followed by the matching notify call. Tapping a
 * card opens place details for lodging places; for other places it opens an action dialog whose
 * numeric choice is handled by onActionSelected. A successful delete removes the database row
 * first, then the list entry, then tells the PlaceRemovedListener. updatePlace sends an
 * "animation" payload, which the payload bind turns into a grow-and-shrink pulse instead of a full
 * rebind.
 */
package com.dramevio.travelace.business.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.dialogs.SelectPlaceDialog;
import com.google.android.gms.maps.model.LatLng;

import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import targets.PlaceImageTarget;

import images.ImageLoader;
import transitions.ImageTransforms;

import java.util.ArrayList;
import java.util.List;

import actions.PlaceActionsDialog;

import app.imagery.PlacesHelper;

/**
 * {@link RecyclerView.Adapter} for displaying and managing the pinned places of a planner.
 * Contextual actions and place info are also handled by this class as well
 */
public class TravelDestinationsPlannerSavedPlacesAdapter extends RecyclerView.Adapter<TravelDestinationsPlannerSavedPlacesAdapter.ViewHolder> {
    private final Activity activity;
    private final List<data.ExpenseData.PlaceDetails> places;
    private final String plannerId;
    private final PlaceRemovedListener removedListener;
    /**
     * One third of the screen width minus 6 pixels, so three cards fit across; on a 1080 px wide
     * screen this gives 360 - 6 = 354 px.
     */
    private final int itemWidth;

    public TravelDestinationsPlannerSavedPlacesAdapter(Activity activity,
                                                       data.ExpenseData.Planner planner,
                                                       data.ExpenseData.PlaceDetails.PlaceType placeType,
                                                       PlaceRemovedListener listener) {
        this.activity = activity;
        this.places = data.Checklists.PlacesDao.getPlaces(planner.id, placeType);
        // This is the planner's key, passed to PlaceDetailsActivity; the place's own plannerId,
        // used for the DAO lookups below, is a different value.
        this.plannerId = planner.key;
        this.removedListener = listener;
        this.itemWidth = (activity.getResources().getDisplayMetrics().widthPixels / 3) - 6;
        // Stable ids come from getItemId, so place ids must be unique within the list.
        setHasStableIds(true);
    }

    private void onDeleteClicked(final data.ExpenseData.PlaceDetails placeDetails, final ViewHolder holder, final View view) {
        // The position is read at click time rather than captured at bind time, because earlier
        // removals shift the rows; a holder that is already detached reports NO_POSITION and the
        // click is ignored.
        final int pos = holder.getBindingAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return;
        final boolean deleted = data.Checklists.PlacesDao.delete(placeDetails);
        // The list and the screen change only after the database delete succeeds, so they never
        // drift from the stored data.
        if (deleted) {
            places.remove(pos);
            notifyItemRemoved(pos);
            SnackbarUtils.showShortSnackbar(activity, "Place removed from planner");
            removedListener.onPlaceRemoved();
        } else {
            SnackbarUtils.showShortSnackbar(activity, "Failed to remove place");
        }
    }

    private void onActionSelected(final data.ExpenseData.PlaceDetails placeDetails,
                                  final ViewHolder holder,
                                  final View view,
                                  final int selection) {
        // The selection is the index chosen in the place actions dialog; any value outside 0 to 3
        // does nothing.
        switch (selection) {
            // Open place details
            case 0:
                PlaceDetailsActivity.start(activity, placeDetails.placeId, plannerId, placeDetails.location, holder.ivPlaceImage);
                break;
            // Directions from the travel destination
            case 1:
                // The start point is the planner's destination location, looked up by the place's
                // planner id.
                LatLng location = data.Checklists.DestinationsDao.get(placeDetails.plannerId).location;
                PlacesHelper.MapsIntents.openDirectionsTo(view.getContext(), location, "Travel Destination", placeDetails.location, placeDetails.name, PlacesHelper.Directions.TravelMode.DRIVING);
                break;
            // Show place location
            case 2:
                PlacesHelper.MapsIntents.openMap(view.getContext(), placeDetails.location, placeDetails.name);
                break;
            // Directions from a pinned lodging place
            case 3:
                // This local variable hides the String field of the same name and holds the
                // place's planner id.
                final long plannerId = placeDetails.plannerId;
                final data.ExpenseData.PlaceDetails.PlaceType placeType = data.ExpenseData.PlaceDetails.PlaceType.ACCOMMODATION;
                // The number of pinned lodging places picks the path: with 0 a message is shown,
                // with 1 directions start at once, and with 2 or more the user first picks a
                // place.
                final int countByType = data.Checklists.PlacesDao.countPlaces(plannerId, placeType);
                if (countByType == 0) {
                    SnackbarUtils.showShortSnackbar(activity, "You do not have any pinned lodging places yet");
                } else if (countByType == 1) {
                    final data.ExpenseData.PlaceDetails dest = data.Checklists.PlacesDao.getPlace(placeDetails.plannerId, placeType);
                    PlacesHelper.MapsIntents.openDirectionsTo(view.getContext(), dest.location, dest.name, placeDetails.location, placeDetails.name, PlacesHelper.Directions.TravelMode.DRIVING);
                } else {
                    final List<data.ExpenseData.PlaceDetails> typeList = data.Checklists.PlacesDao.getPlaces(placeDetails.plannerId, placeType);
                    final List<SelectPlaceAdapter.PlaceItem> listItems = new ArrayList<>();
                    for (final data.ExpenseData.PlaceDetails detail : typeList) {
                        listItems.add(new SelectPlaceAdapter.PlaceItem(detail.id, detail.name));
                    }
                    // The dialog returns only the chosen place id, which is resolved against
                    // typeList, the list captured when the dialog was built.
                    final SelectPlaceDialog dialog = SelectPlaceDialog.newInstance(listItems, (final long placeId) -> {
                        startDrivingToNearest(typeList, view, placeDetails, placeId);
                    });
                    // The cast requires the adapter's activity to be an AppCompatActivity.
                    dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "Select Place Dialog");
                }
                break;
        }
    }

    /**
     * Finds the place whose id is placeId by a linear search and opens driving directions from it
     * to placeDetails; if no place has that id, nothing happens.
     */
    private static void startDrivingToNearest(final List<data.ExpenseData.PlaceDetails> typeList,
                                              final View view,
                                              final data.ExpenseData.PlaceDetails placeDetails,
                                              final long placeId) {
        for (final data.ExpenseData.PlaceDetails detail : typeList) {
            if (detail.id == placeId) {
                PlacesHelper.MapsIntents.openDirectionsTo(view.getContext(), detail.location, detail.name, placeDetails.location, placeDetails.name, PlacesHelper.Directions.TravelMode.DRIVING);
                break;
            }
        }
    }

    /**
     * Lodging places open their details directly; any other type shows the action dialog, whose
     * chosen index goes to onActionSelected.
     */
    private void onItemClicked(final data.ExpenseData.PlaceDetails placeDetails,
                               final ViewHolder holder,
                               final View view) {
        // Do not show actions for accommodation places
        if (placeDetails.type == data.ExpenseData.PlaceDetails.PlaceType.ACCOMMODATION)
            PlaceDetailsActivity.start(activity, placeDetails.placeId, plannerId, placeDetails.location, holder.ivPlaceImage);
        else PlaceActionsDialog.showPlaceActions(view.getContext(),
                        false,
                        (position) -> onActionSelected(placeDetails, holder, view, position));
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    @Override
    public long getItemId(int position) {
        return places.get(position).id;
    }

    /**
     * The new place is appended, so its index is size - 1 after the add; with 3 rows already
     * shown, the new row is inserted at 3.
     */
    public void addPlace(final data.ExpenseData.PlaceDetails newPlace) {
        places.add(newPlace);
        notifyItemInserted(places.size() - 1);
    }

    /**
     * Matches by id, replaces the stored entry and pulses only the first matching row. An unknown
     * id does nothing.
     */
    public void updatePlace(final data.ExpenseData.PlaceDetails placeDetails) {
        for (int i = 0; i < places.size(); i++) {
            if (places.get(i).id == placeDetails.id) {
                places.set(i, placeDetails);
                // The String payload makes the payload bind play the pulse instead of rebinding
                // the whole row.
                notifyItemChanged(i, "animation");
                break;
            }
        }
    }

    public void clearPlaces() {
        places.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_travel_destinations_saved_place_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final data.ExpenseData.PlaceDetails placeDetails = places.get(position);
        holder.bind(placeDetails, itemWidth);
        // Listeners are set again on every bind so that they capture the place now shown in this
        // recycled holder.
        holder.ivDeleteSavedPlace.setOnClickListener(v -> onDeleteClicked(placeDetails, holder, v));
        holder.itemView.setOnClickListener(v -> onItemClicked(placeDetails, holder, v));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, List<Object> payloads) {
        // With no payload, the super call falls through to the two-argument bind and the row is
        // fully rebound.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads);
        else {
            // Only the first payload is checked; any String payload starts the pulse, and other
            // payload types leave the row as it is.
            if (payloads.get(0) instanceof String) {
                // The card grows to 1.5 times its size over 300 ms after a 100 ms delay, and when
                // that ends it shrinks back to normal size over another 300 ms, about 700 ms in
                // all.
                final ObjectAnimator expandAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        holder.itemView,
                        PropertyValuesHolder.ofFloat("scaleX", 1.5f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.5f));
                expandAnimator.setDuration(300);
                expandAnimator.setStartDelay(100);
                expandAnimator.start();
                expandAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        final ObjectAnimator collapseAnimator = ObjectAnimator.ofPropertyValuesHolder(
                                holder.itemView,
                                PropertyValuesHolder.ofFloat("scaleX", 1f),
                                PropertyValuesHolder.ofFloat("scaleY", 1f));
                        collapseAnimator.setDuration(300);
                        collapseAnimator.start();
                    }
                });
            }
        }
    }

    /**
     * Binds its widgets with ButterKnife and then applies the app typeface to the whole row once,
     * when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            FontUtils.applyTypeface(itemView);
        }

        @BindView(R.id.ivPlaceImage)
        ImageView ivPlaceImage;
        @BindView(R.id.ivDeleteSavedPlace)
        ImageView ivDeleteSavedPlace;
        @BindView(R.id.tvPlaceRating)
        TextView tvPlaceRating;
        @BindView(R.id.tvPlaceName)
        TextView tvPlaceName;

        private void loadImage(final String name) {
            // The photo URL is built from the photo reference with a size value of 300; a
            // placeholder drawable shows until the image arrives.
            final Uri url = Uri.parse(PlacesHelper.PlaceSearch.buildPhotoUrl(name, 300));
            ImageLoader.with(ivPlaceImage)
                    .load(url)
                    .transition(ImageTransforms.defaults())
                    .placeholder(R.drawable.ic_travel_placeholder_generic)
                    .into(new PlaceImageTarget(ivPlaceImage, true));
        }

        public void bind(final data.ExpenseData.PlaceDetails placeDetails, final int width) {
            loadImage(placeDetails.photoReference);
            tvPlaceName.setText(placeDetails.name);
            if (placeDetails.hasRating()) {
                // For a rating of 4.5 from 120 reviews, this builds "<b>4.5</b> (120)", so the
                // rating is shown in bold followed by the count.
                final String ratingTemplate = "<b>"+placeDetails.rating+"</b> ("+placeDetails.ratingCount+")";
                tvPlaceRating.setText(Html.fromHtml(ratingTemplate));
                tvPlaceRating.setVisibility(View.VISIBLE);
            }
            else tvPlaceRating.setVisibility(View.GONE);
            // The card width is forced to the adapter's itemWidth on every bind, whatever width
            // the layout declares.
            final ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = width;
            itemView.setLayoutParams(params);
            // The tag holds the bound place so that code which only has the view can reach its
            // data.
            itemView.setTag(placeDetails);
        }
    }

    /**
     * Called only after a place was deleted from the database and removed from the list.
     */
    public interface PlaceRemovedListener {
        void onPlaceRemoved();
    }
}
