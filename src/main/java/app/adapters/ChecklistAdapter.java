/*
 * Lists checklist items in a RecyclerView, each row a checkbox plus a delete button, and writes
 * every change straight to AppDatabase.ChecklistDao. Checking a box strikes through its text and
 * saves the checked flag by item id. The delete button removes the record first and then looks the
 * item up by id in the list, so the right row is removed even after earlier deletions have shifted
 * positions. Rows animate as they attach, with a delay that grows within one layout pass and
 * resets afterwards.
 */
package app.adapters;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import app.ui.binding.ChecklistRowBinding;

import app.util.SnackbarUtils;
import app.util.GroupUtils;

import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ChecklistAdapter extends RecyclerView.Adapter {

    public static class ChecklistViewHolder extends RecyclerView.ViewHolder {

        private final ChecklistRowBinding binding;

        public ChecklistViewHolder(ChecklistRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The listener is attached before the final setChecked, so if the recycled checkbox's
         * state differs from item.checked the listener runs, setting the strike-through and
         * writing the same value back; if the state already matches, no callback runs and the
         * paint flags already fit that state.
         */
        public void bind(TravelDbHelper.ChecklistItem item) {
            // set title
            binding.checkBox.setText(Html.fromHtml(item.itemName));

            // strike through checked items and store the state
            binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked)
                    binding.checkBox.setPaintFlags(binding.checkBox.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                else
                    binding.checkBox.setPaintFlags(binding.checkBox.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

                // Persists on every toggle, including a toggle caused by binding a recycled row.
                AppDatabase.ChecklistDao.setChecked(item.id, isChecked);
            });

            // initialize
            binding.checkBox.setChecked(item.checked);
        }

    }

    /**
     * Raw list of TravelDbHelper.ChecklistItem, cast on each read; addItem and the delete handler
     * change this same list object that was passed in.
     */
    private final List items;

    /**
     * Highest position animated so far, as returned by GroupUtils.startAnimationIfLarger; -1 means
     * none yet.
     */
    private int lastAnimatedPosition = -1;
    private int animationDelay = 0;

    public ChecklistAdapter(List items) {
        this.items = items;
    }

    /**
     * Loads the stored record for id, appends it, and notifies an insert at the last index;
     * resetting the delay makes the next attach animation start at 0 ms.
     */
    public void addItem(long id) {
        items.add(AppDatabase.ChecklistDao.findById(id));
        notifyItemInserted(items.size() - 1);
        animationDelay = 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(ChecklistViewHolder holder, int position) {
        TravelDbHelper.ChecklistItem item = (TravelDbHelper.ChecklistItem) items.get(position);
        holder.bind(item);

        // delete button
        holder.binding.deleteButton.setOnClickListener(v -> {
            // The list changes only when the database delete reports success. The index is found
            // by id rather than taken from the bound position, which can be out of date once
            // earlier rows are removed.
            if (AppDatabase.ChecklistDao.deleteById(item.id)) {
                int index = 0;
                for (TravelDbHelper.ChecklistItem entry : (List<TravelDbHelper.ChecklistItem>) items) {
                    if (entry.id == item.id) {
                        // Removing and then breaking at once means the for-each iterator is never
                        // advanced over the modified list.
                        items.remove(index);
                        notifyItemRemoved(index);

                        SnackbarUtils.showSnackbarOnView(holder.binding.getRoot(), "Item removed");
                        break;
                    }
                    index++;
                }
            }
        });
    }

    @Override
    public ChecklistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChecklistViewHolder(
                ChecklistRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        );
    }

    /**
     * Each attach adds 40 to the delay (0, 40, 80, ...). The delay resets in addItem and once the
     * current layout pass is done. The helper's return value becomes the new lastAnimatedPosition.
     */
    public void animateItem(ChecklistViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        lastAnimatedPosition = GroupUtils.startAnimationIfLarger(
                holder.itemView.getContext(),
                holder.itemView,
                holder.getAbsoluteAdapterPosition(),
                lastAnimatedPosition, animationDelay
        );
        animationDelay += 40;
        holder.itemView.post(() -> animationDelay = 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ChecklistViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        animateItem((ChecklistViewHolder) holder);
    }

}
