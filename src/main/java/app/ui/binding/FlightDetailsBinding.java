/*
 * Gives typed, non-null access to nineteen views of the flight details layout, under a
 * LinearLayout root: text views, buttons, three nested LinearLayouts, a RecyclerView and an
 * ExtendedFloatingActionButton. inflate builds the layout and hands its root to bind; bind
 * resolves every child by id, one after another, and passes them with the cast root to the private
 * constructor. A null from any lookup skips construction and leads to a NullPointerException
 * carrying the resource name of the first missing id, so a caller gets either a complete binding
 * or an exception, never a partial one.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

/** View binding of res/layout/flight_details.xml. */
public final class FlightDetailsBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; the public fields below are its descendants, found by id
   * under it.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final LinearLayout contentLayout;
  @NonNull public final TextView tripTitle;
  @NonNull public final TextView departureAirport;
  @NonNull public final TextView departureDate;
  @NonNull public final TextView departureTime;
  @NonNull public final MaterialButton addDepartureStopButton;
  @NonNull public final TextView outboundStopCount;
  @NonNull public final LinearLayout outboundStopsLayout;
  @NonNull public final TextView arrivalAirport;
  @NonNull public final TextView arrivalDate;
  @NonNull public final TextView arrivalTime;
  @NonNull public final MaterialButton addArrivalStopButton;
  @NonNull public final TextView returnStopCount;
  @NonNull public final LinearLayout returnStopsLayout;
  @NonNull public final MaterialButton directionsButton;
  @NonNull public final MaterialButton aiTransportButton;
  @NonNull public final MaterialButton addTicketButton;
  /**
   * Binding only locates the RecyclerView; setting its adapter and layout manager is left to
   * whoever uses this binding.
   */
  @NonNull public final RecyclerView ticketList;
  @NonNull public final ExtendedFloatingActionButton shareButton;

  private FlightDetailsBinding(LinearLayout rootView, LinearLayout contentLayout, TextView tripTitle, TextView departureAirport, TextView departureDate, TextView departureTime, MaterialButton addDepartureStopButton, TextView outboundStopCount, LinearLayout outboundStopsLayout, TextView arrivalAirport, TextView arrivalDate, TextView arrivalTime, MaterialButton addArrivalStopButton, TextView returnStopCount, LinearLayout returnStopsLayout, MaterialButton directionsButton, MaterialButton aiTransportButton, MaterialButton addTicketButton, RecyclerView ticketList, ExtendedFloatingActionButton shareButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tripTitle = tripTitle;
    this.departureAirport = departureAirport;
    this.departureDate = departureDate;
    this.departureTime = departureTime;
    this.addDepartureStopButton = addDepartureStopButton;
    this.outboundStopCount = outboundStopCount;
    this.outboundStopsLayout = outboundStopsLayout;
    this.arrivalAirport = arrivalAirport;
    this.arrivalDate = arrivalDate;
    this.arrivalTime = arrivalTime;
    this.addArrivalStopButton = addArrivalStopButton;
    this.returnStopCount = returnStopCount;
    this.returnStopsLayout = returnStopsLayout;
    this.directionsButton = directionsButton;
    this.aiTransportButton = aiTransportButton;
    this.addTicketButton = addTicketButton;
    this.ticketList = ticketList;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes produce no layout params until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; passing
    // parent still lets its layout params apply. With attachToParent true the root is added
    // afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.flight_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path after it
    // with a single break, instead of repeating the throw nineteen times.
    missingId: {
      id = R.id.content_layout;
      // findChildViewById is generic, so its result is cast on assignment: a view of some other
      // type under this id throws ClassCastException here rather than giving null.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // Each step writes id before looking it up, and the throw reports whatever id holds; keep
      // that pairing when adding or reordering views.
      id = R.id.trip_title;
      TextView tripTitle = ViewBindings.findChildViewById(rootView, id);
      if (tripTitle == null) {
        break missingId;
      }
      id = R.id.departure_airport;
      TextView departureAirport = ViewBindings.findChildViewById(rootView, id);
      if (departureAirport == null) {
        break missingId;
      }
      id = R.id.departure_date;
      TextView departureDate = ViewBindings.findChildViewById(rootView, id);
      if (departureDate == null) {
        break missingId;
      }
      id = R.id.departure_time;
      TextView departureTime = ViewBindings.findChildViewById(rootView, id);
      if (departureTime == null) {
        break missingId;
      }
      id = R.id.add_departure_stop_button;
      MaterialButton addDepartureStopButton = ViewBindings.findChildViewById(rootView, id);
      if (addDepartureStopButton == null) {
        break missingId;
      }
      id = R.id.outbound_stop_count;
      TextView outboundStopCount = ViewBindings.findChildViewById(rootView, id);
      if (outboundStopCount == null) {
        break missingId;
      }
      id = R.id.outbound_stops_layout;
      LinearLayout outboundStopsLayout = ViewBindings.findChildViewById(rootView, id);
      if (outboundStopsLayout == null) {
        break missingId;
      }
      id = R.id.arrival_airport;
      TextView arrivalAirport = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAirport == null) {
        break missingId;
      }
      id = R.id.arrival_date;
      TextView arrivalDate = ViewBindings.findChildViewById(rootView, id);
      if (arrivalDate == null) {
        break missingId;
      }
      id = R.id.arrival_time;
      TextView arrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTime == null) {
        break missingId;
      }
      id = R.id.add_arrival_stop_button;
      MaterialButton addArrivalStopButton = ViewBindings.findChildViewById(rootView, id);
      if (addArrivalStopButton == null) {
        break missingId;
      }
      id = R.id.return_stop_count;
      TextView returnStopCount = ViewBindings.findChildViewById(rootView, id);
      if (returnStopCount == null) {
        break missingId;
      }
      id = R.id.return_stops_layout;
      LinearLayout returnStopsLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnStopsLayout == null) {
        break missingId;
      }
      id = R.id.directions_button;
      MaterialButton directionsButton = ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }
      id = R.id.ai_transport_button;
      MaterialButton aiTransportButton = ViewBindings.findChildViewById(rootView, id);
      if (aiTransportButton == null) {
        break missingId;
      }
      id = R.id.add_ticket_button;
      MaterialButton addTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (addTicketButton == null) {
        break missingId;
      }
      id = R.id.ticket_list;
      RecyclerView ticketList = ViewBindings.findChildViewById(rootView, id);
      if (ticketList == null) {
        break missingId;
      }
      id = R.id.share_button;
      ExtendedFloatingActionButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }
      // Reached only after all nineteen lookups succeed. The cast assumes the layout's root is a
      // LinearLayout; a different root type throws ClassCastException here even though every child
      // was found.
      return new FlightDetailsBinding((LinearLayout) rootView, contentLayout, tripTitle, departureAirport, departureDate, departureTime, addDepartureStopButton, outboundStopCount, outboundStopsLayout, arrivalAirport, arrivalDate, arrivalTime, addArrivalStopButton, returnStopCount, returnStopsLayout, directionsButton, aiTransportButton, addTicketButton, ticketList, shareButton);
    }
    // Example: if departure_date is absent, the block exits after the fourth lookup with id still
    // equal to R.id.departure_date, and getResourceName turns it into its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
