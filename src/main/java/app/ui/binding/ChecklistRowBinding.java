/*
 * Binds one binding_checklist_row layout to typed references: its LinearLayout root, the check box
 * and the delete image. Both inflate methods route through bind, which checks checkBox and then
 * deleteButton and throws with the resource name of the first absent one, so a returned holder
 * always has both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

/** View binding of res/layout/binding_checklist_row.xml: one packing-list item with its check box and delete button. */
public final class ChecklistRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final CheckBox checkBox;
  @NonNull
  public final ImageView deleteButton;

  private ChecklistRowBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ImageView deleteButton) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChecklistRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the row's root carries
    // no parent-derived layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChecklistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation instead of inside it, so the view handed to bind is always
    // the row's own root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.binding_checklist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChecklistRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when checkBox is missing the message names it even if
    // deleteButton is missing too.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }
      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so the layout's outer element must be one.
      return new ChecklistRowBinding((LinearLayout) rootView, checkBox, deleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
