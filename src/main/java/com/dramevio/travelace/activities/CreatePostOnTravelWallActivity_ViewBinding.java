/*
 * Binds the activity's view fields to views found by id under a given root view, and later
 * releases them. The constructor looks up each required view and casts it to the field's type.
 * `unbind` nulls every field and the stored target, so a second call throws.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.dramevio.travelace.ui.CustomAutoCompleteTextView;

import butterknife.internal.Utils;

public class CreatePostOnTravelWallActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until `unbind`; null here means the bindings are already cleared.
     */
    private CreatePostOnTravelWallActivity target;

    public CreatePostOnTravelWallActivity_ViewBinding(CreatePostOnTravelWallActivity target, View source) {
        this.target = target;
        // Butter Knife's `findRequiredViewAsType` fails if the id is absent or the view has
        // another type, and uses the quoted field name in that error.
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivPhoto = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_photo_preview, "field 'ivPhoto'", ImageView.class);
        target.ivToggleVolume = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_toggle_volume, "field 'ivToggleVolume'", ImageView.class);
        target.videoView = (VideoView) Utils.findRequiredViewAsType(source, R.id.vv_video_view, "field 'videoView'", VideoView.class);
        target.btnPost = (Button) Utils.findRequiredViewAsType(source, R.id.btn_post, "field 'btnPost'", Button.class);
        target.btnChangeMediaAttachment = (Button) Utils.findRequiredViewAsType(source, R.id.btn_change_media_attachment, "field 'btnChangeMediaAttachment'", Button.class);
        target.cbPublicPost = (CheckBox) Utils.findRequiredViewAsType(source, R.id.cb_public_post, "field 'cbPublicPost'", CheckBox.class);
        target.acPhotoDescription = (CustomAutoCompleteTextView) Utils.findRequiredViewAsType(source, R.id.ac_photo_description, "field 'acPhotoDescription'", CustomAutoCompleteTextView.class);
        target.ll_transcodingVideoStatus = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_transcodingVideoStatus, "field 'll_transcodingVideoStatus'", LinearLayout.class);
        target.fl_pb = (FrameLayout) Utils.findRequiredViewAsType(source, R.id.fl_pb, "field 'fl_pb'", FrameLayout.class);
        target.pb = (ContentLoadingProgressBar) Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ContentLoadingProgressBar.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CreatePostOnTravelWallActivity target = this.target;
        // Guards against a double unbind, which would otherwise silently null the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so the binding no longer keeps
        // the activity reachable.
        this.target = null;
        target.toolbar = null;
        target.ivPhoto = null;
        target.ivToggleVolume = null;
        target.videoView = null;
        target.btnPost = null;
        target.btnChangeMediaAttachment = null;
        target.cbPublicPost = null;
        target.acPhotoDescription = null;
        target.ll_transcodingVideoStatus = null;
        target.fl_pb = null;
        target.pb = null;
    }
}
