/*
 * One quiz question: Gson parses it from JSON, and it travels as a Parcelable in QuizFragment's
 * arguments. writeToParcel and the Parcel constructor must use the same order: text, option list,
 * then correct index.
 */
package com.valnelio.Quiz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class QuizQuestion implements Parcelable {
    @Expose
    @SerializedName(value = "questionText")
    private String questionText;

    @Expose
    @SerializedName(value = "options")
    public ArrayList<String> answerOptions;

    /**
     * Index into answerOptions of the right answer, where 0 is the first option. Gson leaves it at
     * 0 when the key is missing.
     */
    @Expose
    @SerializedName(value = "correctAnswer")
    private int correctAnswer;

    public QuizQuestion() {}
    protected QuizQuestion(Parcel in) {
        questionText = in.readString();
        answerOptions = in.createStringArrayList();
        correctAnswer = in.readInt();
    }

    public ArrayList<String> getAnswerOptions() {
        return answerOptions;
    }

    public String getQuestiontext() {
        return questionText;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionText);
        dest.writeStringList(answerOptions);
        dest.writeInt(correctAnswer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Bundle.getParcelable uses this to rebuild the question in QuizFragment.onCreate.
     */
    public static final Parcelable.Creator<QuizQuestion> CREATOR = new Parcelable.Creator<QuizQuestion>() {
        @Override
        public QuizQuestion createFromParcel(Parcel in) {
            return new QuizQuestion(in);
        }

        @Override
        public QuizQuestion[] newArray(int size) {
            return new QuizQuestion[size];
        }
    };
}
