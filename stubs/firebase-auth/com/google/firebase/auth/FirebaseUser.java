/* Part of the Firebase Authentication stand-in (see FirebaseAuth): a signed-in user, one uid per number. */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
