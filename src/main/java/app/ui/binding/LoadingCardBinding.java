/*
 * Binds a small card layout with a container, two images and a circular progress indicator to
 * typed fields. inflate creates the card and passes its root to bind. bind looks up the four
 * children by id in order and throws a NullPointerException naming the first one missing. The
 * private constructor stores the result in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class LoadingCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * Reached only from bind, after all four lookups have returned views.
   */
  private LoadingCardBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivIcon, @NonNull ImageView ivLoading,
      @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivIcon = ivIcon;
    this.ivLoading = ivLoading;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the card itself for bind. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(2131624295, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id always holds the id being looked up, so a break carries the missing view's id to the
    // message below.
    missingId: {
      id = 2131428327;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = 2131428469;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = 2131428628;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = 2131429256;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // Casting the root to MaterialCardView throws ClassCastException if the layout root has
      // another type.
      return new LoadingCardBinding((MaterialCardView) rootView, flContainer, ivIcon, ivLoading,
          progressIndicator);
    }
    // getResourceName renders the id as package:type/entry, or throws Resources.NotFoundException
    // if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
