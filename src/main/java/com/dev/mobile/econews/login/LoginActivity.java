/*
 * Signs a user in with email and password. init binds the views and wires the button to login,
 * which validates the fields locally and then sends the trimmed email and HashPassword.md5 of the
 * trimmed password to AuthRequest.login. An Auth response with non-zero getRetour is stored in the
 * UserAuth singleton, which later screens such as the profile read, before home opens. A zero
 * retour shows the bad-credentials message, and a failed request leads to the support screen.
 */
package com.dev.mobile.econews.login;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dev.mobile.econews.R;
import com.dev.mobile.econews.context.IntentStarter;
import com.dev.mobile.econews.context.UserAuth;
import com.dev.mobile.econews.service_interface.retrofit.login.AuthRequest;
import com.dev.mobile.econews.user.Auth;
import com.dev.mobile.econews.utils.HashPassword;

public class LoginActivity extends AppCompatActivity {

    EditText editEmail, editPass;
    Button btn_cnx;
    ProgressBar progressBar;
    TextView goToSignIn, txtError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    void init() {
        editEmail = findViewById(R.id.editEmail);
        txtError = findViewById(R.id.txtError);
        editPass = findViewById(R.id.editPass);
        btn_cnx = findViewById(R.id.btn_cnx);
        progressBar = findViewById(R.id.progressBar2);
        goToSignIn = findViewById(R.id.goToSignIn);

        editEmail.setOnClickListener(view -> {

            if (txtError.isCursorVisible())
                txtError.setVisibility(View.GONE);

        });

        editPass.setOnClickListener(view -> {

            if (txtError.isCursorVisible())
                txtError.setVisibility(View.GONE);

        });
        txtError.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        goToSignIn.setOnClickListener(view -> {

            // Finishing after opening registration keeps Back from returning to this login screen.
            IntentStarter.startSingIn(LoginActivity.this, null);
            finish();

        });
        btn_cnx.setOnClickListener(view -> {

            login();

        });
    }

    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    void login() {

        // The spinner is shown before validation, so every early return below must hide it again.
        progressBar.setVisibility(View.VISIBLE);
        String email = editEmail.getText().toString().trim();

        // Checks run in order and only the first failure is shown. Both fields empty gives
        // empty_field, an empty email gives invalid_mail, and an empty password gives
        // invalid_pass.
        if (editPass.getText().toString().trim().equals("") && email.equals("")) {
            txtError.setText(R.string.empty_field);
            txtError.setVisibility(View.VISIBLE);
            txtError.setTextColor(getResources().getColor(R.color.red));
            progressBar.setVisibility(View.GONE);

            return;
        }
        if (email.trim().equals("")) {

            txtError.setText(R.string.invalid_mail);
            txtError.setTextColor(getResources().getColor(R.color.red));
            txtError.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        if (editPass.getText().toString().trim().equals("")) {

            txtError.setText(R.string.invalid_pass);
            txtError.setVisibility(View.VISIBLE);
            txtError.setTextColor(getResources().getColor(R.color.red));
            progressBar.setVisibility(View.GONE);
            return;
        }
        AuthRequest.login(editEmail.getText().toString().trim(), HashPassword.md5(editPass.getText().toString().trim()),
                (succes, o) -> {
                    progressBar.setVisibility(View.GONE);
                    if (succes && o instanceof Auth) {
                        // Zero retour means the credentials were rejected; the activity stays open
                        // so the user can retry.
                        if (((Auth) o).getRetour() == 0) {
                            txtError.setText(R.string.email_ou_mot_de_passe_incorrecte);
                            txtError.setVisibility(View.VISIBLE);

                        } else {

                            UserAuth.getInstance().setUser((Auth) o);
                            IntentStarter.startHome(LoginActivity.this, null);
                            finish();

                        }


                    } else {

                        // A failed request or a non-Auth result leaves this screen for the support
                        // screen with a fade transition.
                        progressBar.setVisibility(View.GONE);
                        IntentStarter.startSupport(LoginActivity.this,null);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }

                });

    }
}
