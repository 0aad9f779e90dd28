/*
 * Gson model for one row of the purchase reply. It holds an integer status under retour and a URL
 * string under urlmonetbil, and the status stays 0 when its key is missing.
 */
package com.dev.mobile.econews.service_interface.retrofit.abonnement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AbonnementBuy implements Serializable {

    @SerializedName("retour")
    @Expose
    private int retour;

    @SerializedName("urlmonetbil")
    @Expose
    private String urlmonetbil;

    public int getRetour() {
        return retour;
    }

    public void setRetour(int retour) {
        this.retour = retour;
    }

    public String getUrlmonetbil() {
        return urlmonetbil;
    }

    public void setUrlmonetbil(String urlmonetbil) {
        this.urlmonetbil = urlmonetbil;
    }
}
