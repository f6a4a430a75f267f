/*
 * Shows a full-width greeting dialog with today's date written out in long form over a background
 * image, and an OK button that closes it. onCreateDialog builds a title-less window that is as
 * wide as the screen and as tall as its content. onCreateView inflates the layout, binds its views
 * and sets the text. It then hides the content block and, after a one-second delay, scales and
 * fades it in with an anticipate-overshoot motion.
 */
package com.dramevio.travelace.dialogs;

import app.util.TimeFormatter;
import util.ImageLoaderHolder;
import app.util.FontUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import org.joda.time.DateTime;

public class NewDayTripGreetingDialog extends DialogFragment {
    @BindView(2131428841)
    LinearLayout ll_content;

    @BindView(2131429851)
    TextView tvDateAndDayPlan;

    @BindView(2131428473)
    ImageView ivBackgroundImage;

    @BindView(2131427716)
    Button btnOK;

    /**
     * Takes no arguments, so a new instance needs no Bundle and reads nothing from getArguments().
     */
    public static NewDayTripGreetingDialog newInstance() {
        return new NewDayTripGreetingDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This empty RelativeLayout only holds a place in the window; DialogFragment replaces it
        // with the view that onCreateView returns.
        RelativeLayout container = new RelativeLayout(getActivity());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FontUtils.applyTypeface(container);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(container);
        if (dialog.getWindow() != null) {
            // The width fills the screen and the height wraps the content, so the dialog's height
            // follows the inflated layout.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.new_day_trip_greeting, container, false);
        ButterKnife.bind(this, v);
        FontUtils.applyTypeface(v);

        // The background image is loaded through ImageLoaderHolder into the bound ImageView, so
        // ivBackgroundImage must already be bound.
        ImageLoaderHolder.loadImage(R.drawable.bg_airplane_full_screen_garish, ivBackgroundImage);

        btnOK.setOnClickListener((daLocal) -> {
            dismiss();
        });

        // The date is read once, from the current time in milliseconds, when the view is built; it
        // does not change if the dialog stays open past midnight.
        String dateAndDay = TimeFormatter.formatLongDate(DateTime.now().getMillis());
        tvDateAndDayPlan.setText(dateAndDay);

        // The content is hidden at once so it does not show at full size during the one-second
        // wait before the animation.
        ll_content.setAlpha(0f);

        // After 1000 ms the content jumps to scale 0, then grows to scale 1 and fades from alpha 0
        // to 1 over another 1000 ms, so it is fully shown about two seconds after creation. The
        // interpolator pulls back first and overshoots past 1 before it settles, and withLayer
        // draws the block in a hardware layer while it moves.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ll_content.setScaleX(0f);
            ll_content.setScaleY(0f);

            ll_content.animate()
                    .withLayer()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setInterpolator(new AnticipateOvershootInterpolator())
                    .setDuration(1000)
                    .start();
        }, 1000);

        return v;
    }
}
