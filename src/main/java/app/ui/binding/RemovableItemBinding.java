/*
 * Holds the five child views of one removable_item row, resolved once when the row is inflated or
 * bound. inflate has only the parent-taking form. It attaches by hand when asked and passes the
 * new root to bind. bind checks the ids in a fixed order and throws NullPointerException naming
 * the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;

/**
 * Binding for removable_item, a numbered place row of RemovableItemAdapter with its delete button.
 */
public final class RemovableItemBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so the row's root must be one or binding fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView ratingText;

  /**
   * Typed as Button, so the view under this id must be a Button or subclass. A different class
   * passes the null check but fails the assignment in bind.
   */
  @NonNull
  public final Button deleteButton;

  private RemovableItemBinding(@NonNull LinearLayout rootView, @NonNull TextView indexText, @NonNull TextView nameText, @NonNull ImageView photo, @NonNull TextView ratingText, @NonNull Button deleteButton) {
    this.rootView = rootView;
    this.indexText = indexText;
    this.nameText = nameText;
    this.photo = photo;
    this.ratingText = ratingText;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemovableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to build the root's layout parameters. attaching happens below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.removable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemovableItemBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for error reporting. With both photo and ratingText missing, the break happens
    // at photo, id is R.id.photo, and the message ends in id/photo.
    missingId: {
      id = R.id.indexText;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views, so every public field is non-null.
      return new RemovableItemBinding((LinearLayout) rootView, indexText, nameText, photo, ratingText, deleteButton);
    }
    // Resolves the last looked-up id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
