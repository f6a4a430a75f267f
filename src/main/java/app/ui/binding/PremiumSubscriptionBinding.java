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
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button contactSupportButton;

  @NonNull
  public final RecyclerView featuresRecyclerView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final Button privacyPolicyButton;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subscriptionStatusText;

  private PremiumSubscriptionBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton, @NonNull Button contactSupportButton, @NonNull RecyclerView featuresRecyclerView, @NonNull ImageView headerImage, @NonNull Button privacyPolicyButton, @NonNull ProgressBar progressView, @NonNull NestedScrollView scrollView, @NonNull TextView subscriptionStatusText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contactSupportButton = contactSupportButton;
    this.featuresRecyclerView = featuresRecyclerView;
    this.headerImage = headerImage;
    this.privacyPolicyButton = privacyPolicyButton;
    this.progressView = progressView;
    this.scrollView = scrollView;
    this.subscriptionStatusText = subscriptionStatusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.premium_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumSubscriptionBinding bind(@NonNull View rootView) {
    int id;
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

      return new PremiumSubscriptionBinding((FrameLayout) rootView, closeButton, contactSupportButton, featuresRecyclerView, headerImage, privacyPolicyButton, progressView, scrollView, subscriptionStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
