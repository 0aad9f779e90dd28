/*
 * Two buttons, each handing this activity and null to an IntentStarter call that opens a sign-in
 * screen: one for email, one for phone. The activity does not finish itself on either click.
 */
package com.dev.mobile.econews.onbording;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dev.mobile.econews.R;
import com.dev.mobile.econews.context.IntentStarter;

/**
 * First screen of a new user: leads to the email sign-in and to the phone/Google sign-in.
 */
public class OnboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboard);

        findViewById(R.id.btnLoginEmail).setOnClickListener(view -> IntentStarter.startLogin(OnboardActivity.this, null));
        findViewById(R.id.btnLoginPhone).setOnClickListener(view -> IntentStarter.startLoginOTP(OnboardActivity.this, null));
    }
}
