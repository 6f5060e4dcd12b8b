/*
 * Binds photo records to RecyclerView rows. Each row shows the album and date and loads the photo
 * by name from the backend photos path with Picasso. The row's download button fetches the same
 * photo again and passes the bitmap to ImageUtils.saveImage, then shows a toast with the result.
 * onCreateViewHolder inflates a row and wraps it in a ViewHolder that looks up its child views
 * once. onBindViewHolder then fills that holder for a given position.
 */
package co.lanritra.www.newjeel.views.adapters;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.app.SchoolApp;
import co.lanritra.www.newjeel.model.photo.PhotoRecord;
import co.lanritra.www.newjeel.utils.ImageUtils;
import co.lanritra.www.newjeel.utils.PermissionCheckUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {

    /**
     * This is the same list reference passed to the constructor; both getItemCount and binding
     * read it directly.
     */
    private final List<PhotoRecord> mValues;

    public ImagesAdapter(List<PhotoRecord> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot set to false, so it takes the
        // RecyclerView's layout params but is attached by the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_images, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The record is final so the click listener and the Target can capture it; each bind
        // replaces the button's listener, so a recycled row downloads its current item.
        final PhotoRecord mItem = mValues.get(position);
        holder.tv_album.setText(mItem.getPhotoAlbum());
        holder.tv_date.setText(mItem.getPhotoDate());
        holder.ib_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked at click time; without it nothing is fetched and the "not
                // saved" toast is shown.
                if (PermissionCheckUtils.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The photo is fetched again by name from the backend photo path, then handed
                    // to saveImage under that same name. Picasso holds the target only weakly, so
                    // the button keeps it until the fetch ends.
                    v.setTag(new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    // The boolean returned by saveImage picks the toast, so a
                                    // failed write and a successful one give different messages.
                                    if (ImageUtils.saveImage(bitmap, mItem.getPhotoName())) {
                                        Toast.makeText(SchoolApp.getInstance().getApplicationContext(),
                                                R.string.image_saved, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(SchoolApp.getInstance().getApplicationContext(),
                                                R.string.image_not_saved, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                // A failed load shows the "not saved" message.
                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {
                                    Toast.makeText(SchoolApp.getInstance().getApplicationContext(),
                                            R.string.image_not_saved, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                }
                            });
                    // The load goes into the Target kept in the button's tag; onPrepareLoad is
                    // empty, so the placeholder given here is not shown anywhere.
                    Picasso.with(SchoolApp.getInstance().getApplicationContext()).load(
                            "http://203.0.113.10/backend/photos/" + mItem.getPhotoName()).
                            placeholder(R.drawable.ic_image_placeholder).
                            into((Target) v.getTag());
                } else {
                    Toast.makeText(SchoolApp.getInstance().getApplicationContext(),
                            R.string.image_not_saved, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The placeholder shows until the photo arrives; binding the holder again drops its earlier
        // load, so a recycled row never gets another item's photo.
        Picasso.with(SchoolApp.getInstance().getApplicationContext()).load(
                "http://203.0.113.10/backend/photos/" + mItem.getPhotoName()).
                placeholder(R.drawable.ic_image_placeholder).
                into(holder.iv_photo);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * The child views are looked up once, when the row is inflated, so each bind only sets values
     * on fields it already holds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TextView tv_album;
        public final ImageView iv_photo;
        public final ImageButton ib_download;
        public final TextView tv_date;

        public ViewHolder(View view) {
            super(view);
            tv_album = (TextView) view.findViewById(R.id.tv_album);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            ib_download = (ImageButton) view.findViewById(R.id.ib_download);
            mView = view;
        }
    }
}
