/*
 * Binds a profile-style screen rooted in a CoordinatorLayout and gathers twenty-four required
 * children into final fields: an app bar, two circular images, a container, a background image,
 * four sections, a toolbar and fourteen text views. inflate loads the layout and passes its root
 * to bind. bind looks up each child in a fixed order and builds the binding only after all
 * twenty-four resolve. If any lookup fails, no binding is produced and an exception names the
 * missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.ui.FadedImageView;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a CoordinatorLayout, so callers get the concrete root
   * type without casting.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final CircleImageView badge;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FadedImageView backgroundImage;

  @NonNull
  public final LinearLayout section1;

  @NonNull
  public final LinearLayout section2;

  @NonNull
  public final LinearLayout section3;

  @NonNull
  public final LinearLayout section4;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView valueText1;

  @NonNull
  public final TextView valueText2;

  @NonNull
  public final TextView valueText3;

  @NonNull
  public final TextView valueText4;

  @NonNull
  public final TextView valueText5;

  @NonNull
  public final TextView valueText6;

  @NonNull
  public final TextView valueText7;

  /**
   * Parameter order must match the argument order in bind. Many parameters share a type (fourteen
   * TextViews, four LinearLayouts, two CircleImageViews), so swapping a pair still compiles but
   * binds the wrong views.
   */
  private ProfileBinding(@NonNull CoordinatorLayout rootView,
                         @NonNull AppBarLayout appBar,
                         @NonNull CircleImageView avatar,
                         @NonNull CircleImageView badge,
                         @NonNull FrameLayout container,
                         @NonNull FadedImageView backgroundImage,
                         @NonNull LinearLayout section1,
                         @NonNull LinearLayout section2,
                         @NonNull LinearLayout section3,
                         @NonNull LinearLayout section4,
                         @NonNull Toolbar toolbar,
                         @NonNull TextView titleText,
                         @NonNull TextView subtitleText,
                         @NonNull TextView nameText,
                         @NonNull TextView emailText,
                         @NonNull TextView phoneText,
                         @NonNull TextView addressText,
                         @NonNull TextView countText,
                         @NonNull TextView valueText1,
                         @NonNull TextView valueText2,
                         @NonNull TextView valueText3,
                         @NonNull TextView valueText4,
                         @NonNull TextView valueText5,
                         @NonNull TextView valueText6,
                         @NonNull TextView valueText7) {
    // Every field is final and is set only here. A binding keeps the views found at bind time for
    // its whole life.
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatar = avatar;
    this.badge = badge;
    this.container = container;
    this.backgroundImage = backgroundImage;
    this.section1 = section1;
    this.section2 = section2;
    this.section3 = section3;
    this.section4 = section4;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.nameText = nameText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.addressText = addressText;
    this.countText = countText;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.valueText4 = valueText4;
    this.valueText5 = valueText5;
    this.valueText6 = valueText6;
    this.valueText7 = valueText7;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root is created without layout params from a
    // parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With a parent given, the inflater takes layout params from it but does not add the view.
    // Adding is left to the explicit addView call.
    View root = inflater.inflate(2131623999, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs straight after inflation, whether or not the view was attached, so a layout
    // without a required child fails at inflate time rather than at first use.
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its resource name.
    int id;
    // A failed check breaks out of this labeled block and skips the constructor call. Breaking out
    // is the only path to the exception at the end.
    missingId: {
      // The ids are checked in ascending numeric order. If both the app bar and a later view are
      // missing, only the app bar is reported.
      id = 2131427491;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131427939;
      // The avatar and badge are two separate views of the same type, each found by its own id.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131427940;
      CircleImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = 2131428330;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131428516;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment. A view of a different class under this id throws ClassCastException here
      // instead of returning null.
      FadedImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = 2131428880;
      LinearLayout section1 = ViewBindings.findChildViewById(rootView, id);
      if (section1 == null) {
        break missingId;
      }

      id = 2131428927;
      LinearLayout section2 = ViewBindings.findChildViewById(rootView, id);
      if (section2 == null) {
        break missingId;
      }

      id = 2131428953;
      LinearLayout section3 = ViewBindings.findChildViewById(rootView, id);
      if (section3 == null) {
        break missingId;
      }

      id = 2131428994;
      LinearLayout section4 = ViewBindings.findChildViewById(rootView, id);
      if (section4 == null) {
        break missingId;
      }

      // ListScreenBinding looks up the same toolbar id number. The search is limited to this root,
      // so the two layouts stay separate.
      id = 2131429719;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131430056;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131430063;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The text view lookups follow the same pattern, and each break leaves id pointing at the
      // view that was not found.
      id = 2131430126;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131430173;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = 2131430209;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = 2131430214;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = 2131430223;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The numbered value fields follow increasing id order, not the order of their suffixes in
      // the layout, so the suffix gives no position on screen.
      id = 2131430225;
      TextView valueText1 = ViewBindings.findChildViewById(rootView, id);
      if (valueText1 == null) {
        break missingId;
      }

      id = 2131430226;
      TextView valueText2 = ViewBindings.findChildViewById(rootView, id);
      if (valueText2 == null) {
        break missingId;
      }

      id = 2131430228;
      TextView valueText3 = ViewBindings.findChildViewById(rootView, id);
      if (valueText3 == null) {
        break missingId;
      }

      id = 2131430230;
      TextView valueText4 = ViewBindings.findChildViewById(rootView, id);
      if (valueText4 == null) {
        break missingId;
      }

      id = 2131430252;
      TextView valueText5 = ViewBindings.findChildViewById(rootView, id);
      if (valueText5 == null) {
        break missingId;
      }

      id = 2131430273;
      TextView valueText6 = ViewBindings.findChildViewById(rootView, id);
      if (valueText6 == null) {
        break missingId;
      }

      id = 2131430281;
      // A null result for this last check still leads to the exception. Only when it succeeds do
      // all twenty-four locals hold non-null views.
      TextView valueText7 = ViewBindings.findChildViewById(rootView, id);
      if (valueText7 == null) {
        break missingId;
      }

      // The root cast assumes a CoordinatorLayout. A root of any other type passes every lookup
      // and then throws ClassCastException here.
      return new ProfileBinding((CoordinatorLayout) rootView, appBar, avatar, badge, container,
          backgroundImage, section1, section2, section3, section4, toolbar, titleText,
          subtitleText, nameText, emailText, phoneText, addressText, countText, valueText1,
          valueText2, valueText3, valueText4, valueText5, valueText6, valueText7);
    }
    // The message carries the full resource name of the first missing child (package, type and
    // entry) instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
