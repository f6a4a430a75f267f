/*
 * Gives typed, non-null access to the six views of the flight connection layout that the code
 * needs, under a LinearLayout root. Both inflate overloads build the layout and pass its root to
 * bind, which can also be called directly on a view inflated elsewhere. bind looks up each view by
 * id in a set order and constructs the binding only when all six are found; otherwise it throws,
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

/** View binding of res/layout/flight_connection.xml. */
public final class FlightConnectionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type from View to
   * LinearLayout.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final MaterialButton titleButton;
  @NonNull public final MaterialButton pickAirportButton;
  @NonNull public final TextView airportNameText;
  @NonNull public final MaterialButton flightDateButton;
  @NonNull public final MaterialButton flightTimeButton;
  @NonNull public final MaterialButton confirmButton;

  /**
   * Private so that bind, which checks every argument for null first, is the only way to create an
   * instance.
   */
  private FlightConnectionBinding(LinearLayout rootView, MaterialButton titleButton, MaterialButton pickAirportButton, TextView airportNameText, MaterialButton flightDateButton, MaterialButton flightTimeButton, MaterialButton confirmButton) {
    this.rootView = rootView;
    this.titleButton = titleButton;
    this.pickAirportButton = pickAirportButton;
    this.airportNameText = airportNameText;
    this.flightDateButton = flightDateButton;
    this.flightTimeButton = flightTimeButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, while a non-null parent still supplies layout params; attaching is then done by
    // hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.flight_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightConnectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after any break, it holds the id whose view was
      // missing.
      id = R.id.title_button;
      MaterialButton titleButton = ViewBindings.findChildViewById(rootView, id);
      if (titleButton == null) {
        break missingId;
      }
      id = R.id.pick_airport_button;
      MaterialButton pickAirportButton = ViewBindings.findChildViewById(rootView, id);
      if (pickAirportButton == null) {
        break missingId;
      }
      id = R.id.airport_name_text;
      TextView airportNameText = ViewBindings.findChildViewById(rootView, id);
      if (airportNameText == null) {
        break missingId;
      }
      id = R.id.flight_date_button;
      MaterialButton flightDateButton = ViewBindings.findChildViewById(rootView, id);
      if (flightDateButton == null) {
        break missingId;
      }
      id = R.id.flight_time_button;
      MaterialButton flightTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (flightTimeButton == null) {
        break missingId;
      }
      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      return new FlightConnectionBinding((LinearLayout) rootView, titleButton, pickAirportButton, airportNameText, flightDateButton, flightTimeButton, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
