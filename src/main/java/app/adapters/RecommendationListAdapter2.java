/*
 * Lists saved destination recommendations, read from DestinationsRecommender when the adapter is
 * built, as cards with a title, countries, a summary and a photo. Photos are requested from
 * PhotoFetcher, retried once on failure, and their URIs are kept in a static cache keyed by the
 * item's hashCode, so later binds and new adapter instances reuse them. Tapping a card forwards to
 * ItemClickListener. Tapping the left image asks for confirmation, then deletes the stored file
 * and removes the row.
 */
package app.adapters;

import app.ai.DestinationsRecommender;

import app.imagery.PhotoFetcher;

import app.ui.binding.CardRowBinding;

import app.util.AppUtils;
import app.util.AlertHelper;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecommendationListAdapter2 extends RecyclerView.Adapter {

    public interface ItemClickListener {
        void onItemClick(DestinationsRecommender.SavedDestinations item, View view);
    }

    public static class RecommendationViewHolder extends RecyclerView.ViewHolder {

        /**
         * The item this holder shows; the photo callbacks compare it with the item they were
         * started for and skip setting the image if the holder has since been rebound.
         */
        private DestinationsRecommender.SavedDestinations item;
        private final CardRowBinding binding;

        public RecommendationViewHolder(CardRowBinding binding, RecommendationActionsListener listener) {
            super(binding.getRoot());
            this.binding = binding;

            // Both listeners read the item field when clicked, so they act on the current binding,
            // not on the one at creation.
            binding.getRoot().setOnClickListener(v -> listener.onItemOpen(item, binding.rightImage));
            binding.leftImage.setOnClickListener(v -> listener.onItemDelete(item));
        }

        public void bind(DestinationsRecommender.SavedDestinations item) {
            this.item = item;

            binding.detailText.setText(item.getTitle());
            binding.titleText.setText(item.getCountriesText());
            binding.subtitleText.setText(item.getSummary());

            // placeholder until the photo is loaded
            ImageLoaderHolder.loadImage(2131230949, binding.rightImage);

            // On a cache hit the stored URI loads at once; on a miss a photo is requested with a
            // search term from AppUtils.randomString over the item's countries.
            Uri cachedUri = uriCache.get(item.hashCode());
            if (cachedUri == null) {
                PhotoFetcher.getInstance().requestPhoto(AppUtils.randomString(item.getCountries()), 2, new PhotoFetcher.FetchCallback() {
                    // The URI is cached before the staleness check, so a photo fetched for an item
                    // the holder no longer shows is still reused the next time that item is bound.
                    @Override
                    public void onSuccess(Object result) { PhotoFetcher.PhotoResult photo = (PhotoFetcher.PhotoResult) result;
                        // store image for non-repeated access
                        uriCache.put(item.hashCode(), photo.uri);

                        // set image in UI
                        if (RecommendationViewHolder.this.item != item) return;
                        binding.rightImage.setTag(photo.uri);
                        ImageLoaderHolder.loadTransformedNoCache(photo.uri, binding.rightImage);
                    }

                    @Override
                    public void onFailed() {
                        // Failure triggers one retry with a new term drawn from the same
                        // countries; if that also fails, the placeholder stays.
                        PhotoFetcher.getInstance().requestPhoto(AppUtils.randomString(item.getCountries()), 2, new PhotoFetcher.FetchCallback() {
                            @Override
                            public void onSuccess(Object result) { PhotoFetcher.PhotoResult photo = (PhotoFetcher.PhotoResult) result;
                                // store image for non-repeated access
                                uriCache.put(item.hashCode(), photo.uri);

                                // set image in UI
                                if (RecommendationViewHolder.this.item != item) return;
                                binding.rightImage.setTag(photo.uri);
                                ImageLoaderHolder.loadTransformedNoCache(photo.uri, binding.rightImage);
                            }

                            @Override
                            public void onFailed() {
                            }
                        });
                    }
                });
            }
            else {
                ImageLoaderHolder.loadTransformedNoCache(cachedUri, binding.rightImage);
            }
        }
    }

    public interface RecommendationActionsListener {
        void onItemOpen(DestinationsRecommender.SavedDestinations item, View view);
        void onItemDelete(DestinationsRecommender.SavedDestinations item);
    }

    /**
     * Static, so it outlives each adapter and is shared by all of them; keys are SavedDestinations
     * hashCodes, so items with equal hashes share one photo.
     */
    private static final SparseArray<Uri> uriCache
            = new SparseArray<>();

    private final Activity activity;
    private final ItemClickListener listener;
    private final List items;

    public RecommendationListAdapter2(Activity activity, ItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The list is read once here; after that it changes only through removeItem.
        this.items = DestinationsRecommender.listSavedRecommendations(activity);
        setHasStableIds(true);
    }

    /**
     * Finds the first entry equal to item, removes it, notifies that index and stops; if nothing
     * matches, the list is left as it is.
     */
    private void removeItem(DestinationsRecommender.SavedDestinations item) {
        for (int i = 0; i < items.size(); i++) {
            DestinationsRecommender.SavedDestinations existing = (DestinationsRecommender.SavedDestinations) items.get(i);
            if (existing.equals(item)) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the item's hashCode, the same value used as the photo cache key.
        return ((DestinationsRecommender.SavedDestinations) items.get(position)).hashCode();
    }

    public void bindItem(RecommendationViewHolder holder, int position) {
        DestinationsRecommender.SavedDestinations item = (DestinationsRecommender.SavedDestinations) items.get(position);
        holder.bind(item);
    }

    @Override
    public RecommendationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendationViewHolder(
                CardRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),
                new RecommendationActionsListener() {

                    @Override
                    public void onItemOpen(DestinationsRecommender.SavedDestinations item, View view) {
                        listener.onItemClick(item, view);
                    }

                    @Override
                    public void onItemDelete(DestinationsRecommender.SavedDestinations item) {
                        // Nothing is deleted until the user confirms; the stored file is deleted
                        // before the row leaves the list.
                        AlertHelper.showYesNoConfirm(activity, "Delete Recommendation List", "Are you sure you want to delete this list?", () -> {
                            DestinationsRecommender.deleteRecommendation(activity, item.getFileName());
                            removeItem(item);
                            SnackbarUtils.showShortSnackbar(activity, "Recommendation List deleted");
                        });
                    }

                }
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecommendationViewHolder) holder, position);
    }

}
