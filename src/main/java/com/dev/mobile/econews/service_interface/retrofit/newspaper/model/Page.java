/*
 * Holds a paging descriptor decoded from JSON: page as text and nbrepage as an int, each under the
 * key of the same name, with a missing nbrepage reading as 0.
 */
package com.dev.mobile.econews.service_interface.retrofit.newspaper.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Page implements Serializable {
    @SerializedName("page")
    @Expose
    private String page;
    @SerializedName("nbrepage")
    @Expose
    private int nbrepage;

    public int getNbrepage() {
        return nbrepage;
    }

    public void setNbrepage(int nbrepage) {
        this.nbrepage = nbrepage;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
