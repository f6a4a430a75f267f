/*
 * Binds the info_card layout, whose root is a MaterialCardView, to nineteen typed children: one
 * frame container, seven icons, two linear layouts and nine labels. inflate hands the new tree to
 * bind. bind looks the children up one at a time and throws on the first id it cannot find;
 * otherwise it builds a holder whose final fields are set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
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

import com.dramevio.travelace.R;
import com.google.android.material.card.MaterialCardView;

public final class InfoCardBinding2 implements ViewBinding {
  /**
   * Typed as MaterialCardView, the class bind casts the root to, and returned by getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final ImageView iconSeven;

  @NonNull
  public final LinearLayout linearOne;

  @NonNull
  public final LinearLayout linearTwo;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  /**
   * Seven ImageView parameters and nine TextView parameters come in a row. bind must pass them in
   * exactly this order, because a swap would still compile.
   */
  private InfoCardBinding2(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout frameContainer, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
      @NonNull ImageView iconThree, @NonNull ImageView iconFour, @NonNull ImageView iconFive,
      @NonNull ImageView iconSix, @NonNull ImageView iconSeven, @NonNull LinearLayout linearOne,
      @NonNull LinearLayout linearTwo, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull TextView labelSix, @NonNull TextView labelSeven, @NonNull TextView labelEight,
      @NonNull TextView labelNine) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.iconSeven = iconSeven;
    this.linearOne = linearOne;
    this.linearTwo = linearTwo;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attaching is wanted. parent only supplies layout params, and
    // inflate returns the card root instead of parent.
    View root = inflater.inflate(R.layout.info_card, parent, false);
    if (attachToParent) {
      // parent is dereferenced only on this path, so callers passing true must supply a non-null
      // parent.
      parent.addView(root);
    }
    // Binding happens after attaching, so if a child is absent, the card has already been added to
    // parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static InfoCardBinding2 bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Every failed lookup breaks out here with id still set to the id just tried. Falling through
    // to the return is the only success path.
    missingId: {
      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.iconOne;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.iconTwo;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.imageThree;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.iconFour;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.iconFive;
      ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = R.id.iconSix;
      ImageView iconSix = ViewBindings.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = R.id.iconSeven;
      ImageView iconSeven = ViewBindings.findChildViewById(rootView, id);
      if (iconSeven == null) {
        break missingId;
      }

      id = R.id.linearOne;
      LinearLayout linearOne = ViewBindings.findChildViewById(rootView, id);
      if (linearOne == null) {
        break missingId;
      }

      id = R.id.linearTwo;
      LinearLayout linearTwo = ViewBindings.findChildViewById(rootView, id);
      if (linearTwo == null) {
        break missingId;
      }

      // The label fields are filled from ids with an info prefix. Renaming a field does not change
      // which id is searched.
      id = R.id.infoLabelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.infoLabelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.infoLabelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.infoLabelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.infoLabelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.infoLabelSix;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.infoLabelSeven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.infoLabelEight;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.infoLabelNine;
      TextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The cast needs the root to be a
      // MaterialCardView.
      return new InfoCardBinding2((MaterialCardView) rootView, frameContainer, iconOne, iconTwo,
          iconThree, iconFour, iconFive, iconSix, iconSeven, linearOne, linearTwo, labelOne,
          labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine);
    }
    // For example, if frameContainer exists but iconOne does not, id is R.id.iconOne, and
    // getResourceName yields a name ending in id/iconOne for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
