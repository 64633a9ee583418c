/*
 * Tests the kanji flow under Robolectric: setup bounds and the intents it starts, flashcards that
 * reveal the readings and meaning, the report menu, and a quiz whose weights are checked in the
 * progress workbook. Every test starts from reset static state and drives SetupKanjiList through
 * the buttons the main menu leads to. Fixture kanji carry their row id in each field, so expected
 * texts are built from it.
 */
package com.rallenia.japanesevocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KanjiTest {
	/**
	 * Progress workbook for part 0 as copied into the files dir.
	 */
	static final String PROGRESS = "progress_record_kanjiN0.xls";

	@Before
	public void reset() {
		TestSupport.reset();
	}

	@Test
	public void setupStartsCardsLearnedCardsAndQuizWithClampedCounts() throws Exception {
		SetupKanjiList setup = TestSupport.open(SetupKanjiList.class, R.id.button3);
		assertEquals(View.GONE, setup.findViewById(R.id.quizType).getVisibility());
		EditText cards = (EditText) setup.findViewById(R.id.editText1);
		EditText quiz = (EditText) setup.findViewById(R.id.EditText01);
		// Each pair is typed text and the value the card button writes back.
		String[][] clamps = {{"0", "1"}, {"100", "79"}};
		for (String[] clamp : clamps) {
			cards.setText(clamp[0]);
			TestSupport.tap(setup, R.id.button1, KanjiCard.class);
			assertEquals(clamp[1], cards.getText().toString());
		}
		String[][] quizClamps = {{"3", "5"}, {"100", "79"}};
		for (String[] clamp : quizClamps) {
			quiz.setText(clamp[0]);
			// The quiz is only started, not built, because with nothing learned its "continue"
			// extra is false.
			setup.findViewById(R.id.Button01).performClick();
			Intent started = TestSupport.startedFrom(setup);
			assertEquals(KanjiQuiz.class.getName(), started.getComponent().getClassName());
			assertFalse(started.getBooleanExtra("continue", true));
			assertEquals(clamp[1], quiz.getText().toString());
		}
		// With nothing learned, the learned-kanji button also sends "continue" false.
		setup.findViewById(R.id.checkwords).performClick();
		Intent learned = TestSupport.startedFrom(setup);
		assertEquals(KanjiCard.class.getName(), learned.getComponent().getClassName());
		assertFalse(learned.getBooleanExtra("continue", true));
	}

	@Test
	public void cardsRevealReadingsKeepTheLearnedOnesAndReport() throws Exception {
		SetupKanjiList setup = TestSupport.open(SetupKanjiList.class, R.id.button3);
		// A fresh install has no learned kanji, so a dialog appears in place of cards.
		TestSupport.tap(setup, R.id.checkwords, KanjiCard.class);
		assertEquals("No learned words", TestSupport.dialogTitle());

		((EditText) setup.findViewById(R.id.editText1)).setText("2");
		ActivityController<KanjiCard> cards = TestSupport.tap(setup, R.id.button1, KanjiCard.class);
		KanjiCard card = cards.get();
		int id = card.study[0].id;
		assertEquals("字" + id, TestSupport.text(card, R.id.kanji));
		// Onyomi, kunyomi and meanings are each hidden until their view is tapped.
		int[] views = {R.id.on, R.id.kun, R.id.meaning};
		String[] hidden = {"Tap to show ONYOMI", "Tap to show KUNYOMI", "Tap to show meanings"};
		String[] shown = {"ジ" + id, "じ" + id, "kanji " + id};
		for (int v = 0; v < 3; v++) {
			assertEquals(hidden[v], TestSupport.text(card, views[v]));
			card.findViewById(views[v]).performClick();
			assertEquals(shown[v], TestSupport.text(card, views[v]));
		}
		card.findViewById(R.id.checkBox1).performClick();
		assertEquals(1, MainActivity.kanjiDone);
		card.findViewById(R.id.next).performClick();
		assertEquals("字" + card.study[1].id, TestSupport.text(card, R.id.kanji));
		// Going back returns to the first kanji with its fields hidden again.
		card.findViewById(R.id.previous).performClick();
		assertEquals("字" + id, TestSupport.text(card, R.id.kanji));
		assertEquals(hidden[2], TestSupport.text(card, R.id.meaning));

		// The report mail's text ends with list letter K, the part and the kanji id.
		shadowOf(card).clickMenuItem(R.id.action_settings);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent mail = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("K0-" + id));

		// Stopping the cards persists the tick in column 1 of the kanji's row.
		cards.pause().stop();
		assertEquals("true", TestSupport.progressCell(setup, PROGRESS, 1, id));
	}

	@Test
	public void quizAsksLearnedKanjiAndMovesTheirWeights() throws Exception {
		SetupKanjiList setup = TestSupport.open(SetupKanjiList.class, R.id.button3);
		TestSupport.tap(setup, R.id.Button01, KanjiQuiz.class);
		assertEquals("Not enough learned words", TestSupport.dialogTitle());

		TestSupport.learn(setup, KanjiCard.class, 5);
		ActivityController<KanjiQuiz> controller = TestSupport.tap(setup, R.id.Button01, KanjiQuiz.class);
		// A rotation builds the screen again on the same quiz words.
		KanjiQuiz quiz = controller.recreate().get();
		int[] rows = new int[5];
		for (int k = 0; k < 5; k++) {
			rows[k] = Integer.parseInt(TestSupport.text(quiz, R.id.textView1).substring(1));
			// Buttons come in three groups of three: onyomi, kunyomi, then meanings.
			String[] right = {"ジ" + rows[k], "じ" + rows[k], "kanji " + rows[k]};
			for (int group = 0; group < 3; group++)
				TestSupport.choice(quiz.button, group * 3, 3, right[group], k > 0 || group > 0).performClick();
			if (k == 0) {
				AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
				assertEquals("字" + rows[0], shadowOf(answer).getTitle().toString());
				assertEquals(right[0] + "\n" + right[1] + "\n" + right[2], shadowOf(answer).getMessage().toString());
			}
		}
		assertEquals("You got 4/5 correct", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		controller.pause().stop();
		TestSupport.assertWeights(setup, PROGRESS, rows);
	}
}
