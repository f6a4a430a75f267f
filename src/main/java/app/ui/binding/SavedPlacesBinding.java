/*
 * Gives typed access to the saved_places layout: bind resolves six required children once under a
 * LinearLayout root, and the binding then hands them out as final fields. Both inflate overloads
 * create the tree and go through bind, so every instance has passed the same checks. The first
 * absent view stops construction with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;
import com.google.android.material.button.MaterialButton;

/** View binding of res/layout/saved_places.xml: the root and the views the code uses, each required. */
public final class SavedPlacesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final MaterialButton filterButton;

  /**
   * Typed only as View, so bind accepts any widget under this id, and callers can use only View
   * methods on it without casting.
   */
  @NonNull
  public final View actionView;

  @NonNull
  public final RecyclerView placesList;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final FrameLayout adView;

  private SavedPlacesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header, @NonNull MaterialButton filterButton, @NonNull View actionView, @NonNull RecyclerView placesList, @NonNull TextView emptyView, @NonNull FrameLayout adView) {
    this.rootView = rootView;
    this.header = header;
    this.filterButton = filterButton;
    this.actionView = actionView;
    this.placesList = placesList;
    this.emptyView = emptyView;
    this.adView = adView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedPlacesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the caller's attachToParent choice is applied with
    // addView, which keeps the returned root the layout's own LinearLayout.
    View root = inflater.inflate(R.layout.saved_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedPlacesBinding bind(@NonNull View rootView) {
    // Six lookups in field order; the first null breaks out of the block, and id then names that
    // view.
    int id;
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.filterButton;
      MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.actionView;
      View actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.placesList;
      RecyclerView placesList = ViewBindings.findChildViewById(rootView, id);
      if (placesList == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The root type is checked only here, after every child lookup, so a missing child is
      // reported before a wrong root type.
      return new SavedPlacesBinding((LinearLayout) rootView, header, filterButton, actionView, placesList, emptyView, adView);
    }
    // getResourceName needs a valid resource id; here it is always one of the R.id constants tried
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

