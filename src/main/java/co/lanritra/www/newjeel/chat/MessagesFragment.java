/*
 * Shows one student's chat thread from Firebase Realtime Database and sends new messages into it.
 * All paths hang under newjeel/chat/<studentId>, built once from the locally stored student when
 * the fragment is constructed. Creating the view first makes sure the newjeel and chat nodes
 * exist. It then reads the chat node once, and only afterwards attaches a child listener on
 * messages, which feeds each message into messagesList and redraws the list. Sending writes the
 * student's header fields on the first message, then the message under a fresh key, then raises
 * unseen_messages_count by one.
 */
package co.lanritra.www.newjeel.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.app.SchoolApp;
import co.lanritra.www.newjeel.data.UserLocalStore;
import co.lanritra.www.newjeel.model.student.Student;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessagesFragment extends Fragment {
    private View view;
    private TextView tv_loading;
    private ImageButton ib_send;
    private ListView lv_chat;

    /**
     * Last value read from unseen_messages_count; written by getUnseenMessagesCount and
     * updateUnseenCount, and used only inside updateUnseenCount.
     */
    private int unseenMessagesCount = 0;

    private EditText et_message;
    private Student student;

    /**
     * Grows by one entry per message snapshot and is handed to a new ChatMessagesAdapter on every
     * append.
     */
    private List<MessageModel> messagesList;

    // App Root
    private DatabaseReference root;
    private DatabaseReference mSchoolRoot;
    private DatabaseReference mMessageIdRoot;
    private DatabaseReference mStudentRoot;
    private DatabaseReference mMessageRoot;

    // Kept so that destroying the view can detach it.
    private ChildEventListener mMessagesListener;

    {
        // Runs at construction, before onCreate, so a stored student must already exist: its id is
        // needed for the references below.
        student = UserLocalStore.getStoredStudent();
        messagesList = new ArrayList<>();

        root = FirebaseDatabase.getInstance().getReference().getRoot();

        mSchoolRoot = root.child("newjeel");

        mMessageIdRoot = mSchoolRoot.child("chat");

        // Points at newjeel/chat/<studentId>, which holds the header fields and the unseen count
        // beside messages.
        mStudentRoot = mMessageIdRoot.child(student.getStudentId());

        mMessageRoot = mMessageIdRoot.child(student.getStudentId()).child("messages");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_messages, container, false);

        tv_loading = (TextView) view.findViewById(R.id.tv_loading);

        lv_chat = (ListView) view.findViewById(R.id.lv_chat);

        ib_send = (ImageButton) view.findViewById(R.id.ib_send);

        et_message = (EditText) view.findViewById(R.id.et_message);

        // The loading text stays until a message arrives, or until the read reports no thread or
        // fails.
        tv_loading.setVisibility(View.VISIBLE);
        lv_chat.setVisibility(View.GONE);

        ib_send.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                sendStudentMessage();
            }
        });

        et_message.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    sendStudentMessage();
                }
                // Returning false leaves the action unconsumed, so the editor still runs its own
                // default handling for it.
                return false;
            }
        });


        // Both calls only start asynchronous reads, so their callbacks may finish in either order.
        checkDatabaseForSchoolInsertion();

        fetchStoredMessages();

        return view;
    }

    private void fetchStoredMessages(){
        // Makes a single read of the whole chat node, only to learn whether this student has a
        // thread yet.
        mMessageIdRoot.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A view destroyed before this read returned attaches nothing.
                if (getView() == null) return;
                if (!dataSnapshot.hasChild(student.getStudentId())) {
                    tv_loading.setText(R.string.no_messages);
                } else {
                    // Refreshes the cached count; the message list itself comes from the child
                    // listener below.
                    getUnseenMessagesCount();
                }

                // Listening to database
                mMessagesListener = mMessageRoot.addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        appendChatMessages(dataSnapshot);
                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                        // A message key is first written empty and filled afterwards, so its
                        // fields may arrive here rather than in onChildAdded.
                        appendChatMessages(dataSnapshot);
                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {
                        SchoolApp.log("onChildRemoved");
                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                        SchoolApp.log("onChildMoved");
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        SchoolApp.log("onCancelled");
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                tv_loading.setText(R.string.problem_fetching_data);
            }
        });
    }

    private void appendChatMessages(DataSnapshot dataSnapshot){
        // Children come in key order, which for message, sender_id and time matches the three
        // reads below; each pass consumes three children, so the loop expects exactly these
        // fields.
        Iterator i = dataSnapshot.getChildren().iterator(); // message, sender_id, time
        MessageModel messageModel = new MessageModel();
        while(i.hasNext()){
            // An empty placeholder snapshot has no children, so nothing is added for it.
            messageModel.setMessage(((DataSnapshot)i.next()).getValue().toString());
            messageModel.setSenderId(((DataSnapshot)i.next()).getValue().toString());

            // time is stored as epoch milliseconds, which Firebase returns as a Long.
            messageModel.setDate(new Date((Long)((DataSnapshot)i.next()).getValue()));

            messagesList.add(messageModel);
        }

        if(messagesList.size() > 0) {
            tv_loading.setVisibility(View.GONE);
            lv_chat.setVisibility(View.VISIBLE);

            // A new adapter is set on every call instead of notifying an existing one.
            ChatMessagesAdapter mAdapter = new ChatMessagesAdapter(messagesList);
            lv_chat.setAdapter(mAdapter);
        } else {
            tv_loading.setText(R.string.no_messages);
        }
    }

    private void sendStudentMessage(){
        // Empty text sends nothing and makes no database call.
        if(!et_message.getText().toString().isEmpty()) {
            mMessageIdRoot.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // An earlier tap's callback may already have sent the text and cleared the box.
                    if (et_message.getText().toString().isEmpty()) return;

                    // Uses the chat node just fetched to decide whether the student header must be
                    // created first.
                    storeStudentHead(dataSnapshot);

                    // Create New Parent Id for the new messages
                    String messageKey = "MESSAGE-RANDOM-KEY"+mMessageIdRoot.push().getKey();
                    Map<String, Object> mMapMessageRoot = new HashMap<>();
                    mMapMessageRoot.put(messageKey, "");
                    // Writes the key with an empty value before its fields, so listeners may see
                    // it first with no children.
                    mMessageRoot.updateChildren(mMapMessageRoot);

                    // Created messages and its children
                    DatabaseReference mMessageBody = mMessageRoot.child(messageKey);
                    Map<String, Object> mMapMessageBody = new HashMap<>();
                    // Uses epoch milliseconds from the device clock, which appendChatMessages
                    // reads back as a Date.
                    mMapMessageBody.put("time", new Date().getTime());
                    mMapMessageBody.put("sender_id", student.getStudentId());
                    mMapMessageBody.put("message", et_message.getText().toString());
                    mMessageBody.updateChildren(mMapMessageBody);

                    // Update the unseen message count
                    updateUnseenCount();
                    // Cleaning the edit text box
                    et_message.setText("");
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Toast.makeText(SchoolApp.getInstance().getApplicationContext(), R.string.problem_fetching_data, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void updateUnseenCount(){
        mStudentRoot.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Iterator i = dataSnapshot.getChildren().iterator(); // messages, student_class, student_id, student_name, unseen_messages_count

                // Skips the first four children in key order to land on unseen_messages_count, so
                // the student node must hold exactly these five keys.
                i.next(); i.next(); i.next(); i.next();

                unseenMessagesCount = Integer.parseInt(((DataSnapshot)i.next()).getValue().toString());

                Map<String, Object> mStudentInfoRoot = new HashMap<>();
                // Reads and then writes in two separate steps: a stored 2 becomes 3.
                mStudentInfoRoot.put("unseen_messages_count", (unseenMessagesCount + 1) );

                mStudentRoot.updateChildren(mStudentInfoRoot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    private void storeStudentHead(DataSnapshot dataSnapshot){
        // Storing student id under newjeel->chat
        if (!dataSnapshot.hasChild(student.getStudentId())) {
            // On a student's first message, creates the node and all five header fields that the
            // count readers rely on.
            Map<String, Object> mMapParentRoot = new HashMap<>();
            mMapParentRoot.put(student.getStudentId(), "");
            mMessageIdRoot.updateChildren(mMapParentRoot);

            Map<String, Object> mStudentInfoRoot = new HashMap<>();
            mStudentInfoRoot.put("student_id", student.getStudentId());
            mStudentInfoRoot.put("student_class", student.getStudentClass());
            mStudentInfoRoot.put("student_name", student.getStudentName());
            // updateUnseenCount below counts this first message
            mStudentInfoRoot.put("unseen_messages_count", 0);
            mStudentInfoRoot.put("messages", "");
            mStudentRoot.updateChildren(mStudentInfoRoot);
        } else {
            // For an existing thread, only refreshes the cached count, which updateUnseenCount
            // reads again anyway.
            getUnseenMessagesCount();
        }
    }

    private void getUnseenMessagesCount(){
        mStudentRoot.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Iterator i = dataSnapshot.getChildren().iterator(); // messages, student_class, student_id, student_name, unseen_messages_count

                i.next(); i.next(); i.next(); i.next();

                // Relies on the same five-key layout as updateUnseenCount; the value is only
                // cached, not written.
                unseenMessagesCount = Integer.parseInt(((DataSnapshot)i.next()).getValue().toString());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    private void checkDatabaseForSchoolInsertion(){
        // Checking if there is school id in database or not, if not, school id will be added.
        root.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Reads the entire database root just to test for this one key.
                if (!dataSnapshot.hasChild("newjeel")) {
                    Map<String, Object> mMapSchoolRoot = new HashMap<>();
                    mMapSchoolRoot.put("newjeel", "");
                    // Sets newjeel to an empty value, then writes the chat placeholder under it.
                    root.updateChildren(mMapSchoolRoot);

                    Map<String, Object> mMapChatRoot = new HashMap<>();
                    mMapChatRoot.put("chat", "");
                    mSchoolRoot.updateChildren(mMapChatRoot);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view attaches its own listener, which replays every message into the cleared list.
        if (mMessagesListener != null)
            mMessageRoot.removeEventListener(mMessagesListener);
        messagesList.clear();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
