/*
 * Holds typed references to the views of the options card layout, so callers can reach its
 * buttons, texts, images and row containers without repeated id lookups. inflateCard inflates the
 * layout and hands the new root to bindCard. bindCard resolves the children by id in a fixed order
 * and passes them all to the private constructor. Lookup stops at the first child that is absent
 * and throws a NullPointerException carrying that id's resource name, so a binding is built only
 * when every child exists. An instance only stores references, and getRoot returns the card the
 * lookups started from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding class for the layout R.layout.options_card_layout.
 */
public final class OptionsCardLayoutBinding implements ViewBinding {
  /**
   * The view that bindCard was given, cast to CardView and returned by getRoot; unlike the public
   * fields, it is not found by id but is the starting point of every lookup.
   */
  @NonNull
  private final CardView cardRoot;

  /**
   * Declared types differ per field: the third, fourth, tenth and twelfth buttons are plain Button
   * and the rest are MaterialButton. bindCard assigns each found view to a variable of the same
   * type, so the layout must supply a compatible class for each id.
   */
  @NonNull
  public final MaterialButton buttonFirst;

  @NonNull
  public final MaterialButton buttonSecond;

  @NonNull
  public final Button buttonThird;

  @NonNull
  public final Button buttonFourth;

  @NonNull
  public final MaterialButton buttonFifth;

  @NonNull
  public final MaterialButton buttonSixth;

  @NonNull
  public final MaterialButton buttonSeventh;

  @NonNull
  public final MaterialButton buttonEighth;

  @NonNull
  public final MaterialButton buttonNinth;

  @NonNull
  public final Button buttonTenth;

  @NonNull
  public final MaterialButton buttonEleventh;

  @NonNull
  public final Button buttonTwelfth;

  @NonNull
  public final MaterialButton buttonThirteenth;

  @NonNull
  public final MaterialButton buttonFourteenth;

  @NonNull
  public final MaterialButton buttonFifteenth;

  /**
   * Distinct from cardRoot: this card is a descendant found under R.id.cardOptions, while cardRoot
   * is the view passed to bindCard.
   */
  @NonNull
  public final MaterialCardView cardOptions;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  /**
   * The five row containers are held apart from the buttons, and nothing here ties a button to a
   * row, so which row holds which button is decided only by the layout resource.
   */
  @NonNull
  public final LinearLayout layoutRowOne;

  @NonNull
  public final LinearLayout layoutRowTwo;

  @NonNull
  public final LinearLayout layoutRowThree;

  @NonNull
  public final LinearLayout layoutRowFour;

  @NonNull
  public final LinearLayout layoutRowFive;

  @NonNull
  public final TextView textValueA;

  @NonNull
  public final TextView textValueB;

  @NonNull
  public final TextView textValueC;

  @NonNull
  public final TextView textValueD;

  @NonNull
  public final TextView textValueE;

  @NonNull
  public final TextView textValueF;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textValueG;

  @NonNull
  public final TextView textValueH;

  @NonNull
  public final TextView textValueI;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so instances come only from bindCard, directly or through inflateCard, which has
   * already checked every argument for presence; the constructor itself just stores the
   * references.
   */
  private OptionsCardLayoutBinding(@NonNull CardView cardRoot, @NonNull MaterialButton buttonFirst,
      @NonNull MaterialButton buttonSecond, @NonNull Button buttonThird,
      @NonNull Button buttonFourth, @NonNull MaterialButton buttonFifth,
      @NonNull MaterialButton buttonSixth, @NonNull MaterialButton buttonSeventh,
      @NonNull MaterialButton buttonEighth, @NonNull MaterialButton buttonNinth,
      @NonNull Button buttonTenth, @NonNull MaterialButton buttonEleventh,
      @NonNull Button buttonTwelfth, @NonNull MaterialButton buttonThirteenth,
      @NonNull MaterialButton buttonFourteenth, @NonNull MaterialButton buttonFifteenth,
      @NonNull MaterialCardView cardOptions, @NonNull ImageView imageLeft,
      @NonNull ImageView imageRight, @NonNull LinearLayout layoutRowOne,
      @NonNull LinearLayout layoutRowTwo, @NonNull LinearLayout layoutRowThree,
      @NonNull LinearLayout layoutRowFour, @NonNull LinearLayout layoutRowFive,
      @NonNull TextView textValueA, @NonNull TextView textValueB, @NonNull TextView textValueC,
      @NonNull TextView textValueD, @NonNull TextView textValueE, @NonNull TextView textValueF,
      @NonNull TextView textDuration, @NonNull TextView textValueG, @NonNull TextView textValueH,
      @NonNull TextView textValueI, @NonNull TextView textSubtitle,
      @NonNull TextView textTitle) {
    this.cardRoot = cardRoot;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.buttonFourth = buttonFourth;
    this.buttonFifth = buttonFifth;
    this.buttonSixth = buttonSixth;
    this.buttonSeventh = buttonSeventh;
    this.buttonEighth = buttonEighth;
    this.buttonNinth = buttonNinth;
    this.buttonTenth = buttonTenth;
    this.buttonEleventh = buttonEleventh;
    this.buttonTwelfth = buttonTwelfth;
    this.buttonThirteenth = buttonThirteenth;
    this.buttonFourteenth = buttonFourteenth;
    this.buttonFifteenth = buttonFifteenth;
    this.cardOptions = cardOptions;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.layoutRowOne = layoutRowOne;
    this.layoutRowTwo = layoutRowTwo;
    this.layoutRowThree = layoutRowThree;
    this.layoutRowFour = layoutRowFour;
    this.layoutRowFive = layoutRowFive;
    this.textValueA = textValueA;
    this.textValueB = textValueB;
    this.textValueC = textValueC;
    this.textValueD = textValueD;
    this.textValueE = textValueE;
    this.textValueF = textValueF;
    this.textDuration = textDuration;
    this.textValueG = textValueG;
    this.textValueH = textValueH;
    this.textValueI = textValueI;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  /**
   * Satisfies ViewBinding by returning the stored card; this is the view to add to a hierarchy
   * yourself when inflateCard was called with attachToParent false.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return cardRoot;
  }

  /**
   * Inflating with attachToRoot false makes inflate return the new card itself rather than parent,
   * which bindCard needs as its root, while parent can still supply layout parameters. Attaching
   * is then done separately, and when attachToParent is true parent must be non-null because
   * addView is called on it.
   */
  @NonNull
  public static OptionsCardLayoutBinding inflateCard(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.options_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child throws only once the card has already been
    // added to parent.
    return bindCard(root);
  }

  /**
   * Lookups run in field order and stop at the first child that is absent; the labeled block lets
   * each check jump straight to the error path with id still holding the id that failed. For
   * example, if button_third is absent, button_first and button_second are found, id is left as
   * R.id.button_third, and the exception message ends with that id's resource name in the
   * package:id/button_third form that getResourceName returns.
   */
  @NonNull
  public static OptionsCardLayoutBinding bindCard(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_first;
      // findChildViewById is generic, so the found View is cast to the variable's type on
      // assignment; a view of another class under this id throws ClassCastException here rather
      // than the missing-view error.
      MaterialButton buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.button_second;
      MaterialButton buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.button_third;
      Button buttonThird = ViewBindings.findChildViewById(rootView, id);
      if (buttonThird == null) {
        break missingId;
      }

      id = R.id.button_fourth;
      Button buttonFourth = ViewBindings.findChildViewById(rootView, id);
      if (buttonFourth == null) {
        break missingId;
      }

      id = R.id.button_fifth;
      MaterialButton buttonFifth = ViewBindings.findChildViewById(rootView, id);
      if (buttonFifth == null) {
        break missingId;
      }

      id = R.id.button_sixth;
      MaterialButton buttonSixth = ViewBindings.findChildViewById(rootView, id);
      if (buttonSixth == null) {
        break missingId;
      }

      id = R.id.button_seventh;
      MaterialButton buttonSeventh = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeventh == null) {
        break missingId;
      }

      id = R.id.button_eighth;
      MaterialButton buttonEighth = ViewBindings.findChildViewById(rootView, id);
      if (buttonEighth == null) {
        break missingId;
      }

      id = R.id.button_ninth;
      MaterialButton buttonNinth = ViewBindings.findChildViewById(rootView, id);
      if (buttonNinth == null) {
        break missingId;
      }

      id = R.id.button_tenth;
      Button buttonTenth = ViewBindings.findChildViewById(rootView, id);
      if (buttonTenth == null) {
        break missingId;
      }

      id = R.id.button_eleventh;
      MaterialButton buttonEleventh = ViewBindings.findChildViewById(rootView, id);
      if (buttonEleventh == null) {
        break missingId;
      }

      id = R.id.button_twelfth;
      Button buttonTwelfth = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwelfth == null) {
        break missingId;
      }

      id = R.id.button_thirteenth;
      MaterialButton buttonThirteenth = ViewBindings.findChildViewById(rootView, id);
      if (buttonThirteenth == null) {
        break missingId;
      }

      id = R.id.button_fourteenth;
      MaterialButton buttonFourteenth = ViewBindings.findChildViewById(rootView, id);
      if (buttonFourteenth == null) {
        break missingId;
      }

      id = R.id.button_fifteenth;
      MaterialButton buttonFifteenth = ViewBindings.findChildViewById(rootView, id);
      if (buttonFifteenth == null) {
        break missingId;
      }

      id = R.id.cardOptions;
      MaterialCardView cardOptions = ViewBindings.findChildViewById(rootView, id);
      if (cardOptions == null) {
        break missingId;
      }

      id = R.id.imageLeft;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.imageRight;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.layoutRowOne;
      LinearLayout layoutRowOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowOne == null) {
        break missingId;
      }

      id = R.id.layoutRowTwo;
      LinearLayout layoutRowTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowTwo == null) {
        break missingId;
      }

      id = R.id.layoutRowThree;
      LinearLayout layoutRowThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowThree == null) {
        break missingId;
      }

      id = R.id.layoutRowFour;
      LinearLayout layoutRowFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowFour == null) {
        break missingId;
      }

      id = R.id.layoutRowFive;
      LinearLayout layoutRowFive = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowFive == null) {
        break missingId;
      }

      id = R.id.textValueA;
      TextView textValueA = ViewBindings.findChildViewById(rootView, id);
      if (textValueA == null) {
        break missingId;
      }

      id = R.id.textValueB;
      TextView textValueB = ViewBindings.findChildViewById(rootView, id);
      if (textValueB == null) {
        break missingId;
      }

      id = R.id.textValueC;
      TextView textValueC = ViewBindings.findChildViewById(rootView, id);
      if (textValueC == null) {
        break missingId;
      }

      id = R.id.textValueD;
      TextView textValueD = ViewBindings.findChildViewById(rootView, id);
      if (textValueD == null) {
        break missingId;
      }

      id = R.id.textValueE;
      TextView textValueE = ViewBindings.findChildViewById(rootView, id);
      if (textValueE == null) {
        break missingId;
      }

      id = R.id.textValueF;
      TextView textValueF = ViewBindings.findChildViewById(rootView, id);
      if (textValueF == null) {
        break missingId;
      }

      id = R.id.textDuration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.textValueG;
      TextView textValueG = ViewBindings.findChildViewById(rootView, id);
      if (textValueG == null) {
        break missingId;
      }

      id = R.id.textValueH;
      TextView textValueH = ViewBindings.findChildViewById(rootView, id);
      if (textValueH == null) {
        break missingId;
      }

      id = R.id.textValueI;
      TextView textValueI = ViewBindings.findChildViewById(rootView, id);
      if (textValueI == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to CardView only here, after
      // all children are found, so a layout whose root is another class fails with
      // ClassCastException instead of a missing-view message. Arguments are positional, so adding
      // a view needs a field, a constructor parameter and a lookup step kept in matching order.
      return new OptionsCardLayoutBinding((CardView) rootView, buttonFirst, buttonSecond,
          buttonThird, buttonFourth, buttonFifth, buttonSixth, buttonSeventh, buttonEighth,
          buttonNinth, buttonTenth, buttonEleventh, buttonTwelfth, buttonThirteenth,
          buttonFourteenth, buttonFifteenth, cardOptions, imageLeft, imageRight, layoutRowOne,
          layoutRowTwo, layoutRowThree, layoutRowFour, layoutRowFive, textValueA, textValueB,
          textValueC, textValueD, textValueE, textValueF, textDuration, textValueG, textValueH,
          textValueI, textSubtitle, textTitle);
    }
    // id still holds the lookup that failed, because each step sets it before searching and the
    // break skips every later assignment; getResourceName turns that number into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Absence is reported by exception, not by a null result, matching the NonNull return, so
    // callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
