package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

/**
 * Binding of the trip's map view (layout trip_map_slideshow), under the field names
 * LoadTripMapViewActivity reads. k is the included header row.
 */
public final class SlideshowAdapter implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  /** Play and pause of the auto-advance. */
  @NonNull
  public final ImageView b;
  /** Closes the drawer. */
  @NonNull
  public final ImageView c;
  /** Banner ad. */
  @NonNull
  public final FrameLayout d;
  /** Next day. */
  @NonNull
  public final ImageView e;
  /** Previous day. */
  @NonNull
  public final ImageView f;
  /** Arrow turned when the card list shows or hides. */
  @NonNull
  public final ImageView g;
  /** Second arrow, turned with g. */
  @NonNull
  public final ImageView h;
  /** Next activity. */
  @NonNull
  public final ImageView i;
  /** Previous activity. */
  @NonNull
  public final ImageView j;
  /** Header row with the loading message. */
  @NonNull
  public final ImageTextRowBinding k;
  /** The control panel a swipe up or down opens or closes the list from. */
  @NonNull
  public final LinearLayout l;
  /** Auto-advance progress bar. */
  @NonNull
  public final LinearLayout o;
  /** Day cards. */
  @NonNull
  public final RecyclerView p;
  /** Day's date. */
  @NonNull
  public final TextView q;
  /** "Day n". */
  @NonNull
  public final TextView r;
  /** Current activity's name. */
  @NonNull
  public final TextView s;
  /** Filled part of the progress bar (weight). */
  @NonNull
  public final View t;
  /** Remaining part of the progress bar (weight). */
  @NonNull
  public final View u;

  private SlideshowAdapter(@NonNull FrameLayout rootView, @NonNull ImageView b, @NonNull ImageView c, @NonNull FrameLayout d, @NonNull ImageView e, @NonNull ImageView f, @NonNull ImageView g, @NonNull ImageView h, @NonNull ImageView i, @NonNull ImageView j, @NonNull ImageTextRowBinding k, @NonNull LinearLayout l, @NonNull LinearLayout o, @NonNull RecyclerView p, @NonNull TextView q, @NonNull TextView r, @NonNull TextView s, @NonNull View t, @NonNull View u) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideshowAdapter inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideshowAdapter inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trip_map_slideshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static SlideshowAdapter bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slideshow_play_button;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.slideshow_close_drawer;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.slideshow_ad_container;
      FrameLayout d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.slideshow_next_day;
      ImageView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.slideshow_previous_day;
      ImageView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.slideshow_arrow_up;
      ImageView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.slideshow_arrow_down;
      ImageView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.slideshow_next_activity;
      ImageView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.slideshow_previous_activity;
      ImageView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.slideshow_header;
      View kView = ViewBindings.findChildViewById(rootView, id);
      if (kView == null) {
        break missingId;
      }
      ImageTextRowBinding k = ImageTextRowBinding.bind(kView);

      id = R.id.slideshow_panel;
      LinearLayout l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.slideshow_progress;
      LinearLayout o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.slideshow_list;
      RecyclerView p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.slideshow_date_text;
      TextView q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.slideshow_day_text;
      TextView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.slideshow_activity_text;
      TextView s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.slideshow_progress_filled;
      View t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.slideshow_progress_remaining;
      View u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      return new SlideshowAdapter((FrameLayout) rootView, b, c, d, e, f, g, h, i, j, k, l, o, p, q, r, s, t, u);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
