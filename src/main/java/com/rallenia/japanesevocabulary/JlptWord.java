package com.rallenia.japanesevocabulary;

import jxl.Cell;

public class JlptWord {
	SheetHandler handler;
	int id;
	int part;
	String KANJI, KANA, ROMAJI, showKana = "Tap to show kana/romaji",
			TRANSLATION, showTranslation = "Tap to show translation";
	enum DISPLAYING {
		KANA, ROMAJI
	}

	DISPLAYING currentTranslation;
	/**
	 * Starts on ROMAJI, so the first toggle shows kana.
	 */
	DISPLAYING currentKana = DISPLAYING.ROMAJI;
	boolean isLearned;

	/**
	 * Creates a new JLPT word
	 * 
	 * @param cells
	 *            The cells from the sheet
	 * @param part
	 *            The part no. it was fetched from
	 */
	public JlptWord(Cell[] cells, int part, int row, SheetHandler handler) {
		// The row number becomes the word's id, so the learned flag is looked up by row, before
		// any cell is read.
		this.id = row;
		this.part = part;
		this.handler = handler;
		isLearned = handler.isLearned(id);
		KANJI = cells[0].getContents().toString();
		KANA = cells[1].getContents().toString();
		ROMAJI = cells[2].getContents().toString();
		// Column 3 is skipped, so cells must hold at least five entries.
		TRANSLATION = cells[4].getContents().toString();
	}

	/**
	 * Sets this word as learned
	 * 
	 * @param status
	 *            Whether this word is learned or not
	 * @return The new status of this word
	 */
	public boolean setLearned(boolean status) {
		isLearned = status;
		handler.setLearned(id, status, "jlpt");
		return isLearned;
	}

	/**
	 * Retrieves the displaying Kana/romaji
	 * 
	 * @return The Kana/Romaji
	 */

	public String getKana() {
		String r = "ERROR";
		switch (currentKana) {
		case ROMAJI:
			r = ROMAJI;
			break;
		case KANA:
			r = KANA;
		}
		return r;
	}

	/**
	 * Toggles the displaying Kana/romaji
	 * 
	 * @return The Kana/Romaji
	 */
	public String toggleKana() {
		// Flips the mode first and then returns the newly selected text.
		switch (currentKana) {
		case ROMAJI:
			currentKana = DISPLAYING.KANA;
			break;
		case KANA:
			currentKana = DISPLAYING.ROMAJI;
			break;
		}
		return getKana();
	}
}
