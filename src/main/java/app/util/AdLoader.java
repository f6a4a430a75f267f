package app.util;

import app.travel.PrefsUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;

import timber.log.Timber;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import timber.log.Timber;

/**
 * Each loader does nothing when the subscription purchase is valid, leaving the container's
 * visibility untouched.
 */
public abstract class AdLoader {

    public static void loadBannerAd(ViewGroup group) {
        if (!PrefsUtils.Subscription.isPurchaseValid()) {
            group.setVisibility(View.VISIBLE);
            AdView adView = new AdView(group.getContext());
            // The ad size needs the container width in dp, so setup and addView wait for the first
            // layout pass.
            onLayoutWidth(group, width -> {
                adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(group.getContext(), width));
                adView.setAdUnitId(group.getContext().getString(R.string.admob_banner_id));
                adView.setAdListener(new BannerHideAdListener(group));
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                group.addView(adView);
            });

            // The listener removes itself, so the release runs on the first detach only.
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    adView.destroy();
                    adView.removeOnAttachStateChangeListener(this);
                }
            });

            // The lifecycle hook is added only for a FragmentActivity context; other contexts rely
            // on the detach listener alone.
            if (group.getContext() instanceof FragmentActivity) {
                ((FragmentActivity) group.getContext()).getLifecycle()
                        .addObserver(new DefaultLifecycleObserver() {
                            @Override
                            public void onDestroy(LifecycleOwner owner) {
                                DefaultLifecycleObserver.super.onDestroy(owner);
                                adView.destroy();
                            }
                        });
            }
        }
    }

    /**
     * Same flow as loadBannerAd, but listener replaces the hiding listener, so the caller handles
     * failure. The group's context must be a FragmentActivity because the cast below is unchecked.
     */
    public static void loadBannerAdWithListener(ViewGroup group, AdListener listener) {
        if (!PrefsUtils.Subscription.isPurchaseValid()) {
            group.setVisibility(View.VISIBLE);
            AdView adView = new AdView(group.getContext());
            onLayoutWidth(group, width -> {
                adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(group.getContext(), width));
                adView.setAdUnitId(group.getContext().getString(R.string.admob_banner_id));
                adView.setAdListener(listener);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                group.addView(adView);
            });

            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    adView.destroy();
                    adView.removeOnAttachStateChangeListener(this);
                }
            });

            ((FragmentActivity) group.getContext()).getLifecycle()
                    .addObserver(new DefaultLifecycleObserver() {
                        @Override
                        public void onDestroy(LifecycleOwner owner) {
                            DefaultLifecycleObserver.super.onDestroy(owner);
                            adView.destroy();
                        }
                    });
        }
    }

    /**
     * Differs from loadBannerAd by sizing with AdSize's inline adaptive size and hiding on failure through
     * ViewHideAdListener. The group's context must also be a FragmentActivity here.
     */
    public static void loadLeaderboardAd(ViewGroup group) {
        if (!PrefsUtils.Subscription.isPurchaseValid()) {
            group.setVisibility(View.VISIBLE);
            AdView adView = new AdView(group.getContext());
            onLayoutWidth(group, width -> {
                adView.setAdSize(AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(group.getContext(), width));
                adView.setAdUnitId(group.getContext().getString(R.string.admob_banner_id));
                adView.setAdListener(new ViewHideAdListener(group));
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                group.addView(adView);
            });

            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                    adView.destroy();
                    adView.removeOnAttachStateChangeListener(this);
                }
            });

            ((FragmentActivity) group.getContext()).getLifecycle()
                    .addObserver(new DefaultLifecycleObserver() {
                        @Override
                        public void onDestroy(LifecycleOwner owner) {
                            DefaultLifecycleObserver.super.onDestroy(owner);
                            adView.destroy();
                        }
                    });
        }
    }

    /**
     * Runs callback once, on the first global layout after this call.
     */
    private static void onLayoutWidth(ViewGroup group, WidthCallback callback) {
        group.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Removed first so later layouts do not rerun the callback and add a second ad
                // view.
                group.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Pixels to dp, truncated: a 1080 px wide group at density 2.75 gives 392.
                int adWidth = (int) (group.getWidth() / group.getResources().getDisplayMetrics().density);
                callback.onWidthMeasured(adWidth);
            }
        });
    }

    private interface WidthCallback {
        void onWidthMeasured(int adWidth);
    }


    public interface RewardedAdCallback {
        void onLoaded(RewardedAd ad);
    }

    /**
     * callback always runs: with the ad on success and with null on failure, so it must handle
     * null. The toast appears only when displayError is true.
     */
    public static void loadRewardedAd(Activity activity, boolean displayError, RewardedAdCallback callback) {
        RewardedAd.load(activity,
                "ca-app-pub-3940256099942544/5224354917",
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        callback.onLoaded(ad);
                        Timber.d("Ad was loaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Timber.d(adError.getMessage());
                        if (displayError)
                            utils.Toasts.show(activity, "Failed to load Rewarded Ad");

                        callback.onLoaded(null);
                    }
                });
    }

    /**
     * A stub can be inflated only once; a second call on the same stub throws. Its layout root
     * must be a ViewGroup holding R.id.ad_holder_1.
     */
    public static void loadInflatedAd(ViewStub stub) {
        if (!PrefsUtils.Subscription.isPurchaseValid()) {
            ViewGroup parent = (ViewGroup) stub.inflate();
            FrameLayout adHolder = parent.findViewById(R.id.ad_holder_1);

            AdView adView = new AdView(adHolder.getContext());

            onLayoutWidth(adHolder, width -> {
                adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(adHolder.getContext(), width));
                adView.setAdUnitId(adHolder.getContext().getString(R.string.admob_banner_id));

                // The listener gets the whole inflated layout, so a failure hides all of it and a
                // load reveals its premium button.
                adView.setAdListener(new PremiumButtonAdListener(parent));

                AdRequest adRequest = new AdRequest.Builder().build();

                adView.loadAd(adRequest);
                adHolder.addView(adView);
            });

            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                    adView.destroy();
                    adView.removeOnAttachStateChangeListener(this);
                }
            });

            if (adView.getContext() instanceof FragmentActivity) {
                ((FragmentActivity) adView.getContext()).getLifecycle()
                        .addObserver(new DefaultLifecycleObserver() {
                            @Override
                            public void onDestroy(LifecycleOwner owner) {
                                DefaultLifecycleObserver.super.onDestroy(owner);
                                adView.destroy();
                            }
                        });
            }
        }
    }

    /**
     * With a valid purchase a null container is tolerated, and a present one is hidden and
     * detached. Otherwise adContainer must be non-null.
     */
    public static void loadOrHideAd(ViewGroup adContainer, AdListener adListener) {
        if (PrefsUtils.Subscription.isPurchaseValid()) {
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
                if (adContainer.getParent() != null)
                    GroupUtils.removeFromParent(adContainer);
            }
            return;
        }

        BaseAdView adView = new AdView(adContainer.getContext());
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(adListener);
    }

    /**
     * Returns true only when the premium button is scheduled instead of an ad. The ad path returns
     * false at once; onShow reports a later load.
     */
    public static boolean showBannerOrFallback(Activity activity, ViewGroup group, Runnable onShow) {
        int random = AppUtils.randomInt(100);
        boolean adShown = random <= 50;

        // about half of the time the premium button is shown instead of an ad
        if (!adShown) {
            // showPremiumButton returns null for a valid purchase, so the result is false when
            // neither ad nor button will appear.
            boolean premiumOnly = showPremiumButton(activity) == null;
            GroupUtils.removeFromParent(group);
            return !premiumOnly;
        } else {
            //when ad loads, show it
            AdLoader.loadBannerAdWithListener(group, new AdListener() {
                @Override
                public void onAdLoaded() {
                    group.setVisibility(View.VISIBLE);

                    if (onShow != null) {
                        onShow.run();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // On failure the banner slot is dropped and the premium button takes its place
                    // after its delay.
                    GroupUtils.removeFromParent(group);
                    AdLoader.showPremiumButton(activity);
                }
            });
        }

        return false;
    }

    /**
     * Loads only for unpaid users and only when randomInt(100) is at least 65, so listener may
     * never be called.
     */
    public static void loadInterstitialAd(Context context, InterstitialAdLoadCallback listener) {
        if (!PrefsUtils.Subscription.isPurchaseValid()) {
            if (AppUtils.randomInt(100) >= 65) {
                InterstitialAd.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), listener);
            }
        }
    }

    /**
     * The activity layout must contain R.id.premiumBtn. For unpaid users the button is returned at
     * once but shown 3000 ms later, and only if the activity is still alive; for paid users it is
     * removed from its parent and null is returned.
     */
    public static TextView showPremiumButton(Activity activity) {
        TextView viewById = activity.findViewById(R.id.premiumBtn);

        if (!PrefsUtils.Subscription.isPurchaseValid()) {
            android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                if (!AppUtils.isActivityAlive(activity))
                    return;

                viewById.setOnClickListener(v1 -> PremiumSubscriptionActivity.start(activity));
                TransitionManager.beginDelayedTransition(GroupUtils.findContentView(activity));
                viewById.setVisibility(View.VISIBLE);
            }, 3000);
            return viewById;
        } else {
            ((ViewGroup) viewById.getParent()).removeView(viewById);
        }
        return null;
    }

    /**
     * A null ad is logged and skipped, so callers may pass an ad that never loaded. Callers run it
     * in onStop and dismissing the ad finishes the screen, so it is shown only when the screen is
     * closing, not when another screen (a camera, a picker) takes over.
     */
    public static void showInterstitial(Activity activity, InterstitialAd interstitialAd) {
        if (interstitialAd == null) {
            Timber.d("Interstitial is null");
        } else if (activity.isFinishing()) {
            interstitialAd.show(activity);
        }
    }

    /**
     * Hides an ad section for good: it is set GONE and loads nothing.
     */
    public static void hide(ViewGroup group) {
        group.setVisibility(View.GONE);
    }
}
