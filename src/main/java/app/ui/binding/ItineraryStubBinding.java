/*
 * Binds R.layout.itinerary_stub, whose root is a LinearLayout, to twenty-one required descendants:
 * eight TextViews, nine Buttons, two LinearLayouts, a ProgressBar and one plain View. Both inflate
 * overloads end in bind, which resolves the ids in alphabetical field order, stops at the first
 * missing one and throws NullPointerException carrying its resource name. Because lookups happen
 * once and the constructor is private, callers read the public fields directly and never see a
 * null; the binding holds view references and no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;

/** Holds the views of R.layout.itinerary_stub that its callers read. */
public final class ItineraryStubBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as a LinearLayout so callers need
   * no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityCount;

  @NonNull
  public final Button addEntryButton;

  @NonNull
  public final Button askAiButton;

  /**
   * Declared as plain View, so the lookup accepts any widget type for this id; every other field
   * here would throw ClassCastException during bind if its id named a view of a different type.
   */
  @NonNull
  public final View currentActivityIndicator;

  @NonNull
  public final TextView currentActivityName;

  @NonNull
  public final Button journalButton;

  /**
   * Bound as a container; views a caller adds to it later are reached through it, not through this
   * binding.
   */
  @NonNull
  public final LinearLayout journalPhotos;

  @NonNull
  public final TextView localCurrency;

  @NonNull
  public final ProgressBar mapProgress;

  @NonNull
  public final LinearLayout nextActivityDetails;

  @NonNull
  public final TextView nextActivityDuration;

  @NonNull
  public final TextView nextActivityName;

  @NonNull
  public final TextView nextActivityTime;

  @NonNull
  public final Button pickImageButton;

  @NonNull
  public final Button pickLocationButton;

  @NonNull
  public final Button snapPhotoButton;

  @NonNull
  public final TextView transportInfo;

  @NonNull
  public final Button tripActionsButton;

  @NonNull
  public final TextView tripTitle;

  @NonNull
  public final Button viewMapButton;

  @NonNull
  public final Button viewTripButton;

  private ItineraryStubBinding(@NonNull LinearLayout rootView, @NonNull TextView activityCount, @NonNull Button addEntryButton, @NonNull Button askAiButton, @NonNull View currentActivityIndicator, @NonNull TextView currentActivityName, @NonNull Button journalButton, @NonNull LinearLayout journalPhotos, @NonNull TextView localCurrency, @NonNull ProgressBar mapProgress, @NonNull LinearLayout nextActivityDetails, @NonNull TextView nextActivityDuration, @NonNull TextView nextActivityName, @NonNull TextView nextActivityTime, @NonNull Button pickImageButton, @NonNull Button pickLocationButton, @NonNull Button snapPhotoButton, @NonNull TextView transportInfo, @NonNull Button tripActionsButton, @NonNull TextView tripTitle, @NonNull Button viewMapButton, @NonNull Button viewTripButton) {
    this.rootView = rootView;
    this.activityCount = activityCount;
    this.addEntryButton = addEntryButton;
    this.askAiButton = askAiButton;
    this.currentActivityIndicator = currentActivityIndicator;
    this.currentActivityName = currentActivityName;
    this.journalButton = journalButton;
    this.journalPhotos = journalPhotos;
    this.localCurrency = localCurrency;
    this.mapProgress = mapProgress;
    this.nextActivityDetails = nextActivityDetails;
    this.nextActivityDuration = nextActivityDuration;
    this.nextActivityName = nextActivityName;
    this.nextActivityTime = nextActivityTime;
    this.pickImageButton = pickImageButton;
    this.pickLocationButton = pickLocationButton;
    this.snapPhotoButton = snapPhotoButton;
    this.transportInfo = transportInfo;
    this.tripActionsButton = tripActionsButton;
    this.tripTitle = tripTitle;
    this.viewMapButton = viewMapButton;
    this.viewTripButton = viewTripButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItineraryStubBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the root's layout_ attributes have no parent to be
    // applied against until the view is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItineraryStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent is: attaching is done by the addView
    // below, which throws NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.itinerary_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItineraryStubBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out to the throw below with id still set to that
    // lookup's id, and the return runs only if all twenty-one succeed. Example: with the first
    // five views present and journalButton absent, checking stops at the sixth lookup and the
    // message ends in the name of R.id.journalButton.
    missingId: {
      id = R.id.activityCount;
      // findChildViewById searches the children of rootView and their subtrees, so a view is found
      // however deeply it is nested; if two views share an id, the first child subtree holding a
      // match wins.
      TextView activityCount = ViewBindings.findChildViewById(rootView, id);
      if (activityCount == null) {
        break missingId;
      }

      id = R.id.addEntryButton;
      Button addEntryButton = ViewBindings.findChildViewById(rootView, id);
      if (addEntryButton == null) {
        break missingId;
      }

      id = R.id.askAiButton;
      Button askAiButton = ViewBindings.findChildViewById(rootView, id);
      if (askAiButton == null) {
        break missingId;
      }

      id = R.id.currentActivityIndicator;
      View currentActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (currentActivityIndicator == null) {
        break missingId;
      }

      id = R.id.currentActivityName;
      TextView currentActivityName = ViewBindings.findChildViewById(rootView, id);
      if (currentActivityName == null) {
        break missingId;
      }

      id = R.id.journalButton;
      Button journalButton = ViewBindings.findChildViewById(rootView, id);
      if (journalButton == null) {
        break missingId;
      }

      id = R.id.journalPhotos;
      LinearLayout journalPhotos = ViewBindings.findChildViewById(rootView, id);
      if (journalPhotos == null) {
        break missingId;
      }

      id = R.id.localCurrency;
      TextView localCurrency = ViewBindings.findChildViewById(rootView, id);
      if (localCurrency == null) {
        break missingId;
      }

      id = R.id.mapProgress;
      // Assigning to ProgressBar throws ClassCastException if the view with this id is of another
      // type; the same holds for each typed local in this block.
      ProgressBar mapProgress = ViewBindings.findChildViewById(rootView, id);
      if (mapProgress == null) {
        break missingId;
      }

      id = R.id.nextActivityDetails;
      LinearLayout nextActivityDetails = ViewBindings.findChildViewById(rootView, id);
      if (nextActivityDetails == null) {
        break missingId;
      }

      id = R.id.nextActivityDuration;
      TextView nextActivityDuration = ViewBindings.findChildViewById(rootView, id);
      if (nextActivityDuration == null) {
        break missingId;
      }

      id = R.id.nextActivityName;
      TextView nextActivityName = ViewBindings.findChildViewById(rootView, id);
      if (nextActivityName == null) {
        break missingId;
      }

      id = R.id.nextActivityTime;
      TextView nextActivityTime = ViewBindings.findChildViewById(rootView, id);
      if (nextActivityTime == null) {
        break missingId;
      }

      id = R.id.pickImageButton;
      Button pickImageButton = ViewBindings.findChildViewById(rootView, id);
      if (pickImageButton == null) {
        break missingId;
      }

      id = R.id.pickLocationButton;
      Button pickLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (pickLocationButton == null) {
        break missingId;
      }

      id = R.id.snapPhotoButton;
      Button snapPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (snapPhotoButton == null) {
        break missingId;
      }

      id = R.id.transportInfo;
      TextView transportInfo = ViewBindings.findChildViewById(rootView, id);
      if (transportInfo == null) {
        break missingId;
      }

      id = R.id.tripActionsButton;
      Button tripActionsButton = ViewBindings.findChildViewById(rootView, id);
      if (tripActionsButton == null) {
        break missingId;
      }

      id = R.id.tripTitle;
      TextView tripTitle = ViewBindings.findChildViewById(rootView, id);
      if (tripTitle == null) {
        break missingId;
      }

      id = R.id.viewMapButton;
      Button viewMapButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMapButton == null) {
        break missingId;
      }

      id = R.id.viewTripButton;
      Button viewTripButton = ViewBindings.findChildViewById(rootView, id);
      if (viewTripButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the inflated root is not a LinearLayout.
      return new ItineraryStubBinding((LinearLayout) rootView, activityCount, addEntryButton, askAiButton, currentActivityIndicator, currentActivityName, journalButton, journalPhotos, localCurrency, mapProgress, nextActivityDetails, nextActivityDuration, nextActivityName, nextActivityTime, pickImageButton, pickLocationButton, snapPhotoButton, transportInfo, tripActionsButton, tripTitle, viewMapButton, viewTripButton);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows the
    // view by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
