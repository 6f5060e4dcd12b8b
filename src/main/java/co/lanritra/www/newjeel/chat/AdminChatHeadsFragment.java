/*
 * Shows the admin the students who have chat threads, with the most unseen messages first, and
 * opens a student's thread on tap. On view creation it makes sure the school and chat nodes exist.
 * A one-shot read of the school node then attaches a live child listener, and each add or change
 * it reports rereads every student node under chat with one shared value listener. Each reply adds
 * a student to studentList, which clearListAndApplyAdapter dedupes, sorts and hands to a new
 * adapter. The child listener is removed when the view is destroyed.
 */
package co.lanritra.www.newjeel.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.app.SchoolApp;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static co.lanritra.www.newjeel.chat.ChatReferences.APP_PACKAGE_REFERENCE;
import static co.lanritra.www.newjeel.chat.ChatReferences.CHAT_REFERENCE;

public class AdminChatHeadsFragment extends Fragment {

    private View view;
    private TextView tv_loading;
    private ListView lv_students;
    private List<ChatStudent> studentList = new ArrayList<>();

    private DatabaseReference root = FirebaseDatabase.getInstance().getReference().getRoot();
    private DatabaseReference mSchoolRoot = root.child(APP_PACKAGE_REFERENCE);
    /**
     * Only the reference of the most recent read started in appendChatMessages.
     */
    private DatabaseReference mStudentRoot;

    // events listeners
    private ValueEventListener mHeadsEventListener = null;
    /**
     * Stays null until the one-shot read attaches the live listener, and is set back to null in
     * onDestroyView.
     */
    private ChildEventListener mStudentsEventListener = null;

    public AdminChatHeadsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_admin_chat_heads, container, false);

        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        lv_students = (ListView) view.findViewById(R.id.lv_students);

        tv_loading.setVisibility(View.VISIBLE);
        lv_students.setVisibility(View.GONE);

        lv_students.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SchoolApp.log("Students List: " + studentList.toString());

                // Read from the rows shown, as studentList is emptied while a change is reread.
                ChatStudent student = (ChatStudent) parent.getItemAtPosition(position);

                Intent messageIntent = new Intent(getActivity(), AdminChatMessageActivity.class);
                messageIntent.putExtra(AdminChatMessageActivity.STUDENT_NAME, student.getStudentName());
                // The id is put as a String, the type the message screen reads back with
                // getString.
                messageIntent.putExtra(AdminChatMessageActivity.STUDENT_ID, student.getStudentId() + "");
                getActivity().startActivity(messageIntent);
            }
        });

        // listeners for each student reference
        mHeadsEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Iterator dataSnapshotIterator = dataSnapshot.getChildren().iterator();
                // One object per reply; if the loop ran more than once, later values would
                // overwrite earlier ones in it.
                ChatStudent mChatStudent = new ChatStudent();

                // Children arrive in key order, so keys messages, student_class, student_id,
                // student_name and unseen_messages_count yield this sequence: skip messages, then
                // class, id, name, count. Any other set of children shifts the fields or runs the
                // iterator past its end.
                while (dataSnapshotIterator.hasNext()){
                    dataSnapshotIterator.next(); // skip messages ref

                    mChatStudent.setStudentClass(Integer.parseInt(((DataSnapshot) dataSnapshotIterator.next())
                            .getValue().toString()));
                    mChatStudent.setStudentId(((DataSnapshot) dataSnapshotIterator.next())
                            .getValue().toString());
                    mChatStudent.setStudentName(((DataSnapshot) dataSnapshotIterator.next())
                            .getValue().toString());
                    mChatStudent.setUnseenMessagesCount(Integer.parseInt(((DataSnapshot) dataSnapshotIterator
                            .next()).getValue().toString()));
                }

                // set the students objects
                studentList.add(mChatStudent);
                clearListAndApplyAdapter();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) { }
        };

        // check if data exists in the database
        checkDatabaseForSchoolInsertion();

        // fetching and listening to chat heads parent reference
        fetchStoredChatHeads();

        return view;
    }

    /**
     * Keeps the first entry for each student id, sorts by unseen count, shows the result and makes
     * it the new studentList, so later replies append to the deduped list.
     */
    private void clearListAndApplyAdapter(){

        List<ChatStudent> clearedStudentList = new ArrayList<>();
        // For ids 5, 7, 5, this keeps the first 5 and the 7, giving two entries.
        for (ChatStudent chat : studentList){
            boolean found = false;
            for (ChatStudent chatClear : clearedStudentList){
                if(chat.getStudentId().equals(chatClear.getStudentId())){
                    found = true;
                }
            }
            if(!found){
                clearedStudentList.add(chat);
            }
        }

        SchoolApp.log("Cleared list size > " + clearedStudentList.size());

        // re-order array depending on messages count
        Collections.sort(clearedStudentList, new Comparator<ChatStudent>() {
            @Override
            public int compare(ChatStudent o1, ChatStudent o2) {
                return (o1.unseenMessagesCount > o2.unseenMessagesCount ? -1 :
                        (o1.unseenMessagesCount < o2.unseenMessagesCount) ? 1 : 0);
            }
        });

        if(clearedStudentList.size() > 0){
            tv_loading.setVisibility(View.GONE);
            lv_students.setVisibility(View.VISIBLE);

            // A new adapter is set on every reply, so the rows are rebuilt from the whole list
            // each time.
            AdminChatHeadsAdapter mAdapter = new AdminChatHeadsAdapter(clearedStudentList);
            lv_students.setAdapter(mAdapter);
        }else {
            // With nothing to show, the loading text is reused for the empty message while the
            // list stays hidden.
            tv_loading.setText(R.string.no_messages);
        }

        // The adapter and studentList now share one list object until the next appendChatMessages
        // replaces studentList.
        studentList = clearedStudentList;
    }

    // fetch and listen to head work
    private void fetchStoredChatHeads(){
        // A one-shot read finds out if the school node has data; after that the live child
        // listener takes over, even when it has none yet.
        mSchoolRoot.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A view destroyed before this read returned attaches nothing.
                if (getView() == null) return;
                if(!dataSnapshot.hasChildren()){
                    // list is empty; the listener below still shows the first chats that come
                    tv_loading.setText(R.string.no_messages);
                }
                    // Attaches only when no listener is held, so calling this again while one is
                    // attached adds no second listener.
                    if(mStudentsEventListener == null){
                        // Each child of the school node, such as the chat node, fires these
                        // callbacks; a change anywhere below a child reports that whole child
                        // again.
                        mStudentsEventListener = mSchoolRoot.addChildEventListener(new ChildEventListener() {
                            @Override
                            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                                // The initial load arrives as one onChildAdded for each existing
                                // child of the school node.
                                appendChatMessages(dataSnapshot, "Added");
                            }

                            @Override
                            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
                                // Any new message or count change below the chat node lands here
                                // and rereads every student under chat.
                                appendChatMessages(dataSnapshot, "Changed");
                            }

                            @Override
                            public void onChildRemoved(DataSnapshot dataSnapshot) {

                            }

                            @Override
                            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {

                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed read replaces the loading text with the fetch error text.
                tv_loading.setText(R.string.problem_fetching_data);
            }
        });
    }

    /**
     * Starts a fresh studentList and, for every key under the given child, starts a one-shot read
     * of chat/<key> with mHeadsEventListener; replies come back one by one, and each rebuilds the
     * list.
     */
    private void appendChatMessages(DataSnapshot dataSnapshot, String source){
        SchoolApp.log("Calling appendChatMessages");
        // Replaced rather than cleared, so the list the current adapter holds stays as it is while
        // replies come in.
        studentList = new ArrayList<>();
        for (DataSnapshot dChild : dataSnapshot.getChildren()){
            String studentId = dChild.getKey();

            mStudentRoot = mSchoolRoot.child(CHAT_REFERENCE).child(studentId);
            mStudentRoot.addListenerForSingleValueEvent(mHeadsEventListener); // add to each student
        }
    }

    // fetch where data exists or create school
    private void checkDatabaseForSchoolInsertion(){
        root.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(!dataSnapshot.hasChild(APP_PACKAGE_REFERENCE)){
                    Map<String, Object> mMapSchoolRoot = new HashMap<>();
                    // The empty string is only a placeholder; the chat write below turns the
                    // school node into an object.
                    mMapSchoolRoot.put(APP_PACKAGE_REFERENCE, "");
                    root.updateChildren(mMapSchoolRoot);

                    Map<String, Object> mMapChatRoot = new HashMap<>();
                    mMapChatRoot.put(CHAT_REFERENCE, "");
                    mSchoolRoot.updateChildren(mMapChatRoot);

                    tv_loading.setText(R.string.no_messages);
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
        // Detached here and cleared, so that the next view attaches its own.
        if (mStudentsEventListener != null)
            mSchoolRoot.removeEventListener(mStudentsEventListener);
        mStudentsEventListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
