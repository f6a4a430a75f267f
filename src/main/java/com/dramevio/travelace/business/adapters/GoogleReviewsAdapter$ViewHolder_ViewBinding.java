/*
 * Binds GoogleReviewsAdapter.ViewHolder to its review row. The constructor sets the author, date,
 * rating and content text views from the source view, and unbind nulls all four along with the
 * target reference.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class GoogleReviewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoogleReviewsAdapter.ViewHolder target;

  public GoogleReviewsAdapter$ViewHolder_ViewBinding(GoogleReviewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view is not a
    // TextView.
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.tvReviewContent = Utils.findRequiredViewAsType(source, R.id.tv_review_content, "field 'tvReviewContent'", TextView.class);
  }

  /**
   * Only the first call clears the fields; later calls throw because the target is already null.
   */
  @Override
  public void unbind() {
    GoogleReviewsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAuthorName = null;
    target.tvDate = null;
    target.tvRating = null;
    target.tvReviewContent = null;
  }
}
