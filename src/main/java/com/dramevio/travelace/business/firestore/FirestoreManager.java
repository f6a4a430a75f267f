/*
 * Holds the app's single Cloud Firestore handle and the signed-in user's profile, and drives
 * sign-in against the users collection. getInstance builds the handle on first use with a
 * persistent local cache. It also registers a listener that starts or stops the chat and
 * notification services whenever sign-in status changes. signInCurrentUser matches the Firebase
 * Auth user to a users document keyed by email, creating one through createUser when none exists,
 * and sets the static currentUser; signOut clears it. Both paths report through
 * notifySignInStatusChangedListeners, so every registered listener sees each change.
 */
package com.dramevio.travelace.business.firestore;

import android.content.Context;

import app.util.FirebaseAuthHelper;

import com.dramevio.travelace.MainApplication;
import com.dramevio.travelace.business.backgroundtasks.ScheduledTasksForegroundService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.PersistentCacheSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.Logger;

/**
 * Singleton class to provide Cloud Firestore access.
 */
public class FirestoreManager {
    public static final String TAG = "FSManager";

    private static FirestoreManager INSTANCE = null;
    /**
     * Static and never cleared here, so a listener stays registered for the life of the process.
     * Each listener receives every status change, in the order the listeners were added.
     */
    private static final List<SignInStatusListener> userSignInStatusChangedListeners = new ArrayList<>();

    /**
     * Non-null means signed in, as isSignedIn checks. Other classes read email and name from it
     * directly, so they assume sign-in has completed.
     */
    public static UserProfile currentUser = null;

    private final FirebaseFirestore db;

    public static final String USERS_COLLECTION = "users";
    public static final String TRIPS = "trips";
    public static final String TRIP_STAYS = "tripStays";
    public static final String TRIP_DAY_PLANS = "tripDayPlans";
    public static final String TRIP_DAY_ACTIVITIES = "tripDayActivities";
    public static final String PENDING_SHARED_TRIPS = "pendingSharedTrips";
    public static final String TRIP_RATINGS = "tripRatings";
    public static final String APP_FEEDBACK = "AppFeedback";


    private FirestoreManager() {
        db = FirebaseFirestore.getInstance();
        // apply local cache settings
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setLocalCacheSettings(PersistentCacheSettings.newBuilder()
                        .build()).build();
        // Applied right after getInstance and before any other use of db, because Firestore does
        // not accept new settings once the instance has been used.
        db.setFirestoreSettings(settings);

        // The constructor runs only once, so this listener is added once. The chat and
        // notification services then follow sign-in: true starts both with the application
        // context, false stops both.
        addUserSignInStatusChangedListeners((status) -> {
            if (status) {
                ScheduledTasksForegroundService.startChatListener(MainApplication.getAppContext());
                ScheduledTasksForegroundService.startNotificationListener(MainApplication.getAppContext());
            } else {
                ScheduledTasksForegroundService.stopChatListener();
                ScheduledTasksForegroundService.stopNotificationListener();
            }
        });
    }

    public static void addUserSignInStatusChangedListeners(SignInStatusListener listener) {
        userSignInStatusChangedListeners.add(listener);
    }

    /**
     * Writes a new users document whose ID is the email, then reads it back so that currentUser is
     * built from the stored snapshot. Listeners are told of sign-in as soon as the write succeeds,
     * without waiting for that read. A failed write reports onFailure and leaves currentUser
     * unchanged.
     */
    private static void createUser(String displayName, String userEmail, String profileImageUri,
                                   SignInCallback onCompleteCallback) {
        UserProfile user = new UserProfile(displayName, null, userEmail, null, profileImageUri);
        DocumentReference userDocRef = FirestoreManager.getFSInstance().collection(USERS_COLLECTION)
                .document(userEmail);//; userEmail is unique
        // Users start out following, and followed by, themselves.
        user.addFollowing(userDocRef);
        user.addFollower(userDocRef);
        userDocRef.set(user)
                .addOnSuccessListener((unused) -> {
                    // Set first so the user already counts as signed in before the read-back
                    // finishes, and stays signed in if that read fails.
                    currentUser = user;
                    //get reference document after creation
                    userDocRef.get().addOnSuccessListener((docSnapshot -> {
                        currentUser = new UserProfile(docSnapshot);
                        if (onCompleteCallback != null) {
                            onCompleteCallback.onSuccess(null);
                        }
                        Logger.d("User created " + userEmail);
                    })).addOnFailureListener((e -> {
                        // The profile is written and currentUser holds it, so sign-in completes.
                        if (onCompleteCallback != null) {
                            onCompleteCallback.onSuccess(null);
                        }
                        Logger.d("onFailure: " + e);
                    }));
                    // Runs as soon as the read-back is started, so listeners may fire before
                    // onCompleteCallback does.
                    notifySignInStatusChangedListeners(true);
                })
                .addOnFailureListener((e -> {
                    if (onCompleteCallback != null) {
                        onCompleteCallback.onFailure(e.getMessage());
                    }
                    Logger.d("onFailure: " + e);
                }));
    }

    /**
     * Goes through getInstance, so the first call also applies the cache settings and registers
     * the service listener.
     */
    public static FirebaseFirestore getFSInstance() {
        return getInstance().db;
    }

    /**
     * Uses the auth profile's display name. Without one it falls back to the part of the email
     * before the @ sign. With no signed-in user or no email it returns an empty string.
     */
    public static String getDisplayName(FirebaseAuth auth) {
        FirebaseUser currentUser = auth.getCurrentUser();
        String displayName = "";
        if (currentUser != null && currentUser.getDisplayName() != null) {
            displayName = currentUser.getDisplayName();
        } else {
            if (currentUser != null) {
                String s = currentUser.getEmail();
                if (s != null) {
                    displayName = s.substring(0, s.indexOf("@"));
                }
            }
        }
        return displayName;
    }

    /**
     * Creates the instance on the first call; every later call returns that same instance.
     */
    public static FirestoreManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FirestoreManager();
        }
        return INSTANCE;
    }

    public static boolean isSignedIn() {
        return currentUser != null;
    }

    private static void notifySignInStatusChangedListeners(boolean status) {
        for (SignInStatusListener s : userSignInStatusChangedListeners) s.onSignInStatusChanged(status);
    }

    /**
     * When currentUser already matches the Firebase Auth email, no Firestore read is made: it
     * reports success and notifies listeners. Otherwise it loads the users document named by that
     * email, creating it when missing or refreshing it when present. With no auth user or no email
     * it fails at once.
     */
    public static void signInCurrentUser(SignInCallback onCompleteCallback) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = auth.getCurrentUser();
        if (currentUser == null || firebaseUser == null || firebaseUser.getEmail() == null
                || !firebaseUser.getEmail().equals(currentUser.email)) {
            if (firebaseUser != null && firebaseUser.getEmail() != null) {//get reference to user
                FirestoreManager.getFSInstance().collection(USERS_COLLECTION)
                        .document(firebaseUser.getEmail())
                        .get().addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                String displayName = getDisplayName(auth);
                                String photoUrl = firebaseUser.getPhotoUrl() == null ? null
                                        : firebaseUser.getPhotoUrl().toString();
                                // A missing result and a document that does not exist are both
                                // handled as a new user.
                                if (task.getResult() == null || !task.getResult().exists()) {
                                    //user does not exist, create as new user
                                    createUser(displayName, firebaseUser.getEmail(), photoUrl, onCompleteCallback);
                                } else {
                                    currentUser = new UserProfile(task.getResult());
                                    currentUser.verifyDisplayName(displayName);
                                    DocumentReference userDoc = currentUser.getReference();
                                    // Collects only the fields to change so that one update call
                                    // writes them all; the profile itself is not rewritten.
                                    Map userData = new HashMap();
                                    if (photoUrl != null) {
                                        userData.put("profileImageUri", photoUrl);
                                        currentUser.profileImageUri = photoUrl;
                                    }
                                    // The server sets this timestamp at write time, so the device
                                    // clock is not used.
                                    userData.put("lastLoginDate", FieldValue.serverTimestamp());
                                    // Gives an existing profile the same self-follow that
                                    // createUser sets up, but only when its following list is
                                    // empty. arrayUnion adds the reference without duplicating an
                                    // entry that is already there.
                                    if (currentUser.isFollowingEmpty()) {
                                        //add self as following and follower
                                        currentUser.addFollowing(userDoc);
                                        currentUser.addFollower(userDoc);//add user as follower
                                        userData.put("following", FieldValue.arrayUnion(userDoc));
                                        userData.put("followers", FieldValue.arrayUnion(userDoc));
                                    }

                                    //add the "nameLowerCase" field if it is missing
                                    if (!task.getResult().contains("nameLowerCase")) {
                                        userData.put("nameLowerCase", currentUser.getNameLowerCase());
                                    }

                                    // Not awaited: success is reported below without waiting for
                                    // this update to finish.
                                    userDoc.update(userData);
                                    notifySignInStatusChangedListeners(true);
                                    if (onCompleteCallback != null) {
                                        onCompleteCallback.onSuccess(null);
                                    }
                                }
                            } else if (onCompleteCallback != null) {
                                if (task.getException() != null) {
                                    onCompleteCallback.onFailure(task.getException().getMessage());
                                } else {
                                    onCompleteCallback.onFailure("Failed to update user information");
                                }
                            }
                        });

            } else {
                if (onCompleteCallback != null) {
                    onCompleteCallback.onFailure("Unable to authenticate user; no email address provided");
                }
            }
        } else {
            // Already matched, so no read is made, but listeners are still told the user is signed
            // in.
            if (onCompleteCallback != null) {
                onCompleteCallback.onSuccess(null);
            }

            notifySignInStatusChangedListeners(true);
        }
    }

    /**
     * Signs out of the credential helper and Firebase Auth, then clears currentUser before
     * notifying. Listeners that call isSignedIn therefore see false.
     */
    public static void signOut(Context context) {
        Logger.d("Signing out");
        FirebaseAuthHelper.CredentialSignIn.signOut(context);
        FirebaseAuth.getInstance().signOut();
        currentUser = null;
        notifySignInStatusChangedListeners(false);
    }

    /**
     * Check if user session is valid and load user data, if necessary
     *
     * @return boolean True if user session is valid and user has loaded data
     */
    public static boolean validateUserSession(SignInCallback onCompleteCallback) {
        // Handles three cases. With no profile it starts a full sign-in. With a profile that has
        // no email it reloads the profile from its document. Otherwise the session is valid and
        // true is returned at once. Both false cases finish later through onCompleteCallback.
        if (currentUser == null) {
            signInCurrentUser(onCompleteCallback);
            return false;
        } else if (currentUser.email == null) {
            // onCompleteCallback is called without a null check in this branch, so callers that
            // can reach it must pass one.
            currentUser.getReference().get().addOnCompleteListener((task) -> {
                if (task.isSuccessful()) {
                    currentUser = new UserProfile(task.getResult());
                    onCompleteCallback.onSuccess(null);
                    notifySignInStatusChangedListeners(true);
                } else {
                    onCompleteCallback
                            .onFailure(task.getException() == null ? "Unknown error" : task.getException().getMessage());
                }
            });
            return false;
        } else {
            return true;
        }
    }

    public interface SignInStatusListener {
        void onSignInStatusChanged(boolean status);
    }

    /**
     * Lets callers implement only onSuccess.
     */
    public abstract static class SimpleCallback<T> implements Callback<T> {
        public void onFailure(String errorMessage) {
            // failures are ignored by default
        }

        public abstract void onSuccess(T obj);
    }

    public interface Callback<T> {
        // Custom callback for use with Firebase operations that may return
        // asynchronous responses that cannot be manually managed by a call to OnCompleteListener

        void onFailure(String errorMessage);

        void onSuccess(T obj);
    }

    public interface SignInCallback<T> extends Callback<T> {
        @Override
        void onSuccess(T obj);

        @Override
        void onFailure(String errorMessage);
    }

    /**
     * Each getter returns the boxed value, or null when the field is missing, so callers can keep
     * optional fields as null instead of unboxing them.
     */
    public static class FirestoreFieldUtils {
        //convenience methods to check if DS field exists before casting it
        public static Double getDoubleIfNotNull(DocumentSnapshot ds, String fieldName) {
            //Double is, by default, implicitly returned as NULL, if field doesn't exist
            return ds.getDouble(fieldName) == null ? null : ds.getDouble(fieldName);
        }

        /**
         * Firestore returns whole numbers as Long. intValue narrows that to int, so a stored value
         * outside the int range wraps.
         */
        public static Integer getIntegerIfNotNull(DocumentSnapshot ds, String fieldName) {
            //Integer, by default, is implicitly returned as NULL, if field doesn't exist
            return ds.getLong(fieldName) == null ? null : ds.getLong(fieldName).intValue();
        }

        public static Long getLongIfNotNull(DocumentSnapshot ds, String fieldName) {
            //Long, by default, is implicitly returned as NULL, if field doesn't exist
            return ds.getLong(fieldName) == null ? null : ds.getLong(fieldName);
        }

        public static String getStringIfNotNull(DocumentSnapshot ds, String fieldName) {
            //String, by default, is implicitly returned as NULL, if field doesn't exist
            return ds.getString(fieldName) == null ? null : ds.getString(fieldName);
        }
    }
}
