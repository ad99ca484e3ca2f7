/* Stand-in for Firestore's Transaction (see FirebaseFirestore in this folder): reads now, writes at commit. */
package com.google.firebase.firestore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unlike Firestore, a read after a write is allowed here, and commit never checks whether read
 * documents changed meanwhile.
 */
public class Transaction {

    public interface Function<TResult> {
        @Nullable
        TResult apply(@NonNull Transaction transaction) throws FirebaseFirestoreException;
    }

    private static class Write {
        final DocumentReference reference;
        final Map<String, Object> data;
        final boolean update;

        Write(DocumentReference reference, Map<String, Object> data, boolean update) {
            this.reference = reference;
            this.data = data;
            this.update = update;
        }
    }

    private final FirebaseFirestore firestore;
    private final List<Write> writes = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    @NonNull
    public DocumentSnapshot get(@NonNull DocumentReference documentRef) {
        return documentRef.read();
    }

    /** Replaces the whole document with the bean's or the map's fields. */
    @NonNull
    public Transaction set(@NonNull DocumentReference documentRef, @NonNull Object data) {
        writes.add(new Write(documentRef, FirebaseFirestore.toMap(data), false));
        return this;
    }

    /** Changes the given fields of a document that must exist. */
    @NonNull
    public Transaction update(@NonNull DocumentReference documentRef, @NonNull Map<String, Object> data) {
        writes.add(new Write(documentRef, FirebaseFirestore.toMap(data), true));
        return this;
    }

    /** Applies every write, or none when one of them updates a missing document. */
    void commit() throws FirebaseFirestoreException {
        Map<String, Map<String, Object>> changed = new LinkedHashMap<>();
        Set<String> touched = new HashSet<>();
        for (Write write : writes) {
            String path = write.reference.path();
            Map<String, Object> current = changed.containsKey(path) ? changed.get(path) : firestore.read(path);
            Map<String, Object> data = write.data;
            if (write.update) {
                if (current == null) throw new FirebaseFirestoreException("no document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND);
                data = new HashMap<>(current);
                // A dotted key stays one top-level field here, where Firestore reads it as a path
                // to a nested field.
                data.putAll(write.data);
            }
            changed.put(path, data);
            touched.add(path);
            touched.add(write.reference.collectionPath);
        }
        firestore.write(changed, touched);
    }
}
