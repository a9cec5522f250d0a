/*
 * Holds one chapter's number, name and name meaning, filled by Gson from the JSON keys named in
 * the annotations and exposed read-only through getters.
 */
package com.valnelio.BhagavadGita;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ChapterSummary {

	@Expose
	@SerializedName("chapter_number")
	private int chapterNumber;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("name_meaning")
	private String nameMeaning;

	public final int getChapterNumber() {
		return chapterNumber;
	}

	public final String getName() {
		return name;
	}

	public final String getNameMeaning() {
		return nameMeaning;
	}
}
