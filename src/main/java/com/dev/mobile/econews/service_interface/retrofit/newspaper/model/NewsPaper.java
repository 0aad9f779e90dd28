/*
 * Carries one paper entry decoded from the JSON lists returned by NewsPaperService, with each
 * field bound to its JSON key by @SerializedName. The class backs the replies of several
 * endpoints, so any field whose key is missing from a given reply stays null, or 0 for new_fund.
 * It is Serializable so that whole instances can be passed between Android components, for example
 * in an Intent or Bundle.
 */
package com.dev.mobile.econews.service_interface.retrofit.newspaper.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsPaper implements Serializable {
    @SerializedName("idprod")
    @Expose
    private String idprod;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("resume")
    @Expose
    private String resume;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("urlimg")
    @Expose
    private String urlimg;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("Montant_achat")
    @Expose
    private String Montant_achat;
    /**
     * new_fund is the only numeric field: a missing key leaves it 0, and a value that is not an
     * integer makes decoding of the whole reply fail.
     */
    @SerializedName("new_fund")
    @Expose
    private int new_fund;
    @SerializedName("urlmonetbil")
    @Expose
    private String urlmonetbil;
    /**
     * retour is kept as text; searchNewsPaper compares it with the string "0", so the value must
     * match exactly, with no spaces or other padding.
     */
    @SerializedName("retour")
    @Expose
    private String retour;
    @SerializedName("orderdate")
    @Expose
    private String orderdate;
    @SerializedName("urlpdf")
    @Expose
    private String urlpdf;
    @SerializedName("modeachat")
    @Expose
    private String modeachat;

    /**
     * isBuy carries no JSON annotations, starts false and, in the shown code, changes only through
     * setBuy.
     */
    private boolean isBuy = false;

    public String getIdprod() {
        return idprod;
    }

    public void setIdprod(String idprod) {
        this.idprod = idprod;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlimg() {
        return urlimg;
    }

    public void setUrlimg(String urlimg) {
        this.urlimg = urlimg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMontant_achat() {
        return Montant_achat;
    }

    /**
     * The parameter name is lower-case, so the capitalised field can be assigned without a this.
     * prefix.
     */
    public void setMontant_achat(String montant_achat) {
        Montant_achat = montant_achat;
    }

    public int getNew_fund() {
        return new_fund;
    }

    public void setNew_fund(int new_fund) {
        this.new_fund = new_fund;
    }

    public String getUrlmonetbil() {
        return urlmonetbil;
    }

    public void setUrlmonetbil(String urlmonetbil) {
        this.urlmonetbil = urlmonetbil;
    }

    public String getRetour() {
        return retour;
    }

    public void setRetour(String retour) {
        this.retour = retour;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public String getUrlpdf() {
        return urlpdf;
    }

    public void setUrlpdf(String urlpdf) {
        this.urlpdf = urlpdf;
    }

    public String getModeachat() {
        return modeachat;
    }

    public void setModeachat(String modeachat) {
        this.modeachat = modeachat;
    }
}
