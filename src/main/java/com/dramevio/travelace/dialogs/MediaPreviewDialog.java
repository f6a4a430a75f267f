/*
 * Shows one image or looping video in a dimmed, untitled dialog, optionally with a horizontal
 * strip and arrows for stepping through a list of media items. One of three static factories packs
 * the item's URI, type and optional list into the arguments; onCreate unpacks them and
 * onCreateView loads the first item and wires up the gallery. Every later selection, whether from
 * the strip, the arrows or a swipe, ends in showMediaAt, which uses the shared position field and
 * reuses the one ExoPlayer created for the first video. The player is released in onDestroy,
 * onStart replays the enter animation, and a window style supplies the window animations.
 */
package com.dramevio.travelace.dialogs;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.MediaGalleryItemAdapter;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import media.MediaItem;

import app.util.SwipeGestureListener;
import app.util.AppUtils;


import java.io.File;
import java.util.ArrayList;
import java.util.Objects;


import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

public class MediaPreviewDialog extends DialogFragment {
    private Bitmap image;    //图片
    private Uri resourceUri;    //资源文件路径
    private int resourceType;    //资源类型
    /**
     * Items for the gallery strip. It is null when the dialog is opened through showResource or
     * showResourceUri, and then the strip and arrows are hidden.
     */
    private ArrayList<MediaItem> resourceList;
    /**
     * Created by initPlayer for the first video and shared by every later video. It is null before
     * that and again after onDestroy.
     */
    private SimpleExoPlayer player;
    /**
     * Index into resourceList of the item on screen. It stays 0 if the starting URI matches no
     * list item.
     */
    private int position = 0;

    @BindView(R.id.rootView)
    ViewGroup rootView;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.ivNavLeft)
    ImageView ivNavLeft;
    @BindView(R.id.ivNavRight)
    ImageView ivNavRight;
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.rvMediaList)
    RecyclerView rvMediaList;
    @BindView(R.id.pb)
    ProgressBar pb;

    /**
     * Glide request manager tied to this fragment's lifecycle. It is set in onCreateView before
     * loadImage can run.
     */
    private RequestManager glideManager;

    /**
     * Wraps a progressive, single-file source in LoopingMediaSource so the clip restarts at its
     * end without limit. The default data source factory resolves schemes such as http, file or
     * content, and sends a user agent built from the given label.
     */
    private MediaSource buildMediaSource(Context context, Uri uri) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "com.dramevio.travelace"));

        MediaSource mediaSourceFuture =
                new LoopingMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(uri)));

        return mediaSourceFuture;
    }

    /**
     * Playback starts as soon as the media is ready, because playWhenReady is set before any
     * source is attached. The listener is how the spinner is hidden for video: on STATE_READY it
     * reveals the player view and hides pb.
     */
    private void initPlayer() {
        player = new SimpleExoPlayer.Builder(getContext()).build();
        player.setPlayWhenReady(true);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_READY) {  //就绪
                    playerView.setVisibility(View.VISIBLE);
                    pb.setVisibility(View.GONE);
                }
            }
        });
        playerView.setPlayer(player);
    }

    /**
     * Callback for taps in the gallery strip. It records the tapped index before showing the item,
     * so the arrows then step from there.
     */
    private void showItemAt(int position) {
        this.position = position;
        showMediaAt((MediaGalleryItemAdapter) Objects.requireNonNull(rvMediaList.getAdapter()), position);
    }

    /**
     * Stops at index 0 rather than wrapping; onNextClicked likewise stops at the last index, so
     * with 5 items position stays within 0..4.
     */
    private void onPrevClicked(MediaGalleryItemAdapter adapter, View v) {
        if (position > 0) {
            position--;
            showMediaAt(adapter, position);
        }
    }

    private void onNextClicked(MediaGalleryItemAdapter adapter, View v) {
        if (position < resourceList.size() - 1) {
            position++;
            showMediaAt(adapter, position);
        }
    }

    /**
     * Scales and fades the decor view of the window from getDialog() from 0 to full over 500 ms. It runs
     * on every onStart, so it replays when the dialog returns to the foreground.
     */
    private void playEnterAnimation() {
        ObjectAnimator scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(
                getDialog().getWindow().getDecorView(),
                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f));
        scaleAnimation.setInterpolator(new AccelerateInterpolator());

        scaleAnimation.setDuration(500);

        scaleAnimation.start();
    }

    /**
     * The index must lie inside resourceList, or get throws IndexOutOfBoundsException. The spinner
     * is shown first and is hidden by whichever path finishes: the player listener for video or
     * the Glide target for images.
     */
    private void showMediaAt(MediaGalleryItemAdapter adapter, int position) {
        MediaItem item = resourceList.get(position);
        pb.setVisibility(View.VISIBLE);
        // Type 1 is handled as video; any other value takes the image path.
        if (item.type == 1) {  //视频
            if (player == null) {
                initPlayer();
            }
            ivImage.setImageDrawable(null);
            // Passing true resets playback to the start of the new source.
            player.setMediaSource(buildMediaSource(getContext(), item.uri), true);
            player.prepare();
        } else {
            if (player != null) {
                // stop() keeps the player for reuse by a later video; only onDestroy releases it.
                player.stop();
            }
            playerView.setVisibility(View.GONE);
            loadImage(item.uri);
        }
        // Highlights the item in the strip and scrolls it into view, for both arrow and tap
        // navigation.
        adapter.setSelectedPosition(position);
        rvMediaList.smoothScrollToPosition(position);
    }

    private void setNavVisible(boolean isVisible) {
        if (isVisible) {
            rvMediaList.setVisibility(View.VISIBLE);
            ivNavLeft.setVisibility(View.VISIBLE);
            ivNavRight.setVisibility(View.VISIBLE);
        } else {
            rvMediaList.setVisibility(View.GONE);
            ivNavLeft.setVisibility(View.GONE);
            ivNavRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("Error caused: " + e.getMessage());
        }
    }

    /**
     * The activity must be an AppCompatActivity, or the cast throws ClassCastException. No list is
     * passed, so the dialog opens without navigation.
     */
    public static void showResource(Activity activity, MediaItem resourceItem) {
        MediaPreviewDialog fragment = new MediaPreviewDialog();

        Bundle args = new Bundle();
        args.putParcelable("resourceUri", resourceItem.uri);
        args.putInt("resourceType", resourceItem.type);
        fragment.setArguments(args);

        fragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "Show Resource Dialog");
    }

    /**
     * The given item's URI picks the starting index, because onCreateView searches the list for an
     * equal URI.
     */
    public static void showResourceList(Activity activity, MediaItem resourceItem, ArrayList<MediaItem> resourceList) {
        MediaPreviewDialog fragment = new MediaPreviewDialog();

        Bundle args = new Bundle();
        args.putParcelable("resourceUri", resourceItem.uri);
        args.putInt("resourceType", resourceItem.type);
        args.putParcelableArrayList("resourceList", resourceList);
        fragment.setArguments(args);

        fragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "Show Resource Dialog");
    }

    /**
     * Works like showResource, but takes a bare URI and type; the context must be an
     * AppCompatActivity.
     */
    public static void showResourceUri(Context context, Uri uri, int type) {
        MediaPreviewDialog fragment = new MediaPreviewDialog();

        Bundle args = new Bundle();
        args.putParcelable("resourceUri", uri);
        args.putInt("resourceType", type);
        fragment.setArguments(args);

        fragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "Show Resource Dialog");
    }

    private void loadImage(Uri uri) {
        Uri newUri = uri;
        if (!newUri.toString().startsWith("http") &&
                !ContentResolver.SCHEME_CONTENT.equals(newUri.getScheme())) {
            newUri = FileProvider.getUriForFile(getContext(),
                    "com.dramevio.travelace.provider",
                    new File(newUri.getPath()));
        }

        glideManager.load(newUri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ivImage.setVisibility(View.VISIBLE);
                        ivImage.setImageDrawable(resource);
                        TransitionManager.beginDelayedTransition(rootView);
                        pb.setVisibility(View.GONE);
                    }

                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its default, so nothing is loaded and the navigation
        // is hidden.
        Bundle args = getArguments();
        if (args != null) {
            image = args.getParcelable("image");
            resourceUri = args.getParcelable("resourceUri");
            resourceType = args.getInt("resourceType");
            resourceList = args.getParcelableArrayList("resourceList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_media_preview_dialog, container, false);
        ButterKnife.bind(this, view);

        glideManager = Glide.with(this);

        // A Bitmap argument takes priority over the URI and is set at once, so the spinner is
        // hidden without waiting for the load.
        if (image != null) {  //传入的原始图片
            if (getDialog() != null && getDialog().getWindow() != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                getDialog().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Uses the screen width in portrait and the screen height in landscape. Calling
                // override with a single size requests a square, so on a 1080 px wide portrait
                // screen the bitmap is center-cropped to 1080 by 1080.
                int width = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels : metrics.heightPixels;
                Glide.with(this)
                        .load(image)
                        .override(width)
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(ivImage);
            } else {
                Glide.with(this)
                        .load(image)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(ivImage);
            }
            ivImage.setVisibility(View.VISIBLE);
            TransitionManager.beginDelayedTransition(view);
            pb.setVisibility(View.GONE);
        } else if (resourceUri != null) {
            // The player is created directly here; showMediaAt creates one only while the field is
            // still null.
            if (resourceType == 1) {  //视频
                initPlayer();
                player.setMediaSource(buildMediaSource(getContext(), resourceUri), true);
                player.prepare();
            } else {
                loadImage(resourceUri);
            }
        }

        // The gallery is set up only for a non-empty list; otherwise the strip and arrows stay
        // hidden.
        if (resourceList != null && resourceList.size() > 0) {
            MediaGalleryItemAdapter adapter = new MediaGalleryItemAdapter(resourceList,
                    this::showItemAt);
            rvMediaList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvMediaList.setAdapter(adapter);
            // Finds the starting item by URI equality, and the first match wins. With no match,
            // position stays 0.
            for (int i = 0; i < resourceList.size(); i++) {
                if (resourceList.get(i).uri.equals(resourceUri)) {
                    this.position = i;
                    break;
                }
            }
            adapter.setSelectedPosition(this.position);
            rvMediaList.smoothScrollToPosition(this.position);

            // Both listeners capture the same adapter, so arrow moves also update the strip's
            // selection.
            ivNavLeft.setOnClickListener(v -> onPrevClicked(adapter, v));
            ivNavRight.setOnClickListener(v -> onNextClicked(adapter, v));

            // Horizontal swipes on the image reuse the arrow handlers through performClick, so the
            // same bounds checks apply: a right swipe goes back and a left swipe goes forward.
            // Vertical swipes do nothing.
            ivImage.setOnTouchListener(new SwipeGestureListener(getContext()) {
                @Override
                public void onSwipeUp() {
                }

                @Override
                public void onSwipeDown() {
                }

                @Override
                public void onSwipeRight() {
                    ivNavLeft.performClick();
                }

                @Override
                public void onSwipeLeft() {
                    ivNavRight.performClick();
                }
            });
            setNavVisible(true);
        } else {
            setNavVisible(false);
        }

        return view;
    }

    /**
     * Null when no video was played. The view is detached before release(), and the field is cleared so a
     * later call skips this block.
     */
    @Override
    public void onDestroy() {
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        playEnterAnimation();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Placeholder content view. DialogFragment later installs the view from onCreateView as
        // the dialog's content.
        ViewGroup v = new RelativeLayout(getActivity());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);

        if (dialog.getWindow() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();

            display.getSize(size);

            // In portrait the width is the screen width less 24 dp and the height wraps the
            // content; in landscape the width is full and the height is the screen height less 36
            // dp. If dpToPx scales by a density of 3, a 1080 px wide portrait screen gives 1080 -
            // 72 = 1008 px.
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                dialog.getWindow().setLayout(size.x - AppUtils.dpToPx(24),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, size.y - AppUtils.dpToPx(36));
            }

            // The transparent window background lets only the layout's own background show, over
            // an 80% dim of the activity behind.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setDimAmount(0.8f);

            // Window animations come from this style; playEnterAnimation adds its own scale and
            // fade on each start.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.windowAnimations = R.style.dialog_exit_animation;
        }

        return dialog;
    }

}
