/*
 * Lists places with a position number, an optional rating and a photo, and lets the user open or
 * delete each one. The adapter keeps the list it was given and exposes it through getItems.
 * Deleting through a row's button first reports to ItemActionListener and then removes the entry
 * from that same list. Stable ids come from the hash of each place's id.
 */
package app.adapters;

import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;
import app.ui.binding.RemovableItemBinding;
import util.ImageLoaderHolder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RemovableItemAdapter extends RecyclerView.Adapter {
    public interface ItemActionListener {
        void onItemClick(PlaceResult itemData, ImageView header);
        void onDelete(PlaceResult itemData);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final RemovableItemBinding binding;
        private PlaceResult item;

        public ItemViewHolder(RemovableItemBinding b) {
            super(b.getRoot());
            binding = b;
        }

        static RemovableItemBinding getBinding(ItemViewHolder holder) {
            return holder.binding;
        }

        public void bindTrip(int index, PlaceResult item) {
            this.item = item;
            loadImage();
            // Numbers are 1-based: index 0 is shown as "1".
            binding.indexText.setText(String.valueOf(index + 1));
            if(item.hasRating()) {
                // For example, a rating of 4.5 from 120 users renders as a bold 4.5 followed by
                // (120).
                binding.ratingText.setText(Html.fromHtml("<b>" + item.getRating() + "</b> (" + item.getUserRatingCount() + ")", Html.FROM_HTML_MODE_LEGACY));
                binding.ratingText.setVisibility(View.VISIBLE);
            }
            else
                binding.ratingText.setVisibility(View.GONE);

            binding.nameText.setText(item.getName());
            // The tag holds the currently bound place, which is what the row click listener reads.
            itemView.setTag(item);
        }

        public void loadImage() {
            ImageLoaderHolder.loadPlaceholderNoCache(item.getPhotoSet().getPhotoUrl(300), 2131231588, binding.photo);
        }
    }

    private final List items;
    private final ItemActionListener listener;

    public RemovableItemAdapter(List items, ItemActionListener l) {
        this.items = items;
        this.listener = l;
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // Places whose id hashes are equal share one stable id.
        return ((PlaceResult)items.get(i)).getId().hashCode();
    }

    public List getItems() {
        return items;
    }

    public void bindItem(ItemViewHolder h, int pos) {
        PlaceResult item = (PlaceResult) items.get(pos);
        h.bindTrip(pos, item);

        // The click passes the photo view together with the place, so the listener can use that
        // view directly.
        h.itemView.setOnClickListener(v -> listener.onItemClick((PlaceResult) h.itemView.getTag(), ItemViewHolder.getBinding(h).photo));
        ItemViewHolder.getBinding(h).deleteButton.setOnClickListener(v -> {
            // The position is read at click time, not at bind time, because earlier deletions
            // shift rows. NO_POSITION means the holder is no longer bound, and the click is
            // ignored.
            int removedPos = h.getBindingAdapterPosition();
            if (removedPos == RecyclerView.NO_POSITION) return;
            // The listener receives the place captured at bind time, before it is removed from the
            // list.
            listener.onDelete(item);
            // Removal is by index, so the list must be mutable. notifyItemRemoved only updates the
            // removed row.
            items.remove(removedPos);
            notifyItemRemoved(removedPos);
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(RemovableItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }
}
