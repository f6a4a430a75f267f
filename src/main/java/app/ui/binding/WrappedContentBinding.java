/*
 * Binds a LinearLayout whose only required child is an included layout. That child is wrapped by
 * InnerContentBinding.bind. inflate builds and optionally attaches the tree before calling bind,
 * and bind throws with the missing id's name if the included root is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WrappedContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included layout, not a raw view; its views are read through it.
   */
  @NonNull
  public final InnerContentBinding content;

  private WrappedContentBinding(@NonNull LinearLayout rootView,
      @NonNull InnerContentBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrappedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that its root is returned, and it is added to the
    // parent only when attachToParent is true.
    View root = inflater.inflate(2131624249, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrappedContentBinding bind(@NonNull View rootView) {
    // The included layout is required; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = 2131428742;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Binding the included root happens before the outer root is cast, so an exception from this
      // call comes first.
      InnerContentBinding binding_content = InnerContentBinding.bind(content);

      // The root must be a LinearLayout, and that is checked only here, after the included layout
      // has been bound.
      return new WrappedContentBinding((LinearLayout) rootView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
