/*
 * Declares the Retrofit GET to slide.php, whose response body is parsed as a list of Silde.
 */
package com.dev.mobile.econews.service_interface.retrofit.silde;

import com.dev.mobile.econews.service_interface.retrofit.silde.model.Silde;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SildeService {
    @GET("slide.php")
    Call<List<Silde>> listSilde();
}
