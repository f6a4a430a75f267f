/*
 * Tests the list of ticket attachments on the flight screen, each test on its own freshly reset
 * trip. Links and images are stored through FlightFiles before or during the test, then the screen
 * is built from an Intent with the trip id. The list is measured and laid out so its rows exist,
 * and clicks on a row or its delete icon are checked against the started Intent, the shown dialog
 * and the stored files. The second test adds the link through the screen's own chain of dialogs
 * instead of storing it directly.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabase;
import app.util.TripStorage.FlightFiles;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dramevio.travelace.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The tickets attached to a trip's flight, on the flight screen as the trip list opens it (an
 * Intent with "tripPlanId"): listed, opened (a link in the web view, an image in the media
 * viewer) and deleted with their file; a link added through the add dialogs does the same.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightAttachmentsTest {

    /**
     * A new trip. TripStorage keeps the files folder of the first Application of the run, so the
     * files another test saved for a trip of the same id are removed first.
     */
    private static long newTrip(String title) {
        AppDatabase.reset();
        long start = TripsFixture.startOfToday();
        long tripId = TripsFixture.insertTrip(title, start, start + TripsFixture.DAY);
        // Links and images are cleared one by one through the same deletion call the screen uses.
        for (String name : FlightFiles.listFlightUrls(tripId)) FlightFiles.deleteFlightFile(tripId, name);
        for (String name : FlightFiles.listFlightImages(tripId)) FlightFiles.deleteFlightFile(tripId, name);
        return tripId;
    }

    @Test
    public void ticketsAreListedOpenedAndDeleted() throws Exception {
        long tripId = newTrip("London");
        // The save reports success with a boolean.
        assertTrue(FlightFiles.saveFlightUrl(tripId, "Outbound", "https://example.org/ticket/42"));
        // A three-byte file in the cache folder serves as the picked image to copy.
        File scan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.jpg");
        try (FileOutputStream out = new FileOutputStream(scan)) {
            out.write(new byte[] {1, 2, 3});
        }
        // The returned File is kept so the test can check later that deletion removes it from
        // disk.
        File image = FlightFiles.saveFlightImage(tripId, "Boarding", scan.getPath());
        assertNotNull(image);

        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        FlightDetailsActivity activity = Robolectric.buildActivity(FlightDetailsActivity.class, intent).setup().get();
        RecyclerView tickets = activity.findViewById(R.id.ticket_list);
        tickets.measure(0, 0);
        // Lays out the list so both rows exist as child views; the link row comes first, the image
        // second.
        tickets.layout(0, 0, 1080, 2000);
        assertEquals(2, tickets.getAdapter().getItemCount());
        View link = tickets.getChildAt(0);
        View picture = tickets.getChildAt(1);
        assertEquals("Outbound", ((TextView) link.findViewById(R.id.titleText_0a69)).getText().toString());

        link.performClick();
        // Clicking a link row starts the web view with the link as its "url" extra.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/ticket/42", web.getStringExtra("url"));

        picture.performClick();
        ShadowLooper.idleMainLooper();
        // Clicking an image row shows the viewer as a dialog fragment rather than starting a
        // screen.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("MediaResourceDialog"));

        // The row's image_04ac view is the delete control: it removes the row and the image file
        // and leaves the link.
        picture.findViewById(R.id.image_04ac).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, tickets.getAdapter().getItemCount());
        assertFalse(image.exists());
        assertEquals(1, FlightFiles.listFlightUrls(tripId).size());
    }

    @Test
    public void anAddedLinkOpensAndDeletesItsOwnFile() {
        long tripId = newTrip("Oslo");
        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        FlightDetailsActivity activity = Robolectric.buildActivity(FlightDetailsActivity.class, intent).setup().get();

        activity.findViewById(R.id.add_ticket_button).performClick();
        // The chooser of attachment kinds is the latest dialog; its options are a list, so it
        // needs its own layout before a child can be clicked.
        MaterialDialog types = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView choices = types.getRecyclerView();
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 1000);
        choices.getChildAt(2).performClick();   // "URL (Link)"
        MaterialDialog url = (MaterialDialog) ShadowDialog.getLatestDialog();
        url.getInputEditText().setText("https://example.org/ticket/7");
        // Each positive click opens the next dialog: first the link, then its name.
        url.getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
        name.getInputEditText().setText("Return");
        name.getActionButton(DialogAction.POSITIVE).performClick();
        // Lets the save and the list refresh run.
        ShadowLooper.idleMainLooper();

        RecyclerView tickets = activity.findViewById(R.id.ticket_list);
        tickets.measure(0, 0);
        tickets.layout(0, 0, 1080, 2000);
        assertEquals(1, tickets.getAdapter().getItemCount());
        tickets.getChildAt(0).performClick();
        assertEquals("https://example.org/ticket/7", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        tickets.getChildAt(0).findViewById(R.id.image_04ac).performClick();
        // Deleting removes the stored link, not only the row.
        assertEquals(0, FlightFiles.listFlightUrls(tripId).size());
    }
}
