/*
 * Binds the subscription screen: a frame root holding a scroll view, header image, feature list,
 * status text, three price-and-plan groups, support and policy buttons, a close button and a
 * progress bar. Both inflate overloads inflate without attaching and end in bind. bind resolves
 * all seventeen child ids in declaration order and throws on the first missing one, so a binding
 * is only ever built with every field filled. The fields are final and public, and callers read
 * them directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;

/** Holds the views of R.layout.premium_subscription that its callers read. */
public final class PremiumSubscriptionBinding implements ViewBinding {
  /**
   * bind casts the root it receives to FrameLayout, so the layout's root element must be a
   * FrameLayout or binding fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * closeButton is typed ImageView, not Button. A different widget class under this id passes the
   * null check but fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button contactSupportButton;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set anywhere in this
   * class.
   */
  @NonNull
  public final RecyclerView featuresRecyclerView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final Button privacyPolicyButton;

  /**
   * progressView and scrollView are separate required fields, and bind checks each on its own.
   * Nothing here ties their visibility together.
   */
  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subscriptionStatusText;

  /**
   * Price text, per-month text and plan button form three parallel triples, one per plan. Each
   * triple is declared, constructed and looked up in the same order.
   */
  @NonNull
  public final TextView monthlyPriceText;

  @NonNull
  public final TextView monthlyPerMonthText;

  @NonNull
  public final Button monthlyPlanButton;

  @NonNull
  public final TextView biannualPriceText;

  @NonNull
  public final TextView biannualPerMonthText;

  @NonNull
  public final Button biannualPlanButton;

  @NonNull
  public final TextView yearlyPriceText;

  @NonNull
  public final TextView yearlyPerMonthText;

  @NonNull
  public final Button yearlyPlanButton;

  /**
   * Takes all seventeen children in the order bind resolves them. Many neighbouring parameters
   * share a type (TextView, Button), so swapping two in a call would still compile but would put
   * views in the wrong fields.
   */
  private PremiumSubscriptionBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton, @NonNull Button contactSupportButton, @NonNull RecyclerView featuresRecyclerView, @NonNull ImageView headerImage, @NonNull Button privacyPolicyButton, @NonNull ProgressBar progressView, @NonNull NestedScrollView scrollView, @NonNull TextView subscriptionStatusText, @NonNull TextView monthlyPriceText, @NonNull TextView monthlyPerMonthText, @NonNull Button monthlyPlanButton, @NonNull TextView biannualPriceText, @NonNull TextView biannualPerMonthText, @NonNull Button biannualPlanButton, @NonNull TextView yearlyPriceText, @NonNull TextView yearlyPerMonthText, @NonNull Button yearlyPlanButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contactSupportButton = contactSupportButton;
    this.featuresRecyclerView = featuresRecyclerView;
    this.headerImage = headerImage;
    this.privacyPolicyButton = privacyPolicyButton;
    this.progressView = progressView;
    this.scrollView = scrollView;
    this.subscriptionStatusText = subscriptionStatusText;
    this.monthlyPriceText = monthlyPriceText;
    this.monthlyPerMonthText = monthlyPerMonthText;
    this.monthlyPlanButton = monthlyPlanButton;
    this.biannualPriceText = biannualPriceText;
    this.biannualPerMonthText = biannualPerMonthText;
    this.biannualPlanButton = biannualPlanButton;
    this.yearlyPriceText = yearlyPriceText;
    this.yearlyPerMonthText = yearlyPerMonthText;
    this.yearlyPlanButton = yearlyPlanButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that bind always receives the inflated root. With
    // attachToParent true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.premium_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup updates id before searching, so at any break id names the view that was
    // missing. Example: if all views up to subscriptionStatusText are found but monthlyPriceText
    // is not, the message ends in id/monthlyPriceText and none of the later ids are checked.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contactSupportButton;
      Button contactSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportButton == null) {
        break missingId;
      }

      id = R.id.featuresRecyclerView;
      RecyclerView featuresRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (featuresRecyclerView == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.privacyPolicyButton;
      Button privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subscriptionStatusText;
      TextView subscriptionStatusText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatusText == null) {
        break missingId;
      }

      id = R.id.monthlyPriceText;
      TextView monthlyPriceText = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceText == null) {
        break missingId;
      }

      id = R.id.monthlyPerMonthText;
      TextView monthlyPerMonthText = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPerMonthText == null) {
        break missingId;
      }

      id = R.id.monthlyPlanButton;
      Button monthlyPlanButton = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanButton == null) {
        break missingId;
      }

      id = R.id.biannualPriceText;
      TextView biannualPriceText = ViewBindings.findChildViewById(rootView, id);
      if (biannualPriceText == null) {
        break missingId;
      }

      id = R.id.biannualPerMonthText;
      TextView biannualPerMonthText = ViewBindings.findChildViewById(rootView, id);
      if (biannualPerMonthText == null) {
        break missingId;
      }

      id = R.id.biannualPlanButton;
      Button biannualPlanButton = ViewBindings.findChildViewById(rootView, id);
      if (biannualPlanButton == null) {
        break missingId;
      }

      id = R.id.yearlyPriceText;
      TextView yearlyPriceText = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPriceText == null) {
        break missingId;
      }

      id = R.id.yearlyPerMonthText;
      TextView yearlyPerMonthText = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPerMonthText == null) {
        break missingId;
      }

      id = R.id.yearlyPlanButton;
      Button yearlyPlanButton = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanButton == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null views.
      return new PremiumSubscriptionBinding((FrameLayout) rootView, closeButton, contactSupportButton, featuresRecyclerView, headerImage, privacyPolicyButton, progressView, scrollView, subscriptionStatusText, monthlyPriceText, monthlyPerMonthText, monthlyPlanButton, biannualPriceText, biannualPerMonthText, biannualPlanButton, yearlyPriceText, yearlyPerMonthText, yearlyPlanButton);
    }
    // getResourceName turns the int id into package:id/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
