/* Stand-in for Firestore's Query (see FirebaseFirestore in this folder): equality filters, ordering, a limit. */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Unlike Firestore, a listener here fires after every write to the collection, even when the
 * result is unchanged, and never receives an error.
 */
public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final Map<String, Object> filters;
    private final Map<String, Direction> orders;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new LinkedHashMap<String, Object>(), new LinkedHashMap<String, Direction>(), Long.MAX_VALUE);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, Map<String, Object> filters, Map<String, Direction> orders, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> newFilters = new LinkedHashMap<>(filters);
        // A second filter on the same field replaces the first here, while Firestore keeps both.
        newFilters.put(field, value);
        return new Query(firestore, collectionPath, newFilters, orders, limit);
    }

    public Query orderBy(String field, Direction direction) {
        Map<String, Direction> newOrders = new LinkedHashMap<>(orders);
        newOrders.put(field, direction);
        return new Query(firestore, collectionPath, filters, newOrders, limit);
    }

    /**
     * Firestore rejects a limit below one; this stub takes zero as an empty result.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, filters, orders, limit);
    }

    public ListenerRegistration addSnapshotListener(final EventListener<QuerySnapshot> listener) {
        return firestore.listen(collectionPath, () -> listener.onEvent(new QuerySnapshot(run()), null));
    }

    /** Matching documents in id order, sorted by the order fields (a document lacking one is left out), then cut to the limit. */
    List<DocumentSnapshot> run() {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : firestore.readCollection(collectionPath).entrySet()) {
            DocumentSnapshot snapshot = new DocumentSnapshot(entry.getKey().substring(collectionPath.length() + 1), entry.getValue());
            if (matches(snapshot)) result.add(snapshot);
        }
        Collections.sort(result, new Comparator<DocumentSnapshot>() {
            @Override
            public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                for (Map.Entry<String, Direction> order : orders.entrySet()) {
                    int c = compareValues(a.get(order.getKey()), b.get(order.getKey()));
                    if (c != 0) return order.getValue() == Direction.ASCENDING ? c : -c;
                }
                return 0;
            }
        });
        return result.size() > limit ? new ArrayList<>(result.subList(0, (int) limit)) : result;
    }

    private boolean matches(DocumentSnapshot snapshot) {
        for (String field : orders.keySet()) {
            if (snapshot.get(field) == null) return false;
        }
        for (Map.Entry<String, Object> filter : filters.entrySet()) {
            Object value = snapshot.get(filter.getKey());
            boolean equal = value instanceof Number && filter.getValue() instanceof Number
                    ? compareValues(value, filter.getValue()) == 0 : Objects.equals(value, filter.getValue());
            if (!equal) return false;
        }
        return true;
    }

    /** Numbers compare by value (2 equals 2L), strings by their text. */
    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && b != null && a.getClass() == b.getClass()) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        // Values of different types tie here; Firestore orders them by type.
        return 0;
    }
}
