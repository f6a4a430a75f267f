/*
 * Shows a ranked list of places in a RecyclerView. Each row has a photo, an icon, a one-based rank
 * tinted by a repeating color, an optional rating, a name, types, and save, map and gallery
 * buttons. The adapter owns the list, a bitmap cache keyed by place id and the planner trip, and
 * hands the trip, cache and listener to each ViewHolder when it is created. bind then fills a
 * holder for one position. Row clicks, save and map go to ItemActionListener, while gallery opens
 * a MediaPreviewDialog itself. Photo and icon loads finish asynchronously and check that the
 * holder still shows the place they were started for, so a recycled row never displays another
 * place's image.
 */
package com.dramevio.travelace.business.adapters;

import a4.MediaItem;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.dialogs.MediaPreviewDialog;

import i4.ListAnimator;
import app.util.FontUtils;
import app.util.GroupUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import l4.Checklists;
import l4.ExpenseData;

import app.imagery.PlacesHelper;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;

public class ThingsToDoAdapter extends RecyclerView.Adapter<ThingsToDoAdapter.ViewHolder> {
    /**
     * Rows appear in list order. This is kept by reference, so later changes to the list are seen
     * by getItemCount and bind.
     */
    private final List<PlaceResult> places;
    private final Activity activity;
    private final RequestManager requestManager;
    /**
     * Color ints picked by position modulo the list size, so an empty list would make bind divide
     * by zero.
     */
    private final List<Integer> rankColors;
    private final ItemActionListener listener;
    /**
     * Trip handed to holders at creation to decide whether save animates.
     */
    private ExpenseData.PlannerTrip plannerTrip;
    /**
     * Sized to the place count at construction, one entry per place. It stays null if the list is
     * empty then.
     */
    private LruCache<String, Bitmap> bitmapCache;

    public interface ItemActionListener {
        void onItemClick(PlaceResult place, ImageView ivPlaceImage);

        void onSaveClick(PlaceResult place);

        void onMapClick(PlaceResult place);
    }

    /**
     * The request manager and the current planner trip are read from the activity once, here, and
     * reused for every row.
     */
    public ThingsToDoAdapter(TravelDestinationActivity activity, List<PlaceResult> places, List<Integer> rankColors, ItemActionListener listener) {
        this.activity = activity;
        requestManager = activity.getRequestManager();
        plannerTrip = activity.getPlannerTrip(false);
        this.places = places;
        this.rankColors = rankColors;
        this.listener = listener;
        if (places.size() > 0) {
            bitmapCache = new LruCache<String, Bitmap>(places.size());
        }
        // With stable ids, RecyclerView can match rows across data changes through getItemId.
        setHasStableIds(true);
    }

    private void onPlaceItemClick(ViewHolder holder, View view) {
        // The place comes from the row's tag, which bind sets last, rather than from a captured
        // position.
        listener.onItemClick((PlaceResult) holder.itemView.getTag(), holder.ivPlaceImage);
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    @Override
    public long getItemId(int position) {
        // Derived from the place id string, so a place keeps its id when it moves in the list.
        return places.get(position).getId().hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlaceResult place = places.get(position);
        // Colors repeat: with three colors, position 4 gets index 4 % 3 = 1.
        holder.bind(activity, requestManager, position, rankColors.get(position % rankColors.size()), place);
        holder.itemView.setOnClickListener(view -> {
            onPlaceItemClick(holder, view);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each holder captures plannerTrip as it is now.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_travel_destinations_things_to_do_item_v2, viewGroup, false), activity, plannerTrip, bitmapCache, listener);
    }

    /**
     * Only holders created after this call see the new trip. Existing holders keep the one they
     * were constructed with.
     */
    public void setPlannerTrip(ExpenseData.PlannerTrip plannerTrip) {
        this.plannerTrip = plannerTrip;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shared by every holder and filled on the first gallery open. Its imageSize sets the size
         * part of the photo URLs.
         */
        private static ListAnimator.StorageInfo storageInfo;
        private final LruCache<String, Bitmap> bitmapCache;
        @BindView(R.id.vRankUnderlineBottomShader)
        View vRankUnderlineBottomShader;
        @BindView(R.id.vRankUnderlineShader)
        View vRankUnderlineShader;
        @BindView(R.id.ivPlaceImage)
        ImageView ivPlaceImage;
        @BindView(R.id.ivPlaceIcon)
        ImageView ivPlaceIcon;
        @BindView(R.id.ivRankBg)
        ImageView ivRankBg;
        @BindView(R.id.btnSaveToPlanner)
        Button btnSaveToPlanner;
        @BindView(R.id.btnMapLocation)
        Button btnMapLocation;
        @BindView(R.id.btnGallery)
        Button btnGallery;
        @BindView(R.id.tvPlaceRank)
        TextView tvPlaceRank;
        @BindView(R.id.tvPlaceRating)
        TextView tvPlaceRating;
        @BindView(R.id.tvPlaceTypes)
        TextView tvPlaceTypes;
        @BindView(R.id.tvPlaceName)
        TextView tvPlaceName;
        /**
         * Place last bound. Async callbacks compare against this to drop results meant for an
         * earlier binding of a recycled row.
         */
        private PlaceResult place;

        public ViewHolder(View view, Activity activity, ExpenseData.PlannerTrip plannerTrip, LruCache<String, Bitmap> bitmapCache, ItemActionListener listener) {
            super(view);
            // Must run before the listeners below are set, because it fills btnSaveToPlanner and
            // the other button fields.
            ButterKnife.bind(this, view);
            FontUtils.applyTypeface(view);
            this.bitmapCache = bitmapCache;
            btnSaveToPlanner.setOnClickListener(v -> onSaveToPlannerClick(plannerTrip, listener, view, v));
            btnMapLocation.setOnClickListener(v -> onMapLocationClick(listener, v));
            btnGallery.setOnClickListener(v -> onGalleryClick(activity, v));
        }

        private static void notifySaveFromAnimation(ItemActionListener listener, View itemView) {
            // Reads the tag when the animation ends, so if the row was rebound meanwhile the newly
            // bound place is reported.
            listener.onSaveClick((PlaceResult) itemView.getTag());
        }

        private void onSaveToPlannerClick(ExpenseData.PlannerTrip plannerTrip, ItemActionListener listener, View itemView, View view) {
            // No trip, or a trip whose items lack this place id, counts as not yet saved. The
            // button then grows to 4x while fading out over 300 ms before animateSaveButton runs.
            if (plannerTrip == null || !Checklists.Lookup.containsPlace(plannerTrip.items, place.getId())) {
                btnSaveToPlanner.animate()
                        .scaleX(4.0f)
                        .scaleY(4.0f)
                        .setInterpolator(new DecelerateInterpolator(2f))
                        .alpha(0f)
                        .setDuration(300L)
                        .withEndAction(() -> animateSaveButton(listener, itemView))
                        .start();
            } else {
                // When the place is already in the trip, the listener gets null instead of the
                // place and no animation plays.
                listener.onSaveClick(null);
            }
        }

        /**
         * Snaps the button to zero scale, then grows it back to full size and opacity over 300 ms.
         * The save is only reported when this ends, about 600 ms after the tap.
         */
        private void animateSaveButton(ItemActionListener listener, View itemView) {
            btnSaveToPlanner.setScaleX(0F);
            btnSaveToPlanner.setScaleY(0F);

            btnSaveToPlanner.animate().scaleX(1f)
                    .scaleY(1f)
                    .setInterpolator(new DecelerateInterpolator())
                    .alpha(1f)
                    .setDuration(300L)
                    .withEndAction(() -> notifySaveFromAnimation(listener, itemView));
        }

        private void onMapLocationClick(ItemActionListener listener, View view) {
            listener.onMapClick(place);
        }

        private void showGalleryAfterPermission(Activity activity) {
            openGalleryPreview(activity);
        }

        private void onGalleryClick(Activity activity, View view) {
            // With photos present, the gallery opens at once. Otherwise it opens from the load
            // callback.
            if (place.getPhotoSet().hasPhotos()) {
                openGalleryPreview(activity);
            } else {
                // photos are not loaded yet; fetch them before opening the gallery
                place.getPhotoSet().loadPhotos(() -> showGalleryAfterPermission(activity));
            }
        }

        /**
         * Builds one MediaItem per photo reference and opens the dialog with the first reference
         * as the item shown first.
         */
        private void openGalleryPreview(Activity activity) {
            if (storageInfo == null) {
                storageInfo = ListAnimator.getStorageInfo(activity);
            }

            ArrayList<MediaItem> mediaItems = new ArrayList<>();
            for (String url : place.getPhotoReferences()) {
                mediaItems.add(new MediaItem(Uri.parse(PlacesHelper.PlaceSearch.buildPhotoUrl(url, storageInfo.imageSize)), null, 0));
            }

            MediaPreviewDialog.show(activity, new MediaItem(Uri.parse(PlacesHelper.PlaceSearch.buildPhotoUrl(place.getPhotoReferences().get(0), storageInfo.imageSize)), null, 0), mediaItems);
        }

        /**
         * position is zero-based, shown one-based: position 0 shows "1". rankColor is a color
         * int.
         */
        public void bind(Activity activity, RequestManager requestManager, int position, int rankColor, PlaceResult place) {
            // Assigned before any load starts, so their callbacks compare against this place.
            this.place = place;

            loadImage(activity, requestManager, place);

            // A CustomTarget is used instead of loading into the view, so a late result can be
            // dropped. onLoadCleared does nothing, leaving the last drawable in place.
            requestManager.load(place.getIconUrl())
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                            if (ViewHolder.this.place == place) {
                                ivPlaceIcon.setImageDrawable(resource);
                            }
                        }
                    });

            tvPlaceRank.setText(String.valueOf(position + 1));
            vRankUnderlineBottomShader.setBackgroundColor(rankColor);
            vRankUnderlineShader.setBackgroundColor(rankColor);
            ivRankBg.setColorFilter(rankColor);
            // For example, rating 4.5 with 120 ratings shows a bold 4.5 followed by (120).
            if (place.hasRating()) {
                tvPlaceRating.setText(Html.fromHtml("<b>" + place.getRating() + "</b>" + " (" + place.getUserRatingCount() + ")"));
                tvPlaceRating.setVisibility(View.VISIBLE);
            } else {
                // GONE also frees the row space the rating would take.
                tvPlaceRating.setVisibility(View.GONE);
            }
            tvPlaceName.setText(place.getName());
            tvPlaceTypes.setText(place.getTypes());

            // Row clicks and the save notification read the place from this tag.
            itemView.setTag(place); // set tag for our callbacks
        }

        public void loadImage(Activity activity, RequestManager requestManager, PlaceResult place) {
            // A cache hit is drawn straight away. A miss asks the photo set for a bitmap with
            // argument 240 and draws it once the callback delivers it.
            Bitmap bitmap = bitmapCache.get(place.getId()); // <- cache key
            if (bitmap == null) {
                // if we don't have cached image -> load it
                place.getPhotoSet().loadPhotoBitmap(240, new PlaceResult.PhotoSet.BitmapCallback() {
                    // do not schedule multiple retries
                    private boolean retryScheduled = false;

                    private void retryLoad(Activity activity, RequestManager requestManager, PlaceResult place) {
                        loadImage(activity, requestManager, place);
                    }

                    private void showPlaceholderAndRetry(RequestManager requestManager, Activity activity, PlaceResult place) {
                        requestManager.load(R.drawable.ic_travel_placeholder_generic).into(ivPlaceImage);
                        if (!retryScheduled) {
                            // Runs inside runOnUiThread, so the handler is tied to the main looper
                            // and the retry runs there 1500 ms later.
                            Handler handler = new Handler();
                            handler.postDelayed(() -> retryLoad(activity, requestManager, place), 1500);
                            retryScheduled = true;
                        }
                    }

                    private void showBitmap(RequestManager requestManager, Bitmap bitmap) {
                        requestManager
                                .load(bitmap)
                                .placeholder(R.drawable.ic_travel_placeholder_generic)
                                .into(ivPlaceImage);
                    }

                    @Override
                    public void onBitmap(Bitmap loadedBitmap) {
                        // Nothing is cached or drawn once the activity is no longer alive.
                        if (AppUtils.isActivityAlive(activity)) {
                            // Cached even if the row now shows another place, so a later bind of
                            // this place hits the cache.
                            bitmapCache.put(place.getId(), loadedBitmap); // <- cache bitmap
                            // Drawing happens on the UI thread, whatever thread delivered the
                            // bitmap.
                            activity.runOnUiThread(() -> {
                                if (ViewHolder.this.place == place) {
                                    showBitmap(requestManager, loadedBitmap);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (AppUtils.isActivityAlive(activity)) {
                            activity.runOnUiThread(() -> {
                                // A failure for a place the row no longer shows leaves the row
                                // untouched and schedules no retry.
                                if (ViewHolder.this.place == place) {
                                    showPlaceholderAndRetry(requestManager, activity, place);
                                }
                            });
                        }
                    }
                });
            } else {
                // if place already present in cache use it
                requestManager
                        .load(bitmap)
                        .placeholder(R.drawable.ic_travel_placeholder_generic)
                        .into(ivPlaceImage);
            }
        }
    }

}
