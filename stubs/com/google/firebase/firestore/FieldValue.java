/* Stand-in for the Firebase Firestore SDK, which no registry serves: an in-memory document store that does the real work (see FirebaseFirestore). */
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

/** Sentinel values that a write turns into a value computed against the stored document. */
public abstract class FieldValue {
    FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return new ServerTimestampValue();
    }

    public static FieldValue delete() {
        return new DeleteValue();
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new ArrayUnion(Arrays.asList(elements));
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new ArrayRemove(Arrays.asList(elements));
    }

    public static FieldValue increment(long l) {
        return new Increment(l);
    }

    public static FieldValue increment(double d) {
        return new Increment(d);
    }

    static final class ServerTimestampValue extends FieldValue {
    }

    static final class DeleteValue extends FieldValue {
    }

    static final class ArrayUnion extends FieldValue {
        final List<Object> elements;

        ArrayUnion(List<Object> elements) {
            this.elements = elements;
        }
    }

    static final class ArrayRemove extends FieldValue {
        final List<Object> elements;

        ArrayRemove(List<Object> elements) {
            this.elements = elements;
        }
    }

    static final class Increment extends FieldValue {
        final Number by;

        Increment(Number by) {
            this.by = by;
        }
    }
}
