/*
 * Wraps one shared FirebaseAuth instance and offers three sign-in flows: a Google ID token, the
 * Facebook login dialog, and email with password. Each flow first signs in to FirebaseAuth. Only
 * if that succeeds does it call FirestoreManager.signInCurrentUser with a small adapter
 * (CredentialAuthCallback, FacebookAuthCallback or EmailAuthCallback), and that adapter reports
 * the final outcome. When the FirebaseAuth step fails, the caller's callback is told directly and
 * no Firestore call is made. CredentialSignIn.signOut clears only the Credential Manager state and
 * leaves the FirebaseAuth session as it is.
 */
package app.util;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import android.app.Activity;
import android.content.Context;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.facebook.AccessToken;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;

import androidx.credentials.exceptions.ClearCredentialException;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Arrays;

import app.logging.Logger;

public abstract class FirebaseAuthHelper {

    /**
     * Fetched once when the class initialises and shared by every flow here, and by the adapters
     * through getAuth().
     */
    private static final FirebaseAuth auth = FirebaseAuth.getInstance();

    /**
     * Package-private so the adapters in this package can call signOut() on this same instance
     * when the Firestore step fails.
     */
    static FirebaseAuth getAuth() {
        return auth;
    }

    public interface AuthCallback {
        void onSuccess();

        void onFailure(String errorMessage);
    }

    public abstract static class CredentialSignIn {

        public static void signInWithCredential(final Activity activity, final String idToken, final AuthCallback callback) {
            // Builds the credential from the ID token alone; the access token argument is passed
            // as null.
            final AuthCredential authCredential = GoogleAuthProvider.getCredential(idToken, null);
            // Because the listener is registered with the activity, the Tasks API drops it when
            // that activity stops.
            getAuth().signInWithCredential(authCredential).addOnCompleteListener(activity, task -> {
                if (task.isSuccessful()) {
                    Logger.d("onComplete: successfully signed in; authorizing firebase-auth");
                    FirestoreManager.signInCurrentUser(new CredentialAuthCallback(callback));
                } else {
                    callback.onFailure(task.getException().getMessage());
                }
            });
        }

        public static void signOut(final Context context) {
            // A default request, holding no parameters of its own.
            final ClearCredentialStateRequest emptyClearCredentialStateRequest = new ClearCredentialStateRequest();
            final CredentialManagerCallback<Void, ClearCredentialException> callback = new CredentialManagerCallback<>() {
                @Override
                public void onResult(final Void result) {
                    Logger.d("Successfully sign out through Credential Manager");
                }

                @Override
                public void onError(final ClearCredentialException e) {
                    Logger.e("sign out onError: %s", e.getMessage());
                }
            };
            // Runnable::run delivers the result on whatever thread completes the clear, and the
            // null cancellation signal means the request cannot be cancelled. Both outcomes are
            // only logged, so callers get no feedback.
            CredentialManager.create(context).clearCredentialStateAsync(emptyClearCredentialStateRequest, null, Runnable::run, callback);
        }
    }

    public abstract static class FacebookSignIn {

        /**
         * Private; it is reached only through handleAccessToken once the Facebook dialog returns a
         * token.
         */
        private static void signInWithFacebook(final Activity activity, final AccessToken token, final AuthCallback callback) {
            Logger.d("handleFacebookAccessToken:" + token);
            final AuthCredential authCredential = FacebookAuthProvider.getCredential(token.getToken());
            getAuth().signInWithCredential(authCredential).addOnCompleteListener(activity, task -> {
                if (task.isSuccessful()) {
                    Logger.d("onComplete: successfully signed in with facebook; authorizing firebase-auth");
                    FirestoreManager.signInCurrentUser(new FacebookAuthCallback(callback));
                } else {
                    Logger.d("signInWithCredential:failure " + task.getException().getMessage());
                    callback.onFailure(task.getException().getMessage());
                }
            });
        }

        /**
         * Attempt to request Facebook permissions and trigger the Facebook login flow
         */
        public static void logInWithFacebook(final CallbackManager callbackManager, final Activity activity, final AuthCallback callback) {
            final LoginManager loginManager = LoginManager.getInstance();
            // The callback is registered before the login starts, so the dialog's result is routed
            // to it through the given CallbackManager.
            loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(final LoginResult result) {
                    Logger.d("onSuccess: " + result.getAccessToken());
                    handleAccessToken(activity, result.getAccessToken(), callback);
                }

                @Override
                public void onError(final FacebookException error) {
                    Logger.d("login failed " + error.toString());
                    callback.onFailure(error.toString());
                }

                @Override
                public void onCancel() {
                    Logger.d("login cancelled");
                    // A cancel reaches the caller as an ordinary failure, and only the message
                    // text tells it apart from an error.
                    callback.onFailure("User Cancelled");
                }
            });
            // Opens the login dialog asking for the email and public_profile read permissions.
            loginManager.logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
        }

        static void handleAccessToken(final Activity activity, final AccessToken token, final AuthCallback callback) {
            signInWithFacebook(activity, token, callback);
        }
    }

    public abstract static class EmailSignIn {

        /**
         * Reports only success or failure; every error message is dropped on this path.
         */
        public interface EmailSignInCallback {
            void onResult(boolean success);
        }

        public static void signInWithEmail(final String email, final String password, final EmailSignInCallback callback) {
            // Has no activity argument, so unlike the other flows this listener stays registered
            // whatever the screen's lifecycle does.
            getAuth().signInWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Logger.d("%s >> signInWithEmail:success", "UserAuth");
                    FirestoreManager.signInCurrentUser(new EmailAuthCallback(callback));
                } else {
                    callback.onResult(false);
                }
            });
        }
    }
}
