/*
 * Second step of the phone sign-in. The phone number and verification id arrive as extras. The
 * typed code and that id form a Firebase credential. Once Firebase accepts it, three values go to
 * the server through AuthRequest.SignTel: the phone, the Firebase user id and a fresh random id.
 * The first Auth in the answer becomes the stored user before home opens. The progress bar shows
 * from the Firebase request until one of the two answers ends the attempt.
 */
package com.dev.mobile.econews.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dev.mobile.econews.R;
import com.dev.mobile.econews.context.Constants;
import com.dev.mobile.econews.context.IntentStarter;
import com.dev.mobile.econews.context.UserAuth;
import com.dev.mobile.econews.service_interface.retrofit.login.AuthRequest;
import com.dev.mobile.econews.user.Auth;
import com.dev.mobile.econews.utils.GenerateUniqueID;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.List;

/**
 * Code entry of the phone sign-in. The code checked by Firebase signs the number in on the server.
 */
public class VerifyOTPActivity extends AppCompatActivity {

    EditText etCode;
    Button btnVerify;
    ProgressBar progressBar6;
    String phone, verificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);

        phone = getIntent().getStringExtra(Constants.PHONE);
        verificationId = getIntent().getStringExtra(Constants.VERIFICATION_ID);

        ((TextView) findViewById(R.id.txtPhone)).setText(phone);
        etCode = findViewById(R.id.etCode);
        progressBar6 = findViewById(R.id.progressBar6);
        btnVerify = findViewById(R.id.btnVerify);
        btnVerify.setOnClickListener(view -> verify());
    }

    void verify() {
        String code = etCode.getText().toString().trim();
        // Only a blank field is rejected here. A wrong code is caught by Firebase below and shown
        // as an error on the same field.
        if (TextUtils.isEmpty(code)) {
            etCode.setError(getString(R.string.invalid_code));
            return;
        }
        progressBar6.setVisibility(View.VISIBLE);
        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(verificationId, code))
                .addOnCompleteListener(this, task -> {
                    if (!task.isSuccessful()) {
                        progressBar6.setVisibility(View.INVISIBLE);
                        etCode.setError(getString(R.string.invalid_code));
                        return;
                    }
                    // A new random id is generated on every attempt, so two tries never send the
                    // same one.
                    AuthRequest.SignTel(phone, task.getResult().getUser().getUid(), GenerateUniqueID.UniqueId(), (succes, o) -> {
                        progressBar6.setVisibility(View.INVISIBLE);
                        if (succes) {
                            // The answer object is cast to a list of Auth, and only its first
                            // entry is kept.
                            UserAuth.getInstance().setUser(((List<Auth>) o).get(0));
                            finish();
                            IntentStarter.startHome(this, null);
                        } else {
                            Toast.makeText(this, R.string.error_occured, Toast.LENGTH_SHORT).show();
                        }
                    });
                });
    }
}
