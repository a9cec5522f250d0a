/*
 * Declares two book calls that answer with raw JsonObjects: a form POST that links an ebook id to
 * a user id, and a GET of a user's books for a language.
 */
package com.valnelio.Api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BooksApi {
    @FormUrlEncoded
    @POST("/ebook/user-books/add")
    Call<JsonObject> addUserBook(
            @Field("user") long user,
            @Field("ebook") long ebook
    );

    @GET("/ebook/user-books/get")
    Call<JsonObject> getBooks(
            @Query("user") long user,
            @Query("language") String language
    );
}
