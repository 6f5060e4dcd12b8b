// Stand-in for the Firebase Realtime Database client (Google's hosted service, not served here):
// an in-memory tree shared by the whole process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    /** Integer keys first in numeric order, then the other keys in String order. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInt(a);
            Integer y = asInt(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null) return -1;
            if (y != null) return 1;
            return a.compareTo(b);
        }
    };

    private static FirebaseDatabase instance;

    private final Object lock = new Object();
    private final TreeMap<String, Object> tree = new TreeMap<>(KEY_ORDER);
    private final List<ChildRegistration> childListeners = new ArrayList<>();
    private Handler handler;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    /** A deep copy of the value at path: a TreeMap for a node, the leaf value, or null. */
    Object read(List<String> path) {
        synchronized (lock) {
            Object node = tree;
            for (String key : path) {
                if (!(node instanceof Map)) return null;
                node = ((Map<?, ?>) node).get(key);
            }
            return copy(node);
        }
    }

    @SuppressWarnings("unchecked")
    void update(List<String> path, Map<String, Object> values) {
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                List<String> full = new ArrayList<>(path);
                full.addAll(DatabaseReference.split(entry.getKey()));
                if (full.isEmpty()) continue;
                Map<String, Object> node = tree;
                for (String key : full.subList(0, full.size() - 1)) {
                    Object next = node.get(key);
                    if (!(next instanceof Map)) { // absent or a leaf: becomes a node
                        next = new TreeMap<String, Object>(KEY_ORDER);
                        node.put(key, next);
                    }
                    node = (Map<String, Object>) next;
                }
                String last = full.get(full.size() - 1);
                Object value = copy(entry.getValue());
                if (value == null) node.remove(last);
                else node.put(last, value);
            }
            for (ChildRegistration reg : childListeners) events.addAll(diff(reg));
        }
        post(events);
    }

    ChildEventListener addChildListener(List<String> path, ChildEventListener listener) {
        ChildRegistration reg = new ChildRegistration(path, listener);
        List<Runnable> events;
        synchronized (lock) {
            childListeners.add(reg);
            events = diff(reg); // everything is new to it: one onChildAdded per existing child
        }
        post(events);
        return listener;
    }

    void removeChildListener(List<String> path, ChildEventListener listener) {
        synchronized (lock) {
            for (int i = childListeners.size() - 1; i >= 0; i--) {
                ChildRegistration reg = childListeners.get(i);
                if (reg.listener == listener && reg.path.equals(path)) {
                    reg.removed = true;
                    childListeners.remove(i);
                }
            }
        }
    }

    /** Runs each callback later on the main thread, in order. */
    void post(List<Runnable> callbacks) {
        if (callbacks.isEmpty()) return;
        Handler h;
        synchronized (lock) {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            h = handler;
        }
        for (Runnable r : callbacks) h.post(r);
    }

    /** Compares the listener's path's children with what it last saw; call with lock held. */
    @SuppressWarnings("unchecked")
    private List<Runnable> diff(ChildRegistration reg) {
        Object now = read(reg.path);
        Map<String, Object> children = now instanceof Map
                ? (Map<String, Object>) now : new TreeMap<String, Object>(KEY_ORDER);
        List<Runnable> events = new ArrayList<>();
        String previousKey = null;
        for (Map.Entry<String, Object> e : children.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
            if (!reg.lastSeen.containsKey(e.getKey())) {
                events.add(event(reg, ADDED, snapshot, previousKey));
            } else if (!reg.lastSeen.get(e.getKey()).equals(e.getValue())) {
                events.add(event(reg, CHANGED, snapshot, previousKey));
            }
            previousKey = e.getKey();
        }
        for (Map.Entry<String, Object> e : reg.lastSeen.entrySet()) {
            if (!children.containsKey(e.getKey())) {
                events.add(event(reg, REMOVED, new DataSnapshot(e.getKey(), e.getValue()), null));
            }
        }
        reg.lastSeen = children;
        return events;
    }

    private static final int ADDED = 0, CHANGED = 1, REMOVED = 2;

    private static Runnable event(final ChildRegistration reg, final int kind,
                                  final DataSnapshot snapshot, final String previousKey) {
        return new Runnable() {
            @Override
            public void run() {
                if (reg.removed) return;
                if (kind == ADDED) reg.listener.onChildAdded(snapshot, previousKey);
                else if (kind == CHANGED) reg.listener.onChildChanged(snapshot, previousKey);
                else reg.listener.onChildRemoved(snapshot);
            }
        };
    }

    /** Deep copy: maps become key-ordered TreeMaps; null children and empty nodes are dropped. */
    static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(e.getValue());
            if (child != null) out.put(String.valueOf(e.getKey()), child);
        }
        return out.isEmpty() ? null : out;
    }

    private static Integer asInt(String s) {
        try {
            int n = Integer.parseInt(s);
            return String.valueOf(n).equals(s) ? n : null; // "01" or "+1" are not integer keys
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static final class ChildRegistration {
        final List<String> path;
        final ChildEventListener listener;
        Map<String, Object> lastSeen = Collections.emptyMap();
        volatile boolean removed;

        ChildRegistration(List<String> path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
