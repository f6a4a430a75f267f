/*
 * Stand-in for the styled-snackbar library the app's SnackbarUtils builds on (package "snackbar",
 * class FancySnackbar), which no registry serves. Only the members SnackbarUtils calls, done with
 * Material's Snackbar: the message on the given view, its font, colours, size, centring, anchor,
 * background, stroke, action and swipe-to-dismiss.
 */
package snackbar;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public class FancySnackbar {

    private final Snackbar snackbar;

    private FancySnackbar(Builder builder) {
        snackbar = Snackbar.make(builder.view, builder.message, toSnackbarDuration(builder.duration));
        View bar = snackbar.getView();
        TextView text = bar.findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) {
            if (builder.fontRes != 0) {
                try {
                    Typeface font = ResourcesCompat.getFont(bar.getContext(), builder.fontRes);
                    if (font != null) text.setTypeface(font);
                } catch (Resources.NotFoundException ignored) {
                    // the font resource is not in this build: the default font stays
                }
            }
            if (builder.textColor != null) text.setTextColor(Color.parseColor(builder.textColor));
            if (builder.textSize > 0) text.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
            if (builder.centerText) {
                text.setGravity(Gravity.CENTER_HORIZONTAL);
                text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
        }
        if (builder.backgroundRes != 0) {
            try {
                bar.setBackgroundResource(builder.backgroundRes);
            } catch (Resources.NotFoundException ignored) {
                // the background resource is not in this build: the default background stays
            }
        }
        if (builder.strokeColor != null) {
            Drawable background = bar.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background.mutate()).setStroke(Math.round(builder.strokeWidth),
                        Color.parseColor(builder.strokeColor));
            }
        }
        if (builder.anchorView != null) snackbar.setAnchorView(builder.anchorView);
        if (builder.animationMode >= 0) snackbar.setAnimationMode(builder.animationMode == BaseTransientBottomBar.ANIMATION_MODE_FADE
                ? BaseTransientBottomBar.ANIMATION_MODE_FADE : BaseTransientBottomBar.ANIMATION_MODE_SLIDE);
        if (!builder.dismissOnSwipe) {
            snackbar.setBehavior(new BaseTransientBottomBar.Behavior() {
                @Override
                public boolean canSwipeDismissView(View child) {
                    return false;
                }
            });
        }
    }

    /** Durations of a second and more are milliseconds; shorter ones keep it up until dismissed. */
    private static int toSnackbarDuration(int duration) {
        return duration >= 1000 ? duration : Snackbar.LENGTH_INDEFINITE;
    }

    public void setAction(CharSequence text, View.OnClickListener listener) {
        snackbar.setAction(text, listener);
    }

    public void show() {
        snackbar.show();
    }

    public void dismiss() {
        snackbar.dismiss();
    }

    public static class Builder {
        private final View view;
        private final CharSequence message;
        private int fontRes;
        private String textColor;
        private int duration = 2000;
        private boolean centerText;
        private float textSize;
        private boolean dismissOnSwipe;
        private int backgroundRes;
        private View anchorView;
        private float strokeWidth;
        private String strokeColor;
        private int animationMode = -1;

        public Builder(View view, CharSequence message) {
            this.view = view;
            this.message = message;
        }

        public Builder setFont(int fontRes) { this.fontRes = fontRes; return this; }

        public Builder setTextColor(String color) { this.textColor = color; return this; }

        public Builder setDuration(int duration) { this.duration = duration; return this; }

        public Builder setCenterText(boolean center) { this.centerText = center; return this; }

        public Builder setTextSize(float size) { this.textSize = size; return this; }

        public Builder setDismissOnSwipe(boolean dismiss) { this.dismissOnSwipe = dismiss; return this; }

        public Builder setBackgroundResource(int res) { this.backgroundRes = res; return this; }

        public Builder setAnchorView(View anchor) { this.anchorView = anchor; return this; }

        public Builder setStroke(float width, String color) { this.strokeWidth = width; this.strokeColor = color; return this; }

        public Builder setAnimationMode(int mode) { this.animationMode = mode; return this; }

        public FancySnackbar build() { return new FancySnackbar(this); }
    }
}
