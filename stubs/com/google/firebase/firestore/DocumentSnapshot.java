/* Stand-in for Firestore's DocumentSnapshot (see FirebaseFirestore in this folder). */
package com.google.firebase.firestore;

import java.util.Map;

import javax.annotation.Nullable;

public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, @Nullable Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    Object get(String field) {
        return data == null ? null : data.get(field);
    }

    @Nullable
    public Long getLong(String field) {
        Object value = get(field);
        return value instanceof Number ? ((Number) value).longValue() : null;
    }

    /** The document converted to a bean of the given class; null for a missing document. */
    @Nullable
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : FirebaseFirestore.GSON.fromJson(FirebaseFirestore.GSON.toJsonTree(data), valueType);
    }
}
