/*
 * Builds one shared Retrofit on the first call and returns the same instance afterwards, with Gson
 * turning JSON bodies into model classes. The system property is read only while building, so
 * changing it after the first call has no effect.
 */
package com.dev.mobile.econews.service_interface.retrofit;

import com.dev.mobile.econews.service_interface.ServerPath;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {

    private static Retrofit retrofit;

    /**
     * One Retrofit for every request. Its base URL is ServerPath.SERVER_URL unless the system
     * property "econews.server" names another server.
     */
    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("econews.server", ServerPath.SERVER_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
