/*
 * Shows photos from past trips' journal entries in a RecyclerView. Each row loads its image file
 * with Glide and captions it with a place name above an abbreviated date. When the entry has a
 * placeId, the caption waits for PlaceLookup; otherwise it comes from the entry's own name. The
 * caption TextView's tag holds the currently bound item, so lookup answers that arrive for a row
 * that has since been recycled are dropped. Clicks read the holder's current position and pass
 * that PhotoItem to the ItemClickListener. Item ids come from the file name's hash, and
 * replaceItems swaps the whole contents of the list.
 */
package com.dramevio.travelace.business.adapters;

import android.annotation.SuppressLint;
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

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.dramevio.travelace.R;

import app.logging.Logger;

import app.util.TimeFormatter;
import app.util.FontUtils;
import app.util.GroupUtils;

import java.io.File;
import java.util.List;

import model.ExpenseData;

import places.PlaceLookup;

public class MainMenuPhotosFromPastTripsAdapter extends RecyclerView.Adapter<MainMenuPhotosFromPastTripsAdapter.ViewHolder> {
    public interface ItemClickListener {
        void onItemClick(PhotoItem item);
    }

    /**
     * Pairs an image file with its journal entry. The file name also supplies the adapter's stable
     * item id.
     */
    public static class PhotoItem {
        private final File file;
        private final ExpenseData.JournalEntry info;

        public PhotoItem(File file, ExpenseData.JournalEntry info) {
            this.file = file;
            this.info = info;
        }

        public ExpenseData.JournalEntry getInfo() {
            return info;
        }

        public File getFile() {
            return file;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The adapter's shared Glide RequestManager. bind uses it to load images, and
         * onViewRecycled uses it to clear them.
         */
        private final RequestManager requestManager;

        @BindView(R.id.tvPlaceName) TextView tvPlaceName;
        @BindView(R.id.ivPlaceImage) ImageView ivPlaceImage;

        public ViewHolder(@NonNull View itemView, RequestManager requestManager) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            FontUtils.applyTypeface(itemView);
            this.requestManager = requestManager;
        }

        @SuppressLint("SetTextI18n")
        public void bind(PhotoItem item) {
            // The request built below loads the item's file into ivPlaceImage. onViewRecycled
            // clears that request once the row is reused.
            Logger.d("Loading journal image file: " + item.file.getName());
            ((RequestBuilder) requestManager.load(item.file)
                    .p(R.drawable.people_traveling))
                    .into(ivPlaceImage);

            // Without a place id the entry's own name is shown at once; with one, the caption is
            // cleared and set only when the lookup answers for the item still bound.
            tvPlaceName.setTag(item);
            if (item.info.placeId != null) {
                tvPlaceName.setText("");
                PlaceLookup.lookup(item.info.placeId, new PlaceLookup.Callback() {
                    @Override
                    public void onResult(String query, String from, String to) {
                        // The check compares references, so once this holder is rebound to any
                        // other PhotoItem the late answer is ignored.
                        if (tvPlaceName.getTag() != item)
                            return;
                        // Pick the resolved place name, falling back to the entry's own name
                        String name;
                        // The cases run as follows. With from and to both null, the entry name is
                        // used. With only to set, to is used. With both set, the result is an
                        // empty string, which falls back to the entry name below. With only from
                        // set, from is used.
                        if (from == null && to == null) {
                            name = item.info.name;
                        } else if (to != null) {
                            if (from == null)
                                name = to;
                            else
                                name = "";
                        } else {
                            name = from;
                        }

                        if (name.isEmpty())
                            name = item.info.name;

                        // The name and date are joined as HTML, so the date appears on a second,
                        // smaller line.
                        tvPlaceName.setText(Html.fromHtml(name + "<br><small>" + TimeFormatter.formatAbbrevDate(item.info.date) + "</small>"));
                    }

                    @Override
                    public void onFailure(String query) {
                        // A failed lookup falls back to the same caption as an entry without a
                        // placeId, but only if the row still shows this item.
                        if (tvPlaceName.getTag() != item)
                            return;
                        tvPlaceName.setText(Html.fromHtml(item.info.name + "<br><small>" + TimeFormatter.formatAbbrevDate(item.info.date) + "</small>"));
                    }
                });
            } else {
                tvPlaceName.setText(Html.fromHtml(item.info.name + "<br><small>" + TimeFormatter.formatAbbrevDate(item.info.date) + "</small>"));
            }
        }
    }

    private final RequestManager requestManager;
    private final List<PhotoItem> items;
    private final ItemClickListener listener;

    public MainMenuPhotosFromPastTripsAdapter(RequestManager requestManager, List<PhotoItem> items, ItemClickListener listener) {
        this.requestManager = requestManager;
        this.items = items;
        this.listener = listener;
        // With stable ids enabled, RecyclerView matches rows to items through getItemId across
        // updates such as notifyDataSetChanged.
        setHasStableIds(true);
    }

    private void onPhotoClicked(ViewHolder holder, View view) {
        // The position is read at click time because the holder may have moved since it was bound.
        // NO_POSITION, for example after removal, makes the click do nothing.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
            return;
        listener.onItemClick(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id depends only on the file's name, not its folder. The int hash is widened to long.
        return items.get(position).file.getName().hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull MainMenuPhotosFromPastTripsAdapter.ViewHolder holder, int position) {
        holder.bind(items.get(position));
        // The listener captures the holder, not the position, so onPhotoClicked always looks up
        // the holder's current position.
        holder.itemView.setOnClickListener(view -> onPhotoClicked(holder, view));
    }

    @NonNull
    @Override
    public MainMenuPhotosFromPastTripsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_main_menu_photo_item, parent, false), requestManager);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Cancels the pending Glide load for this row, so an image finishing late cannot land in a
        // row that now shows another item.
        requestManager.clear(holder.ivPlaceImage);
    }

    /**
     * The list is cleared and refilled in place, keeping the same list object, and then every row
     * is rebound.
     */
    public void replaceItems(List<PhotoItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
