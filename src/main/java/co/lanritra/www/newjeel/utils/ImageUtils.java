package co.lanritra.www.newjeel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import co.lanritra.www.newjeel.app.SchoolApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for the gallery and the notifications.
 */
public class ImageUtils {

    /*Method to write a picture under its name to the device's pictures storage; true when written*/
    public static boolean saveImage(Bitmap bitmap, String name) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result is ignored. If the folder cannot be made, opening the file below throws.
        pictures.mkdirs();
        try {
            // A file with the same name is overwritten.
            FileOutputStream out = new FileOutputStream(new File(pictures, name));
            // Names ending in .png in any letter case give PNG, and all others give JPEG. PNG
            // ignores the quality of 100.
            boolean written = bitmap.compress(name.toLowerCase().endsWith(".png") ?
                    Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return written;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /*Method to load a drawable resource of the app as a bitmap*/
    public static Bitmap drawableToBitmap(int drawableId) {
        return BitmapFactory.decodeResource(SchoolApp.getInstance().getResources(), drawableId);
    }
}
