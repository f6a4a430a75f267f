/*
 * Gives typed access to the views of a card layout whose root is a MaterialCardView: buttons, a
 * content frame, a set of icons, several text fields and the layouts that hold them. inflate
 * builds the layout and passes its root to bind, and bind can also be used on a view inflated
 * elsewhere. bind resolves thirty-one children one at a time in a fixed order and casts the root
 * itself rather than searching for it. The private constructor only stores what bind found, so
 * every public field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import com.dramevio.travelace.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemDetailCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final ImageView bookmarkIcon;

  @NonNull
  public final FrameLayout cardContent;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView verifiedIcon;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final LinearLayout actionsLayout;

  /**
   * Not a child view: bind fills this field with the root view itself.
   */
  @NonNull
  public final MaterialCardView materialCard;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout middleRow;

  @NonNull
  public final ImageView placeImage;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final LinearLayout topRow;

  /**
   * Takes every view in the same order as the fields. Many parameters share the ImageView,
   * TextView or MaterialButton type, so arguments placed in the wrong order still compile but bind
   * views to the wrong fields.
   */
  private ItemDetailCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton negativeButton, @NonNull MaterialButton positiveButton,
      @NonNull ImageView bookmarkIcon, @NonNull FrameLayout cardContent,
      @NonNull ImageView downloadIcon, @NonNull ImageView likeIcon, @NonNull ImageView shareIcon,
      @NonNull ImageView thumbnailImage, @NonNull ImageView verifiedIcon,
      @NonNull ImageView menuIcon, @NonNull ImageView moreIcon, @NonNull ImageView infoIcon,
      @NonNull ImageView statusIcon, @NonNull LinearLayout mainLayout,
      @NonNull LinearLayout footerLayout, @NonNull LinearLayout detailsLayout,
      @NonNull LinearLayout actionsLayout, @NonNull MaterialCardView materialCard,
      @NonNull TextView contentText, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView detailText, @NonNull TextView statusText, @NonNull TextView footerText,
      @NonNull TextView authorText,
      @NonNull TextView countText,
      @NonNull TextView dateText,
      @NonNull LinearLayout middleRow,
      @NonNull ImageView placeImage,
      @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton,
      @NonNull LinearLayout topRow) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.bookmarkIcon = bookmarkIcon;
    this.cardContent = cardContent;
    this.downloadIcon = downloadIcon;
    this.likeIcon = likeIcon;
    this.shareIcon = shareIcon;
    this.thumbnailImage = thumbnailImage;
    this.verifiedIcon = verifiedIcon;
    this.menuIcon = menuIcon;
    this.moreIcon = moreIcon;
    this.infoIcon = infoIcon;
    this.statusIcon = statusIcon;
    this.mainLayout = mainLayout;
    this.footerLayout = footerLayout;
    this.detailsLayout = detailsLayout;
    this.actionsLayout = actionsLayout;
    this.materialCard = materialCard;
    this.contentText = contentText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.statusText = statusText;
    this.footerText = footerText;
    this.authorText = authorText;
    this.countText = countText;
    this.dateText = dateText;
    this.middleRow = middleRow;
    this.placeImage = placeImage;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.topRow = topRow;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which is what bind expects.
    // parent still supplies layout parameters.
    View root = inflater.inflate(2131624066, parent, false);
    // A caller passing true must also pass a non-null parent, because the view is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing view in this order is the only one reported. For example, if both likeIcon
   * and dateText are absent, the search stops at likeIcon and the message names likeIcon's
   * resource.
   */
  @NonNull
  public static ItemDetailCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131427728;
      // The result is cast to the declared type on assignment, so a view with this id but another
      // class throws ClassCastException instead of breaking out.
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = 2131427761;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = 2131427765;
      ImageView bookmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIcon == null) {
        break missingId;
      }

      id = 2131428339;
      FrameLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = 2131428573;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = 2131428600;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = 2131428609;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = 2131428624;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = 2131428632;
      ImageView verifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (verifiedIcon == null) {
        break missingId;
      }

      id = 2131428633;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = 2131428634;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = 2131428635;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = 2131428649;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = 2131428863;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = 2131428915;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131428939;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = 2131428947;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      // Cast rather than searched for, so a root that is not a MaterialCardView fails with
      // ClassCastException instead of the missing-view exception.
      MaterialCardView materialCard = (MaterialCardView) rootView;

      id = 2131429890;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131429919;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131430039;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131430073;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131430107;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131430275;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // From here on, ids come from R.id constants rather than literal numbers. The lookup and the
      // failure handling stay the same.
      id = R.id.authorText;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.middleRow;
      LinearLayout middleRow = ViewBindings.findChildViewById(rootView, id);
      if (middleRow == null) {
        break missingId;
      }

      id = R.id.placeImage;
      ImageView placeImage = ViewBindings.findChildViewById(rootView, id);
      if (placeImage == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.topRow;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      // materialCard appears twice, as the root and as the public field. The argument order must
      // match the constructor's parameter order exactly.
      return new ItemDetailCardBinding(materialCard, negativeButton, positiveButton, bookmarkIcon,
          cardContent, downloadIcon, likeIcon, shareIcon, thumbnailImage, verifiedIcon, menuIcon,
          moreIcon, infoIcon, statusIcon, mainLayout, footerLayout, detailsLayout, actionsLayout,
          materialCard, contentText, titleText, subtitleText, detailText, statusText, footerText, authorText, countText, dateText, middleRow, placeImage, primaryButton, secondaryButton, topRow);
    }
    // Runs only after a break. getResourceName turns the saved id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
