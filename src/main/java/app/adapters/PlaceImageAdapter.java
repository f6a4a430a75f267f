/*
 * Shows place search results as image tiles with titles; tapping a tile opens PlaceDetailsActivity
 * for the place id, with a transition on the photo view. Each bind queues a Coil request for a
 * photo from the place's photo set, and if that request fails, a RandomPhotoLoader searches by the
 * place name and puts one image into the same view. When a holder is recycled, its Coil request is
 * cancelled and its image cleared before the tile is reused.
 */
package app.adapters;

import app.imagery.ImagePickerOptions;
import app.imagery.PlacesHelper;
import app.imagery.RandomPhotoLoader;

import app.ui.binding.PlaceImageBinding;

import util.ImageLoaderHolder;
import app.util.FontUtils;

import coil.request.ErrorResult;
import coil.request.ImageRequest;

import coil.util.CoilUtils;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PlaceDetailsActivity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PlaceImageAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    /**
     * Raw list of PlacesHelper.PlaceSearch.PlaceResult, read by position and cast.
     */
    private final List places;

    public static class PlaceImageViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set by bind and read by the click listener built in the constructor, so a tap opens the
         * place that was bound last.
         */
        private PlacesHelper.PlaceSearch.PlaceResult place;
        private final PlaceImageBinding binding;

        public PlaceImageViewHolder(PlaceImageBinding binding, Activity activity) {
            super(binding.getRoot());
            this.binding = binding;

            FontUtils.applyTypeface(itemView);

            itemView.setOnClickListener(v -> {
                String placeId = place.getId();
                PlaceDetailsActivity.launchWithPlaceIdCountryTransition(
                        activity, placeId, null, binding.photoView
                );
            });

            // The placeholder goes into its own view and is loaded once, when the holder is
            // created, not on every bind.
            ImageLoaderHolder.loadImage(R.drawable.media_placeholder, binding.placeholderView);
        }

        public void bind(PlacesHelper.PlaceSearch.PlaceResult place) {
            this.place = place;

            binding.titleView.setText(place.getName());

            // The request targets photoView directly, so Coil sets the image on success; only the
            // failure path needs the listener.
            ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(itemView.getContext())
                    .data(place.getPhotoSet().getUrl(0, 165))
                    .target(binding.photoView)
                    .listener(new ImageRequest.Listener() {
                        @Override
                        public void onError(ImageRequest request, ErrorResult error) {
                            // On failure, a one-image search by the place name with the gallery
                            // disabled fills the same photoView instead.
                            ImagePickerOptions options = new ImagePickerOptions.ImagePickerOptionsBuilder()
                                    .setSearchTerms(place.getName())
                                    .setSize(1)
                                    .disableGallery()
                                    .setImageView(binding.photoView)
                                    .build();
                            RandomPhotoLoader loader = new RandomPhotoLoader(options);
                            loader.load();

                            // The default onError still runs after the fallback has started.
                            ImageRequest.Listener.super.onError(request, error);
                        }
                    })
                    .build());
        }
    }

    public void bindItem(PlaceImageViewHolder holder, int position) {
        holder.bind((PlacesHelper.PlaceSearch.PlaceResult) places.get(position));
    }

    @Override
    public PlaceImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaceImageViewHolder(
                PlaceImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),
                activity
        );
    }

    public PlaceImageAdapter(Activity activity, List places) {
        this.activity = activity;
        this.places = places;

        // Stable ids come from getItemId, which hashes each place's id string.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    @Override
    public long getItemId(int position) {
        return ((PlacesHelper.PlaceSearch.PlaceResult) places.get(position)).getId().hashCode();
    }

    /**
     * Called from onViewRecycled: it runs the base onViewRecycled, cancels the Coil request tied
     * to photoView, then empties the view so a reused holder does not show the old place's photo
     * while its new one loads.
     */
    public void releaseImage(PlaceImageViewHolder holder) {
        super.onViewRecycled(holder);
        CoilUtils.dispose(holder.binding.photoView);
        holder.binding.photoView.setImageDrawable(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PlaceImageViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        releaseImage((PlaceImageViewHolder) holder);
    }

}
