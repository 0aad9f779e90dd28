/*
 * Gson model shared by two replies: plan types from the subscription list and per-user
 * subscription records. Each field is bound to the JSON key named in @SerializedName. @Expose only
 * has an effect when the Gson instance is built to require it. Most values, counts and prices
 * included, are kept as the strings received, so callers must parse them themselves. Serializable
 * lets an instance be placed in an Intent or Bundle.
 */
package com.dev.mobile.econews.service_interface.retrofit.abonnement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Abonnement implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("libelle")
    @Expose
    private String libelle;

    @SerializedName("nbrejour")
    @Expose
    private String nbrejour;

    @SerializedName("price")
    @Expose
    private String price;

    /**
     * This is a separate key from price, and both are kept. Whichever key the reply carries is
     * filled, and the other stays null.
     */
    @SerializedName("prix")
    @Expose
    private String prix;

    @SerializedName("idabon")
    @Expose
    private String idabon;

    @SerializedName("iduser")
    @Expose
    private String iduser;

    @SerializedName("titre")
    @Expose
    private String titre;

    /**
     * deb and fin are stored as raw strings; no date parsing happens in this model.
     */
    @SerializedName("deb")
    @Expose
    private String deb;

    @SerializedName("fin")
    @Expose
    private String fin;

    /**
     * The only numeric field. It stays 0 when the key is absent from the JSON.
     */
    @SerializedName("retour")
    @Expose
    private int retour;

    @SerializedName("type")
    @Expose
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public String getNbrejour() {
        return nbrejour;
    }

    public void setNbrejour(String nbrejour) {
        this.nbrejour = nbrejour;
    }

    public String getPrix() {
        return prix;
    }

    public void setPrix(String prix) {
        this.prix = prix;
    }

    public String getIdabon() {
        return idabon;
    }

    public void setIdabon(String idabon) {
        this.idabon = idabon;
    }

    public String getIduser() {
        return iduser;
    }

    public void setIduser(String iduser) {
        this.iduser = iduser;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDeb() {
        return deb;
    }

    public void setDeb(String deb) {
        this.deb = deb;
    }

    public String getFin() {
        return fin;
    }

    public void setFin(String fin) {
        this.fin = fin;
    }

    public int getRetour() {
        return retour;
    }

    public void setRetour(int retour) {
        this.retour = retour;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
