/*
 * Application class that stores the application context in a static field for code that has no
 * context of its own, such as UserAuth's preference access. onCreate must have run before
 * getApiKey or UserAuth use that field.
 */
package com.dev.mobile.econews.context;

import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.dev.mobile.econews.R;
import com.dev.mobile.econews.SplashScreen;
import com.dev.mobile.econews.interfaces.CompleteListener;

public class Econews extends MultiDexApplication {

    public static Context context;

    public static String ANDROID_API_KEY = "";

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(getApplicationContext());
        context = getApplicationContext();

    }


    /**
     * Copies the key from the string resources into the static field, then reports success to the
     * listener on the same thread. It never reports failure.
     */
    public static void getApiKey(CompleteListener completeListener) {

        ANDROID_API_KEY = context.getResources().getString(R.string.api_key);

        if (completeListener != null) {
            completeListener.OnComplete(true);
        }
    }

    // Restarts the app from the splash screen and kills the current process.
    public static void triggerRebirth(Context context) {
        Intent intent = new Intent(context, SplashScreen.class);
        // NEW_TASK allows starting from a non-activity context such as the application context,
        // and CLEAR_TOP drops any activities above an existing splash instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Runtime.getRuntime().exit(0);
    }
}
