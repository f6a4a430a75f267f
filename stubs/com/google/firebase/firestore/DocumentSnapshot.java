/* Stand-in for the Firebase Firestore SDK, which no registry serves: part of the in-memory document store (see FirebaseFirestore). */
package com.google.firebase.firestore;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    /** null where no document is stored. */
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public Map<String, Object> getData() {
        return data == null ? null : Values.copyMap(data);
    }

    public boolean contains(String field) {
        return Values.hasPath(data, field);
    }

    public Object get(String field) {
        return Values.copy(Values.getPath(data, field));
    }

    public String getString(String field) {
        return cast(field, String.class);
    }

    public Boolean getBoolean(String field) {
        return cast(field, Boolean.class);
    }

    public Long getLong(String field) {
        Number n = cast(field, Number.class);
        return n == null ? null : n.longValue();
    }

    public Double getDouble(String field) {
        Number n = cast(field, Number.class);
        return n == null ? null : n.doubleValue();
    }

    /**
     * Only a value stored as java.util.Date is read here, and any other type throws; the Firestore
     * SDK instead reads a Timestamp field and converts it to a Date.
     */
    public Date getDate(String field) {
        Date d = cast(field, Date.class);
        return d == null ? null : new Date(d.getTime());
    }

    public DocumentReference getDocumentReference(String field) {
        return cast(field, DocumentReference.class);
    }

    public GeoPoint getGeoPoint(String field) {
        return cast(field, GeoPoint.class);
    }

    private <T> T cast(String field, Class<T> type) {
        Object v = Values.getPath(data, field);
        if (v == null) return null;
        if (!type.isInstance(v)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(v);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentSnapshot && ((DocumentSnapshot) o).reference.equals(reference)
                && java.util.Objects.equals(((DocumentSnapshot) o).data, data);
    }

    @Override
    public int hashCode() {
        return reference.hashCode();
    }
}
