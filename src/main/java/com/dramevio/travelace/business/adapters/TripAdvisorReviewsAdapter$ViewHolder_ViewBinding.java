/*
 * Looks up the seven TextViews of a review row from the item view when ButterKnife.bind runs:
 * author, date, rating, content, title, visit date and travel company type. It nulls every one on
 * unbind so the holder drops its view references.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class TripAdvisorReviewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TripAdvisorReviewsAdapter.ViewHolder target;

  @UiThread
  public TripAdvisorReviewsAdapter$ViewHolder_ViewBinding(
      TripAdvisorReviewsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its view is absent or not a TextView, with the field named in the
    // message.
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tvRating, "field 'tvRating'", TextView.class);
    target.tvReviewContent = Utils.findRequiredViewAsType(source, R.id.tvReviewContent, "field 'tvReviewContent'", TextView.class);
    target.tvReviewTitle = Utils.findRequiredViewAsType(source, R.id.tvReviewTitle, "field 'tvReviewTitle'", TextView.class);
    target.tvVisited = Utils.findRequiredViewAsType(source, R.id.tvVisited, "field 'tvVisited'", TextView.class);
    target.tvTravelCompanyType = Utils.findRequiredViewAsType(source, R.id.tvTravelCompanyType, "field 'tvTravelCompanyType'", TextView.class);
  }

  @Override
  public void unbind() {
    TripAdvisorReviewsAdapter.ViewHolder target = this.target;
    // Because target is nulled before the fields, only the first unbind succeeds; later calls
    // throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAuthorName = null;
    target.tvDate = null;
    target.tvRating = null;
    target.tvReviewContent = null;
    target.tvReviewTitle = null;
    target.tvVisited = null;
    target.tvTravelCompanyType = null;
  }
}
