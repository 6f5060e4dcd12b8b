// Stand-in for the Firebase Realtime Database client (Google's hosted service, not served here):
// an unchanging copy of one location of the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value; // a key-ordered TreeMap for a node, the leaf value, or null

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** The leaf value as written, a Map of the children's values for a node, or null. */
    public Object getValue() {
        return FirebaseDatabase.copy(value);
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return out;
    }

    public boolean hasChild(String path) {
        Object node = value;
        for (String k : DatabaseReference.split(path)) {
            if (!(node instanceof Map)) return false;
            node = ((Map<?, ?>) node).get(k);
        }
        return node != null;
    }

    public boolean hasChildren() {
        return value instanceof Map && !((Map<?, ?>) value).isEmpty();
    }
}
