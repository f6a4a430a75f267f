/*
 * Returns the given object unless it is null, else the fallback, which must itself be non-null.
 */
package com.dramevio.travelace.business.firestore;

import java.util.Objects;

public abstract class ObjectDefaults {
    public static Object orDefault(Object obj, Object defaultObj) {
        if (obj != null) {
            return obj;
        }

        return Objects.requireNonNull(defaultObj, "defaultObj");
    }
}
