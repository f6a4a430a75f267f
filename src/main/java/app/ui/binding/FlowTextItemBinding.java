/*
 * Gives typed access to a card, a FlowTextView, six image views, a linear layout and five text
 * views inside a constraint-layout root. inflate builds the view tree from a layout resource and
 * passes its root to bind. bind looks up each child by id in a fixed order and either returns a
 * binding holding all fourteen views or throws naming the first one that is absent. Callers that
 * already have the view can call bind directly, and getRoot returns that same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import uk.co.deanwild.flowtextview.FlowTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and public; only the private constructor sets them, and bind calls it once
 * every lookup has succeeded.
 */
public final class FlowTextItemBinding implements ViewBinding {
  public final CardView card;

  public final FlowTextView flowText;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final ImageView thirdImage;

  public final ImageView fourthImage;

  public final ImageView fifthImage;

  public final ImageView sixthImage;

  public final LinearLayout container;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final TextView labelFour;

  public final TextView labelFive;

  private FlowTextItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull FlowTextView flowText, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ImageView fourthImage, @NonNull ImageView fifthImage,
      @NonNull ImageView sixthImage, @NonNull LinearLayout container, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull TextView labelFive) {
    this.rootLayout = rootView;
    this.card = card;
    this.flowText = flowText;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
    this.container = container;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  private final ConstraintLayout rootLayout;

  @NonNull
  public static FlowTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false lets the inflater take layout
    // parameters from the parent without adding the view. Attaching is done separately just below,
    // so bind always receives the new layout's own root rather than the parent.
    View root = inflater.inflate(2131624394, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowTextItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step stores the id before its lookup, so breaking out leaves id at the failing view.
    // For example, if the card and the FlowTextView are found but the first image is not, id holds
    // the third value and nothing after it is checked.
    missingId: {
      id = 2131428070;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = 2131428356;
      FlowTextView flowText = ViewBindings.findChildViewById(rootView, id);
      if (flowText == null) {
        break missingId;
      }

      id = 2131428538;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131428566;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131428568;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131428570;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = 2131428585;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = 2131428678;
      ImageView sixthImage = ViewBindings.findChildViewById(rootView, id);
      if (sixthImage == null) {
        break missingId;
      }

      id = 2131428887;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131430158;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131430198;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131430209;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131430285;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = 2131430287;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FlowTextItemBinding((ConstraintLayout) rootView, card, flowText, firstImage,
          secondImage, thirdImage, fourthImage, fifthImage, sixthImage, container, labelOne,
          labelTwo, labelThree, labelFour, labelFive);
    }
    // getResourceName turns the saved id into its package:type/entry name, so the exception
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
