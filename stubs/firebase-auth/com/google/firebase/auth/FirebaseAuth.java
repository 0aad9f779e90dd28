/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here
 * serves: the phone sign-in the app calls, with only the members it calls. Codes are "sent" by
 * PhoneAuthProvider, kept in memory and logged under the tag FirebaseAuth, as an SMS would bring
 * them; the matching code signs the number in, any other fails.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    /** verification id -> {phone number, code sent to it} */
    final Map<String, String[]> sentCodes = new HashMap<>();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /**
     * The task is already complete, and a wrong code fails with a plain FirebaseException, where
     * Firebase completes later and throws FirebaseAuthInvalidCredentialsException.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String[] sent;
        synchronized (sentCodes) {
            sent = sentCodes.get(credential.verificationId);
            if (sent == null || !sent[1].equals(credential.smsCode))
                return Tasks.forException(new FirebaseException("The verification code is invalid"));
            sentCodes.remove(credential.verificationId);
        }
        FirebaseUser user = new FirebaseUser(UUID.nameUUIDFromBytes(sent[0].getBytes(StandardCharsets.UTF_8)).toString());
        return Tasks.forResult(() -> user);
    }
}
