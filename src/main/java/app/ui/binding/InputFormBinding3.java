/*
 * Holds a linear-layout form with two material buttons, a text input with its surrounding input
 * layout, and two text views. inflate builds the tree from one layout resource and hands the root
 * to bind. bind finds the six children in order and throws with the resource name of the first one
 * missing. There is no single-argument inflate, so callers always supply a parent, possibly null,
 * and an attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputFormBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  /**
   * The edit text and its container are separate required children. bind does not check that one
   * sits inside the other, only that both ids exist under the root.
   */
  @NonNull
  public final TextInputEditText inputText;

  @NonNull
  public final TextInputLayout inputlayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private InputFormBinding3(@NonNull LinearLayout rootView, @NonNull MaterialButton button1,
      @NonNull MaterialButton button2, @NonNull TextInputEditText inputText,
      @NonNull TextInputLayout inputlayout, @NonNull TextView textView1,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.inputText = inputText;
    this.inputlayout = inputlayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with parent keeps the layout root as the inflated view, which bind needs. An
    // attachToParent of true requires a non-null parent.
    View root = inflater.inflate(2131624201, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding3 bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in ascending id order, and the first failure decides the message.
    missingId: {
      id = 2131427637;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = 2131427764;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = 2131428210;
      TextInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = 2131429690;
      TextInputLayout inputlayout = ViewBindings.findChildViewById(rootView, id);
      if (inputlayout == null) {
        break missingId;
      }

      id = 2131430174;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131430209;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout raises ClassCastException only
      // after all six children were found.
      return new InputFormBinding3((LinearLayout) rootView, button1, button2, inputText, inputlayout,
          textView1, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
