/*
 * Wraps the authentication endpoints in static methods that enqueue a request and report the
 * outcome through ObjectCompleteListner.OnComplete(success, data). A response with a body yields
 * true with data, a missing body yields false with null, and a failed call yields false with the
 * Throwable, so listeners must test the flag before casting. The data shape differs by method:
 * login and UserInfos pass the first Auth, SignIn passes the first SignResult, SignEmail and
 * SignTel pass the whole list, and removeToken passes null. register is fire-and-forget and takes
 * no listener.
 */
package com.dev.mobile.econews.service_interface.retrofit.login;

import android.util.Log;
import android.widget.Toast;

import com.dev.mobile.econews.context.Econews;
import com.dev.mobile.econews.interfaces.ObjectCompleteListner;
import com.dev.mobile.econews.service_interface.retrofit.RetrofitClientInstance;
import com.dev.mobile.econews.service_interface.retrofit.login.model.SignResult;
import com.dev.mobile.econews.user.Auth;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthRequest {

   public static String TAG = "RETROFIT_AUTH: ";

   /**
    * The parameter is named email, but its value is sent as the "login" form field alongside pass.
    */
   public static void login(String email,String pass,ObjectCompleteListner listner) {

        AuthDataService authDataService = RetrofitClientInstance.getRetrofitInstance().create(AuthDataService.class);
        // A new service proxy is built for every request; none is kept between calls.
        Call<List<Auth>> call = authDataService.login(email, pass);
        call.enqueue(new Callback<List<Auth>>() {
            @Override
            public void onResponse(Call<List<Auth>> call, Response<List<Auth>> response) {

                // body() is null for non-2xx replies, so an HTTP error is reported as false with
                // null data, not through onFailure.
                if (response.body() != null) {
                    List<Auth> userResult = response.body();

                    if(userResult != null && listner != null) {
                            // Only element 0 is forwarded; any further rows in the array are
                            // ignored.
                            listner.OnComplete(true,userResult.get(0));
                    }
                    else if(listner != null) listner.OnComplete(false,null);
                }
                else if(listner != null) listner.OnComplete(false,null);
            }

            @Override
            public void onFailure(Call<List<Auth>> call, Throwable t) {
                // Shown on every failure before the listener is told, so the message appears even
                // when no listener was given.
                Toast.makeText(Econews.context, "Something went wrong...Please try later! ", Toast.LENGTH_SHORT).show();
                if(listner != null) listner.OnComplete(false,t);
                Log.e(TAG,"" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * The parameters arrive as login, email, tel, pass, while the service method takes pass,
     * login, tel, email. Each argument below is matched by name, so swapping positions would send
     * values under the wrong form keys.
     */
    public static void SignIn(String login,String email,String tel,String pass,ObjectCompleteListner listner) {

        AuthDataService authDataService = RetrofitClientInstance.getRetrofitInstance().create(AuthDataService.class);
        Call<List<SignResult>> call = authDataService.singIn(pass, login, tel, email);
        call.enqueue(new Callback<List<SignResult>>() {
            @Override
            public void onResponse(Call<List<SignResult>> call, Response<List<SignResult>> response) {

                if (response.body() != null) {
                    List<SignResult> signResult = response.body();

                    if(signResult != null && listner != null) {
                        // Only the first SignResult is passed on, not the list.
                        listner.OnComplete(true,signResult.get(0));
                    }
                    else if(listner != null) listner.OnComplete(false,null);
                }
                else if(listner != null) listner.OnComplete(false,null);
            }

            @Override
            public void onFailure(Call<List<SignResult>> call, Throwable t) {
                Toast.makeText(Econews.context, "Something went wrong...Please try later! ", Toast.LENGTH_SHORT).show();
                if(listner != null) listner.OnComplete(false,t);
                Log.e(TAG,"" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Creates an account from an email and a password. Unlike login, the listener receives the
     * whole Auth list.
     */
    public static void SignEmail(String email,String pass,ObjectCompleteListner listner) {

        AuthDataService authDataService = RetrofitClientInstance.getRetrofitInstance().create(AuthDataService.class);
        Call<List<Auth>> call = authDataService.singInEmail(email, pass);
        call.enqueue(new Callback<List<Auth>>() {
            @Override
            public void onResponse(Call<List<Auth>> call, Response<List<Auth>> response) {

                if (response.body() != null) {
                    List<Auth> userResult = response.body();

                    if(userResult != null && listner != null) {
                        listner.OnComplete(true,userResult);
                    }
                    else if(listner != null) listner.OnComplete(false,null);
                }
                else if(listner != null) listner.OnComplete(false,null);
            }

            // This failure path shows no toast; only the listener and the log learn of the error.
            @Override
            public void onFailure(Call<List<Auth>> call, Throwable t) {
                if(listner != null) listner.OnComplete(false,t);
                Log.e(TAG,"" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Phone sign-up also sends a uuid field, and on success the listener receives the full Auth
     * list.
     */
    public static void SignTel(String tel,String uuid,String pass,ObjectCompleteListner listner) {

        AuthDataService authDataService = RetrofitClientInstance.getRetrofitInstance().create(AuthDataService.class);
        Call<List<Auth>> call = authDataService.singInTel(tel, uuid,pass);
        call.enqueue(new Callback<List<Auth>>() {
            @Override
            public void onResponse(Call<List<Auth>> call, Response<List<Auth>> response) {

                if (response.body() != null) {
                    List<Auth> userResult = response.body();

                    if(userResult != null && listner != null) {
                        listner.OnComplete(true,userResult);
                    }
                    else if(listner != null) listner.OnComplete(false,null);
                }
                else if(listner != null) listner.OnComplete(false,null);
            }

            @Override
            public void onFailure(Call<List<Auth>> call, Throwable t) {
                Toast.makeText(Econews.context, "Something went wrong...Please try later! ", Toast.LENGTH_SHORT).show();
                if(listner != null) listner.OnComplete(false,t);
                Log.e(TAG,"" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Looks up a user by numeric id; Retrofit converts the int into the iduser query string.
     */
    public static void UserInfos(int idUser,ObjectCompleteListner listner) {

        AuthDataService authDataService = RetrofitClientInstance.getRetrofitInstance().create(AuthDataService.class);
        Call<List<Auth>> call = authDataService.userInfos(idUser);
        call.enqueue(new Callback<List<Auth>>() {
            @Override
            public void onResponse(Call<List<Auth>> call, Response<List<Auth>> response) {

                if (response.body() != null) {
                    List<Auth> userResult = response.body();

                    if(userResult != null && listner != null) {
                        listner.OnComplete(true,userResult.get(0));
                    }
                    else if(listner != null) listner.OnComplete(false,null);
                }
                else if(listner != null) listner.OnComplete(false,null);
            }

            @Override
            public void onFailure(Call<List<Auth>> call, Throwable t) {
                Toast.makeText(Econews.context, "Something went wrong...Please try later! ", Toast.LENGTH_SHORT).show();
                if(listner != null) listner.OnComplete(false,t);
                Log.e(TAG,"" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends the push token to the server and ignores the reply. Failures are only logged, and
     * nothing reports back to a caller.
     */
    public static void register(String token) {

        AuthDataService authDataService = RetrofitClientInstance.getRetrofitInstance().create(AuthDataService.class);
        Call<ResponseBody> call = authDataService.registerFcm(token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.e(TAG,"" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    public static void removeToken(String token,ObjectCompleteListner listner) {

        AuthDataService authDataService = RetrofitClientInstance.getRetrofitInstance().create(AuthDataService.class);
        Call<ResponseBody> call = authDataService.removeFcm(token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Any reply with a body counts as success; its content is logged but never
                // inspected.
                if (response.body() != null) {
                    try {
                        // string() reads the whole body and closes it, so it can be read only
                        // once. An IOException here is printed and still leads to the true
                        // callback.
                        Log.e(TAG, response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(listner != null) {
                        listner.OnComplete(true,null);
                    }
                }
                else if(listner != null) listner.OnComplete(false,null);
            }

            // No toast is shown on this path; the failure reaches only the listener and the log.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if(listner != null) listner.OnComplete(false,t);
                Log.e(TAG,"" + t.getMessage());
                t.printStackTrace();
            }
        });
    }
}
