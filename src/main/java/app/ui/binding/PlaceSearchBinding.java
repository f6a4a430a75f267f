/*
 * Binds the place_search screen: a content container with a title and a RecyclerView, an
 * empty-state container with its message text, and a banner frame. inflate builds the tree without
 * attaching, optionally adds it to the parent, and hands the root to bind. bind resolves the six
 * ids in a fixed order, builds the binding only when all are present, and otherwise throws naming
 * the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;

/** View binding of res/layout/place_search.xml: the root and the views the code uses, each required. */
public final class PlaceSearchBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to LinearLayout. Any other root type throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView emptyMessageText;

  @NonNull
  public final FrameLayout bannerContainer;

  private PlaceSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentContainer, @NonNull TextView titleText, @NonNull RecyclerView listView, @NonNull LinearLayout emptyView, @NonNull TextView emptyMessageText, @NonNull FrameLayout bannerContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.titleText = titleText;
    this.listView = listView;
    this.emptyView = emptyView;
    this.emptyMessageText = emptyMessageText;
    this.bannerContainer = bannerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience for screens that set the root as their content: no parent, no attaching. The
    // root therefore gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded, because the inflater returns the parent when it attaches
    // itself and bind needs the new root. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.place_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceSearchBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in field order, and the first null ends the block. Example: a layout lacking
    // bannerContainer passes the first five lookups and fails at the sixth, so the message ends in
    // id/bannerContainer. If both listView and emptyView are missing, only listView is reported.
    missingId: {
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.emptyMessageText;
      TextView emptyMessageText = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessageText == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded, so no field of the new binding is null.
      return new PlaceSearchBinding((LinearLayout) rootView, contentContainer, titleText, listView, emptyView, emptyMessageText, bannerContainer);
    }
    // Turns the last looked-up id into its resource name so the exception text identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

