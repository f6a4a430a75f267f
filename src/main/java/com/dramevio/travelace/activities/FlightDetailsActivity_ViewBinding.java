/*
 * Binds the flight details screen's views into the activity's fields and nulls them on unbind.
 * Besides the main card, the documents list, the add-ticket card, the add button, the trip title
 * and the directions button, it binds six editable fields for departure and arrival airport, date
 * and time. It also binds matching outbound and return stop controls. The constructor fills all
 * eighteen fields from source in one pass. unbind clears the same eighteen and throws if the
 * binding was already unbound.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import bindings.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FlightDetailsActivity_ViewBinding implements Unbinder {
  private FlightDetailsActivity target;

  public FlightDetailsActivity_ViewBinding(FlightDetailsActivity target, View source) {
    this.target = target;

    // cvMain and cvAddFlightTicket are both CardView and are bound from separate ids, so they are
    // distinct cards in the layout.
    target.cvMain = ViewBindingUtils.findRequiredViewAsType(source, R.id.cvMain, "field 'cvMain'", CardView.class);
    // rvFlightDocuments is a RecyclerView; whatever fills it lives outside this binding.
    target.rvFlightDocuments = ViewBindingUtils.findRequiredViewAsType(source, R.id.rvFlightDocuments, "field 'rvFlightDocuments'", RecyclerView.class);
    target.cvAddFlightTicket = ViewBindingUtils.findRequiredViewAsType(source, R.id.cvAddFlightTicket, "field 'cvAddFlightTicket'", CardView.class);
    target.fab = ViewBindingUtils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.tvTripTitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTripTitle, "field 'tvTripTitle'", TextView.class);
    // Outbound and return stops each get a text, an add button and a container, bound as parallel
    // pairs; changing one side's id or class leaves the other side's lookup unaffected.
    target.tvStops_Outbound = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvStops_Outbound, "field 'tvStops_Outbound'", TextView.class);
    target.tvStops_Return = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvStops_Return, "field 'tvStops_Return'", TextView.class);
    // Departure and arrival each get three EditText fields for airport, date and time, so a picker
    // widget put at any of these ids must still be an EditText to match the class passed here.
    target.etDepartureAirport = ViewBindingUtils.findRequiredViewAsType(source, R.id.etDepartureAirport, "field 'etDepartureAirport'", EditText.class);
    target.etDepartureDate = ViewBindingUtils.findRequiredViewAsType(source, R.id.etDepartureDate, "field 'etDepartureDate'", EditText.class);
    target.etDepartureTime = ViewBindingUtils.findRequiredViewAsType(source, R.id.etDepartureTime, "field 'etDepartureTime'", EditText.class);
    target.etArrivalAirport = ViewBindingUtils.findRequiredViewAsType(source, R.id.etArrivalAirport, "field 'etArrivalAirport'", EditText.class);
    target.etArrivalDate = ViewBindingUtils.findRequiredViewAsType(source, R.id.etArrivalDate, "field 'etArrivalDate'", EditText.class);
    target.etArrivalTime = ViewBindingUtils.findRequiredViewAsType(source, R.id.etArrivalTime, "field 'etArrivalTime'", EditText.class);
    target.btnAddStop_Outbound = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnAddStop_Outbound, "field 'btnAddStop_Outbound'", Button.class);
    target.btnAddStop_Return = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnAddStop_Return, "field 'btnAddStop_Return'", Button.class);
    target.ll_outboundStops = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_outboundStops, "field 'll_outboundStops'", LinearLayout.class);
    target.ll_returnStops = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_returnStops, "field 'll_returnStops'", LinearLayout.class);
    // btnDirections is a plain Button, distinct from the stop buttons above.
    target.btnDirections = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnDirections, "field 'btnDirections'", Button.class);
  }

  @Override
  public void unbind() {
    FlightDetailsActivity target = this.target;
    // The first unbind clears target, so a second call ends in this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets all eighteen fields the constructor set, in the same order; a view added to the
    // constructor must be added here too.
    target.cvMain = null;
    target.rvFlightDocuments = null;
    target.cvAddFlightTicket = null;
    target.fab = null;
    target.tvTripTitle = null;
    target.tvStops_Outbound = null;
    target.tvStops_Return = null;
    target.etDepartureAirport = null;
    target.etDepartureDate = null;
    target.etDepartureTime = null;
    target.etArrivalAirport = null;
    target.etArrivalDate = null;
    target.etArrivalTime = null;
    target.btnAddStop_Outbound = null;
    target.btnAddStop_Return = null;
    target.ll_outboundStops = null;
    target.ll_returnStops = null;
    target.btnDirections = null;
  }
}
