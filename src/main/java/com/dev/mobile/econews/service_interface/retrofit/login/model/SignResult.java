/*
 * Holds a sign-in reply decoded from JSON: retour as an int and iduser as text, each under the key
 * of the same name, read and written through plain getters and setters.
 */
package com.dev.mobile.econews.service_interface.retrofit.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignResult implements Serializable {
    @SerializedName("retour")
    @Expose
    private int retour;
    @SerializedName("iduser")
    @Expose
    private String iduser;

    public int getRetour() {
        return retour;
    }

    public void setRetour(int retour) {
        this.retour = retour;
    }

    public String getIduser() {
        return iduser;
    }

    public void setIduser(String iduser) {
        this.iduser = iduser;
    }
}
