/*
 * Requests temples around a coordinate through a Retrofit TemplesApi call and reports the outcome
 * asynchronously to one FetchListener.
 */
package com.valnelio.v2.Temples;

import android.content.Context;

import com.google.gson.Gson;
import com.valnelio.Api.TemplesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Temple;
import com.valnelio.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public final class TempleFetcher {

  /**
   * Exactly one of the two methods is called for each request.
   */
  public interface FetchListener {
    void onTemplesLoaded(List<Temple> temples);

    void onFetchFailed();
  }

  private Context context;
  private Gson gson;
  private FetchListener listener;

  public TempleFetcher(Context context, FetchListener listener) {
    this.context = context;
    this.listener = listener;
    gson = new Gson();
  }

  /**
   * Sends the current user id, the coordinates and a fixed 200 with every request. The call is
   * enqueued, so this method returns before any listener callback runs.
   */
  public void fetchNearby(double lat, double lon) {

    ValneLioApplication.getRetrofit()
        .create(TemplesApi.class)
        .getAllWithCoordinates(AppUtils.getUserId(context), lat, lon, 200)
        .enqueue(new Callback<List<Temple>>() {
          @Override
          public void onResponse(Call<List<Temple>> call, Response<List<Temple>> response) {
            // A successful response passes its body unchanged, which may be null. An HTTP error
            // status and a transport failure both end in onFetchFailed, so the listener cannot
            // tell them apart.
            if (response.isSuccessful()) {
              listener.onTemplesLoaded(response.body());
            } else {
              new Throwable();
              listener.onFetchFailed();
            }
          }

          @Override public void onFailure(Call<List<Temple>> call, Throwable t) {
            listener.onFetchFailed();
          }
        });
  }
}
