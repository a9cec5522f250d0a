/*
 * Gson model of the quiz response body; the question list stays null if the "questions" key is
 * absent.
 */
package com.valnelio.Quiz;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class QuizResponse {
    @Expose
    @SerializedName(value = "questions")
    private ArrayList<QuizQuestion> questions;

    public final ArrayList<QuizQuestion> getQuestions() {
        return questions;
    }
}
