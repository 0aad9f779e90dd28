/*
 * Declares the HTTP endpoints as a Retrofit interface: each method is a GET on a PHP script
 * relative to the base URL, with its arguments added as query parameters. Each returns a Call that
 * NewsPaperRequest enqueues.
 */
package com.dev.mobile.econews.service_interface.retrofit.newspaper;

import com.dev.mobile.econews.service_interface.retrofit.newspaper.model.NewsPaper;
import com.dev.mobile.econews.service_interface.retrofit.newspaper.model.RechargeAcount;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NewsPaperService {
    @GET("last_post.php")
    Call<List<NewsPaper>> listNewsPaper();

    /**
     * Overload of the call above that adds page; its reply stays untyped as a list of Object.
     */
    @GET("last_post_page.php")
    Call<List<Object>> listNewsPaper(@Query("page") String page);

    @GET("buy_product.php")
    Call<List<NewsPaper>> buyPaper(@Query("iduser") String iduser,
                                   @Query("idprod") String idprod);

    @GET("journaux_user.php")
    Call<List<NewsPaper>> userNewsPaper(@Query("iduser") String iduser);

    @GET("search_post.php")
    Call<List<NewsPaper>> searchNewsPaper(@Query("date") String date);

    @GET("recharge.php")
    Call<List<RechargeAcount>> recharge(@Query("iduser") String iduser,
                             @Query("montant") String montant);

}
