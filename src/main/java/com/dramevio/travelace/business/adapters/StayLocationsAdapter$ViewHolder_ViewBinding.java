/*
 * Connects each of the stay row holder's twelve view fields to its view in the row, looked up by
 * resource id, and clears those fields again. The constructor fills every field in one pass, and a
 * required lookup throws with a message naming the field when the id is missing or the view has
 * another type. Each binding can be unbound only once, because unbind drops its holder reference
 * before anything else and a second call then throws IllegalStateException.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class StayLocationsAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder whose fields are filled; it becomes null after unbind, and that null is how a
     * repeated unbind is detected.
     */
    private StayLocationsAdapter.ViewHolder target;

    public StayLocationsAdapter$ViewHolder_ViewBinding(StayLocationsAdapter.ViewHolder target, View source) {
        this.target = target;

        // vLeftBorder is taken as a plain View, so it is the only lookup here with no type check.
        target.vLeftBorder = Utils.findRequiredView(source, R.id.view_viewholder_stay_item_left_border, "field 'vLeftBorder'");
        target.groupMenuItems = Utils.findRequiredViewAsType(source, R.id.group_item_menu_items, "field 'groupMenuItems'", Group.class);
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.button_item_menu, "field 'ivMenu'", ImageView.class);
        target.ivCloseMenu = Utils.findRequiredViewAsType(source, R.id.button_item_close_menu, "field 'ivCloseMenu'", ImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.imageview_viewholder_stay_item_icon, "field 'ivIcon'", ImageView.class);
        target.tvStayLocation = Utils.findRequiredViewAsType(source, R.id.textview_viewholder_stay_item_location, "field 'tvStayLocation'", TextView.class);
        target.tvStayPeriod = Utils.findRequiredViewAsType(source, R.id.textview_viewholder_stay_item_period, "field 'tvStayPeriod'", TextView.class);
        target.gOverlappingStaysWarning = Utils.findRequiredViewAsType(source, R.id.group_has_overlapping_stays_warning, "field 'gOverlappingStaysWarning'", Group.class);
        target.ivChangeDates = Utils.findRequiredViewAsType(source, R.id.button_item_change_dates, "field 'ivChangeDates'", ImageView.class);
        target.ivRenameStay = Utils.findRequiredViewAsType(source, R.id.button_item_rename_stay, "field 'ivRenameStay'", ImageView.class);
        target.ivRemove = Utils.findRequiredViewAsType(source, R.id.button_item_remove_stay, "field 'ivRemove'", ImageView.class);
        target.ivViewDetails = Utils.findRequiredViewAsType(source, R.id.button_item_view_place_details, "field 'ivViewDetails'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled first while the holder's views are still
        // reachable for clearing.
        StayLocationsAdapter.ViewHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field releases the row's views from the holder even if the holder object
        // itself stays referenced.
        target.vLeftBorder = null;
        target.groupMenuItems = null;
        target.ivMenu = null;
        target.ivCloseMenu = null;
        target.ivIcon = null;
        target.tvStayLocation = null;
        target.tvStayPeriod = null;
        target.gOverlappingStaysWarning = null;
        target.ivChangeDates = null;
        target.ivRenameStay = null;
        target.ivRemove = null;
        target.ivViewDetails = null;
    }
}
