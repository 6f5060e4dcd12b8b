// Stand-in for the Firebase Realtime Database client (Google's hosted service, not served here):
// the error a listener's onCancelled would get; the in-memory tree never raises one.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
