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

    @GET("connexion.php")
    Call<List<Auth>> login(@Query("login") String login, @Query("pass") String pass);

    @GET("create_user.php")
    Call<List<SignResult>> singIn(@Query("pass") String pass,@Query("login") String login,@Query("tel") String tel,@Query("email") String email);

    @GET("create_user.php")
    Call<List<Auth>> singInEmail(@Query("email") String email,@Query("pass") String pass);

    @GET("create_user.php")
    Call<List<Auth>> singInTel(@Query("tel") String tel,@Query("uuid") String uuid,@Query("pass") String pass);

    @GET("info_user.php")
    Call<List<Auth>> userInfos(@Query("iduser") int iduser);

    @FormUrlEncoded
    @POST("fcm_register.php")
    Call<ResponseBody> registerFcm(@Field("Token") String token);

    @FormUrlEncoded
    @POST("fcm_remove_token.php")
    Call<ResponseBody> removeFcm(@Field("Token") String token);
}
