/* Stand-in for Firebase Auth, a sign-in service no registry serves: a plain local sign-in (see FirebaseAuth). */
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/** A provider's token; the user it signs in is read from the token's JWT claims. */
public abstract class AuthCredential {
    private final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }

    FirebaseUser toUser() {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("The supplied auth credential is malformed or has expired.");
        }
        String email = null, name = null, picture = null;
        String[] parts = token.split("\\.");
        if (parts.length >= 2) {
            try {
                JSONObject claims = new JSONObject(new String(Base64.decode(parts[1],
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8"));
                email = claims.optString("email", null);
                name = claims.optString("name", null);
                picture = claims.optString("picture", null);
            } catch (JSONException | IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                throw new IllegalArgumentException("The supplied auth credential is malformed or has expired.", e);
            }
        }
        return new FirebaseUser(email, name, picture, provider);
    }
}
