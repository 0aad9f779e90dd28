/*
 * Requests the slide list from slide.php through SildeService without blocking, then reports to
 * the optional listener: OnComplete(true, list) on a parsed body, OnComplete(false, null) when the
 * body is null, and OnComplete(false, throwable) after a toast when the call fails.
 */
package com.dev.mobile.econews.service_interface.retrofit.silde;

import android.util.Log;
import android.widget.Toast;

import com.dev.mobile.econews.context.Econews;
import com.dev.mobile.econews.interfaces.ObjectCompleteListner;
import com.dev.mobile.econews.service_interface.retrofit.RetrofitClientInstance;
import com.dev.mobile.econews.service_interface.retrofit.silde.model.Silde;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SildeRequest {
    public static String TAG = "RETROFIT_SILDE: ";
    /**
     * Returns at once; the result arrives only later through the enqueued callback, never as a
     * return value.
     */
    public static void listSilde(final ObjectCompleteListner listner) {
      SildeService service = RetrofitClientInstance.getRetrofitInstance().create(SildeService.class);
      Call<List<Silde>> call = service.listSilde();
      call.enqueue(new Callback<List<Silde>>() {

          @Override
          public void onResponse(Call<List<Silde>> call, Response<List<Silde>> response) {
              // body() is also null for non-2xx responses, so HTTP errors reach the listener as a
              // failure.
              List<Silde> result = response.body();
              // With a null listner the response is simply dropped.
              if (result != null && listner != null)
                  listner.OnComplete(true, result);
              else if (listner != null)
                  listner.OnComplete(false, null);
          }


          @Override
          public void onFailure(Call<List<Silde>> call, Throwable t) {
              Toast.makeText(Econews.context, "Something went wrong...Please try later! ", Toast.LENGTH_SHORT).show();
              if(listner != null)
                  listner.OnComplete(false, t);
              // Concatenating an empty string turns a missing message into the text "null", so
              // Log.e never receives null.
              Log.e(TAG, t.getMessage() + "");
              t.printStackTrace();
          }
      });
    }
}
