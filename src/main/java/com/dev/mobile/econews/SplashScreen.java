/*
 * Routes the launch. Once the API key request calls back, whatever its status, it picks the next
 * screen from the stored user. It then finishes itself, so back never returns to it.
 */
package com.dev.mobile.econews;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dev.mobile.econews.context.Econews;
import com.dev.mobile.econews.context.IntentStarter;
import com.dev.mobile.econews.context.UserAuth;

/**
 * Launcher. Loads the key, then opens home for a stored user and the onboarding otherwise.
 */
public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Econews.getApiKey(status -> {
            if (UserAuth.getInstance().getUser() != null)
                IntentStarter.startHome(SplashScreen.this, null);
            else
                IntentStarter.startOnbprding(SplashScreen.this, null);
            finish();
        });
    }
}
