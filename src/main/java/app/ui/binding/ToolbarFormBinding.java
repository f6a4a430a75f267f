/*
 * Binds a linear-layout form to eleven typed views: two buttons, four check boxes, an EditText, an
 * image view, a ContentLoadingProgressBar, a MaterialToolbar and a text view. The one-argument
 * inflate delegates to the three-argument one, which inflates the layout, optionally attaches it
 * and calls bind. bind resolves each child in a fixed order. It either returns a binding holding
 * them all or throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Its only state is the final view references set by the private constructor.
 */
public final class ToolbarFormBinding implements ViewBinding {
  public final Button positiveButton;

  public final Button negativeButton;

  public final CheckBox checkOne;

  public final CheckBox checkTwo;

  public final CheckBox checkThree;

  public final CheckBox checkFour;

  public final EditText inputText;

  public final ImageView imageView;

  public final ContentLoadingProgressBar progressBar;

  public final MaterialToolbar toolbar;

  public final TextView messageText;

  private ToolbarFormBinding(@NonNull LinearLayout rootView, @NonNull Button positiveButton,
      @NonNull Button negativeButton, @NonNull CheckBox checkOne, @NonNull CheckBox checkTwo,
      @NonNull CheckBox checkThree, @NonNull CheckBox checkFour, @NonNull EditText inputText,
      @NonNull ImageView imageView, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull MaterialToolbar toolbar, @NonNull TextView messageText) {
    this.rootLayout = rootView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.checkOne = checkOne;
    this.checkTwo = checkTwo;
    this.checkThree = checkThree;
    this.checkFour = checkFour;
    this.inputText = inputText;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * The root given to bind, cast to LinearLayout; getRoot returns it.
   */
  private final LinearLayout rootLayout;

  @NonNull
  public static ToolbarFormBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean no layout parameters come from a parent and addView is never
    // called.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps root pointing at the layout's own top
    // view, which bind needs; attaching follows.
    View root = inflater.inflate(2131624020, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // A failed lookup breaks out with id still set to the view it searched for. For example, if
    // both buttons exist but the first check box does not, id holds the third value and no later
    // view is checked.
    missingId: {
      id = 2131427764;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = 2131427768;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = 2131427843;
      CheckBox checkOne = ViewBindings.findChildViewById(rootView, id);
      if (checkOne == null) {
        break missingId;
      }

      id = 2131427846;
      CheckBox checkTwo = ViewBindings.findChildViewById(rootView, id);
      if (checkTwo == null) {
        break missingId;
      }

      id = 2131427873;
      CheckBox checkThree = ViewBindings.findChildViewById(rootView, id);
      if (checkThree == null) {
        break missingId;
      }

      id = 2131427880;
      CheckBox checkFour = ViewBindings.findChildViewById(rootView, id);
      if (checkFour == null) {
        break missingId;
      }

      id = 2131428192;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = 2131428473;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131429256;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131429719;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131429954;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind gets a root that is not a LinearLayout.
      return new ToolbarFormBinding((LinearLayout) rootView, positiveButton, negativeButton,
          checkOne, checkTwo, checkThree, checkFour, inputText, imageView, progressBar, toolbar,
          messageText);
    }
    // getResourceName maps the saved id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
