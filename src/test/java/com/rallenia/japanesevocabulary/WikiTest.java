/*
 * Robolectric tests drive the wiki-list setup screen, opened via button2, into Flashcard and Quiz,
 * checking the views and the state MainActivity keeps in static fields and progress files.
 */
package com.rallenia.japanesevocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WikiTest {

	/**
	 * Each test depends on this, since wikiDone must equal exactly 1 after a single checkbox
	 * click.
	 */
	@Before
	public void reset() {
		TestSupport.reset();
	}

	@Test
	public void rangesPickTheListOrOfferPacksAndTheQuizTypeIsStored() throws Exception {
		SetupWikiList setup = TestSupport.open(SetupWikiList.class, R.id.button2);
		Spinner range = (Spinner) setup.findViewById(R.id.spinner1);
		// Offering the N3 pack yields an intent whose data ends with the pack id, and the range
		// spinner stays on its first entry.
		Intent store = TestSupport.buyN3(setup, 5);
		assertTrue(store.getDataString().endsWith("id=com.rallenia.GokuTomoN3"));
		assertEquals(0, range.getSelectedItemPosition());

		range.setSelection(1);
		// Runs the posted spinner selection before the tap, so cards come from range 1, whose ids
		// start with W1-.
		shadowOf(Looper.getMainLooper()).idle();
		Flashcard card = TestSupport.tap(setup, R.id.button1, Flashcard.class).get();
		assertTrue(TestSupport.text(card, R.id.id).startsWith("ID: W1-"));
		assertTrue(TestSupport.text(card, R.id.kanji).startsWith("語1-"));

		setup.findViewById(R.id.type2).performClick();
		TestSupport.tap(setup, R.id.Button01, Quiz.class);
		List<String> saved = Files.readAllLines(MainActivity.progress.toPath());
		// The tenth line of the progress file holds the chosen quiz-type view id.
		assertEquals(Integer.toString(R.id.type2), saved.get(9));
	}

	@Test
	public void flashcardsCycleTranslationsAndKeepTheLearnedOnes() throws Exception {
		SetupWikiList setup = TestSupport.open(SetupWikiList.class, R.id.button2);
		((TextView) setup.findViewById(R.id.editText1)).setText("2");
		ActivityController<Flashcard> cards = TestSupport.tap(setup, R.id.button1, Flashcard.class);
		Flashcard card = cards.get();
		// Kanji, kana and romaji all derive from this word, e.g. kanji is 語 plus 0- plus the first
		// card's id.
		String word = "0-" + card.study[0].id;
		assertEquals("語" + word, TestSupport.text(card, R.id.kanji));
		assertEquals("Tap to show kana/romaji", TestSupport.text(card, R.id.kana));
		assertEquals("Tap to display the different translations", TestSupport.text(card, R.id.translation));

		String[] sites = {"JTalk", "Google", "Promt", "Bing"};
		// Each translation tap advances to the next site in this fixed order and tags the word
		// with that site.
		for (String site : sites) {
			card.findViewById(R.id.translation).performClick();
			assertEquals("word " + word + " (" + site + ")", TestSupport.text(card, R.id.translation));
			assertEquals("[" + site + "]", TestSupport.text(card, R.id.translationSite));
		}
		card.findViewById(R.id.kana).performClick();
		assertEquals("ご" + word, TestSupport.text(card, R.id.kana));
		card.findViewById(R.id.kana).performClick();
		assertEquals("go" + word, TestSupport.text(card, R.id.kana));

		card.findViewById(R.id.checkBox1).performClick();
		assertEquals(1, MainActivity.wikiDone);
		card.findViewById(R.id.next).performClick();
		assertEquals("語0-" + card.study[1].id, TestSupport.text(card, R.id.kanji));
		card.findViewById(R.id.previous).performClick();
		assertEquals("語" + word, TestSupport.text(card, R.id.kanji));
		cards.pause().stop();
		// Once the activity has stopped, column 1 of the first card's row reads "true".
		assertEquals("true", TestSupport.progressCell(setup, "progress_record0.xls", 1, card.study[0].id));
	}
}
