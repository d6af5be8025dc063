// Stands in for Cloud Firestore (com.google.firebase.firestore): working replacement, an in-memory in-process database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class Query {

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<String> fields;
    private final List<Object> values;

    Query(FirebaseFirestore firestore, String collectionPath, List<String> fields, List<Object> values) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.fields = fields;
        this.values = values;
    }

    public Query whereEqualTo(String field, Object value) {
        List<String> fields = new ArrayList<>(this.fields);
        List<Object> values = new ArrayList<>(this.values);
        fields.add(field);
        values.add(Values.normalize(value));
        return new Query(firestore, collectionPath, fields, values);
    }

    /**
     * The task is already complete on return, unlike Firestore, whose get() task finishes later
     * after reading the server or cache.
     */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(run()));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(this, listener);
    }

    /** The matching documents, ordered by id. */
    List<DocumentSnapshot> run() {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot document : firestore.readCollection(collectionPath)) {
            boolean matches = true;
            for (int i = 0; i < fields.size() && matches; i++) {
                matches = Values.equal(Values.get(document.getData(), fields.get(i)), values.get(i));
            }
            if (matches) result.add(document);
        }
        return result;
    }
}
