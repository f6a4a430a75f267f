/*
 * Gives typed access to the activity_recycler_screen layout: a ConstraintLayout holding a floating
 * action button, a card, two images, a RecyclerView and two text views. The one-argument inflate
 * forwards with no parent, the three-argument inflate builds the tree and calls bind, and bind
 * resolves all seven children before returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class RecyclerScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  private RecyclerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull CardView cardView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull RecyclerView recyclerView,
      @NonNull TextView subtitleText, @NonNull TextView captionText) {
    this.rootView = rootView;
    this.fab = fab;
    this.cardView = cardView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recycler_screen, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null result breaks out of this block before the constructor runs. So only one id
    // reaches the message: the first missing one in the order fab, cardView, imageOne, imageTwo,
    // recyclerView, subtitleText, captionText.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // All seven lookups have succeeded here. The cast then requires a ConstraintLayout root, and
      // the returned binding holds references to the view objects of that same tree.
      return new RecyclerScreenBinding((ConstraintLayout) rootView, fab, cardView, imageOne,
          imageTwo, recyclerView, subtitleText, captionText);
    }
    // For example, a layout lacking imageTwo leaves id equal to R.id.imageTwo, so the exception
    // message ends with that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
