/*
 * Shows saved place searches in a RecyclerView, one row each with name, type label, rating,
 * approximate result count and a static map image. Tapping a row toggles it as the single selected
 * row, and only that row shows its menu with Load and Delete buttons. The selection is one adapter
 * position held in selectedPosition; onBindViewHolder reads it, and notifyItemChanged redraws the
 * rows it touches. Load hands the item id to the caller's LoadListener. Delete asks for
 * confirmation, then deletes the entry from Checklists.SearchHistory and removes it from the items
 * list, which is the caller's own list changed in place.
 */
package com.dramevio.travelace.business.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import com.bumptech.glide.Glide;

import c2.ConfirmDialogAction;
import c2.ConfirmDialogHandle;

import app.util.AlertHelper;
import app.util.FontUtils;
import app.util.GroupUtils;

import java.text.DecimalFormat;
import java.util.List;

import l4.Checklists;
import l4.ExpenseData;

import app.imagery.PlacesHelper;

public class SavedPlaceSearchItemsAdapter extends RecyclerView.Adapter<SavedPlaceSearchItemsAdapter.ViewHolder> {

    /**
     * This is the list passed in by the caller, not a copy, so removals made here show in the
     * caller's list too.
     */
    private final List<ExpenseData.SearchItem> items;
    private final LoadListener loadListener;
    /**
     * NO_POSITION means no row is selected; at most one row is selected at a time.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public SavedPlaceSearchItemsAdapter(List<ExpenseData.SearchItem> items, LoadListener loadListener) {
        this.items = items;
        this.loadListener = loadListener;
        // Stable ids come from SearchItem.id, so each item's id must be unique in the list for
        // RecyclerView to match rows across changes.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_saved_place_search_item, parent, false);
        FontUtils.applyTypeface(v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ExpenseData.SearchItem searchItem = items.get(position);
        final boolean selected = (selectedPosition == position);
        // A new delete callback is built on each bind, so a confirmed delete always goes through
        // deleteItem with the id of the item now shown.
        holder.bind(selected, searchItem, loadListener, itemId -> deleteItem(holder, itemId));
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
    }

    /**
     * Tapping the selected row clears the selection. Tapping another row moves the selection and
     * redraws the old row as well. Example: row 2 is selected and row 4 is tapped:
     * selectedPosition becomes 4, row 2 is redrawn without its menu, and row 4 is redrawn with it.
     */
    private void onItemClick(ViewHolder holder, View view) {
        if (selectedPosition == holder.getAdapterPosition()) {
            selectedPosition = RecyclerView.NO_POSITION;
        } else {
            int oldSel = selectedPosition;
            selectedPosition = holder.getAdapterPosition();
            notifyItemChanged(oldSel);
        }

        // The tapped row is redrawn in both branches, so its menu visibility follows the new
        // selection.
        notifyItemChanged(holder.getAdapterPosition());
    }

    private void deleteItem(ViewHolder holder, long itemId) {
        // The entry is deleted from storage first. If no item in the list has that id, only
        // storage changes and the list stays as it is.
        Checklists.SearchHistory.delete(itemId);
        removeItemById(itemId);
    }

    /**
     * Removes only the first item whose id matches. Example: ids are [7, 9, 12], row 2 is selected
     * and id 9 is deleted: index 1 is removed, and since 2 > 1 the row that moved from 2 to 1 is
     * redrawn so its menu closes.
     */
    private void removeItemById(long itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == itemId) {
                items.remove(i);
                int oldSel = selectedPosition;
                // The selection is always cleared, because removing a row shifts the positions
                // after it.
                selectedPosition = RecyclerView.NO_POSITION;
                notifyItemRemoved(i);
                if (oldSel != RecyclerView.NO_POSITION && oldSel != i)
                    notifyItemChanged(oldSel > i ? oldSel - 1 : oldSel);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stored search types are ordinals used as indexes into values(), so reordering these
     * constants changes the label of already saved items. The value -1 is handled separately, and
     * any other value outside 0 to 6 makes values() throw ArrayIndexOutOfBoundsException.
     */
    public enum SearchType {
        TOP_ATTRACTIONS, POIS, FOOD_BEVERAGES, SHOPPING, ACCOMMODATIONS, TRANSPORT, ANYTHING
    }

    public interface LoadListener {
        void onLoad(long itemId);
    }

    /**
     * Used inside the holder to send a confirmed delete back to the adapter, which supplies
     * deleteItem as the implementation.
     */
    public interface DeleteListener {
        void onDelete(long itemId);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSearchName)
        TextView tvSearchName;

        @BindView(R.id.tvSearchType)
        TextView tvSearchType;

        @BindView(R.id.tvOverallRating)
        TextView tvOverallRating;

        @BindView(R.id.tvNumResults)
        TextView tvNumResults;

        @BindView(R.id.ivMap)
        ImageView ivMap;

        @BindView(R.id.ll_menu)
        LinearLayout ll_menu;

        @BindView(R.id.btnDelete)
        Button btnDelete;

        @BindView(R.id.btnLoad)
        Button btnLoad;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(boolean isSelected, ExpenseData.SearchItem item, LoadListener loadListener, DeleteListener deleteListener) {
            tvSearchName.setText(item.name);
            // The pattern keeps at most two decimals and drops trailing zeros, so 4.0 shows as "4"
            // and 4.256 as "4.26".
            DecimalFormat df = new DecimalFormat("0.##");
            tvOverallRating.setText(df.format(item.overallRating));
            // Html.fromHtml renders "approx" in small italics before the count, for example
            // "approx 20 results".
            tvNumResults.setText(Html.fromHtml("<i><small>approx</small></i> " + item.numResults + " results"));
            if (item.searchType == -1) {
                tvSearchType.setText("Restaurants");
            } else {
                switch (SearchType.values()[item.searchType]) {
                    case POIS:
                        tvSearchType.setText("Points of Interests");
                        break;
                    case TOP_ATTRACTIONS:
                        tvSearchType.setText("Top Attractions");
                        break;
                    case FOOD_BEVERAGES:
                        tvSearchType.setText("Food & Beverages");
                        break;
                    case SHOPPING:
                        tvSearchType.setText("Shopping");
                        break;
                    case ACCOMMODATIONS:
                        tvSearchType.setText("Accommodations");
                        break;
                    case TRANSPORT:
                        tvSearchType.setText("Transport");
                        break;
                    case ANYTHING:
                        tvSearchType.setText("Search Anything");
                        break;
                }
            }

            final ExpenseData.SearchItem finalItem = item;

            // Clearing the drawable stops a recycled row from showing the previous item's map
            // while the new one loads.
            ivMap.setImageDrawable(null);
            if (ivMap.getWidth() == 0) {
                // Wait for layout so the map image can be requested at the view's size
                ivMap.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout pass, so the map is
                        // requested once and not again on later layouts.
                        ivMap.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Glide.with(ivMap)
                                .load(PlacesHelper.StaticMaps.buildStaticMapUrl(finalItem.getLocation(),
                                        ivMap.getWidth(),
                                        ivMap.getHeight(),
                                        10,
                                        PlacesHelper.StaticMaps.getMapTypeName(item.mapType)))
                                .into(ivMap);

                    }
                });
            } else {
                Glide.with(ivMap)
                        .load(PlacesHelper.StaticMaps.buildStaticMapUrl(item.getLocation(),
                                ivMap.getWidth(),
                                ivMap.getHeight(),
                                10,
                                PlacesHelper.StaticMaps.getMapTypeName(item.mapType)))
                        .into(ivMap);
            }

            // Both button listeners are replaced on every bind, so they act on the item currently
            // shown.
            btnLoad.setOnClickListener(view -> onLoadClicked(loadListener, finalItem, view));
            btnDelete.setOnClickListener(view -> showDeleteDialog(finalItem, deleteListener, view));

            // The menu is shown only for the selected row.
            ll_menu.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }

        private static void onLoadClicked(LoadListener loadListener, ExpenseData.SearchItem item, View view) {
            loadListener.onLoad(item.id);
        }

        private void showDeleteDialog(ExpenseData.SearchItem item, DeleteListener deleteListener, View view) {
            // The item name is put into the dialog message in bold markup. The dialog's callback
            // goes to onDeleteConfirmed, which passes the item id to deleteListener.
            AlertHelper.buildYesNoDialog(itemView.getContext(), "Delete Quick Search", "Are you sure you want to delete the selected quick search '<b>" + item.name + "</b>'?", "Yes", (selectedAction, which) -> onDeleteConfirmed(deleteListener, item, selectedAction, which)).show();
        }

        private static void onDeleteConfirmed(DeleteListener deleteListener, ExpenseData.SearchItem item, ConfirmDialogAction selectedAction, ConfirmDialogHandle which) {
            deleteListener.onDelete(item.id);
        }
    }
}
