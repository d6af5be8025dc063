// Stands in for Cloud Firestore (com.google.firebase.firestore): working replacement, an in-memory in-process database.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
