/*
 * Declares the Retrofit endpoints for subscriptions: listing the subscription types, reading one
 * user's subscriptions and buying one. All three are GET requests whose parameters travel as query
 * strings, and each response is parsed as a JSON array.
 */
package com.dev.mobile.econews.service_interface.retrofit.abonnement;

import com.dev.mobile.econews.service_interface.retrofit.abonnement.model.Abonnement;
import com.dev.mobile.econews.service_interface.retrofit.abonnement.model.AbonnementBuy;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AbonnementDataService {
    @GET("typeab.php")
    Call<List<Abonnement>> listAbonnemt();

    @GET("infoab.php")
    Call<List<Abonnement>> infosAbonnemt(@Query("iduser") String iduser);

    @GET("payer_ab.php")
    Call<List<AbonnementBuy>> buyAbonnemt(@Query("iduser") String iduser,@Query("price") String price,@Query("nbrejour") String nbrejour);
}
