/*
 * Holds the signed-in user for the whole process. A lazily created singleton caches an Auth object
 * and mirrors it as JSON in private shared preferences, so the user survives restarts. setUser
 * writes both copies, getUser falls back to the stored JSON when the cache is empty, and logout
 * erases the stored entry and drops the singleton. Every preference access goes through
 * Econews.context, so the Application must have been created first.
 */
package com.dev.mobile.econews.context;

import android.content.Context;
import android.content.SharedPreferences;

import com.dev.mobile.econews.user.Auth;
import com.google.gson.Gson;

public class UserAuth {

    public static String ANDROID_API_KEY = "";

    private static final String PREFERENCE_USER = "PREF_USER";
    private static UserAuth userAuth;

    private Auth user;
    private static Context context;

    public static UserAuth getInstance() {

        if(userAuth ==null){
            userAuth= new UserAuth();
        }

        return userAuth;
    }

    /**
     * Returns null when no user is cached or stored, so callers can use it to check whether
     * someone is signed in.
     */
    public String getUid() {
        Auth user = getUser();
        if (user == null) {
            return null;
        } else
            return user.getIduser();
    }

    public void setUser(Auth user){

        SharedPreferences sharedPref = Econews.context.getSharedPreferences(PREFERENCE_USER,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPref.edit();

        Gson gson = new Gson();
        String json = gson.toJson(user);

        prefsEditor.putString("user", json);
        // commit writes synchronously, so the user is on disk before this method returns.
        prefsEditor.commit();
        this.user = user;
    }

    public Auth getUser(){
        if (user != null)
            return user;

        SharedPreferences sharedPref = Econews.context.getSharedPreferences(PREFERENCE_USER,Context.MODE_PRIVATE);

        // No stored entry means no user, so after logout this returns null until setUser is called
        // again.
        if (!sharedPref.contains("user"))
            return null;

        Gson gson = new Gson();
        String json = sharedPref.getString("user", "");
        user = gson.fromJson(json, Auth.class);

        return user;
    }

    public static void logout() {
        SharedPreferences sharedPref = Econews.context.getSharedPreferences(PREFERENCE_USER,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPref.edit();

        prefsEditor.remove("user");
        prefsEditor.commit();

        // Dropping the singleton also drops the cached Auth, so the next getInstance starts empty
        // and getUser finds no stored entry.
        userAuth =null;

    }
}
