/*
 * Supplies one page per verse of a chapter, reading the verse list from the model given at
 * construction. Each pager position is used as an index into that list, and a new fragment is
 * built from that index, the verse at it and the list's total size.
 */
package com.valnelio.BhagavadGita;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class ChapterPagerAdapter extends FragmentStatePagerAdapter {

	private BhagavadGitaChapterContentModel chapterContentModel;

	public ChapterPagerAdapter(FragmentManager fragmentManager, BhagavadGitaChapterContentModel chapterContentModel) {
		super(fragmentManager);
		this.chapterContentModel = chapterContentModel;
	}

	@Override
	public final Fragment getItem(int position) {
		return createChapterFragment(position);
	}

	@Override
	public final int getCount() {
		// The page count is the current size of the verse list, so getItem is only asked for
		// indexes that exist in it.
		return chapterContentModel.getVersesOfChapter().size();
	}

	private ChapterContentsFragment createChapterFragment(int position) {
		return ChapterContentsFragment.newInstance(position, (VersesOfChapter) chapterContentModel.getVersesOfChapter().get(position), chapterContentModel.getVersesOfChapter().size());
	}
}
