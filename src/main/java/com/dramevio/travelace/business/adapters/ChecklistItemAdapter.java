/*
 * Shows a checklist from a list the caller passes in and keeps, and changes that list in place
 * when items are added or deleted. Ticking a box strikes its text through and writes the new state
 * to LocalStore.ChecklistStore. The delete icon removes only entries that store marks as user
 * items. Rows animate in as they attach, each with a longer delay than the one before.
 */
package com.dramevio.travelace.business.adapters;

import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import i4.AnimationUtils;
import app.util.SnackbarUtils;
import app.util.GroupUtils;

import java.util.List;

import l4.ExpenseData;
import l4.LocalStore;

public class ChecklistItemAdapter extends RecyclerView.Adapter<ChecklistItemAdapter.ViewHolder> {
    /**
     * The caller's own list, not a copy, so the caller sees every add and delete.
     */
    private final List<ExpenseData.ChecklistEntry> items;

    /**
     * Position returned by AnimationUtils.animateItem after each attach; it starts at -1 before
     * any row has attached.
     */
    private int lastPosition = -1;
    /**
     * Grows by 40 on every attach and is never reset, so the first three attaches pass 0, 40 and
     * 80.
     */
    private int delay = 0;

    public ChecklistItemAdapter(List<ExpenseData.ChecklistEntry> items) {
        this.items = items;
    }

    private void onDeleteClicked(ExpenseData.ChecklistEntry checklistEntry, View v) {
        if(LocalStore.ChecklistStore.isUserItem(checklistEntry.id)) {
            // this is a user-specified item, so allow it to be removed
            boolean found = false;
            int index = 0;
            // Finds the first entry with the same id. Without a match, index ends at the list size
            // and nothing is removed.
            for(ExpenseData.ChecklistEntry entry : items) {
                if(entry.id == checklistEntry.id) {
                    found = true;
                    break;
                }

                index++;
            }

            if(found) {
                items.remove(index);
                notifyItemRemoved(index);

                SnackbarUtils.showSnackbarOnView(v, "Item removed");
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(long itemId) {
        items.add(LocalStore.ChecklistStore.createEntry(itemId));

        // The new entry is the last one, so going from 4 items to 5 notifies position 4.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExpenseData.ChecklistEntry entry = items.get(position);
        holder.bind(entry);
        // Reset on every bind so a recycled holder deletes the entry it now shows.
        holder.ivDelete.setOnClickListener((v) -> {
            onDeleteClicked(entry, v);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_checklist_item, parent, false);

        GroupUtils.setupView(view);

        return new ViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        lastPosition = AnimationUtils.animateItem(holder.itemView.getContext(), holder.itemView,
                holder.getAdapterPosition(), lastPosition, delay);
        delay += 40;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView
        CheckBox cbItem;
        @BindView
        ImageView ivDelete;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        private void onCheckedChanged(ExpenseData.ChecklistEntry entry, CompoundButton button, boolean checked) {
            if (checked) {
                // strikethrough the text
                cbItem.setPaintFlags(cbItem.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // remove the strikethrough
                cbItem.setPaintFlags(cbItem.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }

            LocalStore.ChecklistStore.setChecked(entry.id, checked);
        }

        public void bind(ExpenseData.ChecklistEntry entry) {
            cbItem.setText(Html.fromHtml(entry.text));
            // Attached before setChecked, so a change from the recycled checkbox's old state fires
            // it and sets this entry's strikethrough. When the state is unchanged, the flags
            // already on the view match.
            cbItem.setOnCheckedChangeListener((button, checked) -> {
                onCheckedChanged(entry, button, checked);
            });

            cbItem.setChecked(entry.checked);
        }
    }
}
