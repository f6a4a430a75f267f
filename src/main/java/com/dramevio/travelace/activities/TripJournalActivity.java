/*
 * Shows and edits the journal entries of one trip plan, chosen by the "tripPlanId" long extra.
 * Entries come from the local database into a JournalEntryAdapter. The four floating buttons start
 * a new entry, take a photo, pick a gallery image or pick a location, each through an
 * activity-result launcher. Two pending ids, one for photos and one for locations, decide whether
 * a returned result opens the new-entry dialog (id -1) or updates an existing entry in place;
 * after an update the id goes back to -1. An adapter observer sets dataChanged on inserts and
 * removals, and back press then reports the trip id and entry count to the caller.
 */
package com.dramevio.travelace.activities;

import app.adapters.JournalEntryAdapter;
import app.adapters.SwipeTouchCallback;
import app.database.AppDatabase;
import app.database.TravelDbHelper;
import app.dialog.JournalEntryDialogFragment;
import app.logging.Logger;
import app.travel.CenteringScroller;
import app.ui.binding.FabMenuBinding;
import app.util.AdLoader;
import app.util.AppUtils;
import app.util.AlertHelper;
import util.TripFileIo;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.MainApplication;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.List;

public class TripJournalActivity extends AppCompatActivity implements SwipeTouchCallback.SwipeListener, JournalEntryAdapter.JournalListener, JournalEntryDialogFragment.JournalEntryListener {
    private FabMenuBinding binding;
    private JournalEntryAdapter journalAdapter;
    /**
     * -1 means the next photo result starts a new entry. Any other value is the entry that
     * receives the photo; onDelete and onShare set it, and a successful save resets it.
     */
    private long pendingPhotoEntryId = -1;
    private long tripPlanId;
    private String tripTitle;
    private LatLng tripLocation;
    /**
     * Set by the adapter observer. Back press reads it to decide whether to return RESULT_OK.
     */
    private boolean dataChanged = false;
    /**
     * -1 means a picked location seeds a new entry. Otherwise it is the entry whose location is
     * replaced; onEditLocation sets it.
     */
    private long pendingLocationEntryId = -1;
    /**
     * Set before the camera starts, or from the gallery result. saveCapturedPhoto decodes the
     * image from it.
     */
    private Uri photoUri;
    private ActivityResultLauncher<Intent> imageCaptureLauncher;
    private ActivityResultLauncher<Intent> galleryLauncher;
    private ActivityResultLauncher<Intent> locationPickerLauncher;
    private ActivityResultLauncher<String> cameraPermissionLauncher;
    private ActivityResultLauncher<String> galleryPermissionLauncher;
    /**
     * Null until an ad loads, and set back to null once the ad has been shown.
     */
    private InterstitialAd interstitialAd;

    /**
     * Besides the trip, passes journalEntryId, which onCreate scrolls to about one second after
     * start.
     */
    public static void startWithEntry(Context context, long tripPlanId, long journalEntryId) {
        Intent intent = new Intent(context, TripJournalActivity.class);
        intent.putExtra("tripPlanId", tripPlanId);
        intent.putExtra("journalEntryId", journalEntryId);
        context.startActivity(intent);
    }

    /**
     * With a launcher, the caller receives the result that back press sets. Without one, the
     * activity is started plainly and that result goes nowhere.
     */
    public static void startWithLauncher(Context context, ActivityResultLauncher<Intent> launcher, long tripPlanId) {
        Intent intent = new Intent(context, TripJournalActivity.class);
        intent.putExtra("tripPlanId", tripPlanId);

        if (launcher == null) {
            context.startActivity(intent);
        } else {
            launcher.launch(intent);
        }
    }

    /**
     * Called from onCreate. registerForActivityResult must run before the activity is started, so
     * this cannot be deferred to a later callback.
     */
    private void registerLaunchers() {
        // Register for a result for camera activity
        this.imageCaptureLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // Cancelled captures are ignored.
                    if (result.getResultCode() == RESULT_OK) {
                        try {
                            saveCapturedPhoto();
                        } catch (OutOfMemoryError exc) {
                            AlertHelper.showMessage(this, "Oops...", "Unable to save image file. File is too big.");
                        } catch (IOException e) {
                            AlertHelper.showMessage(this, "Oops...", "Something went wrong when trying to save file. " + e.getMessage());
                        }
                    }
                });
        // Register for a result for image gallery activity
        this.galleryLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();

                        if (data != null) {
                            try {
                                // The picked content URI replaces photoUri, so a gallery image
                                // goes through the same save path as a camera capture.
                                this.photoUri = data.getData();
                                saveCapturedPhoto();
                            } catch (OutOfMemoryError exc) {
                                AlertHelper.showMessage(this, "Oops...", "Unable to use image file. File is too big.");
                                FirebaseCrashlytics.getInstance().recordException(exc);
                            } catch (IOException e) {
                                AlertHelper.showMessage(this, "Oops...", "Something went wrong when trying to save image file. " + e.getMessage());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }
                });
        // Register for a result for location picker activity
        this.locationPickerLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();

                        if (data != null) {
                            LatLng location = data.getParcelableExtra("pickedLocation");
                            // -1 means the picker was opened from the floating button, so the
                            // location seeds a new-entry dialog.
                            if (pendingLocationEntryId == -1) {
                                JournalEntryDialogFragment.newEntryInstance(tripTitle, -1, -1, tripLocation, "", false, location).show(getSupportFragmentManager(), "Add Journal Entry");
                            } else {
                                AppDatabase.PhotoDao.updateLocation(pendingLocationEntryId, location);
                                // updateEntry returns the entry's adapter position, which is used
                                // for the scroll.
                                int index = this.journalAdapter.updateEntry(pendingLocationEntryId,
                                        AppDatabase.PhotoDao.findById(pendingLocationEntryId));
                                binding.recyclerView.smoothScrollToPosition(index);
                                pendingLocationEntryId = -1;
                                SnackbarUtils.showShortSnackbar(this, "Location added successfully");
                            }
                        }
                    }
                });
        // Register for a result for camera permission request
        this.cameraPermissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                // Retries the camera flow now that permission is granted.
                photoUri = AppUtils.prepareJournalPhoto(this, imageCaptureLauncher, cameraPermissionLauncher);
            } else {
                SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Unable to launch camera: Permission denied");
            }
        });
        // Register for a result for gallery permission
        this.galleryPermissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                AppUtils.pickImage(this, galleryLauncher, galleryPermissionLauncher);
            } else {
                SnackbarUtils.showShortSnackbar(this, "Unable to launch image gallery: Permission denied");
            }
        });
    }

    // Save the captured or picked image to a temporary file and attach it
    private void saveCapturedPhoto() throws IOException {
        // Every image goes through this one fixed file, so each save overwrites the previous one.
        // For an existing entry, TripFileIo stores it right away; for a new entry, saveEntry later
        // stores it through saveTempImages.
        String tmpFilePath = AppUtils.imageDirectory + "/tmp1.jpg";
        // Loads the whole image into memory. This is where the OutOfMemoryError that the callers
        // catch can come from.
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), this.photoUri);

        if (AppUtils.saveCompressedImage(this, this.photoUri, bitmap, tmpFilePath)) {
            // no pending entry: open a new entry dialog with the photo
            if (this.pendingPhotoEntryId == -1) {
                JournalEntryDialogFragment.newEntryInstance(tripTitle, -1, -1, tripLocation, "", true, null).show(getSupportFragmentManager(), "Add Journal Entry");
            } else {
                // The temp image is stored for the entry, and the stored photo count is raised by
                // one before the row is reloaded into the adapter.
                TripFileIo.saveTempImage(this, this.pendingPhotoEntryId, 1);
                // update image count on database
                AppDatabase.PhotoDao.incrementPhotos(this.pendingPhotoEntryId);
                int index = this.journalAdapter.updateEntry(this.pendingPhotoEntryId, AppDatabase.PhotoDao.findById(this.pendingPhotoEntryId));
                binding.recyclerView.smoothScrollToPosition(index);
                this.pendingPhotoEntryId = -1;
                SnackbarUtils.showShortSnackbar(this, "Photo added successfully");
            }
        } else {
            Logger.d("imgfile-exc -> path: " + tmpFilePath + " | " + this.photoUri);
            AlertHelper.showMessage(this, "Error loading image", "There was a problem trying to load your photo image.");
        }
    }

    /**
     * Runs when the list has entries: at start if the database returned some, or from addEntry for
     * the first one. It swaps the empty-state card for the list and turns on swipe-to-delete.
     */
    private void setupRecycler() {
        binding.recyclerView.setAdapter(journalAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.fabsMenu.attachToRecyclerView(binding.recyclerView);

        // No drag directions and left swipe only. A left swipe calls onSwiped.
        SwipeTouchCallback swipeTouchCallback = new SwipeTouchCallback(0, ItemTouchHelper.LEFT, this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeTouchCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);

        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.cardView.setVisibility(View.GONE);
    }

    private void addEntry(long journalEntryId) {
        // adding first entry | transition to recycler view if recycler was hidden
        if (this.journalAdapter.getItemCount() == 0) {
            ViewGroup contentView = GroupUtils.findContentView(this);
            // The delayed transition animates the change from the empty card to the list that
            // setupRecycler makes.
            TransitionManager.beginDelayedTransition(contentView);
            setupRecycler();
        }

        journalAdapter.addEntry(AppDatabase.PhotoDao.findById(journalEntryId));
        // The new entry is appended at the end, so itemCount - 1 is its position. For example,
        // with 3 entries already present it lands at index 3.
        new CenteringScroller(binding.recyclerView).scrollToCenter(journalAdapter.getItemCount() - 1);
        SnackbarUtils.showShortSnackbar(this, "Entry item added successfully");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        binding = FabMenuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The top margin is the status bar height plus 16 dp. Returning CONSUMED stops the insets
        // from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.linearLayout.getLayoutParams();
            params.setMargins(systemBars.left, systemBars.top + AppUtils.dpToPx(16), systemBars.right, 0);
            binding.linearLayout.setLayoutParams(params);

            return WindowInsetsCompat.CONSUMED;
        });

        GroupUtils.showSystemBars(this);
        FontUtils.applyToActivity(this);

        AdLoader.loadInterstitialAd(this, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Closing the ad finishes the activity, so the ad is shown as the journal
                        // closes.
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        interstitialAd = null;
                    }
                });
            }
        });

        GroupUtils.loadActivityBackground(this);

        Intent intent = getIntent();
        // -1 when the extra is missing; the title, location and entries are then looked up with
        // -1.
        tripPlanId = intent.getLongExtra("tripPlanId", -1);
        tripTitle = AppDatabase.TripPlanDao.getTitle(tripPlanId);
        tripLocation = AppDatabase.TripPlanDao.getLocation(tripPlanId);
        registerLaunchers();

        binding.emptyText.setText(tripTitle);
        // load saved journal entries
        List<TravelDbHelper.JournalEntry> journalEntries = AppDatabase.PhotoDao.findByTrip(tripPlanId);

        // setup recycler
        this.journalAdapter = new JournalEntryAdapter(this, journalEntries, this);

        // With no entries the list stays hidden and the empty card stays visible until the first
        // entry is added.
        if (!journalEntries.isEmpty()) {
            setupRecycler();
        } else {
            binding.recyclerView.setVisibility(View.GONE);
        }

        this.journalAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                dataChanged = true;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                dataChanged = true;
            }
        });

        binding.fabThird.setOnClickListener(view -> {
            binding.fabsMenu.collapse();
            JournalEntryDialogFragment.newEntryInstance(tripTitle, -1, -1, tripLocation, "", false, null).show(getSupportFragmentManager(), "Add Journal Entry");
        });

        binding.fabFourth.setOnClickListener(view -> {
            binding.fabsMenu.collapse();
            photoUri = AppUtils.prepareJournalPhoto(this, imageCaptureLauncher, cameraPermissionLauncher);
        });

        binding.fabFirst.setOnClickListener(view -> {
            binding.fabsMenu.collapse();
            AppUtils.pickImage(this, galleryLauncher, galleryPermissionLauncher);
        });

        binding.fabSecond.setOnClickListener(view -> {
            binding.fabsMenu.collapse();
            LocationPickerActivity.launch(this, locationPickerLauncher, tripLocation);
        });

        if (intent.hasExtra("journalEntryId")) {
            final long journalEntryId = intent.getLongExtra("journalEntryId", -1);

            // The one-second delay gives the list time to lay out before scrolling. An id the
            // adapter does not hold gives -1 and no scroll.
            binding.recyclerView.postDelayed(() -> {
                int index = this.journalAdapter.indexOfEntry(journalEntryId);

                if (index != -1) {
                    new CenteringScroller(binding.recyclerView).scrollToCenter(index);
                }
            }, 1000L);
        }

        // Replaces the default back handling. Without changes no result is set, so the caller sees
        // RESULT_CANCELED.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                if (dataChanged) {// report changes to the caller
                    Intent intent = new Intent();
                    intent.putExtra("tripPlanId", tripPlanId);
                    intent.putExtra("itemCount", journalAdapter.getEntryCount());
                    setResult(RESULT_OK, intent);
                }

                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        // This runs on every stop, including when the camera, gallery or location picker takes
        // over; AdLoader shows the ad only when the journal is closing.
        AdLoader.showInterstitial(this, interstitialAd);
        super.onStop();
    }

    @Override
    public void onEntryClosed(long entryId, boolean dataChanged) {
        if (dataChanged) {
            this.journalAdapter.updateEntry(entryId, AppDatabase.PhotoDao.findById(entryId));
        }
    }

    @Override
    public void onOpen(long entryId) {
        JournalEntryDialogFragment.newEditInstance(tripTitle, entryId).show(getSupportFragmentManager(), "Edit Journal Entry");
    }

    /**
     * ignoredEntryId and ignoredTripId are not read. Both paths then store numberOfPhotos temp
     * images under the entry id.
     */
    @Override
    public void saveEntry(long entryId, long ignoredEntryId, long ignoredTripId, long dayId, String title, String description, LatLng location, int numberOfPhotos) {
        // -1 marks a new entry: it is inserted and appended through addEntry.
        if (entryId == -1) {
            entryId = AppDatabase.PhotoDao.insert(tripPlanId, dayId, title, description, numberOfPhotos, location);
            addEntry(entryId);
        } else {
            TravelDbHelper.JournalEntry entry = AppDatabase.PhotoDao.findById(entryId);

            // The new photos add to the stored count; for example, 2 stored plus 3 new saves 5.
            entry = AppDatabase.PhotoDao.insertWithLocation(entryId, tripPlanId, dayId, title, description, entry.numPhotos + numberOfPhotos, location);
            this.journalAdapter.updateEntry(entryId, entry);
        }

        TripFileIo.saveTempImages(this, entryId, numberOfPhotos);
    }

    @Override
    public void onEditLocation(long entryId) {
        // remember the entry until the location picker returns
        pendingLocationEntryId = entryId;
        LocationPickerActivity.launch(this, locationPickerLauncher, tripLocation);
    }

    @Override
    public void onDelete(long entryId) {
        pendingPhotoEntryId = entryId;
        photoUri = AppUtils.prepareJournalPhoto(this, imageCaptureLauncher, cameraPermissionLauncher);
    }

    @Override
    public void onShare(long entryId) {
        pendingPhotoEntryId = entryId;
        AppUtils.pickImage(this, galleryLauncher, galleryPermissionLauncher);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction, int position) {
        if (holder instanceof JournalEntryAdapter.JournalEntryViewHolder) {
            AlertHelper.showYesNoSimple(holder.itemView.getContext(),
                    "Delete Journal Entry",
                    "Are you sure you want to delete this journal entry?<br><br>" +
                            "<font color='#FB6D6D'><i><small><b>Warning:</b> All data that is related to this entry including <u>all</u> photos, " +
                            "comments and location information will be completely erased. " +
                            "This action <u>is not</u> reversible.</small></i></a>", (dialog, which) -> {
                        // remove entry from data set
                        final TravelDbHelper.JournalEntry journalItem = this.journalAdapter.getEntry(holder.getBindingAdapterPosition());
                        this.journalAdapter.removeEntry(journalItem.id);

                        // delete entry from database and its image files
                        AppDatabase.PhotoDao.deleteById(journalItem.id);
                        Logger.d("deleting journal image files");
                        // Logs the result that deleteJournalImages returns.
                        Logger.d("image files deleted: %s", TripFileIo.deleteJournalImages(MainApplication.getAppContext(), journalItem.id));
                    });
        }
    }
}
