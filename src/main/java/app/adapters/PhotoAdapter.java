/*
 * Shows a selectable grid of photo cards taken from one of two sources: ImageUriPair items or file
 * paths. When a path list has been set it takes precedence, and count, ids and binding all come
 * from it; otherwise the item list is used, so one of the two must be set before the list is laid
 * out. One position is marked as selected and drawn with a tinted card, and a tap reports the
 * row's index to the click listener. Each bind shows a loading drawable, then queues a Coil
 * request that loads the image into the card.
 */
package app.adapters;

import coil.request.CachePolicy;
import coil.request.ImageRequest;

import app.travel.ImageUriPair;

import app.ui.binding.CardImageBinding2;

import util.ImageLoaderHolder;
import util.TripFileIo;

import androidx.core.content.res.ResourcesCompat;

import com.dramevio.travelace.R;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {
    private List<ImageUriPair> items;
    private List<String> paths;
    /**
     * Captured by each holder when it is created, so it must be set before the first holder is
     * made; holders that already exist keep the old listener.
     */
    private OnItemClickListener clickListener;
    /**
     * Starts at 0, so the first card is drawn as selected until another position is chosen.
     */
    private int selectedPosition;

    public PhotoAdapter() {
        setHasStableIds(true);
    }

    public void bindViewHolder(PhotoViewHolder holder, int position) {
        // The same null check on paths picks the data source here, in getItemCount and in
        // getItemId, so all three stay in agreement.
        if (paths == null) {
            PhotoViewHolder.bindItem(holder, items.get(position), selectedPosition == position, position);
        } else {
            PhotoViewHolder.bindPath(holder, paths.get(position), selectedPosition == position, position);
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CardImageBinding2 binding = CardImageBinding2.inflate(inflater, parent, false);
        return new PhotoViewHolder(binding, clickListener);
    }

    @Override
    public int getItemCount() {
        return paths == null ? items.size() : paths.size();
    }

    @Override
    public long getItemId(int position) {
        if (paths == null) {
            // Ids follow the image's primary URI or its path rather than its position, as stable
            // ids require.
            return items.get(position).primaryUri.hashCode();
        }
        String path = paths.get(position);
        return path.hashCode();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setItems(List<ImageUriPair> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // Both the new and the previous position are refreshed so that only one card stays tinted;
        // for example, moving from 2 to 5 redraws rows 5 and 2.
        notifyItemChanged(position);
        notifyItemChanged(previous);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((PhotoViewHolder) holder, position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final CardImageBinding2 binding;
        private int position;

        public PhotoViewHolder(CardImageBinding2 binding, OnItemClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;

            // Reports the index stored by the latest bind, not one fixed when the holder was
            // created.
            itemView.setOnClickListener(v -> {
                int currentPosition = position;
                listener.onItemClick(currentPosition);
            });
        }

        static void bindItem(PhotoViewHolder holder, ImageUriPair item, boolean selected, int index) {
            holder.bindItemImage(item, selected, index);
        }

        static void bindPath(PhotoViewHolder holder, String path, boolean selected, int index) {
            holder.bindPathImage(path, selected, index);
        }

        /**
         * Tints the card when it is selected, shows the back image only when the item's count is
         * exactly 1, and then loads the item's preferred URI.
         */
        private void bindItemImage(ImageUriPair item, boolean selected, int index) {
            position = index;
            CardView card = (CardView) itemView;
            if (selected) {
                int selectedCardColor = ResourcesCompat.getColor(itemView.getResources(), R.color.md_red_100, null);
                card.setCardBackgroundColor(selectedCardColor);
            } else {
                card.setCardBackgroundColor(Color.parseColor("#33000000"));
            }

            if (item.count == 1) {
                binding.backImage.setVisibility(View.VISIBLE);
            } else {
                binding.backImage.setVisibility(View.GONE);
            }

            // The loading drawable appears at once, before the queued request's placeholder and
            // its crossfade into the image.
            ImageLoaderHolder.loadImage(R.drawable.ic_loading, binding.frontImage);
            Uri uri = item.getPreferredUri();
            ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(itemView.getContext())
                    .data(uri)
                    .placeholder(R.drawable.placeholder)
                    .crossfade(true)
                    .target(binding.frontImage)
                    .build());
        }

        /**
         * Binds a file on disk: the path is turned into a URI through TripFileIo and loaded with
         * the memory cache enabled; the back image is always hidden for paths.
         */
        private void bindPathImage(String path, boolean selected, int index) {
            position = index;
            CardView card = (CardView) itemView;

            if (selected) {
                int selectedCardColor = ResourcesCompat.getColor(itemView.getResources(), R.color.md_red_100, null);
                card.setCardBackgroundColor(selectedCardColor);
            } else {
                card.setCardBackgroundColor(Color.parseColor("#33000000"));
            }

            binding.backImage.setVisibility(View.GONE);
            ImageLoaderHolder.loadImage(R.drawable.ic_loading, binding.frontImage);
            ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(itemView.getContext())
                    .data(TripFileIo.getFileUri(itemView.getContext(), new File(path)))
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .placeholder(R.drawable.placeholder)
                    .crossfade(true)
                    .target(binding.frontImage)
                    .build());
        }
    }
}
