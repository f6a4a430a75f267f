/*
 * Shows a full-screen dialog for writing a new journal entry or editing a stored one, with a note,
 * title, date and time, optional location with a static map preview, and photos. A journalEntryId
 * argument selects edit mode; without it, the factory arguments prefill a new entry. Photos added
 * in the session are saved as numbered tmp files whose count is kept gap-free and survives
 * recreation through the saved state. Save passes the fields and the tmp count to the host's
 * listener, while cancel deletes the tmp files and reports that editing finished. Stored photos
 * are deleted from disk at once and the entry's photo count is updated in the database.
 */
package com.dramevio.travelace.dialogs;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.transition.TransitionManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import confirmdialog.ConfirmDialogAction;
import confirmdialog.ConfirmDialogHandle;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LocationPickerActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import app.util.TimeFormatter;
import app.util.AlertHelper;
import util.TripFileIo;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;
import app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import imageoptions.GlideOptions;

import app.logging.Logger;

import app.imagery.PlacesHelper;
import utils.ViewUtils2;

public class JournalEntryEditorDialog extends DialogFragment {
  @BindView(R.id.btnAddPhoto)
  ExtendedFloatingActionButton btnAddPhoto;
  @BindView(R.id.btnCancel)
  Button btnCancel;
  @BindView(R.id.btnSave)
  Button btnSave;
  @BindView(R.id.btnRetakeLocation)
  ImageButton btnRetakeLocation;
  @BindView(R.id.btnRemoveLocation)
  ImageButton btnRemoveLocation;
  @BindView(R.id.etEntryTitle)
  EditText etEntryTitle;
  @BindView(R.id.etNoteText)
  EditText etNoteText;
  @BindView(R.id.etEntryDate)
  EditText etEntryDate;
  @BindView(R.id.fl_location)
  FrameLayout fl_location;
  @BindView(R.id.hsvPhotos)
  HorizontalScrollView hsvPhotos;
  @BindView(R.id.ivMapLocation)
  ImageView ivMapLocation;
  @BindView(R.id.ll_photosContainer)
  LinearLayout ll_photosContainer;
  @BindView(R.id.ll_photos)
  LinearLayout ll_photos;
  @BindView(R.id.tilEntryTitle)
  TextInputLayout tilEntryTitle;
  @BindView(R.id.tilNotes)
  TextInputLayout tilNotes;
  @BindView(R.id.tvPhotos)
  TextView tvPhotos;
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.tvTripTitle)
  TextView tvTripTitle;
  /**
   * Set in onAttach only when the host activity implements JournalEntryListener, and cleared in
   * onDetach. While it is null, save and finish callbacks are skipped.
   */
  private JournalEntryListener listener;
  /**
   * Returned by pickPhoto and read when request code 1000 comes back, so it must outlive the trip
   * to the picker.
   */
  private Uri photoUri;
  private ViewGroup rootView;
  /**
   * Set only for new entries. In edit mode they keep their default of 0 and are still passed to
   * onSaveEntry.
   */
  private long dayActivityId, dayPlanId;
  /**
   * The stored entry. It is loaded only in edit mode and stays null for new entries.
   */
  private TravelDbHelper.JournalEntry journalEntry;
  /**
   * The chosen location, or null for none. removeLocation nulls it, and the picker result replaces
   * it.
   */
  private LatLng location = null;
  /**
   * Counts the photos added in this session. They are stored as tmp1.jpg, tmp2.jpg and so on in
   * AppUtils.imageDirectory, numbered from 1.
   */
  private int tmpPhotoCount = 0;
  /**
   * Note text as it stood when the view was built. confirmDiscard compares against it to decide
   * whether to ask first.
   */
  private String originalNote;
  /**
   * Becomes true once any photo file is removed, and is handed to onEditingFinished so the host
   * can refresh.
   */
  private boolean photosDeleted = false;

  /**
   * Deletes the temporary photos before closing. i counts deleted files and f walks the file
   * numbers from 1 to the count, which removePhoto keeps without gaps. A missing file is stepped
   * over.
   */
  private void finishEditing(long journalId) {
    // Only the cancel path runs this cleanup. saveEntry leaves the tmp files in place for the
    // listener, which gets their count.
    if (tmpPhotoCount > 0) {
      int i = 0, f = 1;

      while (f <= tmpPhotoCount) {
        File tmp = new File(AppUtils.imageDirectory + "/tmp" + f + ".jpg");
        if (tmp.exists()) {
          if (tmp.delete())
            i++;
        }
        f++;
      }
    }

    if (getActivity() != null) {
      AppUtils.hideKeyboard(getActivity());
    }
    if (listener != null) {
      listener.onEditingFinished(journalId, photosDeleted);
    }
    dismiss();
  }

  /**
   * btnCancel is the clicked photo view itself, since createPhotoView passes it as the click
   * argument. Its tag holds the File to delete.
   */
  private void removePhoto(View btnCancel, ImageView ivPhoto, ConfirmDialogAction action, ConfirmDialogHandle handle) {
    File file = (File) btnCancel.getTag(R.string.imgTag);

    if (file.delete()) {
      // Animates the removal of the thumbnail from the row.
      TransitionManager.beginDelayedTransition(rootView);
      ll_photosContainer.removeView(ivPhoto);
      photosDeleted = true;

      /* Tmp photo */
      if (file.getName().contains("tmp")) {
        // Decremented before moveLastTmpPhoto, which reads the old highest number as tmpPhotoCount
        // + 1. For example, removing tmp1 of three leaves a count of 2, and tmp3 is renamed to
        // tmp1.
        tmpPhotoCount--;
        moveLastTmpPhoto(file);
      } else {
        // The database count is lowered to match the file that is already gone. loadExistingPhotos
        // relies on this count when it looks for files.
        journalEntry.numPhotos--;
        AppDatabase.PhotoDao.update(journalEntry);
      }

      SnackbarUtils.showSnackbarOnView(rootView, "Photo removed successfully");
    } else {
      SnackbarUtils.showSnackbarOnView(rootView, "Failed to remove photo");
    }
  }

  /**
   * Moves the highest numbered temporary photo into the number freed by a removed one, so the
   * session photos stay numbered 1 to tmpPhotoCount, and updates the tag of its view.
   */
  private void moveLastTmpPhoto(File freed) {
    File last = new File(AppUtils.imageDirectory + "/tmp" + (tmpPhotoCount + 1) + ".jpg");
    // If the removed photo was the highest number, nothing moves. If the rename fails, tags stay
    // as they are.
    if (last.equals(freed) || !last.renameTo(freed))
      return;
    // Views are matched by the File in their tag. The moved photo's view must point at its new
    // name so a later removal deletes the right file.
    for (int c = 0; c < ll_photosContainer.getChildCount(); c++) {
      View child = ll_photosContainer.getChildAt(c);
      if (last.equals(child.getTag(R.string.imgTag)))
        child.setTag(R.string.imgTag, freed);
    }
  }

  /**
   * Deleting a photo always goes through a confirmation. Removal happens only in the confirm
   * callback.
   */
  private void onPhotoClicked(ImageView ivPhoto, View btnCancel) {
    AlertHelper.showConfirmDialog(getContext(),
        "Delete Photo",
        "Delete this photo?<br><br><small><i><font color='#ff0000'>This action cannot be undone.</font></i></small>",
        (action, handle) -> removePhoto(btnCancel, ivPhoto, action, handle));
  }

  private void openLocationPicker(View view) {
    // Request code 1002 brings the result back to onActivityResult, which reads the picked point.
    // The picker opens at the current location, which may be null.
    LocationPickerActivity.startForResult(this, location, 1002);
  }

  /**
   * Opens the picker at the given point rather than at the field, so for new entries it starts
   * from the trip location.
   */
  private void openLocationPickerAt(LatLng location, View view) {
    LocationPickerActivity.startForResult(this, location, 1002);
  }

  private void removeLocation(View view) {
    TransitionManager.beginDelayedTransition(rootView);
    // Hiding the frame also stops saveEntry from counting a location, because it checks
    // fl_location.isShown().
    fl_location.setVisibility(View.GONE);
    location = null;
  }

  private void pickPhoto(View view) {
    // 1000 is the request code that onActivityResult handles for a picked photo.
    photoUri = ViewUtils2.pickImage(this, 1000, 1001);
  }

  private void setDateTime(int year, int month, int day, TimePicker timePicker, int hour, int minutes) {
    // The month comes from DatePicker and is 0-based, the same as Calendar's. Seconds and
    // milliseconds keep the current time's values, since set touches only the fields given.
    Calendar c = Calendar.getInstance();
    c.set(year, month, day, hour, minutes);

    String timestamp = TimeFormatter.formatAbbrevDate(c.getTimeInMillis()) + " " + TimeFormatter.formatTime(c.getTimeInMillis());

    etEntryDate.setText(timestamp);
    // The tag, not the shown text, is the timestamp notifySave sends, so both must be updated
    // together.
    etEntryDate.setTag(c.getTimeInMillis());
  }

  /**
   * Second step of the date-then-time chain. The chosen date is carried into the time callback,
   * which then writes both.
   */
  private void showTimePicker(DatePicker datePicker, int year, int month, int day) {
    // The time picker opens at the current hour and minute in 24-hour mode, not at the entry's
    // stored time.
    new TimePickerDialog(getContext(), (timePicker, hour, minutes) -> setDateTime(year, month, day, timePicker, hour, minutes),
        TimeFormatter.currentHour(), TimeFormatter.currentMinute(), true).show();
  }

  /**
   * Opens at today's date rather than the entry's, and chains into showTimePicker once a date is
   * set.
   */
  private void showDatepicker(View view) {
    new DatePickerDialog(getContext(), (datePicker, year, month, day) -> showTimePicker(datePicker, year, month, day),
        TimeFormatter.currentYear(), TimeFormatter.currentMonth(), TimeFormatter.currentDayOfMonth()).show();
  }

  /**
   * Clears errors from a previous attempt first, so only the current check can show one.
   */
  private void saveEntry(long journalId, View view) {
    tilEntryTitle.setError(null);
    tilNotes.setError(null);

    if (getActivity() != null)
      AppUtils.hideKeyboard(getActivity());

    // An entry may be saved with an empty note if it has a session photo or a visible location.
    // The title is not required.
    if (tmpPhotoCount > 0 || fl_location.isShown() || !etNoteText.getText().toString().isEmpty()) {
      notifySave(journalId);
      dismiss();
    } else {
      tilNotes.setError("Please enter a note");
    }
  }

  private void discardConfirmed(long journalId, ConfirmDialogAction action, ConfirmDialogHandle handle) {
    finishEditing(journalId);
  }

  private void confirmDiscard(long journalEntryId, View view) {
    // Asks first only when there are unsaved session photos or the note changed. With neither,
    // editing ends at once.
    if (tmpPhotoCount > 0 || (originalNote != null && !originalNote.equals(etNoteText.getText().toString()))) {
      AlertHelper.showConfirmDialog(getContext(),
          "Discard Changes",
          "You have made changes to your journal entry. Are you sure you want to discard your changes?",
          (action, handle) -> discardConfirmed(journalEntryId, action, handle));
    } else {
      finishEditing(journalEntryId);
    }
  }

  /**
   * The map is fetched only after the image view has been laid out, so the width and height passed
   * in are its real size. The listener removes itself so the fetch runs once per call.
   */
  private void showLocationMap() {
    fl_location.setVisibility(View.VISIBLE);
    ivMapLocation.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            ivMapLocation.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // The request asks for a map of exactly the preview's pixel size at zoom 15 around
            // location.
            PlacesHelper.StaticMaps.fetchStaticMap(location, ivMapLocation.getWidth(), ivMapLocation.getHeight(), 15, new PlacesHelper.StaticMaps.ImageCallback() {

              private void showBitmap(Bitmap bitmap) {
                Glide.with(getActivity())
                    .load(bitmap)
                    .apply(GlideOptions.DEFAULT_OPTIONS)
                    .skipMemoryCache(true)
                    .into(ivMapLocation);
              }

              @Override
              public void onBitmap(Bitmap bitmap) {
                // The callback may come on another thread, so drawing is posted to the UI thread.
                // Nothing is drawn if the fragment is no longer attached.
                if (getContext() != null && getActivity() != null)
                  getActivity().runOnUiThread(() -> showBitmap(bitmap));
              }

              @Override
              public void onFailure(String msg) {
                // A failed fetch shows an error drawable in the preview instead of leaving it
                // empty.
                if (getContext() != null && getActivity() != null)
                  getActivity().runOnUiThread(() -> Glide.with(getContext())
                      .load(R.drawable.error_color_128)
                      .apply(GlideOptions.DEFAULT_OPTIONS)
                      .skipMemoryCache(true)
                      .into(ivMapLocation));
              }
            });
          }
        });
  }

  /**
   * Stored photos are numbered from 1 (++f). Numbers with no file are skipped until photoCount
   * files have been found or 500 numbers have been missed. Every thumbnail except the first gets
   * a start margin.
   */
  private void loadExistingPhotos() {
    // No lookup happens for an entry with no photos, or once the fragment is detached.
    if (getContext() != null && this.journalEntry.numPhotos >= 1) {

      // Only found photo files count towards the photo count
      for (int i = 0, f = 0; i < journalEntry.numPhotos && f - i < 500; ) {
        File file = TripFileIo.findJournalImage(getContext(), journalEntry.id, ++f);
        if (file != null) {
          ImageView ivPhoto = createPhotoView((i > 0), file);

          Glide.with(getContext())
              .load(file)
              .apply(GlideOptions.DEFAULT_OPTIONS)
              .skipMemoryCache(true)
              .thumbnail(0.2f)
              .into(ivPhoto);

          ll_photosContainer.addView(ivPhoto);
          i++;
        }
      }

      // The label uses the stored count even if fewer files were found, and always says "photos".
      tvPhotos.setText(this.journalEntry.numPhotos + " photos");
      ll_photos.setVisibility(View.VISIBLE);
    }
  }

  /**
   * photoNum is both the tmp file's number and the new total, because session photos are added in
   * order.
   */
  private void addPhotoThumbnail(int photoNum) {
    if (getContext() == null)
      return;

    File file = new File(AppUtils.imageDirectory + "/tmp" + photoNum + ".jpg");
    // Gets a start margin unless it is the first thumbnail in the row, meaning a new entry's first
    // session photo.
    ImageView ivPhoto = createPhotoView((this.journalEntry != null || tmpPhotoCount > 1), file);

    Glide.with(getContext())
        .load(file)
        .apply(GlideOptions.DEFAULT_OPTIONS)
        .skipMemoryCache(true)
        .thumbnail(0.2f)
        .into(ivPhoto);

    // Session photos are dimmed to set them apart from stored ones, which stay fully opaque.
    ivPhoto.setAlpha(0.6f);
    ll_photosContainer.addView(ivPhoto);
    ll_photos.setVisibility(View.VISIBLE);
    // Scrolls to the end so the newly appended thumbnail is visible. The label below pluralises
    // only for counts other than 1.
    hsvPhotos.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    tvPhotos.setText(photoNum + " photo" + ((photoNum == 1) ? "" : "s"));
  }

  /**
   * Builds a 100dp square, center-cropped thumbnail with an optional 8dp start margin. The file in
   * its tag is what removePhoto deletes.
   */
  private ImageView createPhotoView(boolean hasMargin, File file) {
    ImageView ivPhoto = new ImageView(getActivity());
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtils.dpToPx(100), AppUtils.dpToPx(100));
    if (hasMargin) {
      lp.setMarginStart(AppUtils.dpToPx(8));
    }
    ivPhoto.setLayoutParams(lp);
    ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
    ivPhoto.setTag(R.string.imgTag, file);
    ivPhoto.setOnClickListener((btnCancel) -> onPhotoClicked(ivPhoto, btnCancel));

    return ivPhoto;
  }

  /**
   * Only the ID and trip title are passed. The entry itself is loaded from the database in
   * onCreateView.
   */
  public static JournalEntryEditorDialog newEditInstance(String title, long journalEntryId) {
    JournalEntryEditorDialog dialog = new JournalEntryEditorDialog();

    Bundle arguments = new Bundle();
    arguments.putLong("journalEntryId", journalEntryId);
    arguments.putString("tripTitle", title);
    dialog.setArguments(arguments);

    return dialog;
  }

  /**
   * Creates a new entry without a preset title or date, so the date starts at the current time.
   * withPhoto means a tmp1 photo already exists for the session to show.
   */
  public static JournalEntryEditorDialog newPhotoEntryInstance(String tripTitle, long dayPlanId, long dayActivityId, LatLng tripLocation, String text, boolean hasPhoto, LatLng currentLocation) {
    JournalEntryEditorDialog dialog = new JournalEntryEditorDialog();

    Bundle arguments = new Bundle();
    arguments.putString("noteText", text);
    arguments.putString("tripTitle", tripTitle);
    arguments.putLong("dayPlanId", dayPlanId);
    arguments.putLong("dayActivityId", dayActivityId);

    arguments.putBoolean("withPhoto", hasPhoto);
    arguments.putParcelable("currentLocation", currentLocation);
    arguments.putParcelable("tripLocation", tripLocation);


    dialog.setArguments(arguments);

    return dialog;
  }

  /**
   * Same as newPhotoEntryInstance, plus a title and a time in milliseconds. The time becomes the
   * entry date and makes onCreateView fill the title.
   */
  public static JournalEntryEditorDialog newPlannedEntryInstance(String tripTitle, long dayPlanId, long dayActivityId, String journalTitle, LatLng tripLocation, String text, boolean hasPhoto, LatLng currentLocation, long time) {
    JournalEntryEditorDialog dialog = new JournalEntryEditorDialog();

    Bundle arguments = new Bundle();
    arguments.putString("noteText", text);
    arguments.putString("tripTitle", tripTitle);
    arguments.putLong("dayPlanId", dayPlanId);
    arguments.putLong("dayActivityId", dayActivityId);

    arguments.putString("title", journalTitle);
    arguments.putBoolean("withPhoto", hasPhoto);
    arguments.putParcelable("currentLocation", currentLocation);
    arguments.putParcelable("tripLocation", tripLocation);
    arguments.putLong("dateAndTime", time);

    dialog.setArguments(arguments);

    return dialog;
  }

  private void notifySave(long journalId) {
    if (listener != null) {
      // The date comes from the tag that every path through onCreateView sets, so the unboxing has
      // a value. The photo count tells the listener how many tmp files to take, numbered 1 upward.
      listener.onSaveEntry(journalId, dayPlanId, dayActivityId, (Long) etEntryDate.getTag(), etEntryTitle.getText().toString(), etNoteText.getText().toString(), location, tmpPhotoCount);
    }
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    try {
      FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, tag);
      ft.commit();
    } catch (IllegalStateException e) {
      Logger.d("Exception %s", e.getMessage());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 1000:
        if (resultCode == Activity.RESULT_OK) {
          rootView.requestFocus();

          try {
            // Counted before saving so the new photo takes the next free number. For example, with
            // two photos it is written to tmp3.jpg. Every failure path below lowers the count
            // again to keep numbering gap-free.
            tmpPhotoCount++;
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoUri);
            if (!AppUtils.saveCompressedImage(getContext(), photoUri, bitmap, AppUtils.imageDirectory + "/tmp" + tmpPhotoCount + ".jpg")) {
              AlertHelper.showWarningMessage(getContext(), "Error loading image", "There was a problem trying to load your photo image.");
              tmpPhotoCount--;
              return;
            }
            addPhotoThumbnail(tmpPhotoCount);
          } catch (OutOfMemoryError ex) {
            tmpPhotoCount--;
            AlertHelper.showWarningMessage(getContext(), "Oops...", "Unable to apply image file. File is too big.");

          } catch (IOException ex) {
            tmpPhotoCount--;
            AlertHelper.showWarningMessage(getContext(), "Oops...", "Something went wrong when trying to save image file. " + ex.getMessage());
          }
        }
        break;
      case 1002:
        if (resultCode == Activity.RESULT_OK) {
          // The picker returns the chosen point in the pickedLocation extra, and the map preview
          // is fetched for it.
          location = data.getParcelableExtra("pickedLocation");
          showLocationMap();
        }
        break;
    }

    // Focus returns to the root for every request code and result, including a cancelled picker.
    rootView.requestFocus();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof JournalEntryListener)
      listener = (JournalEntryListener) context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The layout must be inflated and bound before any of the bound fields below are used.
    rootView = (ViewGroup) inflater.inflate(R.layout.fragment_add_journal_entry_note_dialog, container, false);
    ButterKnife.bind(this, rootView);
    FontUtils.applyTypeface(rootView);

    Bundle arguments = getArguments();
    tvTripTitle.setText(arguments.getString("tripTitle", ""));

    etNoteText.requestFocus();

    if (savedInstanceState != null) {
      // Restores the values written in onSaveInstanceState after a recreation.
      originalNote = savedInstanceState.getString("originalNote");
      photosDeleted = savedInstanceState.getBoolean("photosDeleted");
    }

    /* Entry date */
    Calendar calendar = Calendar.getInstance();

    /* Check if editing or new entry */
    long journalId = arguments.getLong("journalEntryId", -1);
    // -1 is the default when no journalEntryId was given, so any other value, including 0, selects
    // edit mode.
    if (journalId == -1) {
      dayActivityId = arguments.getLong("dayActivityId");
      dayPlanId = arguments.getLong("dayPlanId");

      /* New add with initial note */
      etNoteText.setText(arguments.getString("noteText", ""));

      // Only newPlannedEntryInstance supplies this time. Otherwise the calendar keeps the current
      // time.
      long dateAndTime = arguments.getLong("dateAndTime", -1);
      if (dateAndTime != -1) {
        calendar.setTimeInMillis(dateAndTime);
        etEntryTitle.setText(arguments.getString("title"));
      }

      etEntryDate.setTag(calendar.getTimeInMillis());

      if(arguments.getBoolean("withPhoto") && savedInstanceState == null) {
        // Counts the initial photo passed in by the caller. After recreation the saved count is
        // restored below instead.
        tmpPhotoCount = 1;
        addPhotoThumbnail(tmpPhotoCount);
      }

      if (arguments.getParcelable("currentLocation") != null) {
        // The location preview starts at the current location, while the retake button opens the
        // picker at the trip location.
        LatLng tripLocation = arguments.getParcelable("tripLocation");
        this.location = arguments.getParcelable("currentLocation");
        showLocationMap();

        btnRetakeLocation.setOnClickListener((view) -> openLocationPickerAt(tripLocation, view));
        btnRemoveLocation.setOnClickListener((view) -> removeLocation(view));
      }

    } else {
      /* Editing */
      tvTitle.setText("Edit Journal Entry");
      // Stored entry data overwrites the form fields. Photos and the location map are shown from
      // it.
      journalEntry = AppDatabase.PhotoDao.findById(journalId);
      this.location = journalEntry.location;

      if (this.location != null) {
        showLocationMap();
        btnRetakeLocation.setOnClickListener((view) -> openLocationPicker(view));
        btnRemoveLocation.setOnClickListener((view) -> removeLocation(view));
      }

      loadExistingPhotos();
      etEntryTitle.setText(journalEntry.title);
      etNoteText.setText(journalEntry.noteText);
      calendar.setTimeInMillis(journalEntry.entryDate);

      /* Tagging the actual date in milliseconds */
      etEntryDate.setTag(calendar.getTimeInMillis());
    }
    // Session photos are restored after recreation for both modes, one at a time so each
    // thumbnail gets the margin and label of its position.
    if (savedInstanceState != null) {
      // The withPhoto branch is skipped after recreation, so the count starts at 0 and climbs to
      // the saved value. For example, a saved 3 redraws tmp1, tmp2 and tmp3.
      while (tmpPhotoCount < savedInstanceState.getInt("tmpPhotos"))
        addPhotoThumbnail(++tmpPhotoCount);
    }
    // The baseline note is taken after prefilling and restoring, so only edits made later count as
    // changes.
    originalNote = etNoteText.getText().toString();

    btnAddPhoto.setOnClickListener((view) -> pickPhoto(view));
    // The text is written from the same calendar as the tag set above, so the field and the saved
    // timestamp agree until the pickers change them.
    etEntryDate.setText(TimeFormatter.formatAbbrevDate(calendar.getTimeInMillis()) + " " + TimeFormatter.formatTime(calendar.getTimeInMillis()));
    etEntryDate.setOnClickListener((view) -> showDatepicker(view));
    btnSave.setOnClickListener((view) -> saveEntry(journalId, view));
    btnCancel.setOnClickListener((view) -> confirmDiscard(journalId, view));

    // Final focus goes to the title, replacing the earlier request on the note field.
    etEntryTitle.requestFocus();

    return rootView;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so callbacks after detaching do not reach the old activity.
    listener = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The key names must match the reads in onCreateView.
    outState.putInt("tmpPhotos", tmpPhotoCount);
    outState.putString("originalNote", originalNote);
    outState.putBoolean("photosDeleted", photosDeleted);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog;
    // The dialog gets an empty full-size container. The fragment's own view from onCreateView
    // supplies the content.
    RelativeLayout contentView = new RelativeLayout(getActivity());
    contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    FontUtils.applyTypeface(contentView);
    dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(contentView);

    Window window = dialog.getWindow();
    if (window != null) {
      WindowManager.LayoutParams wlp = window.getAttributes();
      // With a translucent navigation bar, the height is the display height minus 36dp. For
      // example, if 36dp is 108px, a 1920px display gives 1812px. Otherwise the window fills the
      // screen.
      if (wlp != null && (wlp.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int dialogwidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int dialogheight = size.y - AppUtils.dpToPx(36);
        window.setLayout(dialogwidth, dialogheight);
      } else {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }
    }
    return dialog;
  }

  /**
   * Implemented by the host activity to receive the fields when the user saves, and to be told
   * when editing ends by cancel or discard along with whether any photo was deleted.
   */
  public interface JournalEntryListener {
    void onSaveEntry(long journalId, long dayPlanId, long dayActivityId, long date, String title, String text, LatLng location, int photoCount);
    void onEditingFinished(long journalId, boolean photosRemoved);
  }


}
