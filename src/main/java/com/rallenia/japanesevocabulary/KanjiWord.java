/*
 * Holds one kanji row's four columns with tap prompts, keeping its learned flag in step with the
 * handler.
 */
package com.rallenia.japanesevocabulary;

import jxl.Cell;

public class KanjiWord {
	String showKun = "Tap to show KUNYOMI", showOn = "Tap to show ONYOMI",
			showMeaning = "Tap to show meanings", KANJI, ON, KUN, MEANING;
	private SheetHandler handler;
	int id, part;
	boolean isLearned;

	/**
	 * sheetRow becomes id. The learned state comes from the handler, not from the row.
	 */
	public KanjiWord(Cell[] row, int part, int sheetRow, SheetHandler handler) {
		this.id = sheetRow;
		this.part = part;
		this.handler = handler;
		isLearned = handler.isLearned(id);
		KANJI = row[0].getContents().toString();
		ON = row[1].getContents().toString();
		KUN = row[2].getContents().toString();
		MEANING = row[3].getContents().toString();
	}

	/**
	 * Returns the flag so the checkbox can be set from it.
	 */
	public boolean setLearned(boolean isLearned) {
		this.isLearned = isLearned;
		handler.setLearned(id, isLearned,"kanji");
		return isLearned;
	}
}
