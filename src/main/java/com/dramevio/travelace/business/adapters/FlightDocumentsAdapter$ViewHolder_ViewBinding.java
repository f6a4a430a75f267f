/*
 * Binds the four row views of FlightDocumentsAdapter.ViewHolder by id from the item view, and
 * releases them again on unbind. The constructor fills each holder field through
 * ViewBindingUtils.findRequiredViewAsType, passing the view id, a field description and the
 * expected widget class.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class FlightDocumentsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FlightDocumentsAdapter.ViewHolder target;

    @UiThread
    public FlightDocumentsAdapter$ViewHolder_ViewBinding(FlightDocumentsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivIcon = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.ivDelete = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
        target.tvTitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvName = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        // The last step of unbind clears target, so this check turns a second unbind into a no-op.
        if (target == null) {
            return;
        }
        target.ivIcon = null;
        target.ivDelete = null;
        target.tvTitle = null;
        target.tvName = null;
        target = null;
    }
}
