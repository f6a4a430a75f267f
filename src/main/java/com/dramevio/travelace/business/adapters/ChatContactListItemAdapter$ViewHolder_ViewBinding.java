package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ViewFinder;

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

        target.ivContactPic = ViewFinder.findRequiredViewAsType(source, R.id.iv_contact_pic, "field 'ivContactPic'", ImageView.class);
        target.tvContactName = ViewFinder.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
        target.tvStatusLabel = ViewFinder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatusLabel'", TextView.class);
        target.tvSecondaryStatusLabel = ViewFinder.findRequiredViewAsType(source, R.id.tv_status_secondary, "field 'tvSecondaryStatusLabel'", TextView.class);
        target.btnAction1 = ViewFinder.findRequiredViewAsType(source, R.id.btn_action_1, "field 'btnAction1'", Button.class);
        target.btnAction2 = ViewFinder.findRequiredViewAsType(source, R.id.btn_action_2, "field 'btnAction2'", Button.class);
    }
}
