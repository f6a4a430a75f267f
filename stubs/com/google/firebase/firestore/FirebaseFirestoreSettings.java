/* Stand-in for the Firebase Firestore SDK, which no registry serves: an in-memory document store that does the real work (see FirebaseFirestore). */
package com.google.firebase.firestore;

public final class FirebaseFirestoreSettings {
    final LocalCacheSettings cacheSettings;

    private FirebaseFirestoreSettings(LocalCacheSettings cacheSettings) {
        this.cacheSettings = cacheSettings;
    }

    public static class Builder {
        private LocalCacheSettings cacheSettings;

        public Builder setLocalCacheSettings(LocalCacheSettings settings) {
            this.cacheSettings = settings;
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(cacheSettings);
        }
    }
}
