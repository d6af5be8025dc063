// Stands in for Cloud Firestore (com.google.firebase.firestore): working replacement, an in-memory in-process database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteBatch {

    private final FirebaseFirestore firestore;
    private final List<Write> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference documentRef, Object data) {
        writes.add(new Write(documentRef.getPath(), Write.SET, Values.fromObject(data)));
        return this;
    }

    public WriteBatch update(DocumentReference documentRef, Map<String, Object> data) {
        writes.add(new Write(documentRef.getPath(), Write.UPDATE, new HashMap<>(data)));
        return this;
    }

    public WriteBatch delete(DocumentReference documentRef) {
        writes.add(new Write(documentRef.getPath(), Write.DELETE, null));
        return this;
    }

    /**
     * A batch can be committed again here, while Firestore throws IllegalStateException once
     * commit() has been called on it.
     */
    public Task<Void> commit() {
        return firestore.apply(writes);
    }

    public interface Function {
        void apply(WriteBatch batch);
    }
}
