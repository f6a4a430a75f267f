/* Stand-in for the Firebase Firestore SDK, which no registry serves: part of the in-memory document store (see FirebaseFirestore). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** A document path; equal references name the same path. */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, path.substring(0, path.lastIndexOf('/')));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + FirebaseFirestore.trim(collectionPath));
    }

    /**
     * The task comes back already complete, since the read is synchronous against the in-memory
     * store; in Firestore, get() finishes later.
     */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.snapshot(this));
    }

    /**
     * The source argument is ignored in this stub, which always reads the in-memory store, whereas
     * Firestore honours Source.CACHE or Source.SERVER.
     */
    public Task<DocumentSnapshot> get(Source source) {
        return get();
    }

    public Task<Void> set(Object data) {
        return firestore.commitTask(FirebaseFirestore.Write.set(path, Values.toDocument(data), false));
    }

    public Task<Void> set(Object data, SetOptions options) {
        return firestore.commitTask(FirebaseFirestore.Write.set(path, Values.toDocument(data), options.merge));
    }

    public Task<Void> update(Map<String, Object> data) {
        return firestore.commitTask(FirebaseFirestore.Write.update(path, new LinkedHashMap<>(data)));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return firestore.commitTask(FirebaseFirestore.Write.update(path, fieldMap(field, value, moreFieldsAndValues)));
    }

    public Task<Void> delete() {
        return firestore.commitTask(FirebaseFirestore.Write.delete(path));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        DocumentWatch watch = new DocumentWatch(firestore, this, listener);
        watch.start();
        return watch;
    }

    static Map<String, Object> fieldMap(String field, Object value, Object... more) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(field, value);
        // With an odd count of extra arguments, the last one has no value and is silently dropped
        // here, whereas Firestore throws IllegalArgumentException.
        for (int i = 0; i + 1 < more.length; i += 2) map.put(String.valueOf(more[i]), more[i + 1]);
        return map;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path)
                && ((DocumentReference) o).firestore == firestore;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "DocumentReference(" + path + ")";
    }

    /** Delivers the document now and again each time its fields or existence change. */
    static final class DocumentWatch extends FirebaseFirestore.Watch {
        private final DocumentReference ref;
        private final EventListener<DocumentSnapshot> listener;
        private Map<String, Object> last;
        private boolean delivered;

        DocumentWatch(FirebaseFirestore db, DocumentReference ref, EventListener<DocumentSnapshot> listener) {
            super(db);
            this.ref = ref;
            this.listener = listener;
        }

        @Override
        synchronized void check() {
            Map<String, Object> now = db.read(ref.getPath());
            if (delivered && Objects.equals(now, last)) return;
            delivered = true;
            last = now;
            DocumentSnapshot snapshot = new DocumentSnapshot(ref, now == null ? null : Values.copyMap(now));
            db.post(() -> {
                if (!removed) listener.onEvent(snapshot, null);
            });
        }
    }
}
