/*
 * Base for screens with a collapsing app bar. Header views and the toolbar title fade in and out
 * as the bar is scrolled. Subclasses bind the views and then call initAppBarListener, which
 * registers this class for offset changes and hides the toolbar title at once. Each offset is
 * turned into a fraction of the total scroll range. Two flags ensure a fade starts only when that
 * fraction crosses a threshold, not on every event.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.dramevio.travelace.R;

import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class LargeMiddleIconProfileStyleActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener
{
    @BindView(R.id.tv_toolbar_title) protected TextView tvToolbarTitle;

    @BindView(R.id.iv_cover_image) protected ImageView ivCoverImage;

    @BindView(R.id.civ_large_rounded_icon) protected CircleImageView civLargeRoundedIcon;
    @BindView(R.id.civ_small_rounded_icon) protected CircleImageView civSmallRoundedIcon;

    @BindView(R.id.ll_header) protected LinearLayout ll_header;

    @BindView(R.id.tv_title) protected TextView tvTitle;
    @BindView(R.id.tv_sub_title) protected TextView tvSubTitle;

    @BindView(R.id.app_bar) AppBarLayout appBar;
    /**
     * These flags mirror the last fade applied. The title starts hidden and the header starts
     * shown, matching what initAppBarListener sets up.
     */
    private boolean toolbarTitleVisible = false;
    private boolean headerVisible = true;

    // Constants
    private static final float PERCENTAGE_TO_HIDE_HEADER = 0.3f;
    private static final float PERCENTAGE_TO_SHOW_TOOLBAR_TITLE = 0.9f;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
    {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // For a 600 px range, an offset of -180 gives 0.3, which hides the header; -540 gives 0.9,
        // which shows the title. With a zero range, 0/0 gives NaN, which fails both comparisons,
        // so the header is shown and the title is hidden.
        float percentage = (float) Math.abs(verticalOffset) / maxScroll;

        // Handle header visibility
        updateHeaderVisibility(percentage);

        // Handle toolbar title visibility
        updateToolbarTitleVisibility(percentage);
    }

    private void updateHeaderVisibility(float percentage)
    {
        if (percentage >= PERCENTAGE_TO_HIDE_HEADER)
        {
            if (headerVisible)
            {
                fadeView(ll_header, 200, View.INVISIBLE);
                fadeView(civSmallRoundedIcon, 200, View.INVISIBLE);
                headerVisible = false;
            }
        }
        else
        {
            if (!headerVisible)
            {
                fadeView(ll_header, 200, View.VISIBLE);
                fadeView(civSmallRoundedIcon, 200, View.VISIBLE);
                headerVisible = true;
            }
        }
    }

    private void updateToolbarTitleVisibility(float percentage)
    {
        if (percentage >= PERCENTAGE_TO_SHOW_TOOLBAR_TITLE)
        {
            if (!toolbarTitleVisible)
            {
                fadeView(tvToolbarTitle, 200, View.VISIBLE);
                toolbarTitleVisible = true;
            }
        }
        else
        {
            if (toolbarTitleVisible)
            {
                fadeView(tvToolbarTitle, 200, View.INVISIBLE);
                toolbarTitleVisible = false;
            }
        }
    }

    /**
     * Only alpha is animated, and setFillAfter keeps the end alpha. The view's visibility property
     * is never changed; the visibility argument only picks the fade direction.
     */
    private static void fadeView(View view, long duration, int visibility)
    {
        Animation animation;
        if (visibility == View.VISIBLE)
            animation = new AlphaAnimation(0.0f, 1.0f);
        else
            animation = new AlphaAnimation(1.0f, 0.0f);

        animation.setDuration(duration);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Must run after the fields are bound, because it uses appBar and tvToolbarTitle. A zero
     * duration hides the title immediately.
     */
    protected void initAppBarListener()
    {
        appBar.addOnOffsetChangedListener(this);
        fadeView(tvToolbarTitle, 0, View.INVISIBLE);
    }
}
