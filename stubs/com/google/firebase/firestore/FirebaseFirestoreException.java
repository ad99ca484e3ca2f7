/* Stand-in for Firestore's FirebaseFirestoreException (see FirebaseFirestore in this folder). */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {

    public enum Code { ABORTED, NOT_FOUND }

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
    }
}
