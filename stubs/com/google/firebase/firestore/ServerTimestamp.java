/* Stand-in for the Firebase Firestore SDK, which no registry serves: an in-memory document store that does the real work (see FirebaseFirestore). */
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A Date field or getter that, when null, set(Object) fills with the store's current time. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ServerTimestamp {
}
