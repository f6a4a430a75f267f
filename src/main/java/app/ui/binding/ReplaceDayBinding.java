/*
 * Wraps an inflated replace_day layout so screen code reaches its twenty child views through typed
 * final fields instead of repeated id lookups. Either inflate overload builds the view tree and
 * passes the root to bind. bind finds every required child by id and hands them all to the private
 * constructor in one call. A binding exists only when every listed view was found with the
 * expected type, and it holds references to the views without wrapping them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;
import com.google.android.material.button.MaterialButton;

/**
 * The replace-an-activity screen (ReplaceDayActivityActivity): A-B-C places, map, search by name, category or nearby, results.
 */
public final class ReplaceDayBinding implements ViewBinding {
  /**
   * The top view of the layout, kept private and exposed only through getRoot; bind requires the
   * passed root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Child views are public and final: callers read them directly, and none can be reassigned after
   * bind has built the binding.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView prevPlaceText;

  @NonNull
  public final TextView currentPlaceText;

  @NonNull
  public final TextView nextPlaceText;

  @NonNull
  public final TextView timeAvailableText;

  @NonNull
  public final MaterialButton toggleMapButton;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final LinearLayout searchPanel;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout searchOptions;

  @NonNull
  public final TextView searchTypeText;

  @NonNull
  public final MaterialButton firstSectionButton;

  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final MaterialButton secondSectionButton;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final MaterialButton suggestAttractionsButton;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView noResultsText;

  @NonNull
  public final RecyclerView placesRecyclerView;

  private ReplaceDayBinding(@NonNull LinearLayout rootView, @NonNull NestedScrollView scrollView, @NonNull TextView prevPlaceText, @NonNull TextView currentPlaceText, @NonNull TextView nextPlaceText, @NonNull TextView timeAvailableText, @NonNull MaterialButton toggleMapButton, @NonNull FrameLayout mapContainer, @NonNull LinearLayout searchPanel, @NonNull EditText searchInput, @NonNull LinearLayout searchOptions, @NonNull TextView searchTypeText, @NonNull MaterialButton firstSectionButton, @NonNull LinearLayout firstSection, @NonNull MaterialButton secondSectionButton, @NonNull LinearLayout secondSection, @NonNull MaterialButton suggestAttractionsButton, @NonNull MaterialButton searchButton, @NonNull ProgressBar progressBar, @NonNull TextView noResultsText, @NonNull RecyclerView placesRecyclerView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.prevPlaceText = prevPlaceText;
    this.currentPlaceText = currentPlaceText;
    this.nextPlaceText = nextPlaceText;
    this.timeAvailableText = timeAvailableText;
    this.toggleMapButton = toggleMapButton;
    this.mapContainer = mapContainer;
    this.searchPanel = searchPanel;
    this.searchInput = searchInput;
    this.searchOptions = searchOptions;
    this.searchTypeText = searchTypeText;
    this.firstSectionButton = firstSectionButton;
    this.firstSection = firstSection;
    this.secondSectionButton = secondSectionButton;
    this.secondSection = secondSection;
    this.suggestAttractionsButton = suggestAttractionsButton;
    this.searchButton = searchButton;
    this.progressBar = progressBar;
    this.noResultsText = noResultsText;
    this.placesRecyclerView = placesRecyclerView;
  }

  /**
   * Returns the same root view object on every call, the one inflate created or bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container, and the
   * caller must add getRoot() to a view hierarchy itself, for example through setContentView.
   */
  @NonNull
  public static ReplaceDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent for layout parameters but never lets the inflater attach; when attachToParent is
   * true the root is added afterwards with addView, so parent must be non-null in that case.
   */
  @NonNull
  public static ReplaceDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, which bind
    // needs because it casts that root to LinearLayout.
    View root = inflater.inflate(R.layout.replace_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view throws after the root may
    // already sit inside parent.
    return bind(root);
  }

  /**
   * Accepts a root from anywhere, not only from inflate, as long as it is a LinearLayout whose
   * subtree holds all twenty required ids.
   */
  @NonNull
  public static ReplaceDayBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched; after a break it still names the view that was not
    // found, which the error message reports.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with a
    // single break, skipping all later lookups and the constructor.
    missingId: {
      // Lookups run in a fixed order, so when several views are absent only the first in this
      // sequence is reported; if both searchInput and progressBar are missing, the message names
      // searchInput.
      id = R.id.scrollView;
      // findChildViewById searches below rootView and returns null when no view has the id, which
      // is the case that triggers break.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.prevPlaceText;
      TextView prevPlaceText = ViewBindings.findChildViewById(rootView, id);
      if (prevPlaceText == null) {
        break missingId;
      }

      id = R.id.currentPlaceText;
      TextView currentPlaceText = ViewBindings.findChildViewById(rootView, id);
      if (currentPlaceText == null) {
        break missingId;
      }

      id = R.id.nextPlaceText;
      TextView nextPlaceText = ViewBindings.findChildViewById(rootView, id);
      if (nextPlaceText == null) {
        break missingId;
      }

      id = R.id.timeAvailableText;
      TextView timeAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (timeAvailableText == null) {
        break missingId;
      }

      id = R.id.toggleMapButton;
      MaterialButton toggleMapButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleMapButton == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.searchPanel;
      LinearLayout searchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchOptions;
      LinearLayout searchOptions = ViewBindings.findChildViewById(rootView, id);
      if (searchOptions == null) {
        break missingId;
      }

      id = R.id.searchTypeText;
      TextView searchTypeText = ViewBindings.findChildViewById(rootView, id);
      if (searchTypeText == null) {
        break missingId;
      }

      id = R.id.firstSectionButton;
      MaterialButton firstSectionButton = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionButton == null) {
        break missingId;
      }

      id = R.id.firstSection;
      LinearLayout firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = R.id.secondSectionButton;
      MaterialButton secondSectionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionButton == null) {
        break missingId;
      }

      id = R.id.secondSection;
      LinearLayout secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = R.id.suggestAttractionsButton;
      MaterialButton suggestAttractionsButton = ViewBindings.findChildViewById(rootView, id);
      if (suggestAttractionsButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      MaterialButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.noResultsText;
      TextView noResultsText = ViewBindings.findChildViewById(rootView, id);
      if (noResultsText == null) {
        break missingId;
      }

      id = R.id.placesRecyclerView;
      RecyclerView placesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (placesRecyclerView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast still throws ClassCastException
      // if the root is not a LinearLayout.
      return new ReplaceDayBinding((LinearLayout) rootView, scrollView, prevPlaceText, currentPlaceText, nextPlaceText, timeAvailableText, toggleMapButton, mapContainer, searchPanel, searchInput, searchOptions, searchTypeText, firstSectionButton, firstSection, secondSectionButton, secondSection, suggestAttractionsButton, searchButton, progressBar, noResultsText, placesRecyclerView);
    }
    // Turns the integer id into its full resource name in package:type/entry form, for example one
    // ending in id/searchInput, so the failure names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception rather than as a null field, so callers never
    // receive a partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
