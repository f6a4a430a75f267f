/*
 * Shows a full-screen form for creating or editing a journal entry with a note, a title, a date
 * and time, an optional map location and photos. onCreateView reads the arguments: an entry id
 * loads a stored entry and its saved photos. Otherwise the day plan and activity ids, note text,
 * an optional title and time, a starting photo and a location come from the bundle. Captured
 * photos are written as numbered temp files tmpN.jpg in the image directory and tracked by
 * tmpPhotoCount and tmpPhotoIndex, which survive recreation through the saved instance state. The
 * confirm button hands the form values and the temp photo count to the JournalEntryListener, while
 * the save button ends in closeEntry, which deletes the temp files and reports whether any photo
 * was removed.
 */
package app.dialog;

import app.database.AppDatabase;
import app.database.TravelDbHelper;
import app.imagery.PlacesHelper;
import app.ui.binding.TripFormBinding;
import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import util.ImageLoaderHolder;
import util.TripFileIo;
import app.util.SnackbarUtils;
import app.util.FontUtils;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import coil.request.CachePolicy;
import coil.request.ImageRequest;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LocationPickerActivity;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import timber.log.Timber;

/**
 * The listener is taken from the host context in onAttach. A host that does not implement
 * JournalEntryListener gets no save or close callbacks, because both calls are skipped when the
 * listener is null.
 */
@SuppressWarnings("all")
public class JournalEntryDialogFragment extends DialogFragment {
    /**
     * Number of temp photos held. saveEntry passes it on as the photo count.
     */
    private int tmpPhotoCount = 0;
    /**
     * Highest temp file number in use. It is raised before each capture to name the next file
     * (tmp1.jpg, tmp2.jpg, ...), and is not lowered when a photo is deleted.
     */
    private int tmpPhotoIndex = 0;
    /**
     * Set once any thumbnail's file is deleted, whether a saved or a temp photo. It is passed to
     * onEntryClosed and kept across recreation.
     */
    private boolean photosDeleted = false;
    /**
     * The note text as first shown, taken at the end of onCreateView. The save button compares
     * against it to decide whether to ask before discarding.
     */
    private String originalNote;
    /**
     * The stored entry being edited, which stays null for a new entry. addTempPhoto uses that null
     * to choose the margin, and deleting a saved thumbnail writes the new count back through it.
     */
    private TravelDbHelper.JournalEntry journalEntry;
    private TripFormBinding binding;

    /**
     * Passed to saveEntry as the location. It is null when none was given or when the preview was
     * removed with the back button.
     */
    private LatLng pickedLocation = null;
    /**
     * Registered in registerLaunchers. prepareJournalPhoto sets photoUri before the photo result
     * arrives, and photoLauncher reads it.
     */
    private ActivityResultLauncher locationLauncher, photoLauncher, permissionLauncher;

    private Uri photoUri;
    /**
     * Only filled for a new entry; when editing, both stay 0 when they are passed to saveEntry.
     */
    private long dayPlanId, dayActivityId;

    private JournalEntryListener listener;

    /**
     * Removes the temp photo files, hides the keyboard, reports onEntryClosed with the row id (-1
     * for a new entry) and dismisses. Saved photo files are not touched here.
     */
    private void closeEntry(long rowId) {
        // Example: index 3 with tmp2 deleted from the form leaves a count of 2, so the loop tries
        // 1 to 3 and deletes tmp1 and tmp3.
        if (tmpPhotoCount > 0) {
            int deletedCount = 0, counter = 1;
            File tmp;
            // Only successful deletions are counted, so numbers without a file are stepped over.
            // The loop ends after the highest number in use, tmpPhotoIndex.
            while (counter <= tmpPhotoIndex) {
                tmp = new File(AppUtils.imageDirectory + "/tmp" + counter + ".jpg");
                if (tmp.exists()) {
                    if (tmp.delete()) {
                        deletedCount++;
                    }
                }
                counter++;
            }
        }
        // getActivity is null once the fragment is detached, so the keyboard is hidden only while
        // attached.
        if (getActivity() != null) {
            AppUtils.hideKeyboard(getActivity());
        }
        if (listener != null) {
            listener.onEntryClosed(rowId, photosDeleted);
        }
        dismiss();
    }

    /**
     * Makes the map preview visible, then waits for a layout pass so the image view has a real
     * width and height before PlacesHelper is asked for a static map of pickedLocation at that
     * size.
     */
    private void showLocationPreview() {
        binding.container.setVisibility(View.VISIBLE);
        binding.iconImage.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the map is fetched once, not on every later layout.
                        binding.iconImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        PlacesHelper.StaticMaps.fetchStaticMap(
                                pickedLocation,
                                binding.iconImage.getWidth(),
                                binding.iconImage.getHeight(),
                                15,
                                new PlacesHelper.StaticMaps.ImageCallback() {
                                    @Override
                                    public void onBitmap(Bitmap bitmap) {
                                        // The callback can arrive after the dialog is gone, so the
                                        // bitmap is loaded only while the activity is alive. Disk
                                        // and memory caching are both off for this request.
                                        if (AppUtils.isActivityAlive(getActivity())) {
                                            ImageRequest staticMapRequest = new ImageRequest.Builder(requireContext())
                                                    .data(bitmap)
                                                    .diskCachePolicy(CachePolicy.DISABLED)
                                                    .memoryCachePolicy(CachePolicy.DISABLED)
                                                    .target(binding.iconImage)
                                                    .build();

                                            ImageLoaderHolder.getLoader().enqueue(staticMapRequest);
                                        }
                                    }

                                    @Override
                                    public void onFailure(String errorMessage) {
                                        // On failure a fallback drawable is shown in place of the
                                        // map.
                                        ImageLoaderHolder.loadImage(R.drawable.travel_vector, binding.iconImage);
                                    }
                                }
                        );
                    }
                });
    }

    /**
     * Adds a thumbnail for each saved photo of the edited entry, asking TripFileIo for numbers 1,
     * 2, 3 and so on. j counts the numbers tried and i the photos found. The loop ends once
     * numPhotos photos are found or once 500 numbers have had no file. Example: numPhotos 2 with
     * files 1 and 3 tries j = 1, 2, 3 and ends with i = 2.
     */
    private void loadSavedPhotos() {
        // Returns with nothing shown when detached or when the entry has no photos.
        if (getContext() == null || journalEntry.numPhotos < 1) return;

        int j = 1, i = 0;
        while (i < journalEntry.numPhotos && j - i <= 500) {
            File photo = TripFileIo.findJournalImage(getContext(), journalEntry.id, j++);

            // in case of null photo file found on database
            if (photo == null) continue;

            // Every thumbnail after the first gets a start margin.
            ImageView imageView = createPhotoView(i > 0, photo);

            ImageRequest photoRequest = new ImageRequest.Builder(requireContext())
                    .data(photo)
                    .memoryCachePolicy(CachePolicy.DISABLED)
                    .size(64)
                    .target(imageView)
                    .build();

            ImageLoaderHolder.getLoader().enqueue(photoRequest);

            binding.footerLayout.addView(imageView);
            i++;
        }

        // The title shows the stored count rather than the number of files found, and always uses
        // the plural form.
        binding.titleText.setText(String.format(Locale.getDefault(), "%s photos", journalEntry.numPhotos));
        binding.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * j is the temp file number; the count shown is tmpPhotoCount: 1 gives "1 photo", 2 gives "2 photos". A
     * start margin is used when saved thumbnails come before it or when it is not the first temp
     * photo.
     */
    private void addTempPhoto(int j) {
        if (getContext() == null) return;
        File photo = new File(AppUtils.imageDirectory + "/tmp" + j + ".jpg");
        ImageView imageView = createPhotoView(journalEntry != null || tmpPhotoCount > 1, photo);
        ImageRequest photoRequest = new ImageRequest.Builder(requireContext())
                .data(photo)
                .diskCachePolicy(CachePolicy.DISABLED)
                .memoryCachePolicy(CachePolicy.DISABLED)
                .size(64)
                .target(imageView)
                .build();

        ImageLoaderHolder.getLoader().enqueue(photoRequest);

        // Temp photos are drawn at 60% opacity, which sets them apart from saved ones.
        imageView.setAlpha(0.6f);
        binding.footerLayout.addView(imageView);
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.titleText.setText(String.format(Locale.getDefault(), "%s photo%s", tmpPhotoCount, (tmpPhotoCount == 1 ? "" : "s")));
        // Posted so the scroll runs after the new thumbnail is laid out, bringing it into view at
        // the right end.
        binding.chipScroll.post(() -> binding.chipScroll.fullScroll(View.FOCUS_RIGHT));
    }

    /**
     * Builds a 100dp square thumbnail that keeps its file in the TAG_FILE tag. Tapping it asks for
     * confirmation and then deletes that file.
     */
    private ImageView createPhotoView(boolean hasMargin, File photo) {
        ImageView imageView = new ImageView(getActivity());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                AppUtils.dpToPx(100),
                AppUtils.dpToPx(100)
        );
        if (hasMargin) {
            layoutParams.setMarginStart(AppUtils.dpToPx(8));
        }
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(R.id.TAG_FILE, photo);
        imageView.setOnClickListener(view -> AlertHelper.showYesNoSimple(
                    getContext(),
                    "Delete Photo",
                    "Delete this photo?<br><br><small><i><font color='#ff0000'>This action cannot be undone.</font></i></small>",
                    (d, w) -> {
                        final File taggedPhoto = (File) view.getTag(R.id.TAG_FILE);
                        if (taggedPhoto.delete()) {
                            TransitionManager.beginDelayedTransition(binding.getRoot());
                            binding.footerLayout.removeView(imageView);

                            photosDeleted = true;
                            // Temp files are told apart from saved ones by "tmp" in the file name.
                            // tmpPhotoIndex is left as it is, so later captures take new numbers.
                            // For a saved photo the lowered count is written through PhotoDao at
                            // once, before the form is saved or closed.
                            if (taggedPhoto.getName().contains("tmp")) {
                                tmpPhotoCount--;
                            } else {
                                journalEntry.numPhotos--;
                                AppDatabase.PhotoDao.update(journalEntry);
                            }
                            SnackbarUtils.showSnackbarOnView(
                                    binding.getRoot(),
                                    "Photo removed successfully"
                            );
                        } else {
                            SnackbarUtils.showSnackbarOnView(
                                    binding.getRoot(),
                                    "Failed to remove photo"
                            );
                        }
                    })
            );
        return imageView;
    }

    /**
     * Only the entry id and trip title are passed; onCreateView loads everything else from the
     * database by that id.
     */
    public static JournalEntryDialogFragment newEditInstance(String tripTitle, long journalEntryId) {
        JournalEntryDialogFragment dialogFragment = new JournalEntryDialogFragment();
        Bundle b = new Bundle();
        b.putLong("journalEntryId", journalEntryId);
        b.putString("tripTitle", tripTitle);
        dialogFragment.setArguments(b);
        return dialogFragment;
    }

    /**
     * activityName becomes the initial note. With no dateAndTime argument the form uses the
     * current time and leaves the title empty. A non-null currentLocation is shown as the picked
     * location, and the picker later opens at tripLocation.
     */
    public static JournalEntryDialogFragment newEntryInstance(String tripTitle, long dayPlanId, long dayActivityId, LatLng tripLocation, String activityName, boolean hasPhoto, LatLng currentLocation) {
        JournalEntryDialogFragment dialogFragment = new JournalEntryDialogFragment();
        Bundle b = new Bundle();
        b.putString("noteText", activityName);
        b.putString("tripTitle", tripTitle);
        b.putLong("dayPlanId", dayPlanId);
        b.putLong("dayActivityId", dayActivityId);
        b.putBoolean("withPhoto", hasPhoto);
        b.putParcelable("currentLocation", currentLocation);
        b.putParcelable("tripLocation", tripLocation);
        dialogFragment.setArguments(b);
        return dialogFragment;
    }

    /**
     * Same as newEntryInstance, plus a title and a time in milliseconds. The title is shown only
     * when dateTime is not -1, since onCreateView reads both under that check.
     */
    public static JournalEntryDialogFragment newEntryInstanceWithTitle(String tripTitle, long dayPlanId, long dayActivityId, String entryTitle, LatLng tripLocation, String activityName, boolean hasPhoto, LatLng currentLocation, long dateTime) {
        JournalEntryDialogFragment dialogFragment = new JournalEntryDialogFragment();
        Bundle b = new Bundle();
        b.putString("noteText", activityName);
        b.putString("tripTitle", tripTitle);
        b.putLong("dayPlanId", dayPlanId);
        b.putLong("dayActivityId", dayActivityId);
        b.putString("title", entryTitle);
        b.putBoolean("withPhoto", hasPhoto);
        b.putParcelable("currentLocation", currentLocation);
        b.putParcelable("tripLocation", tripLocation);
        b.putLong("dateAndTime", dateTime);
        dialogFragment.setArguments(b);
        return dialogFragment;
    }

    /**
     * Passes the form to the listener: the time tag of nameInput as dateAndTime, the dateInput
     * text as title, the amountInput text as note, and tmpPhotoCount as the photo count. Both
     * branches of onCreateView set the tag before any button is wired, so the cast does not meet
     * null.
     */
    private void saveEntry(long rowId) {
        if (listener != null) {
            listener.saveEntry(
                    rowId,
                    dayPlanId,
                    dayActivityId,
                    (long) binding.nameInput.getTag(),
                    binding.dateInput.getText().toString(),
                    binding.amountInput.getText().toString(),
                    pickedLocation,
                    tmpPhotoCount
            );
        }
    }

    /**
     * Registers the three result launchers. It is called from onCreateView, which runs before the
     * fragment starts, as registerForActivityResult requires.
     */
    private void registerLaunchers() {
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                result -> {
                    // Once permission is granted, the photo flow is started again and photoUri is
                    // replaced.
                    if (result) {
                        photoUri = AppUtils.prepareJournalPhoto(getActivity(), photoLauncher, permissionLauncher);
                    } else {
                        SnackbarUtils.showSnackbarOnView(
                                binding.getRoot(),
                                "Permission denied"
                        );
                    }
                }
        );
        locationLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled result, or one without data, leaves the current location
                    // unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            pickedLocation = intent.getParcelableExtra("pickedLocation");
                            showLocationPreview();
                        }
                    }
                }
        );
        photoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // photoUri is null when prepareJournalPhoto gave none, so there is no image to
                // read.
                if (photoUri == null) {
                    SnackbarUtils.showSnackbarOnView(
                            binding.getRoot(),
                            "Failed to save image"
                    );
                    return;
                }
                binding.getRoot().requestFocus();
                try {
                    // The count and the file number are raised first, tmpN.jpg being named from
                    // the number. Every failure path below lowers both again, so they match the
                    // files written.
                    ++tmpPhotoCount;
                    ++tmpPhotoIndex;

                    Bitmap image = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoUri);
                    // Example: after two earlier captures the index is now 3, so the compressed
                    // copy goes to tmp3.jpg and addTempPhoto(3) shows it.
                    if (AppUtils.saveCompressedImage(requireContext(), photoUri, image, AppUtils.imageDirectory + "/tmp" + tmpPhotoIndex + ".jpg")) {
                        addTempPhoto(tmpPhotoIndex);
                    } else {
                        AlertHelper.showMessage(getContext(),
                                "Error loading image",
                                "There was a problem trying to load your photo image.");
                        tmpPhotoCount--;
                        tmpPhotoIndex--;
                    }
                } catch (OutOfMemoryError e) {
                    tmpPhotoCount--;
                    tmpPhotoIndex--;
                    AlertHelper.showMessage(getContext(),
                            "Oops...",
                            "Unable to apply image file. File is too big.");
                } catch (IOException e) {
                    tmpPhotoCount--;
                    tmpPhotoIndex--;
                    AlertHelper.showMessage(getContext(),
                            "Oops...",
                            "Something went wrong when trying to save image file. " + e.getMessage());
                }
            }
        });
    }

    /**
     * Builds a dialog with no title around an empty RelativeLayout; the form itself comes from
     * onCreateView. With translucent navigation the window height is the display height minus
     * 124dp; otherwise it fills the screen.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = new RelativeLayout(getActivity());

        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        FontUtils.applyTypeface(contentView);

        final Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null && ((params.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0)) {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        size.y - AppUtils.dpToPx(124)
                );
            } else {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        return dialog;
    }

    /**
     * Commits the add transaction directly. An IllegalStateException from it, such as one thrown
     * after the state is saved, is logged and the dialog is not shown.
     */
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commit();
        } catch (IllegalStateException e) {
            Timber.d("Exception %s", e.getMessage());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof JournalEntryListener) listener = (JournalEntryListener) context;
    }

    /**
     * Fills the form from the arguments and the saved state, then wires the buttons. The order
     * matters: the counters are restored first, so the starting photo is added only when there is
     * no saved state, and the temp thumbnails are then rebuilt from tmpPhotoIndex.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = TripFormBinding.inflate(inflater, container, false);

        Bundle args = getArguments();
        binding.hintText.setText(args.getString("tripTitle", ""));
        binding.amountInput.requestFocus();

        if (savedInstanceState != null) {
            originalNote = savedInstanceState.getString("originalNote");
            photosDeleted = savedInstanceState.getBoolean("photosDeleted");
            tmpPhotoCount = savedInstanceState.getInt("tmpPhotos");
            tmpPhotoIndex = savedInstanceState.getInt("tmpPhotoIndex");
        }

        // Runs on every view creation, before the photo and location buttons below that need the
        // launchers.
        registerLaunchers();

        Calendar c = Calendar.getInstance();

        final long journalEntryId = args.getLong("journalEntryId", -1);
        // A value of -1 means there is no id argument, so the form is for a new entry.
        if (journalEntryId != -1) {
            binding.subtitleText.setText("Edit Journal Entry");

            journalEntry = AppDatabase.PhotoDao.findById(journalEntryId);
            // Only an entry with a stored location gets the preview and its change and remove
            // buttons.
            if ((pickedLocation = journalEntry.location) != null) {
                showLocationPreview();
                // The picker opens at whatever location is picked when the button is clicked.
                binding.clearButton.setOnClickListener(view -> LocationPickerActivity.launch(
                        getContext(),
                        locationLauncher,
                        pickedLocation
                ));
                binding.backButton.setOnClickListener(v -> {
                    TransitionManager.beginDelayedTransition(binding.getRoot());
                    binding.container.setVisibility(View.GONE);
                    // A removed preview is not saved, because pickedLocation is cleared and the
                    // confirm check looks at the container's visibility.
                    pickedLocation = null;
                });
            }
            loadSavedPhotos();
            binding.dateInput.setText(journalEntry.title);
            binding.amountInput.setText(journalEntry.noteText);
            c.setTimeInMillis(journalEntry.entryDate);
            // The tag holds the entry time in milliseconds, and saveEntry reads it back.
            binding.nameInput.setTag(c.getTimeInMillis());
        } else {
            dayActivityId = args.getLong("dayActivityId");
            dayPlanId = args.getLong("dayPlanId");
            binding.amountInput.setText(args.getString("noteText", ""));

            // A value of -1 means no time was given, so c stays at the current time and the title
            // field stays empty.
            long expenseDate = args.getLong("dateAndTime", -1);
            if (expenseDate != -1) {
                c.setTimeInMillis(expenseDate);
                binding.dateInput.setText(args.getString("title"));
            }
            binding.nameInput.setTag(c.getTimeInMillis());

            if (args.getBoolean("withPhoto") && savedInstanceState == null) {
                // A new form opened with a photo starts at temp photo 1; after recreation both counters come from saved state.
                tmpPhotoCount = 1;
                tmpPhotoIndex = 1;
                addTempPhoto(tmpPhotoIndex);
            }

            // The picker opens at the trip location, not at the current one.
            if (args.getParcelable("currentLocation") != null) {
                final LatLng tripLocation = args.getParcelable("tripLocation");
                pickedLocation = args.getParcelable("currentLocation");
                showLocationPreview();
                binding.clearButton.setOnClickListener(view -> LocationPickerActivity.launch(
                        getContext(),
                        locationLauncher,
                        tripLocation
                ));
                binding.backButton.setOnClickListener(v -> {
                    TransitionManager.beginDelayedTransition(binding.getRoot());
                    binding.container.setVisibility(View.GONE);
                    pickedLocation = null;
                });
            }
        }

        // After recreation the temp photos still on disk are shown again.
        if (savedInstanceState != null) {
            // Example: index 3 with tmp2 deleted shows tmp1 and tmp3. Each call sets the title
            // from tmpPhotoCount.
            for (int k = 1; k <= tmpPhotoIndex; k++) {
                if (new File(AppUtils.imageDirectory + "/tmp" + k + ".jpg").exists()) {
                    addTempPhoto(k);
                }
            }
        }

        // Taken after every field is filled, so the discard check compares against the text shown
        // when the form opened, whether or not it was restored.
        originalNote = binding.amountInput.getText().toString();

        binding.addButton.setOnClickListener(v -> {
            photoUri = AppUtils.prepareJournalPhoto(getActivity(), photoLauncher, permissionLauncher);
        });

        binding.nameInput.setText(
                TimeFormatter.formatFullMonthDate(c.getTimeInMillis()) + " " + TimeFormatter.formatTime(c.getTimeInMillis())
        );

        // Picks a date, then a time. Both pickers start at the current moment rather than at the
        // value shown. The choice goes into both the text and the tag, and the seconds come from
        // Calendar.getInstance.
        binding.nameInput.setOnClickListener(v -> new DatePickerDialog(requireContext(),
                (dpv, year, month, day) -> new TimePickerDialog(getContext(),
                        (tpv, hour, min) -> {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(year, month, day, hour, min);
                            binding.nameInput.setText(
                                    TimeFormatter.formatFullMonthDate(calendar.getTimeInMillis()) + " " + TimeFormatter.formatTime(calendar.getTimeInMillis())
                            );
                            binding.nameInput.setTag(calendar.getTimeInMillis());
                        }, TimeFormatter.currentHour(), TimeFormatter.currentMinute(), true).show(),
                TimeFormatter.currentYear(), TimeFormatter.currentMonth(), TimeFormatter.currentDayOfMonth()).show());

        binding.confirmButton.setOnClickListener(v -> {
            binding.dateLayout.setError(null);
            binding.amountLayout.setError(null);
            if (getActivity() != null) {
                AppUtils.hideKeyboard(getActivity());
            }
            // An entry can be saved with only photos, only a shown location or only a note. A form
            // with none of them gets an error on the note field instead.
            if (tmpPhotoCount != 0 || binding.container.isShown() || !binding.amountInput.getText().toString().isEmpty()) {
                saveEntry(journalEntryId);
                dismiss();
            } else {
                binding.amountLayout.setError("Please enter a note");
            }
        });

        binding.saveButton.setOnClickListener(view -> {
            // Asks before discarding when temp photos exist or the note differs from originalNote.
            // Changes to the title, date or location alone do not bring up the question.
            if (tmpPhotoCount > 0 || (originalNote != null
                    && !originalNote.equals(binding.amountInput.getText().toString()))) {
                AlertHelper.showYesNoSimple(
                        getContext(),
                        "Discard Changes",
                        "You have made changes to your journal entry. Are you sure you want to discard your changes?",
                        (d, w) -> closeEntry(journalEntryId)
                );
            } else {
                closeEntry(journalEntryId);
            }
        });

        binding.dateInput.requestFocus();
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreateView.
        outState.putInt("tmpPhotos", tmpPhotoCount);
        outState.putInt("tmpPhotoIndex", tmpPhotoIndex);
        outState.putString("originalNote", originalNote);
        outState.putBoolean("photosDeleted", photosDeleted);
    }

    /**
     * Implemented by the host context. journalEntryId is -1 for a new entry in both methods.
     */
    public interface JournalEntryListener {
        void saveEntry(long journalEntryId, long dayPlanId, long dayActivityId, long dateAndTime, String title, String note, LatLng location, int photoCount);

        void onEntryClosed(long journalEntryId, boolean photosDeleted);
    }
}
