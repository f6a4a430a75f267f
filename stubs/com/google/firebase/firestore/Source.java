/* Stand-in for the Firebase Firestore SDK, which no registry serves: an in-memory document store that does the real work (see FirebaseFirestore). */
package com.google.firebase.firestore;

/** Where a read comes from; the in-memory store is the only source, so all read the same. */
public enum Source {
    DEFAULT, SERVER, CACHE
}
