/*
 * Stand-in for the Firebase Firestore SDK, which no registry serves: how the in-memory store turns
 * objects into document fields (public fields and getters, honouring @Exclude and @ServerTimestamp),
 * resolves FieldValue sentinels, and compares values for queries.
 */
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class Values {
    private Values() {
    }

    /** The fields of a document written from a Map or from an object. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toDocument(Object data) {
        Object encoded = encode(data);
        if (!(encoded instanceof Map)) {
            throw new IllegalArgumentException("Invalid document: " + data);
        }
        return (Map<String, Object>) encoded;
    }

    static Object encode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Date
                || value instanceof DocumentReference || value instanceof GeoPoint || value instanceof FieldValue
                || value instanceof com.google.firebase.Timestamp
                || value instanceof byte[]) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) value) list.add(encode(o));
            return list;
        }
        // This stub turns arrays into lists; the real SDK's object mapper refuses arrays and asks
        // for lists instead.
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            int n = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < n; i++) list.add(encode(java.lang.reflect.Array.get(value, i)));
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // This stub turns non-string keys into strings with String.valueOf; the real SDK
                // refuses maps whose keys are not strings.
                map.put(String.valueOf(e.getKey()), encode(e.getValue()));
            }
            return map;
        }
        return encodeBean(value);
    }

    /** Public fields and getters (getX, isX), except static, transient and @Exclude ones. */
    private static Map<String, Object> encodeBean(Object bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            for (Method m : bean.getClass().getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0
                        || m.getDeclaringClass() == Object.class || m.isAnnotationPresent(Exclude.class)
                        || m.getReturnType() == void.class) {
                    continue;
                }
                String name = m.getName();
                String property;
                if (name.startsWith("get") && name.length() > 3) {
                    property = name.substring(3);
                } else if (name.startsWith("is") && name.length() > 2
                        && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
                    property = name.substring(2);
                } else {
                    continue;
                }
                property = Character.toLowerCase(property.charAt(0)) + property.substring(1);
                Object v = m.invoke(bean);
                if (v == null && m.isAnnotationPresent(ServerTimestamp.class)) v = FieldValue.serverTimestamp();
                map.put(property, encode(v));
            }
            for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || Modifier.isTransient(mod)
                            || f.isAnnotationPresent(Exclude.class) || map.containsKey(f.getName())) {
                        continue;
                    }
                    Object v = f.get(bean);
                    if (v == null && f.isAnnotationPresent(ServerTimestamp.class)) v = FieldValue.serverTimestamp();
                    map.put(f.getName(), encode(v));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not serialize object of type " + bean.getClass().getName(), e);
        }
        return map;
    }

    // ---- copies ----

    static Map<String, Object> copyMap(Map<String, Object> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) copy.put(e.getKey(), copy(e.getValue()));
        return copy;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object v) {
        if (v instanceof Map) return copyMap((Map<String, Object>) v);
        if (v instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<Object>) v) list.add(copy(o));
            return list;
        }
        if (v instanceof Date) return new Date(((Date) v).getTime());
        return v;
    }

    // ---- writes ----

    /** Puts a value at a dotted field path, resolving a sentinel against what is stored there. */
    @SuppressWarnings("unchecked")
    static void putPath(Map<String, Object> doc, String fieldPath, Object value) {
        String[] parts = fieldPath.split("\\.");
        Map<String, Object> target = doc;
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = target.get(parts[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                target.put(parts[i], child);
            }
            target = (Map<String, Object>) child;
        }
        String key = parts[parts.length - 1];
        Object encoded = encode(value);
        if (encoded instanceof FieldValue.DeleteValue) {
            target.remove(key);
        } else {
            target.put(key, resolve(target.get(key), encoded));
        }
    }

    /** Used by set: nested maps are resolved field by field against the old document. */
    @SuppressWarnings("unchecked")
    static void putResolved(Map<String, Object> base, Map<String, Object> old, String key, Object value, boolean merge) {
        if (value instanceof FieldValue.DeleteValue) {
            base.remove(key);
            return;
        }
        if (value instanceof Map) {
            Object oldChild = old.get(key);
            Map<String, Object> oldMap = oldChild instanceof Map ? (Map<String, Object>) oldChild : new LinkedHashMap<>();
            Map<String, Object> child = merge ? copyMap(oldMap) : new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                putResolved(child, oldMap, e.getKey(), e.getValue(), merge);
            }
            base.put(key, child);
            return;
        }
        base.put(key, resolve(old.get(key), value));
    }

    @SuppressWarnings("unchecked")
    static Object resolve(Object current, Object value) {
        if (value instanceof FieldValue.ServerTimestampValue) {
            // This stub takes the time from this machine's clock when the write is applied; in the
            // real SDK the server fills in its own time.
            return new Date();
        }
        if (value instanceof FieldValue.ArrayUnion) {
            List<Object> list = current instanceof List ? new ArrayList<>((List<Object>) current) : new ArrayList<>();
            for (Object o : ((FieldValue.ArrayUnion) value).elements) {
                Object e = encode(o);
                if (!containsValue(list, e)) list.add(e);
            }
            return list;
        }
        if (value instanceof FieldValue.ArrayRemove) {
            List<Object> list = current instanceof List ? new ArrayList<>((List<Object>) current) : new ArrayList<>();
            for (Object o : ((FieldValue.ArrayRemove) value).elements) {
                Object e = encode(o);
                list.removeIf(x -> valueEquals(x, e));
            }
            return list;
        }
        if (value instanceof FieldValue.Increment) {
            Number by = ((FieldValue.Increment) value).by;
            Number base = current instanceof Number ? (Number) current : 0L;
            if (base instanceof Long && by instanceof Long) return base.longValue() + by.longValue();
            return base.doubleValue() + by.doubleValue();
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                out.put(e.getKey(), resolve(null, e.getValue()));
            }
            return out;
        }
        return value;
    }

    static boolean containsValue(List<Object> list, Object value) {
        for (Object o : list) if (valueEquals(o, value)) return true;
        return false;
    }

    // ---- reads and comparisons ----

    @SuppressWarnings("unchecked")
    static Object getPath(Map<String, Object> doc, String fieldPath) {
        if (doc == null) return null;
        if (doc.containsKey(fieldPath)) return doc.get(fieldPath);
        Object current = doc;
        for (String part : fieldPath.split("\\.")) {
            if (!(current instanceof Map)) return null;
            current = ((Map<String, Object>) current).get(part);
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    static boolean hasPath(Map<String, Object> doc, String fieldPath) {
        if (doc == null) return false;
        if (doc.containsKey(fieldPath)) return true;
        Object current = doc;
        for (String part : fieldPath.split("\\.")) {
            if (!(current instanceof Map) || !((Map<String, Object>) current).containsKey(part)) return false;
            current = ((Map<String, Object>) current).get(part);
        }
        return true;
    }

    static boolean valueEquals(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Date) return 3;
        if (v instanceof String) return 4;
        if (v instanceof byte[]) return 5;
        if (v instanceof DocumentReference) return 6;
        if (v instanceof GeoPoint) return 7;
        if (v instanceof List) return 8;
        return 9;
    }

    /** Firestore's order: null, booleans, numbers, dates, strings, bytes, references, points, arrays, maps. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        switch (ra) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                // Double.compare places NaN above every number, while Firestore sorts NaN before
                // all other numbers.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Date) a).compareTo((Date) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 6:
                return ((DocumentReference) a).getPath().compareTo(((DocumentReference) b).getPath());
            case 7: {
                GeoPoint ga = (GeoPoint) a, gb = (GeoPoint) b;
                int c = Double.compare(ga.getLatitude(), gb.getLatitude());
                return c != 0 ? c : Double.compare(ga.getLongitude(), gb.getLongitude());
            }
            case 8: {
                List<Object> la = (List<Object>) a, lb = (List<Object>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            }
            // In this stub any two byte arrays, and any two maps, compare as equal; Firestore
            // orders bytes byte by byte and orders maps by their keys and values in turn.
            default:
                return 0;
        }
    }

    /** Whether a and b are of one kind that ordering filters compare (numbers with numbers ...). */
    static boolean comparable(Object a, Object b) {
        return a != null && b != null && rank(a) == rank(b);
    }
}
