/*
 * Binds the stays screen layout. inflate creates the tree, bind finds the toolbar, scroll view,
 * included sheet and two buttons by id, and the private constructor keeps them with the
 * coordinator root. The sheet is not stored as a raw view: its root is found here and passed to
 * DetailPanelBinding2.bind, so callers reach its children through that nested binding. Any missing
 * id ends binding with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * The stays screen (StayLocationsActivity): map, the stays sheet and the save buttons.
 */
public final class ActivityStayLocationsBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout, so the layout's top element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Nested binding for the included sheet, built from the view found under R.id.sheet rather than
   * from a separate inflation.
   */
  @NonNull
  public final DetailPanelBinding2 sheet;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton confirmButton;

  private ActivityStayLocationsBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull NestedScrollView scrollView, @NonNull DetailPanelBinding2 sheet, @NonNull MaterialButton saveButton, @NonNull MaterialButton confirmButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.sheet = sheet;
    this.saveButton = saveButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStayLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStayLocationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stay_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStayLocationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sheet;
      // Looked up as a plain View because only its presence is checked here; typed access to its
      // children comes from the nested binding.
      View sheet_ = ViewBindings.findChildViewById(rootView, id);
      if (sheet_ == null) {
        break missingId;
      }
      // Runs before saveButton and confirmButton are looked up, so whatever the nested bind does
      // with the sheet happens first; its result is stored without a null check.
      DetailPanelBinding2 sheet = DetailPanelBinding2.bind(sheet_);

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // All five references are non-null here; the cast succeeds only when the root is a
      // CoordinatorLayout.
      return new ActivityStayLocationsBinding((CoordinatorLayout) rootView, toolbar, scrollView, sheet, saveButton, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
