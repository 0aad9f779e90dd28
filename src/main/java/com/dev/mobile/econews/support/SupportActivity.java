/*
 * A single button opens the login through IntentStarter and then finishes this activity. Back from
 * the login therefore does not show this screen again.
 */
package com.dev.mobile.econews.support;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dev.mobile.econews.R;
import com.dev.mobile.econews.context.IntentStarter;

/**
 * Shown when the server could not be reached; leads back to the login.
 */
public class SupportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        findViewById(R.id.btnBackToLogin).setOnClickListener(view -> {
            IntentStarter.startLogin(SupportActivity.this, null);
            finish();
        });
    }
}
