package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class ChatContactListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChatContactListItemAdapter.ViewHolder target;

    /**
     * Touches views, so it must run on the UI thread.
     */
    @UiThread
    public ChatContactListItemAdapter$ViewHolder_ViewBinding(
            ChatContactListItemAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivContactPic = Utils.findRequiredViewAsType(source, R.id.iv_contact_pic, "field 'ivContactPic'", ImageView.class);
        target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
        target.tvStatusLabel = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatusLabel'", TextView.class);
        target.tvSecondaryStatusLabel = Utils.findRequiredViewAsType(source, R.id.tv_status_secondary, "field 'tvSecondaryStatusLabel'", TextView.class);
        target.btnAction1 = Utils.findRequiredViewAsType(source, R.id.btn_action_1, "field 'btnAction1'", Button.class);
        target.btnAction2 = Utils.findRequiredViewAsType(source, R.id.btn_action_2, "field 'btnAction2'", Button.class);
    }
}
