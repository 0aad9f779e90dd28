/*
 * Holds one entry of the recharge reply: urlmonetbil and retour, both as text. AccountRecharge
 * checks retour on the first entry, treating "0" as failure and any other value as success.
 */
package com.dev.mobile.econews.service_interface.retrofit.newspaper.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargeAcount implements Serializable {

    @SerializedName("urlmonetbil")
    @Expose
    private String urlmonetbil;
    @SerializedName("retour")
    @Expose
    private String retour;

    public String getRetour() {
        return retour;
    }

    public void setRetour(String retour) {
        this.retour = retour;
    }

    public String getUrlmonetbil() {
        return urlmonetbil;
    }

    public void setUrlmonetbil(String urlmonetbil) {
        this.urlmonetbil = urlmonetbil;
    }
}
