/*
 * Binds a frame-layout root to sixteen typed child views: image buttons, buttons, cards, fragment
 * containers, radio buttons, a nested scroll view, a Material Slider and text views. inflate
 * creates the layout, optionally adds it to a parent, and hands the new root to bind. bind
 * resolves each child in the order the fields are declared. It returns a binding only when every
 * child exists, and otherwise throws with the name of the first id that could not be found. All
 * references are fixed at construction, so a binding stays tied to the one tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.slider.Slider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds no state beyond the seventeen final view references, the root included.
 */
public final class SliderFormBinding implements ViewBinding {
  public final ImageButton backButton;

  public final ImageButton closeButton;

  public final Button confirmButton;

  public final Button cancelButton;

  public final CardView cardOne;

  public final CardView cardTwo;

  public final CardView cardThree;

  public final FragmentContainerView fragmentOne;

  public final FragmentContainerView fragmentTwo;

  public final RadioButton radioOne;

  public final RadioButton radioTwo;

  public final NestedScrollView scrollView;

  public final Slider slider;

  public final TextView textOne;

  public final TextView textTwo;

  public final TextView textThree;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null.
   */
  private SliderFormBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backButton,
      @NonNull ImageButton closeButton, @NonNull Button confirmButton, @NonNull Button cancelButton,
      @NonNull CardView cardOne, @NonNull CardView cardTwo, @NonNull CardView cardThree,
      @NonNull FragmentContainerView fragmentOne, @NonNull FragmentContainerView fragmentTwo,
      @NonNull RadioButton radioOne, @NonNull RadioButton radioTwo,
      @NonNull NestedScrollView scrollView, @NonNull Slider slider, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree) {
    this.rootLayout = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.fragmentOne = fragmentOne;
    this.fragmentTwo = fragmentTwo;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.scrollView = scrollView;
    this.slider = slider;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * Set from the view given to bind after a cast to FrameLayout; getRoot returns it as that type.
   */
  private final FrameLayout rootLayout;

  @NonNull
  public static SliderFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false resolves layout parameters against the parent but leaves attaching
    // to the lines below, so root is always the inflated layout itself.
    View root = inflater.inflate(2131624159, parent, false);
    // With attachToParent true, a null parent throws NullPointerException at addView, so callers
    // that attach must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the value just searched. A successful run leaves the block only through the return.
    missingId: {
      id = 2131427610;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131427631;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131427639;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = 2131427801;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131427820;
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = 2131428004;
      CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = 2131428045;
      CardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      // The fragment containers are looked up like any other child view; bind checks only that
      // they exist, not what they hold.
      id = 2131429045;
      FragmentContainerView fragmentOne = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOne == null) {
        break missingId;
      }

      id = 2131429269;
      FragmentContainerView fragmentTwo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTwo == null) {
        break missingId;
      }

      id = 2131429378;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = 2131429401;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = 2131429514;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131429558;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = 2131429889;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131430207;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131430253;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if bind is given a root of another type.
      return new SliderFormBinding((FrameLayout) rootView, backButton, closeButton, confirmButton,
          cancelButton, cardOne, cardTwo, cardThree, fragmentOne, fragmentTwo, radioOne, radioTwo,
          scrollView, slider, textOne, textTwo, textThree);
    }
    // Reached only by a break. For example, if every view up to the slider is found but the first
    // text view is not, id is the value set just before that lookup, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
