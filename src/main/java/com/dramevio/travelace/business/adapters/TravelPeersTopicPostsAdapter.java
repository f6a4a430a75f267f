/*
 * Shows a grid of square photo cells, one per post reference, sized so three fit across the
 * screen. The cell width is computed once in the constructor from the display metrics and handed
 * to every bind. Each bind shows a placeholder and tags the cell with its post. It then asks
 * ContentManagement for the post's media URI and, if the cell still carries that post, enqueues
 * the image on ImageLoaderHolder's loader. Recycling disposes Coil work on the item view and puts
 * the placeholder back.
 */
package com.dramevio.travelace.business.adapters;

import coil.request.CachePolicy;
import coil.request.ImageRequest;

import coil.size.Scale;

import coil.util.CoilUtils;

import app.util.AppUtils;
import util.ImageLoaderHolder;
import app.util.FontUtils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;
import com.google.firebase.firestore.DocumentReference;

import java.util.List;

/**
 * This adapter is used to show a list of posts that each post was tagged with the selected tag
 */
public class TravelPeersTopicPostsAdapter extends RecyclerView.Adapter<TravelPeersTopicPostsAdapter.ViewHolder> {

    /**
     * Items are cast to DocumentReference when read, so every element must be one. The list is the caller's own
     * object, held without copying.
     */
    private final List posts; //<DocumentReference>

    /**
     * Side of each square cell in pixels, fixed for the adapter's life.
     */
    private final int itemWidth;

    /**
     * The activity is used only to read display metrics here and is not kept.
     */
    public TravelPeersTopicPostsAdapter(Activity activity, List posts) {
        this.posts = posts;

        // Get screen width
        DisplayMetrics metrics = new DisplayMetrics();
        // Example: on a 1080 px wide display where 1 dp is 3 px, each cell is 1080 / 3 - 3 = 357
        // px; the integer division drops any remainder.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Calculate the width to fit three items per row taking into account grid margins
        this.itemWidth = metrics.widthPixels / 3 - AppUtils.dpToPx(1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(2131624327, parent, false);

        // Apply typeface changes
        FontUtils.applyTypeface(v);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TravelPeersTopicPostsAdapter.ViewHolder holder, int position) {
        holder.bindPhoto(itemWidth, (DocumentReference)posts.get(position));
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public long getItemId(int position) {
        // Id is the hash of the post's document id, widened to long.
        return ((DocumentReference)posts.get(position)).getId().hashCode();
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);

        // Disposes any Coil request tied to the item view, then shows the same placeholder as
        // bindPhoto so a reused cell does not keep the old photo.
        CoilUtils.dispose(holder.itemView);
        ImageLoaderHolder.loadTransformedNoCache(2131231605, holder.ivPhoto);
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPhoto) ImageView ivPhoto;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bindPhoto(int size, DocumentReference wallPost) {

            // Load placeholder photo
            ImageLoaderHolder.loadImage(2131231605, ivPhoto);

            // Every cell is forced to a size by size square, whatever the inflated layout's own
            // dimensions.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(size, size));

            // Load actual image
            itemView.setTag(wallPost);
            // The URI arrives through a callback that may run after this holder has been rebound
            // to another post; the tag set just above lets the check below drop such stale
            // results.
            ContentManagement.MediaContent.getMediaContentUri(wallPost.getId(), (uri, source, thrown) -> {
                // A null URI leaves the placeholder in place; disk caching is switched off for
                // this request only and the image is scaled to fill the square.
                if (uri != null && wallPost.equals(itemView.getTag())) {
                    ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(itemView.getContext())
                            .data(uri)
                            .diskCachePolicy(CachePolicy.DISABLED)
                            .scale(Scale.FILL)
                            .crossfade(true)
                            .target(ivPhoto)
                            .build());
                }
            });
        }

    }

}
