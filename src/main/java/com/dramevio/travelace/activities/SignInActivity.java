/*
 * Offers three ways to sign in: email and password, Facebook, and Google through Credential
 * Manager. It also registers a result handler for the Google Sign-In account flow. Each button
 * shows the frameLayout overlay, records signInMethod, then hands off to FirebaseAuthHelper or
 * Credential Manager. The callback classes reach the views through getBinding. Every success path
 * returns RESULT_OK with a "requestType" of "signIn" and a "signedInWith" label, then finishes;
 * failures hide the overlay, show a snackbar and leave the screen open.
 */
package com.dramevio.travelace.activities;

import app.ui.binding.TextInputFormBinding;
import app.util.FirebaseAuthHelper;
import app.util.SnackbarUtils;
import app.util.GroupUtils;

import androidx.credentials.CredentialManager;
import androidx.credentials.GetCredentialRequest;

import com.facebook.CallbackManager;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import app.logging.Logger;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that displays sign-in form and handles user's
 * authentication using information provided by the user.
 */
public class SignInActivity extends AppCompatActivity {

    private TextInputFormBinding binding;
    /**
     * Created on the first Facebook tap and reused afterwards, so onActivityResult forwards to the
     * same manager the login was started with.
     */
    private CallbackManager facebookCallbackManager;
    /**
     * Set by each button; onActivityResult reads it to decide whether to forward to Facebook. It
     * is null until a button has been tapped.
     */
    private SignInMethod signInMethod;

    private enum SignInMethod {
        FACEBOOK, GOOGLE, GENERIC
    }

    /**
     * Package-level accessor so the callback classes can hide the overlay and anchor snackbars to
     * cardTwo.
     */
    static TextInputFormBinding getBinding(SignInActivity activity) {
        return activity.binding;
    }

    public static void launch(Activity activity, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(activity, SignInActivity.class);
        launcher.launch(intent);
    }

    /** This callback is for Facebook Login only */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay is shown for any returning result, but only Facebook results are forwarded.
        // Forwarding lets the callback manager complete the login started by the Facebook button.
        binding.frameLayout.setVisibility(View.VISIBLE);
        switch (signInMethod) {
            case FACEBOOK:
                Logger.debug("onActivityResult: calling callback");
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = TextInputFormBinding.inflate(getLayoutInflater()))
                .getRoot());
        // Lets the layout extend under the system bars, so the background is drawn edge to edge.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        GroupUtils.showSystemBars(this);
        GroupUtils.loadActivityBackground(this);

        // The Activity Result API requires registration before the activity starts, hence
        // onCreate. The handler reads a Google Sign-In account from the returned intent and signs
        // in to Firebase with its ID token through GoogleSignInCallback. A null account or an
        // ApiException hides the overlay and shows a snackbar.
        registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    Task<GoogleSignInAccount> task =
                            GoogleSignIn.getSignedInAccountFromIntent(result.getData());
                    try {
                        GoogleSignInAccount account = task
                                .getResult(ApiException.class);
                        if (account != null) {
                            FirebaseAuthHelper.CredentialSignIn
                                    .signInWithCredential(this, account.getIdToken(),
                                            new GoogleSignInCallback(this));
                        } else {
                            binding.frameLayout.setVisibility(View.GONE);
                            SnackbarUtils.showShortSnackbar(this,
                                    "Failed to sign-in with Google. Please try again later.");
                        }
                    } catch (ApiException e) {
                        Logger.error(e);
                        binding.frameLayout.post(() -> {
                            binding.frameLayout.setVisibility(View.GONE);
                        });
                        SnackbarUtils.showShortSnackbarAnchored(this,
                                "Failed to sign-in with Google. Please try again later.",
                                binding.cardTwo);
                    }
                });
        binding.thirdButton.setOnClickListener(view -> {
            binding.frameLayout.setVisibility(View.VISIBLE);
            signInMethod = SignInMethod.GOOGLE;
            // setFilterByAuthorizedAccounts(false) offers any Google account on the device, not
            // only ones that authorized the app before. setAutoSelectEnabled(false) makes the user
            // choose an account even when only one exists. The main executor runs
            // GoogleCredentialCallback on the UI thread, where it touches views.
            CredentialManager.create(this).getCredentialAsync(
                    this,
                    new GetCredentialRequest.Builder().addCredentialOption(
                            new GetGoogleIdOption.Builder().setFilterByAuthorizedAccounts(false)
                                    .setAutoSelectEnabled(false)
                                    .setServerClientId(getString(R.string.google_web_client_id_shadow))
                                    .build()
                    ).build(),
                    new CancellationSignal(),
                    ContextCompat.getMainExecutor(this),
                    new GoogleCredentialCallback(this)
            );
        });
        binding.secondButton.setOnClickListener(view -> {
            binding.frameLayout.setVisibility(View.VISIBLE);
            signInMethod = SignInMethod.FACEBOOK;
            // Create the Facebook callback manager on first use
            if(facebookCallbackManager == null)
                facebookCallbackManager = CallbackManager.Factory.create();
            FirebaseAuthHelper.FacebookSignIn.logInWithFacebook(
                    facebookCallbackManager,
                    this,
                    new FacebookSignInCallback(this)
            );
        });
        binding.firstButton.setOnClickListener(view -> {
            // Old error labels are cleared first so a corrected field does not keep its error.
            // Email is trimmed but the password is used as typed. Email is checked before
            // password, so at most one error shows.
            signInMethod = SignInMethod.GENERIC;
            binding.inputTwo.setError(null);
            binding.inputOne.setError(null);
            String email = binding.inputTwo.getText().toString().trim();
            String password = binding.inputOne.getText().toString();
            if(email.isEmpty()) {
                binding.inputTwo.setError("Enter username");
                return;
            } else if(password.isEmpty()) {
                binding.inputOne.setError("Enter password");
                return;
            }
            // The overlay and disabled fields apply only after validation passes; the failure
            // branch below restores both fields and hides the overlay.
            binding.frameLayout.setVisibility(View.VISIBLE);
            binding.inputTwo.setEnabled(false);
            binding.inputOne.setEnabled(false);
            FirebaseAuthHelper.EmailSignIn.signInWithEmail(
                    email,
                    password,
                    success -> {
                        // The helper reports only a boolean, so a failure always shows the same
                        // check-your-details message.
                        if(success) {
                            Logger.debug("display-name: %s",
                                    FirestoreManager.currentUser.getName());
                            Intent intent = new Intent();
                            intent.putExtra("requestType", "signIn");
                            intent.putExtra("signedInWith", "generic-sign-in");
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            binding.inputTwo.setEnabled(true);
                            binding.inputOne.setEnabled(true);
                            binding.frameLayout.setVisibility(View.GONE);
                            SnackbarUtils.showShortSnackbarAnchored(
                                    this,
                                    "Sign-In failed. Please check your username/password and try again.",
                                    binding.cardTwo
                            );
                        }
                    }
            );
        });
    }
}
