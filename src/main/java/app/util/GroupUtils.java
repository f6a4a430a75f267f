/*
 * Static view helpers shared across screens: image loads that wait for layout, crossfades and a
 * timed photo slideshow, scroll and visibility math, recursive checkbox walks over filter groups,
 * color, scale and weight animations, drawer item builders and a confetti burst. Image work goes
 * through the loader from ImageLoaderHolder, and layout-dependent loads hand off to
 * FadeInLoadListener and LoadOnLayoutListener. PostponedTransitionListener resumes postponed
 * transitions. PhotoSwitcher is the stateful part: it fetches a batch of photo URIs and shows them
 * through loadImageCrossfade on two pairs of stacked views. A main-thread timer advances it until
 * release is called.
 */
package app.util;

import util.ImageLoaderHolder;

import com.dramevio.travelace.R;

import androidx.core.content.res.ResourcesCompat;

import app.imagery.PhotoFetcher;
import app.imagery.RandomPhotoLoader;

import coil.transform.Transformation;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowCompat;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.logging.Logger;

import nl.dionsegijn.konfetti.core.Position;

import nl.dionsegijn.konfetti.core.emitter.Emitter;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Declared abstract and holding only static members, so it is never instantiated directly.
 */
public abstract class GroupUtils {

    private static final PhotoFetcher defaultHelper = new PhotoFetcher();

    /**
     * Slideshow over two pairs of stacked image views found by id in the activity's content view:
     * the loginImage1 pair shows each photo blurred, the loginImage2 pair shows it sharp. Call
     * start once, then release when the screen goes away; display steps run on the main thread
     * through runOnUiThread and the main-looper handler.
     */
    public static class PhotoSwitcher {

        private final androidx.fragment.app.FragmentActivity activity;
        private final Uri uri;
        /**
         * Joined with commas into the photo query; null falls back to a default query.
         */
        private String[] keywords;
        /**
         * Raw list of Uri items, null until the first fetch returns and again after release; when
         * a start uri is set it sits at index 0.
         */
        private List photos = null;
        /**
         * Counts fetch errors and empty fetches; refetching stops once it reaches 3.
         */
        private int failCount = 0;
        private final ImageView firstImage;
        private final ImageView firstBackImage;
        private final ImageView secondImage;
        private final ImageView secondBackImage;
        /**
         * Posts autoAdvance, the one runnable that release cancels; each timed advance goes
         * through it.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable autoAdvance = () -> showNextPhoto(true);
        /**
         * Position of the next photo to show; wraps to 0 past the end of the list.
         */
        private int index = 0;

        public PhotoSwitcher(androidx.fragment.app.FragmentActivity activity, Uri uri) {
            this.activity = activity;
            // findViewById yields null for an id missing from the layout, which showNextPhoto
            // tolerates only for firstImage.
            ViewGroup contentView = findContentView(activity);
            this.uri = uri;
            this.firstImage = contentView.findViewById(R.id.loginImage1);
            this.firstBackImage = contentView.findViewById(R.id.loginImage1Background);
            this.secondImage = contentView.findViewById(R.id.loginImage2);
            this.secondBackImage = contentView.findViewById(R.id.loginImage2Background);
        }

        public PhotoSwitcher(androidx.fragment.app.FragmentActivity activity, Uri uri, String... keywords) {
            this(activity, uri);
            setKeywords(keywords);
        }

        /**
         * Shows photos[index] on both pairs, or fetches a list first when none is loaded. fetchNew
         * is passed to the fetch and decides in onPhotosLoaded whether the new list shows at once
         * (false) or only when the 15-second timer fires (true).
         */
        private void showNextPhoto(boolean fetchNew) {
            // Stops the chain once the activity is gone, so this call queues no fetch or timer.
            if (!AppUtils.isActivityAlive(activity)) {
                return;
            }
            if (photos == null || photos.isEmpty()) {
                Logger.d("Photo Switcher next photo load fail reason: %s", photos == null ? "null list" : "empty list");
                // Example: three fetch errors in a row raise failCount to 3, and the call after
                // the third fetches nothing, ending the slideshow for this instance.
                if (failCount < 3) { //just stop trying if we fail 3 times
                    fetchPhotos(fetchNew);
                }
                return;
            }
            // index passes the end because it is incremented after each shown photo; with 8
            // photos, after index 7 is shown it becomes 8 and wraps to 0 here.
            if (index >= photos.size()) {
                index = 0;
            }
            Uri photo = (Uri) photos.get(index);
            // The blurred pair is optional and gets no completion callback; only the sharp pair
            // drives the timer.
            if (firstImage != null) {
                loadImageCrossfade(photo, firstImage, firstBackImage, new com.commit451.coiltransformations.BlurTransformation(activity, 25f), null);
            }
            // The callback runs from loadImageCrossfade's success path, so the next 15-second
            // advance and the index step happen only when this photo loads successfully.
            loadImageCrossfade(photo, secondImage, secondBackImage, null, () -> {
                scheduleNext();
                index++;
            });
        }

        /**
         * Each call adds a pending post of autoAdvance; release removes all of them.
         */
        private void scheduleNext() {
            handler.postDelayed(autoAdvance, 15_000L);
        }

        /**
         * Stores the fetched list, counts an empty one as a failure, then continues on the UI
         * thread: with fetchNew false the first photo shows now, with fetchNew true the list is
         * first shown when the timer fires 15 seconds later.
         */
        private void onPhotosLoaded(List list, boolean fetchNew) {
            photos = list;
            if (photos.isEmpty()) {
                failCount++;
            }
            activity.runOnUiThread(() -> {
                // On the start path the uri photo is already on screen, so only the next advance
                // is queued.
                if (fetchNew) {
                    scheduleNext();
                    return;
                }
                showNextPhoto(false);
            });
        }

        /**
         * Cancels pending timed advances and empties and drops the list, so a later showNextPhoto
         * would fetch again.
         */
        public void release() {
            handler.removeCallbacks(autoAdvance);
            if (photos != null) {
                photos.clear();
                photos = null;
            }
        }

        public void setKeywords(String... keywords) {
            this.keywords = keywords;
        }

        /**
         * With a uri, the uri image goes straight into the sharp view while the enter transition
         * waits for it. index is pre-incremented to 1 because the fetch puts the uri at index 0,
         * and showNextPhoto(true) fetches the rest and shows the next photo after 15 s. Without a
         * uri, showNextPhoto(false) fetches and shows the first fetched photo at once.
         */
        public void start() {
            if (uri != null) {
                // The postponed transition is resumed in both the error and success callbacks, so
                // it proceeds whether or not the uri loads.
                activity.supportPostponeEnterTransition();
                // allowHardware(false) asks Coil for a software bitmap for this image.
                ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(activity).data(uri).allowHardware(false).target(secondImage).listener(new ImageRequest.Listener() {

                    @Override
                    public void onError(ImageRequest imageRequest, ErrorResult errorResult) {
                        activity.supportStartPostponedEnterTransition();
                        ImageRequest.Listener.super.onError(imageRequest, errorResult);
                    }

                    @Override
                    public void onSuccess(ImageRequest imageRequest, SuccessResult result) {
                        activity.supportStartPostponedEnterTransition();
                        ImageRequest.Listener.super.onSuccess(imageRequest, result);
                    }
                }).build());
                index++;
                showNextPhoto(true);
            } else {
                showNextPhoto(false);
            }
        }

        private void fetchPhotos(boolean fetchNew) {
            // Example: keywords "beach" and "sunset" give the query "beach,sunset".
            String query = keywords == null ? "wanderlust" : String.join(",", keywords);
            // With a uri the batch is 7 fetched photos plus the uri inserted at index 0, 8 in
            // total, matching the 8 fetched without a uri.
            int limit = uri == null ? 8 : 7; //ask for 8 to fill slot in list if using special uri
            RandomPhotoLoader.fetchRandomPhotos(query, limit, new RandomPhotoLoader.RandomPhotoCallback() {
                @Override
                public void onSuccess(RandomPhotoLoader.PhotoSource source, List photos, List photoDescriptions, List photoLinks, List photoLabels) {
                    // With the uri inserted, a successful fetch is never empty, so on this path
                    // failCount grows only through onError.
                    if (PhotoSwitcher.this.uri != null) {
                        photos.add(0, PhotoSwitcher.this.uri); //add to top of stack
                    }
                    onPhotosLoaded(photos, fetchNew);
                }

                @Override
                public void onError() {
                    // Retries through showNextPhoto, which refetches while failCount is under 3.
                    failCount++; //count the failure
                    // The retry keeps fetchNew, so a retried start-path fetch still waits for the
                    // timer before showing.
                    activity.runOnUiThread(() -> showNextPhoto(fetchNew));
                }

            });
        }
    }

    /**
     * Mutable width and height pair in pixels, as returned by getScreenSize.
     */
    public static class ViewSize {
        public int width;
        public int height;

        public ViewSize(int w, int h) {
            this.width = w;
            this.height = h;
        }
    }

    /**
     * Run by loadImageCrossfade once a load succeeds and its fade is posted, not when the fade
     * finishes.
     */
    public interface Callback {
        public void onComplete();
    }

    /**
     * Pads every item by spacing on left, right and bottom, and the first item also on top, so
     * gaps stay even. Example with spacing 8: item 0 has 8 above and 8 below, item 1 has 0 above,
     * so the gap between them is 8, not 16.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            // Top margin only for the first item
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
            } else {
                outRect.top = 0;
            }
        }
    }

    /**
     * Animates from startColor to endColor over 300 ms, blending each ARGB channel through
     * ArgbEvaluator instead of interpolating the raw int.
     */
    public static void animateCardColor(CardView cardView, int startColor, int endColor) {
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnimation.setDuration(300);
        colorAnimation.addUpdateListener(animator -> {
            int color = (int) animator.getAnimatedValue();
            cardView.setCardBackgroundColor(color);
        });
        colorAnimation.start();
    }

    /**
     * Walks the tree depth first in child order and returns lowercased labels of checked, VISIBLE
     * checkboxes other than the "Select All" box. INVISIBLE or GONE boxes are skipped, and an
     * empty list means nothing visible is checked.
     */
    public static List<String> collectCheckedLabels(ViewGroup parent) {
        List<String> selectedLabels = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof CheckBox && child.getVisibility() == View.VISIBLE) {
                CheckBox checkBox = (CheckBox) child;
                // getText returns a CharSequence, compared here against the literal label text.
                if (!checkBox.getText().equals("Select All") && checkBox.isChecked()) {
                    selectedLabels.add(checkBox.getText().toString().toLowerCase());
                }
            } else if (child instanceof ViewGroup) {
                List<String> nested = collectCheckedLabels((ViewGroup) child);
                selectedLabels.addAll(nested);
            }
        }
        return selectedLabels;
    }

    /**
     * Same walk as collectCheckedLabels but returns every label whatever its check state, and only
     * INVISIBLE boxes are left out, so GONE boxes are still listed; a GONE box "Museums" yields
     * "museums".
     */
    public static List<String> collectCheckboxLabels(ViewGroup parent) {
        List<String> selectedLabels = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof CheckBox && child.getVisibility() != View.INVISIBLE) {
                CheckBox checkBox = (CheckBox) child;
                if (!checkBox.getText().equals("Select All")) {
                    selectedLabels.add(checkBox.getText().toString().toLowerCase());
                }
            } else if (child instanceof ViewGroup) {
                List<String> nested = collectCheckboxLabels((ViewGroup) child);
                selectedLabels.addAll(nested);
            }
        }
        return selectedLabels;
    }

    /**
     * Returns the android.R.id.content container. FragmentActivity is itself an Activity, so both
     * branches read the same view; any other context, such as an application context, gives null.
     */
    public static ViewGroup findContentView(Context context) {
        if (context instanceof androidx.fragment.app.FragmentActivity) {
            return (ViewGroup) ((androidx.fragment.app.FragmentActivity) context).findViewById(android.R.id.content);
        } else { //in case of activity??
            if (context instanceof Activity) {
                return (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            }
        }
        return null;
    }

    /**
     * Requires a LinearLayoutManager; returns 0 for positions outside the visible range, otherwise
     * the item's visible height over its full height, capped at 1.
     */
    public static float getVisibleFraction(RecyclerView recyclerView, int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Check if the target item is within the visible range
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        if (position < firstVisibleItemPosition || position > lastVisibleItemPosition) {
            return 0f; // Item is not visible
        }

        // Calculate visibility fraction using global positions
        Rect recyclerViewRect = new Rect();
        recyclerView.getGlobalVisibleRect(recyclerViewRect);

        View itemView = layoutManager.findViewByPosition(position);

        Rect itemRect = new Rect();
        itemView.getGlobalVisibleRect(itemRect);

        // Example with the list visible from y 100 to 900 and a 300-px item: clipped at the bottom
        // to 800..900 gives 900-800=100, fraction 0.33; clipped at the top to 100..350 gives
        // 350-100=250, fraction 0.83.
        float visibleHeight = (itemRect.bottom >= recyclerViewRect.bottom)
                ? (recyclerViewRect.bottom - itemRect.top)
                : (itemRect.bottom - recyclerViewRect.top);

        float visibleFraction = visibleHeight / itemView.getHeight();
        // A fully visible item at 400..700 takes the second branch as 700-100=600, a ratio of 2.0
        // that this cap brings down to 1.
        return Math.min(visibleFraction, 1f);
    }

    /**
     * Reads the pixel width and height reported by the default display's metrics.
     */
    public static ViewSize getScreenSize(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        return new ViewSize(screenWidth, screenHeight);
    }

    /**
     * Visible height over full height; a view half scrolled off screen gives about 0.5, a fully
     * visible one 1.
     */
    public static float getVisibleHeightRatio(View view) {
        Rect visibleRect = new Rect();
        view.getGlobalVisibleRect(visibleRect);  // Get the visible portion of the view
        int visibleHeight = visibleRect.height();
        int totalHeight = view.getHeight();      // Get the full height of the view
        return (float) visibleHeight / totalHeight;
    }

    /**
     * True when outer's vertical span lies within inner's; inner 100..500 with outer 150..400
     * gives true, with outer 150..520 false.
     */
    public static boolean isInsideVertically(View inner, View outer) {
        int[] innerLocation = new int[2];
        int[] outerLocation = new int[2];

        inner.getLocationOnScreen(innerLocation);
        outer.getLocationOnScreen(outerLocation);

        int innerTop = innerLocation[1];
        int innerBottom = innerTop + inner.getHeight();
        int outerTop = outerLocation[1];
        int outerBottom = outerTop + outer.getHeight();

        return outerTop >= innerTop && outerBottom <= innerBottom;
    }

    /**
     * True when outer's top is at most threshold pixels below inner's bottom, or above it; inner
     * bottom 500 and outer top 540 give true with threshold 50 (490 <= 500) and false with
     * threshold 30 (510 > 500).
     */
    public static boolean isCloseVertically(View inner, View outer, int threshold) {
        int[] innerLocation = new int[2];
        int[] outerLocation = new int[2];

        inner.getLocationOnScreen(innerLocation);
        outer.getLocationOnScreen(outerLocation);

        int innerBottom = innerLocation[1] + inner.getHeight();
        int outerTop = outerLocation[1];

        return (outerTop - threshold) <= innerBottom;
    }

    /**
     * Loads the drawable with no target and applies it in the listener as the content view
     * background, only while the activity is neither finishing nor destroyed.
     */
    public static void loadActivityBackground(Activity activity) {
        ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(activity).data(R.drawable.wand).listener(new ImageRequest.Listener() {

            @Override
            public void onSuccess(ImageRequest imageRequest, SuccessResult result) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    GroupUtils.findContentView(activity).setBackground(result.getDrawable());
                    ImageRequest.Listener.super.onSuccess(imageRequest, result);
                }

            }
        }).build());
    }

    /**
     * Posting defers registration until the view's queue runs; requestLayout then forces a layout
     * pass so LoadOnLayoutListener fires with measured sizes even if layout had already settled.
     */
    public static void loadImageWhenLaidOut(ImageView view, Uri uri) {
        view.post(() -> {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new LoadOnLayoutListener(view, uri));
            view.requestLayout(); // Ensure measure/layout pass happens
        });
    }

    /**
     * Same sequence as loadImageWhenLaidOut, using FadeInLoadListener, which also hides the view
     * until the image is in.
     */
    public static void loadImageWithFade(ImageView view, Uri uri) {
        view.post(() -> {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new FadeInLoadListener(view, uri));
            view.requestLayout(); // Force the measure/layout pass
        });
    }

    /**
     * Assumes the app bar sits in a CoordinatorLayout. When no behavior is attached yet, a new
     * AppBarLayout.Behavior is created and installed. Its drag callback refuses every drag, so
     * touches on the bar itself do not scroll it.
     */
    public static void disableAppBarDrag(AppBarLayout appBar) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior == null) {
            behavior = new AppBarLayout.Behavior();
        }
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return false; // This forces dragging to do nothing
            }
        });
        params.setBehavior(behavior);
    }

    /**
     * Builds a navigation-drawer entry from an identifier, a label and an icon resource.
     */
    public static com.mikepenz.materialdrawer.model.PrimaryDrawerItem createIconBuilder(int identifier, String textLabel, int iconRes) {
        return new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                .withIdentifier(identifier)
                .withName(textLabel)
                .withIcon(iconRes);
    }

    /**
     * As createIconBuilder, plus a subtitle drawn in a fixed gray.
     */
    public static com.mikepenz.materialdrawer.model.PrimaryDrawerItem createIconBuilderWithSubtitle(int identifier, String textLabel, int iconRes, String subTitle) {
        return new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                .withIdentifier(identifier)
                .withName(textLabel)
                .withIcon(iconRes)
                .withDescription(subTitle)
                .withDescriptionTextColor(0xFF777777);
    }

    /**
     * Builds a drawer section header whose text uses the branded_gray color resource.
     */
    public static com.mikepenz.materialdrawer.model.SectionDrawerItem buildLabelWithIcon(Context context, String text) {
        return new com.mikepenz.materialdrawer.model.SectionDrawerItem()
                .withName(text)
                .withTextColor(ResourcesCompat.getColor(context.getResources(), R.color.branded_gray, null));
    }

    /**
     * Requires the view to be attached to a ViewGroup parent.
     */
    public static void removeFromParent(View view) {
        ((ViewGroup) view.getParent()).removeView(view);
    }

    /**
     * Resumes the activity's postponed enter transition just before imageView next draws, once the
     * post has run and the listener is registered.
     */
    public static void startPostponedTransitionOnDraw(AppCompatActivity activity, ImageView imageView) {
        imageView.post(() -> {
            imageView.getViewTreeObserver().addOnPreDrawListener(new PostponedTransitionListener(imageView, activity));
        });
    }

    /**
     * Uses zero delay, though the scroll is still posted, so the target's top meets the viewport
     * top.
     */
    public static void scrollToView(NestedScrollView scrollView, View targetView) {
        scrollToViewTop(scrollView, targetView, 0);
    }

    /**
     * getTop is relative to the direct parent, so this lands exactly only when targetView is a
     * direct child of the scroll view's single child. Positions are read inside the post, after
     * delayInMs.
     */
    public static void scrollToViewTop(NestedScrollView scrollView, View targetView, long delayInMs) {
        // Get the target view's top position relative to the NestedScrollView's child
        scrollView.postDelayed(() -> {
            int targetTop = targetView.getTop();
            // Add the child's top offset if necessary
            targetTop += scrollView.getChildAt(0).getTop();
            scrollView.smoothScrollTo(0, targetTop);
        }, delayInMs);
    }

    /**
     * Scrolls so the target's bottom edge sits at the top of the viewport, bringing the content
     * after it into view; the same parent rule as scrollToViewTop applies.
     */
    public static void scrollToViewBottom(NestedScrollView scrollView, View targetView, long delayInMs) {
        // Get the target view's bottom position relative to the NestedScrollView's child
        scrollView.postDelayed(() -> {
            int targetBottom = targetView.getBottom();
            // Add the child's top offset if necessary
            targetBottom += scrollView.getChildAt(0).getTop();
            // Scroll to the target position
            scrollView.smoothScrollTo(0, targetBottom);
        }, delayInMs);
    }

    /**
     * Plays side_bounce after delay ms when newValue exceeds the last value and returns the larger
     * one for the caller to store; last 5 and new 7 bounce and return 7, new 5 returns 5 with no
     * animation.
     */
    public static int startAnimationIfLarger(Context context, View view, int newValue, int lastRepsSize, int delay) {
        if (newValue > lastRepsSize) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.side_bounce);
            anim.setStartOffset(delay);
            view.startAnimation(anim);
            return newValue;
        }
        return lastRepsSize;
    }

    /**
     * Checks or unchecks boxes whose text matches labelToMatch ignoring case. The return ends only
     * the loop of the group holding the match. The recursive call returns normally, so a parent
     * keeps scanning its later children.
     */
    public static void setCheckboxByLabel(ViewGroup parent, String labelToMatch, boolean isChecked) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof CheckBox && child.getVisibility() != View.INVISIBLE) {
                CheckBox checkBox = (CheckBox) child;
                if (checkBox.getText().toString().equalsIgnoreCase(labelToMatch)) {
                    checkBox.setChecked(isChecked);
                    return; // Stop looping after finding the matching one
                }
            } else if (child instanceof ViewGroup) {
                setCheckboxByLabel((ViewGroup) child, labelToMatch, isChecked); // Recursively search in ViewGroups
            }
        }
    }

    /**
     * Sets the light appearance on status and navigation bars, so their icons are drawn dark.
     */
    public static void hideSystemBars(Activity activity) {
        Window win = activity.getWindow();
        WindowInsetsControllerCompat winController = WindowCompat.getInsetsController(win, win.getDecorView());
        winController.setAppearanceLightStatusBars(true);
        winController.setAppearanceLightNavigationBars(true);
    }

    /**
     * Clears the light appearance on both bars, so their icons are drawn light, reversing
     * hideSystemBars.
     */
    public static void showSystemBars(Activity activity) {
        Window win = activity.getWindow();
        WindowInsetsControllerCompat winController = WindowCompat.getInsetsController(win, win.getDecorView());
        winController.setAppearanceLightStatusBars(false);
        winController.setAppearanceLightNavigationBars(false);
    }

    public static void setGone(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Requires LinearLayout.LayoutParams; setLayoutParams makes the new weight take effect in the
     * next layout.
     */
    public static void setLinearWeight(View view, float weight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        view.setLayoutParams(params);
    }

    /**
     * Wraps view in a skeleton shimmer with fixed gray mask and shimmer colors and shows it at
     * once; the returned Skeleton controls it afterwards.
     */
    public static com.faltenreich.skeletonlayout.Skeleton createShimmer(View view) {
        com.faltenreich.skeletonlayout.Skeleton shimmer = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton(view);
        shimmer.setMaskColor(0xFFE8E8E8);
        shimmer.setShimmerColor(0xFFE0E0E0);
        shimmer.setShimmerAngle(45);
        shimmer.setMaskCornerRadius(25f);
        shimmer.setShimmerDurationInMillis(1000);
        shimmer.showSkeleton();
        return shimmer;
    }

    /**
     * Overlays a full-size KonfettiView on the content view and fires two bursts of squares and
     * circles, one from the left edge and one from the right, each a quarter of the height down.
     * Any exception is logged and the call returns normally.
     */
    public static void sprayKonfetti(Activity activity) {
        try {
            KonfettiView cf = new KonfettiView(activity);
            FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewParams.gravity = Gravity.CENTER;
            cf.setLayoutParams(viewParams);
            findContentView(activity).addView(cf);
            // Shared by both parties: 1.5 s of emission at 150 pieces per second, about 225 pieces
            // each.
            nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitConfig = new Emitter(1_500L, TimeUnit.MILLISECONDS).perSecond(150);
            // Starting in a post lets the new view be laid out first, so relative positions
            // resolve against a real size.
            cf.post(() -> {
                cf.start(new nl.dionsegijn.konfetti.core.Party[]{
                                new nl.dionsegijn.konfetti.core.PartyFactory(emitConfig)
                                        .angle(-45)
                                        .spread(30)
                                        .shapes(Arrays.asList(nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE))
                                        .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                                        .setSpeedBetween(10, 30)
                                        .position(new Position.Relative(0.0, 0.25))
                                        .build(),// Spray from top-left
                                new nl.dionsegijn.konfetti.core.PartyFactory(emitConfig)
                                        .angle(225)
                                        .spread(30)
                                        .shapes(Arrays.asList(nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE))
                                        .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                                        .setSpeedBetween(10, 30)
                                        .position(new Position.Relative(1.0, 0.25))
                                        .build()  // Spray from top-right
                        }
                );
            });
        } catch (Exception e) {
            Logger.d("sprayKonfetti: unable to execute konfetti animation => %s", e.getMessage());
        }
    }

    /**
     * Fetches photo and crossfades between two stacked views. If firstImage is on screen the image
     * goes into secondImage, which fades in over 500 ms while firstImage fades out and turns GONE;
     * otherwise the roles swap. Repeated calls therefore alternate the two views. transform, when
     * given, is applied to the fetched image.
     */
    public static void loadImageCrossfade(Uri photo, ImageView firstImage, ImageView secondImage, Transformation transform, Callback complete) {
        ImageRequest.Builder builder = new ImageRequest.Builder(firstImage.getContext()).data(photo).listener(new ImageRequest.Listener() {
            @Override
            public void onError(ImageRequest imageRequest, ErrorResult errorResult) {
                // On failure the fallback drawable goes into whichever view is on screen, and
                // complete is not run.
                ImageLoaderHolder.loadImage(R.drawable.loginbg, firstImage.isShown() ? firstImage : secondImage);
            }

            @Override
            public void onSuccess(ImageRequest imageRequest, SuccessResult result) {
                // The listener may fire after the screen is gone, so nothing is touched or
                // completed unless the context is still alive.
                if (AppUtils.isContextAlive(firstImage.getContext())) {
                    ImageView showing = firstImage;
                    ImageView hidden = secondImage;
                    showing.post(() -> {
                        // isShown also requires every ancestor to be visible; whichever view is
                        // shown is the one faded out.
                        if (showing.isShown()) {
                            hidden.setAlpha(0f);
                            hidden.setImageDrawable(result.getDrawable());
                            hidden.setVisibility(View.VISIBLE);
                            hidden.animate().alpha(1f).setDuration(500).withStartAction(() -> {
                                showing.animate().alpha(0f).setDuration(500).withEndAction(() -> showing.setVisibility(View.GONE)).withLayer().start();
                            }).withLayer().start();
                        } else {
                            showing.setAlpha(0f);
                            showing.setImageDrawable(result.getDrawable());
                            showing.setVisibility(View.VISIBLE);
                            showing.animate().alpha(1f).setDuration(500).withStartAction(() -> {
                                hidden.animate().alpha(0f).setDuration(500).withEndAction(() -> hidden.setVisibility(View.GONE)).withLayer().start();
                            }).withLayer().start();
                        }
                    });
                    // Runs as soon as the fade is posted, before it has played.
                    if (complete != null) {
                        complete.onComplete();
                    }
                }
            }
        });
        if (transform != null) {
            builder.transformations(transform);
        }
        ImageLoaderHolder.getLoader().enqueue(builder.build());
    }

    /**
     * Pulses back and forth with no end; cancelling the returned animator stops it.
     */
    public static ValueAnimator animateTint(View view, int duration, int fromColor, int toColor) {
        return animateBackgroundTint(view, duration, fromColor, toColor, ValueAnimator.INFINITE);
    }

    /**
     * Tints the background drawable from fromColor to toColor and back in REVERSE mode for repeats
     * extra passes, so an even count ends on toColor and an odd one on fromColor; 4 repeats means
     * 5 passes: from-to, to-from, from-to, to-from, from-to.
     */
    public static ValueAnimator animateBackgroundTint(View view, int duration, int fromColor, int toColor, int repeats) {
        ValueAnimator animator = ValueAnimator.ofInt(fromColor, toColor);
        //if no starting tint, clear the animated tint when done
        if (view.getBackgroundTintList() == null) {
            // When the view had no tint list, the end callback removes the tint so the untinted
            // background shows again.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    //don't need
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setBackgroundTintList(null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    //don't need
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    //don't need
                }
            });
        }
        animator.addUpdateListener(animation -> {
            // Requires a non-null background; DrawableCompat.setTint tints the drawable itself.
            androidx.core.graphics.drawable.DrawableCompat.setTint(view.getBackground(), (Integer) animation.getAnimatedValue());
        });
        // ofInt alone would interpolate the raw ints; this evaluator blends per channel instead
        // and is set before start.
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(repeats);
        animator.setDuration(duration);
        animator.start();
        return animator;
    }

    /**
     * Pulses from toColor back to the view's current color, taken from its tint list, else a
     * CardView's background color, else a ColorDrawable's color, else white. toColor is passed as
     * the start, so with an even repeat count the view ends on its current color.
     */
    public static void animateBackgroundTintFromCurrent(View view, int duration, int toColor, int repeats) {
        if (view.getBackgroundTintList() == null) {
            if (view instanceof CardView) {
                animateBackgroundTint(view, duration, toColor, ((CardView) view).getCardBackgroundColor().getDefaultColor(), repeats);
            } else {
                if (view.getBackground() instanceof ColorDrawable) {
                    animateBackgroundTint(view, duration, toColor, ((ColorDrawable) view.getBackground()).getColor(), repeats);
                } else {
                    animateBackgroundTint(view, duration, toColor, 0xFFFFFFFF, repeats); //try white
                }
            }

        } else {
            animateBackgroundTint(view, duration, toColor, view.getBackgroundTintList().getDefaultColor(), repeats);
        }
    }

    /**
     * Draws the eye to a view with the same red pulse the flight search and travel guide screens
     * give the fields they point the user to.
     */
    public static void highlightView(View view) {
        // With 4 repeats the pulse runs 5 passes of 400 ms, about 2 s, starting red and ending on
        // the view's own color.
        animateBackgroundTintFromCurrent(view, 400, 0xFFE57373, 4);
    }

    public static void animateIn(View root) {
        animateInWithDelay(root, 0);
    }

    /**
     * Hides the view at once so it does not flash at full size, then in a post zeroes alpha and
     * scale and, after delay ms, shows it and springs it to full size over 350 ms with an
     * overshoot tension of 2.
     */
    public static void animateInWithDelay(View root, int delay) {
        root.setVisibility(View.INVISIBLE);
        root.post(() -> {
            root.setAlpha(0f);
            root.setScaleX(0f);
            root.setScaleY(0f);
            root.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(350).setInterpolator(new OvershootInterpolator(2f)).withStartAction(() -> {
                root.setVisibility(View.VISIBLE);
            }).setStartDelay(delay).start();
        });
    }

    /**
     * Animates one's weight from its current value to weight and gives two the rest, so the pair
     * sums to 1 while the value stays within 0..1; above 1, one holds at 1 and two at 0. Going to
     * 0.7 ends with one 0.7 and two 0.3. Both views need LinearLayout params.
     */
    public static void animateWeights(float weight, View one, View two, int duration) {
        float start = ((LinearLayout.LayoutParams) one.getLayoutParams()).weight;
        ValueAnimator animator = ValueAnimator.ofFloat(start, weight);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            ((LinearLayout.LayoutParams) one.getLayoutParams()).weight = value > 1f ? 1f : value;
            one.requestLayout();
            ((LinearLayout.LayoutParams) two.getLayoutParams()).weight = value > 1f ? 0 : 1 - value;
            two.requestLayout();
        });
        animator.start();
    }

    /**
     * Like animateWeights but always starts from 0, runs 700 ms and writes the truncated
     * percentage to label; value 0.456 shows "45%" plus suffix, and a target of 1.2 ends at "120%"
     * while the weights stop at 1 and 0.
     */
    public static void animateWeightsWithLabel(float weight, View one, View two, TextView label, String suffix) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, weight);
        animator.setDuration(700);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            ((LinearLayout.LayoutParams) one.getLayoutParams()).weight = value > 1f ? 1f : value;
            one.requestLayout();
            ((LinearLayout.LayoutParams) two.getLayoutParams()).weight = value > 1f ? 0 : 1 - value;
            two.requestLayout();
            if (label != null) {
                label.setText((int) (value * 100f) + "%" + suffix);
            }
        });
        animator.start();
    }

    //must be recursive incase checkboxes are in subgroups
    public static void bindSelectAll(LinearLayout parent, CheckBox selectAllCheckbox) {
        // Checking or unchecking the select-all box sets every non-INVISIBLE box under parent. If
        // the select-all box sits under parent too, setting it to its current state does not
        // notify again, since CompoundButton reports only changes.
        selectAllCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setAllCheckboxes((ViewGroup) parent, isChecked);
        });
    }

    /**
     * Hides the button on any downward scroll, and on upward scrolls while the summed distance
     * exceeds 200 px; shows it when scrolling stops. totalDy is never reset, so it tracks net
     * scroll since registration: down 300 then up 50 leaves 250, which still hides, but below 200
     * an upward scroll leaves the button shown.
     */
    public static void hideFabOnScroll(RecyclerView list, FloatingActionButton fab) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private final int threshold = 200; // Distance threshold in pixels
            private int totalDy = 0; // Cumulative scroll distance

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Accumulate scroll distance
                totalDy += dy;

                // Any downward scroll, or an upward scroll past the threshold while the FAB is shown
                if (dy > 0 || (dy < 0 && fab.isShown() && totalDy > threshold)) {
                    fab.hide();
                }
            }
        });

    }

    /**
     * Fades targetView out on each downward scroll and back in 150 ms after the last scroll event,
     * since every event cancels the pending show and posts it again. The parent is read once here,
     * so targetView must already be attached. This replaces any scroll change listener already set
     * on scrollView.
     */
    public static void autoHideOnScroll(NestedScrollView scrollView, View targetView) {
        Handler handler = new Handler(Looper.getMainLooper());
        ViewGroup parent = (ViewGroup) targetView.getParent();
        Fade fadeTransition = new Fade();
        fadeTransition.setDuration(150);

        Runnable showRunnable = () -> {
            if (targetView.getVisibility() != View.VISIBLE) {
                // Finishes any fade still running on parent before starting the next one.
                TransitionManager.endTransitions(parent);
                TransitionManager.beginDelayedTransition(parent, fadeTransition);
                targetView.setVisibility(View.VISIBLE);
            }
        };

        scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Remove any pending show actions
            handler.removeCallbacks(showRunnable);

            if (scrollY > oldScrollY) {
                // Scrolling down
                if (targetView.getVisibility() != View.GONE) {
                    TransitionManager.endTransitions(parent);
                    TransitionManager.beginDelayedTransition(parent, fadeTransition);
                    targetView.setVisibility(View.GONE);
                }
            }
            // Schedule the show action after 150ms
            handler.postDelayed(showRunnable, 150);
        });
    }

    /**
     * Sets every CheckBox under parent, recursing into nested groups; INVISIBLE boxes are skipped
     * but GONE ones are still changed.
     */
    public static void setAllCheckboxes(ViewGroup parent, boolean isChecked) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof CheckBox && child.getVisibility() != View.INVISIBLE) {
                ((CheckBox) child).setChecked(isChecked);
            } else if (child instanceof ViewGroup) {
                setAllCheckboxes((ViewGroup) child, isChecked); // Recursively process ViewGroups
            }
        }
    }

}
