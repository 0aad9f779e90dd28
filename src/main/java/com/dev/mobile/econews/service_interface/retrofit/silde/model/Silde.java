/*
 * Holds one slide entry, an id and an image URL kept as strings, which Gson fills from the JSON
 * keys id and urlimgslide. It implements Serializable so instances can go through Java
 * serialization.
 */
package com.dev.mobile.econews.service_interface.retrofit.silde.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Silde implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrlimgslide() {
        return urlimgslide;
    }

    public void setUrlimgslide(String urlimgslide) {
        this.urlimgslide = urlimgslide;
    }

    @SerializedName("urlimgslide")
    @Expose
    private String urlimgslide;
}
