/*
 * Declares the Retrofit endpoints for login, account creation, user lookup and push-token
 * registration. Login, sign-up and the token calls are form-encoded POSTs, so the @Field names are
 * the exact form keys sent. User lookup is a GET with iduser as a query parameter. The token calls
 * return the raw ResponseBody instead of a parsed model.
 */
package com.dev.mobile.econews.service_interface.retrofit.login;

import com.dev.mobile.econews.service_interface.retrofit.login.model.SignResult;
import com.dev.mobile.econews.user.Auth;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthDataService {

    @FormUrlEncoded
    @POST("connexion.php")
    Call<List<Auth>> login(@Field("login") String login, @Field("pass") String pass);

    /**
     * The three sign-up variants post to the same script. They differ only in the form fields they
     * send and in the model the reply is parsed into.
     */
    @FormUrlEncoded
    @POST("create_user.php")
    Call<List<SignResult>> singIn(@Field("pass") String pass,@Field("login") String login,@Field("tel") String tel,@Field("email") String email);

    @FormUrlEncoded
    @POST("create_user.php")
    Call<List<Auth>> singInEmail(@Field("email") String email,@Field("pass") String pass);

    @FormUrlEncoded
    @POST("create_user.php")
    Call<List<Auth>> singInTel(@Field("tel") String tel,@Field("uuid") String uuid,@Field("pass") String pass);

    @GET("info_user.php")
    Call<List<Auth>> userInfos(@Query("iduser") int iduser);

    @FormUrlEncoded
    @POST("fcm_register.php")
    Call<ResponseBody> registerFcm(@Field("Token") String token);

    @FormUrlEncoded
    @POST("fcm_remove_token.php")
    Call<ResponseBody> removeFcm(@Field("Token") String token);
}
