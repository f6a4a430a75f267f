/*
 * Fills PremiumSubscriptionActivity's view fields from a source view. It binds a NestedScrollView,
 * a main image, three LinearLayout rows for the one-month, six-month and yearly plans, a price and
 * a per-month price text for each plan, a features list, contact, privacy and status texts, and a
 * ProgressBar. Each call to ViewBindingUtils.findView receives the source view, an id from
 * R.ResourceIds, a label naming the field and the expected class, and its result is written
 * straight into the activity's field.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class PremiumSubscriptionActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written; it is kept after construction.
   */
  private PremiumSubscriptionActivity target;

  public PremiumSubscriptionActivity_ViewBinding(PremiumSubscriptionActivity target,
      View source) {
    this.target = target;

    target.scrollView = ViewBindingUtils.findView(source, R.ResourceIds.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ivMainImage = ViewBindingUtils.findView(source, R.ResourceIds.ivMainImage, "field 'ivMainImage'", ImageView.class);
    target.ll_subscribe1Month = ViewBindingUtils.findView(source, R.ResourceIds.ll_subscribe1Month, "field 'll_subscribe1Month'", LinearLayout.class);
    target.ll_subscribe6Months = ViewBindingUtils.findView(source, R.ResourceIds.ll_subscribe6Months, "field 'll_subscribe6Months'", LinearLayout.class);
    target.ll_subscribeYearly = ViewBindingUtils.findView(source, R.ResourceIds.ll_subscribeYearly, "field 'll_subscribeYearly'", LinearLayout.class);
    // Prices come in pairs per plan, a total text and a per-month text, and each text has its own
    // field and id.
    target.tv1MonthPrice = ViewBindingUtils.findView(source, R.ResourceIds.tv1MonthPrice, "field 'tv1MonthPrice'", TextView.class);
    target.tv1MonthPriceMonthly = ViewBindingUtils.findView(source, R.ResourceIds.tv1MonthPriceMonthly, "field 'tv1MonthPriceMonthly'", TextView.class);
    target.tv6MonthsPrice = ViewBindingUtils.findView(source, R.ResourceIds.tv6MonthsPrice, "field 'tv6MonthsPrice'", TextView.class);
    target.tv6MonthsPriceMonthly = ViewBindingUtils.findView(source, R.ResourceIds.tv6MonthsPriceMonthly, "field 'tv6MonthsPriceMonthly'", TextView.class);
    target.tvYearlyPrice = ViewBindingUtils.findView(source, R.ResourceIds.tvYearlyPrice, "field 'tvYearlyPrice'", TextView.class);
    target.tvYearlyPriceMonthly = ViewBindingUtils.findView(source, R.ResourceIds.tvYearlyPriceMonthly, "field 'tvYearlyPriceMonthly'", TextView.class);
    target.rvFeatures = ViewBindingUtils.findView(source, R.ResourceIds.rvFeatures, "field 'rvFeatures'", RecyclerView.class);
    target.tvContactUs = ViewBindingUtils.findView(source, R.ResourceIds.tvContactUs, "field 'tvContactUs'", TextView.class);
    target.tvPrivacyPolicy = ViewBindingUtils.findView(source, R.ResourceIds.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
    target.tvStatus = ViewBindingUtils.findView(source, R.ResourceIds.tvStatus, "field 'tvStatus'", TextView.class);
    // pb is requested here as a plain ProgressBar, whereas several other binders request their pb
    // as a ContentLoadingProgressBar.
    target.pb = ViewBindingUtils.findView(source, R.ResourceIds.pb, "field 'pb'", ProgressBar.class);
  }
}
