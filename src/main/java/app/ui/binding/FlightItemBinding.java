/*
 * Gives typed, non-null access to nineteen views of the flight item layout under a LinearLayout
 * root: price texts and an icon, two MaterialCardViews with their text views, two LinearLayout
 * sections, fee texts and a book button. Control runs from either inflate overload into bind,
 * which is also usable on a root inflated elsewhere. bind checks the nineteen ids in declaration
 * order, builds the binding only if none is missing, and otherwise reports the first absent id in
 * a NullPointerException.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

/** View binding of res/layout/flight_item.xml. */
public final class FlightItemBinding implements ViewBinding {
  /**
   * The layout root; callers get it through getRoot, typed as LinearLayout.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView priceAmount;
  @NonNull public final ImageView priceNoteIcon;
  @NonNull public final TextView priceNoteLabel;
  @NonNull public final TextView priceNote;
  @NonNull public final MaterialCardView outboundCard;
  @NonNull public final TextView outboundRoute;
  @NonNull public final TextView outboundTime;
  @NonNull public final TextView outboundAirlines;
  @NonNull public final TextView outboundLayover;
  @NonNull public final TextView outboundDetails;
  /**
   * Both section containers are required views: findViewById finds a view whatever its visibility,
   * so a hidden section still binds, but removing its id from the layout makes bind throw.
   */
  @NonNull public final LinearLayout returnSection;
  @NonNull public final MaterialCardView returnCard;
  @NonNull public final TextView returnTime;
  @NonNull public final TextView returnLayover;
  @NonNull public final TextView returnDetails;
  @NonNull public final LinearLayout feesSection;
  @NonNull public final TextView feesAmount;
  @NonNull public final TextView feesNote;
  @NonNull public final MaterialButton bookButton;

  /**
   * Fields are assigned once here and are final, so a binding keeps pointing at the same views for
   * its whole life.
   */
  private FlightItemBinding(LinearLayout rootView, TextView priceAmount, ImageView priceNoteIcon, TextView priceNoteLabel, TextView priceNote, MaterialCardView outboundCard, TextView outboundRoute, TextView outboundTime, TextView outboundAirlines, TextView outboundLayover, TextView outboundDetails, LinearLayout returnSection, MaterialCardView returnCard, TextView returnTime, TextView returnLayover, TextView returnDetails, LinearLayout feesSection, TextView feesAmount, TextView feesNote, MaterialButton bookButton) {
    this.rootView = rootView;
    this.priceAmount = priceAmount;
    this.priceNoteIcon = priceNoteIcon;
    this.priceNoteLabel = priceNoteLabel;
    this.priceNote = priceNote;
    this.outboundCard = outboundCard;
    this.outboundRoute = outboundRoute;
    this.outboundTime = outboundTime;
    this.outboundAirlines = outboundAirlines;
    this.outboundLayover = outboundLayover;
    this.outboundDetails = outboundDetails;
    this.returnSection = returnSection;
    this.returnCard = returnCard;
    this.returnTime = returnTime;
    this.returnLayover = returnLayover;
    this.returnDetails = returnDetails;
    this.feesSection = feesSection;
    this.feesAmount = feesAmount;
    this.feesNote = feesNote;
    this.bookButton = bookButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root, which is what bind
    // must receive; attaching happens on the next line instead and dereferences parent, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.flight_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightItemBinding bind(@NonNull View rootView) {
    int id;
    // A single id variable is shared by every lookup; whichever lookup fails, a break leaves the
    // block with id naming the view that was not found.
    missingId: {
      id = R.id.price_amount;
      TextView priceAmount = ViewBindings.findChildViewById(rootView, id);
      if (priceAmount == null) {
        break missingId;
      }
      id = R.id.price_note_icon;
      // The result is cast to ImageView on assignment, so a view of another type under
      // price_note_icon throws ClassCastException instead of reaching the null check.
      ImageView priceNoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (priceNoteIcon == null) {
        break missingId;
      }
      id = R.id.price_note_label;
      TextView priceNoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceNoteLabel == null) {
        break missingId;
      }
      id = R.id.price_note;
      TextView priceNote = ViewBindings.findChildViewById(rootView, id);
      if (priceNote == null) {
        break missingId;
      }
      id = R.id.outbound_card;
      MaterialCardView outboundCard = ViewBindings.findChildViewById(rootView, id);
      if (outboundCard == null) {
        break missingId;
      }
      id = R.id.outbound_route;
      TextView outboundRoute = ViewBindings.findChildViewById(rootView, id);
      if (outboundRoute == null) {
        break missingId;
      }
      id = R.id.outbound_time;
      TextView outboundTime = ViewBindings.findChildViewById(rootView, id);
      if (outboundTime == null) {
        break missingId;
      }
      id = R.id.outbound_airlines;
      TextView outboundAirlines = ViewBindings.findChildViewById(rootView, id);
      if (outboundAirlines == null) {
        break missingId;
      }
      id = R.id.outbound_layover;
      TextView outboundLayover = ViewBindings.findChildViewById(rootView, id);
      if (outboundLayover == null) {
        break missingId;
      }
      id = R.id.outbound_details;
      TextView outboundDetails = ViewBindings.findChildViewById(rootView, id);
      if (outboundDetails == null) {
        break missingId;
      }
      id = R.id.return_section;
      // If an id appears more than once in the layout, the first match in the depth-first search
      // under the root is the one bound.
      LinearLayout returnSection = ViewBindings.findChildViewById(rootView, id);
      if (returnSection == null) {
        break missingId;
      }
      id = R.id.return_card;
      MaterialCardView returnCard = ViewBindings.findChildViewById(rootView, id);
      if (returnCard == null) {
        break missingId;
      }
      id = R.id.return_time;
      TextView returnTime = ViewBindings.findChildViewById(rootView, id);
      if (returnTime == null) {
        break missingId;
      }
      id = R.id.return_layover;
      TextView returnLayover = ViewBindings.findChildViewById(rootView, id);
      if (returnLayover == null) {
        break missingId;
      }
      id = R.id.return_details;
      TextView returnDetails = ViewBindings.findChildViewById(rootView, id);
      if (returnDetails == null) {
        break missingId;
      }
      id = R.id.fees_section;
      LinearLayout feesSection = ViewBindings.findChildViewById(rootView, id);
      if (feesSection == null) {
        break missingId;
      }
      id = R.id.fees_amount;
      TextView feesAmount = ViewBindings.findChildViewById(rootView, id);
      if (feesAmount == null) {
        break missingId;
      }
      id = R.id.fees_note;
      TextView feesNote = ViewBindings.findChildViewById(rootView, id);
      if (feesNote == null) {
        break missingId;
      }
      id = R.id.book_button;
      MaterialButton bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }
      // All nineteen views were found, so the root is cast and the binding built; a root that is
      // not a LinearLayout throws ClassCastException here.
      return new FlightItemBinding((LinearLayout) rootView, priceAmount, priceNoteIcon, priceNoteLabel, priceNote, outboundCard, outboundRoute, outboundTime, outboundAirlines, outboundLayover, outboundDetails, returnSection, returnCard, returnTime, returnLayover, returnDetails, feesSection, feesAmount, feesNote, bookButton);
    }
    // Example: with outbound_layover missing, the ninth lookup returns null, id stays
    // R.id.outbound_layover, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null result, so bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
