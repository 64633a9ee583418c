package com.rallenia.japanesevocabulary;

import java.util.ArrayList;
import java.util.Random;

/**
 * One quiz entry. Index 0 of ON, KUN and MEANING holds the correct value, and 1-2 hold distractors
 * from other rows.
 */
public class KanjiQuizWord {
	String[] ON = new String[3],
			KUN = new String[3],
			MEANING = new String[3];

	String KANJI;
	int id;
	SheetHandler handler;
	ArrayList<Integer> usedOn = new ArrayList<>(),
			usedKun = new ArrayList<>(),
			usedMeaning = new ArrayList<>(),
			buttonOn = new ArrayList<>(),
			buttonKun = new ArrayList<>(),
			buttonMeaning = new ArrayList<>();
	boolean[] pass = new boolean[3],
			checked = new boolean[3];

	/**
	 * validEntries needs at least two ids other than id, or the retry loops below never end.
	 */
	public KanjiQuizWord(int id, ArrayList<Integer> validEntries, SheetHandler handler) {
		
		this.handler = handler;
		this.id = id;
		// add the word to usedMeaning[] so it doesn't get used twice
		this.usedMeaning.add(id);
		this.usedKun.add(id);
		this.usedOn.add(id);

		// Row columns 0-3 are kanji, on, kun and meaning.
		KANJI = handler.vocab_list.getRow(id)[0].getContents().toString();
		ON[0] = handler.vocab_list.getRow(id)[1].getContents().toString();
		KUN[0] = handler.vocab_list.getRow(id)[2].getContents().toString();
		MEANING[0] = handler.vocab_list.getRow(id)[3].getContents().toString();

		for (int i = 1; i < MEANING.length; i++) {
			boolean check;
			int random;
			do {
				// generate random Japanese word from valid range
				random = validEntries.get((new Random()).nextInt(validEntries.size()));
				check = true;
				// retry if the entry was already used
				if (usedMeaning.contains(random))
					check = false;
			} while (!check);
			// add to used words
			usedMeaning.add(random);
			MEANING[i] = handler.vocab_list.getRow(random)[3].getContents().toString();

			do {
				// generate random Japanese word from valid range
				random = validEntries.get((new Random()).nextInt(validEntries.size()));
				check = true;
				// retry if the entry was already used
				if (usedOn.contains(random))
					check = false;
			} while (!check);
			// add to used words
			usedOn.add(random);
			ON[i] = handler.vocab_list.getRow(random)[1].getContents().toString();

			do {
				// generate random Japanese word from valid range
				random = validEntries.get((new Random()).nextInt(validEntries.size()));
				check = true;
				// retry if the entry was already used
				if (usedKun.contains(random))
					check = false;
			} while (!check);
			// add to used words
			usedKun.add(random);
			KUN[i] = handler.vocab_list.getRow(random)[2].getContents().toString();

		}
	}
	
	/**
	 * Returns each of the three ON options once, in random order. A fourth call on the same word,
	 * as when the quiz screen is built again, starts a new round.
	 */
	public CharSequence getOn() {
		boolean check;
		int random;
		if(buttonOn.size() == ON.length)
			buttonOn.clear();
		do{
			random = new Random().nextInt(3);
			check = true;
			if(buttonOn.contains(random))
				check = false;
		}while(!check);
		buttonOn.add(random);
		return ON[random];
	}
	
	/**
	 * Same rule as getOn, for KUN.
	 */
	public CharSequence getKun() {
		boolean check;
		int random;
		if(buttonKun.size() == KUN.length)
			buttonKun.clear();
		do{
			random = new Random().nextInt(3);
			check = true;
			if(buttonKun.contains(random))
				check = false;
		}while(!check);
		buttonKun.add(random);
		return KUN[random];
	}
	
	/**
	 * Same rule as getOn, for MEANING.
	 */
	public CharSequence getMeaning() {
		boolean check;
		int random;
		if(buttonMeaning.size() == MEANING.length)
			buttonMeaning.clear();
		do{
			random = new Random().nextInt(3);
			check = true;
			if(buttonMeaning.contains(random))
				check = false;
		}while(!check);
		buttonMeaning.add(random);
		return MEANING[random];
	}
	/**
	 * Records the tapped column, and a retap overwrites that column's result. Returns true only
	 * once all three columns are tapped. From then on, every call also runs changeWeight.
	 */
	public boolean check(CharSequence text,boolean column1,boolean column2) {
		if(column1){
			checked[0] = true;
			if(text.equals(ON[0]))
				pass[0]= true;
			else
				pass[0] = false;
		}else if(column2){
			checked[1] = true;
			if(text.equals(KUN[0]))
				pass[1]= true;
			else
				pass[1] = false;
		}else{
			checked[2] = true;
			if(text.equals(MEANING[0]))
				pass[2]= true;
			else
				pass[2] = false;
		}
		if (checked[0] && checked[1] && checked[2])
			handler.changeWeight(pass[0] && pass[1] && pass[2], id);
		return checked[0] && checked[1] && checked[2];
	}
}
