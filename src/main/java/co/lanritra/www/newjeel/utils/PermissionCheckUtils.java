/*
 * Checks whether the app holds runtime permissions, either through the app-wide context or from a
 * result array returned after a permission request. PERMISSIONS is the storage-write set that the
 * no-argument check uses.
 */
package co.lanritra.www.newjeel.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import co.lanritra.www.newjeel.app.SchoolApp;

public class PermissionCheckUtils {

    public static final String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

    public static boolean requiredPermissionsGranted(){
        return hasPermissions(PERMISSIONS);
    }

    public static boolean hasPermissions(String... permissions) {
        // The loop is skipped below Android M, when there is no application context, or when the
        // array is null, and in each of these cases the method reports true. An empty array also
        // gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && SchoolApp.getInstance().getApplicationContext() != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(SchoolApp.getInstance().getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isPermissionGranted(String permission) {
        // Check the permission state
        int permissionCheck = ContextCompat.checkSelfPermission(SchoolApp.getInstance().getApplicationContext(), permission);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An empty array returns true, so a request that came back with no results counts as granted.
     * A null array throws.
     */
    public static boolean permissionsAllGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
