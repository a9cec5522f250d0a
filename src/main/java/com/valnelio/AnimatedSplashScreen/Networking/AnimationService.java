package com.valnelio.AnimatedSplashScreen.Networking;

import com.google.c.n;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AnimationService {

    @GET
    Call<n> downlload(@Url String animationId);

}
