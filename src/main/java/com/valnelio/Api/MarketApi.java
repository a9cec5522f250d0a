/*
 * Lists purchasable packs for a user and buys a pack by form POST. pack and user are both long, so
 * their argument order is not type-checked.
 */
package com.valnelio.Api;

import com.google.gson.JsonArray;
import com.valnelio.Models.HttpModels.MarketItems;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface MarketApi {
    @GET("/packs/all")
    Call<ArrayList<MarketItems>> getAllMarketItems(@Query("user") long user);

    @FormUrlEncoded
    @POST("/pack/purchase")
    Call<JsonArray> purchasePack(
            @Field("pack") long pack,
            @Field("user") long user
    );
}
