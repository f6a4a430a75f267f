/*
 * ButterKnife binder for LargeMiddleIconProfileStyleActivity. The constructor looks up each
 * annotated view id in the source view and assigns it, with a cast, to the matching field of the
 * target. unbind clears every one of those fields and the target reference, so a second call
 * throws.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

public class LargeMiddleIconProfileStyleActivity_ViewBinding implements Unbinder
{
    private LargeMiddleIconProfileStyleActivity target;

    /**
     * The string argument names the field in the error the library raises if a view is absent or
     * of another type.
     */
    public LargeMiddleIconProfileStyleActivity_ViewBinding(LargeMiddleIconProfileStyleActivity target, View source)
    {
        this.target = target;

        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.ivCoverImage = Utils.findRequiredViewAsType(source, R.id.iv_cover_image, "field 'ivCoverImage'", ImageView.class);
        target.civLargeRoundedIcon = Utils.findRequiredViewAsType(source, R.id.civ_large_rounded_icon, "field 'civLargeRoundedIcon'", CircleImageView.class);
        target.civSmallRoundedIcon = Utils.findRequiredViewAsType(source, R.id.civ_small_rounded_icon, "field 'civSmallRoundedIcon'", CircleImageView.class);
        target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        LargeMiddleIconProfileStyleActivity target = this.target;
        // A null target means unbind has already run, and a second call is reported instead of
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.ivCoverImage = null;
        target.civLargeRoundedIcon = null;
        target.civSmallRoundedIcon = null;
        target.ll_header = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.appBar = null;
    }
}
