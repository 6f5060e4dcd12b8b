// Stand-in for the Firebase Realtime Database client (Google's hosted service, not served here):
// a path into the in-memory tree held by FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz"; // in ASCII order
    private static long lastPushTime;
    private static long pushCount;

    private final FirebaseDatabase db;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
    }

    public DatabaseReference getRoot() {
        return db.getReference();
    }

    public DatabaseReference child(String pathString) {
        List<String> p = new ArrayList<>(path);
        p.addAll(split(pathString));
        return new DatabaseReference(db, p);
    }

    /** A new child with a unique key that sorts after every earlier one; nothing is written. */
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public void updateChildren(Map<String, Object> values) {
        db.update(path, values);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(getKey(), db.read(path));
        db.post(Collections.<Runnable>singletonList(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        }));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        return db.addChildListener(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        db.removeChildListener(path, listener);
    }

    static List<String> split(String pathString) {
        List<String> out = new ArrayList<>();
        for (String s : pathString.split("/")) {
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    /** 8 characters of time, then 12 of a process-wide counter, both fixed width. */
    private static synchronized String nextPushKey() {
        lastPushTime = Math.max(lastPushTime, System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        appendBase64(sb, lastPushTime, 8);
        appendBase64(sb, pushCount++, 12);
        return sb.toString();
    }

    private static void appendBase64(StringBuilder sb, long value, int width) {
        char[] chars = new char[width];
        for (int i = width - 1; i >= 0; i--) {
            chars[i] = PUSH_CHARS.charAt((int) (value % 64));
            value /= 64;
        }
        sb.append(chars);
    }
}
