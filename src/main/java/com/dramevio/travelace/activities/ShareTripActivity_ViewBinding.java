/*
 * Fills the view fields of a ShareTripActivity from a root view and clears them on release. The
 * constructor looks up eleven views by resource id through ViewBindingUtils, each with its
 * expected class: the toolbar, background image, four option boxes, the address field, two
 * buttons, an input message and a progress bar. unbind() nulls the same eleven fields and drops
 * the activity reference; calling it again does nothing.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.appbar.MaterialToolbar;

public class ShareTripActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; null after unbind().
     */
    private ShareTripActivity target;

    public ShareTripActivity_ViewBinding(ShareTripActivity target, View source) {
        this.target = target;
        target.toolbar = ViewBindingUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
        target.ivBackgroundImage = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivBackgroundImage, "field 'ivBackgroundImage'", ImageView.class);
        target.cbNotes = ViewBindingUtils.findRequiredViewAsType(source, R.id.cbNotes, "field 'cbNotes'", CheckBox.class);
        target.cbBreakfastAlarm = ViewBindingUtils.findRequiredViewAsType(source, R.id.cbBreakfastAlarm, "field 'cbBreakfastAlarm'", CheckBox.class);
        target.cbBudget = ViewBindingUtils.findRequiredViewAsType(source, R.id.cbBudget, "field 'cbBudget'", CheckBox.class);
        target.cbMoneySpent = ViewBindingUtils.findRequiredViewAsType(source, R.id.cbMoneySpent, "field 'cbMoneySpent'", CheckBox.class);
        target.etEmailAddresses = ViewBindingUtils.findRequiredViewAsType(source, R.id.etEmailAddresses, "field 'etEmailAddresses'", EditText.class);
        target.btnSharerAddress = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnSharerAddress, "field 'btnSharerAddress'", Button.class);
        target.tvInvalidInput = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvInvalidInput, "field 'tvInvalidInput'", TextView.class);
        target.btnShare = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", Button.class);
        target.pb = ViewBindingUtils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    }

    /**
     * A second call finds target already null and returns quietly without touching the fields.
     */
    @Override
    public void unbind() {
        ShareTripActivity target = this.target;
        if (target == null) return;
        this.target = null;
        target.toolbar = null;
        target.ivBackgroundImage = null;
        target.cbNotes = null;
        target.cbBreakfastAlarm = null;
        target.cbBudget = null;
        target.cbMoneySpent = null;
        target.etEmailAddresses = null;
        target.btnSharerAddress = null;
        target.tvInvalidInput = null;
        target.btnShare = null;
        target.pb = null;
    }
}
