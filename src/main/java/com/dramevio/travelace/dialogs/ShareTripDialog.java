/*
 * Lets the user share a stored trip plan with one or more typed email addresses, or with a preset
 * recipient, using four checkboxes to choose which extra parts of the trip go along. newInstance
 * puts the trip id, creator, default address and user name into the arguments and keeps the
 * listener in a field. onCreateView reads them back, sets up the form and wires the buttons.
 * Tapping share validates the addresses into recipientAddresses, asks for confirmation, then calls
 * TripsSharingManager.shareTrip. On success with typed addresses, an invite email is sent on a
 * background thread before the listener is told; with a preset recipient, the listener is told at
 * once and the dialog closes.
 */
package com.dramevio.travelace.dialogs;

import app.travel.MailSender;

import app.util.SnackbarUtils;
import app.util.StringUtils;
import app.util.AppUtils;
import app.util.FontUtils;
import app.util.AlertHelper;
import app.util.GroupUtils;
import util.ImageLoaderHolder;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.Trip;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.TripsSharingManager;

import java.util.ArrayList;
import java.util.List;

public class ShareTripDialog extends DialogFragment {

    private ViewGroup rootView;

    /**
     * tripPlanId and tripCreator are read from the arguments in onCreateView. tripCreator is null
     * when the plan has no recorded creator; the current user is then written as creator before
     * sharing.
     */
    private long tripPlanId;
    private String tripCreator;
    /**
     * Kept in a field rather than in the arguments, so it is null after the framework recreates
     * the dialog; every use checks for null.
     */
    private ShareListener shareListener;
    /**
     * Non-null only when the arguments carry a username. It switches the dialog to
     * preset-recipient mode, which hides the contact input and skips both the typed-address checks
     * and the invite email.
     */
    private String shareWithEmailDefault;
    private String username;

    /**
     * Filled by the share button handler from either the typed text or the preset address, and
     * read later by shareTrip and sendShareEmail, so it must be set before the confirmation is
     * accepted.
     */
    private String[] recipientAddresses = null;

    @BindView(R.id.et_email_addresses)
    EditText etEmailAddresses;
    @BindView(R.id.cb_breakfast_alarm)
    CheckBox cbBreakfastAlarm;
    @BindView(R.id.cb_budget)
    CheckBox cbBudget;
    @BindView(R.id.cb_notes)
    CheckBox cbNotes;
    @BindView(R.id.cb_money_spent)
    CheckBox cbMoneySpent;
    @BindView(R.id.ll_pb)
    LinearLayout ll_pb;
    @BindView(R.id.tv_invalid_input)
    TextView tvInvalidInput;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.btn_sharer_address)
    Button btnSharerAddress;
    @BindView(R.id.iv_background_image)
    ImageView ivBackgroundImage;
    @BindView(R.id.ll_contacts)
    LinearLayout ll_contacts;
    @BindView(R.id.tv_default_recipient)
    TextView tvDefaultRecipient;

    public static ShareTripDialog newInstance(TravelDbHelper.TripPlan tripPlan,
                                              String shareWithEmailDefault,
                                              String userName,
                                              ShareListener shareListener) {
        Bundle args = new Bundle();
        // tripPlan must be non-null. Its id and creator are stored under keys that onCreateView
        // reads back.
        args.putLong("tripPlanId", tripPlan.id);
        args.putString("tripCreator", tripPlan.tripCreator);
        args.putString("shareTripWithEmailDefault", shareWithEmailDefault);
        args.putString("username", userName);

        ShareTripDialog fragment = new ShareTripDialog();
        fragment.shareListener = shareListener;
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Send share invite email to the recipient addresses
     */
    private void sendShareEmail(BooleanCallback callback) {
        // Runs on a new thread because it reads the database and sends mail, so the callback is
        // invoked on that thread, not on the UI thread.
        new Thread(() -> {
            TravelDbHelper.TripPlan tripPlan = AppDatabase.TripPlanDao.findTrip(tripPlanId);
            String currentUserName = FirestoreManager.currentUser.getName();
            MailSender sender = new MailSender("noreply@mailer.example",
                    getResources().getString(R.string.application_password));
            // The country part is added only when a country is set; without one, the subject reads
            // "<name> has shared a trip plan with you".
            sender.setSubject(currentUserName + " has shared a trip plan " +
                    (tripPlan.country == null ? "" : "to " + tripPlan.country + " ") +
                    "with you");
            // The user name is HTML-encoded before it goes into the HTML body, so characters such
            // as < or & in a name appear as text.
            sender.setBody("Dear Sir/Madam,<br><br>" +
                    "Your travel mate <b>" + TextUtils.htmlEncode(String.valueOf(currentUserName)) + "</b> would like to share a trip plan with you." +
                    " In order to access this trip, you need to have TravelAce android app installed on your device." +
                    " If you don't have it installed, <a href='https://play.google.com/store/apps/details?id=com.example.tripapp'>click here</a>" +
                    " to download and install it on your device.<br><br>" +
                    "After you have installed the app, click on the following link <u>from your device</u> to access the shared trip: <b><a href='https://share.example/sharedtrip'>Access Your Trip</a></b>." +
                    "<br><br><i>Please do not reply to this auto-generated email</i>.<br><br>Sincerely,<br>TravelAce Team<br><br><b>TravelAce</b> by Example Studio, is an Android App that automates the planning of vacation and other kinds of trips.<br>Get TravelAce for Android: https://play.google.com/store/apps/details?id=com.example.tripapp<br>Facebook Page: https://www.facebook.com/examplepage");

            sender.setRecipients(recipientAddresses);
            sender.setFrom("noreply@mailer.example (TravelAce App)");
            // Replies go to the sharing user's own email address rather than to the sender
            // address.
            sender.setReplyTo(FirestoreManager.currentUser.getEmail());

            try {

                // The result of send(true) is passed straight to the callback; any exception
                // thrown by send is printed and reported as false.
                callback.onResult(sender.send(true));

            } catch (Exception e) {

                e.printStackTrace();
                callback.onResult(false);
            }
        }).start();
    }

    /**
     * Passing false shows ll_pb and disables the address field, the checkboxes and both buttons;
     * passing true hides ll_pb and enables them again. The confirm handler calls it with false
     * before sharing, and the failure paths call it with true.
     */
    private void setSharingInProgress(boolean inProgress) {
        ll_pb.setVisibility(inProgress ? View.GONE : View.VISIBLE);

        etEmailAddresses.setEnabled(inProgress);
        cbBreakfastAlarm.setEnabled(inProgress);
        cbBudget.setEnabled(inProgress);
        cbMoneySpent.setEnabled(inProgress);
        cbNotes.setEnabled(inProgress);
        btnShare.setEnabled(inProgress);
        btnCancel.setEnabled(inProgress);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        RelativeLayout rl = new RelativeLayout(getActivity());
        // Unlike the list dialogs, this window fills the screen in both directions.
        // FLAG_LAYOUT_NO_LIMITS lets it extend past the screen decorations, and FLAG_DIM_BEHIND
        // dims whatever lies behind it.
        rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        FontUtils.applyTypeface(rl);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rl);

        //Make dialog view without margins
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_share_trip2, container, false);
        ButterKnife.bind(this, rootView);
        FontUtils.applyTypeface(rootView);

        Bundle args = getArguments();
        if (args != null) {
            tripPlanId = args.getLong("tripPlanId");
            tripCreator = args.getString("tripCreator");

            // The preset recipient is read only when a username is present; the address field then
            // shows the username and is locked.
            if (args.getString("username") != null) {
                etEmailAddresses.setText(username = args.getString("username"));
                etEmailAddresses.setEnabled(false);
                shareWithEmailDefault = args.getString("shareTripWithEmailDefault");
            }
        }

        // In preset mode, the contact input is replaced by a line that names the username, not the
        // preset address.
        if (shareWithEmailDefault != null) {
            ll_contacts.setVisibility(View.GONE);
            tvDefaultRecipient.setText(Html.fromHtml("Your trip will be shared with:<br>" +
                    "<big><b>" + username + "</b></big>"));
            tvDefaultRecipient.setVisibility(View.VISIBLE);
        }

        // Drawable alpha runs from 0 to 255, so 100 makes the background image about 40% opaque.
        ImageLoaderHolder.loadWithDrawableCallback(requireContext(), R.drawable.bg15,
                drawable -> {
                    drawable.setAlpha(100);
                    ivBackgroundImage.setImageDrawable(drawable);
                });

        btnCancel.setOnClickListener(view -> dismiss());

        // The creator shortcut is offered only when the plan has a creator, the user is signed in,
        // and the user is not the creator. The button then animates in after 1500 ms if the
        // activity is still alive.
        if (tripCreator != null && FirestoreManager.isSignedIn() && !FirestoreManager.currentUser.email.equals(tripCreator)) {
            btnSharerAddress.setText(tripCreator);
            btnSharerAddress.setOnClickListener(view -> {
                String currentAddresses = etEmailAddresses.getText().toString();
                // Appends the creator with a comma separator: existing text A becomes "A,
                // <creator>", and an empty field gets just the creator.
                String finalText = currentAddresses.isEmpty() ? tripCreator : currentAddresses.concat(", " + tripCreator);
                etEmailAddresses.setText(finalText);
            });

            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (AppUtils.isActivityAlive(getActivity())) {
                    GroupUtils.animateIn(btnSharerAddress);
                }
            }, 1500);
        }

        btnShare.setOnClickListener(view -> {
            tvInvalidInput.setVisibility(View.GONE);
            if (shareWithEmailDefault == null) {
                // Removes every space, not only those at the ends, so "A, B" becomes "A,B" before
                // splitting.
                String emailText = etEmailAddresses.getText().toString().trim().replace(" ", "");
                if (emailText.contains(",")) {
                    // String.split drops trailing empty strings, so a trailing comma adds no
                    // entry.
                    recipientAddresses = emailText.split(",");

                    //Remove duplicate entries
                    List<String> emails = new ArrayList<>();
                    // Keeps the first copy of each address, in order, using exact case-sensitive
                    // matching; for example, A,B,A becomes A,B.
                    for (String address : recipientAddresses) {
                        if (!emails.contains(address))
                            emails.add(address);
                    }
                    // Sizes a new array to the unique count and fills it in one step, replacing
                    // the split result.
                    emails.toArray(recipientAddresses = new String[emails.size()]);

                    // One invalid address stops the whole share and shows tvInvalidInput.
                    // recipientAddresses keeps the deduplicated list until the next tap.
                    for (String address : recipientAddresses) {
                        if (!StringUtils.isValidEmail(address)) {
                            TransitionManager.beginDelayedTransition((ViewGroup) this.rootView);
                            tvInvalidInput.setVisibility(View.VISIBLE);
                            return;
                        }
                    }

                } else {

                    if (StringUtils.isValidEmail(emailText)) {
                        recipientAddresses = new String[1];
                        recipientAddresses[0] = emailText;
                    } else {
                        TransitionManager.beginDelayedTransition((ViewGroup) this.rootView);
                        tvInvalidInput.setVisibility(View.VISIBLE);
                        return;
                    }
                }

            } else {

                // In preset mode, only the preset address is checked; the text in the locked field
                // is ignored.
                if (!StringUtils.isValidEmail(shareWithEmailDefault)) {
                    TransitionManager.beginDelayedTransition((ViewGroup) this.rootView);
                    tvInvalidInput.setVisibility(View.VISIBLE);
                    return;
                }
            }

            rootView.requestFocus();

            String title = "Share Trip";
            String message = "Share trip ";
            String positiveBtnLabel = "Confirm";

            if (shareWithEmailDefault == null) {

                final StringBuilder sb = new StringBuilder();
                // Each address becomes one bold, bulleted line in the HTML confirmation message.
                for (String addr : recipientAddresses) {
                    sb.append("&bull; <b>")
                            .append(addr)
                            .append("</b><br>");
                }

                message += "to the following email address(es)?<br><br>" + sb;

            } else {
                message += "with <b>" + username + "</b>?";
                // In preset mode, recipientAddresses is set only here, so it holds the single
                // preset address when shareTrip runs.
                recipientAddresses = new String[1];
                recipientAddresses[0] = shareWithEmailDefault;
            }

            AlertHelper.buildYesNoDialog(getContext(),
                    title,
                    message,
                    positiveBtnLabel,
                    (dialogInterface, i) -> {

                        // Sign-in is checked again at confirm time; when the user is signed out,
                        // only a snackbar is shown and nothing is shared.
                        if (FirestoreManager.isSignedIn()) {

                            setSharingInProgress(false);

                            if (tripCreator == null) {

                                // A plan without a creator gets the current user as its creator
                                // before it is shared.
                                AppDatabase.TripPlanDao.setCreator(tripPlanId,
                                        FirestoreManager.currentUser.email,
                                        FirestoreManager.currentUser.getName());
                            }

                            // The checkbox states are passed in this order: breakfast alarm,
                            // notes, money spent, budget. Keep that order in line with the
                            // TripLoadOptions constructor.
                            Trip.TripLoadOptions options =
                                    new Trip.TripLoadOptions(cbBreakfastAlarm.isChecked(),
                                            cbNotes.isChecked(),
                                            cbMoneySpent.isChecked(),
                                            cbBudget.isChecked());
                            TripsSharingManager.shareTrip(tripPlanId,
                                    options,
                                    recipientAddresses,
                                    new TripsSharingManager.ShareTripCallback<Void>() {

                                        @Override
                                        public void onSuccess(Void result) {

                                            //Notify recipient of the share
                                            if (shareWithEmailDefault == null) {

                                                sendShareEmail(success -> {

                                                    if (success) {

                                                        // The answer comes on the mail thread.
                                                        if (AppUtils.isActivityAlive(getActivity())) {
                                                            // The listener and dismiss run on the UI thread only
                                                            // if the activity is still alive; otherwise the
                                                            // result is dropped.
                                                            getActivity().runOnUiThread(() -> {
                                                                if (shareListener != null) shareListener.onShared(true);
                                                                dismiss();
                                                            });
                                                        }

                                                    } else {

                                                        // A failed invite email is handled like a failed
                                                        // share: a snackbar is shown and, if the activity is
                                                        // alive, the form is enabled again on the UI thread.
                                                        SnackbarUtils.showSnackbarOnView(rootView, "Failed to share trip. Please try again later");

                                                        if (AppUtils.isActivityAlive(getActivity())) {
                                                            getActivity().runOnUiThread(() -> setSharingInProgress(true));
                                                        }
                                                    }
                                                });

                                            } else {

                                                if (shareListener != null) shareListener.onShared(true);
                                                dismiss();
                                            }
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            // When the share fails, the form is enabled again so
                                            // the user can retry.
                                            SnackbarUtils.showSnackbarOnView(rootView, "Failed to share trip. Please try again later");
                                            setSharingInProgress(true);
                                        }
                                    });

                        } else
                            SnackbarUtils.showSnackbarOnView(rootView, "Failed to share trip - Not logged in");

                    }).icon(getResources().getDrawable(R.drawable.alert))
                    .show();
        });

        return rootView;
    }

    /**
     * Implemented by the caller. onShared is called with true after each successful share, and the
     * dialog then closes.
     */
    public interface ShareListener {
        void onShared(boolean isShared);
    }

    /**
     * Carries the result of sendShareEmail, delivered on its background thread.
     */
    interface BooleanCallback {
        void onResult(boolean isSuccess);
    }
}
