/* Stand-in for the Firebase Firestore SDK, which no registry serves: queries over the in-memory document store (see FirebaseFirestore). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * An immutable query over the documents directly under one collection. Each call returns a new
 * query. As in Firestore: a document lacking an ordered field is left out; documents are ordered by
 * the orderBy fields (an inequality field first when not ordered by it) and then by id; cursors
 * compare against those ordered values.
 */
public class Query {
    public enum Direction {
        ASCENDING, DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit;
    private final Cursor start;
    private final Cursor end;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<>(), new ArrayList<>(), -1, null, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters, List<Order> orders,
                  long limit, Cursor start, Cursor end) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.start = start;
        this.end = end;
    }

    private Query withFilter(Filter f) {
        List<Filter> list = new ArrayList<>(filters);
        list.add(f);
        return new Query(firestore, collectionPath, list, orders, limit, start, end);
    }

    public Query whereEqualTo(String field, Object value) {
        return withFilter(new Filter(field, Op.EQUAL, Values.encode(value)));
    }

    public Query whereIn(String field, List<? extends Object> values) {
        return withFilter(new Filter(field, Op.IN, Values.encode(values)));
    }

    public Query whereGreaterThan(String field, Object value) {
        return withFilter(new Filter(field, Op.GREATER_THAN, Values.encode(value)));
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Order> list = new ArrayList<>(orders);
        list.add(new Order(field, direction));
        return new Query(firestore, collectionPath, filters, list, limit, start, end);
    }

    /**
     * Any value is accepted here, and a negative one means no limit; the real SDK rejects a limit
     * that is not positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, filters, orders, limit, start, end);
    }

    /**
     * There is no count check on the values here; the real SDK throws when a cursor gives more
     * values than the query has orderBy clauses.
     */
    public Query startAt(Object... fieldValues) {
        return new Query(firestore, collectionPath, filters, orders, limit, new Cursor(encodeAll(fieldValues), null, true), end);
    }

    /**
     * There is no check here that the snapshot's document exists; the real SDK throws when a
     * cursor uses a snapshot of a missing document.
     */
    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, collectionPath, filters, orders, limit, new Cursor(null, snapshot, false), end);
    }

    public Query endAt(Object... fieldValues) {
        return new Query(firestore, collectionPath, filters, orders, limit, start, new Cursor(encodeAll(fieldValues), null, true));
    }

    /**
     * The task returned here is already complete, unlike the real SDK's, which completes only once
     * the read is done.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> docs = run();
        List<DocumentChange> changes = new ArrayList<>();
        for (QueryDocumentSnapshot d : docs) changes.add(new DocumentChange(DocumentChange.Type.ADDED, d));
        return Tasks.forResult(new QuerySnapshot(docs, changes));
    }

    /**
     * This stub ignores the source argument; the real SDK reads from the server or from the local
     * cache, as the Source asks.
     */
    public Task<QuerySnapshot> get(Source source) {
        return get();
    }

    /** Delivers the results now, with every document ADDED, and again on each change to them. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        QueryWatch watch = new QueryWatch(this, listener);
        watch.start();
        return watch;
    }

    private static List<Object> encodeAll(Object[] values) {
        List<Object> list = new ArrayList<>();
        for (Object v : values) list.add(Values.encode(v));
        return list;
    }

    /** The full ordering: explicit orders, an inequality field not ordered by, then the id. */
    private List<Order> effectiveOrders() {
        List<Order> list = new ArrayList<>(orders);
        for (Filter f : filters) {
            if (f.op == Op.GREATER_THAN && list.isEmpty()) list.add(new Order(f.field, Direction.ASCENDING));
        }
        Direction last = list.isEmpty() ? Direction.ASCENDING : list.get(list.size() - 1).direction;
        list.add(new Order(null, last));
        return list;
    }

    List<QueryDocumentSnapshot> run() {
        List<Order> ordering = effectiveOrders();
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (QueryDocumentSnapshot doc : firestore.collectionDocuments(collectionPath)) {
            if (!matches(doc, ordering)) continue;
            result.add(doc);
        }
        result.sort((a, b) -> compareDocs(a, b, ordering));
        List<QueryDocumentSnapshot> bounded = new ArrayList<>();
        for (QueryDocumentSnapshot doc : result) {
            if (start != null && !start.admitsAsStart(doc, ordering)) continue;
            if (end != null && !end.admitsAsEnd(doc, ordering)) continue;
            bounded.add(doc);
            if (limit >= 0 && bounded.size() >= limit) break;
        }
        return bounded;
    }

    private boolean matches(DocumentSnapshot doc, List<Order> ordering) {
        for (Order o : ordering) {
            if (o.field != null && !doc.contains(o.field)) return false;
        }
        for (Filter f : filters) {
            if (!doc.contains(f.field)) return false;
            Object v = Values.getPath(doc.data, f.field);
            switch (f.op) {
                case EQUAL:
                    if (!Values.valueEquals(v, f.value)) return false;
                    break;
                case IN: {
                    boolean found = false;
                    for (Object candidate : (List<?>) f.value) {
                        if (Values.valueEquals(v, candidate)) found = true;
                    }
                    if (!found) return false;
                    break;
                }
                case GREATER_THAN:
                    if (!Values.comparable(v, f.value) || Values.compare(v, f.value) <= 0) return false;
                    break;
            }
        }
        return true;
    }

    private static Object orderValue(DocumentSnapshot doc, Order o) {
        return o.field == null ? doc.getReference() : Values.getPath(doc.data, o.field);
    }

    private static int compareDocs(DocumentSnapshot a, DocumentSnapshot b, List<Order> ordering) {
        for (Order o : ordering) {
            int c = Values.compare(orderValue(a, o), orderValue(b, o));
            if (o.direction == Direction.DESCENDING) c = -c;
            if (c != 0) return c;
        }
        return 0;
    }

    private enum Op {EQUAL, IN, GREATER_THAN}

    private static final class Filter {
        final String field;
        final Op op;
        final Object value;

        Filter(String field, Op op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }
    }

    private static final class Order {
        final String field;
        final Direction direction;

        Order(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    /** A position given by values of the ordered fields, or by a document snapshot. */
    private static final class Cursor {
        final List<Object> values;
        final DocumentSnapshot snapshot;
        final boolean inclusive;

        Cursor(List<Object> values, DocumentSnapshot snapshot, boolean inclusive) {
            this.values = values;
            this.snapshot = snapshot;
            this.inclusive = inclusive;
        }

        /** Compares the document with this position; only as many fields as the cursor names. */
        int compareTo(DocumentSnapshot doc, List<Order> ordering) {
            for (int i = 0; i < ordering.size(); i++) {
                Order o = ordering.get(i);
                Object cursorValue;
                if (snapshot != null) {
                    cursorValue = orderValue(snapshot, o);
                } else if (i < values.size()) {
                    cursorValue = values.get(i);
                } else {
                    return 0;
                }
                int c = Values.compare(orderValue(doc, o), cursorValue);
                if (o.direction == Direction.DESCENDING) c = -c;
                if (c != 0) return c;
            }
            return 0;
        }

        boolean admitsAsStart(DocumentSnapshot doc, List<Order> ordering) {
            int c = compareTo(doc, ordering);
            return inclusive ? c >= 0 : c > 0;
        }

        boolean admitsAsEnd(DocumentSnapshot doc, List<Order> ordering) {
            int c = compareTo(doc, ordering);
            return inclusive ? c <= 0 : c < 0;
        }
    }

    /** Re-runs the query after each commit and delivers the difference to the listener. */
    static final class QueryWatch extends FirebaseFirestore.Watch {
        private final Query query;
        private final EventListener<QuerySnapshot> listener;
        private Map<String, Map<String, Object>> last;

        QueryWatch(Query query, EventListener<QuerySnapshot> listener) {
            super(query.firestore);
            this.query = query;
            this.listener = listener;
        }

        @Override
        synchronized void check() {
            List<QueryDocumentSnapshot> docs = query.run();
            Map<String, Map<String, Object>> now = new LinkedHashMap<>();
            for (QueryDocumentSnapshot d : docs) now.put(d.getReference().getPath(), d.data);
            if (last != null && last.equals(now) && new ArrayList<>(last.keySet()).equals(new ArrayList<>(now.keySet()))) {
                return;
            }
            List<DocumentChange> changes = new ArrayList<>();
            for (QueryDocumentSnapshot d : docs) {
                String path = d.getReference().getPath();
                if (last == null || !last.containsKey(path)) {
                    changes.add(new DocumentChange(DocumentChange.Type.ADDED, d));
                } else if (!Objects.equals(last.get(path), d.data)) {
                    changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, d));
                }
            }
            if (last != null) {
                for (Map.Entry<String, Map<String, Object>> e : last.entrySet()) {
                    if (!now.containsKey(e.getKey())) {
                        changes.add(new DocumentChange(DocumentChange.Type.REMOVED, new QueryDocumentSnapshot(
                                new DocumentReference(db, e.getKey()), e.getValue())));
                    }
                }
            }
            last = now;
            QuerySnapshot snapshot = new QuerySnapshot(docs, changes);
            db.post(() -> {
                if (!removed) listener.onEvent(snapshot, null);
            });
        }
    }
}
