// Stands in for Firebase core (com.google.firebase.FirebaseTooManyRequestsException): plain stand-in.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
