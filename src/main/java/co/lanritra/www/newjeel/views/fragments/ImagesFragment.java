/*
 * Lists photo records in a RecyclerView, but only loads them once runtime permissions are in
 * place. onCreateView binds the views, hides the no-photos panel and creates the Operations kept
 * in op. If PermissionCheckUtils reports the permissions granted, it loads the images at once;
 * otherwise it requests PermissionCheckUtils.PERMISSIONS with request code 0, and the load starts
 * from onRequestPermissionsResult instead. The ImagesView callbacks then choose which of the
 * loading text, the list and the no-photos panel is visible.
 */
package co.lanritra.www.newjeel.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.controller.operations.Operations;
import co.lanritra.www.newjeel.model.photo.PhotoRecord;
import co.lanritra.www.newjeel.utils.PermissionCheckUtils;
import co.lanritra.www.newjeel.views.adapters.ImagesAdapter;
import co.lanritra.www.newjeel.views.interfaces.ImagesView;

import java.util.List;

public class ImagesFragment extends Fragment implements ImagesView {

    private RecyclerView rv_photos;
    private LinearLayout ll_no_photos;
    /**
     * Kept as a field because the permission callback can start the load after onCreateView has
     * returned.
     */
    private Operations op;
    private TextView tv_loading;

    private View view;

    public ImagesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images, container, false);

        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        rv_photos = (RecyclerView) view.findViewById(R.id.rv_photos);
        ll_no_photos = (LinearLayout) view.findViewById(R.id.ll_no_photos);
        rv_photos.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Hidden at the start so the panel appears only after onEmptyResponse makes it visible.
        ll_no_photos.setVisibility(View.GONE);
        op = new Operations(this);

        if(PermissionCheckUtils.requiredPermissionsGranted()){
            op.onImagesReceived();
        } else {
            requestPermissions(PermissionCheckUtils.PERMISSIONS, 0);
        }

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
        rv_photos.setVisibility(View.GONE);
        tv_loading.setVisibility(View.GONE);
        ll_no_photos.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTruncatedData() {
        rv_photos.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.problem_fetching_data);
    }

    @Override
    public void onImagesLoaded(List<PhotoRecord> images) {
        tv_loading.setVisibility(View.GONE);
        ll_no_photos.setVisibility(View.GONE);
        rv_photos.setVisibility(View.VISIBLE);
        // Each load sets a new adapter, which replaces the list on screen rather than adding to
        // it.
        rv_photos.setAdapter(new ImagesAdapter(images));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 matches the request made in onCreateView, and other codes are ignored. The load
        // starts only when permissionsAllGranted accepts grantResults; otherwise the same
        // permissions are requested again.
        if(requestCode == 0){
            if(PermissionCheckUtils.permissionsAllGranted(grantResults)){
                op.onImagesReceived();
            } else {
                requestPermissions(PermissionCheckUtils.PERMISSIONS, 0);
            }
        }
    }
}
