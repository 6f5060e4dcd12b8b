package co.lanritra.www.newjeel.utils;

import android.content.Intent;

import co.lanritra.www.newjeel.app.SchoolApp;

/**
 * App-wide actions that need no screen of their own.
 */
public class AppUtils {

    /*Method to leave the app for the home screen, as the home button does*/
    public static void exitApp() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // Started from the application context rather than an activity, which requires the
        // new-task flag.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SchoolApp.getInstance().startActivity(homeIntent);
    }
}
