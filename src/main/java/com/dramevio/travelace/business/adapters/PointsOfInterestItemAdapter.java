/*
 * Shows points of interest as tappable cards with a name and an image loaded through a Glide
 * RequestManager. Binding first requests the place's photo URL. If that fails, the failure
 * listener starts an ImageLoader search by the place name and loads its single result, or a
 * fallback drawable when the search fails too. Async results are dropped when the holder has
 * meanwhile been bound to another place, and recycling a holder clears its pending Glide request.
 * Tapping a card opens PlaceDetailsActivity for the place last bound.
 */
package com.dramevio.travelace.business.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PlaceDetailsActivity;

import app.util.FontUtils;
import app.util.GroupUtils;

import java.util.List;

import z3.ImageLoader;
import z3.ImageRequest;
import app.imagery.PlacesHelper;

public class PointsOfInterestItemAdapter extends RecyclerView.Adapter<PointsOfInterestItemAdapter.SearchResultItemViewHolder> {

    private final List<PlacesHelper.PlaceSearch.PlaceResult> places;
    private final Activity activity;
    private final RequestManager imageLoader;

    public PointsOfInterestItemAdapter(Activity activity, RequestManager imageLoader, List<PlacesHelper.PlaceSearch.PlaceResult> places) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.places = places;
        // Stable ids let RecyclerView match items by id rather than by position when the data
        // changes; they come from getItemId below.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    @Override
    public long getItemId(int position) {
        String primaryKey = places.get(position).getId();
        // The id is the hash of the place id string, so it depends on the place and not on its
        // position; a null id throws NullPointerException here.
        return primaryKey.hashCode();
    }

    @Override
    public void onBindViewHolder(SearchResultItemViewHolder holder, int position) {
        holder.bind(places.get(position));
    }

    @Override
    public SearchResultItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_featured_destination_things_to_do_item, parent, false);
        return new SearchResultItemViewHolder(view, activity, imageLoader);
    }

    @Override
    public void onViewRecycled(SearchResultItemViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing cancels any load still running for this image view and releases its image, so a
        // late result for the old place does not appear after rebinding.
        holder.imageLoader.clear(holder.ivPlaceImage);
    }

    public static class SearchResultItemViewHolder extends RecyclerView.ViewHolder {

        @BindView
        TextView tvPlaceName;

        @BindView
        ImageView ivPlaceImage;

        @BindView
        ImageView ivLoading;

        private final RequestManager imageLoader;
        private PlacesHelper.PlaceSearch.PlaceResult place;

        public SearchResultItemViewHolder(View itemView, Activity activity, RequestManager imageLoader) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            FontUtils.applyTypeface(itemView);
            this.imageLoader = imageLoader;
            itemView.setOnClickListener(view -> openDetails(activity, view));
            // The loading animation is loaded once per holder and stays in ivLoading through later
            // binds.
            imageLoader.load(R.drawable.loading_gif).into(ivLoading);
        }

        private void openDetails(Activity activity, View view) {
            // Uses the place from the most recent bind, so the click opens the place currently
            // shown.
            PlaceDetailsActivity.start(activity, place.getId(), null, ivPlaceImage);
        }

        public void bind(PlacesHelper.PlaceSearch.PlaceResult place) {
            this.place = place;

            tvPlaceName.setText(place.getName());

            imageLoader.load(place.getPhotoSet().getPhotoUrl(0, 165)).Q0(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Fall back to searching an image by the place name
                    ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
                            .setQuery(place.getName())
                            .setMaxResults(1)
                            .setDefaults()
                            .setListener(new ImageLoader.ImageLoadListener() {
                                @Override
                                public void onLoaded(ImageLoader.ImageResult result) {
                                    // The search is asynchronous; if the holder was rebound
                                    // meanwhile, this.place is a different object and the result
                                    // is discarded instead of overwriting the newer image.
                                    if (SearchResultItemViewHolder.this.place != place) {
                                        return;
                                    }
                                    imageLoader.load(result.getUrl()).into(ivPlaceImage);
                                }

                                @Override
                                public void onFailed(ImageLoader.ImageError error) {
                                    if (SearchResultItemViewHolder.this.place != place) {
                                        return;
                                    }
                                    imageLoader.load(R.drawable.image_unavailable).into(ivPlaceImage);
                                }
                            })
                            .build();
                    new ImageLoader(imageRequest).execute();
                    // Returning false lets Glide go on with its normal failure handling on the
                    // target; the fallback search later replaces the image itself.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false leaves it to Glide to put the loaded drawable into
                    // ivPlaceImage.
                    return false;
                }
            }).into(ivPlaceImage);
        }
    }
}
