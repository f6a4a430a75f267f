/*
 * Gives typed access to eleven views of the place search layout, held under a FrameLayout root
 * rather than the LinearLayout root of the other bindings here. inflate builds the layout and
 * passes its root to bind; bind finds each view by id in field order and hands all of them, with
 * the cast root, to the private constructor. If any id finds nothing, no binding is built and a
 * NullPointerException names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;
import com.google.android.material.button.MaterialButton;

/** View binding of res/layout/fragment_place_search.xml: the root and the views the code uses, each required. */
public final class FragmentPlaceSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot, whose return type is narrowed to FrameLayout to match.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout resultsContainer;

  @NonNull
  public final ImageButton mapTypeButton;

  @NonNull
  public final TextView resultCountText;

  @NonNull
  public final TextView averageRatingText;

  @NonNull
  public final MaterialButton sortByButton;

  @NonNull
  public final MaterialButton filterButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final RecyclerView placeList;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Reached only from bind after every argument passed its null check.
   */
  private FragmentPlaceSearchBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout resultsContainer, @NonNull ImageButton mapTypeButton, @NonNull TextView resultCountText, @NonNull TextView averageRatingText, @NonNull MaterialButton sortByButton, @NonNull MaterialButton filterButton, @NonNull MaterialButton saveButton, @NonNull MaterialButton shareButton, @NonNull RecyclerView placeList, @NonNull TextView emptyView, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.resultsContainer = resultsContainer;
    this.mapTypeButton = mapTypeButton;
    this.resultCountText = resultCountText;
    this.averageRatingText = averageRatingText;
    this.sortByButton = sortByButton;
    this.filterButton = filterButton;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.placeList = placeList;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout_ attributes produce no layout params until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root bind expects; the manual
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_place_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids here are camelCase, so each must match the layout's android:id spelling exactly; id is
      // set before every lookup so that a break leaves it naming the view that was missing.
      id = R.id.resultsContainer;
      FrameLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = R.id.mapTypeButton;
      ImageButton mapTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeButton == null) {
        break missingId;
      }

      id = R.id.resultCountText;
      TextView resultCountText = ViewBindings.findChildViewById(rootView, id);
      if (resultCountText == null) {
        break missingId;
      }

      id = R.id.averageRatingText;
      TextView averageRatingText = ViewBindings.findChildViewById(rootView, id);
      if (averageRatingText == null) {
        break missingId;
      }

      id = R.id.sortByButton;
      MaterialButton sortByButton = ViewBindings.findChildViewById(rootView, id);
      if (sortByButton == null) {
        break missingId;
      }

      id = R.id.filterButton;
      MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.placeList;
      // Cast to RecyclerView on assignment, so a view of another type under placeList throws
      // ClassCastException rather than being reported as missing; the adapter is left to the
      // caller.
      RecyclerView placeList = ViewBindings.findChildViewById(rootView, id);
      if (placeList == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all eleven lookups succeed; a root of another
      // type throws ClassCastException here.
      return new FragmentPlaceSearchBinding((FrameLayout) rootView, resultsContainer, mapTypeButton, resultCountText, averageRatingText, sortByButton, filterButton, saveButton, shareButton, placeList, emptyView, loadingView);
    }
    // Example: with no loadingView in the layout, the eleventh lookup breaks out with id equal to
    // R.id.loadingView, and getResourceName gives the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

