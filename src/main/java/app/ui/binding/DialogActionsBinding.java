/*
 * Holds direct references to the eleven child views of a dialog layout and to its RelativeLayout
 * root, so callers read fields instead of searching the view tree. Either inflate creates the
 * layout and hands the new root to bind, or bind is called on a view inflated elsewhere. bind is
 * the only path to an instance, since the constructor is private. bind checks every required view
 * in a fixed order and throws on the first one it cannot find, so a returned binding has every
 * field filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogActionsBinding implements ViewBinding {
  /**
   * The same object as dialogLayout; bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button focusButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView decreaseIcon;

  @NonNull
  public final ImageView increaseIcon;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * Only stores the references. It does no checks, because bind has already rejected any missing
   * view before calling it.
   */
  private DialogActionsBinding(@NonNull RelativeLayout rootView, @NonNull Button acceptButton,
      @NonNull Button focusButton, @NonNull Button secondaryButton,
      @NonNull LinearLayout buttonLayout, @NonNull ImageView decreaseIcon,
      @NonNull ImageView increaseIcon, @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout layoutButtons, @NonNull LinearLayout middleLayout,
      @NonNull RelativeLayout dialogLayout, @NonNull TextView messageText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.focusButton = focusButton;
    this.secondaryButton = secondaryButton;
    this.buttonLayout = buttonLayout;
    this.decreaseIcon = decreaseIcon;
    this.increaseIcon = increaseIcon;
    this.footerLayout = footerLayout;
    this.layoutButtons = layoutButtons;
    this.middleLayout = middleLayout;
    this.dialogLayout = dialogLayout;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters while the inflater
    // returns the layout's own root rather than parent, which is the view bind needs.
    View root = inflater.inflate(2131624199, parent, false);
    // Attaching is done by hand after inflation, so a caller passing true must also pass a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id before searching, so a null result leaves id naming that view. For
   * example, if acceptButton is found but focusButton is not, the block exits with focusButton's
   * id and the message names that resource. Views later in the order are never searched.
   */
  @NonNull
  public static DialogActionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131427605;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = 2131427693;
      Button focusButton = ViewBindings.findChildViewById(rootView, id);
      if (focusButton == null) {
        break missingId;
      }

      id = 2131427740;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131428134;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = 2131428532;
      ImageView decreaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (decreaseIcon == null) {
        break missingId;
      }

      id = 2131428534;
      ImageView increaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (increaseIcon == null) {
        break missingId;
      }

      id = 2131428860;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131428914;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = 2131429025;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException here instead of the missing-view exception.
      RelativeLayout dialogLayout = (RelativeLayout) rootView;

      id = 2131429988;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131430209;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // dialogLayout is passed twice: once as the private root and once as the public field.
      return new DialogActionsBinding(dialogLayout, acceptButton, focusButton, secondaryButton,
          buttonLayout, decreaseIcon, increaseIcon, footerLayout, layoutButtons, middleLayout,
          dialogLayout, messageText, titleText);
    }
    // Reached only through a break. getResourceName turns the saved id into a resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
