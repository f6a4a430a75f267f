/*
 * Connects the trip_map_slideshow layout to code through eighteen typed fields, rooted at a
 * FrameLayout rather than a LinearLayout. bind finds each child by id in field order and builds
 * the binding only when all are present. The header is the one field that is itself a binding,
 * made by passing the found header view to ImageTextRowBinding.bind. Both inflate overloads create
 * the tree and then go through bind, so every instance has passed the same checks.
 */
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
 * LoadTripMapViewActivity reads. slideshowHeader is the included header row.
 */
public final class SlideshowAdapter implements ViewBinding {
  /**
   * Private root returned by getRoot; unlike most bindings in this package it is a FrameLayout,
   * and bind casts the passed view to that type.
   */
  @NonNull
  private final FrameLayout rootView;
  /** Play and pause of the auto-advance. */
  @NonNull
  public final ImageView slideshowPlayButton;
  /** Closes the drawer. */
  @NonNull
  public final ImageView slideshowCloseDrawer;
  /** Banner ad. */
  @NonNull
  public final FrameLayout slideshowAdContainer;
  /** Next day. */
  @NonNull
  public final ImageView slideshowNextDay;
  /** Previous day. */
  @NonNull
  public final ImageView slideshowPreviousDay;
  /** Arrow turned when the card list shows or hides. */
  @NonNull
  public final ImageView slideshowArrowUp;
  /** Second arrow, turned with slideshowArrowUp. */
  @NonNull
  public final ImageView slideshowArrowDown;
  /** Next activity. */
  @NonNull
  public final ImageView slideshowNextActivity;
  /** Previous activity. */
  @NonNull
  public final ImageView slideshowPreviousActivity;
  /** Header row with the loading message. */
  @NonNull
  public final ImageTextRowBinding slideshowHeader;
  /** The control panel a swipe up or down opens or closes the list from. */
  @NonNull
  public final LinearLayout slideshowPanel;
  /** Auto-advance progress bar. */
  @NonNull
  public final LinearLayout slideshowProgress;
  /** Day cards. */
  @NonNull
  public final RecyclerView slideshowList;
  /** Day's date. */
  @NonNull
  public final TextView slideshowDateText;
  /** "Day n". */
  @NonNull
  public final TextView slideshowDayText;
  /** Current activity's name. */
  @NonNull
  public final TextView slideshowActivityText;
  /** Filled part of the progress bar (weight). */
  @NonNull
  public final View slideshowProgressFilled;
  /** Remaining part of the progress bar (weight). */
  @NonNull
  public final View slideshowProgressRemaining;

  /**
   * Only bind calls this constructor, and it receives the already built header binding, so the
   * header's views are reached through slideshowHeader.
   */
  private SlideshowAdapter(@NonNull FrameLayout rootView, @NonNull ImageView slideshowPlayButton, @NonNull ImageView slideshowCloseDrawer, @NonNull FrameLayout slideshowAdContainer, @NonNull ImageView slideshowNextDay, @NonNull ImageView slideshowPreviousDay, @NonNull ImageView slideshowArrowUp, @NonNull ImageView slideshowArrowDown, @NonNull ImageView slideshowNextActivity, @NonNull ImageView slideshowPreviousActivity, @NonNull ImageTextRowBinding slideshowHeader, @NonNull LinearLayout slideshowPanel, @NonNull LinearLayout slideshowProgress, @NonNull RecyclerView slideshowList, @NonNull TextView slideshowDateText, @NonNull TextView slideshowDayText, @NonNull TextView slideshowActivityText, @NonNull View slideshowProgressFilled, @NonNull View slideshowProgressRemaining) {
    this.rootView = rootView;
    this.slideshowPlayButton = slideshowPlayButton;
    this.slideshowCloseDrawer = slideshowCloseDrawer;
    this.slideshowAdContainer = slideshowAdContainer;
    this.slideshowNextDay = slideshowNextDay;
    this.slideshowPreviousDay = slideshowPreviousDay;
    this.slideshowArrowUp = slideshowArrowUp;
    this.slideshowArrowDown = slideshowArrowDown;
    this.slideshowNextActivity = slideshowNextActivity;
    this.slideshowPreviousActivity = slideshowPreviousActivity;
    this.slideshowHeader = slideshowHeader;
    this.slideshowPanel = slideshowPanel;
    this.slideshowProgress = slideshowProgress;
    this.slideshowList = slideshowList;
    this.slideshowDateText = slideshowDateText;
    this.slideshowDayText = slideshowDayText;
    this.slideshowActivityText = slideshowActivityText;
    this.slideshowProgressFilled = slideshowProgressFilled;
    this.slideshowProgressRemaining = slideshowProgressRemaining;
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
    // Passing false keeps the returned view the slideshow's FrameLayout root; when attachToParent
    // is true, the manual addView needs a non-null parent.
    View root = inflater.inflate(R.layout.trip_map_slideshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static SlideshowAdapter bind(@NonNull View rootView) {
    // Holds the id last searched; the header's id is among those tried, so a missing header row is
    // reported like any other view.
    int id;
    missingId: {
      // Resource ids here are snake_case while fields are camelCase; the error message shows the
      // resource form, for example one ending in id/slideshow_play_button.
      id = R.id.slideshow_play_button;
      ImageView slideshowPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (slideshowPlayButton == null) {
        break missingId;
      }

      id = R.id.slideshow_close_drawer;
      ImageView slideshowCloseDrawer = ViewBindings.findChildViewById(rootView, id);
      if (slideshowCloseDrawer == null) {
        break missingId;
      }

      id = R.id.slideshow_ad_container;
      FrameLayout slideshowAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (slideshowAdContainer == null) {
        break missingId;
      }

      id = R.id.slideshow_next_day;
      ImageView slideshowNextDay = ViewBindings.findChildViewById(rootView, id);
      if (slideshowNextDay == null) {
        break missingId;
      }

      id = R.id.slideshow_previous_day;
      ImageView slideshowPreviousDay = ViewBindings.findChildViewById(rootView, id);
      if (slideshowPreviousDay == null) {
        break missingId;
      }

      id = R.id.slideshow_arrow_up;
      ImageView slideshowArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (slideshowArrowUp == null) {
        break missingId;
      }

      id = R.id.slideshow_arrow_down;
      ImageView slideshowArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (slideshowArrowDown == null) {
        break missingId;
      }

      id = R.id.slideshow_next_activity;
      ImageView slideshowNextActivity = ViewBindings.findChildViewById(rootView, id);
      if (slideshowNextActivity == null) {
        break missingId;
      }

      id = R.id.slideshow_previous_activity;
      ImageView slideshowPreviousActivity = ViewBindings.findChildViewById(rootView, id);
      if (slideshowPreviousActivity == null) {
        break missingId;
      }

      id = R.id.slideshow_header;
      // The header is looked up as a plain View because only its presence is checked here; its
      // typed access comes from ImageTextRowBinding.bind on the next step.
      View slideshowHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (slideshowHeaderView == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so if it throws, none of the later
      // slideshow lookups run and this method's own message is not produced.
      ImageTextRowBinding slideshowHeader = ImageTextRowBinding.bind(slideshowHeaderView);

      // After the header, lookups continue in field order; a failure here reports slideshow_panel
      // even though the header binding was already built, and that binding is then dropped.
      id = R.id.slideshow_panel;
      LinearLayout slideshowPanel = ViewBindings.findChildViewById(rootView, id);
      if (slideshowPanel == null) {
        break missingId;
      }

      id = R.id.slideshow_progress;
      LinearLayout slideshowProgress = ViewBindings.findChildViewById(rootView, id);
      if (slideshowProgress == null) {
        break missingId;
      }

      id = R.id.slideshow_list;
      RecyclerView slideshowList = ViewBindings.findChildViewById(rootView, id);
      if (slideshowList == null) {
        break missingId;
      }

      id = R.id.slideshow_date_text;
      TextView slideshowDateText = ViewBindings.findChildViewById(rootView, id);
      if (slideshowDateText == null) {
        break missingId;
      }

      id = R.id.slideshow_day_text;
      TextView slideshowDayText = ViewBindings.findChildViewById(rootView, id);
      if (slideshowDayText == null) {
        break missingId;
      }

      id = R.id.slideshow_activity_text;
      TextView slideshowActivityText = ViewBindings.findChildViewById(rootView, id);
      if (slideshowActivityText == null) {
        break missingId;
      }

      // slideshowProgressFilled and slideshowProgressRemaining are typed as plain View, so bind
      // accepts any widget class under these ids.
      id = R.id.slideshow_progress_filled;
      View slideshowProgressFilled = ViewBindings.findChildViewById(rootView, id);
      if (slideshowProgressFilled == null) {
        break missingId;
      }

      id = R.id.slideshow_progress_remaining;
      View slideshowProgressRemaining = ViewBindings.findChildViewById(rootView, id);
      if (slideshowProgressRemaining == null) {
        break missingId;
      }

      // All eighteen lookups succeeded; the cast to FrameLayout is the last check and throws
      // ClassCastException for any other root type.
      return new SlideshowAdapter((FrameLayout) rootView, slideshowPlayButton, slideshowCloseDrawer, slideshowAdContainer, slideshowNextDay, slideshowPreviousDay, slideshowArrowUp, slideshowArrowDown, slideshowNextActivity, slideshowPreviousActivity, slideshowHeader, slideshowPanel, slideshowProgress, slideshowList, slideshowDateText, slideshowDayText, slideshowActivityText, slideshowProgressFilled, slideshowProgressRemaining);
    }
    // Converts the failed id into its resource name so the exception below names the view, for
    // example one ending in id/slideshow_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
