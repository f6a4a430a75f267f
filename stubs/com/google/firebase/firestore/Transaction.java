/* Stand-in for the Firebase Firestore SDK, which no registry serves: part of the in-memory document store (see FirebaseFirestore). */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the store as it is; its writes wait until the function returns (see runTransaction). */
public class Transaction {
    private final FirebaseFirestore firestore;
    final List<FirebaseFirestore.Write> writes = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    /**
     * There is no check here on the order of calls; the real SDK fails a get that comes after a
     * write in the same transaction.
     */
    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        return firestore.snapshot(documentRef);
    }

    public Transaction set(DocumentReference documentRef, Object data) {
        writes.add(FirebaseFirestore.Write.set(documentRef.getPath(), Values.toDocument(data), false));
        return this;
    }

    public Transaction set(DocumentReference documentRef, Object data, SetOptions options) {
        writes.add(FirebaseFirestore.Write.set(documentRef.getPath(), Values.toDocument(data), options.merge));
        return this;
    }

    public Transaction update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        writes.add(FirebaseFirestore.Write.update(documentRef.getPath(),
                DocumentReference.fieldMap(field, value, moreFieldsAndValues)));
        return this;
    }

    public Transaction update(DocumentReference documentRef, Map<String, Object> data) {
        writes.add(FirebaseFirestore.Write.update(documentRef.getPath(), new LinkedHashMap<>(data)));
        return this;
    }

    public Transaction delete(DocumentReference documentRef) {
        writes.add(FirebaseFirestore.Write.delete(documentRef.getPath()));
        return this;
    }
}
