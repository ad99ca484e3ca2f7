/*
 * Stand-in for Cloud Firestore, client and server in one: an in-memory store of documents per collection,
 * inside the app's process. It is not the Firebase library; it holds only the members the app calls.
 * Documents are kept as maps (whole numbers as long); the app uses it from the main thread, where listeners are called.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class FirebaseFirestore {

    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Type MAP_TYPE = new TypeToken<Map<String, Object>>() {}.getType();
    private static FirebaseFirestore instance;

    // every document under its path "collection/id"
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** The function's writes apply together after it returns; when it throws, none apply and the task fails. */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        try {
            Transaction transaction = new Transaction(this);
            TResult result = updateFunction.apply(transaction);
            transaction.commit();
            return Tasks.forResult(result);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    static Map<String, Object> toMap(Object data) {
        return GSON.fromJson(GSON.toJson(data), MAP_TYPE);
    }

    Map<String, Object> read(String path) {
        return documents.get(path);
    }

    SortedMap<String, Map<String, Object>> readCollection(String collectionPath) {
        // '0' is the character after '/': the range holds exactly the paths "collectionPath/..."
        return new TreeMap<>(documents.subMap(collectionPath + "/", collectionPath + "0"));
    }

    /** Writes each changed document, then tells the listeners of each changed document and collection. */
    void write(Map<String, Map<String, Object>> changed, Set<String> touched) {
        documents.putAll(changed);
        for (Listener listener : listeners) {
            if (touched.contains(listener.path)) listener.post();
        }
    }

    ListenerRegistration listen(String path, Runnable onChange) {
        Listener listener = new Listener(path, onChange);
        listeners.add(listener);
        listener.post();
        return listener;
    }

    private class Listener implements ListenerRegistration {
        final String path;
        final Runnable onChange;

        Listener(String path, Runnable onChange) {
            this.path = path;
            this.onChange = onChange;
        }

        void post() {
            mainHandler.post(() -> {
                if (listeners.contains(this)) onChange.run();
            });
        }

        @Override
        public void remove() {
            listeners.remove(this);
        }
    }
}
