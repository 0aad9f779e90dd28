/*
 * Central launcher for the app's screens. Each static method builds an explicit Intent for one
 * activity, attaches any data under the keys from Constants, and starts it. Most start the screen
 * directly from the given context. startRead and startBuy instead go through a caller-supplied
 * ActivityResultLauncher, so the caller's callback gets the result when the reader or payment
 * screen closes. The receiving activities read their extras with the same Constants keys, so a key
 * change must be made on both sides.
 */
package com.dev.mobile.econews.context;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.dev.mobile.econews.MainActivity;
import com.dev.mobile.econews.activity.DetailsNewsPaperActivity;
import com.dev.mobile.econews.activity.views.ImageViewActivity;
import com.dev.mobile.econews.activity.views.PaiementActivity;
import com.dev.mobile.econews.activity.views.ReadNewsPaperActivity;
import com.dev.mobile.econews.login.LoginActivity;
import com.dev.mobile.econews.login.SentOTPActivity;
import com.dev.mobile.econews.login.SignInActivity;
import com.dev.mobile.econews.login.VerifyOTPActivity;
import com.dev.mobile.econews.onbording.OnboardActivity;
import com.dev.mobile.econews.service_interface.retrofit.newspaper.model.NewsPaper;
import com.dev.mobile.econews.support.SupportActivity;

import java.util.HashMap;
import java.util.Map;

public class IntentStarter {

    public static void startHome(Context context, Map<String, Object> parans){
        if( parans == null )
            parans = new HashMap<>();
        Intent intent = new Intent(context, MainActivity.class);
        // Android requires this flag when the context is not an activity, so callers may pass the
        // application context here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startLoginOTP(Context context, Map<String, Object> parans){
        if( parans == null )
            parans = new HashMap<>();
        Intent intent = new Intent(context, SentOTPActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes phone and verificationid under PHONE and VERIFICATION_ID so the verify screen can
     * read both back.
     */
    public static void startVerifyLogin(Context context, Map<String, Object> parans, String phone, String verificationid){
        if( parans == null )
            parans = new HashMap<>();
        Intent intent = new Intent(context, VerifyOTPActivity.class);
        intent.putExtra(Constants.PHONE, phone);
        intent.putExtra(Constants.VERIFICATION_ID, verificationid);
        context.startActivity(intent);
    }

    public static void startLogin(Context context, Map<String, Object> parans){
        if( parans == null )
            parans = new HashMap<>();
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void startOnbprding(Context context, Map<String, Object> parans){
        if( parans == null )
            parans = new HashMap<>();
        Intent intent = new Intent(context, OnboardActivity.class);
        context.startActivity(intent);
    }

    public static void startSingIn(Context context, Map<String, Object> parans){
        if( parans == null )
            parans = new HashMap<>();
        Intent intent = new Intent(context, SignInActivity.class);
        context.startActivity(intent);
    }

    public static void startSupport(Context context, Map<String, Object> parans){
        if( parans == null )
            parans = new HashMap<>();
        Intent intent = new Intent(context, SupportActivity.class);
        context.startActivity(intent);
    }

    /**
     * The detail screen reads this back with getSerializableExtra and the NEWS key, so NewsPaper
     * must stay Serializable.
     */
    public static void startDetail(Context context, NewsPaper newsPaper){
        Intent intent = new Intent(context, DetailsNewsPaperActivity.class);
        intent.putExtra(Constants.NEWS, newsPaper);
        context.startActivity(intent);
    }

    /**
     * Passes the image URL to the viewer under URLIMAGE; DetailsNewsPaperActivity calls this from
     * its cover card.
     */
    public static void startViewImage(Context context, String  urlimage){
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra(Constants.URLIMAGE, urlimage);
        context.startActivity(intent);
    }

    /**
     * Launched through the launcher rather than startActivity, so the callback the caller
     * registered receives the reader's result; the context is used only to build the intent.
     */
    public static void startRead(Context context, String  urlpdf, ActivityResultLauncher<Intent> activityResultLauncher){
        Intent intent = new Intent(context, ReadNewsPaperActivity.class);
        intent.putExtra(Constants.URLPDF, urlpdf);
        activityResultLauncher.launch(intent);
    }

    /**
     * The URL goes under URLMONETBil, and the payment screen's result returns to the callback the
     * caller registered with the launcher.
     */
    public static void startBuy(Context context, String  urlbuy, ActivityResultLauncher<Intent> activityResultLauncher){
        Intent intent = new Intent(context, PaiementActivity.class);
        intent.putExtra(Constants.URLMONETBil, urlbuy);
        activityResultLauncher.launch(intent);
    }
}
