/* Stand-in for the Firebase Firestore SDK, which no registry serves: an in-memory document store that does the real work (see FirebaseFirestore). */
package com.google.firebase.firestore;

/** A persistent local cache; the in-memory store keeps nothing else, so it only records the choice. */
public final class PersistentCacheSettings implements LocalCacheSettings {
    private PersistentCacheSettings() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public PersistentCacheSettings build() {
            return new PersistentCacheSettings();
        }
    }
}
