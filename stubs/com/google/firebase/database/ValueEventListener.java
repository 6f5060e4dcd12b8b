// Stand-in for the Firebase Realtime Database client (Google's hosted service, not served here):
// callback for a one-time read of a location.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
