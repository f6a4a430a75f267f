/*
 * Binds the merge_keypad layout: ten buttons, a status text and a ViewStub under a LinearLayout
 * root, each exposed as a final field set once in the private constructor. inflate creates the
 * tree and passes it to bind. bind checks the twelve child ids one by one in declared order and
 * throws on the first that is absent, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

public final class KeypadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button keyButton1;

  @NonNull
  public final Button keyButton2;

  @NonNull
  public final Button keyButton3;

  @NonNull
  public final Button keyButton4;

  @NonNull
  public final Button keyButton5;

  @NonNull
  public final Button keyButton6;

  @NonNull
  public final Button keyButton7;

  @NonNull
  public final Button keyButton8;

  @NonNull
  public final Button keyButton9;

  @NonNull
  public final Button keyButton10;

  @NonNull
  public final TextView statusText;

  /**
   * extraStub points at the stub itself, not at what it inflates. Once the stub is inflated it
   * leaves the hierarchy, so code that needs the inflated views must keep the view returned by
   * ViewStub.inflate.
   */
  @NonNull
  public final ViewStub extraStub;

  /**
   * The constructor only stores references; all null checking happens in bind before it is called.
   */
  private KeypadBinding(@NonNull LinearLayout rootView, @NonNull Button keyButton1,
      @NonNull Button keyButton2, @NonNull Button keyButton3, @NonNull Button keyButton4,
      @NonNull Button keyButton5, @NonNull Button keyButton6, @NonNull Button keyButton7,
      @NonNull Button keyButton8, @NonNull Button keyButton9, @NonNull Button keyButton10,
      @NonNull TextView statusText, @NonNull ViewStub extraStub) {
    this.rootView = rootView;
    this.keyButton1 = keyButton1;
    this.keyButton2 = keyButton2;
    this.keyButton3 = keyButton3;
    this.keyButton4 = keyButton4;
    this.keyButton5 = keyButton5;
    this.keyButton6 = keyButton6;
    this.keyButton7 = keyButton7;
    this.keyButton8 = keyButton8;
    this.keyButton9 = keyButton9;
    this.keyButton10 = keyButton10;
    this.statusText = statusText;
    this.extraStub = extraStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from parent
    // while leaving the root detached. The root is then added below only on request, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.merge_keypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeypadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block is left with break as soon as a lookup returns null. That skips the
    // constructor and falls through to the throw, with id still set to the failing lookup.
    missingId: {
      id = R.id.keyButton1;
      Button keyButton1 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton1 == null) {
        break missingId;
      }

      id = R.id.keyButton2;
      Button keyButton2 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton2 == null) {
        break missingId;
      }

      id = R.id.keyButton3;
      Button keyButton3 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton3 == null) {
        break missingId;
      }

      id = R.id.keyButton4;
      Button keyButton4 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton4 == null) {
        break missingId;
      }

      id = R.id.keyButton5;
      Button keyButton5 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton5 == null) {
        break missingId;
      }

      id = R.id.keyButton6;
      Button keyButton6 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton6 == null) {
        break missingId;
      }

      id = R.id.keyButton7;
      Button keyButton7 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton7 == null) {
        break missingId;
      }

      id = R.id.keyButton8;
      Button keyButton8 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton8 == null) {
        break missingId;
      }

      id = R.id.keyButton9;
      Button keyButton9 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton9 == null) {
        break missingId;
      }

      id = R.id.keyButton10;
      Button keyButton10 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton10 == null) {
        break missingId;
      }

      // statusText is looked up only after all ten buttons have resolved, so a layout missing both
      // keyButton3 and statusText reports keyButton3.
      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.extraStub;
      ViewStub extraStub = ViewBindings.findChildViewById(rootView, id);
      if (extraStub == null) {
        break missingId;
      }

      // The root cast means the layout's top view must be a LinearLayout; otherwise a
      // ClassCastException replaces the missing-view error.
      return new KeypadBinding((LinearLayout) rootView, keyButton1, keyButton2, keyButton3,
          keyButton4, keyButton5, keyButton6, keyButton7, keyButton8, keyButton9, keyButton10,
          statusText, extraStub);
    }
    // getResourceName yields the id in package:type/entry form, and concat joins it to the fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
