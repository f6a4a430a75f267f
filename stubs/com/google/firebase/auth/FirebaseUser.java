/* Stand-in for Firebase Auth, a sign-in service no registry serves: a plain local sign-in (see FirebaseAuth). */
package com.google.firebase.auth;

import android.net.Uri;

/** The signed-in user; the uid is derived from the provider and email. */
public class FirebaseUser {
    private final String email;
    private final String displayName;
    private final String photoUrl;
    private final String providerId;

    FirebaseUser(String email, String displayName, String photoUrl, String providerId) {
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.providerId = providerId;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public String getUid() {
        return Integer.toHexString((providerId + ":" + email).hashCode());
    }

    public String getProviderId() {
        return providerId;
    }
}
