/*
 * Compares sortLetters first, with "#" swapped so it sorts after "Z". Only equal letters fall
 * through to comparing the full pinyin of both names, which is computed afresh on every call.
 */
package com.sysavel.zzg.view.sortlist;

import java.util.Comparator;

/**
 * 按首字母A-Z排序,#排在最后;同一字母内按名称拼音排序
 */
public class PinyinComparator implements Comparator<SortModel> {
	private final CharacterParser characterParser = CharacterParser.getInstance();

	@Override
	public int compare(SortModel o1, SortModel o2) {
		int c = letters(o1).compareTo(letters(o2));
		return c != 0 ? c : characterParser.getSelling(o1.getName()).compareTo(characterParser.getSelling(o2.getName()));
	}

	private static String letters(SortModel model) {
		// '{' 在 ASCII 中排在所有字母之后
		return "#".equals(model.getSortLetters()) ? "{" : model.getSortLetters();
	}
}
