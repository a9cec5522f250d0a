/*
 * Submits a request for a new temple as one form-encoded POST of name, address, pincode, city,
 * phone and user id, answered by a NotificationAck.
 */
package com.valnelio.Api;

import com.valnelio.Models.HttpModels.NotificationAck;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ContactUsApi {
    @FormUrlEncoded
    @POST("/temple/request/new")
    Call<NotificationAck> addNewTemple(
        @Field("name") String name,
        @Field("address") String address,
        @Field("pincode") String pincode,
        @Field("city") String city,
        @Field("user") long userId,
        @Field("phone") String phone
    );
}
