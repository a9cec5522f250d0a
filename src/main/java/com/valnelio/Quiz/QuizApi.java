/*
 * Retrofit interface for the one GET request that returns all quiz questions.
 */
package com.valnelio.Quiz;

import retrofit2.Call;
import retrofit2.http.GET;

public interface QuizApi {
    @GET("/quiz/questions")
    Call<QuizResponse> getQuizObject();
}
