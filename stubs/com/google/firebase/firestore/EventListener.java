/* Stand-in for Firestore's EventListener (see FirebaseFirestore in this folder). */
package com.google.firebase.firestore;

import javax.annotation.Nullable;

public interface EventListener<T> {
    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
