/*
 * Tests the kana chart and kana quiz screens under Robolectric, plus the index mapping of
 * SheetHandler.getKana. The chart opens from the main menu's fourth button, and the quiz is built
 * from the intent the chart starts, so the script shown on the chart carries over as the
 * isKatakana extra. The quiz test derives every expected answer from the chart's own cells instead
 * of a fixed table.
 */
package com.rallenia.japanesevocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class KanaTest {

	@Before
	public void reset() {
		TestSupport.reset();
	}

	private ShowKana openChart() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.button4).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(ShowKana.class, intent).setup().get();
	}

	@Test
	public void chartShowsHiraganaThenKatakanaAndStartsTheQuizInTheShownScript() {
		ShowKana chart = openChart();
		assertEquals("あ - a", TestSupport.text(chart, R.id.a));
		assertEquals("ん - n", TestSupport.text(chart, R.id.n));
		// The switch button names the script not currently shown.
		assertEquals("Katakana", TestSupport.text(chart, R.id.button1));

		chart.findViewById(R.id.button1).performClick();
		assertEquals("ア - a", TestSupport.text(chart, R.id.a));
		assertEquals("Hiragana", TestSupport.text(chart, R.id.button1));

		chart.findViewById(R.id.button2).performClick();
		Intent quiz = shadowOf(chart).getNextStartedActivity();
		assertEquals(KanaQuiz.class.getName(), quiz.getComponent().getClassName());
		// The chart was switched to katakana before the quiz started, so the extra is true.
		assertTrue(quiz.getBooleanExtra("isKatakana", false));
	}

	@Test
	public void quizGradesTypedRomajiAndEndsWithTheScore() {
		ShowKana chart = openChart();
		// The chart's own cells give each kana its romaji.
		Map<String, String> romaji = new HashMap<String, String>();
		// Each cell reads "kana - romaji"; splitting on " - " builds the answer map.
		for (TextView cell : chart.kana) {
			String[] pair = cell.getText().toString().split(" - ");
			romaji.put(pair[0], pair[1]);
		}
		chart.findViewById(R.id.button2).performClick();
		KanaQuiz quiz = Robolectric.buildActivity(KanaQuiz.class,
				shadowOf(chart).getNextStartedActivity()).setup().get();
		// The quiz covers 104 kana and counts from 1.
		assertEquals("1/104", TestSupport.text(quiz, R.id.progress));

		String missed = TestSupport.text(quiz, R.id.testingKana);
		// An empty answer counts as incorrect and shows the missed kana with its romaji.
		answer(quiz, "");
		assertEquals("Incorrect: 1", TestSupport.text(quiz, R.id.incorrect));
		assertEquals(missed + " - " + romaji.get(missed), TestSupport.text(quiz, R.id.previous));

		// Uppercase romaji is accepted, a correct answer clears the previous line, and the counter
		// reaches 3 after two answers.
		answer(quiz, romaji.get(TestSupport.text(quiz, R.id.testingKana)).toUpperCase());
		assertEquals("Correct: 1", TestSupport.text(quiz, R.id.correct));
		assertEquals("", TestSupport.text(quiz, R.id.previous));
		assertEquals("3/104", TestSupport.text(quiz, R.id.progress));

		// The remaining 102 answers are right, so the total is 103 of 104.
		for (int i = 2; i < 104; i++)
			answer(quiz, romaji.get(TestSupport.text(quiz, R.id.testingKana)));
		AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("End of quiz", shadowOf(end).getTitle().toString());
		assertEquals("You got 103 out of 104 correct", shadowOf(end).getMessage().toString());
	}

	@Test
	public void getKanaFollowsTheGridWithItsGaps() {
		// Indices follow the chart grid including its empty cells, so neighbouring numbers can
		// skip entries. 104 and -1 fall outside the grid and give ERROR, and the three-argument
		// form returns only the kana (false) or only the romaji (true).
		SheetHandler.prepareKana(new File("src/main/assets/kana.xls"));
		assertEquals("お - o", SheetHandler.getKana(4, false).toString());
		assertEquals("ゆ - yu", SheetHandler.getKana(36, false).toString());
		assertEquals("ら - ra", SheetHandler.getKana(38, false).toString());
		assertEquals("ヲ - wo", SheetHandler.getKana(45, true).toString());
		assertEquals("ぢ - ji", SheetHandler.getKana(57, false).toString());
		assertEquals("きゅ - kyu", SheetHandler.getKana(72, false).toString());
		assertEquals("ピョ - pyo", SheetHandler.getKana(103, true).toString());
		assertEquals("ERROR", SheetHandler.getKana(104, false).toString());
		assertEquals("ン", SheetHandler.getKana(44, true, false).toString());
		assertEquals("n", SheetHandler.getKana(44, true, true).toString());
		assertEquals("ERROR", SheetHandler.getKana(-1, false, true).toString());
	}

	private static void answer(KanaQuiz quiz, String typed) {
		((EditText) quiz.findViewById(R.id.editText1)).setText(typed);
		quiz.findViewById(R.id.button1).performClick();
	}
}
