/* Stand-in for the Firebase Firestore SDK, which no registry serves: part of the in-memory document store (see FirebaseFirestore). */
package com.google.firebase.firestore;

import java.util.Map;

/** A snapshot of a document a query found, so it always exists. */
public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        super(reference, data);
    }

    @Override
    public Map<String, Object> getData() {
        return super.getData();
    }
}
