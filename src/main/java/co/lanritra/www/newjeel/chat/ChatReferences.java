/*
 * Collects the database key names the chat screens use, and builds the reference to the chat node
 * under the school node.
 */
package co.lanritra.www.newjeel.chat;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class ChatReferences {

    // chat references
    public static final String APP_PACKAGE_REFERENCE = "newjeel";
    public static final String CHAT_REFERENCE = "chat";
    public static final String MESSAGES_REFERENCE = "messages";

    // admin and students references
    public static final String CHAT_ADMIN_ID = "9999";
    public static final String STUDENT_ID = "student_id";
    public static final String STUDENT_NAME = "student_name";
    public static final String STUDENT_CLASS = "student_class";
    public static final String UNSEEN_MESSAGES_COUNT = "unseen_messages_count";

    // get chat reference
    public static DatabaseReference getChatParentReference(){
        return FirebaseDatabase.getInstance().getReference().getRoot()
                .child(APP_PACKAGE_REFERENCE).child(CHAT_REFERENCE);
    }
}
