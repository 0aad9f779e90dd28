/*
 * Part of the Firebase Authentication stand-in (see FirebaseAuth): sends a six-digit code to a
 * well-formed international number (logged under the tag FirebaseAuth), and fails a malformed one
 * through onVerificationFailed. Callbacks come on the main thread, as Firebase's do.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.UUID;

public class PhoneAuthProvider {

    private static final SecureRandom random = new SecureRandom();

    /**
     * Never calls onVerificationCompleted, which Firebase may call on instant verification or
     * auto-retrieval, and fails a malformed number with a plain FirebaseException rather than
     * FirebaseAuthInvalidCredentialsException.
     */
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        String phone = options.phoneNumber == null ? "" : options.phoneNumber.replaceAll("[\\s()-]", "");
        Handler main = new Handler(Looper.getMainLooper());
        if (!phone.matches("\\+[1-9][0-9]{7,14}")) {
            main.post(() -> options.callbacks.onVerificationFailed(new FirebaseException("Invalid phone number: " + options.phoneNumber)));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (options.auth.sentCodes) {
            options.auth.sentCodes.put(verificationId, new String[]{phone, code});
        }
        Log.i("FirebaseAuth", "SMS to " + phone + ": your code is " + code);
        main.post(() -> options.callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public void onCodeSent(@NonNull String verificationId, @NonNull ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(@NonNull PhoneAuthCredential credential);

        public abstract void onVerificationFailed(@NonNull FirebaseException e);
    }
}
