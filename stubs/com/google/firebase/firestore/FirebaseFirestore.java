// Stands in for Cloud Firestore (com.google.firebase.firestore): working replacement, an in-memory in-process database.
// Documents are kept by path; numbers are stored as Long/Double as Firestore does; snapshot listeners are told of
// every change to their result on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {

    private static final FirebaseFirestore instance = new FirebaseFirestore();

    // document path -> fields, ordered by path so a collection lists its documents by id
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Always succeeds here; Firestore fails it while the instance is in use.
     */
    public Task<Void> clearPersistence() {
        // Only a local cache is cleared by Firestore; the database itself keeps its documents.
        return Tasks.forResult(null);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    public Task<Void> runBatch(WriteBatch.Function function) {
        WriteBatch batch = batch();
        function.apply(batch);
        return batch.commit();
    }

    // ---- storage, used by the references, queries and batches of this package ----

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : Values.copy(data);
    }

    synchronized List<DocumentSnapshot> readCollection(String collectionPath) {
        List<DocumentSnapshot> result = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : documents.tailMap(prefix).entrySet()) {
            String path = entry.getKey();
            if (!path.startsWith(prefix)) break;
            if (path.indexOf('/', prefix.length()) >= 0) continue;
            result.add(new DocumentSnapshot(new DocumentReference(this, path), Values.copy(entry.getValue())));
        }
        return result;
    }

    /** Applies the writes together; fails without change when an update finds no document. */
    Task<Void> apply(List<Write> writes) {
        synchronized (this) {
            Map<String, Map<String, Object>> staged = new HashMap<>();
            for (Write write : writes) {
                Map<String, Object> current = staged.containsKey(write.path) ? staged.get(write.path) : documents.get(write.path);
                if (write.kind == Write.UPDATE && current == null) {
                    return Tasks.forException(new FirebaseFirestoreException("No document to update: " + write.path,
                            FirebaseFirestoreException.Code.NOT_FOUND));
                }
                staged.put(write.path, write.applyTo(current));
            }
            for (Map.Entry<String, Map<String, Object>> entry : staged.entrySet()) {
                if (entry.getValue() == null) documents.remove(entry.getKey());
                else documents.put(entry.getKey(), entry.getValue());
            }
        }
        for (Listener listener : listeners) listener.check();
        return Tasks.forResult(null);
    }

    ListenerRegistration listen(Query query, EventListener<QuerySnapshot> eventListener) {
        final Listener listener = new Listener(query, eventListener);
        listeners.add(listener);
        listener.check();
        return () -> {
            listener.removed = true;
            listeners.remove(listener);
        };
    }

    private class Listener {
        final Query query;
        final EventListener<QuerySnapshot> eventListener;
        volatile boolean removed;
        List<DocumentSnapshot> last;

        Listener(Query query, EventListener<QuerySnapshot> eventListener) {
            this.query = query;
            this.eventListener = eventListener;
        }

        void check() {
            final List<DocumentSnapshot> result = query.run();
            synchronized (this) {
                if (result.equals(last)) return;
                last = result;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!removed) eventListener.onEvent(new QuerySnapshot(result), null);
            });
        }
    }
}
