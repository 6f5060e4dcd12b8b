/*
 * Shows certificate records as a table built by TableUtils. onCreateView finds the table and the
 * loading text, then asks Operations for the records, with this fragment as its CertificateView.
 * On success the table is cleared and rebuilt: a header row from CertRecord.getTitlesRecord, then
 * one row per record. Empty and error results show their messages in the loading text.
 */
package co.lanritra.www.newjeel.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.controller.operations.Operations;
import co.lanritra.www.newjeel.model.certificate.CertRecord;
import co.lanritra.www.newjeel.utils.TableUtils;
import co.lanritra.www.newjeel.views.interfaces.CertificateView;

import java.util.ArrayList;

public class CertificateFragment extends Fragment implements CertificateView {

    private View view;
    private TableLayout tl_certificate;
    private TextView tv_loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_certificate, container, false);
        tl_certificate = (TableLayout) view.findViewById(R.id.tl_certificate);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        // The request is started only after both views are found, because every callback writes to
        // them.
        Operations op = new Operations(this);
        op.onCertReceived();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onInternetConnectionFailure() {
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.check_internet_connection);
    }

    @Override
    public void onEmptyResponse() {
        // An empty result shows its message in the loading text, and the table's visibility is
        // left untouched.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.no_cert_found);
    }

    @Override
    public void onTruncatedData() {
        tl_certificate.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.problem_fetching_data);
    }

    @Override
    public void onCertLoaded(ArrayList<CertRecord> mCertRecordList) {
        tl_certificate.setVisibility(View.VISIBLE);
        tv_loading.setVisibility(View.GONE);
        // Old rows are cleared first, so a second load does not add duplicate rows.
        tl_certificate.removeAllViews();
        // The header is an ordinary row built from the titles record with true and 1; data rows
        // follow with false and indexes from 0, so two certificates give three rows in total.
        tl_certificate.addView(TableUtils.addCertificateRow(CertRecord.getTitlesRecord(), true, 1));
        for (int i = 0; i < mCertRecordList.size(); i++) {
            tl_certificate.addView(TableUtils.addCertificateRow(
                    mCertRecordList.get(i), false, i));
        }
    }
}
