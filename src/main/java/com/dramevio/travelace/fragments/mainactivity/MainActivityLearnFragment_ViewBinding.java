/*
 * Fills the Learn fragment's four view fields from its inflated layout when ButterKnife binds it.
 */
package com.dramevio.travelace.fragments.mainactivity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class MainActivityLearnFragment_ViewBinding implements Unbinder
{
    private MainActivityLearnFragment target;

    public MainActivityLearnFragment_ViewBinding(MainActivityLearnFragment target, View source)
    {
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view has another type, so the Learn
        // layout must contain all four views.
        target.pb            = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.cvTips        = Utils.findRequiredViewAsType(source, R.id.cvTips, "field 'cvTips'", CardView.class);
        target.btnFAQ        = Utils.findRequiredViewAsType(source, R.id.btnFAQ, "field 'btnFAQ'", Button.class);
        target.btnLoadNextTip = Utils.findRequiredViewAsType(source, R.id.btnLoadNextTip, "field 'btnLoadNextTip'", Button.class);
    }

    @Override
    public void unbind() { }
}
