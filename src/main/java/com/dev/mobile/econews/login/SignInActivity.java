/*
 * Registers a new account. init binds the views and wires the button to SingIn, which checks the
 * password, the confirmation, that they match, and the phone, in that order, stopping at the first
 * failure. It then calls AuthRequest.SignIn with the trimmed email passed twice, the phone and
 * HashPassword.md5 of the password. A SignResult with non-zero getRetour opens the login screen;
 * otherwise the message tells a rejected email apart from a failed request.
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
import com.dev.mobile.econews.service_interface.retrofit.login.AuthRequest;
import com.dev.mobile.econews.service_interface.retrofit.login.model.SignResult;
import com.dev.mobile.econews.utils.HashPassword;

import java.util.regex.Pattern;

public class SignInActivity extends AppCompatActivity {

    EditText editPass,editEmail,confirmEditPass,editTel;
    Button btn_cnx;
    ProgressBar progressBar;
    TextView txtError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sing_in);
        init();
    }
    
    void init(){
        editEmail = findViewById(R.id.editEmail);
        editPass = findViewById(R.id.editPass);
        confirmEditPass = findViewById(R.id.confirmEditPass);
        editTel = findViewById(R.id.editNumber);
        btn_cnx = findViewById(R.id.btn_cnx);
        txtError = findViewById(R.id.txtError2);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        txtError.setVisibility(View.GONE);
        btn_cnx.setOnClickListener(view -> {

            SingIn();

        });
        
    }

    /**
     * The single View parameter is the form Android requires for a handler named in a layout
     * onClick attribute.
     */
    public void goToLogin(View view){

        IntentStarter.startLogin(SignInActivity.this,null);
        finish();

    }
    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    /**
     * A string made only of letters fails. Any other string passes when its length is 6 to 13
     * inclusive: "12345" fails and sets an error on editTel, while "677123456" passes.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        if(!Pattern.matches("[a-zA-Z]+", phone)) {
            if(phone.length() < 6 || phone.length() > 13) {
                check = false;
                editTel.setError("Not Valid Number");
            } else {
                check = true;
            }
        } else {
            check = false;
        }
        return check;
    }
    void SingIn(){
        // The spinner is shown first, so each early return below hides it again.
        progressBar.setVisibility(View.VISIBLE);
        String email = editEmail.getText().toString().trim();
        if (editPass.getText().toString().trim().equals("")){

            txtError.setText(R.string.invalid_pass);
            txtError.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        if (confirmEditPass.getText().toString().trim().equals("")){

            txtError.setText(R.string.empty_field);
            txtError.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        if (!confirmEditPass.getText().toString().trim().equals(editPass.getText().toString().trim())){
            txtError.setText(R.string.error_pass);
            // A mismatch also gives the confirmation field the error border drawable.
            confirmEditPass.setBackgroundResource(R.drawable.rounded_border_error_edittext);
            txtError.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        if (!isValidMobile(editTel.getText().toString().trim())){
            txtError.setText(R.string.empty_field);
            txtError.setVisibility(View.VISIBLE);
            txtError.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        // The trimmed email fills both of the first two arguments.
        AuthRequest.SignIn(email, email, editTel.getText().toString().trim(), HashPassword.md5(editPass.getText().toString().trim()),
                (succes, o) -> {
                    progressBar.setVisibility(View.GONE);
                    if (succes && o instanceof SignResult && ((SignResult) o).getRetour() != 0) {
                        IntentStarter.startLogin(SignInActivity.this, null);
                        finish();
                    } else {
                        // A successful call whose result is not a SignResult, or has retour 0,
                        // shows email_already_used; a failed call shows error_occured.
                        txtError.setText(succes ? R.string.email_already_used : R.string.error_occured);
                        txtError.setVisibility(View.VISIBLE);
                    }
                });
    }
}
