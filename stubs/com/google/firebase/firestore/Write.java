// Stands in for Cloud Firestore (com.google.firebase.firestore): working replacement, an in-memory in-process database.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

/** One pending change to one document. */
class Write {

    static final int SET = 0;
    static final int UPDATE = 1;
    static final int DELETE = 2;

    final String path;
    final int kind;
    final Map<String, Object> fields;

    Write(String path, int kind, Map<String, Object> fields) {
        this.path = path;
        this.kind = kind;
        this.fields = fields;
    }

    /** The document after this write, or null when deleted. */
    Map<String, Object> applyTo(Map<String, Object> current) {
        switch (kind) {
            case SET:
                return Values.copy(fields);
            case UPDATE:
                Map<String, Object> result = new HashMap<>(current);
                for (Map.Entry<String, Object> entry : fields.entrySet()) {
                    Values.put(result, entry.getKey(), Values.normalize(entry.getValue()));
                }
                return result;
            default:
                return null;
        }
    }
}
