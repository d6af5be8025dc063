// Stands in for Cloud Firestore (com.google.firebase.firestore): working replacement, an in-memory in-process database.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Field values as Firestore keeps them: whole numbers as Long, fractions as Double, maps and lists copied. */
final class Values {

    private Values() {
    }

    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Map) {
            Map<String, Object> copy = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                copy.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) copy.add(normalize(item));
            return copy;
        }
        if (value instanceof CharSequence) return value.toString();
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copy(Map<String, ?> data) {
        return (Map<String, Object>) normalize(data);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> fromObject(Object data) {
        // Anything but a Map is rejected here, while Firestore also stores plain Java objects by
        // mapping their getters and public fields to document fields.
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Only maps can be stored as documents here, got " + data);
        }
        return copy((Map<String, ?>) data);
    }

    /** Reads a dotted field path. */
    @SuppressWarnings("unchecked")
    static Object get(Map<String, Object> data, String field) {
        Object value = data;
        for (String part : field.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<String, Object>) value).get(part);
        }
        return value;
    }

    /** Writes a dotted field path, making the maps on the way. */
    @SuppressWarnings("unchecked")
    static void put(Map<String, Object> data, String field, Object value) {
        String[] parts = field.split("\\.");
        Map<String, Object> map = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = map.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new HashMap<String, Object>();
            } else {
                next = new HashMap<>((Map<String, Object>) next);
            }
            map.put(parts[i], next);
            map = (Map<String, Object>) next;
        }
        map.put(parts[parts.length - 1], value);
    }

    static boolean equal(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
