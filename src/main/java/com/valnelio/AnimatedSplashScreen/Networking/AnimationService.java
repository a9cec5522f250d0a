/*
 * Declares a Retrofit GET that takes the request URL as its argument and parses the reply into a
 * JsonObject.
 */
package com.valnelio.AnimatedSplashScreen.Networking;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AnimationService {

    @GET
    Call<JsonObject> downlload(@Url String animationId);

}
