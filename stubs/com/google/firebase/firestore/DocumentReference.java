/* Stand-in for Firestore's DocumentReference (see FirebaseFirestore in this folder). */
package com.google.firebase.firestore;

/**
 * Lacks Firestore's get, set and delete; listeners here never receive an error.
 */
public class DocumentReference {

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    String path() {
        return collectionPath + "/" + id;
    }

    DocumentSnapshot read() {
        return new DocumentSnapshot(id, firestore.read(path()));
    }

    public ListenerRegistration addSnapshotListener(final EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path(), () -> listener.onEvent(read(), null));
    }
}
