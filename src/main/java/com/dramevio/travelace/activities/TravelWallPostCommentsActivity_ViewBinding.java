/*
 * Binds the comments screen's view fields by id and clears them again. The constructor looks up
 * five views under source and assigns them to the target's fields; Utils fails if a view is
 * missing or has another type. unbind sets the same fields back to null and works only once.
 * postCard is not bound here, because it is inflated from a ViewStub at runtime.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class TravelWallPostCommentsActivity_ViewBinding implements Unbinder {

    private TravelWallPostCommentsActivity target;

    public TravelWallPostCommentsActivity_ViewBinding(TravelWallPostCommentsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_comments, "field 'toolbar'", Toolbar.class);
        target.btnPost = Utils.findRequiredViewAsType(source, R.id.btn_post, "field 'btnPost'", Button.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
        target.fl_pb = Utils.findRequiredViewAsType(source, R.id.fl_pb, "field 'fl_pb'", FrameLayout.class);
    }

  @Override
  public void unbind() {
    TravelWallPostCommentsActivity target = this.target;
    // A second unbind finds target null and throws, so the bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnPost = null;
    target.etComment = null;
    target.rvComments = null;
    target.fl_pb = null;
  }
}
