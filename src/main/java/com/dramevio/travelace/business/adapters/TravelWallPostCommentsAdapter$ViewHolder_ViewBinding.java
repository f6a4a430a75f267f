/*
 * Looks up the six views of a comment row when ButterKnife.bind runs: four TextViews for author,
 * text, date and likes, and two ImageViews for author photo and heart. It nulls them again on
 * unbind.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class TravelWallPostCommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TravelWallPostCommentsAdapter.ViewHolder target;

  @UiThread
  public TravelWallPostCommentsAdapter$ViewHolder_ViewBinding(
      TravelWallPostCommentsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or of another type, naming the field, so a layout
    // lacking any of the six fails at holder creation.
    target.tvCommentAuthor = Utils.findRequiredViewAsType(source, R.id.tvCommentAuthor, "field 'tvCommentAuthor'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvCommentDateTime = Utils.findRequiredViewAsType(source, R.id.tvCommentDateTime, "field 'tvCommentDateTime'", TextView.class);
    target.tvCommentLikes = Utils.findRequiredViewAsType(source, R.id.tvCommentLikes, "field 'tvCommentLikes'", TextView.class);
    target.ivCommentAuthorPhoto = Utils.findRequiredViewAsType(source, R.id.ivCommentAuthorPhoto, "field 'ivCommentAuthorPhoto'", ImageView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
  }

  @Override
  public void unbind() {
    TravelWallPostCommentsAdapter.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentAuthor = null;
    target.tvComment = null;
    target.tvCommentDateTime = null;
    target.tvCommentLikes = null;
    target.ivCommentAuthorPhoto = null;
    target.ivLike = null;
  }
}
