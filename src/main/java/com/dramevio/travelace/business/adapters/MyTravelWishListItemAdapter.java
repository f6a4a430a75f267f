/*
 * Shows the destinations of one travel wish list as rows in a RecyclerView, with delete,
 * edit-notes and new-trip actions. The adapter holds the list that setWishList provides and hands
 * it, the activity, the editable flag and a shared map of image Uris to each ViewHolder.
 * onBindViewHolder refreshes the holder's list reference before bind reads the row's id, country,
 * notes and date from the list's parallel lists by position. Edits and removals go through the
 * list's Firestore-backed methods and report back through callbacks, and a successful removal
 * notifies the adapter with the index the list returns. Image Uris found while binding are cached
 * by destination id and reused when a row opens the destination screen.
 */
package com.dramevio.travelace.business.adapters;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import c2.ConfirmDialogAction;
import c2.ConfirmDialogHandle;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.TravelWishList;
import com.dramevio.travelace.fragments.NewTripPlanBottomSheet;

import app.util.CountryFlags;
import i4.DateTimeUtils;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import app.util.SnackbarUtils;

import java.util.Date;
import java.util.HashMap;

import l4.Checklists;
import l4.ExpenseData;

import z3.ImageLoader;
import z3.ImageRequest;

public class MyTravelWishListItemAdapter extends RecyclerView.Adapter<MyTravelWishListItemAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * When false, each holder hides its delete and notes controls and installs no handlers for
     * them.
     */
    private final boolean editable;

    /**
     * Shared by all holders; maps a destination id to the image Uri the image loader resolved, so
     * later binds and openDestination can reuse it.
     */
    private final HashMap<String, Uri> imageUris;

    /**
     * Null until setWishList is called; getItemCount then reports no rows.
     */
    private TravelWishList wishList;

    public MyTravelWishListItemAdapter(Activity activity, boolean editable) {
        this.activity = activity;
        this.editable = editable;

        imageUris = new HashMap<>();

        // Stable ids come from getItemId, which hashes the destination string at each position.
        setHasStableIds(true);
    }

    /**
     * Passed to holders as their OnItemRemovedListener, so a holder can report a removed position
     * without holding the adapter.
     */
    private void notifyRemoved(int pos) {
        notifyItemRemoved(pos);
    }

    @Override
    public int getItemCount() {
        return wishList == null ? 0 : wishList.destinations.size();
    }

    @Override
    public long getItemId(int position) {
        // Equal destination strings give equal row ids, because the id is the string's hash.
        return wishList.destinations.get(position).hashCode();
    }

    @NonNull
    @Override
    public MyTravelWishListItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder receives the list that is current at creation time; onBindViewHolder
        // replaces it on every bind.
        return new ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_wishlist_item, parent, false),
                activity, wishList, editable, imageUris, this::notifyRemoved);
    }

    @Override
    public void onBindViewHolder(@NonNull MyTravelWishListItemAdapter.ViewHolder holder, int position) {
        // Replaces the reference captured at creation, so bind reads the list most recently passed
        // to setWishList.
        holder.wishList = wishList;
        holder.bind(position);
    }

    public void setWishList(TravelWishList wishList) {
        this.wishList = wishList;
        // Every row is redrawn because the whole list may have changed.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivDestinationImage)
        ImageView ivDestinationImage;

        @BindView(R.id.ivDestinationCountryFlag)
        ImageView ivDestinationCountryFlag;

        @BindView(R.id.ivNewTrip)
        ImageView ivNewTrip;

        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        @BindView(R.id.ivEditNotes)
        ImageView ivEditNotes;

        @BindView(R.id.tvDestinationName)
        TextView tvDestinationName;

        @BindView(R.id.tvDestinationCountry)
        TextView tvDestinationCountry;

        @BindView(R.id.tvNumPinnedItems)
        TextView tvNumPinnedItems;

        @BindView(R.id.tvNotes)
        TextView tvNotes;

        @BindView(R.id.tvNotesLabel)
        TextView tvNotesLabel;

        @BindView(R.id.tvDateWishListed)
        TextView tvDateWishListed;

        @BindView(R.id.vDivider2)
        View vDivider2;

        /**
         * The same map instance as the adapter's, shared across all holders.
         */
        private final HashMap<String, Uri> imageUris;
        /**
         * The click handlers read this field at click time, so they act on the list from the most
         * recent bind.
         */
        private TravelWishList wishList;
        private final Activity activity;
        private int position;
        /**
         * Package-visible so NewTripSheetCallback and NewTripLocationCallback can read it, which
         * they do when their callbacks run rather than when the sheet opens.
         */
        String destinationId;
        private String destinationCountry;
        private String notes;

        public ViewHolder(View itemView, Activity activity, TravelWishList wishList,
                          boolean editable, HashMap<String, Uri> imageUris,
                          MyTravelWishListItemAdapter.ViewHolder.OnItemRemovedListener listener) {
            super(itemView);
            // Must run before any annotated view field is touched below.
            ButterKnife.bind(this, itemView);

            this.activity = activity;
            this.wishList = wishList;
            this.imageUris = imageUris;

            // The new-trip action is wired whether or not the list is editable.
            ivNewTrip.setOnClickListener(v -> onNewTripClick(activity, v));

            if (!editable) {
                ivDelete.setVisibility(View.GONE);
                ivEditNotes.setVisibility(View.GONE);
                tvNotes.setVisibility(View.GONE);
                tvNotesLabel.setVisibility(View.GONE);

                vDivider2.setVisibility(View.GONE);
            } else {
                // These lambdas read this.wishList rather than the constructor argument, so they
                // see the list set by the latest bind.
                ivEditNotes.setOnClickListener(v -> showNotesDialog(activity, this.wishList, v));
                ivDelete.setOnClickListener(v -> confirmRemove(activity, this.wishList, listener, v));
            }

            // A tap elsewhere on the row opens the destination with whatever Uri the cache holds
            // for it, which may be null.
            itemView.setOnClickListener(v -> openDestination(activity, imageUris, v));
        }

        private void openDestination(Activity activity, HashMap imageUris, View v) {
            TravelDestinationActivity.start(activity,
                    new TravelDestinationsItemAdapter.DestinationLaunchData(destinationId, destinationCountry, (Uri) imageUris.get(destinationId)),
                    ivDestinationImage, 0);
        }

        private void showNotesDialog(Activity activity, TravelWishList wishList, View v) {
            // The dialog starts with the row's current notes; the lambda parameter shadows the
            // field, so saveNotes receives the entered text.
            AlertHelper.showInput(activity,
                    "Add Notes",
                    "Enter your remarks about this destination",
                    "Enter your remarks here...",
                    notes,
                    250,
                    "Save Notes", notes -> {
                        saveNotes(wishList, activity, notes);
                    });
        }

        private void saveNotes(TravelWishList wishList, Activity activity, String notes) {
            // Trimming first means whitespace-only input is saved as an empty string and then
            // shows the hint text.
            String newNotes = notes.trim();
            // Captures the id now, because the holder may be rebound to another row before
            // Firestore replies.
            String id = destinationId;
            wishList.editNotes(id, newNotes, new FirestoreManager.Callback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // The index is looked up by id because positions may have shifted since the
                    // edit began; if the destination is gone, the local notes are left unchanged.
                    int index = wishList.destinations.indexOf(id);
                    if (index >= 0) {
                        wishList.destinationsNotes.set(index, newNotes);
                    }
                    // If the holder now shows a different destination, its views are left alone,
                    // though the local list was still updated above.
                    if (!id.equals(destinationId)) {
                        return;
                    }
                    ViewHolder.this.notes = newNotes;
                    // Empty notes show an italic small hint instead; non-empty notes also pass
                    // through Html.fromHtml, so markup in them is rendered.
                    tvNotes.setText(Html.fromHtml(newNotes.length() == 0 ? "<i><small>No notes added... Click on 'edit' button to add notes.</small></i>" : newNotes));
                }

                @Override
                public void onFailure(String errorMessage) {
                    SnackbarUtils.showShortSnackbar(activity, "Failed to edit notes for destination. Make sure you are connected to the internet");
                }
            });
        }

        private void confirmRemove(Activity activity, TravelWishList wishList, MyTravelWishListItemAdapter.ViewHolder.OnItemRemovedListener listener, View v) {
            // showConfirm builds the dialog and show displays it; removal starts only from the
            // dialog's callback.
            AlertHelper.showConfirm(activity,
                    "Question",
                    "Remove place from My Travel TravelWishList?",
                    "Yes",
                    (action, handle) -> {
                        removeDestination(wishList, listener, activity, action, handle);
                    }).show();
        }

        private void removeDestination(TravelWishList wishList, MyTravelWishListItemAdapter.ViewHolder.OnItemRemovedListener listener, Activity activity, ConfirmDialogAction action, ConfirmDialogHandle handle) {
            // Uses destinationId as it stands when the dialog's callback runs.
            wishList.removeDestination(destinationId, new FirestoreManager.Callback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    // The Integer from removeDestination is passed straight on as the adapter
                    // position to notify.
                    listener.onItemRemoved(result);
                }

                @Override
                public void onFailure(String errorMessage) {
                    SnackbarUtils.showShortSnackbar(activity, "Failed to remove destination. Make sure you are connected to the internet");
                }
            });
        }

        private void onNewTripClick(Activity activity, View v) {
            // Only the choice listener is supplied; it keeps this holder, so destinationId is read
            // when the user picks a trip type.
            NewTripPlanBottomSheet.showSheet(activity, null, null, null, new NewTripSheetCallback(this, activity), null);
        }

        public void bind(int position) {
            this.position = position;
            // destinations, destinationsCountries, destinationsNotes and destinationsDateAdded
            // share an index, so all four need an entry at this position.
            this.destinationId = wishList.destinations.get(position);
            this.destinationCountry = wishList.destinationsCountries.get(position);
            this.notes = wishList.destinationsNotes.get(position);

            // The stored timestamp becomes a Date here, and its millisecond value is formatted at
            // the end of bind.
            Date dateWished = wishList.destinationsDateAdded.get(position).toDate();

            // May be null the first time a destination is bound; the loader still gets the
            // destination id as its key.
            Uri uri = imageUris.get(destinationId);
            // A separate copy lets the listener store the Uri under the id this bind began with,
            // even if the holder is rebound before the load finishes.
            String key = destinationId;

            new ImageLoader(new ImageRequest.Builder()
                    .withContext(activity)
                    .into(ivDestinationImage)
                    .uri(uri)
                    .setMode(1)
                    .setKey(destinationId)
                    .listener(new ImageLoader.ImageLoadListener() {
                        @Override
                        public void onSuccess(ImageLoader.ImageResult result) {
                            // Caches the resolved Uri for later binds and for openDestination.
                            imageUris.put(key, result.getUri());
                        }

                        @Override
                        public void onError(ImageLoader.ImageError error) {
                            // On failure a generic placeholder drawable is shown instead.
                            Glide.with(ivDestinationImage)
                                    .load(R.drawable.ic_travel_placeholder_generic)
                                    .into(ivDestinationImage);
                        }
                    })
                    .build()).load();

            // The flag drawable is looked up from the country value.
            Glide.with(ivDestinationCountryFlag)
                    .load(CountryFlags.getFlagResource(activity, destinationCountry))
                    .into(ivDestinationCountryFlag);

            tvDestinationName.setText(destinationId);
            tvDestinationCountry.setText(destinationCountry);

            // Looks up the pinned summary from the destination id and country with no image Uri; a
            // null summary shows a count of zero.
            ExpenseData.PinnedSummary summary =
                    Checklists.PinnedLookup.findPinned(
                            new TravelDestinationsItemAdapter.DestinationLaunchData(destinationId, destinationCountry, null));
            tvNumPinnedItems.setText(summary == null ? "0 Pinned Places" :
                    Checklists.CountFormat.format(summary.count) + " Pinned Places");

            tvNotes.setText(Html.fromHtml(notes.length() == 0 ? "<i><small>No notes added... Click on 'edit' button to add notes.</small></i>" : notes));
            tvDateWishListed.setText(DateTimeUtils.formatDate(dateWished.getTime()));
        }

        /**
         * The adapter implements this with notifyRemoved, receiving the position the wish list
         * reported after a removal.
         */
        public interface OnItemRemovedListener {
            void onItemRemoved(int pos);
        }
    }
}
