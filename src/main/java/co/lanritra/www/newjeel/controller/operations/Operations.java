/*
 * Fetches a student's school records (absences, timetable, agenda, certificates, behavior,
 * announcements, photos and exams) and hands them to the screen that built this object. Each
 * constructor stores one view, and the matching on...Received method first checks connectivity. It
 * then either replays a response string already kept in StaticInformation or posts the stored
 * student's JSON to the server and waits for the callback. viewHandle is the shared step: it
 * parses the JSON array into the record type chosen by the view's interface and delivers the list
 * or reports empty, truncated or missing data. Its return value decides whether a fresh response
 * is kept for later calls.
 */
package co.lanritra.www.newjeel.controller.operations;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import co.lanritra.www.newjeel.app.SchoolApp;
import co.lanritra.www.newjeel.data.StaticInformation;
import co.lanritra.www.newjeel.data.UserLocalStore;
import co.lanritra.www.newjeel.model.absence.AbsenceRecord;
import co.lanritra.www.newjeel.model.agenda.AgendaRecord;
import co.lanritra.www.newjeel.model.announcement.AnnouncementRecord;
import co.lanritra.www.newjeel.model.behavior.BehaviorRecord;
import co.lanritra.www.newjeel.model.certificate.CertRecord;
import co.lanritra.www.newjeel.model.exam.ExamRecord;
import co.lanritra.www.newjeel.model.photo.PhotoRecord;
import co.lanritra.www.newjeel.model.student.Student;
import co.lanritra.www.newjeel.model.timetable.TimeTableRecord;
import co.lanritra.www.newjeel.server.PostRequest;
import co.lanritra.www.newjeel.server.ServerResponse;
import co.lanritra.www.newjeel.views.adapters.AbsencesAdapter;
import co.lanritra.www.newjeel.views.adapters.AgendaAdapter;
import co.lanritra.www.newjeel.views.interfaces.AbsencesView;
import co.lanritra.www.newjeel.views.interfaces.AgendaView;
import co.lanritra.www.newjeel.views.interfaces.AnnouncementView;
import co.lanritra.www.newjeel.views.interfaces.BehaviorView;
import co.lanritra.www.newjeel.views.interfaces.CertificateView;
import co.lanritra.www.newjeel.views.interfaces.ExamsView;
import co.lanritra.www.newjeel.views.interfaces.ImagesView;
import co.lanritra.www.newjeel.views.interfaces.TimeTableView;
import co.lanritra.www.newjeel.views.interfaces.ViewHouseKeeping;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Only the view field set by the constructor that ran is non-null; the other seven stay null, so
 * an instance is meant to serve a single screen type.
 */
public class Operations implements PortalOperations {
    /**
     * viewHandle delivers results through these fields rather than through its view argument, so
     * the field for the calling method must be the one set here.
     */
    private AbsencesView mAbsencesView = null;
    private AgendaView mAgendaView = null;
    private TimeTableView mTimeTableView = null;
    private CertificateView mCertificateView = null;
    private BehaviorView mBehaviorView = null;
    private AnnouncementView mAnnouncementView = null;
    private ImagesView mImagesView = null;
    private ExamsView mExamsView = null;

    /**
     * Each constructor binds the instance to one screen; the interface that view implements
     * decides which record class viewHandle builds from the response.
     */
    public Operations(AbsencesView absencesView) {
        this.mAbsencesView = absencesView;

    }

    public Operations(AgendaView agendaView) {
        this.mAgendaView = agendaView;
    }
    public Operations(AnnouncementView announcementView) {
        this.mAnnouncementView = announcementView;
    }

    public Operations(BehaviorView behaviorView) {
        this.mBehaviorView = behaviorView;
    }
    public Operations(CertificateView certificateView) {
        this.mCertificateView = certificateView;
    }

    public Operations(ExamsView examsView) {
        this.mExamsView = examsView;
    }

    public Operations(ImagesView imagesView) {
        this.mImagesView = imagesView;
    }

    public Operations(TimeTableView timeTableView) {
        this.mTimeTableView = timeTableView;
    }

    @Override
    public void onAbsenceDataReceived() {
        // The connectivity check only reports failure to the view and returns nothing, so the
        // cache check and request below run either way.
        checkInternetConnection((mAbsencesView));

        // Declared final so the anonymous callback below can fill the same list.
        final ArrayList<AbsenceRecord> mAbsenceData = new ArrayList<>();
        // A response kept from an earlier successful parse is replayed with no network request.
        if (StaticInformation.ABSENCES_RESPONSE != null) {
            viewHandle(mAbsencesView, mAbsenceData, StaticInformation.ABSENCES_RESPONSE);
            Log.i("lanritra", "from static");
        }else
            new PostRequest("http://203.0.113.10/BackEndJeel/mobile/absence_report.php", new ServerResponse() {
                @Override
                public void getServerResponse(String response) {
                    // The response is stored only when viewHandle returns true, meaning it parsed
                    // as a JSON array; "[]" counts, so an empty list is also replayed next time.
                    if (viewHandle(mAbsencesView, mAbsenceData, response))
                        StaticInformation.ABSENCES_RESPONSE = response;
                }
            }, UserLocalStore.getStoredStudent().getDataAsJSON().toString());

    }

    @Override
    public void onTimeTableReceived() {

        // Same flow as the absence fetch: check the connection, replay the kept timetable response
        // if present, otherwise request it and keep it on a successful parse.
        checkInternetConnection(mTimeTableView);
        final ArrayList<TimeTableRecord> mTimeTableRecordList = new ArrayList<>();
        if (StaticInformation.TIME_TABLE_RESPONSE != null) {
            viewHandle(mTimeTableView, mTimeTableRecordList, StaticInformation.TIME_TABLE_RESPONSE);
            Log.i("lanritra", "from static");
        }
        else
            new PostRequest("http://203.0.113.10/BackEndJeel/mobile/timetable.php", new ServerResponse() {
                @Override
                public void getServerResponse(String response) {
                    if (viewHandle(mTimeTableView, mTimeTableRecordList, response))
                        StaticInformation.TIME_TABLE_RESPONSE = response;
                }
            }, UserLocalStore.getStoredStudent().getDataAsJSON().toString());
    }

    @Override
    public void onAgendaReceived(String date) {
        checkInternetConnection(mAgendaView);
        // The student is read before the date is applied, and the request body is built from this
        // object inside the call below.
        Student mStudent = UserLocalStore.getStoredStudent();
        // A null date skips Student.setDate, leaving any date set by an earlier call in place.
        if (date != null)
            Student.setDate(date);
           // Agenda responses are never stored in StaticInformation, so every call goes to the
           // server.
           new PostRequest("http://203.0.113.10/BackEndJeel/mobile/agenda_report.php", new ServerResponse() {
                @Override
                public void getServerResponse(String response) {
                    // The list is created inside the callback, so each response is parsed into a
                    // fresh, empty list.
                    final ArrayList<AgendaRecord> mAgendaData = new ArrayList<>();
                    viewHandle(mAgendaView, mAgendaData, response);
                }
            }, mStudent.getDataAsJSON().toString());


    }

    @Override
    public void onCertReceived() {
        // Certificates follow the same pattern: cached string first, otherwise fetch and keep the
        // response only when it parsed.
        checkInternetConnection(mCertificateView);
        final ArrayList<CertRecord> mCertData = new ArrayList<>();
        if (StaticInformation.CERTIFICATE_RESPONSE != null) {
            viewHandle(mCertificateView, mCertData, StaticInformation.CERTIFICATE_RESPONSE);
            Log.i("lanritra", "from static");

        }
        else
            new PostRequest("http://203.0.113.10/BackEndJeel/mobile/cert_report.php", new ServerResponse() {
                @Override
                public void getServerResponse(String response) {

                    if (viewHandle(mCertificateView, mCertData, response))
                        StaticInformation.CERTIFICATE_RESPONSE = response;

                }
            }, UserLocalStore.getStoredStudent().getDataAsJSON().toString());

    }

    @Override
    public void onBehaviorReceived() {

        // Behavior records use the same cache-or-fetch pattern, with BEHAVIOR_RESPONSE as the kept
        // copy.
        checkInternetConnection(mBehaviorView);
        final ArrayList<BehaviorRecord> mBehaviorData = new ArrayList<>();
        if (StaticInformation.BEHAVIOR_RESPONSE != null) {
            viewHandle(mBehaviorView, mBehaviorData, StaticInformation.BEHAVIOR_RESPONSE);
            Log.i("lanritra", "from static");
        }else
            new PostRequest("http://203.0.113.10/BackEndJeel/mobile/behavior_report.php", new ServerResponse() {
                @Override
                public void getServerResponse(String response) {
                    if (viewHandle(mBehaviorView, mBehaviorData, response))
                        StaticInformation.BEHAVIOR_RESPONSE = response;

                }
            }, UserLocalStore.getStoredStudent().getDataAsJSON().toString());

    }

    @Override
    public void onAnnounceReceived() {
        // Announcements use the same cache-or-fetch pattern, with ANNOUNCEMENT_RESPONSE as the
        // kept copy.
        checkInternetConnection(mAnnouncementView);
        final ArrayList<AnnouncementRecord> mAnnouncementData = new ArrayList<>();
        if (StaticInformation.ANNOUNCEMENT_RESPONSE != null) {
            viewHandle(mAnnouncementView, mAnnouncementData, StaticInformation.ANNOUNCEMENT_RESPONSE);
            Log.i("lanritra", "from static");

        }else
            new PostRequest("http://203.0.113.10/BackEndJeel/mobile/announce_report.php", new ServerResponse() {
                @Override
                public void getServerResponse(String response) {
                    if (viewHandle(mAnnouncementView, mAnnouncementData, response))
                        StaticInformation.ANNOUNCEMENT_RESPONSE = response;

                }
            }, UserLocalStore.getStoredStudent().getDataAsJSON().toString());

    }

    @Override
    public void onImagesReceived() {
        // Photo records use the same cache-or-fetch pattern, with IMAGES_RESPONSE as the kept
        // copy.
        checkInternetConnection(mImagesView);
        final ArrayList<PhotoRecord> mImageData = new ArrayList<>();
        if (StaticInformation.IMAGES_RESPONSE != null) {
            viewHandle(mImagesView, mImageData, StaticInformation.IMAGES_RESPONSE);
            Log.i("lanritra", "from static");
        }else
            new PostRequest("http://203.0.113.10/BackEndJeel/mobile/retrieve_photos.php", new ServerResponse() {
                @Override
                public void getServerResponse(String response) {
                    if (viewHandle(mImagesView, mImageData, response))
                        StaticInformation.IMAGES_RESPONSE = response;

                }
            }, UserLocalStore.getStoredStudent().getDataAsJSON().toString());

    }

    @Override
    public void onExamsReceived() {

        // Exams use the same cache-or-fetch pattern, with EXAMS_RESPONSE as the kept copy.
        checkInternetConnection(mExamsView);
        final ArrayList<ExamRecord> mExamsRecordList = new ArrayList<>();

        if (StaticInformation.EXAMS_RESPONSE != null) {
            viewHandle(mExamsView, mExamsRecordList, StaticInformation.EXAMS_RESPONSE);
            Log.i("lanritra", "from static");
        }else
            new PostRequest("http://203.0.113.10/BackEndJeel/mobile/exam_timetable.php", new ServerResponse() {
                @Override
                public void getServerResponse(String response) {
                    if (viewHandle(mExamsView, mExamsRecordList, response))
                        StaticInformation.EXAMS_RESPONSE = response;

                }
            }, UserLocalStore.getStoredStudent().getDataAsJSON().toString());
    }

    /** Shows the answer on the view; true when it was a list that may be kept for the next opening. */
    private boolean viewHandle(ViewHouseKeeping view, ArrayList data, String response) {

            // A null response is treated as a connection failure and returns false, so nothing
            // gets cached.
            if (response != null) {
                try {
                    // Input that is not a JSON array throws JSONException, which jumps to
                    // onTruncatedData and returns false.
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // The instanceof checks run in a fixed order and the first match wins, so
                        // a view implementing two of these interfaces gets the record type listed
                        // earliest; a view matching none adds nothing and ends up on the empty
                        // branch.
                        if (view instanceof TimeTableView)
                            data.add(new TimeTableRecord().fromJson(jsonArray.getJSONObject(i)));

                        else {
                            if (view instanceof CertificateView)
                                data.add(new CertRecord().fromJson(jsonArray.getJSONObject(i)));

                            else {
                                if (view instanceof BehaviorView)
                                    data.add(new BehaviorRecord().fromJson(jsonArray.getJSONObject(i)));

                                else {
                                    if (view instanceof AbsencesView)
                                        data.add(new AbsenceRecord().fromJson(jsonArray.getJSONObject(i)));

                                    else {
                                        if (view instanceof AgendaView)
                                            data.add(new AgendaRecord().fromJson(jsonArray.getJSONObject(i)));

                                        else {
                                            if (view instanceof AnnouncementView)
                                                data.add(new AnnouncementRecord().fromJson(jsonArray.getJSONObject(i)));

                                            else {
                                                if (view instanceof ImagesView)
                                                    data.add(new PhotoRecord().fromJson(jsonArray.getJSONObject(i)));

                                                else {
                                                    if (view instanceof ExamsView)
                                                        data.add(new ExamRecord().fromJson(jsonArray.getJSONObject(i)));

                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                    // With at least one record the list goes to the view; absences and agenda
                    // receive it wrapped in an adapter, and the other screens receive the raw
                    // list.
                    if (data.size() > 0) {

                        if (view instanceof TimeTableView) {
                            // This is the field set by the constructor, not the view argument; for
                            // the constructor's own view they are the same object.
                            mTimeTableView.onTimeTableDataLoaded(data);
                        } else {
                            if (view instanceof CertificateView)
                                mCertificateView.onCertLoaded(data);
                            else {
                                if (view instanceof BehaviorView)
                                    mBehaviorView.onBehaviorLoaded(data);
                                else {
                                    if (view instanceof AbsencesView) {
                                        mAbsencesView.onAbsencesLoaded(new AbsencesAdapter(data));
                                    } else {
                                        if (view instanceof AgendaView) {
                                            mAgendaView.onAgendaLoaded(new AgendaAdapter(data));
                                        } else {
                                            if (view instanceof AnnouncementView) {
                                                mAnnouncementView.onAnnouncementLoaded(data);
                                            } else {
                                                if (view instanceof ImagesView) {
                                                    mImagesView.onImagesLoaded(data);
                                                } else {
                                                    if (view instanceof ExamsView) {
                                                        mExamsView.onExamsDataLoaded(data);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    } else {

                        // An empty array still counts as a valid answer, so this path falls
                        // through to return true.
                        view.onEmptyResponse();
                    }
                    // Reached only after a full parse, whether or not records were delivered.
                    return true;
                } catch (JSONException e) {
                    // A parse error partway through the loop drops the records already added; the
                    // view only hears onTruncatedData.
                    view.onTruncatedData();

                }

            } else
                view.onInternetConnectionFailure();
            // False covers both a parse failure and a null response, and callers skip caching on
            // false.
            return false;
        }



    /**
     * Reports failure when there is no active network, or when the active one is neither Wi-Fi nor
     * mobile data, so an Ethernet connection is reported as a failure too.
     */
    private void checkInternetConnection(ViewHouseKeeping view) {
        ConnectivityManager cm =
                (ConnectivityManager) SchoolApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the else branch below
        // handles.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null) {
            if (activeNetwork.getType() != ConnectivityManager.TYPE_WIFI && activeNetwork.getType() != ConnectivityManager.TYPE_MOBILE)
                view.onInternetConnectionFailure();
        } else
            view.onInternetConnectionFailure();

    }


}
