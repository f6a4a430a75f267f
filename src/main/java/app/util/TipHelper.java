/*
 * Shows one-time onboarding tips in three forms: tip cards inflated from ViewStubs, full-screen
 * tap-target spotlights, and anchored balloon tooltips described by TipConfig. Each form first
 * asks PrefsUtils whether the tip is still due, then records it once dismissed or displayed, so
 * the check and record keys must match. Cards use a namespace and version, tap targets use the
 * "TipsUtils" group with a namespace, and balloons use the config key as a boolean preference.
 * Delayed work is posted to the main looper or to the anchor view. Card reveals end in
 * GroupUtils.animateIn, either on a timer or when a CardCallback reports it has finished.
 */
package app.util;

import com.dramevio.travelace.R;

import app.travel.PrefsUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowOrientationRules;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.skydoves.balloon.BalloonCenterAlign;
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect;

import app.cards.CardCallback;

public abstract class TipHelper {
    // Binds an already inflated, dismissable tip card and reveals it.
    public static void bindCard(String namespace, CardCallback callback, CardView cardTip, int version) {
        // Starts hidden. The card is revealed later by GroupUtils.animateIn, through the callback
        // path or the timer below.
        cardTip.setVisibility(View.GONE);
        // Relies on a fixed layout: the card's first child is a LinearLayout, whose first child is
        // a LinearLayout holding the OK icon at index 1. Any other structure throws a
        // ClassCastException or a NullPointerException here.
        ImageView infoOk = (ImageView) ((LinearLayout) ((LinearLayout) cardTip.getChildAt(0)).getChildAt(0)).getChildAt(1);
        infoOk.setOnClickListener(v -> {
            dismissCard(namespace, cardTip, version);
        });
        View tvTapHere = cardTip.findViewById(R.id.tv_tap_here);
        // Only an ImageView tagged exactly "up_down_anim" gets the looping bounce. Any other view
        // with this id is left still.
        if (tvTapHere instanceof ImageView && tvTapHere.getTag() != null && tvTapHere.getTag().equals("up_down_anim")) {
            animateBounce((ImageView) tvTapHere);
        }
        // With a callback, the reveal waits until the callback finishes and then another 1000 ms
        // through hideGroup. Without one, it runs 1000 ms after binding.
        if (callback != null) {
            callback.attach(cardTip);
            callback.start();
            callback.setOnFinished(() -> hideGroup(cardTip));
        } else {
            hideGroup(cardTip);
        }
    }

    public static void inflateAndShowDelayed(String namespace, ViewStub viewStub, int version) {
        // Returns before inflating, so a tip already recorded for this namespace and version
        // leaves the stub in place.
        if (!PrefsUtils.shouldShowTip(namespace, version)) {
            return;
        }
        if (viewStub == null) {
            return;
        }
        // The stub's layout must have a CardView root. A ViewStub can be inflated only once, so
        // calling this twice for the same stub fails.
        final CardView cardTip = (CardView)viewStub.inflate();

        // Apply Fonts
        FontUtils.applyTypeface(cardTip);

        View okButton = cardTip.findViewById(R.id.tip_ok_button);
        okButton.setOnClickListener(v -> dismissCard(namespace, cardTip, version));

        View tvTapHere = cardTip.findViewById(R.id.tv_tap_here);
        if (tvTapHere instanceof ImageView && tvTapHere.getTag() != null && tvTapHere.getTag().equals("up_down_anim")) {
            animateBounce((ImageView) tvTapHere);
        }
        // Becomes visible 2000 ms later on the UI thread. The delayed transition on the root view
        // animates the layout change when visibility flips.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ViewGroup sceneRoot = (ViewGroup) cardTip.getRootView();
            TransitionManager.beginDelayedTransition(sceneRoot);
            cardTip.setVisibility(View.VISIBLE);
        }, 2000);
    }

    public static void showTapTarget(String namespace, Activity activity, View anchor, String titleText, String descriptionText, int secondsDelay) {
        // Uses a target radius of 60, the same value styleTapTarget sets.
        showTapTargetDelayed(namespace, activity, anchor, titleText, descriptionText, secondsDelay, 60);
    }

    public static void showTapTargetDelayed(String namespace, Activity activity, View anchor, String titleText, String descriptionText, int secondsDelay, int targetSize) {
        // Checked against the "TipsUtils" group with the namespace as key, the same pair written
        // below and by markTipShown.
        if (!PrefsUtils.shouldShowTip("TipsUtils", namespace)) {
            return;
        }
        // The multiplication is done in long, so a large seconds value cannot overflow int. For
        // example, 3 seconds posts after 3000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The activity may have finished during the delay. In that case nothing is shown and
            // nothing is recorded, so the tip stays due.
            if (!AppUtils.isActivityAlive(activity)) {
                return;
            }
            CharSequence descriptionStyled = Html.fromHtml(descriptionText);
            // The description is parsed as HTML. targetRadius(targetSize) is called after styleTapTarget,
            // which passes 60 to targetRadius itself.
            TapTargetView.showFor(activity, styleTapTarget(activity, TapTarget.forView(anchor, titleText, descriptionStyled)).targetRadius(targetSize));
            // Recorded only after the target is shown, so a run skipped by a dead activity does
            // not use up the tip.
            PrefsUtils.setTipShown("TipsUtils", namespace, true);
        }, secondsDelay * 1000L);
    }

    /**
     * Builds a two-leg vertical movement: 50 pixels down over 500 ms, then a second leg starting
     * 500 ms in that moves 50 pixels up over 500 ms. Both legs share one decelerating interpolator
     * because the set is created with shareInterpolator true.
     */
    private static void animateBounce(ImageView tvTapHere) {
        final AnimationSet animBounce = new AnimationSet(true);
        animBounce.setFillEnabled(true);
        animBounce.setInterpolator(new DecelerateInterpolator());
        final TranslateAnimation animY1 = new TranslateAnimation(0, 0, 0, 50);
        animY1.setDuration(500);
        animBounce.addAnimation(animY1);
        final TranslateAnimation animY2 = new TranslateAnimation(0, 0, 0, -50);
        animY2.setDuration(500);
        animY2.setStartOffset(500);
        animBounce.addAnimation(animY2);

        // Restart when finished so the bounce loops
        animBounce.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarting the same set on end makes the bounce loop for as long as the view
                // keeps running animations.
                tvTapHere.startAnimation(animBounce);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Shifts the icon 25 pixels up before the first run, so the downward leg ends 25 pixels
        // below its laid-out position.
        tvTapHere.setTranslationY(-25.0f);
        tvTapHere.startAnimation(animBounce);
    }

    private static void hideGroup(ViewGroup group) {
        // Fixed 1000 ms delay used on the callback and bindCard paths.
        hideGroupAfter(group, 1000);
    }

    /**
     * A delay of zero or less calls GroupUtils.animateIn immediately on the calling thread.
     */
    private static void hideGroupAfter(ViewGroup element, int delay) {
        // A positive delay posts to the main looper, so animateIn then runs on the UI thread
        // whichever thread called this.
        if (delay > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                GroupUtils.animateIn(element);
            }, delay);
        } else {
            GroupUtils.animateIn(element);
        }
    }

    public static void dismissCard(String namespace, ViewGroup tip, int version) {
        // Beginning a delayed transition on the root before hiding animates the collapse instead
        // of snapping.
        ViewGroup sceneRoot = (ViewGroup) tip.getRootView();
        TransitionManager.beginDelayedTransition(sceneRoot);
        tip.setVisibility(View.GONE);
        // Records the same namespace and version pair that the inflate methods check before
        // inflating.
        PrefsUtils.setTipShown(namespace, version, true);
    }

    private static Balloon buildBalloon(TipConfig config) {
        // The anchor must be non-null, since its context is used for colors, drawables and the
        // builder.
        Context context = config.getAnchor().getContext();
        return new com.skydoves.balloon.Balloon.Builder(context)
                .setPadding(16)
                .setCornerRadius(15f)
                .setArrowOrientation(config.getArrowOrientation())
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowOrientationRules(ArrowOrientationRules.ALIGN_ANCHOR)
                .setArrowSize(12)
                // Default to align the arrow in the center, but also you can specify a specific value from the starting point of the arrow to the end point of the arrow.
                .setArrowPosition(0.5f)
                .setWidthRatio(0.8f)
                .setWidth(Integer.MIN_VALUE)
                .setHeight(Integer.MIN_VALUE)
                .setIsVisibleOverlay(true)
                .setOverlayShape(new BalloonOverlayRoundRect(12f, 12f))
                .setTextSize(15f)
                .setTextTypeface(FontUtils.getRegularTypeface())
                .setText(config.getText())
                .setTextColor(ContextCompat.getColor(context, R.color.Text))
                .setTextGravity(Gravity.LEFT)
                .setTextIsHtml(true)
                .setIconDrawable(ContextCompat.getDrawable(context, R.drawable.ic_info_outline_black_24dp))
                .setBackgroundColor(ContextCompat.getColor(context, R.color.Subtle))
                .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                .setLifecycleOwner(config.getLifecycleOwner())
                .setDismissWhenClicked(true)
                .setIsVisibleOverlay(true)
                .setOnBalloonDismissListener(() -> {
                    // Hide tip for good
                    PrefsUtils.saveBoolean(config.getKey(), false);
                })
                .build();
    }
    /**
     * Produces HTML for balloon text rendered with setTextIsHtml. For example, index 2 and total 5
     * give "<br><br><small>2 of 5</small>", shown on a new paragraph in small type.
     */
    public static String formatPageIndex(int index, int total) {
        return "<br><br><small>" + index + " of " + total + "</small>";
    }

    public static boolean shouldShowTip(String key) {
        // Returns the negation of PrefsUtils.shouldShowTip for the "TipsUtils" group and this key.
        // This is the pair that markTipShown and showTapTargetDelayed write.
        return !PrefsUtils.shouldShowTip("TipsUtils", key);
    }

    public static void markTipShown(String key) {
        // Writes the same "TipsUtils" group and key that showTapTargetDelayed records after
        // displaying a target.
        PrefsUtils.setTipShown("TipsUtils", key, true);
    }

    public static TapTarget styleTapTarget(Context context, TapTarget decorView) {
        // Each call returns the same TapTarget for chaining. Radius 60 is set last, so a caller
        // can override it by calling targetRadius again on the result, as showTapTargetDelayed
        // does.
        return decorView
                .outerCircleColor(R.color.Highlight)
                .outerCircleAlpha(0.95f)
                .targetCircleColor(R.color.Text)
                .titleTextSize(18)
                .titleTextColor(R.color.Text)
                .descriptionTextSize(15)
                .descriptionTextColor(R.color.Text)
                .descriptionTextAlpha(0.75f)
                .textColor(R.color.Text)
                .textTypeface(FontUtils.getRegularTypeface())
                .dimColor(2131099696)
                .drawShadow(true)
                .cancelable(true)
                .tintTarget(false)
                .transparentTarget(true)
                .targetRadius(60);
    }

    public static void showBalloon(TipConfig config) {
        // Maps the arrow orientation to a matching show call, always with x offset 0 and the
        // configured offset as y. For example, a config built without an orientation becomes
        // BOTTOM and uses showAlignBottom(anchor, 0, offset). The orientation must be non-null
        // because switching on a null enum throws. build never leaves it null.
        Balloon balloon = buildBalloon(config);
        switch (config.getArrowOrientation()) {
            case LEFT:
                balloon.showAlignLeft(config.getAnchor(), 0, config.getOffset());
                break;
            case RIGHT:
                balloon.showAlignRight(config.getAnchor(), 0, config.getOffset());
                break;
            case TOP:
                balloon.showAlignTop(config.getAnchor(), 0, config.getOffset());
                break;
            case BOTTOM:
                balloon.showAlignBottom(config.getAnchor(), 0, config.getOffset());
                break;
            default:
                balloon.showAtCenter(config.getAnchor(), 0, config.getOffset(), BalloonCenterAlign.TOP);
                break;
        }
    }
    public static void showWhenReady(TipConfig config) {
        // Defaults to true, so a key never written shows the balloon. The dismiss listener in
        // buildBalloon writes false, which blocks every later call for that key.
        if (!PrefsUtils.getBoolean(config.getKey(), true)) {
            return;
        }
        // A delay only applies when there is an anchor to post on. Any other case shows at once.
        if (config.getDelay() > 0 && config.getAnchor() != null) {
            config.getAnchor().postDelayed(() -> {
                // The owner may have been destroyed while waiting. Skipping the show avoids
                // attaching a balloon to a dead screen.
                if (config.getLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
                showBalloon(config);
            }, config.delay);
        } else {
            showBalloon(config);
        }
    }

    private static void bindNestedCard(String namespace, CardCallback callback, CardView cardTip, int version) {
        // Starts hidden, like bindCard. This variant expects a deeper layout.
        cardTip.setVisibility(View.GONE);
        // Path to the OK icon: first child, then its second child, then that child's first child,
        // then its second child. Each level must be a LinearLayout, or the casts throw.
        ImageView infoOk = (ImageView) ((LinearLayout) ((LinearLayout) ((LinearLayout) cardTip.getChildAt(0)).getChildAt(1)).getChildAt(0)).getChildAt(1);

        infoOk.setOnClickListener(v -> {
            dismissCard(namespace, cardTip, version);
        });
        // The bounce target here is the first child of the card's first child, not a view found by
        // id as in bindCard.
        View arrow = ((ViewGroup) cardTip.getChildAt(0)).getChildAt(0);
        if (arrow instanceof ImageView &&  arrow.getTag() != null && arrow.getTag().equals("up_down_anim")) {
            animateBounce((ImageView) arrow);
        }
        if (callback != null) {
            callback.attach(cardTip);
            callback.start();
            callback.setOnFinished(() -> hideGroup(cardTip));
        } else {
            // Without a callback, the reveal comes after 400 ms instead of the 1000 ms used by
            // hideGroup.
            hideGroupAfter(cardTip, 400);
        }
    }

    // Inflates a dismissable banner message with the given text.
    public static ViewGroup inflateTextCard(String namespace, CardCallback callback, ViewGroup root, int stubRes, String msg, int version) {
        // Returns null when the tip was already recorded or the stub id is not found under root,
        // so callers must handle null.
        if (PrefsUtils.shouldShowTip(namespace, version)) {
            ViewStub viewStub = root.findViewById(stubRes);
            if (viewStub != null) {
                ViewGroup vg = (ViewGroup) viewStub.inflate();

                // Apply Fonts
                FontUtils.applyTypeface(vg);

                TextView longText = vg.findViewById(R.id.longText);
                longText.setText(msg);

                View cardOkButton = vg.findViewById(R.id.card_ok_button);
                cardOkButton.setOnClickListener(v -> dismissCard(namespace, vg, version));

                if (callback != null) {
                    callback.attach(vg);
                    callback.start();
                    callback.setOnFinished(() -> hideGroup(vg));
                } else {
                    vg.setVisibility(View.GONE);
                    // Hidden first and revealed after 600 ms. The callback path does not hide it
                    // explicitly before the callback runs.
                    hideGroupAfter(vg, 600);
                }
                return vg;
            }
        }
        return null;
    }

    // Inflates a dismissable tip card from the stub if it should still be shown.
    public static View inflateCard(String namespace, ViewStub viewStub, int version) {
        // Passing a null callback makes bindNestedCard fall back to its 400 ms timer.
        return inflateCardWithCallback(namespace, null, viewStub, version);
    }

    public static View inflateCardWithCallback(String namespace, CardCallback callback, ViewStub viewStub, int version) {
        // Returns null without inflating if the tip was recorded for this namespace and version,
        // or if the stub is null.
        if (!PrefsUtils.shouldShowTip(namespace, version)) {
            return null;
        }
        if (viewStub == null) {
            return null;
        }
        CardView cardTip = (CardView)viewStub.inflate();

        // Apply Fonts
        FontUtils.applyTypeface(cardTip);

        // The card is returned after binding so callers can keep a reference. It stays hidden
        // until the timer or callback reveals it.
        bindNestedCard(namespace, callback, cardTip, version);
        return cardTip;
    }


    /**
     * Holds one balloon request. All setters are private, so its fields are filled through
     * Builder.build, and show hands it to showWhenReady.
     */
    public static class TipConfig {
        private String key;
        private LifecycleOwner lifecycleOwner;
        private int delay;
        private String text;
        private View anchor;
        private ArrowOrientation arrowOrientation;
        private int offset;

        public void show() {
            showWhenReady(this);
        }

        /**
         * The constructor takes the required values. Delay, offset and orientation are optional
         * and default to 0, 0 and BOTTOM.
         */
        public static class Builder {
            private final LifecycleOwner lifecycleOwner;
            private final String text;
            private final View anchor;
            private final String key;
            private int delay = 0;
            private int offset = 0;
            private ArrowOrientation arrowOrientation = null;

            public Builder(LifecycleOwner lifecycleOwner, View anchor, String key, String text) {
                this.lifecycleOwner = lifecycleOwner;
                this.anchor = anchor;
                this.key = key;
                this.text = text;
            }

            public TipConfig build() {
                TipConfig tipConfig = new TipConfig();
                // A missing orientation becomes BOTTOM here, which keeps the switch in showBalloon
                // off a null value.
                tipConfig.setArrowOrientation(arrowOrientation == null ? ArrowOrientation.BOTTOM : arrowOrientation);
                tipConfig.setText(text);
                tipConfig.setKey(key);
                tipConfig.setLifecycleOwner(lifecycleOwner);
                tipConfig.setDelay(delay);
                tipConfig.setAnchor(anchor);
                tipConfig.setOffset(offset);
                return tipConfig;
            }

            /**
             * Milliseconds before showing. Zero or a negative value shows immediately in
             * showWhenReady.
             */
            public Builder setDelay(int delay) {
                this.delay = delay;
                return this;
            }

            /**
             * Used as the y offset of every show call in showBalloon. The x offset is always 0.
             */
            public Builder setOffset(int offset) {
                this.offset = offset;
                return this;
            }

            public Builder setArrowOrientation(ArrowOrientation arrowOrientation) {
                this.arrowOrientation = arrowOrientation;
                return this;
            }
        }

        /**
         * Preference key read with default true before showing, and set to false when the balloon
         * is dismissed.
         */
        String getKey() {
            return key;
        }

        int getDelay() {
            return delay;
        }

        String getText() {
            return text;
        }

        View getAnchor() {
            return anchor;
        }

        ArrowOrientation getArrowOrientation() {
            return arrowOrientation;
        }

        private void setKey(String key) {
            this.key = key;
        }

        private void setDelay(int delay) {
            this.delay = delay;
        }

        private void setText(String text) {
            this.text = text;
        }

        private void setAnchor(View anchor) {
            this.anchor = anchor;
        }

        private void setArrowOrientation(ArrowOrientation arrowOrientation) {
            this.arrowOrientation = arrowOrientation;
        }

        LifecycleOwner getLifecycleOwner() {
            return lifecycleOwner;
        }

        private void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
        }

        int getOffset() {
            return offset;
        }

        private void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
