/*
 * Lists things-to-do suggestions for one destination in a RecyclerView. Each row is labelled
 * "suggestion in destination" and shows an image found by an ImageSearch on the suggestion text.
 * Loaded images are kept in a per-adapter cache keyed by position; the adapter hands this cache to
 * every holder it creates. Asynchronous results are posted to the main thread and applied only if
 * the holder still shows the same row. Tapping a row reports its suggestion string to the
 * SuggestionClickListener.
 */
package com.dramevio.travelace.business.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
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

import images.ImageSearch;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import app.util.AppUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import java.util.List;

public class TravelDestinationThingsToDoSuggestionsItemAdapter extends RecyclerView.Adapter<TravelDestinationThingsToDoSuggestionsItemAdapter.ViewHolder>{
    /**
     * One cache per adapter instance, shared by reference with every holder built in
     * onCreateViewHolder.
     */
    private final SparseArray<Drawable> drawableCache = new SparseArray<>();

    private final Activity activity;
    private final String destination;
    private final List<String> suggestions;
    private final RequestManager glide;
    private final SuggestionClickListener listener;

    public TravelDestinationThingsToDoSuggestionsItemAdapter(Activity activity, RequestManager glide, String destination, List<String> suggestions, SuggestionClickListener listener) {
        this.activity = activity;
        this.glide = glide;
        this.destination = destination;
        this.suggestions = suggestions;
        this.listener = listener;
        // Ids come from suggestion.hashCode, so duplicate suggestion strings share an id.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public long getItemId(int position) {
        String suggestion = suggestions.get(position);
        return suggestion.hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String suggestion = suggestions.get(position);
        holder.bind(activity, glide, destination, suggestion, position);
        // The listener is replaced on every bind, so a recycled row reports the suggestion it
        // shows now.
        holder.itemView.setOnClickListener(view -> onSuggestionClicked(suggestion, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_travel_destination_suggestion_item, parent, false);
        FontUtils.applyTypeface(view);
        // Each holder receives the adapter's cache, so an image loaded by any holder can be reused
        // by another holder binding that position.
        return new ViewHolder(view, drawableCache);
    }

    private void onSuggestionClicked(String suggestion, View view) {
       // Only the suggestion text is reported; the clicked view is not used.
       listener.onSuggestionClick(suggestion);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvSuggestion)
        TextView tvSuggestion;

        private final SparseArray<Drawable> drawableCache;
        /**
         * Row this holder shows now. Callbacks check it to discard results meant for an earlier
         * row.
         */
        private int boundPosition = RecyclerView.NO_POSITION;

        public ViewHolder(View itemView, SparseArray<Drawable> drawableCache) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.drawableCache = drawableCache;
        }

        public void bind(Activity activity, RequestManager glide, String destination, String suggestion, int position) {
            boundPosition = position;
            // On a cache hit the search is skipped and the stored Drawable is loaded through
            // Glide.
            if (drawableCache.get(position) != null) {
                glide.load(drawableCache.get(position))
                        .p(R.drawable.people_traveling)
                        .into(ivImage);
            } else {
                // The search uses the suggestion alone, while the label set below also adds the
                // destination.
                ImageSearch.search(suggestion, 2, 0, new ImageSearch.Callback() {
                    @Override
                    public void onFailure() {
                        if (AppUtils.isActivityAlive(activity)) {
                            new Handler(ivImage.getContext().getMainLooper()).post(() -> {
                                // The check runs on the main thread, after the post, so a holder
                                // rebound in the meantime keeps its current image.
                                if (boundPosition == position) {
                                    showPlaceholder(glide);
                                }
                            });
                        }
                    }

                    @Override
                    public void onImageFound(Uri uri, Uri previewUrl, String thumbnailUri, String hash) {
                        if (AppUtils.isActivityAlive(activity)) {
                            // Ignored once the activity is gone; otherwise loading is moved to the
                            // main looper of the view's context.
                            new Handler(ivImage.getContext().getMainLooper()).post(() -> loadAndCache(glide, uri, position));
                        }
                    }

                    private void showPlaceholder(RequestManager glide) {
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
                                        // Cached whether or not the holder still shows this
                                        // position, so the row finds the image when it is bound
                                        // again.
                                        drawableCache.put(position, resource);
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

            // For example, "Museums" with the destination "Paris" shows "Museums in Paris".
            tvSuggestion.setText(suggestion + " in " + destination);
        }
    }

    public interface SuggestionClickListener {
        void onSuggestionClick(String suggestion);
    }
}
