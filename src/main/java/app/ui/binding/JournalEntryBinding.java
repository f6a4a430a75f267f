/*
 * Binds the FrameLayout root of R.layout.journal_entry to twenty-three required descendants: five
 * LinearLayouts, five TextViews, six ImageViews, a FrameLayout, two plain Views and four Buttons.
 * The only inflate overload takes a parent, which may be null, and an attach flag, inflates, then
 * delegates to bind. bind resolves the ids in field declaration order and throws
 * NullPointerException naming the first one it cannot find, so a built binding has every field set
 * and its fields need no null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;

/**
 * Binding for journal_entry, a travel journal entry card of JournalEntryAdapter.
 */
public final class JournalEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LinearLayout found by id beneath the root, not the root itself; getRoot returns the
   * FrameLayout instead.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView notesText;

  /**
   * photoGrid and photoRowTwo are bound as containers in their own right, alongside the four photo
   * ImageViews; bind finds each id across the whole tree, so it does not depend on which container
   * holds which image.
   */
  @NonNull
  public final LinearLayout photoGrid;

  @NonNull
  public final ImageView photoOne;

  @NonNull
  public final ImageView photoTwo;

  @NonNull
  public final LinearLayout photoRowTwo;

  @NonNull
  public final ImageView photoThree;

  @NonNull
  public final ImageView photoFour;

  @NonNull
  public final FrameLayout photoCoverFrame;

  /**
   * Typed as plain View, as is expandToggle, so any widget type is accepted for these two ids; the
   * typed fields throw ClassCastException during bind when their id names a view of another type.
   */
  @NonNull
  public final View photoCoverShadow;

  @NonNull
  public final TextView morePhotosText;

  @NonNull
  public final LinearLayout locationRow;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final ImageView locationMap;

  @NonNull
  public final View expandToggle;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final LinearLayout actionsPanel;

  @NonNull
  public final Button openButton;

  @NonNull
  public final Button editLocationButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button shareButton;

  private JournalEntryBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentView, @NonNull TextView titleText, @NonNull TextView timeText, @NonNull TextView notesText, @NonNull LinearLayout photoGrid, @NonNull ImageView photoOne, @NonNull ImageView photoTwo, @NonNull LinearLayout photoRowTwo, @NonNull ImageView photoThree, @NonNull ImageView photoFour, @NonNull FrameLayout photoCoverFrame, @NonNull View photoCoverShadow, @NonNull TextView morePhotosText, @NonNull LinearLayout locationRow, @NonNull TextView locationText, @NonNull ImageView locationMap, @NonNull View expandToggle, @NonNull ImageView expandIcon, @NonNull LinearLayout actionsPanel, @NonNull Button openButton, @NonNull Button editLocationButton, @NonNull Button deleteButton, @NonNull Button shareButton) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.titleText = titleText;
    this.timeText = timeText;
    this.notesText = notesText;
    this.photoGrid = photoGrid;
    this.photoOne = photoOne;
    this.photoTwo = photoTwo;
    this.photoRowTwo = photoRowTwo;
    this.photoThree = photoThree;
    this.photoFour = photoFour;
    this.photoCoverFrame = photoCoverFrame;
    this.photoCoverShadow = photoCoverShadow;
    this.morePhotosText = morePhotosText;
    this.locationRow = locationRow;
    this.locationText = locationText;
    this.locationMap = locationMap;
    this.expandToggle = expandToggle;
    this.expandIcon = expandIcon;
    this.actionsPanel = actionsPanel;
    this.openButton = openButton;
    this.editLocationButton = editLocationButton;
    this.deleteButton = deleteButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JournalEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params without adding the view; adding
    // happens next and needs a non-null parent when attachToParent is true, while passing false
    // with a parent keeps the root's layout_ attributes and leaves attaching to the caller.
    View root = inflater.inflate(R.layout.journal_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JournalEntryBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is set before each lookup, so a break carries the failing id to the throw
    // below and skips every later lookup. Example: with contentView through photoTwo found and
    // photoRowTwo missing, eight lookups run and the message names the resource of
    // R.id.photoRowTwo.
    missingId: {
      id = R.id.contentView;
      // findChildViewById looks through rootView's children and their subtrees but not rootView
      // itself, so the root's own id cannot satisfy any of these lookups.
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.notesText;
      TextView notesText = ViewBindings.findChildViewById(rootView, id);
      if (notesText == null) {
        break missingId;
      }

      id = R.id.photoGrid;
      LinearLayout photoGrid = ViewBindings.findChildViewById(rootView, id);
      if (photoGrid == null) {
        break missingId;
      }

      id = R.id.photoOne;
      ImageView photoOne = ViewBindings.findChildViewById(rootView, id);
      if (photoOne == null) {
        break missingId;
      }

      id = R.id.photoTwo;
      ImageView photoTwo = ViewBindings.findChildViewById(rootView, id);
      if (photoTwo == null) {
        break missingId;
      }

      id = R.id.photoRowTwo;
      LinearLayout photoRowTwo = ViewBindings.findChildViewById(rootView, id);
      if (photoRowTwo == null) {
        break missingId;
      }

      id = R.id.photoThree;
      ImageView photoThree = ViewBindings.findChildViewById(rootView, id);
      if (photoThree == null) {
        break missingId;
      }

      id = R.id.photoFour;
      ImageView photoFour = ViewBindings.findChildViewById(rootView, id);
      if (photoFour == null) {
        break missingId;
      }

      id = R.id.photoCoverFrame;
      FrameLayout photoCoverFrame = ViewBindings.findChildViewById(rootView, id);
      if (photoCoverFrame == null) {
        break missingId;
      }

      id = R.id.photoCoverShadow;
      View photoCoverShadow = ViewBindings.findChildViewById(rootView, id);
      if (photoCoverShadow == null) {
        break missingId;
      }

      id = R.id.morePhotosText;
      TextView morePhotosText = ViewBindings.findChildViewById(rootView, id);
      if (morePhotosText == null) {
        break missingId;
      }

      id = R.id.locationRow;
      LinearLayout locationRow = ViewBindings.findChildViewById(rootView, id);
      if (locationRow == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.locationMap;
      ImageView locationMap = ViewBindings.findChildViewById(rootView, id);
      if (locationMap == null) {
        break missingId;
      }

      id = R.id.expandToggle;
      View expandToggle = ViewBindings.findChildViewById(rootView, id);
      if (expandToggle == null) {
        break missingId;
      }

      id = R.id.expandIcon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.actionsPanel;
      LinearLayout actionsPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionsPanel == null) {
        break missingId;
      }

      id = R.id.openButton;
      Button openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.editLocationButton;
      Button editLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (editLocationButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Cast of the root to FrameLayout; another root type throws ClassCastException here, after
      // all twenty-three lookups have already succeeded.
      return new JournalEntryBinding((FrameLayout) rootView, contentView, titleText, timeText, notesText, photoGrid, photoOne, photoTwo, photoRowTwo, photoThree, photoFour, photoCoverFrame, photoCoverShadow, morePhotosText, locationRow, locationText, locationMap, expandToggle, expandIcon, actionsPanel, openButton, editLocationButton, deleteButton, shareButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message,
    // thrown as NullPointerException like the other bindings in this package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
