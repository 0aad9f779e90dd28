/*
 * Gson fills the four private fields from the server's JSON by their serialized names. There are
 * no setters, so code outside the class can only read what was parsed. A reply without retour
 * leaves it at int's default of 0.
 */
package com.dev.mobile.econews.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user as the server returns it. retour is 0 when the server refused the login.
 */
public class Auth implements Serializable {
    @SerializedName("iduser")
    @Expose
    private String iduser;
    @SerializedName("login")
    @Expose
    private String login;
    @SerializedName("fonds")
    @Expose
    private String fonds;
    @SerializedName("retour")
    @Expose
    private int retour;

    public String getIduser() {
        return iduser;
    }

    public String getLogin() {
        return login;
    }

    public String getFonds() {
        return fonds;
    }

    public int getRetour() {
        return retour;
    }
}
