/*
 * Builds one quiz question from a row of handler.vocab_list: a prompt and two groups of five
 * choices, with the correct choice at index 0 and four choices taken from other rows in
 * validEntries. With randomize set, one of three column layouts is picked. getKana and
 * getTranslation give out the choices in shuffled order, and check records one answer per group
 * and, once both are given, reports the result for this row to handler.changeWeight.
 */
package com.rallenia.japanesevocabulary;

import java.util.ArrayList;
import java.util.Random;

public class QuizWord
{
	String KANA[] = new String[5];
	String KANJI;
	String TRANSLATION[] = new String[5];
	/**
	 * By default column 0 is the prompt, column 1 is the first group and column 4 the second;
	 * first and second hold the group headings.
	 */
	int promptColumn = 0;
	int firstColumn = 1;
	int secondColumn = 4;
	String first = "Kana";
	String second = "Meaning";
	/**
	 * Row ids already taken, starting with id, so no wrong choice comes from the word's own row.
	 */
	ArrayList<Integer> usedTranslation = new ArrayList<Integer>();
	ArrayList<Integer> usedKana = new ArrayList<Integer>();
	SheetHandler handler;
	int id;
	ArrayList<Integer> buttonKana = new ArrayList<Integer>();
	ArrayList<Integer> buttonTranslation = new ArrayList<Integer>();
	/**
	 * Index 0 is the meaning group and index 1 the kana group.
	 */
	boolean pass[] = new boolean[2];
	boolean checked[] = new boolean[2];

	public QuizWord(final int id, final ArrayList<Integer> validEntries, final SheetHandler handler,boolean randomize)
	{
		this.handler = handler;
		this.id = id;
		usedTranslation.add(id);
		usedKana.add(id);
		if (randomize)
		{
			// Case 2 keeps the default layout; case 0 asks for kanji from the meaning, and case 1
			// asks for kana from the kanji.
			switch (new Random().nextInt(3))
			{
			case 0:
				promptColumn = 4;
				firstColumn = 1;
				secondColumn = 0;
				second = "Kanji";
				break;
			case 1:
				promptColumn = 1;
				firstColumn = 0;
				secondColumn = 4;
				first = "Kanji";
			}
		}
		KANJI = handler.vocab_list.getRow(id)[promptColumn].getContents().toString();
		KANA[0] = handler.vocab_list.getRow(id)[firstColumn].getContents().toString();
		TRANSLATION[0] = handler.vocab_list.getRow(id)[secondColumn].getContents().toString();
		int i;
		// Four wrong choices per group. validEntries needs at least four ids other than id, or
		// these retry loops never end.
		for (i = 1; i < TRANSLATION.length; i++)
		{
			int j;
			boolean unique;
			do
			{
				j = validEntries.get(new Random().nextInt(validEntries.size()));
				unique = true;
				if (usedTranslation.contains(j))
					unique = false;
			}
			while (!unique);
			usedTranslation.add(j);
			TRANSLATION[i] = handler.vocab_list.getRow(j)[secondColumn].getContents().toString();

			do
			{
				j = validEntries.get(new Random().nextInt(validEntries.size()));
				unique = true;
				if (usedKana.contains(j))
					unique = false;
			}
			while (!unique);
			usedKana.add(j);
			KANA[i] = handler.vocab_list.getRow(j)[firstColumn].getContents().toString();
		}
	}

	/**
	 * Five calls per word give all five choices in random order. Each call takes an index not yet
	 * used, and a sixth call, as when the quiz screen is built again, starts a new round.
	 */
	public CharSequence getKana()
	{
		int i;
		boolean unique;
		// After five calls the round starts over.
		if (buttonKana.size() == KANA.length)
			buttonKana.clear();
		do
		{
			// Draws until it finds an index unused this round; the bound 5 matches the array
			// length.
			i = new Random().nextInt(5);
			unique = true;
			if (buttonKana.contains(i))
				unique = false;
		}
		while (!unique);
		buttonKana.add(i);
		return KANA[i];
	}

	public CharSequence getTranslation()
	{
		int i;
		boolean unique;
		if (buttonTranslation.size() == TRANSLATION.length)
			buttonTranslation.clear();
		do
		{
			i = new Random().nextInt(5);
			unique = true;
			if (buttonTranslation.contains(i))
				unique = false;
		}
		while (!unique);
		buttonTranslation.add(i);

		return TRANSLATION[i];
	}

	/**
	 * type true means the kana group (buttons 0 to 4). A second answer in the same group replaces
	 * the first result.
	 */
	public boolean check(final CharSequence text, boolean type)
	{
		// Index 0 of KANA and TRANSLATION holds the correct answer
		if (type)
		{
			checked[1] = true;
			if (text.equals(KANA[0]))
				pass[1] = true;
			else
				pass[1] = false;
		}
		else
		{
			checked[0] = true;
			if (text.equals(TRANSLATION[0]))
				pass[0] = true;
			else
				pass[0] = false;
		}
		// Change weight once both parts have been answered
		if (checked[0] && checked[1])
		{
			handler.changeWeight(pass[0] && pass[1], id);
		}
		// Kana first returns false, and a meaning answer after it returns true.
		if (!checked[0] || !checked[1])
			return false;
		return true;
	}
}
