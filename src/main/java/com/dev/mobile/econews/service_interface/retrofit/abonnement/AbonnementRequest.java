/*
 * Runs the subscription calls asynchronously and turns each Retrofit outcome into a single
 * OnComplete(success, data) call on the given listener. All three methods follow one pattern. Each
 * builds a service proxy and enqueues the call. When a body arrives, it passes the parsed list
 * with true. With no body, it passes null with false. On a network or parsing failure, it shows a
 * toast, passes the Throwable with false and logs it. Listeners must check the flag before casting
 * the data, because the same slot carries either a list or an error.
 */
package com.dev.mobile.econews.service_interface.retrofit.abonnement;

import android.util.Log;
import android.widget.Toast;

import com.dev.mobile.econews.context.Econews;
import com.dev.mobile.econews.context.UserAuth;
import com.dev.mobile.econews.interfaces.ObjectCompleteListner;
import com.dev.mobile.econews.service_interface.retrofit.RetrofitClientInstance;
import com.dev.mobile.econews.service_interface.retrofit.abonnement.model.Abonnement;
import com.dev.mobile.econews.service_interface.retrofit.abonnement.model.AbonnementBuy;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AbonnementRequest {

   public static String TAG = "RETROFIT_ABONNEMENT: ";

    public static void listAbonnement(ObjectCompleteListner listner) {
        // A new proxy is created on every call; nothing is cached between requests.
        AbonnementDataService abonnementDataService = RetrofitClientInstance.getRetrofitInstance().create(AbonnementDataService.class);
        Call<List<Abonnement>> call = abonnementDataService.listAbonnemt();
        call.enqueue(new Callback<List<Abonnement>>() {
            @Override
            public void onResponse(Call<List<Abonnement>> call, Response<List<Abonnement>> response) {

                // Retrofit returns a null body for non-2xx responses, so HTTP errors take the
                // false branch with null data rather than reaching onFailure.
                if (response.body() != null) {
                    List<Abonnement> result = response.body();
                    if (result != null && listner != null) {
                        listner.OnComplete(true, result);
                    } else if (listner != null) listner.OnComplete(false, null);
                } else if (listner != null) listner.OnComplete(false, null);
            }

            @Override
            public void onFailure(Call<List<Abonnement>> call, Throwable t) {
                // Reached on network errors or an unparseable body. The toast is shown whether or
                // not a listener was supplied.
                Toast.makeText(Econews.context, "Something went wrong...Please try later! ", Toast.LENGTH_SHORT).show();
                if (listner != null) listner.OnComplete(false, t);
                Log.e(TAG, "" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

   /**
    * Buys a subscription for the signed-in user. The user id is read from UserAuth while the
    * request is built, so a user must be logged in before this is called. price and nbjour are
    * sent unchanged as query strings. On success the listener gets the whole list of AbonnementBuy
    * rows.
    */
   public static void BuyAbonnement(String price,String nbjour,ObjectCompleteListner listner) {
        AbonnementDataService abonnementDataService = RetrofitClientInstance.getRetrofitInstance().create(AbonnementDataService.class);
        Call<List<AbonnementBuy>> call = abonnementDataService.buyAbonnemt(UserAuth.getInstance().getUser().getIduser(),price,nbjour);
        call.enqueue(new Callback<List<AbonnementBuy>>() {
            @Override
            public void onResponse(Call<List<AbonnementBuy>> call, Response<List<AbonnementBuy>> response) {

                if (response.body() != null) {
                    List<AbonnementBuy> result = response.body();
                    if (result != null && listner != null) {
                        listner.OnComplete(true, result);
                    } else if (listner != null) listner.OnComplete(false, null);
                } else if (listner != null) listner.OnComplete(false, null);
            }

            @Override
            public void onFailure(Call<List<AbonnementBuy>> call, Throwable t) {
                Toast.makeText(Econews.context, "Something went wrong...Please try later! ", Toast.LENGTH_SHORT).show();
                if (listner != null) listner.OnComplete(false, t);
                Log.e(TAG, "" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Fetches the signed-in user's own subscriptions from infoab.php, reading the user id from
     * UserAuth at call time. The reply is parsed into the same Abonnement model that is used for
     * plan types.
     */
    public static void listBuyAbonnement(ObjectCompleteListner listner) {
        AbonnementDataService abonnementDataService = RetrofitClientInstance.getRetrofitInstance().create(AbonnementDataService.class);
        Call<List<Abonnement>> call = abonnementDataService.infosAbonnemt(UserAuth.getInstance().getUser().getIduser());
        call.enqueue(new Callback<List<Abonnement>>() {
            @Override
            public void onResponse(Call<List<Abonnement>> call, Response<List<Abonnement>> response) {

                if (response.body() != null) {
                    List<Abonnement> result = response.body();
                    if (result != null && listner != null) {
                        listner.OnComplete(true, result);
                    } else if (listner != null) listner.OnComplete(false, null);
                } else if (listner != null) listner.OnComplete(false, null);
            }

            @Override
            public void onFailure(Call<List<Abonnement>> call, Throwable t) {
                Toast.makeText(Econews.context, "Something went wrong...Please try later! ", Toast.LENGTH_SHORT).show();
                if (listner != null) listner.OnComplete(false, t);
                Log.e(TAG, "" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

}
