/*
 * Shows a dialog that promotes a premium feature and offers a way into the premium subscription
 * screen. The static helpers build the fragment with title, message and feature code in its
 * arguments bundle, then add it through the activity's support fragment manager. onCreateDialog
 * sizes a title-less window, and onCreateView fills the inflated layout from those arguments.
 * Which button group appears depends on whether a watch-ad listener was attached before showing.
 */
package com.dramevio.travelace.dialogs;

import app.util.AppUtils;
import app.util.FontUtils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;

public class PremiumFeatureDialog extends DialogFragment {
    /**
     * Set directly on the instance by showWithWatchAdListener rather than through the arguments
     * bundle; a null value selects the layout without the rewarded-ad button.
     */
    private WatchAdListener watchAdListener = null;

    public interface WatchAdListener {
        void onWatchAd();
    }

    /**
     * Packs the three values into the arguments bundle under the keys that onCreateView reads
     * back, so any change to a key must be made in both places.
     */
    public static PremiumFeatureDialog createInstance(String title, String message, int premiumFeature) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putInt("premiumFeature", premiumFeature);

        PremiumFeatureDialog dialog = new PremiumFeatureDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The activity is cast to AppCompatActivity, so passing any other Activity type throws
     * ClassCastException.
     */
    public static void show(Activity activity, String title, String message, int premiumFeature) {
        createInstance(title, message, premiumFeature)
                .show(((AppCompatActivity) activity).getSupportFragmentManager(), "Go Premium Dialog");
    }

    /**
     * The listener is assigned before show() so it is already set when onCreateView picks the
     * button group.
     */
    public static void showWithWatchAdListener(Activity activity, String title, String message, int premiumFeature, WatchAdListener watchAdListener) {
        PremiumFeatureDialog dialog = createInstance(title, message, premiumFeature);
        dialog.watchAdListener = watchAdListener;
        dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "Go Premium Dialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ViewGroup dialogView = new RelativeLayout(getActivity());
        dialogView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FontUtils.applyTypeface(dialogView);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The window is narrower than the screen by 24dp in total. For example, if dpToPx(24)
        // returns 72, a 1080-pixel-wide screen gives a 1008-pixel window.
        int margins = AppUtils.dpToPx(24);
        int width = size.x - margins;

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Replaces the default window background with a transparent one, so only what the inflated
        // layout draws is visible around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.dialog_premium_feature_highlight, container, false);
        ButterKnife.bind(this, rootView);
        FontUtils.applyTypeface(rootView);

        // Raises the icon container above its siblings in the z-order so it draws over overlapping
        // views in the layout.
        ll_dialogIcon.bringToFront();
        setCancelable(true);

        Bundle args = getArguments();
        // Title and message are parsed as HTML, so callers may pass markup. A missing key falls
        // back to an empty string.
        tvTitle.setText(Html.fromHtml(args.getString("title", "")));
        tvMessage.setText(Html.fromHtml(args.getString("message", "")));
        // -1 marks the case where no feature was given. The click handler then opens the
        // subscription screen without a highlighted feature.
        int feature = args.getInt("premiumFeature", -1);

        View.OnClickListener onclick = view -> {
            if(feature != -1) {
                PremiumSubscriptionActivity.startWithHighlight(getContext(), feature);
            } else {
                PremiumSubscriptionActivity.start(getContext());
            }
        };

        // Only the chosen option group is made visible here. The explore button opens the
        // subscription screen without dismissing this dialog, while the watch-ad button notifies
        // the listener and then closes the dialog.
        if(watchAdListener == null) {
            ll_options1.setVisibility(View.VISIBLE);
            btnExplorePremium1.setOnClickListener(onclick);
        } else {
            ll_options2.setVisibility(View.VISIBLE);
            btnExplorePremium2.setOnClickListener(onclick);
            btnWatchRewardedAd.setOnClickListener(view -> {
                watchAdListener.onWatchAd();
                dismiss();
            });
        }

        return rootView;
    }

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvMessage)
    TextView tvMessage;

    @BindView(R.id.ll_dialogIcon)
    LinearLayout ll_dialogIcon;

    @BindView(R.id.btnExplorePremium1)
    Button btnExplorePremium1;

    @BindView(R.id.btnExplorePremium2)
    Button btnExplorePremium2;

    @BindView(R.id.btnWatchRewardedAd)
    Button btnWatchRewardedAd;

    @BindView(R.id.ll_options1)
    LinearLayout ll_options1;

    @BindView(R.id.ll_options2)
    LinearLayout ll_options2;
    
}
