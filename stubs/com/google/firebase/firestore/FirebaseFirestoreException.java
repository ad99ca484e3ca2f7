/* Stand-in for Firestore's FirebaseFirestoreException (see FirebaseFirestore in this folder). */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
