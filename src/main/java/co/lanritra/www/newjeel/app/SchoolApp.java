/*
 * Keeps a static reference to the running application, set when Android creates it, and offers one
 * shared log method under a fixed tag.
 */
package co.lanritra.www.newjeel.app;

import android.app.Application;
import android.util.Log;

public class SchoolApp extends Application {

	public static String TAG = "lanritra";
	
	private static SchoolApp mInstance;

	public void onCreate(){
		super.onCreate();

		mInstance = this;
	}

	// log all strings
	public static void log(String str){
		Log.i(TAG, str);
	}

	// get this app instance
	public static SchoolApp getInstance(){
		return mInstance;
	}
}
