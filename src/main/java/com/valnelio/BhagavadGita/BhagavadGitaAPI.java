/*
 * Declares the two Retrofit GET endpoints for the chapter list and for one chapter's verses, which
 * is selected by a chapter query parameter.
 */
package com.valnelio.BhagavadGita;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface BhagavadGitaAPI {
    @GET("/bagavathgita/chapters")
    retrofit2.Call<ArrayList<ChapterSummary>> getBhagavadGitaChapterArrayList();
    @GET("/bagavathgita/verses")
    retrofit2.Call<BhagavadGitaChapterContentModel> getBhagavadGitaChapterContent(@Query("chapter") int chapterNumber);
}
