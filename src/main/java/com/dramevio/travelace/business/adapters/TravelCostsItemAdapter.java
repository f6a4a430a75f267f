/*
 * Fills a RecyclerView with named travel costs for one destination. Each row shows an image, the
 * formatted cost and, when an exchange rate is known, the converted cost. names and costs are
 * parallel lists read at the same position. Row images come from an ImageSearch on "name in
 * destination" and are loaded through Glide on the main thread. Loaded images go into a static
 * per-position cache shared by every instance, which is emptied whenever a holder binds a
 * different destination. The rate can arrive after construction through setExchangeRate, which
 * rebinds every row.
 */
package com.dramevio.travelace.business.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelDestinationActivity;

import images.ImageSearch;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import app.util.AppUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import java.util.List;

public class TravelCostsItemAdapter extends RecyclerView.Adapter<TravelCostsItemAdapter.ViewHolder> {
    /**
     * Must hold at least as many entries as costs: getItemCount uses costs.size(), and
     * onBindViewHolder reads names at the same index.
     */
    private final List<String> names;
    private final List<Float> costs;
    private final Activity activity;
    private final String destination;
    private final String currencyCode;
    /**
     * Null means no conversion is shown. The field is not final so that setExchangeRate can fill
     * it in later.
     */
    private Float exchangeRate;
    private final RequestManager glide;

    // Loaded images keyed by item position, shared by all instances of this adapter.
    private static final SparseArray<Drawable> drawableCache = new SparseArray<>();
    // Destination whose images the cache currently holds.
    private static String cachedDestination;

    /**
     * The RequestManager is taken from the activity's getGlide(). The lists are stored by
     * reference, so later changes to them show up on the next bind.
     */
    public TravelCostsItemAdapter(TravelDestinationActivity activity, String destination, List<String> names, List<Float> costs, String currencyCode, Float exchangeRate) {
        this.names = names;
        this.activity = activity;
        this.glide = activity.getGlide();
        this.destination = destination;
        this.costs = costs;
        this.currencyCode = currencyCode;
        this.exchangeRate = exchangeRate;
    }

    @Override
    public int getItemCount() {
        return costs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position is both the cache key and the value that asynchronous callbacks compare
        // against, to tell whether the holder still shows this row.
        holder.bind(activity, glide, destination, names.get(position), costs.get(position),currencyCode, exchangeRate, position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing attachToRoot as false lets RecyclerView attach the row itself. The typeface is
        // applied once per created view, not on every bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_popular_dest_travel_cost, parent, false);
        FontUtils.applyTypeface(view);
        return new ViewHolder(view);
    }

    // Only the first rate received is applied.
    public void setExchangeRate(Float exchangeRate) {
        // Once a rate is set, later calls are ignored. If no rate is set yet, a null argument
        // changes nothing but still triggers a full rebind.
        if (this.exchangeRate == null) {
            this.exchangeRate = exchangeRate;
            // Rebinds every visible row so that its conversion line appears.
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvCost)
        TextView tvCost;
        @BindView(R.id.tvCostConversion)
        TextView tvCostConversion;
        @BindView(R.id.tvCostName)
        TextView tvCostName;
        /**
         * Row currently shown by this recycled holder. Callbacks from earlier binds compare their
         * captured position with it before touching the views.
         */
        private int boundPosition = RecyclerView.NO_POSITION;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Activity activity, RequestManager glide, String destination, String name, float cost, String currencyCode, Float exchangeRate, int position) {
            // Set before any asynchronous work starts, so that callbacks from this bind see the
            // new value.
            boundPosition = position;
            // The cache is static, so rows from a previous screen could remain in it. For example,
            // if positions 0–3 hold images for "Paris", the first bind for "Rome" clears them, so
            // Rome's row 0 never shows a Paris picture.
            if (!TextUtils.equals(destination, cachedDestination)) {
                drawableCache.clear();
                cachedDestination = destination;
            }
            // On a cache hit no search is made; the cached Drawable is loaded into the view
            // through Glide.
            if (drawableCache.get(position) != null) {
                glide.load(drawableCache.get(position))
                        .p(R.drawable.people_traveling)
                        .into(ivImage);
            } else {
                // The query joins the cost name and the destination, for example "Taxi" and
                // "Lisbon" give "Taxi in Lisbon".
                ImageSearch.search(name  + " in " +destination, 0, 1, new ImageSearch.Callback() {
                    @Override
                    public void onFailure() {
                        // Results are handled only while the activity is alive, and the view work
                        // is posted to the main looper of the view's context.
                        if (AppUtils.isActivityAlive(activity)) {
                            new Handler(ivImage.getContext().getMainLooper()).post(() -> showPlaceholder(glide));
                        }
                    }

                    @Override
                    public void onImageFound(Uri uri, Uri previewUrl, String thumbnailUri, String hash) {
                        if (AppUtils.isActivityAlive(activity)) {
                            new Handler(ivImage.getContext().getMainLooper()).post(() -> loadAndCache(glide, uri, position));
                        }
                    }

                    private void showPlaceholder(RequestManager glide) {
                        // Skips the placeholder if the holder has since been rebound to another
                        // row.
                        if (boundPosition != position) return;
                        glide.load(R.drawable.people_traveling)
                                .into(ivImage);
                    }

                    private void loadAndCache(RequestManager glide, Uri uri, int position) {
                        glide.load(uri)
                                .p(R.drawable.people_traveling)
                                .i0(R.drawable.dest_info_costs_ph)
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        // Caches the image only if the destination still matches,
                                        // so a late result for an earlier destination cannot enter
                                        // the new destination's cache.
                                        if (TextUtils.equals(destination, cachedDestination)) {
                                            drawableCache.put(position, resource);
                                        }
                                        // The image is cached even when the holder has moved on.
                                        // The row then picks it up from the cache when it is bound
                                        // again.
                                        if (boundPosition == position) {
                                            ivImage.setImageDrawable(resource);
                                        }
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                    }
                });
            }

            tvCost.setText(AppUtils.formatCost(cost, currencyCode));

            if (exchangeRate != null) {
                // The cost is divided by the rate: a cost of 50 with a rate of 0.5 passes 100 to
                // formatConversion. A rate of 0 gives an infinite float rather than an exception.
                tvCostConversion.setText(AppUtils.formatConversion(cost / exchangeRate));
                tvCostConversion.setVisibility(View.VISIBLE);
            } else tvCostConversion.setVisibility(View.GONE);
            tvCostName.setText(name);
        }
    }

}
