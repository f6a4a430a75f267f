/*
 * Exposes six required views of a FrameLayout-rooted layout: a thumbnail image, a circular
 * progress indicator, a media3 PlayerView and three text views. inflate builds the hierarchy and
 * bind resolves the views by ID in declaration order. The binding is created only when all six are
 * present. It holds view references only and does not create or attach a player to playerView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * View binding untuk mengakses widget di layout.
 * Menyediakan akses langsung ke komponen UI tanpa findViewById().
 */
public final class VideoPlayerBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot with the FrameLayout type.
     */
    private final FrameLayout root;
    public final ImageView thumbnail;
    public final CircularProgressIndicator progressIndicator;
    /**
     * The binding stores this reference and sets nothing on it.
     */
    public final PlayerView playerView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView durationText;
    private VideoPlayerBinding(FrameLayout root, ImageView thumbnail, CircularProgressIndicator progressIndicator,
            PlayerView playerView, TextView titleText, TextView subtitleText, TextView durationText) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.progressIndicator = progressIndicator;
        this.playerView = playerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
    }
    @Override
    public FrameLayout getRoot() {
        return root;
    }
    /** Inflate layout dan buat instance binding */
    public static VideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root. parent, if given,
        // still shapes its layout params.
        View root = inflater.inflate(2131624250, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /** Bind existing view hierarchy to binding */
    public static VideoPlayerBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so leaving the block by break leaves it at the ID
        // that failed.
        missingId: {
            id = 2131428568;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }
            id = 2131429256;
            // The CircularProgressIndicator type is enforced on assignment. A different widget
            // under this ID throws ClassCastException rather than counting as missing.
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            id = 2131429339;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }
            id = 2131429878;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = 2131429880;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = 2131430002;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }
            // The root must be a FrameLayout for this cast.
            return new VideoPlayerBinding((FrameLayout) rootView, thumbnail, progressIndicator, playerView, titleText, subtitleText, durationText);
        }
        // Example: if playerView is absent, id is 2131429339 when control arrives here, and the
        // three text views were never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
