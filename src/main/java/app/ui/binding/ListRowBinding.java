/*
 * Binds a list row rooted at a MaterialCardView: an avatar image, two text views and two plain
 * views. inflate reads the item_list layout and passes its root to bind. bind finds each child by
 * ID and constructs the binding, so any instance it returns has all five children set.
 */
package app.ui.binding;

import com.dramevio.travelace.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for the layout {@code item_list.xml}.
 */
public final class ListRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailText;

  /**
   * Declared as plain View, so any view type carrying this ID is accepted and no narrower cast
   * takes place.
   */
  @NonNull
  public final View dividerView;

  /**
   * Also typed as View; bind accepts whatever widget the layout puts under this ID.
   */
  @NonNull
  public final View selectionView;

  private ListRowBinding(@NonNull MaterialCardView rootView, @NonNull ImageView avatarImage,
      @NonNull TextView nameText, @NonNull TextView detailText, @NonNull View dividerView,
      @NonNull View selectionView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.detailText = detailText;
    this.dividerView = dividerView;
    this.selectionView = selectionView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true and a null parent, addView throws NullPointerException. Otherwise the
   * root is returned either detached or already added to the parent.
   */
  @NonNull
  public static ListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break carries id out of the block unchanged, so the failure path knows which of the five
    // lookups returned null.
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.selection_view;
      View selectionView = ViewBindings.findChildViewById(rootView, id);
      if (selectionView == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only here, once every child is confirmed.
      return new ListRowBinding((MaterialCardView) rootView, avatarImage, nameText, detailText,
          dividerView, selectionView);
    }
    // Builds the message from the resource name, for example one ending in id/selection_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
