/*
 * Carries one verse: its chapter number, text, transliteration, meaning, word meanings and verse
 * number, filled by Gson from the annotated JSON keys. It implements Parcelable so a verse can be
 * passed in a Bundle. writeToParcel and the Parcel constructor move the six fields in one fixed
 * order.
 */
package com.valnelio.BhagavadGita;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class VersesOfChapter implements Parcelable {

	@Expose
	@SerializedName("chapter_number")
	private int verseChapterNumber;
	@Expose
	@SerializedName("meaning")
	private String verseMeaning;
	@Expose
	@SerializedName("text")
	private String verseText;
	@Expose
	@SerializedName("transliteration")
	private String verseTransliteration;
	@Expose
	@SerializedName("verse_number")
	private String verseNumber;
	@Expose
	@SerializedName("word_meanings")
	private String verseWordMeanings;

	public VersesOfChapter() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them: one int, then five strings.
	 * Changing either order alone would shift every later field into the wrong member.
	 */
	protected VersesOfChapter(Parcel in) {
		verseChapterNumber = in.readInt();
		verseMeaning = in.readString();
		verseText = in.readString();
		verseTransliteration = in.readString();
		verseNumber = in.readString();
		verseWordMeanings = in.readString();
	}

	public int getVerseChapterNumber() {
		return verseChapterNumber;
	}

	public String getVerseMeaning() {
		return verseMeaning;
	}

	public String getVerseText() {
		return verseText;
	}

	public String getVerseTransliteration() {
		return verseTransliteration;
	}

	public String getVerseNumber() {
		return verseNumber;
	}

	public String getVerseWordMeanings() {
		return verseWordMeanings;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(verseChapterNumber);
		dest.writeString(verseMeaning);
		dest.writeString(verseText);
		dest.writeString(verseTransliteration);
		dest.writeString(verseNumber);
		dest.writeString(verseWordMeanings);
	}

	/**
	 * Android uses this to rebuild verses from a Parcel. createFromParcel hands the Parcel to the
	 * protected constructor, and newArray makes typed arrays of the requested size.
	 */
	public static final Creator<VersesOfChapter> CREATOR = new Creator<VersesOfChapter>() {
		@Override
		public VersesOfChapter createFromParcel(Parcel in) {
			return new VersesOfChapter(in);
		}

		@Override
		public VersesOfChapter[] newArray(int size) {
			return new VersesOfChapter[size];
		}
	};
}
