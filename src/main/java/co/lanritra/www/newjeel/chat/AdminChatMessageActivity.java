/*
 * Shows one student's chat thread and sends new messages into it. onCreate reads the student id
 * and name from the intent and makes sure the school and chat nodes exist. A one-shot read of the
 * chat node then attaches a live listener on that student's messages node. Each message event
 * appends to messagesList, rebuilds the adapter and resets the student's unseen count to zero.
 * Sending makes sure the student's node exists, then writes the message under a push-based key.
 */
package co.lanritra.www.newjeel.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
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

import static co.lanritra.www.newjeel.chat.ChatReferences.APP_PACKAGE_REFERENCE;
import static co.lanritra.www.newjeel.chat.ChatReferences.CHAT_REFERENCE;
import static co.lanritra.www.newjeel.chat.ChatReferences.MESSAGES_REFERENCE;
import static co.lanritra.www.newjeel.chat.ChatReferences.UNSEEN_MESSAGES_COUNT;

public class AdminChatMessageActivity extends AppCompatActivity {

    /**
     * Intent extra keys; the heads screen puts both values as Strings.
     */
    public static final String STUDENT_ID = "studentId";
    public static final String STUDENT_NAME = "studentName";

    private ListView lv_chat;
    private EditText et_message;
    private ImageButton ib_send;
    private TextView tv_loading;

    /**
     * Read once when the activity object is built; its student id is the sender id stored with
     * every message sent from here.
     */
    private Student student = UserLocalStore.getStoredStudent();

    /**
     * Grows for the life of the screen; each message event appends to it, and the adapter is
     * rebuilt from the whole list.
     */
    private List<MessageModel> messagesList = new ArrayList<>();

    private String studentId;

    private DatabaseReference root = FirebaseDatabase.getInstance().getReference().getRoot();
    private DatabaseReference mSchoolRoot = root.child(APP_PACKAGE_REFERENCE);
    private DatabaseReference mMessageIdRoot = mSchoolRoot.child(CHAT_REFERENCE);
    /**
     * Both are set in getExtraData and left null when the intent carries no extras.
     */
    private DatabaseReference mMessageRoot;
    private DatabaseReference mStudentRoot;

    /**
     * Held so the same listener can be removed when the screen goes away.
     */
    private ChildEventListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_admin_chat_message);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tv_loading = (TextView) findViewById(R.id.tv_loading);
        lv_chat = (ListView) findViewById(R.id.lv_chat);
        ib_send = (ImageButton) findViewById(R.id.ib_send);
        et_message = (EditText) findViewById(R.id.et_message);

        tv_loading.setVisibility(View.VISIBLE);
        lv_chat.setVisibility(View.GONE);

        ib_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendStudentMessage();
            }
        });
        et_message.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action sends; returning false lets the editor go on with its own
                // handling of the action.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    sendStudentMessage();
                }
                return false;
            }
        });

        // Must run first, because the reads started below use studentId and mMessageRoot, which
        // this sets.
        getExtraData();

        // check if data exists in the database
        checkDatabaseForSchoolInsertion();

        // start fetching student's messages
        fetchStoredMessages();
    }

    // bind extra data
    private void getExtraData(){
        Bundle mData = getIntent().getExtras();
        if(mData != null){
            studentId = mData.getString(STUDENT_ID);
            String studentName = mData.getString(STUDENT_NAME);

            // set reference
            mMessageRoot = mMessageIdRoot.child(studentId).child(MESSAGES_REFERENCE);
            mStudentRoot = mMessageIdRoot.child(studentId);

            setTitle(studentName);

            SchoolApp.log("Displaying Head: " + studentName);
        }
    }

    // fetch data and append to list
    private void fetchStoredMessages(){
        // The one-shot read only decides the empty-state text; the child listener is attached
        // whether or not the student has a node yet, so the first message still shows.
        mMessageIdRoot.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A screen left before this read returned attaches nothing.
                if (isFinishing()) return;
                if(!dataSnapshot.hasChild(studentId)){
                    tv_loading.setText(R.string.no_messages);
                }
                // Fires onChildAdded once for each stored message, then once for each new one.
                mListener = mMessageRoot.addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                        appendChatMessages(dataSnapshot);
                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
                        // A sent message is first written as an empty string and then filled in,
                        // so its fields arrive through this callback, while the add saw no
                        // children.
                        appendChatMessages(dataSnapshot);
                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {
                        SchoolApp.log("onChildRemoved");
                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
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

    // append the messages to list
    private void appendChatMessages(DataSnapshot dataSnapshot){
        // Children arrive in key order, so keys message, sender_id and time yield text, sender and
        // time in that order; time must hold a Long of milliseconds.
        Iterator dataSnapshotIterator = dataSnapshot.getChildren().iterator();
        // A snapshot with no children skips the loop, so an empty placeholder adds no message.
        MessageModel messageModel = new MessageModel();

        while (dataSnapshotIterator.hasNext()){
            messageModel.setMessage(((DataSnapshot)dataSnapshotIterator.next()).getValue().toString());
            messageModel.setSenderId(((DataSnapshot)dataSnapshotIterator.next()).getValue().toString());
            messageModel.setDate(new Date((Long) ((DataSnapshot)dataSnapshotIterator.next())
                    .getValue()));

            messagesList.add(messageModel);
        }

        // An empty list keeps the chat hidden and turns the loading text into the no messages
        // text.
        if(messagesList.size() > 0){
            tv_loading.setVisibility(View.GONE);
            lv_chat.setVisibility(View.VISIBLE);

            ChatMessagesAdapter mAdapter = new ChatMessagesAdapter(messagesList);
            lv_chat.setAdapter(mAdapter);
        }else {
            tv_loading.setText(R.string.no_messages);
        }

        // Runs on every message event, the sender's own included, and each time writes the count
        // back to zero.
        updateUnseenCount();

        SchoolApp.log("All Messages: " + messagesList.toString());
    }

    // send student message
    private void sendStudentMessage(){
        // Empty text sends nothing.
        if(!et_message.getText().toString().isEmpty()){
            // The chat node is read first so storeStudentHead can tell whether the student's node
            // must be created before the message.
            mMessageIdRoot.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // An earlier tap's callback may already have sent the text and cleared the box.
                    if (et_message.getText().toString().isEmpty()) return;
                    storeStudentHead(dataSnapshot);

                    // Push keys sort by creation time, so behind the shared prefix the key order
                    // matches the send order.
                    String messageKey = "MESSAGE-RANDOM-KEY" + mMessageIdRoot.push().getKey();
                    Map<String, Object> mMapMessageRoot = new HashMap<>();
                    // The key is written with an empty value first and its fields below, so the
                    // live listener sees an add followed by a change.
                    mMapMessageRoot.put(messageKey, "");
                    mMessageRoot.updateChildren(mMapMessageRoot);

                    DatabaseReference mMessageBody = mMessageRoot.child(messageKey);
                    Map<String, Object> mMapMessageBody = new HashMap<>();
                    // Milliseconds since the epoch, read back as a Long and turned into a Date by
                    // appendChatMessages.
                    mMapMessageBody.put("time", new Date().getTime());
                    mMapMessageBody.put("sender_id", student.getStudentId());
                    // Read from the box before the box is cleared below.
                    mMapMessageBody.put("message", et_message.getText().toString());
                    mMessageBody.updateChildren(mMapMessageBody);

                    // re-set value
                    et_message.setText("");
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Toast.makeText(AdminChatMessageActivity.this, R.string.problem_fetching_data, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    // re-set the unseen count for the student
    private void updateUnseenCount(){
        // Writes only unseen_messages_count and leaves the student's other fields as they are.
        Map<String, Object> mStudentInfoRoot = new HashMap<>();
        mStudentInfoRoot.put(UNSEEN_MESSAGES_COUNT, 0);
        mStudentRoot.updateChildren(mStudentInfoRoot);
    }

    // check student id if existed in the list
    private void storeStudentHead(DataSnapshot dataSnapshot){
        // Creates the student's node with an empty value when the chat node lacks it; an existing
        // node is left untouched.
        if(!dataSnapshot.hasChild(studentId)){
            Map<String, Object> mMapParentRoot = new HashMap<>();
            mMapParentRoot.put(studentId, "");
            mMessageIdRoot.updateChildren(mMapParentRoot);
        }
    }


    // fetch where data exists or create school
    private void checkDatabaseForSchoolInsertion(){
        // When the root lacks the school node, writes an empty school node and then an empty chat
        // node under it; otherwise nothing is written.
        root.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(!dataSnapshot.hasChild(APP_PACKAGE_REFERENCE)){
                    Map<String, Object> mMapSchoolRoot = new HashMap<>();
                    mMapSchoolRoot.put(APP_PACKAGE_REFERENCE, "");
                    root.updateChildren(mMapSchoolRoot);

                    Map<String, Object> mMapChatRoot = new HashMap<>();
                    mMapChatRoot.put(CHAT_REFERENCE, "");
                    mSchoolRoot.updateChildren(mMapChatRoot);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, the Up arrow included, closes the screen and detaches the listener.
        finish();
        removeMessagesListener();

        return true;
    }

    private void removeMessagesListener(){
        SchoolApp.log("Removing listener");
        // the listener is only attached once the stored messages were fetched
        if(mMessageRoot != null && mListener != null)
            mMessageRoot.removeEventListener(mListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Also covers ways of leaving other than Up and Back, so removeMessagesListener may run
        // more than once.
        removeMessagesListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        removeMessagesListener();
    }
}
