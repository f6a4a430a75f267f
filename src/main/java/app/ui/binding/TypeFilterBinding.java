/*
 * Gives typed access to the type_filter layout: its root and eight check boxes, selectAll plus
 * seven named types. inflate builds the views and passes the root to bind. bind resolves each box
 * by id in a fixed order and builds the binding only when all are found; otherwise it throws,
 * naming the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;

/** View binding of res/layout/type_filter.xml: the root and the views the code uses, each required. */
public final class TypeFilterBinding implements ViewBinding {
  /**
   * Typed as a plain View, so bind needs no cast and accepts whatever root the layout has.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox selectAll;

  @NonNull
  public final CheckBox apartment;

  @NonNull
  public final CheckBox bedBreakfast;

  @NonNull
  public final CheckBox campground;

  @NonNull
  public final CheckBox hotel;

  @NonNull
  public final CheckBox motel;

  @NonNull
  public final CheckBox villa;

  @NonNull
  public final CheckBox rvPark;

  /**
   * Private, so instances come only from bind, which checks every argument for null first.
   */
  private TypeFilterBinding(@NonNull View rootView, @NonNull CheckBox selectAll, @NonNull CheckBox apartment, @NonNull CheckBox bedBreakfast, @NonNull CheckBox campground, @NonNull CheckBox hotel, @NonNull CheckBox motel, @NonNull CheckBox villa, @NonNull CheckBox rvPark) {
    this.rootView = rootView;
    this.selectAll = selectAll;
    this.apartment = apartment;
    this.bedBreakfast = bedBreakfast;
    this.campground = campground;
    this.hotel = hotel;
    this.motel = motel;
    this.villa = villa;
    this.rvPark = rvPark;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypeFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.type_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypeFilterBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it names the view that was not found.
    int id;
    // Lookups run from selectAll to rvPark and stop at the first null. If hotel and villa are both
    // absent, only hotel is reported.
    missingId: {
      id = R.id.selectAll;
      CheckBox selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.apartment;
      CheckBox apartment = ViewBindings.findChildViewById(rootView, id);
      if (apartment == null) {
        break missingId;
      }

      id = R.id.bedBreakfast;
      CheckBox bedBreakfast = ViewBindings.findChildViewById(rootView, id);
      if (bedBreakfast == null) {
        break missingId;
      }

      id = R.id.campground;
      CheckBox campground = ViewBindings.findChildViewById(rootView, id);
      if (campground == null) {
        break missingId;
      }

      id = R.id.hotel;
      CheckBox hotel = ViewBindings.findChildViewById(rootView, id);
      if (hotel == null) {
        break missingId;
      }

      id = R.id.motel;
      CheckBox motel = ViewBindings.findChildViewById(rootView, id);
      if (motel == null) {
        break missingId;
      }

      id = R.id.villa;
      CheckBox villa = ViewBindings.findChildViewById(rootView, id);
      if (villa == null) {
        break missingId;
      }

      id = R.id.rvPark;
      CheckBox rvPark = ViewBindings.findChildViewById(rootView, id);
      if (rvPark == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new TypeFilterBinding(rootView, selectAll, apartment, bedBreakfast, campground, hotel, motel, villa, rvPark);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

