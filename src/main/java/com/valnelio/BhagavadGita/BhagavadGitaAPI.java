package com.valnelio.BhagavadGita;

import h.b.f_2;
import h.b.t;

import java.util.ArrayList;

public interface BhagavadGitaAPI {
    @f_2(a = "/bagavathgita/chapters")
    h.b_2<ArrayList<ChapterSummary>> getBhagavadGitaChapterArrayList();
    /**
     * Fetches the verses of one chapter, passing the number under the name "chapter".
     */
    @f_2(a = "/bagavathgita/verses")
    h.b_2<BhagavadGitaChapterContentModel> getBhagavadGitaChapterContent(@t(a="chapter") int chapterNumber);
}
