/*
 * Wraps a category_item row, a LinearLayout with a flag image and a name text. inflate creates the
 * row under the given parent and hands it to bind, which resolves both child IDs and either
 * returns the holder or throws naming the ID that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;

/**
 * Binding for category_item, a country row of CategoryAdapter: its flag and its name.
 */
public final class CategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView flagView;

  @NonNull
  public final TextView nameView;

  private CategoryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView flagView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.flagView = flagView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so a caller always states the parent and whether to
   * attach; with attachToParent true the parent has to be non-null.
   */
  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // flagView is checked before nameView, so when both are missing the message names flagView's
    // resource.
    missingId: {
      id = R.id.flagView;
      ImageView flagView = ViewBindings.findChildViewById(rootView, id);
      if (flagView == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The cast requires the row's outer element to be a LinearLayout.
      return new CategoryItemBinding((LinearLayout) rootView, flagView, nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
