/*
 * Shows a form where the user enters one or more email addresses and ticks four options, then
 * shares a stored trip plan with those addresses. onCreate loads the trip by the ID given to
 * launch and wires the buttons. The confirm button validates and de-duplicates the addresses into
 * the emails field, asks for confirmation, locks the form and calls TripsSharingManager.shareTrip.
 * ShareTripHandler receives that result; on success it calls back into sendShareEmail to mail the
 * recipients from a background thread, and on any failure it unlocks the form through
 * setSharingState.
 */
package com.dramevio.travelace.activities;

import androidx.core.content.res.ResourcesCompat;

import app.util.AlertHelper;
import app.util.FontUtils;
import util.ImageLoaderHolder;
import app.util.StringUtils;
import app.util.AppUtils;
import app.util.SnackbarUtils;
import app.util.GroupUtils;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import app.ui.binding.ToolbarFormBinding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.View;

import app.travel.MailSender;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.Trip;
import com.dramevio.travelace.business.firestore.TripsSharingManager;

import androidx.activity.result.ActivityResultLauncher;

import app.logging.Logger;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that displays a form for sharing the active
 * trip plan with other TravelAce users.
 */
public class ShareTripActivity extends AppCompatActivity {

    /**
     * Inflated in onCreate; all views and click listeners below go through it.
     */
    private ToolbarFormBinding binding;
    /**
     * Read from the intent; -1 when the extra is absent, and 0 if there is no intent at all.
     */
    private long tripPlanId;
    /**
     * Email of the user who shared this trip with the current user, or null when the trip is the
     * user's own; null also makes the current user be recorded as creator when sharing.
     */
    private String tripCreator;
    /**
     * Recipient list set by the confirm button and read again by sendShareEmail after sharing
     * succeeds, so it must stay unchanged until the whole share finishes.
     */
    private String[] emails;

    /**
     * Package-level bridges so ShareTripHandler, a separate class, can reach the private send and
     * state methods.
     */
    static void dispatchShareEmail(ShareTripActivity activity, ShareResultCallback resultCallback) {
        activity.sendShareEmail(resultCallback);
    }

    static void updateSharingState(ShareTripActivity activity, boolean state) {
        activity.setSharingState(state);
    }

    /**
     * Launches the {@link ShareTripActivity} to display a form for sharing the active
     * trip plan with other TravelAce users.
     * @param activity used to create a new {@link Intent}. Must be non-null.
     * @param launcher {@link ActivityResultLauncher} used to launch the activity.
     *                 Must be non-null.
     * @param tripPlanId ID of the trip plan to share.
     * @param tripCreator Email address of the creator of the existing trip,
     *                   if this is a shared trip, or null if the active
     *                   trip was not shared by another TravelAce user.
     * */
    public static void launch(Activity activity, ActivityResultLauncher launcher,
                              long tripPlanId, String tripCreator) {
        Intent intent = new Intent(activity, ShareTripActivity.class);
        intent.putExtra("tripPlanId", tripPlanId);
        // A null creator is stored as a null extra, which getStringExtra reads back as null.
        intent.putExtra("tripCreator", tripCreator);
        launcher.launch(intent);
    }

    /**
     * Builds an HTML message from the current user's name and addresses it to every entry in
     * emails. The send runs on a new thread, and the callback receives true or false on that
     * thread, not on the UI thread. An exception while sending is logged and reported as false.
     */
    private void sendShareEmail(ShareResultCallback resultCallback) {
        String username = FirestoreManager.currentUser.getName();
        MailSender mailSender = new MailSender(
                "noreply@mailer.example",
                getResources().getString(R.string.google_app_code)
        );
        // The subject uses the name as typed; the body passes it through TextUtils.htmlEncode, so
        // characters such as < or & appear as text instead of markup.
        mailSender.setSubject(username + " has shared a trip plan with you");
        String b = "<b>", _b = "</b>";
        mailSender.setBody(
                "Dear Sir/Madam," +
                "<br><br>Your travel mate " + b + TextUtils.htmlEncode(username) + _b + " " +
                "would like to share a trip itinerary with you. In order to access this trip, you need to have " +
                "TravelAce android app installed on your device. If you don't have it installed, " +
                "<a href='https://play.google.com/store/apps/details?id=com.example.tripplanner'>click here</a>" +
                " to download and install it on your device.<br><br>" +
                "After you have installed the app, click on the following link <u>from your device</u> " +
                "(e.g. smartphone or tablet) to access the shared trip: " +
                b + "<a href='" +
                "https://links.example/trip" +
                "'>Click here to download your trip</a>" + _b + "." +
                "<br><br><i>Please do not reply to this email</i>." +
                "<br><br>Sincerely," +
                "<br>TravelAce Team" +
                "<br><br>" + b + "TravelAce" + _b + " " +
                "by Example Studio, is an Android App that automates the planning of vacations " +
                "and other kinds of trips." +
                "<br>Get TravelAce for Android: https://play.google.com/store/apps/details?id=com.example.tripplanner" +
                "<br>Facebook Page: https://www.facebook.com/example"
        );
        mailSender.setRecipients(emails);
        mailSender.setFrom("noreply@mailer.example (TravelAce App)");
        new Thread(() -> {
            try {
                boolean result = mailSender.send(true);
                resultCallback.onResult(result);
            } catch (Exception e) {
                Logger.error(e);
                resultCallback.onResult(false);
            }
        })
        .start();
    }

    /**
     * true means idle, with the progress bar hidden and the input, all four checkboxes and the
     * confirm button enabled. false shows the progress bar and locks the form while a share is in
     * progress.
     */
    private void setSharingState(boolean state) {
        binding.progressBar.setVisibility(state ? View.GONE: View.VISIBLE);
        binding.inputText.setEnabled(state);
        binding.checkOne.setEnabled(state);
        binding.checkTwo.setEnabled(state);
        binding.checkThree.setEnabled(state);
        binding.checkFour.setEnabled(state);
        binding.positiveButton.setEnabled(state);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = ToolbarFormBinding.inflate(getLayoutInflater())) .getRoot());
        GroupUtils.showSystemBars(this);
        FontUtils.applyToActivity(this);
        setSupportActionBar(binding.toolbar);
        Intent intent = getIntent();
        if(intent != null) {
            tripPlanId = intent.getLongExtra("tripPlanId", -1);
            tripCreator = intent.getStringExtra("tripCreator");
        }
        // The background loads asynchronously and is drawn at alpha 80 of 255, about a third
        // opaque, behind the form.
        ImageLoaderHolder.loadWithDrawableCallback(this, R.drawable.travel_ace_background, drawable -> {
            drawable.setAlpha(80);
            binding.imageView.setImageDrawable(drawable);
        });

        // If no plan matches the ID, an error dialog closes the screen on OK. onCreate returns
        // early, so no subtitle is set and no button gets a listener.
        TravelDbHelper.TripPlan trip = AppDatabase.TripPlanDao.findTrip(tripPlanId);
        if(trip == null) {
            AlertHelper.showOkDialog(ShareTripActivity.this, "Error", "Failed to load trip plan", this::finish);
            return;
        }

        // Gives a subtitle such as "Lyon, France", or just "France" when the city is null.
        String city = trip.city == null ? "" : trip.city + ", ";
        String country = trip.country;
        binding.toolbar.setSubtitle(city + country);

        // The creator shortcut is offered only when the trip came from another user, the current
        // user is signed in, and that creator is not the current user. Otherwise the negative
        // button gets no listener here.
        if(tripCreator != null
                && FirestoreManager.isSignedIn()
                && !FirestoreManager.currentUser.email.equals(tripCreator)) {
            binding.negativeButton.setText(tripCreator);
            // Appends the creator to what is already typed: input "A" becomes "A, C" where C is
            // the creator, and an empty field becomes just "C".
            binding.negativeButton.setOnClickListener(v -> {
                String emails = binding.inputText.getText().toString();
                if(emails.isEmpty())
                    emails = tripCreator;
                else
                    emails = emails.concat(", " + tripCreator);
                binding.inputText.setText(emails);
            });

            // After 1.5 seconds the shortcut button is highlighted, but only if
            // AppUtils.isActivityAlive still reports the activity as alive.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.postDelayed(() -> {
                if(AppUtils.isActivityAlive(this))
                    GroupUtils.highlightView(binding.negativeButton);
            }, 1500);
        }
        binding.positiveButton.setOnClickListener(v -> {
            binding.messageText.setVisibility(View.GONE);
            // All spaces are removed before parsing, so "A, B" and "A,B" are handled the same.
            String emails = binding.inputText.getText().toString().trim()
                    .replace(" ", "");
            // With a comma, the text is split and duplicates are dropped in first-seen order, so
            // "A,B,A" gives [A, B]. Java's split drops trailing empty pieces, so "A,B," also gives
            // [A, B]. If any remaining address fails isValidEmail, the error text is shown and
            // nothing is sent.
            if(emails.contains(",")) {
                this.emails = emails.split(",");
                List<String> emailsList = new ArrayList<>();
                for(String email: this.emails) {
                    if(!emailsList.contains(email)) {
                        emailsList.add(email);
                    }
                }
                this.emails = new String[emailsList.size()];
                emailsList.toArray(this.emails);
                for(String str: this.emails) {
                    if(!StringUtils.isValidEmail(str)) {
                        TransitionManager.beginDelayedTransition(GroupUtils.findContentView(ShareTripActivity.this));
                        binding.messageText.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            } else if(!StringUtils.isValidEmail(emails)) {
                TransitionManager.beginDelayedTransition(GroupUtils.findContentView(ShareTripActivity.this));
                binding.messageText.setVisibility(View.VISIBLE);
                return;
            } else this.emails = new String[] {emails};
            binding.inputText.clearFocus();
            StringBuilder sb = new StringBuilder();
            // Each address becomes a bold bullet line in the HTML confirmation text.
            for(String e: this.emails) {
                sb.append("&bull; " + "<b>").append(e).append("</b>").append("<br>");
            }
            AlertHelper.showConfirmation(ShareTripActivity.this, "Share Trip", "Send trip to the following email address(es)?" +
                            "<br><br>" + sb,
                    "Confirm",
                    (dialog, which) -> {
                        // Sign-in is checked only after the user confirms; when signed out,
                        // nothing is written and the form stays enabled.
                        if(!FirestoreManager.isSignedIn()) {
                            SnackbarUtils.showShortSnackbar(this, "Failed to share trip - Not logged in");
                            return;
                        }
                        // Locks the form before any write; ShareTripHandler unlocks it if sharing
                        // or the email fails.
                        setSharingState(false);

                        // Mark current user as the trip creator
                        if(tripCreator == null)
                            AppDatabase.TripPlanDao.setCreator(tripPlanId, FirestoreManager.currentUser.email,
                                    FirestoreManager.currentUser.getName());

                        // The boxes are passed in the order one, four, three, two; keep this
                        // mapping in step with the TripLoadOptions constructor when changing
                        // either.
                        Trip.TripLoadOptions options = new Trip.TripLoadOptions(
                                binding.checkOne.isChecked(), binding.checkFour.isChecked(),
                                binding.checkThree.isChecked(), binding.checkTwo.isChecked());
                        TripsSharingManager.shareTrip(tripPlanId, options, this.emails,
                                new ShareTripHandler(this));
                    })
                    .setIcon(
                            ResourcesCompat.getDrawable(
                                    getResources(), R.drawable.ic_cloud, null)
                    ).show();
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes without setting a result, so the caller receives RESULT_CANCELED.
        finish();
        return true;
    }

    /**
     * Invoked on the worker thread started by sendShareEmail, not on the UI thread.
     */
    interface ShareResultCallback {
        void onResult(boolean result);
    }
}
