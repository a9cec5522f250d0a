/*
 * Holds one chapter's content as Gson maps it from the verses endpoint: a chapter number string
 * and the list of verses. It also implements Parcelable, but only the chapter number is written to
 * and read from a parcel.
 */
package com.valnelio.BhagavadGita;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BhagavadGitaChapterContentModel implements Parcelable {

    @com.google.gson.annotations.Expose
    @SerializedName("chapter_number")
    private String chapterNumber;
    @com.google.gson.annotations.Expose
    @SerializedName("verses")
    private ArrayList<VersesOfChapter> versesOfChapter;

    /**
     * Fields must be read back in the same order writeToParcel writes them.
     */
    protected BhagavadGitaChapterContentModel(Parcel in) {
        chapterNumber = in.readString();
    }

    public String getChapterNumber() { return chapterNumber; }

    public ArrayList<VersesOfChapter> getVersesOfChapter() { return versesOfChapter; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chapterNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BhagavadGitaChapterContentModel> CREATOR = new Parcelable.Creator<BhagavadGitaChapterContentModel>() {
        @Override
        public BhagavadGitaChapterContentModel createFromParcel(Parcel in) {
            return new BhagavadGitaChapterContentModel(in);
        }

        @Override
        public BhagavadGitaChapterContentModel[] newArray(int size) {
            return new BhagavadGitaChapterContentModel[size];
        }
    };
}
