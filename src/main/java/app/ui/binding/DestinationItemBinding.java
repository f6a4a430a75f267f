/*
 * Binds the destination_item card, a LinearLayout with twenty-two required child views: images,
 * name and country texts, notes, descriptive fields and two rows of action buttons. inflate builds
 * the card, hides one of the two button rows depending on whether the parent is a RecyclerView,
 * optionally attaches it, then passes it to bind. bind resolves every child ID in field order and
 * returns a holder only when all are found, otherwise it throws naming the first missing ID.
 * Hiding changes the tree, not the holder, so every field stays set, including the hidden row's
 * buttons.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;

/**
 * Binding for destination_item, the destination card that DestinationAdapter (a trip's destinations) and RecommendedDestinationsFragment (recommended destinations) both inflate; each fills the views it names.
 */
public final class DestinationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView destinationImage;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final TextView destinationNameText;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView pinnedCountText;

  @NonNull
  public final TextView dateAddedText;

  @NonNull
  public final TextView notesTitle;

  @NonNull
  public final TextView notesText;

  @NonNull
  public final View editModeDivider;

  @NonNull
  public final Button locateButton;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final Button editNotesButton;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final TextView destinationText;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final TextView bestTimeText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView activitiesText;

  @NonNull
  public final TextView bestForText;

  @NonNull
  public final Button detailsButton;

  @NonNull
  public final Button itineraryButton;

  @NonNull
  public final Button askAiButton;

  /**
   * Arguments follow the lookup order in bind; with twelve TextViews, six Buttons and three
   * ImageViews among them, swapping two arguments of the same type still compiles and cross-wires
   * fields, so keep this order in step with the assignments.
   */
  private DestinationItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView destinationImage, @NonNull ImageView flagImage, @NonNull TextView destinationNameText, @NonNull TextView countryText, @NonNull TextView pinnedCountText, @NonNull TextView dateAddedText, @NonNull TextView notesTitle, @NonNull TextView notesText, @NonNull View editModeDivider, @NonNull Button locateButton, @NonNull Button removeButton, @NonNull Button editNotesButton, @NonNull ImageView photoImage, @NonNull TextView destinationText, @NonNull TextView aboutText, @NonNull TextView bestTimeText, @NonNull TextView durationText, @NonNull TextView activitiesText, @NonNull TextView bestForText, @NonNull Button detailsButton, @NonNull Button itineraryButton, @NonNull Button askAiButton) {
    this.rootView = rootView;
    this.destinationImage = destinationImage;
    this.flagImage = flagImage;
    this.destinationNameText = destinationNameText;
    this.countryText = countryText;
    this.pinnedCountText = pinnedCountText;
    this.dateAddedText = dateAddedText;
    this.notesTitle = notesTitle;
    this.notesText = notesText;
    this.editModeDivider = editModeDivider;
    this.locateButton = locateButton;
    this.removeButton = removeButton;
    this.editNotesButton = editNotesButton;
    this.photoImage = photoImage;
    this.destinationText = destinationText;
    this.aboutText = aboutText;
    this.bestTimeText = bestTimeText;
    this.durationText = durationText;
    this.activitiesText = activitiesText;
    this.bestForText = bestForText;
    this.detailsButton = detailsButton;
    this.itineraryButton = itineraryButton;
    this.askAiButton = askAiButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DestinationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps root as the card itself, so the findViewById call below
    // searches inside the card and not the whole parent.
    View root = inflater.inflate(R.layout.destination_item, parent, false);
    // The wish list's rows (in a RecyclerView) act through Plan trip / Edit notes / Remove, the recommended
    // destinations' cards through Details / Itinerary / Ask AI: the other row has no handlers there.
    ((View) root.findViewById(parent instanceof androidx.recyclerview.widget.RecyclerView ? R.id.detailsButton : R.id.locateButton).getParent()).setVisibility(View.GONE);
    // Attaching comes after the hiding step; a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // GONE views stay in the hierarchy, so bind still finds all six buttons and none of its checks
    // fail because of the hiding above.
    return bind(root);
  }

  /**
   * When called on a tree inflated elsewhere, no button row is hidden, since that step happens
   * only in inflate; both rows then keep their layout visibility.
   */
  @NonNull
  public static DestinationItemBinding bind(@NonNull View rootView) {
    int id;
    // Twenty-two lookups run in field order, with id updated before each, so the first null
    // decides the reported ID; e.g. a card lacking only askAiButton passes twenty-one checks and
    // then reports askAiButton.
    missingId: {
      id = R.id.destinationImage;
      ImageView destinationImage = ViewBindings.findChildViewById(rootView, id);
      if (destinationImage == null) {
        break missingId;
      }

      id = R.id.flagImage;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.destinationNameText;
      TextView destinationNameText = ViewBindings.findChildViewById(rootView, id);
      if (destinationNameText == null) {
        break missingId;
      }

      id = R.id.countryText;
      TextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.pinnedCountText;
      TextView pinnedCountText = ViewBindings.findChildViewById(rootView, id);
      if (pinnedCountText == null) {
        break missingId;
      }

      id = R.id.dateAddedText;
      TextView dateAddedText = ViewBindings.findChildViewById(rootView, id);
      if (dateAddedText == null) {
        break missingId;
      }

      id = R.id.notesTitle;
      TextView notesTitle = ViewBindings.findChildViewById(rootView, id);
      if (notesTitle == null) {
        break missingId;
      }

      id = R.id.notesText;
      TextView notesText = ViewBindings.findChildViewById(rootView, id);
      if (notesText == null) {
        break missingId;
      }

      id = R.id.editModeDivider;
      View editModeDivider = ViewBindings.findChildViewById(rootView, id);
      if (editModeDivider == null) {
        break missingId;
      }

      id = R.id.locateButton;
      Button locateButton = ViewBindings.findChildViewById(rootView, id);
      if (locateButton == null) {
        break missingId;
      }

      id = R.id.removeButton;
      Button removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.editNotesButton;
      Button editNotesButton = ViewBindings.findChildViewById(rootView, id);
      if (editNotesButton == null) {
        break missingId;
      }

      id = R.id.photoImage;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.destinationText;
      TextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      id = R.id.aboutText;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.bestTimeText;
      TextView bestTimeText = ViewBindings.findChildViewById(rootView, id);
      if (bestTimeText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.activitiesText;
      TextView activitiesText = ViewBindings.findChildViewById(rootView, id);
      if (activitiesText == null) {
        break missingId;
      }

      id = R.id.bestForText;
      TextView bestForText = ViewBindings.findChildViewById(rootView, id);
      if (bestForText == null) {
        break missingId;
      }

      id = R.id.detailsButton;
      Button detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.itineraryButton;
      Button itineraryButton = ViewBindings.findChildViewById(rootView, id);
      if (itineraryButton == null) {
        break missingId;
      }

      id = R.id.askAiButton;
      Button askAiButton = ViewBindings.findChildViewById(rootView, id);
      if (askAiButton == null) {
        break missingId;
      }

      // The cast requires the card's outer element to be a LinearLayout.
      return new DestinationItemBinding((LinearLayout) rootView, destinationImage, flagImage, destinationNameText, countryText, pinnedCountText, dateAddedText, notesTitle, notesText, editModeDivider, locateButton, removeButton, editNotesButton, photoImage, destinationText, aboutText, bestTimeText, durationText, activitiesText, bestForText, detailsButton, itineraryButton, askAiButton);
    }
    // id still holds the ID whose lookup failed; its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
