/*
 * Binds the travel_destinations screen: a LinearLayout root holding a bottom app bar, a search
 * view with a prediction panel and list, nine filter chips, a pinned-section header and the
 * destination list. Both inflate methods pass the new tree to bind, which resolves the fifteen
 * child IDs one after another and builds the holder only when every one is present; at the first
 * absent ID it stops and throws with that resource's name. The fields are public and final, so
 * callers reach the views directly and the set never changes after binding.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

/** View binding of res/layout/travel_destinations.xml. */
public final class DayPlanDocument implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, typed as LinearLayout so callers need no cast.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final AppBarLayout bottomBar;
  @NonNull public final SearchView searchView;
  @NonNull public final LinearLayout predictionContainer;
  @NonNull public final RecyclerView predictionList;
  /**
   * Nine separate Chip fields follow; the binding keeps only the references, with no grouping or
   * checked state among them.
   */
  @NonNull public final Chip allCheck;
  @NonNull public final Chip pinnedCheck;
  @NonNull public final Chip categoryOne;
  @NonNull public final Chip categoryTwo;
  @NonNull public final Chip categoryThree;
  @NonNull public final Chip categoryFour;
  @NonNull public final Chip categoryFive;
  @NonNull public final Chip categorySix;
  @NonNull public final Chip categorySeven;
  @NonNull public final TextView pinnedHeader;
  @NonNull public final RecyclerView destinationList;

  /**
   * Parameters arrive in the same order as the lookups in bind; with nine Chips, two RecyclerViews
   * and two LinearLayouts among them, swapping two arguments of the same type still compiles and
   * cross-wires the fields, so the order must stay in step with the assignments.
   */
  private DayPlanDocument(LinearLayout rootView, AppBarLayout bottomBar, SearchView searchView, LinearLayout predictionContainer, RecyclerView predictionList, Chip allCheck, Chip pinnedCheck, Chip categoryOne, Chip categoryTwo, Chip categoryThree, Chip categoryFour, Chip categoryFive, Chip categorySix, Chip categorySeven, TextView pinnedHeader, RecyclerView destinationList) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.searchView = searchView;
    this.predictionContainer = predictionContainer;
    this.predictionList = predictionList;
    this.allCheck = allCheck;
    this.pinnedCheck = pinnedCheck;
    this.categoryOne = categoryOne;
    this.categoryTwo = categoryTwo;
    this.categoryThree = categoryThree;
    this.categoryFour = categoryFour;
    this.categoryFive = categoryFive;
    this.categorySix = categorySix;
    this.categorySeven = categorySeven;
    this.pinnedHeader = pinnedHeader;
    this.destinationList = destinationList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayPlanDocument inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent and no attaching, so the screen's root comes back without layout
    // params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayPlanDocument inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and added to afterwards if attachToParent is
    // true, which then requires a non-null parent; bind always receives the screen's own root.
    View root = inflater.inflate(R.layout.travel_destinations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayPlanDocument bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, bottom_bar first and destination_list last, and each assigns
      // id before searching; e.g. if prediction_list and destination_list are both absent, the
      // exception names prediction_list.
      id = R.id.bottom_bar;
      AppBarLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      id = R.id.prediction_container;
      LinearLayout predictionContainer = ViewBindings.findChildViewById(rootView, id);
      if (predictionContainer == null) {
        break missingId;
      }
      id = R.id.prediction_list;
      RecyclerView predictionList = ViewBindings.findChildViewById(rootView, id);
      if (predictionList == null) {
        break missingId;
      }
      id = R.id.all_check;
      Chip allCheck = ViewBindings.findChildViewById(rootView, id);
      if (allCheck == null) {
        break missingId;
      }
      id = R.id.pinned_check;
      Chip pinnedCheck = ViewBindings.findChildViewById(rootView, id);
      if (pinnedCheck == null) {
        break missingId;
      }
      id = R.id.category_one;
      Chip categoryOne = ViewBindings.findChildViewById(rootView, id);
      if (categoryOne == null) {
        break missingId;
      }
      id = R.id.category_two;
      Chip categoryTwo = ViewBindings.findChildViewById(rootView, id);
      if (categoryTwo == null) {
        break missingId;
      }
      id = R.id.category_three;
      Chip categoryThree = ViewBindings.findChildViewById(rootView, id);
      if (categoryThree == null) {
        break missingId;
      }
      id = R.id.category_four;
      Chip categoryFour = ViewBindings.findChildViewById(rootView, id);
      if (categoryFour == null) {
        break missingId;
      }
      id = R.id.category_five;
      Chip categoryFive = ViewBindings.findChildViewById(rootView, id);
      if (categoryFive == null) {
        break missingId;
      }
      id = R.id.category_six;
      Chip categorySix = ViewBindings.findChildViewById(rootView, id);
      if (categorySix == null) {
        break missingId;
      }
      id = R.id.category_seven;
      Chip categorySeven = ViewBindings.findChildViewById(rootView, id);
      if (categorySeven == null) {
        break missingId;
      }
      id = R.id.pinned_header;
      TextView pinnedHeader = ViewBindings.findChildViewById(rootView, id);
      if (pinnedHeader == null) {
        break missingId;
      }
      id = R.id.destination_list;
      RecyclerView destinationList = ViewBindings.findChildViewById(rootView, id);
      if (destinationList == null) {
        break missingId;
      }
      // Casting the root to LinearLayout requires the layout's outer element to be one; a
      // different root type throws ClassCastException here even though every child was found.
      return new DayPlanDocument((LinearLayout) rootView, bottomBar, searchView, predictionContainer, predictionList, allCheck, pinnedCheck, categoryOne, categoryTwo, categoryThree, categoryFour, categoryFive, categorySix, categorySeven, pinnedHeader, destinationList);
    }
    // The resource name of the ID left in id becomes the NullPointerException's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
