/*
 * Robolectric tests of the trip-sharing screen. Before each test, a Wiser SMTP server starts on a
 * free loopback port, the travelace.smtp system property is pointed at it, and a profile is signed
 * in through FirestoreManager.currentUser; the tear-down undoes all three. Each test inserts a
 * trip with TripsFixture, opens the activity with that trip id, reads the private form binding by
 * reflection, types recipients and clicks the positive button. Results are read from the
 * activity's finishing state and result code, the mail Wiser received, and the Firestore trips
 * collection.
 */
package com.dramevio.travelace.activities;

import static com.dramevio.travelace.activities.TripsFixture.DAY;
import static com.dramevio.travelace.activities.TripsFixture.insertDay;
import static com.dramevio.travelace.activities.TripsFixture.insertTrip;
import static com.dramevio.travelace.activities.TripsFixture.startOfToday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ui.binding.ToolbarFormBinding;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.subethamail.wiser.Wiser;
import org.subethamail.wiser.WiserMessage;

import java.lang.reflect.Field;
import java.net.ServerSocket;

/**
 * Sharing a trip by e-mail: addresses are checked, the trip goes up to the Firestore stand-in and
 * the notice goes to the SMTP server the setting names (Wiser on loopback).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTripActivityTest {

    private Wiser smtp;

    @Before
    public void startServerAndSignIn() throws Exception {
        // Binding a ServerSocket to port 0 lets the system pick a free port, and the try block
        // closes it at once so Wiser can bind that same port next.
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        smtp = new Wiser(port);
        smtp.getServer().setBindAddress(java.net.InetAddress.getLoopbackAddress());
        smtp.start();
        // The value has host:port form and is set before any activity opens, so the share screen
        // uses this test's server.
        System.setProperty("travelace.smtp", "127.0.0.1:" + port);
        FirestoreManager.currentUser = new UserProfile("Ann", "ann", "ann@example.org", "France", null);
    }

    @After
    public void stop() {
        // The user is a static field, so it is cleared here to keep the signed-in profile from
        // carrying into other tests.
        FirestoreManager.currentUser = null;
        System.clearProperty("travelace.smtp");
        smtp.stop();
    }

    private ShareTripActivity open(long tripId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareTripActivity.class)
                .putExtra("tripPlanId", tripId);
        // setup() takes the activity through create, start and resume, so the form is laid out
        // when it is returned.
        return Robolectric.buildActivity(ShareTripActivity.class, intent).setup().get();
    }

    private static ToolbarFormBinding form(ShareTripActivity activity) throws Exception {
        // binding is a private field read by reflection, so renaming it makes these tests fail
        // with NoSuchFieldException.
        Field f = ShareTripActivity.class.getDeclaredField("binding");
        f.setAccessible(true);
        return (ToolbarFormBinding) f.get(activity);
    }

    @Test
    public void aMalformedAddressIsRefusedAndNothingIsSent() throws Exception {
        long trip = insertTrip("Paris", startOfToday() + 3 * DAY, startOfToday() + 5 * DAY);
        ShareTripActivity activity = open(trip);

        // The second address has no domain, and it alone is enough to refuse the whole list even
        // though the first address is valid.
        form(activity).inputText.setText("bob@example.org, carol@");
        form(activity).positiveButton.performClick();

        // The refusal appears in messageText, and the screen stays open with no mail sent.
        assertEquals(View.VISIBLE, form(activity).messageText.getVisibility());
        assertFalse(activity.isFinishing());
        assertTrue(smtp.getMessages().isEmpty());
    }

    @Test
    public void sharingUploadsTheTripAndMailsEachRecipient() throws Exception {
        long start = startOfToday() + 3 * DAY;
        long trip = insertTrip("Paris", start, start + DAY);
        insertDay(trip, 1, start, "Louvre");
        ShareTripActivity activity = open(trip);

        form(activity).inputText.setText("bob@example.org, carol@example.org, bob@example.org");
        form(activity).positiveButton.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits until the activity finishes, which follows the click on the confirmation dialog's
        // positive button, so the checks below see the finished upload and mail.
        PlacesFixture.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        // One mail per distinct recipient; the duplicate address is dropped.
        assertEquals(2, smtp.getMessages().size());
        // Only the first message's subject is checked; both mails are expected to carry the same
        // sharer name.
        WiserMessage first = smtp.getMessages().get(0);
        assertEquals("Ann has shared a trip plan with you", first.getMimeMessage().getSubject());
        // The trip went up under the sharer's address.
        assertTrue(FirebaseFirestore.getInstance().collection("trips").document("ann@example.org_" + trip)
                .get().getResult().exists());
    }
}
