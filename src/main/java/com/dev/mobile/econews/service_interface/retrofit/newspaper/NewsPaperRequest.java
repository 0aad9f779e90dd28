/*
 * Wraps each NewsPaperService endpoint in a static method that builds the Retrofit service, starts
 * the call with enqueue and reports back through one ObjectCompleteListner. Every outcome goes
 * through OnComplete(boolean, Object): true with the decoded list on success, false with null when
 * the body is missing or rejected, and false with the Throwable when the request itself fails.
 * Calls made for the signed-in user read the id from the UserAuth singleton when the call starts,
 * so a user must be signed in first. Nothing is returned directly, so callers must wait for the
 * callback.
 */
package com.dev.mobile.econews.service_interface.retrofit.newspaper;

import android.util.Log;
import android.widget.Toast;

import com.dev.mobile.econews.context.Econews;
import com.dev.mobile.econews.context.UserAuth;
import com.dev.mobile.econews.interfaces.ObjectCompleteListner;
import com.dev.mobile.econews.service_interface.retrofit.RetrofitClientInstance;
import com.dev.mobile.econews.service_interface.retrofit.newspaper.model.NewsPaper;
import com.dev.mobile.econews.service_interface.retrofit.newspaper.model.RechargeAcount;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsPaperRequest {

    /**
     * Prefix used by Log.e in every onFailure.
     */
    public static String TAG = "RETROFIT_NewsPaper: ";

    public static void listNewsPaper(ObjectCompleteListner listner) {
        // A fresh service proxy is built on every call from the shared Retrofit instance.
        NewsPaperService service =
                RetrofitClientInstance.getRetrofitInstance().create(NewsPaperService.class);
        Call<List<NewsPaper>> call = service.listNewsPaper();
        // enqueue returns at once; Retrofit runs the request in the background and by default
        // delivers onResponse or onFailure on the Android main thread, which the Toast below
        // needs.
        call.enqueue(new Callback<List<NewsPaper>>() {
            @Override
            public void onResponse(Call<List<NewsPaper>> call, Response<List<NewsPaper>> response) {
                // Retrofit leaves body() null for non-2xx HTTP replies, so a server error such as
                // 404 reports false with null here rather than going through onFailure.
                if (response.body() != null) {
                    List<NewsPaper> result = response.body();
                    if (result != null && listner != null) {
                        listner.OnComplete(true, result);
                    } else {
                        listner.OnComplete(false, null);
                    }
                } else if (listner != null) {
                    listner.OnComplete(false, null);
                }
            }

            @Override
            public void onFailure(Call<List<NewsPaper>> call, Throwable t) {
                // Only this method shows a Toast on failure; the others only notify the listener
                // and log.
                Toast.makeText(Econews.context, "Something went wrong...Please try later! ", Toast.LENGTH_SHORT).show();
                if (listner != null) {
                    listner.OnComplete(false, t);
                }
                // Concatenating with an empty string turns a null message into the text null, so
                // Log.e always gets a string.
                Log.e(TAG, "" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Fetches one page of papers; page is sent unchanged, so "2" becomes
     * last_post_page.php?page=2. The list is typed as List<Object>, so entries are not mapped to
     * NewsPaper and the listener must interpret them.
     */
    public static void listNewsPaperMore(String page, ObjectCompleteListner listner) {
        NewsPaperService service =
                RetrofitClientInstance.getRetrofitInstance().create(NewsPaperService.class);
        Call<List<Object>> call;
        call = service.listNewsPaper(page);
        call.enqueue(new Callback<List<Object>>() {
            @Override
            public void onResponse(Call<List<Object>> call, Response<List<Object>> response) {
                if (response.body() != null) {
                    List<Object> result = response.body();
                    if (result != null && listner != null) {
                        listner.OnComplete(true, result);
                    } else {
                        listner.OnComplete(false, null);
                    }
                } else if (listner != null) {
                    listner.OnComplete(false, null);
                }
            }

            @Override
            public void onFailure(Call<List<Object>> call, Throwable t) {
                if (listner != null) {
                    listner.OnComplete(false, t);
                }
                Log.e(TAG, "" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Buys the paper idPost for the current user, whose id comes from UserAuth.getUid() when the
     * call starts. Any non-null body counts as success; the listener reads fields such as retour
     * or urlmonetbil from the returned NewsPaper entries.
     */
    public static void buyPaper(String idPost, ObjectCompleteListner listner ) {
        NewsPaperService service =
                RetrofitClientInstance.getRetrofitInstance().create(NewsPaperService.class);
        Call<List<NewsPaper>> call = service.buyPaper(UserAuth.getInstance().getUid(), idPost);
        call.enqueue(new Callback<List<NewsPaper>>() {
            @Override
            public void onResponse(Call<List<NewsPaper>> call, Response<List<NewsPaper>> response) {
                if (response.body() != null) {
                    List<NewsPaper> result = response.body();
                    if (result != null && listner != null) {
                        listner.OnComplete(true, result);
                    } else {
                        listner.OnComplete(false, null);
                    }
                } else if (listner != null) {
                    listner.OnComplete(false, null);
                }
            }

            @Override
            public void onFailure(Call<List<NewsPaper>> call, Throwable t) {
                if (listner != null) {
                    listner.OnComplete(false, t);
                }
                Log.e(TAG, "" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Lists the papers of the current user, keyed by UserAuth.getUid().
     */
    public static void userNewsPapers(ObjectCompleteListner listner) {
        NewsPaperService service =
                RetrofitClientInstance.getRetrofitInstance().create(NewsPaperService.class);
        Call<List<NewsPaper>> call = service.userNewsPaper(UserAuth.getInstance().getUid());
        call.enqueue(new Callback<List<NewsPaper>>() {
            @Override
            public void onResponse(Call<List<NewsPaper>> call, Response<List<NewsPaper>> response) {
                List<NewsPaper> result = response.body();
                // Unlike the methods above, a non-null body is passed on only when a listener is
                // set, with no false report otherwise.
                if (response.body() != null) {
                    if (result != null && listner != null) {
                        listner.OnComplete(true, result);
                    }
                } else {
                    listner.OnComplete(false, null);
                }
            }

            @Override
            public void onFailure(Call<List<NewsPaper>> call, Throwable t) {
                if (listner != null) {
                    listner.OnComplete(false, t);
                }
                Log.e(TAG, "" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Searches papers by date, sent unchanged as the date query parameter.
     */
    public static void searchNewsPaper(String date, ObjectCompleteListner listner ) {
        NewsPaperService service =
                RetrofitClientInstance.getRetrofitInstance().create(NewsPaperService.class);
        Call<List<NewsPaper>> call = service.searchNewsPaper(date);
        call.enqueue(new Callback<List<NewsPaper>>() {
            @Override
            public void onResponse(Call<List<NewsPaper>> call, Response<List<NewsPaper>> response) {
                List<NewsPaper> result = response.body();
                // Success needs a body, at least one element, and a first element whose retour is
                // not "0". For example [] or [{retour:"0"}] both report false with null, while
                // [{retour:"1", ...}] passes the whole list.
                if (response.body() != null && !result.isEmpty() && !result.get(0).getRetour().equals("0")) {
                    if (result != null && listner != null) {
                        listner.OnComplete(true, result);
                    }
                } else {
                    listner.OnComplete(false, null);
                }
            }

            @Override
            public void onFailure(Call<List<NewsPaper>> call, Throwable t) {
                if (listner != null) {
                    listner.OnComplete(false, t);
                }
                Log.e(TAG, "" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Recharges the account of the current user by montant; unlike the other calls it takes the id
     * from UserAuth.getUser().getIduser() rather than getUid().
     */
    public static void AccountRecharge(String montant,ObjectCompleteListner listner ) {
        NewsPaperService service =
                RetrofitClientInstance.getRetrofitInstance().create(NewsPaperService.class);
        Call<List<RechargeAcount>> call = service.recharge(UserAuth.getInstance().getUser().getIduser(), montant);
        call.enqueue(new Callback<List<RechargeAcount>>() {
            @Override
            public void onResponse(Call<List<RechargeAcount>> call, Response<List<RechargeAcount>> response) {
                List<RechargeAcount> result = response.body();
                // Only the first element's retour is checked: "0" reports false with null, and any
                // other value passes the list, whose entries carry urlmonetbil for the listener.
                if (response.body() != null && !result.get(0).getRetour().equals("0")) {
                    if (result != null && listner != null) {
                        listner.OnComplete(true, result);
                    }
                } else {
                    listner.OnComplete(false, null);
                }
            }

            @Override
            public void onFailure(Call<List<RechargeAcount>> call, Throwable t) {
                if (listner != null) {
                    listner.OnComplete(false, t);
                }
                Log.e(TAG, "" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

}
