/*
 * Gives typed access to a LinearLayout panel with three material buttons, two sliders and six text
 * views. inflate creates the tree from one layout resource, can attach it to a parent, and passes
 * the root to bind. bind resolves the eleven children in a fixed order and stops at the first
 * missing one, throwing with its resource name. Only a complete set produces a binding, whose
 * fields are final and set once by the private constructor.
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
import com.google.android.material.slider.Slider;

public final class SliderPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialButton button3;

  /**
   * Both sliders are the Material Slider class. The binding holds them but sets no range, step or
   * listener, leaving that to the caller.
   */
  @NonNull
  public final Slider slider1;

  @NonNull
  public final Slider slider2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * Private constructor: instances come only from bind, so every field is a view from the same
   * tree as rootView.
   */
  private SliderPanelBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button1,
      @NonNull MaterialButton button2, @NonNull MaterialButton button3, @NonNull Slider slider1,
      @NonNull Slider slider2, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.slider1 = slider1;
    this.slider2 = slider2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, which bind expects; the parent
    // only shapes its layout params. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(2131624202, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderPanelBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its id.
    int id;
    // Every lookup assigns id first, so after a break the error path reports exactly the child
    // that failed. Children after it are not searched.
    missingId: {
      id = 2131427604;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = 2131427609;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = 2131427741;
      MaterialButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = 2131429556;
      Slider slider1 = ViewBindings.findChildViewById(rootView, id);
      if (slider1 == null) {
        break missingId;
      }

      id = 2131429557;
      Slider slider2 = ViewBindings.findChildViewById(rootView, id);
      if (slider2 == null) {
        break missingId;
      }

      id = 2131429765;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131429893;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131429938;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131429989;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131430197;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131430203;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Argument order must match the constructor. The six text views share one type, so swapping
      // any two still compiles and binds the wrong widgets to the fields.
      return new SliderPanelBinding((LinearLayout) rootView, button1, button2, button3, slider1,
          slider2, textView1, textView2, textView3, textView4, textView5, textView6);
    }
    // getResourceName resolves the numeric id through the root's resources, so the message names
    // the view as declared in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
