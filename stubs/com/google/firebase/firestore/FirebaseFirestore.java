/*
 * Stand-in for the Firebase Firestore SDK, which no registry serves. It is an in-memory document
 * store that does the real work: documents live under slash-separated paths (collection/id,
 * collection/id/subcollection/id), writes resolve FieldValue sentinels against the stored document,
 * queries filter, order, page and limit, transactions apply their writes together, and snapshot
 * listeners are told of every change on the main thread. Tasks are those of play-services-tasks.
 * Only the members the app calls.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Document path to its fields; guarded by itself. */
    final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    final List<Watch> watches = new CopyOnWriteArrayList<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
    private Handler mainHandler;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, trim(collectionPath));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, trim(documentPath));
    }

    /**
     * Runs the function against the current documents; its writes are applied together only when
     * it returns normally, so a throw leaves the store as it was.
     */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        synchronized (documents) {
            Transaction transaction = new Transaction(this);
            TResult result;
            try {
                result = updateFunction.apply(transaction);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
            try {
                commit(transaction.writes);
            } catch (FirebaseFirestoreException e) {
                return Tasks.forException(e);
            }
            return Tasks.forResult(result);
        }
    }

    // ---- internals ----

    static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    static String autoId() {
        StringBuilder sb = new StringBuilder(20);
        for (int i = 0; i < 20; i++) sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        return sb.toString();
    }

    /** A copy of the stored fields, or null where no document is stored. */
    Map<String, Object> read(String path) {
        synchronized (documents) {
            Map<String, Object> data = documents.get(path);
            return data == null ? null : Values.copyMap(data);
        }
    }

    DocumentSnapshot snapshot(DocumentReference ref) {
        return new DocumentSnapshot(ref, read(ref.getPath()));
    }

    /** The documents directly under a collection path, in path order. */
    List<QueryDocumentSnapshot> collectionDocuments(String collectionPath) {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        String prefix = collectionPath + "/";
        synchronized (documents) {
            for (Map.Entry<String, Map<String, Object>> e : documents.tailMap(prefix, true).entrySet()) {
                String key = e.getKey();
                if (!key.startsWith(prefix)) break;
                if (key.indexOf('/', prefix.length()) >= 0) continue;
                result.add(new QueryDocumentSnapshot(new DocumentReference(this, key), Values.copyMap(e.getValue())));
            }
        }
        return result;
    }

    Task<Void> commitTask(Write write) {
        List<Write> writes = new ArrayList<>();
        writes.add(write);
        try {
            commit(writes);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    /** Applies the writes in order, all or none, then tells the listeners. */
    void commit(List<Write> writes) throws FirebaseFirestoreException {
        synchronized (documents) {
            TreeMap<String, Map<String, Object>> staged = new TreeMap<>();
            for (Write w : writes) {
                Map<String, Object> current = staged.containsKey(w.path) ? staged.get(w.path) : documents.get(w.path);
                staged.put(w.path, w.apply(current));
            }
            for (Map.Entry<String, Map<String, Object>> e : staged.entrySet()) {
                if (e.getValue() == null) documents.remove(e.getKey());
                else documents.put(e.getKey(), e.getValue());
            }
        }
        for (Watch watch : watches) watch.check();
    }

    void post(Runnable r) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(r);
    }

    /** A registered snapshot listener: it compares what it last delivered with the store now. */
    abstract static class Watch implements ListenerRegistration {
        final FirebaseFirestore db;
        volatile boolean removed;

        Watch(FirebaseFirestore db) {
            this.db = db;
        }

        abstract void check();

        void start() {
            db.watches.add(this);
            check();
        }

        @Override
        public void remove() {
            removed = true;
            db.watches.remove(this);
        }
    }

    /** One pending change to one document. */
    abstract static class Write {
        final String path;

        Write(String path) {
            this.path = path;
        }

        /** The document after this write, or null for none. */
        abstract Map<String, Object> apply(Map<String, Object> current) throws FirebaseFirestoreException;

        static Write set(String path, Map<String, Object> data, boolean merge) {
            return new Write(path) {
                @Override
                Map<String, Object> apply(Map<String, Object> current) {
                    Map<String, Object> base = merge && current != null ? Values.copyMap(current) : new java.util.LinkedHashMap<>();
                    Map<String, Object> old = current == null ? new java.util.LinkedHashMap<>() : current;
                    for (Map.Entry<String, Object> e : data.entrySet()) {
                        Values.putResolved(base, old, e.getKey(), e.getValue(), merge);
                    }
                    return base;
                }
            };
        }

        static Write update(String path, Map<String, Object> fields) {
            return new Write(path) {
                @Override
                Map<String, Object> apply(Map<String, Object> current) throws FirebaseFirestoreException {
                    if (current == null) {
                        throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path);
                    }
                    Map<String, Object> base = Values.copyMap(current);
                    for (Map.Entry<String, Object> e : fields.entrySet()) {
                        Values.putPath(base, e.getKey(), e.getValue());
                    }
                    return base;
                }
            };
        }

        static Write delete(String path) {
            return new Write(path) {
                @Override
                Map<String, Object> apply(Map<String, Object> current) {
                    return null;
                }
            };
        }
    }
}
