/*
 * Gives typed access to the details layout: a ConstraintLayout root holding one image, two linear
 * layouts and twelve text views. inflate creates the layout and passes its root to bind. bind
 * resolves every child by ID in a fixed order and builds the holder only when all fifteen are
 * present. Fields are final and set once in the private constructor, so an instance can only be
 * obtained through inflate or bind.
 */
package app.ui.binding;

import com.dramevio.travelace.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView txtEr;

  @NonNull
  public final TextView txtEr2;

  @NonNull
  public final TextView txtEr3;

  @NonNull
  public final TextView txtEr4;

  @NonNull
  public final TextView txtEr5;

  @NonNull
  public final TextView txtEr6;

  @NonNull
  public final TextView txtEr7;

  @NonNull
  public final TextView txtEr8;

  @NonNull
  public final TextView txtEr9;

  @NonNull
  public final TextView txtEr10;

  @NonNull
  public final TextView txtEr11;

  @NonNull
  public final TextView txtEr12;

  private DetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView1,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout, @NonNull TextView txtEr,
      @NonNull TextView txtEr2, @NonNull TextView txtEr3, @NonNull TextView txtEr4,
      @NonNull TextView txtEr5, @NonNull TextView txtEr6, @NonNull TextView txtEr7,
      @NonNull TextView txtEr8, @NonNull TextView txtEr9, @NonNull TextView txtEr10,
      @NonNull TextView txtEr11, @NonNull TextView txtEr12) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.txtEr = txtEr;
    this.txtEr2 = txtEr2;
    this.txtEr3 = txtEr3;
    this.txtEr4 = txtEr4;
    this.txtEr5 = txtEr5;
    this.txtEr6 = txtEr6;
    this.txtEr7 = txtEr7;
    this.txtEr8 = txtEr8;
    this.txtEr9 = txtEr9;
    this.txtEr10 = txtEr10;
    this.txtEr11 = txtEr11;
    this.txtEr12 = txtEr12;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout params derived
   * from a parent and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the inflated root, not parent.
    // Attaching is then done by addView below, which requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    // Checks run top to bottom and the first null wins. If both txtEr3 and txtEr7 are absent, id
    // still holds R.id.txtEr3 when the block is left, so only txtEr3 appears in the message.
    missingId: {
      id = R.id.imageView1;
      // If a view with this ID exists but is not an ImageView, the cast from the generic lookup
      // throws ClassCastException here instead of the NullPointerException below.
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.txtEr;
      TextView txtEr = ViewBindings.findChildViewById(rootView, id);
      if (txtEr == null) {
        break missingId;
      }

      id = R.id.txtEr2;
      TextView txtEr2 = ViewBindings.findChildViewById(rootView, id);
      if (txtEr2 == null) {
        break missingId;
      }

      id = R.id.txtEr3;
      TextView txtEr3 = ViewBindings.findChildViewById(rootView, id);
      if (txtEr3 == null) {
        break missingId;
      }

      id = R.id.txtEr4;
      TextView txtEr4 = ViewBindings.findChildViewById(rootView, id);
      if (txtEr4 == null) {
        break missingId;
      }

      id = R.id.txtEr5;
      TextView txtEr5 = ViewBindings.findChildViewById(rootView, id);
      if (txtEr5 == null) {
        break missingId;
      }

      id = R.id.txtEr6;
      TextView txtEr6 = ViewBindings.findChildViewById(rootView, id);
      if (txtEr6 == null) {
        break missingId;
      }

      id = R.id.txtEr7;
      TextView txtEr7 = ViewBindings.findChildViewById(rootView, id);
      if (txtEr7 == null) {
        break missingId;
      }

      id = R.id.txtEr8;
      TextView txtEr8 = ViewBindings.findChildViewById(rootView, id);
      if (txtEr8 == null) {
        break missingId;
      }

      id = R.id.txtEr9;
      TextView txtEr9 = ViewBindings.findChildViewById(rootView, id);
      if (txtEr9 == null) {
        break missingId;
      }

      id = R.id.txtEr10;
      TextView txtEr10 = ViewBindings.findChildViewById(rootView, id);
      if (txtEr10 == null) {
        break missingId;
      }

      id = R.id.txtEr11;
      TextView txtEr11 = ViewBindings.findChildViewById(rootView, id);
      if (txtEr11 == null) {
        break missingId;
      }

      id = R.id.txtEr12;
      TextView txtEr12 = ViewBindings.findChildViewById(rootView, id);
      if (txtEr12 == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException. It is only reached after all fifteen lookups succeed.
      return new DetailsBinding((ConstraintLayout) rootView, imageView1, leftLayout, rightLayout,
          txtEr, txtEr2, txtEr3, txtEr4, txtEr5, txtEr6, txtEr7, txtEr8, txtEr9, txtEr10, txtEr11,
          txtEr12);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view rather than printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
