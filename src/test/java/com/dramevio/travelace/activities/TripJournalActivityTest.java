/*
 * Robolectric tests drive TripJournalActivity through its list, menu buttons, editor dialogs and
 * media viewer, then check what ends up in AppDatabase and on disk. setUp resets the database and
 * inserts one trip. Each test seeds entries through AppDatabase.PhotoDao and photo files named
 * journal_img_<entryId>_<n>.jpg, then builds the activity with that trip's id as the "tripPlanId"
 * extra. Robolectric does not lay views out by itself, so the helpers lay the list out at a fixed
 * size before looking up rows, and dialogs are found by their fragment tags after idling the main
 * looper. Replies from the picker, gallery and camera are fed back with
 * shadowOf(...).receiveResult, so no other app is launched.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabase;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dramevio.travelace.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The trip journal, started as the trip screen starts it (startWithLauncher: an Intent with
 * "tripPlanId"): a text entry added from the menu, and one from a map pick (the picker's result
 * Intent, "pickedLocation") saved with that location; an edited entry's location removed; entries listed by date, an entry's photos
 * opened in the media viewer (a photo fitted to its page; a photo that could not be loaded is
 * dragged, and its fit button ignores it); a new
 * entry listed under its own day's date; a gallery photo on a fresh install saved with a new entry; swiping an entry away and confirming deletes it with its photo files
 * and leaves other entries and their photos alone; the location picker taking over leaves the
 * journal open while an interstitial ad is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class TripJournalActivityTest {

    /**
     * Id of the trip inserted in setUp; every test passes it as the "tripPlanId" extra and reads
     * entries back by it.
     */
    private long tripId;

    @Before
    public void setUp() {
        // Resetting first keeps rows from one test out of the next, so countByTrip and
        // findByTrip(...).get(0) see only this test's entries.
        AppDatabase.reset();
        // The trip runs from the start of today to one TripsFixture.DAY later.
        long start = TripsFixture.startOfToday();
        tripId = TripsFixture.insertTrip("Kyoto", start, start + TripsFixture.DAY);
    }

    /**
     * Creates an empty file at journal_photos/journal_img_<entryId>_<n>.jpg under the app's data
     * directory, the same path the save tests check. For example, entry 7 and n 2 give
     * journal_img_7_2.jpg. The file has zero bytes unless the caller writes into it.
     */
    private static File photo(long entryId, int n) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "journal_photos");
        // mkdirs returns false when the folder already exists from an earlier call, so its result
        // is ignored; only the folder's presence matters.
        dir.mkdirs();
        File file = new File(dir, "journal_img_" + entryId + "_" + n + ".jpg");
        // createNewFile returns false when the file already exists, so this assertion catches two
        // photos made with the same entry id and number.
        assertTrue(file.createNewFile());
        return file;
    }

    /** The journal's list (the layout names its views by number). */
    private static RecyclerView findList(View view) {
        // Depth-first search of the view tree: it returns the first RecyclerView met, checking a
        // group's children in order, or null if there is none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void swipeDeletesTheEntryWithItsPhotosOnly() throws Exception {
        // Temple and Market are given 2 and 1, matching the number of photo files created for each
        // below.
        long temple = AppDatabase.PhotoDao.insert(tripId, -1, "Temple", "Golden pavilion", 2, null);
        long market = AppDatabase.PhotoDao.insert(tripId, -1, "Market", "Nishiki", 1, null);
        File templePhoto1 = photo(temple, 1);
        File templePhoto2 = photo(temple, 2);
        File marketPhoto = photo(market, 1);

        // The activity reads its trip from the "tripPlanId" extra.
        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        // setup() takes the activity through create, start and resume, so the list is filled
        // before it is searched.
        TripJournalActivity activity = Robolectric.buildActivity(TripJournalActivity.class, intent).setup().get();
        RecyclerView list = findList(activity.getWindow().getDecorView());
        assertEquals(View.VISIBLE, list.getVisibility());
        // Measuring and laying the list out in a 1080 by 4000 area creates view holders for the
        // rows; without it, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);

        RecyclerView.ViewHolder templeRow = null;
        // The adapter mixes date headers with entry rows, so each position is checked for an entry
        // holder before its entry id is compared with temple.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof app.adapters.JournalEntryAdapter.JournalEntryViewHolder
                    && ((app.adapters.JournalEntryAdapter) list.getAdapter()).getEntry(i).id == temple) {
                templeRow = holder;
            }
        }
        assertNotNull(templeRow);

        // The swipe callback is called directly with the row's position instead of simulating a
        // drag. The delete only happens after the dialog below is confirmed.
        activity.onSwiped(templeRow, ItemTouchHelper.LEFT, templeRow.getBindingAdapterPosition());
        // Idling runs posted work, so the dialog is showing before getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        ((MaterialDialog) confirm).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming triggers the delete; idling again lets any work it posts finish before the
        // checks.
        ShadowLooper.idleMainLooper();

        // Both sides are checked: temple's row and both its files are gone, while market's row and
        // file remain, leaving one entry for the trip.
        assertNull(AppDatabase.PhotoDao.findById(temple));
        assertNotNull(AppDatabase.PhotoDao.findById(market));
        assertFalse(templePhoto1.exists());
        assertFalse(templePhoto2.exists());
        assertTrue(marketPhoto.exists());
        assertEquals(1, AppDatabase.PhotoDao.countByTrip(tripId));
    }

    @Test
    public void tappingAnEntrysPhotosOpensThemInTheGalleryWithThumbnails() throws Exception {
        // Two empty files are enough here, because only page counts, thumbnail counts and paging
        // are checked, not image content.
        long temple = AppDatabase.PhotoDao.insert(tripId, -1, "Temple", "Golden pavilion", 2, null);
        photo(temple, 1);
        photo(temple, 2);

        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        TripJournalActivity activity = Robolectric.buildActivity(TripJournalActivity.class, intent).setup().get();
        View photos = photoGrid(activity);
        assertNotNull(photos);
        // Clicking the grid opens the viewer as a fragment tagged "MediaResourceDialog", which
        // exists once the looper is idled.
        photos.performClick();
        ShadowLooper.idleMainLooper();

        androidx.fragment.app.Fragment gallery =
                activity.getSupportFragmentManager().findFragmentByTag("MediaResourceDialog");
        assertNotNull(gallery);
        View root = gallery.requireView();
        androidx.viewpager2.widget.ViewPager2 pager = root.findViewById(R.id.pager);
        RecyclerView thumbnails = root.findViewById(R.id.thumbnailStrip);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The pager and the thumbnail strip each hold one item per photo file, which is 2 here.
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(2, thumbnails.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.nextButton).getVisibility());

        // Next moves the pager from the first page (0) to the second (1).
        root.findViewById(R.id.nextButton).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the empty file then fails to decode, as on a device
    public void aPhotoThatCouldNotBeLoadedIgnoresTheFitButton() throws Exception {
        // With a single photo, the pager's only page shows the empty file.
        long temple = AppDatabase.PhotoDao.insert(tripId, -1, "Temple", "Golden pavilion", 1, null);
        photo(temple, 1);   // an empty file, which no decoder can read

        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        TripJournalActivity activity = Robolectric.buildActivity(TripJournalActivity.class, intent).setup().get();
        View photos = photoGrid(activity);
        photos.performClick();
        ShadowLooper.idleMainLooper();

        androidx.fragment.app.Fragment gallery =
                activity.getSupportFragmentManager().findFragmentByTag("MediaResourceDialog");
        // cardImageTwo is looked up inside the pager, on its bound page.
        View fit = gallery.requireView().findViewById(R.id.pager).findViewById(R.id.cardImageTwo);
        assertNotNull(fit);
        fit.performClick();
        ShadowLooper.idleMainLooper();
        // The gallery is still attached after the click, so pressing fit on an unloaded photo did
        // not close the viewer.
        assertTrue(gallery.isAdded());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoOpensFittedToItsPage() throws Exception {
        long temple = AppDatabase.PhotoDao.insert(tripId, -1, "Temple", "Golden pavilion", 1, null);
        // A real 400 by 300 JPEG is written into the photo file so the native decoder can load it,
        // unlike the empty files in the other tests.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo(temple, 1))) {
            android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        com.dramevio.travelace.ui.ZoomPanImageView image = openedPhoto();
        // Waits until the view has a drawable, then idles the main looper so work posted after
        // loading has run.
        PlacesFixture.await(() -> image.getDrawable() != null);
        ShadowLooper.idleMainLooper();

        // Maps the drawable's own bounds through the image matrix to get the rectangle it covers
        // in the view. Fitted means that rectangle covers the view in both directions, within 1
        // pixel for rounding. For example, a view 1080 wide needs a shown width of at least 1079.
        android.graphics.RectF shown = new android.graphics.RectF(0, 0,
                image.getDrawable().getIntrinsicWidth(), image.getDrawable().getIntrinsicHeight());
        image.getImageMatrix().mapRect(shown);
        // The check image.getWidth() > 0 stops the test passing trivially on a view that was never
        // laid out; the message prints the rectangle on failure.
        assertTrue(shown.toString(), image.getWidth() > 0 && shown.width() >= image.getWidth() - 1
                && shown.height() >= image.getHeight() - 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoThatCouldNotBeLoadedCanBeDragged() throws Exception {
        long temple = AppDatabase.PhotoDao.insert(tripId, -1, "Temple", "Golden pavilion", 1, null);
        photo(temple, 1);   // an empty file, which no decoder can read
        com.dramevio.travelace.ui.ZoomPanImageView image = openedPhoto();

        // Builds a drag: a down at (100,100), five moves each 60 pixels lower and 20 ms apart that
        // reach y=400 at t+100, then an up at y=400 at t+120.
        long t = android.os.SystemClock.uptimeMillis();
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 5; i++)
            image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, 100, 100 + 60 * i, 0));
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, 100, 400, 0));
        ShadowLooper.idleMainLooper();
        // The photo never loaded, so the drawable is still null; reaching this line shows the drag
        // on a view with no drawable did not throw.
        assertNull(image.getDrawable());
    }

    /** Opens the first entry's photos in the media viewer and returns its first photo's view. */
    private com.dramevio.travelace.ui.ZoomPanImageView openedPhoto() {
        // Builds a fresh activity for the current tripId, so callers must insert the entry and
        // write its photo file first.
        TripJournalActivity activity = Robolectric.buildActivity(TripJournalActivity.class,
                new Intent().putExtra("tripPlanId", tripId)).setup().get();
        photoGrid(activity).performClick();
        ShadowLooper.idleMainLooper();
        // findFragmentByTag returns null if the viewer did not open, and this chain would then
        // throw.
        return activity.getSupportFragmentManager().findFragmentByTag("MediaResourceDialog")
                .requireView().findViewById(R.id.pager).findViewById(R.id.frontImage);
    }

    // The first entry's photo grid shown in the laid-out list.
    private static View photoGrid(TripJournalActivity activity) {
        // Lays the list out here, as in the swipe test, so rows exist as children to search.
        RecyclerView list = findList(activity.getWindow().getDecorView());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View photos = null;
        // Walks the attached rows in order and stops at the first visible photoGrid. Rows whose
        // photoGrid is missing or hidden are skipped, and the result is null if no row has one.
        for (int i = 0; i < list.getChildCount() && photos == null; i++) {
            View grid = list.getChildAt(i).findViewById(R.id.photoGrid);
            if (grid != null && grid.getVisibility() == View.VISIBLE) photos = grid;
        }
        return photos;
    }

    @Test
    public void aNewEntryIsListedUnderTodayWhenALaterDayHasEntries() {
        // Market is dated one DAY plus ten hours (10 × 3,600,000 ms) after the start of today, and
        // Temple at the start of today, so the list has two day groups. Both have 0 photos.
        long today = TripsFixture.startOfToday();
        long market = AppDatabase.PhotoDao.insert(tripId, today + TripsFixture.DAY + 10 * 3_600_000L, "Market", "Nishiki", 0, null);
        long temple = AppDatabase.PhotoDao.insert(tripId, today, "Temple", "Golden pavilion", 0, null);

        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        TripJournalActivity activity = Robolectric.buildActivity(TripJournalActivity.class, intent).setup().get();
        View form = newEntryForm(activity);
        ((android.widget.EditText) form.findViewById(R.id.dateInput)).setText("Tea house");
        ((android.widget.EditText) form.findViewById(R.id.amountInput)).setText("Matcha by the river");
        // The text typed into dateInput is what the lookup below matches as the saved entry's
        // title.
        form.findViewById(R.id.confirmButton).performClick();
        ShadowLooper.idleMainLooper();

        // -1 means no saved entry carried the title.
        long added = -1;
        for (Object entry : AppDatabase.PhotoDao.findByTrip(tripId)) {
            if ("Tea house".equals(((app.database.TravelDbHelper.JournalEntry) entry).title)) {
                added = ((app.database.TravelDbHelper.JournalEntry) entry).id;
            }
        }
        // tomorrow's header, Market, today's header, then the new entry above Temple
        app.adapters.JournalEntryAdapter entries =
                (app.adapters.JournalEntryAdapter) findList(activity.getWindow().getDecorView()).getAdapter();
        // Positions 0 and 2 are the two date headers. The new entry at 3, above Temple at 4, shows
        // that within today the later entry comes first.
        assertEquals(5, entries.getItemCount());
        assertEquals(1, entries.indexOfEntry(market));
        assertEquals(3, entries.indexOfEntry(added));
        assertEquals(4, entries.indexOfEntry(temple));
    }

    @Test
    public void aTextEntryAddedFromTheMenuIsSavedAndListed() {
        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        TripJournalActivity activity = Robolectric.buildActivity(TripJournalActivity.class, intent).setup().get();
        // fabThird opens the editor fragment tagged "Add Journal Entry", which exists after
        // idling.
        activity.findViewById(R.id.fabThird).performClick();
        ShadowLooper.idleMainLooper();

        androidx.fragment.app.DialogFragment editor = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("Add Journal Entry");
        View form = editor.requireView();
        // an entry with no note, photo or place is refused
        form.findViewById(R.id.confirmButton).performClick();
        ShadowLooper.idleMainLooper();
        // Nothing was saved and amountLayout carries an error, so the empty form was rejected.
        assertEquals(0, AppDatabase.PhotoDao.countByTrip(tripId));
        assertNotNull(((com.google.android.material.textfield.TextInputLayout) form.findViewById(R.id.amountLayout)).getError());

        ((android.widget.EditText) form.findViewById(R.id.dateInput)).setText("Arrival");
        ((android.widget.EditText) form.findViewById(R.id.amountInput)).setText("Landed in Kyoto at dusk");
        // Second try with text in dateInput and amountInput; the saved entry reads them back as
        // title and noteText.
        form.findViewById(R.id.confirmButton).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, AppDatabase.PhotoDao.countByTrip(tripId));
        app.database.TravelDbHelper.JournalEntry saved =
                (app.database.TravelDbHelper.JournalEntry) AppDatabase.PhotoDao.findByTrip(tripId).get(0);
        assertEquals("Arrival", saved.title);
        assertEquals("Landed in Kyoto at dusk", saved.noteText);
        RecyclerView list = findList(activity.getWindow().getDecorView());
        assertEquals(View.VISIBLE, list.getVisibility());
        // The adapter's count includes date headers, as the ordering test shows, so only a lower
        // bound is checked.
        assertTrue(list.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void anEntryAddedFromAMapPickKeepsThePickedLocation() {
        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        TripJournalActivity activity = Robolectric.buildActivity(TripJournalActivity.class, intent).setup().get();
        // fabSecond starts LocationPickerActivity for a result; the shadow records the Intent
        // instead of launching it.
        activity.findViewById(R.id.fabSecond).performClick();
        Intent picker = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LocationPickerActivity.class.getName(), picker.getComponent().getClassName());

        // The result as LocationPickerActivity's confirm button builds it.
        com.google.android.gms.maps.model.LatLng pagoda = new com.google.android.gms.maps.model.LatLng(34.9949, 135.785);
        // Delivering the LatLng under "pickedLocation" leads to the add editor being shown, with
        // that location used when the entry is saved.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().putExtra("pickedLocation", pagoda));
        ShadowLooper.idleMainLooper();

        androidx.fragment.app.DialogFragment editor = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("Add Journal Entry");
        View form = editor.requireView();
        ((android.widget.EditText) form.findViewById(R.id.dateInput)).setText("Kiyomizu");
        // Only a title is typed; the location comes from the pick, not from the form.
        form.findViewById(R.id.confirmButton).performClick();
        ShadowLooper.idleMainLooper();

        app.database.TravelDbHelper.JournalEntry saved =
                (app.database.TravelDbHelper.JournalEntry) AppDatabase.PhotoDao.findByTrip(tripId).get(0);
        assertEquals("Kiyomizu", saved.title);
        // Coordinates are doubles, so they are compared with a 1e-6 tolerance instead of exactly.
        assertEquals(pagoda.latitude, saved.location.latitude, 1e-6);
        assertEquals(pagoda.longitude, saved.location.longitude, 1e-6);
    }

    @Test
    public void removingTheLocationOfAnEditedEntrySavesItWithout() {
        // The entry is inserted with a location so the edit form opens with one to remove.
        long temple = AppDatabase.PhotoDao.insert(tripId, -1, "Temple", "Golden pavilion", 0,
                new com.google.android.gms.maps.model.LatLng(35.0394, 135.7292));
        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        TripJournalActivity activity = Robolectric.buildActivity(TripJournalActivity.class, intent).setup().get();
        RecyclerView list = findList(activity.getWindow().getDecorView());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // indexOfEntry gives temple's adapter position among the headers; its openButton opens the
        // editor tagged "Edit Journal Entry".
        list.findViewHolderForAdapterPosition(((app.adapters.JournalEntryAdapter) list.getAdapter()).indexOfEntry(temple))
                .itemView.findViewById(R.id.openButton).performClick();
        ShadowLooper.idleMainLooper();

        View form = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("Edit Journal Entry")).requireView();
        // The test expects backButton to clear the location before confirm saves the entry,
        // leaving the stored location null.
        form.findViewById(R.id.backButton).performClick();
        form.findViewById(R.id.confirmButton).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(AppDatabase.PhotoDao.findById(temple).location);
    }

    @Test
    public void aGalleryPhotoOnAFreshInstallIsSavedWithANewEntry() throws Exception {
        // A fresh install has no picture folder yet; only the camera path used to make it.
        File images = new File(app.util.AppUtils.imageDirectory);
        // File.delete only removes an empty directory, so the files go first. listFiles returns
        // null when the folder is already absent, which the loop guard allows.
        File[] left = images.listFiles();
        for (int i = 0; left != null && i < left.length; i++) left[i].delete();
        images.delete();
        // The picked picture is kept in the cache folder, outside the directory just removed.
        File picked = jpeg("pagoda.jpg");

        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        TripJournalActivity activity = Robolectric.buildActivity(TripJournalActivity.class, intent).setup().get();
        // fabFirst starts an Intent for a result; answering it with the file's Uri as data plays
        // the gallery's reply.
        activity.findViewById(R.id.fabFirst).performClick();
        Intent chooser = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picked)));
        ShadowLooper.idleMainLooper();

        androidx.fragment.app.DialogFragment editor = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("Add Journal Entry");
        assertNotNull(editor);
        ((android.widget.EditText) editor.requireView().findViewById(R.id.dateInput)).setText("Pagoda");
        editor.requireView().findViewById(R.id.confirmButton).performClick();
        ShadowLooper.idleMainLooper();

        app.database.TravelDbHelper.JournalEntry saved =
                (app.database.TravelDbHelper.JournalEntry) AppDatabase.PhotoDao.findByTrip(tripId).get(0);
        // One photo is counted and stored as journal_img_<id>_1.jpg under journal_photos, the same
        // naming the photo helper uses.
        assertEquals(1, saved.numPhotos);
        assertTrue(new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir,
                "journal_photos/journal_img_" + saved.id + "_1.jpg").exists());
    }

    /** A small JPEG picture in the cache folder, as a gallery or camera app hands one over. */
    private static File jpeg(String name) throws Exception {
        // Writes a 40 by 30 ARGB bitmap as a JPEG at quality 90; try-with-resources closes the
        // stream, so the file is complete before it is returned.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picture;
    }

    /** Opens the new-entry form from the menu's third button. */
    private static View newEntryForm(TripJournalActivity activity) {
        // The form is found through the fragment tagged "Add Journal Entry", so the looper must be
        // idled first.
        activity.findViewById(R.id.fabThird).performClick();
        ShadowLooper.idleMainLooper();
        return ((androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("Add Journal Entry")).requireView();
    }

    /** Takes a photo from the entry form's camera button, as the camera app answers it. */
    private static void takePhoto(TripJournalActivity activity, View form, File picture) {
        // addButton starts the camera for a result, and the test reads the EXTRA_OUTPUT Uri that
        // the camera is asked to write to.
        form.findViewById(R.id.addButton).performClick();
        Intent camera = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The shadow content resolver serves the given picture's bytes to any read of that Uri.
        org.robolectric.Shadows.shadowOf(activity.getContentResolver()).registerInputStreamSupplier(output, () -> {
            try {
                return new java.io.FileInputStream(picture);
            } catch (java.io.FileNotFoundException e) {
                // FileNotFoundException cannot leave the supplier lambda, so it is rethrown as an
                // AssertionError to fail the test.
                throw new AssertionError(e);
            }
        });
        // The result carries no data Intent; the picture is reached only through the output Uri.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPhotoTakenAfterDeletingAnEarlierOneIsKeptBesideTheOthers() throws Exception {
        // CAMERA is granted up front so the camera Intent that takePhoto reads is started.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // All three shots return the same picture; the checks are on distinct files, not on image
        // content.
        File picture = jpeg("shrine.jpg");
        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        TripJournalActivity activity = Robolectric.buildActivity(TripJournalActivity.class, intent).setup().get();
        View form = newEntryForm(activity);
        // footerLayout holds one child per thumbnail, each tagged with its File under TAG_FILE.
        android.view.ViewGroup thumbnails = form.findViewById(R.id.footerLayout);

        // Two photos, the first deleted from its thumbnail, then a third.
        takePhoto(activity, form, picture);
        takePhoto(activity, form, picture);
        // Clicking the first thumbnail asks for confirmation; the positive button then deletes
        // that photo.
        thumbnails.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        takePhoto(activity, form, picture);

        // Each thumbnail left shows a photo of its own.
        java.util.Set<File> shown = new java.util.HashSet<>();
        // Files go into a set, so two thumbnails pointing at one file count once; a size of 2
        // needs two distinct files that both exist.
        for (int i = 0; i < thumbnails.getChildCount(); i++) {
            File file = (File) thumbnails.getChildAt(i).getTag(R.id.TAG_FILE);
            assertTrue(file.exists());
            shown.add(file);
        }
        assertEquals(2, shown.size());

        ((android.widget.EditText) form.findViewById(R.id.dateInput)).setText("Shrine");
        form.findViewById(R.id.confirmButton).performClick();
        ShadowLooper.idleMainLooper();
        app.database.TravelDbHelper.JournalEntry saved =
                (app.database.TravelDbHelper.JournalEntry) AppDatabase.PhotoDao.findByTrip(tripId).get(0);
        // Two photos are saved, stored under numbers 1 and 2.
        assertEquals(2, saved.numPhotos);
        for (int n = 1; n <= 2; n++) {
            assertTrue(new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir,
                    "journal_photos/journal_img_" + saved.id + "_" + n + ".jpg").exists());
        }
    }

    @Test
    public void theLocationPickerTakingOverKeepsTheJournalOpenWithItsAdLoaded() throws Exception {
        // An unpaid user's interstitial loads on about a third of the openings.
        java.lang.reflect.Field ad = TripJournalActivity.class.getDeclaredField("interstitialAd");
        // The private interstitialAd field is read by reflection; the test treats non-null as an
        // ad having loaded.
        ad.setAccessible(true);
        org.robolectric.android.controller.ActivityController<TripJournalActivity> journal = null;
        // Rebuilds the activity up to 60 times until one has an ad, because an ad loads on only
        // some openings.
        for (int i = 0; i < 60 && (journal == null || ad.get(journal.get()) == null); i++) {
            journal = Robolectric.buildActivity(TripJournalActivity.class,
                    new Intent().putExtra("tripPlanId", tripId)).setup();
            ShadowLooper.idleMainLooper();
        }
        // Fails if none of the up to 60 openings loaded an ad.
        assertNotNull(ad.get(journal.get()));

        // Opens the picker, then pauses and stops the journal as the picker taking over the screen
        // would; isFinishing staying false shows the journal was not closed.
        journal.get().findViewById(R.id.fabSecond).performClick();
        journal.pause().stop();
        assertFalse(journal.get().isFinishing());
    }

    @Test
    public void emptyJournalShowsTheTripCard() {
        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        TripJournalActivity activity = Robolectric.buildActivity(TripJournalActivity.class, intent).setup().get();
        // With no entries inserted, the list is hidden entirely (GONE).
        assertEquals(View.GONE, findList(activity.getWindow().getDecorView()).getVisibility());
    }
}
