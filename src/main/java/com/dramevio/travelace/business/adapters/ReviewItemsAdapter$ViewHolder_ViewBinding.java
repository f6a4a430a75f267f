/*
 * Looks up the author, date, rating and review text views in a review item layout and assigns them
 * to the view holder's fields; unbind sets them back to null.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class ReviewItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReviewItemsAdapter.ViewHolder target;

  public ReviewItemsAdapter$ViewHolder_ViewBinding(ReviewItemsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so a layout mismatch
    // shows up when the holder is created.
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tvRating, "field 'tvRating'", TextView.class);
    target.tvReviewContent = Utils.findRequiredViewAsType(source, R.id.tvReviewContent, "field 'tvReviewContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewItemsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAuthorName = null;
    target.tvDate = null;
    target.tvRating = null;
    target.tvReviewContent = null;
  }
}
