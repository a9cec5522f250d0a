/*
 * Sends onboarding choices and reads onboarding data. Each List argument becomes one repeated
 * field per element, such as users[]=3&users[]=9, and an empty list sends no field.
 */
package com.valnelio.Api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface OnboardingApi {
    @FormUrlEncoded
    @POST("user/onboarded")
    Call<JsonObject> onboardUser (@Field("user") long user, @Field("users[]") List<Long> following, @Field("channels[]") List<Long> channels, @Field("temples[]") List<Long> temples);

    @GET("user/onboarding")
    Call<Object> getOnboardingData (@Query("user") long user);

}
