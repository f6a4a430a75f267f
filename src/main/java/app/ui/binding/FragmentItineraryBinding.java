/*
 * Gives typed, non-null access to fourteen views of the itinerary layout under a LinearLayout
 * root, among them two FrameLayouts, an editable name field beside its text view and edit button,
 * a summary card and a ProgressBar. inflate builds the layout and hands its root to bind, which
 * resolves each id in turn and builds the binding only when every view is present. A missing view
 * ends binding with a NullPointerException naming that view's id.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

/** View binding of res/layout/fragment_itinerary.xml. */
public final class FragmentItineraryBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind casts the given view to this type.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final FrameLayout adContainer;
  @NonNull public final LinearLayout itineraryContent;
  @NonNull public final LinearLayout contentLayout;
  /**
   * nameText and nameEdit are both required, so the layout must contain both views at once
   * whichever one a caller shows.
   */
  @NonNull public final TextView nameText;
  @NonNull public final EditText nameEdit;
  @NonNull public final ImageButton editButton;
  @NonNull public final MaterialCardView summaryCard;
  @NonNull public final TextView summaryTitle;
  @NonNull public final TextView durationText;
  @NonNull public final TextView stopsText;
  @NonNull public final FrameLayout mapContainer;
  @NonNull public final TextView emptyState;
  @NonNull public final TextView detailsText;
  @NonNull public final ProgressBar routeProgress;

  /**
   * Only bind calls this, and only after all fourteen views were found.
   */
  private FragmentItineraryBinding(LinearLayout rootView, FrameLayout adContainer, LinearLayout itineraryContent, LinearLayout contentLayout, TextView nameText, EditText nameEdit, ImageButton editButton, MaterialCardView summaryCard, TextView summaryTitle, TextView durationText, TextView stopsText, FrameLayout mapContainer, TextView emptyState, TextView detailsText, ProgressBar routeProgress) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.itineraryContent = itineraryContent;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.nameEdit = nameEdit;
    this.editButton = editButton;
    this.summaryCard = summaryCard;
    this.summaryTitle = summaryTitle;
    this.durationText = durationText;
    this.stopsText = stopsText;
    this.mapContainer = mapContainer;
    this.emptyState = emptyState;
    this.detailsText = detailsText;
    this.routeProgress = routeProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItineraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItineraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, as bind needs; when
    // attachToParent is true, parent must be non-null since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_itinerary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItineraryBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this block to the throw after it; the value last
    // stored in id is the one reported.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }
      id = R.id.itinerary_content;
      LinearLayout itineraryContent = ViewBindings.findChildViewById(rootView, id);
      if (itineraryContent == null) {
        break missingId;
      }
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.name_edit;
      // The view is cast to EditText on assignment, so a plain TextView under name_edit throws
      // ClassCastException rather than counting as missing.
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }
      id = R.id.edit_button;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }
      id = R.id.summary_card;
      MaterialCardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }
      id = R.id.summary_title;
      TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }
      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }
      id = R.id.stops_text;
      TextView stopsText = ViewBindings.findChildViewById(rootView, id);
      if (stopsText == null) {
        break missingId;
      }
      // This id is looked up as R.id.mapContainer, not in the snake_case form used by the other
      // ids, so the layout must declare it with exactly that spelling.
      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }
      id = R.id.empty_state;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      id = R.id.details_text;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }
      id = R.id.route_progress;
      ProgressBar routeProgress = ViewBindings.findChildViewById(rootView, id);
      if (routeProgress == null) {
        break missingId;
      }
      // The cast needs the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown even though all fourteen children were found.
      return new FragmentItineraryBinding((LinearLayout) rootView, adContainer, itineraryContent, contentLayout, nameText, nameEdit, editButton, summaryCard, summaryTitle, durationText, stopsText, mapContainer, emptyState, detailsText, routeProgress);
    }
    // Example: if route_progress is absent, the first thirteen lookups pass, the last breaks out
    // with id equal to R.id.route_progress, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
