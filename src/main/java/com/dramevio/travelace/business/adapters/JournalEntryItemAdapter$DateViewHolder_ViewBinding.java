/*
 * Fills the four date TextViews of a DateViewHolder by looking each id up inside the given item
 * view with Utils.findRequiredViewAsType, which throws when an id is absent or has another widget
 * class, naming the quoted field in the error.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class JournalEntryItemAdapter$DateViewHolder_ViewBinding implements Unbinder {
    private JournalEntryItemAdapter.DateViewHolder target;

    public JournalEntryItemAdapter$DateViewHolder_ViewBinding(JournalEntryItemAdapter.DateViewHolder dateViewHolder, View view) {
        this.target = dateViewHolder;
        dateViewHolder.tvDayOfMonth = Utils.findRequiredViewAsType(view, R.id.tvDayOfMonth, "field 'tvDayOfMonth'", TextView.class);
        dateViewHolder.tvDayOfWeek = Utils.findRequiredViewAsType(view, R.id.tvDayOfWeek, "field 'tvDayOfWeek'", TextView.class);
        dateViewHolder.tvMonth = Utils.findRequiredViewAsType(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
        dateViewHolder.tvYear = Utils.findRequiredViewAsType(view, R.id.tvYear, "field 'tvYear'", TextView.class);
    }

    @Override
    public void unbind() {
        // Drops only the holder reference; the holder's TextView fields keep their values.
        this.target = null;
    }
}
