/*
 * Wraps a layout whose root is a FrameLayout and which holds one included layout. bind finds the
 * included view by id, wraps it with ProgressCardBinding.bind and stores that nested binding, so
 * callers reach the included children through includedView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressCardBinding includedView;

  private IncludeContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressCardBinding includedView) {
    this.rootView = rootView;
    this.includedView = includedView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624143, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeContainerBinding bind(@NonNull View rootView) {
    // The included layout is required; a missing one exits with its id.
    int id;
    missingId: {
      id = 2131428745;
      // Typed as a plain View because only its nested binding is kept, not the view itself.
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      ProgressCardBinding binding_includedView = ProgressCardBinding.bind(includedView);

      return new IncludeContainerBinding((FrameLayout) rootView, binding_includedView);
    }
    // Only the included view's own id can be reported here, as it is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
