/*
 * Binds the featured_header layout, whose root is a FrameLayout, to nine child views: flag and
 * hero images, a hero card, a ViewPager2 with its worm-dots indicator, a RecyclerView, a progress
 * bar, a ViewStub and a title text. Both inflate methods route the new tree to bind, which looks
 * the views up in field order and builds the holder only once all nine exist, throwing with the
 * first missing resource name otherwise. Connecting the pager to the indicator and inflating the
 * stub are left to callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.dramevio.travelace.R;
import com.google.android.material.card.MaterialCardView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/** Holds the views of R.layout.featured_header that its callers read. */
public final class FeaturedBinding implements ViewBinding {
  /**
   * A FrameLayout, unlike the LinearLayout roots of the other bindings in this package; getRoot
   * returns this type so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final MaterialCardView heroCard;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final WormDotsIndicator indicator;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RecyclerView poiList;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A ViewStub stays in the tree only until it is inflated, at which point it is removed from its
   * parent; this field keeps the stub reference, which is detached from the tree after that.
   */
  @NonNull
  public final ViewStub tipStub;

  @NonNull
  public final TextView titleText;

  private FeaturedBinding(@NonNull FrameLayout rootView, @NonNull ImageView flagImage, @NonNull MaterialCardView heroCard, @NonNull ImageView heroImage, @NonNull WormDotsIndicator indicator, @NonNull ViewPager2 pager, @NonNull RecyclerView poiList, @NonNull ProgressBar progressBar, @NonNull ViewStub tipStub, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.flagImage = flagImage;
    this.heroCard = heroCard;
    this.heroImage = heroImage;
    this.indicator = indicator;
    this.pager = pager;
    this.poiList = poiList;
    this.progressBar = progressBar;
    this.tipStub = tipStub;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent shortcut: the header comes back detached, without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; it is added below when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.featured_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so with several views missing the exception names the
    // first in this order, starting with flagImage.
    missingId: {
      id = R.id.flagImage;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.heroCard;
      MaterialCardView heroCard = ViewBindings.findChildViewById(rootView, id);
      if (heroCard == null) {
        break missingId;
      }

      id = R.id.heroImage;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.indicator;
      WormDotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.poiList;
      RecyclerView poiList = ViewBindings.findChildViewById(rootView, id);
      if (poiList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // bind should run before the stub is inflated, while it is still in the tree; an inflated
      // stub is removed from its parent, and this lookup would then find no ViewStub under this
      // ID.
      id = R.id.tipStub;
      ViewStub tipStub = ViewBindings.findChildViewById(rootView, id);
      if (tipStub == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires featured_header's outer element to be a FrameLayout; any other root type
      // throws ClassCastException here.
      return new FeaturedBinding((FrameLayout) rootView, flagImage, heroCard, heroImage, indicator, pager, poiList, progressBar, tipStub, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
