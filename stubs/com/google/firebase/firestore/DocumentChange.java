/* Stand-in for the Firebase Firestore SDK, which no registry serves: part of the in-memory document store (see FirebaseFirestore). */
package com.google.firebase.firestore;

public class DocumentChange {
    public enum Type {
        ADDED, MODIFIED, REMOVED
    }

    private final Type type;
    private final QueryDocumentSnapshot document;

    DocumentChange(Type type, QueryDocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    public Type getType() {
        return type;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }
}
