/*
 * Robolectric tests of the sign-in screen, driven through the static SignInActivity.getBinding
 * accessor. In it, inputTwo holds the e-mail, inputOne the password, firstButton submits the form,
 * and secondButton and thirdButton start the Facebook and Google flows. Each test opens a fresh
 * activity, fills the fields and clicks. It then idles the main looper or waits on isFinishing,
 * and checks field errors, enabled state, the result code and intent, and
 * FirestoreManager.currentUser or FirebaseAuth's current user.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dramevio.travelace.business.firestore.FirestoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Sign-in as the drawer's first item opens it, with e-mail and password (a wrong password refused).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /**
     * No extras are needed; setup() runs the activity up to resumed, so its binding is ready.
     */
    private static SignInActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class);
        return Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
    }

    @Test
    public void anEmptyEmailIsRefusedBeforeAnyRequest() {
        SignInActivity activity = open();
        // Only the password is filled, so the e-mail field stays empty.
        SignInActivity.getBinding(activity).inputOne.setText("secret");
        SignInActivity.getBinding(activity).firstButton.performClick();

        // The error is set on inputTwo, the e-mail field, with the text "Enter username"; the
        // field stays enabled because nothing was sent.
        assertEquals("Enter username", SignInActivity.getBinding(activity).inputTwo.getError().toString());
        assertTrue(SignInActivity.getBinding(activity).inputTwo.isEnabled());
    }

    @Test
    public void aMalformedEmailIsRefusedAndTheFormComesBack() {
        SignInActivity activity = open();
        // The text is non-empty, so it passes the empty check, but it has no @ form.
        SignInActivity.getBinding(activity).inputTwo.setText("not-an-email");
        SignInActivity.getBinding(activity).inputOne.setText("secret");
        SignInActivity.getBinding(activity).firstButton.performClick();
        // Runs the work posted to the main thread so that any failure callback has restored the
        // form before the checks.
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertTrue(SignInActivity.getBinding(activity).inputTwo.isEnabled());
        // The test only requires that the result is not RESULT_OK and does not pin which code is
        // set.
        assertTrue(shadowOf(activity).getResultCode() != Activity.RESULT_OK);
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void emailAndPasswordSignInCreatesTheProfileAndReportsBack() throws Exception {
        SignInActivity activity = open();
        // The surrounding spaces are dropped before use, since the stored profile e-mail checked
        // below has none.
        SignInActivity.getBinding(activity).inputTwo.setText(" ann@example.org ");
        SignInActivity.getBinding(activity).inputOne.setText("secret");
        SignInActivity.getBinding(activity).firstButton.performClick();
        PlacesFixture.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("ann@example.org", FirestoreManager.currentUser.getEmail());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result extras name the request ("signIn") and the method used ("generic-sign-in").
        assertEquals("signIn", result.getStringExtra("requestType"));
        assertEquals("generic-sign-in", result.getStringExtra("signedInWith"));
    }

    @Test
    public void aWrongPasswordIsRefusedWithItsMessage() {
        // bob@example.org signed in before with "secret".
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithEmailAndPassword("bob@example.org", "secret");
        // Signing out leaves the account registered but no current user, so the assertNull below
        // shows the failed attempt did not sign anyone in.
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();

        SignInActivity activity = open();
        SignInActivity.getBinding(activity).inputTwo.setText("bob@example.org");
        SignInActivity.getBinding(activity).inputOne.setText("guess");
        SignInActivity.getBinding(activity).firstButton.performClick();
        // Lets the failure callback run before the form and the message are checked.
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertNull(com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(SignInActivity.getBinding(activity).inputOne.isEnabled());
        // Every TextView under the decor view is scanned, so the message is found wherever it
        // shows; startsWith lets more text follow the fixed prefix.
        boolean shown = false;
        for (android.widget.TextView text : PlacesFixture.find(activity.getWindow().getDecorView(), android.widget.TextView.class)) {
            shown |= text.getText().toString().startsWith("Sign-In failed. Please check your username/password");
        }
        assertTrue(shown);
    }

    @Test
    public void googleAndFacebookEndOnTheirErrorPathsAndLeaveTheFormOpen() {
        SignInActivity activity = open();
        // Google: the device holds no credentials.
        SignInActivity.getBinding(activity).thirdButton.performClick();
        ShadowLooper.idleMainLooper();
        // frameLayout is GONE again once the Google attempt has failed.
        assertEquals(View.GONE, SignInActivity.getBinding(activity).frameLayout.getVisibility());

        // Facebook: the login cannot start here and its callback hears the error.
        SignInActivity.getBinding(activity).secondButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, SignInActivity.getBinding(activity).frameLayout.getVisibility());

        // Neither failed flow finishes the screen or sets a result intent.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
