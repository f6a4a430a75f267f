/*
 * Binds a LinearLayout that holds a RecyclerView and two ViewStubs. inflate builds the tree,
 * optionally attaches it, and then hands it to bind. bind requires all three children, found by id
 * in order, and throws with the name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerWithStubsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the stub found at bind time. Once the stub has been inflated, it is no longer in the
   * hierarchy, and this field does not point at its replacement.
   */
  @NonNull
  public final ViewStub emptyStub;

  /**
   * Also a ViewStub, with the same caveat as emptyStub: after it is inflated, the field still
   * refers to the stub itself.
   */
  @NonNull
  public final ViewStub tipContainer;

  private RecyclerWithStubsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull ViewStub emptyStub, @NonNull ViewStub tipContainer) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyStub = emptyStub;
    this.tipContainer = tipContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated unattached so that the layout root is returned. It is then added to the
   * parent only if attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static RecyclerWithStubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624134, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerWithStubsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = 2131429461;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131430431;
      ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      id = 2131430445;
      ViewStub tipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipContainer == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed, and the root must be a LinearLayout for this
      // cast.
      return new RecyclerWithStubsBinding((LinearLayout) rootView, recyclerView, emptyStub, tipContainer);
    }
    // If the recycler is present but the first stub is missing, id holds the stub's id and the tip
    // stub is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
