/*
 * Shows media full screen in one of three modes, which onViewCreated picks from the arguments. A
 * non-empty resource or photo-reference list gives a paged gallery with a thumbnail strip;
 * otherwise a single bitmap is shown, or a single URI is loaded as a video or an image. The static
 * show methods put their inputs into the arguments bundle, and onCreate copies them into fields.
 * In gallery mode, MediaGalleryAdapter owns video playback and page callbacks keep the
 * PhotoAdapter strip in step; in single-URI mode this class runs its own ExoPlayer. The window
 * scales and fades in on onStart and out on dismiss, and onDestroyView releases both players and
 * drops the binding.
 */
package app.dialog;

import androidx.media3.common.C;
import androidx.media3.common.Player;

import androidx.media3.common.MediaItem;

import coil.request.ImageRequest;
import coil.request.SuccessResult;

import coil.size.Scale;

import app.travel.ImageUriPair;

import app.adapters.PhotoAdapter;
import app.adapters.MediaGalleryAdapter;

import app.util.GroupUtils;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import util.ImageLoaderHolder;

import app.imagery.PlacesHelper;

import app.ui.binding.MediaResourceBinding;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.MediaSource;

import com.commit451.coiltransformations.CropTransformation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dramevio.travelace.R;
import com.dramevio.travelace.ui.ZoomPanImageView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaResourceDialog extends DialogFragment
{
    private Bitmap bitmap;
    private Uri resourceUri;
    /**
     * ImageUriPair items for gallery mode; an item's count is read as its media type, with 1
     * meaning video.
     */
    private ArrayList resourceList;
    /**
     * Photo reference strings. When this is non-null it takes priority over resourceList for both
     * the thumbnails and the pager.
     */
    private List photoRefList;
    private MediaResourceBinding binding;
    /**
     * Player for single-URI video only; gallery playback goes through playbackController.
     */
    private ExoPlayer player;
    private int resourceType;
    private MediaGalleryAdapter playbackController;
    /**
     * Page where scrolling last settled, used to tell a move to a new page from a drag that
     * returns to the same page. It starts at NO_POSITION, so the first settle counts as a change.
     */
    private int lastPosition = RecyclerView.NO_POSITION;
    /**
     * Start page for photo lists, or NO_POSITION when the argument is absent.
     */
    private int selectedItem;

    /**
     * Resize callback from the gallery adapter. It sets the pager to full height, or to the
     * image's height/width ratio times the display width; e.g. a 1000x500 image on a display 1080
     * pixels wide gives 0.5 * 1080 = 540 pixels. A zero width or height returns before any change;
     * with no dialog window the height is left as it was but still reapplied.
     */
    private void adjustImageHeight(ZoomPanImageView imageView, boolean matchParent, int origWidth, int origHeight) {
        ViewGroup.LayoutParams lp = binding.pager.getLayoutParams();

        // Must come before the layout parameters change so that the height change is animated on
        // the next layout pass.
        TransitionManager.beginDelayedTransition(binding.getRoot());
        if(matchParent) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        else {
            if(origWidth == 0 || origHeight == 0) {
                return;
            }
            float aspectRatio = ((float)origHeight) / ((float)origWidth);
            if(getDialog() != null && getDialog().getWindow() != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                getDialog().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = (int) (aspectRatio * metrics.widthPixels);
                lp.height = height;
            }
        }

        binding.pager.setLayoutParams(lp);
        binding.pager.requestLayout();
        // The zoom reset is posted 800 ms later instead of running now, so it comes after the
        // layout request above.
        binding.pager.postDelayed(() -> imageView.resetZoom(true), 800);
    }

    /**
     * DefaultDataSource reads local and content URIs itself and sends network reads to the
     * upstream factory. That factory is a CacheDataSource over HTTP, using the cache from
     * MediaGalleryAdapter.
     */
    private MediaSource createMediaSource(Uri uri) {
        DefaultDataSource.Factory dataSourceFactory
                = new DefaultDataSource.Factory(getContext(),
                new CacheDataSource.Factory().setCache(MediaGalleryAdapter.getCacheFactory(getContext()))
                        .setUpstreamDataSourceFactory(new DefaultHttpDataSource.Factory()));

        return new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Creates the player only once. Later calls reuse it until loadResource releases it and sets
     * it to null when switching to an image; the next video then builds a new one.
     */
    private void initPlayer() {
        if(player != null) {
            return;
        }

        player = new ExoPlayer.Builder(requireContext()).build();
        player.setPlayWhenReady(true);
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // The player view replaces the spinner only once the source is ready, so the
                // progress bar stays visible while the video loads.
                if(playbackState == Player.STATE_READY) {
                    binding.playerView.setVisibility(View.VISIBLE);
                    binding.progressBar.setVisibility(View.GONE);
                }
            }
        });
        binding.playerView.setPlayer(player);
    }

    /**
     * Called from onStart. It makes the window fill the screen, then scales its decor view from 0
     * to 1 while fading it in over 500 ms; it returns without animating if there is no dialog or
     * window yet.
     */
    private void animateIn() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        PropertyValuesHolder scaleXPropertyHolder = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder scaleYPropertyHolder = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        PropertyValuesHolder constraintHolder = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                window.getDecorView(), scaleXPropertyHolder, scaleYPropertyHolder, constraintHolder);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);
        animator.start();
    }

    /**
     * The thumbnail strip and the previous/next buttons belong to gallery mode; the single-item
     * paths call this with false.
     */
    private void setControlsVisible(boolean visible) {
        if(visible) {
            binding.thumbnailStrip.setVisibility(View.VISIBLE);
            binding.previousButton.setVisibility(View.VISIBLE);
            binding.nextButton.setVisibility(View.VISIBLE);
        }
        else {
            binding.thumbnailStrip.setVisibility(View.GONE);
            binding.previousButton.setVisibility(View.GONE);
            binding.nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * Gallery entry point: the initial element's URI picks the start page, and its count is stored
     * as resourceType. The context must be an AppCompatActivity, as in every show method here.
     */
    public static void showResource(Activity context,
                                    ImageUriPair initialElement,
                                    ArrayList resourceList) {
        MediaResourceDialog dialogFragment = new MediaResourceDialog();
        Bundle args = new Bundle();
        args.putParcelable("resourceUri", initialElement.primaryUri);
        args.putInt("resourceType", initialElement.count);
        args.putParcelableArrayList("resourceList", resourceList);
        dialogFragment.setArguments(args);
        dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(),
                "MediaResourceDialog");
    }

    /**
     * Single-item mode: no list is stored, so onViewCreated loads only this URI, as a video for
     * resourceType 1 and as an image otherwise.
     */
    public static void showUri(Context context, Uri resourceUri, int resourceType) {
        MediaResourceDialog dialogFragment = new MediaResourceDialog();
        Bundle args = new Bundle();
        args.putParcelable("resourceUri", resourceUri);
        args.putInt("resourceType", resourceType);
        dialogFragment.setArguments(args);
        dialogFragment.show(
                ((AppCompatActivity) context).getSupportFragmentManager(),
                "MediaResourceDialog");
    }

    /**
     * Opens a photo-reference gallery on page 0, since selectedItem is absent and reads back as
     * NO_POSITION.
     */
    public static void showPhotoList(Context context, ArrayList photoUrlList) {
        MediaResourceDialog dialogFragment = new MediaResourceDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("photoRefList", photoUrlList);
        dialogFragment.setArguments(args);
        dialogFragment.show(
                ((AppCompatActivity) context).getSupportFragmentManager(),
                "MediaResourceDialog");
    }

    public static void showPhotoListAt(Context context,
                                       ArrayList photoUrlList,
                                       int position) {
        MediaResourceDialog dialogFragment = new MediaResourceDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("photoRefList", photoUrlList);
        args.putInt("selectedItem", position);
        dialogFragment.setArguments(args);
        dialogFragment.show(
                ((AppCompatActivity) context).getSupportFragmentManager(),
                "MediaResourceDialog");
    }

    /**
     * Turns each photo reference into a URL sized to the screen width and opens them as a gallery.
     * The initial element is built with the same URL as the first item, so the start-page search
     * matches it at index 0. A null screenSize is measured from the activity, and photoRefs must
     * hold Strings and be non-empty, since get(0) is read.
     */
    public static void showPhotoRefs(Activity context, GroupUtils.ViewSize screenSize,
                                     List photoRefs) {
        if(screenSize == null) {
            screenSize = GroupUtils.getScreenSize(context);
        }

        ArrayList<ImageUriPair> mediaItemList = new ArrayList<>();
        for(String photoRef : (List<String>) photoRefs) {
            mediaItemList.add(new ImageUriPair(Uri.parse(
                    PlacesHelper.PlaceSearch.buildPhotoUrl(photoRef, screenSize.width)), null,0));
        }

        MediaResourceDialog.showResource(context,
                new ImageUriPair(Uri.parse(
                        PlacesHelper.PlaceSearch.buildPhotoUrl((String) photoRefs.get(0), screenSize.width)), null, 0),
                mediaItemList);
    }

    /**
     * Marks position as selected in the thumbnail strip and scrolls it to the centre, taking the
     * first child's width as the width of every thumbnail; e.g. a 1080-pixel strip with 200-pixel
     * thumbnails gives an offset of 540 - 100 = 440. If there is no layout manager or no laid-out
     * child yet, only the selection changes.
     */
    private void scrollToPosition(PhotoAdapter adapter, int position) {
        adapter.setSelectedPosition(position);
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.thumbnailStrip.getLayoutManager();
        if(layoutManager == null || binding.thumbnailStrip.getChildAt(0) == null) {
            return;
        }
        int itemThumbWidth = binding.thumbnailStrip.getChildAt(0).getWidth();
        // offset that centers the selected thumbnail in the strip
        int offset =  (binding.thumbnailStrip.getWidth() / 2) - (itemThumbWidth / 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    /**
     * Shows the spinner and hides the pager, then plays the URI as a video when resourceType is 1
     * and loads it as an image otherwise.
     */
    private void loadResource(int resourceType, Uri resourceUri) {

        binding.progressBar.setVisibility(View.VISIBLE);
        binding.pager.setVisibility(View.GONE);

        TransitionManager.beginDelayedTransition(binding.getRoot());

        if(resourceType == 1) { //trying videos
            binding.imageView.setVisibility(View.GONE);
            initPlayer();
            // Passing true resets the position, so a reused player starts the new source from the
            // beginning.
            player.setMediaSource(createMediaSource(resourceUri), true);
            player.prepare();
            return;
        }
        //else, trying images...

        if(player != null) {
            // For an image, any earlier single-URI player is stopped and released, so its video no
            // longer plays behind the image.
            player.stop();
            player.release();
            player = null;
        }
        binding.playerView.setVisibility(View.GONE);
        binding.imageView.setVisibility(View.VISIBLE);

        binding.imageView.setImageDrawable(null);

        //handle image uri
        Uri imageUri;
        // startsWith("http") also covers https. Web and content URIs go to the loader as they are;
        // anything else is taken as a file path and turned into a content URI through the app's
        // FileProvider authority. getUriForFile throws IllegalArgumentException for a file outside
        // the provider's configured paths.
        if(resourceUri.toString().startsWith("http") || "content".equals(resourceUri.getScheme())) {
            imageUri = resourceUri;
        }
        else { //otherwise treat it as a file path
            File imageFile = new File(resourceUri.getPath());

            //Expose the file through the content provider
            imageUri = FileProvider.getUriForFile(
                    requireContext(), "com.dramevio.travelace.provider", imageFile);
        }

        ImageRequest.Builder b = new ImageRequest.Builder(requireContext())
                .data(imageUri)
                .scale(Scale.FILL)
                .transformations(new CropTransformation(CropTransformation.CropType.CENTER));

        // On success the spinner is hidden and the loaded drawable goes to the image view.
        b.listener(new ImageRequest.Listener() {
            @Override
            public void onSuccess(ImageRequest imageRequest, SuccessResult imageResult) {
                binding.progressBar.setVisibility(View.GONE);
                ImageLoaderHolder.loadImage(imageResult.getDrawable(),
                        binding.imageView);
                binding.imageView.setVisibility(View.VISIBLE);
                ImageRequest.Listener.super.onSuccess(imageRequest, imageResult);
            }
        });
        ImageRequest request = b.build();
        ImageLoaderHolder.getLoader().enqueue(request);
    }

    /**
     * Builds a titleless, full-screen window with a transparent background and a dim amount of
     * 0.85 on what lies behind. The window animation style set here applies in addition to the
     * scale animations of animateIn and dismiss.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);

        //custom properties:
        Window window = dialog.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.85f);
            window.getAttributes().windowAnimations = R.style.AnimationFasterDialog;
        }

        return dialog;
    }

    /**
     * Adds the fragment with a plain commit. commit throws IllegalStateException once the host's
     * state is saved; the exception is printed and logged to Crashlytics instead of crashing, and
     * the dialog is then not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        }
        catch(IllegalStateException ise) {
            ise.printStackTrace();
            FirebaseCrashlytics.getInstance().log("Error caused: " + ise.getMessage());
        }
    }

    /**
     * Keys that were not put stay null, resourceType falls back to 0 and selectedItem to
     * NO_POSITION.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            Bundle args = getArguments();
            bitmap = args.getParcelable("image");
            resourceUri = args.getParcelable("resourceUri");
            resourceType = args.getInt("resourceType");
            resourceList = args.getParcelableArrayList("resourceList");
            photoRefList = args.getStringArrayList("photoRefList");
            selectedItem = args.getInt("selectedItem", RecyclerView.NO_POSITION);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = MediaResourceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Drops the URI and list only when the fragment itself is destroyed; resources tied to the
     * view are freed earlier, in onDestroyView.
     */
    public void onDestroy() {
        super.onDestroy();
        resourceUri = null;
        resourceList = null;
    }

    /**
     * Detaches and releases the single-URI player and releases the gallery player through
     * playbackController before the binding is cleared. The delayed pager task in onViewCreated
     * checks binding for null because it can run after this point.
     */
    public void onDestroyView() {
        super.onDestroyView();
        if(player != null) {
            binding.playerView.setPlayer(null);
            player.release();
            player = null;
        }

        if(playbackController != null) {
            playbackController.releasePlayer();
            playbackController = null;
        }

        binding = null;
        // Recycles the bitmap unless it is already recycled, then drops the reference.
        if(bitmap != null) {
            if(!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
    }

    /**
     * Only gallery playback follows the fragment's pause and resume; the single-URI player is not
     * touched here.
     */
    public void onPause() {
        super.onPause();
        if(playbackController != null) {
            playbackController.pausePlayer();
        }
    }

    public void onResume() {
        super.onResume();
        if(playbackController != null) {
            playbackController.resumePlayer();
        }
    }

    /**
     * onStart runs again each time the fragment restarts, so the entrance animation also plays
     * when the dialog comes back into view.
     */
    public void onStart() {
        super.onStart();
        animateIn();
    }

    // Shows either a pager over a list of resources or photo references,
    // a single bitmap, or a single resource URI.
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // && binds tighter than ||, so this reads as a non-empty resourceList or a non-empty
        // photoRefList.
        if(resourceList != null && !resourceList.isEmpty() || (photoRefList != null && !photoRefList.isEmpty())) {
            //hide the single-resource views
            binding.imageView.setVisibility(View.GONE);
            binding.playerView.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
            final PhotoAdapter adapter = new PhotoAdapter();
            // A non-null photoRefList wins here and for the pager adapter below.
            if(photoRefList == null) {
                adapter.setItems(resourceList);
            }
            else {
                adapter.setPaths(photoRefList);
            }
            // Tapping a thumbnail moves the pager, and the pager's onPageSelected then centres the
            // strip on it.
            adapter.setOnItemClickListener(position -> binding.pager.setCurrentItem(position));

            binding.thumbnailStrip.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            binding.thumbnailStrip.setAdapter(adapter);

            //Load pager:
            playbackController = new MediaGalleryAdapter(
                    (RecyclerView) binding.pager.getChildAt(0),
                    (imageView, matchParent, origWidth, origHeight) ->
                            adjustImageHeight(imageView, matchParent, origWidth, origHeight));
            // MediaGalleryAdapter is given the pager's internal RecyclerView, which is child 0 of
            // a ViewPager2, and adjustImageHeight as its resize callback.
            if(photoRefList == null) {
                playbackController.setMediaItems(resourceList);
            }
            else {
                playbackController.setStringItems(photoRefList);
            }
            binding.pager.setAdapter(playbackController);
            // Playback follows the pager: a drag pauses, settling on a new page plays the visible
            // item, and settling back on the same page resumes. E.g. from NO_POSITION, the first
            // settle on page 2 differs from lastPosition and calls playVisibleItem.
            binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    if(state == ViewPager2.SCROLL_STATE_IDLE) {
                        final int currentPosition = binding.pager.getCurrentItem();
                        //check if we've moved to another page
                        if(currentPosition != lastPosition) {
                            //play if has video
                            playbackController.playVisibleItem();
                        }
                        else {
                            //we've stopped at the same position, also play
                            playbackController.resumePlayer();
                        }
                        lastPosition = currentPosition;
                        return;
                    }
                    if(state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        playbackController.pausePlayer();
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the thumbnail strip in step with the pager, whether a swipe, a
                    // thumbnail tap or a button changed the page.
                    scrollToPosition(adapter, position);
                }
            });

            //Select the initial page once the pager has been laid out
            binding.pager.setVisibility(View.VISIBLE);
            // The start page is set 1000 ms later instead of at once; the view may be destroyed by
            // then, hence the binding check.
            binding.pager.postDelayed(() -> {
                if(binding == null) {
                    return;
                }
                // Start page is the first resourceList item whose primaryUri equals resourceUri;
                // without a URI and list it is selectedItem when that is set, and 0 otherwise.
                int itemToStart = 0;
                if(resourceUri != null && resourceList != null) {
                    for(; itemToStart < resourceList.size(); itemToStart++) {
                        ImageUriPair pair = (ImageUriPair) resourceList.get(itemToStart);
                        if(pair.primaryUri.equals(resourceUri)) {
                            break;
                        }
                    }
                }
                else if(selectedItem != RecyclerView.NO_POSITION) {
                    itemToStart = selectedItem;
                }
                binding.pager.setCurrentItem(itemToStart, true);

                // A count of 1 marks a video, as resourceType 1 does in loadResource.
                if(resourceList != null && ((ImageUriPair)resourceList.get(itemToStart)).count == 1) {
                    //start playback if the initial item is a video
                    playbackController.playVisibleItem();
                }
            }, 1000);

            // Previous and next move one page within 0 to itemCount - 1 and then centre the strip
            // on the new page.
            binding.previousButton.setOnClickListener(v -> {
                if (binding.pager.getCurrentItem() > 0) {
                    binding.pager.setCurrentItem(binding.pager.getCurrentItem() - 1);
                    scrollToPosition(adapter, binding.pager.getCurrentItem());
                }
            });
            binding.nextButton.setOnClickListener(v -> {
                // Counts the same list the adapters were given, checking photoRefList first.
                int itemCount = (photoRefList == null) ? resourceList.size() : photoRefList.size();
                if (binding.pager.getCurrentItem() < itemCount - 1) {
                    binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1);
                    scrollToPosition(adapter, binding.pager.getCurrentItem());
                }
            });
            setControlsVisible(true);
            return;
        }

        //else, will load a static image:)
        if (bitmap != null) {
            setControlsVisible(false);

            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                getDialog().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Portrait uses the display width and landscape its height; e.g. a display of
                // 1080x2400, reported as 2400x1080 in landscape, gives 1080 in both cases.
                int screenWidth = (getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_PORTRAIT) ? metrics.widthPixels : metrics.heightPixels;

                ImageRequest request = new ImageRequest.Builder(requireContext())
                        .data(bitmap)
                        .size(screenWidth)
                        .scale(Scale.FILL)
                        .crossfade(true)
                        .target(binding.imageView)
                        .build();
                ImageLoaderHolder.getLoader().enqueue(request);
            }
            else {
                //no window available
                ImageLoaderHolder.loadTransformedNoCache(bitmap, binding.imageView);
            }

            binding.imageView.setVisibility(View.VISIBLE);
            TransitionManager.beginDelayedTransition(binding.getRoot());
            binding.progressBar.setVisibility(View.GONE);
            return;
        }

        // Single URI; if no list, bitmap or URI arrived, nothing is loaded.
        if(resourceUri != null) {
            setControlsVisible(false);
            loadResource(resourceType, resourceUri);
        }
    }

    /**
     * Stops any single-resource player first, then scales and fades the window out over 400 ms.
     * super.dismiss() runs only once the animation ends.
     */
    @Override
    public void dismiss() {
        if(player != null) {
            player.setPlayWhenReady(false);
            player.stop();
        }

        PropertyValuesHolder scaleXPropertyHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder scaleYPropertyHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        PropertyValuesHolder constraintHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        // getDialog() and its window are used without checks, so dismiss expects the dialog to be
        // showing.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                getDialog().getWindow().getDecorView(), scaleXPropertyHolder, scaleYPropertyHolder, constraintHolder);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Calls DialogFragment.dismiss through the outer class so that this override is
                // not entered again, which would start the animation once more.
                MediaResourceDialog.super.dismiss();
            }
        });
        animator.start();
    }
}
