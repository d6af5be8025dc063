// Stands in for Cloud Firestore (com.google.firebase.firestore): working replacement, an in-memory in-process database.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {

    /**
     * Three codes only; Firestore defines many more.
     */
    public enum Code { OK, NOT_FOUND, INVALID_ARGUMENT }

    private final Code code;

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
