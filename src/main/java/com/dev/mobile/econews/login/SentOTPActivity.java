/*
 * Offers two sign-in paths: Firebase phone verification and Google Sign-In. The send button
 * validates the number with the CountryCodePicker bound to etPhone and then starts Firebase
 * verification; when the code is sent, the full "+<country code><number>" string and the
 * verification id go to the verify screen. The Google path launches the sign-in intent with
 * request code G_SIGN_IN. onActivityResult then reads the account email, signs the Google client
 * out and calls AuthRequest.SignEmail with a GenerateUniqueID value, storing the first returned
 * user in UserAuth before opening home.
 */
package com.dev.mobile.econews.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dev.mobile.econews.R;
import com.dev.mobile.econews.context.IntentStarter;
import com.dev.mobile.econews.context.UserAuth;
import com.dev.mobile.econews.service_interface.retrofit.login.AuthRequest;
import com.dev.mobile.econews.user.Auth;
import com.dev.mobile.econews.utils.GenerateUniqueID;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SentOTPActivity extends AppCompatActivity {

    CountryCodePicker codePicker;
    EditText etPhone;
    ProgressBar progressBar5;
    Button btnSend;

    String email;
    FirebaseAuth firebaseAuth;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    GoogleSignInClient googleSignInClient;
    GoogleSignInOptions gso;
    SignInButton signInButton;
    private static final int G_SIGN_IN = 9001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_otpactivity);
        init();
    }
    public void init(){

        firebaseAuth = FirebaseAuth.getInstance();
        progressBar5 = findViewById(R.id.progressBar5) ;
        btnSend = findViewById(R.id.btnSend);
        codePicker= findViewById(R.id.ccp);
        etPhone= findViewById(R.id.etPhone);
        codePicker.getSelectedCountryCode();
        // Binding etPhone lets codePicker check the typed digits against the selected country,
        // which isValidFullNumber below relies on.
        codePicker.registerCarrierNumberEditText(etPhone);
        codePicker.isValidFullNumber();

        btnSend.setOnClickListener(view -> {



            // An empty or country-invalid number only sets a field error, and no verification
            // request is made.
            if(TextUtils.isEmpty(etPhone.getText().toString().trim())|| !codePicker.isValidFullNumber()){
                etPhone.setError("Invalid Phone Number");
            }else {
                progressBar5.setVisibility(View.VISIBLE);
                // The send button is hidden while a request is pending, so no second request can
                // start; onVerificationFailed shows it again.
                btnSend.setVisibility(View.INVISIBLE);
                mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(@NonNull String verificationCode, @NonNull PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                        finish();
                        // The number is rebuilt from the current views in the same form passed to
                        // Firebase. For example, country code 33 and typed "612345678" give
                        // "+33612345678".
                        IntentStarter.startVerifyLogin(SentOTPActivity.this,null,"+"+codePicker.getSelectedCountryCodeAsInt()+etPhone.getText().toString().trim(),verificationCode);
                    }

                    @Override
                    public void onVerificationCompleted(@NonNull PhoneAuthCredential phoneAuthCredential) {
                    }

                    @Override
                    public void onVerificationFailed(@NonNull FirebaseException e) {
                        etPhone.setError("Invalid Phone Number");
                        progressBar5.setVisibility(View.INVISIBLE);
                        btnSend.setVisibility(View.VISIBLE);
                    }
                };
                // The 60-second timeout bounds how long Firebase waits for automatic code
                // retrieval; setActivity ties the verification to this screen.
                PhoneAuthOptions options = PhoneAuthOptions.newBuilder(firebaseAuth)
                        .setPhoneNumber("+"+codePicker.getSelectedCountryCodeAsInt()+etPhone.getText().toString().trim())
                        .setTimeout(60L, TimeUnit.SECONDS)
                        .setActivity(SentOTPActivity.this)
                        .setCallbacks(mCallbacks)
                        .build();
                PhoneAuthProvider.verifyPhoneNumber(options);

            }

        });
        // Only the email scope is requested because the email is the sole account detail used
        // afterwards.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(SentOTPActivity.this,gso);
        signInButton = findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_STANDARD);

        signInButton.setOnClickListener(v -> {

            signIn();

        });
    }

    private void signIn() {

        Intent signInIntent = googleSignInClient.getSignInIntent();
        // The result comes back through onActivityResult and is recognised by the G_SIGN_IN
        // request code.
        startActivityForResult(signInIntent, G_SIGN_IN);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == G_SIGN_IN){

            // getResult throws ApiException when Google sign-in failed or was cancelled, which
            // lands in the catch block with a toast.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);

                email = account.getEmail();
                // The Google client is signed out right after the email is read; the app's own
                // session is kept in UserAuth.
                googleSignInClient.signOut();

                AuthRequest.SignEmail(email, GenerateUniqueID.UniqueId(), (succes, o) -> {

                    if (succes) {

                        // The result is cast to a list of Auth, and its first entry becomes the
                        // session user.
                        List<Auth> userResult = (List<Auth>) o;
                        UserAuth.getInstance().setUser(userResult.get(0));
                        finish();
                        IntentStarter.startHome(this,null);


                    } else {
                        Toast.makeText(this, R.string.error_occured, Toast.LENGTH_SHORT).show();

                    }

                });


            } catch (ApiException e) {
                e.printStackTrace();
                Toast.makeText(this,R.string.error_occured, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
