// Stands in for Cloud Firestore (com.google.firebase.firestore): working replacement, an in-memory in-process database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, new ArrayList<>(), new ArrayList<>());
    }

    public String getId() {
        return collectionPath.substring(collectionPath.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return collectionPath;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collectionPath + "/" + documentPath);
    }

    public DocumentReference document() {
        return document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }

    /**
     * The task is already complete on return, unlike Firestore, whose add() task completes only
     * once the server confirms the write.
     */
    public Task<DocumentReference> add(Object data) {
        final DocumentReference reference = document();
        firestore.apply(Collections.singletonList(new Write(reference.getPath(), Write.SET, Values.fromObject(data))));
        return Tasks.forResult(reference);
    }
}
