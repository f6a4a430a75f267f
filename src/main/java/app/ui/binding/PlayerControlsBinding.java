/*
 * Binds a player-control layout with a LinearLayout root: an action button, a frame container, a
 * set of icons, two inner control layouts and three text views. inflate creates the layout and
 * hands its root to bind. bind resolves the sixteen children in a fixed order and throws a
 * NullPointerException naming the first one absent. The private constructor only stores the
 * results. The root is cast rather than searched for, and it appears both as rootView and as
 * playerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerControlsBinding implements ViewBinding {
  /**
   * The same object as playerLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView prevIcon;

  @NonNull
  public final ImageView repeatIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView shuffleIcon;

  @NonNull
  public final ImageView extraIcon;

  @NonNull
  public final ImageView volumeIcon;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final LinearLayout softControlsLayout;

  @NonNull
  public final LinearLayout playerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView updateText;

  @NonNull
  public final TextView statusText;

  /**
   * Nine ImageView parameters sit next to each other, so reordered arguments still compile but
   * swap icons between fields. Keep this order in step with the call in bind.
   */
  private PlayerControlsBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull FrameLayout container, @NonNull ImageView leftIcon, @NonNull ImageView nextIcon,
      @NonNull ImageView playIcon, @NonNull ImageView prevIcon, @NonNull ImageView repeatIcon,
      @NonNull ImageView rightIcon, @NonNull ImageView shuffleIcon, @NonNull ImageView extraIcon,
      @NonNull ImageView volumeIcon, @NonNull LinearLayout controlsLayout,
      @NonNull LinearLayout softControlsLayout, @NonNull LinearLayout playerLayout,
      @NonNull TextView titleText, @NonNull TextView updateText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.leftIcon = leftIcon;
    this.nextIcon = nextIcon;
    this.playIcon = playIcon;
    this.prevIcon = prevIcon;
    this.repeatIcon = repeatIcon;
    this.rightIcon = rightIcon;
    this.shuffleIcon = shuffleIcon;
    this.extraIcon = extraIcon;
    this.volumeIcon = volumeIcon;
    this.controlsLayout = controlsLayout;
    this.softControlsLayout = softControlsLayout;
    this.playerLayout = playerLayout;
    this.titleText = titleText;
    this.updateText = updateText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters while keeping the returned view as the
    // layout's own root for bind.
    View root = inflater.inflate(2131624065, parent, false);
    // A caller passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If container is missing, for example, the block exits with its id, the message names its
   * resource, and the icons after it are never searched.
   */
  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131427581;
      // The found view is cast to the declared type on assignment. A view with this id but another
      // class throws ClassCastException rather than breaking out.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131428339;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131428573;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131428600;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = 2131428609;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = 2131428624;
      ImageView prevIcon = ViewBindings.findChildViewById(rootView, id);
      if (prevIcon == null) {
        break missingId;
      }

      id = 2131428632;
      ImageView repeatIcon = ViewBindings.findChildViewById(rootView, id);
      if (repeatIcon == null) {
        break missingId;
      }

      id = 2131428633;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = 2131428634;
      ImageView shuffleIcon = ViewBindings.findChildViewById(rootView, id);
      if (shuffleIcon == null) {
        break missingId;
      }

      id = 2131428635;
      ImageView extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = 2131428649;
      ImageView volumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (volumeIcon == null) {
        break missingId;
      }

      id = 2131428939;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = 2131428947;
      LinearLayout softControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (softControlsLayout == null) {
        break missingId;
      }

      // Cast, not searched: the root is the player layout itself, and a root of another type
      // throws ClassCastException here.
      LinearLayout playerLayout = (LinearLayout) rootView;

      id = 2131429919;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131430073;
      TextView updateText = ViewBindings.findChildViewById(rootView, id);
      if (updateText == null) {
        break missingId;
      }

      id = 2131430107;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // playerLayout fills both the root and the public field of the same name.
      return new PlayerControlsBinding(playerLayout, actionButton, container, leftIcon, nextIcon,
          playIcon, prevIcon, repeatIcon, rightIcon, shuffleIcon, extraIcon, volumeIcon,
          controlsLayout, softControlsLayout, playerLayout, titleText, updateText, statusText);
    }
    // Runs only after a break. It converts the saved id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
