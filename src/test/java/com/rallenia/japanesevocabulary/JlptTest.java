/*
 * Tests the JLPT vocabulary flow end to end under Robolectric: the setup screen's bounds, the
 * flashcards, the quiz, the report menu, and SheetHandler's selection and write rules on a small
 * fixture. Every test resets the static app state, opens the setup screen through the main menu
 * and drives its buttons, using TestSupport to wait for the screen each worker thread starts.
 * Results are checked in the progress workbook the app leaves in its files dir. Fixture words
 * carry their row id in every field, so the expected texts are built from that id.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jxl.Workbook;
import jxl.write.WritableWorkbook;

@RunWith(RobolectricTestRunner.class)
public class JlptTest {
	/**
	 * Progress workbook for part 0, both the copy in the files dir and the asset that progressWith
	 * starts from.
	 */
	static final String PROGRESS = "progress_record_jlptN0.xls";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void reset() {
		TestSupport.reset();
	}

	@Test
	public void otherLevelsOfferPacksAndCountsAreClamped() throws Exception {
		SetupJlptList setup = TestSupport.open(SetupJlptList.class, R.id.button1);
		// Position 2 is a locked level: its dialog's buy button opens a store view for the pack,
		// and the spinner falls back to 0 with part unchanged.
		Intent store = TestSupport.buyN3(setup, 2);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("vocabpackN3"));
		assertEquals(0, ((Spinner) setup.findViewById(R.id.spinner1)).getSelectedItemPosition());
		assertEquals(0, SetupJlptList.part);

		EditText cards = (EditText) setup.findViewById(R.id.editText1);
		// "0" clamps up to 1 and "1000" down to 669, the vocabulary level's size.
		cards.setText("0");
		TestSupport.tap(setup, R.id.button1, JlptCard.class);
		assertEquals("1", cards.getText().toString());
		cards.setText("1000");
		TestSupport.tap(setup, R.id.button1, JlptCard.class);
		assertEquals("669", cards.getText().toString());
		EditText quiz = (EditText) setup.findViewById(R.id.EditText01);
		// An empty quiz field counts as 0 and is raised to the minimum of 5.
		quiz.setText("");
		TestSupport.tap(setup, R.id.Button01, Quiz.class);
		assertEquals("5", quiz.getText().toString());
	}

	@Test
	public void flashcardsShowUnlearnedWordsAndKeepTheLearnedOnes() throws Exception {
		SetupJlptList setup = TestSupport.open(SetupJlptList.class, R.id.button1);
		((EditText) setup.findViewById(R.id.editText1)).setText("3");
		ActivityController<JlptCard> cards = TestSupport.tap(setup, R.id.button1, JlptCard.class);
		JlptCard card = cards.get();
		// A set proves that the three cards are distinct words.
		Set<Integer> ids = new HashSet<Integer>();
		for (JlptWord word : card.study) {
			assertFalse(word.isLearned);
			ids.add(word.id);
		}
		assertEquals(3, ids.size());

		int id = card.study[0].id;
		assertEquals("語" + id, TestSupport.text(card, R.id.kanji));
		// The reading stays hidden until tapped: the first tap shows kana and the second shows
		// romaji.
		assertEquals("Tap to show kana/romaji", TestSupport.text(card, R.id.kana));
		card.findViewById(R.id.kana).performClick();
		assertEquals("ご" + id, TestSupport.text(card, R.id.kana));
		card.findViewById(R.id.kana).performClick();
		assertEquals("go" + id, TestSupport.text(card, R.id.kana));
		card.findViewById(R.id.translation).performClick();
		assertEquals("word " + id, TestSupport.text(card, R.id.translation));
		// Ticking a card increments the done counter shown on the main menu.
		card.findViewById(R.id.checkBox1).performClick();
		assertEquals(1, MainActivity.jlptDone);
		card.findViewById(R.id.next).performClick();
		assertEquals("語" + card.study[1].id, TestSupport.text(card, R.id.kanji));
		// Stopping the card screen persists the tick: column 1 of the row equal to the word id
		// becomes true.
		cards.pause().stop();
		assertEquals("true", TestSupport.progressCell(setup, PROGRESS, 1, id));

		// The learned-words button shows exactly the one word just ticked.
		JlptCard learned = TestSupport.tap(setup, R.id.checkwords, JlptCard.class).get();
		assertEquals(1, learned.study.length);
		assertEquals(id, learned.study[0].id);
	}

	@Test
	public void emptySelectionsSaySo() throws Exception {
		SetupJlptList setup = TestSupport.open(SetupJlptList.class, R.id.button1);
		// On a fresh install nothing is learned, so a dialog appears in place of cards.
		TestSupport.tap(setup, R.id.checkwords, JlptCard.class);
		assertEquals("No learned words", TestSupport.dialogTitle());

		// A level whose every word is learned leaves no flashcards.
		WritableWorkbook book = Workbook.createWorkbook(new File(setup.getFilesDir().getPath() + PROGRESS));
		jxl.write.WritableSheet sheet = book.createSheet("progress", 0);
		for (int row = 0; row < 669; row++)
			sheet.addCell(new jxl.write.Boolean(1, row, true));
		book.write();
		book.close();
		TestSupport.tap(setup, R.id.button1, JlptCard.class);
		assertEquals("You've completed this level!", TestSupport.dialogTitle());
	}

	@Test
	public void quizAsksLearnedWordsAndMovesTheirWeights() throws Exception {
		SetupJlptList setup = TestSupport.open(SetupJlptList.class, R.id.button1);
		// With no learned words the quiz cannot start at its minimum size of 5.
		TestSupport.tap(setup, R.id.Button01, Quiz.class);
		assertEquals("Not enough learned words", TestSupport.dialogTitle());

		TestSupport.learn(setup, JlptCard.class, 5);
		ActivityController<Quiz> controller = TestSupport.tap(setup, R.id.Button01, Quiz.class);
		// A rotation builds the screen again on the same quiz words.
		Quiz quiz = controller.recreate().get();
		int[] rows = new int[5];
		for (int k = 0; k < 5; k++) {
			// The question shows one character followed by the row id; substring(1) recovers the
			// id.
			rows[k] = Integer.parseInt(TestSupport.text(quiz, R.id.textView1).substring(1));
			Button kana = TestSupport.choice(quiz.button, 0, 5, "ご" + rows[k], true);
			Button meaning = TestSupport.choice(quiz.button, 5, 5, "word " + rows[k], true);
			if (k == 0) {
				// Only the first question gets a wrong kana pick; the answer dialog then shows the
				// word, its kana and its meaning. The other four are right, giving 4/5.
				TestSupport.choice(quiz.button, 0, 5, "ご" + rows[k], false).performClick();
				meaning.performClick();
				AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
				assertEquals("語" + rows[0], shadowOf(answer).getTitle().toString());
				assertEquals("ご" + rows[0] + "\nword " + rows[0], shadowOf(answer).getMessage().toString());
			} else {
				kana.performClick();
				meaning.performClick();
			}
		}
		assertEquals("You got 4/5 correct", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		controller.pause().stop();
		// Missed word gets weight 1, correct ones -1.
		TestSupport.assertWeights(setup, PROGRESS, rows);
	}

	@Test
	public void mixedQuizRandomizesTheQuestions() throws Exception {
		SetupJlptList setup = TestSupport.open(SetupJlptList.class, R.id.button1);
		TestSupport.learn(setup, JlptCard.class, 20);
		// The second quiz type is stored in quizTypeId, and at least one question then uses Kanji
		// as one of its sides.
		setup.findViewById(R.id.type2).performClick();
		((EditText) setup.findViewById(R.id.EditText01)).setText("20");
		TestSupport.tap(setup, R.id.Button01, Quiz.class);
		assertEquals(R.id.type2, SetupJlptList.quizTypeId);
		boolean mixed = false;
		for (QuizWord word : SheetHandler.quiz)
			mixed |= word.first.equals("Kanji") || word.second.equals("Kanji");
		assertTrue(mixed);
	}

	@Test
	public void reportOpensAMailWithTheWordsId() throws Exception {
		SetupJlptList setup = TestSupport.open(SetupJlptList.class, R.id.button1);
		JlptCard card = TestSupport.tap(setup, R.id.button1, JlptCard.class).get();
		// The report menu's confirm button opens a mail whose text ends with list letter, part and
		// word id.
		shadowOf(card).clickMenuItem(R.id.action_settings);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent mail = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:reports@mail.example", mail.getDataString());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("J0-" + card.study[0].id));
	}

	@Test
	public void sheetHandlerRules() throws Exception {
		// Fixture with rows 0, 2, 5, 7 and 9 learned.
		File progress = progressWith(0, 2, 5, 7, 9);
		File words = new File("src/main/assets/jlptN0.xls");
		SheetHandler handler = new SheetHandler(progress, words);
		// With 5 as the bound only rows 0 to 4 count, and the unlearned ones among them are 1, 3
		// and 4, fewer than the 10 asked for.
		handler.prepare(10, 5, true, 0, false);
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 3, 4)), idsOf(SheetHandler.studyJlpt));
		// Asking for 2 here yields the first two unlearned rows, 1 and 3.
		handler.prepare(2, 5, true, 0, false);
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 3)), idsOf(SheetHandler.studyJlpt));

		// Exactly 5 words are learned, so a quiz of 5 uses all of them and a quiz of 6 is refused.
		assertTrue(handler.prepareQuiz(5, 669, false, false));
		Set<Integer> quizzed = new HashSet<Integer>();
		for (QuizWord word : SheetHandler.quiz)
			quizzed.add(word.id);
		assertEquals(new HashSet<Integer>(Arrays.asList(0, 2, 5, 7, 9)), quizzed);
		assertFalse(handler.prepareQuiz(6, 669, false, false));

		// Gives MainActivity.progress a temporary file for the writes below.
		MainActivity.progress = folder.newFile("progress.cbs");
		handler.setLearned(3, true, "jlpt");
		handler.setLearned(5, false, "jlpt");
		SheetHandler.writeProgress();
		// Row 3 became true and row 5 false; writing flags leaves every weight at 0.
		assertEquals("[true, false, true, true, false, false, false, true, false, true]", column(progress, 1));
		assertEquals("[0, 0, 0, 0, 0, 0, 0, 0, 0, 0]", column(progress, 0));
		// A right answer lowers the weight by one and a wrong one raises it: row 0 goes to -1 and
		// row 2 to 1.
		handler.changeWeight(true, 0);
		handler.changeWeight(false, 2);
		SheetHandler.writeWeight();
		assertEquals("[-1, 0, 1, 0, 0, 0, 0, 0, 0, 0]", column(progress, 0));
		assertEquals("[true, false, true, true, false, false, false, true, false, true]", column(progress, 1));
		// A new handler loads what was written, so it must not apply the old queue again.
		new SheetHandler(progress, words).changeWeight(true, 7);
		SheetHandler.writeWeight();
		// Only row 7 moves; rows 0 and 2 keep -1 and 1 instead of reaching -2 and 2.
		assertEquals("[-1, 0, 1, 0, 0, 0, 0, -1, 0, 0]", column(progress, 0));
		// Each write starts from what the last one left, flags and weights alike.
		SheetHandler.writeProgress();
		assertEquals("[-1, 0, 1, 0, 0, 0, 0, -1, 0, 0]", column(progress, 0));
	}

	/**
	 * Reads the first ten rows of a column as text, for comparing in one assertion.
	 */
	private static String column(File progress, int column) throws Exception {
		jxl.Sheet sheet = Workbook.getWorkbook(progress).getSheet(0);
		String[] cells = new String[10];
		for (int row = 0; row < 10; row++)
			cells[row] = sheet.getCell(column, row).getContents();
		return Arrays.toString(cells);
	}

	/**
	 * Copies the asset progress workbook into a temporary file and sets column 1 true on the given
	 * rows.
	 */
	private File progressWith(int... learnedRows) throws Exception {
		File file = folder.newFile("progress.xls");
		WritableWorkbook book = Workbook.createWorkbook(file,
				Workbook.getWorkbook(new File("src/main/assets/" + PROGRESS)));
		for (int row : learnedRows)
			book.getSheet(0).addCell(new jxl.write.Boolean(1, row, true));
		book.write();
		book.close();
		return file;
	}

	/**
	 * Word ids as a set, since the tests ignore selection order.
	 */
	private static Set<Integer> idsOf(JlptWord[] words) {
		Set<Integer> ids = new HashSet<Integer>();
		for (JlptWord word : words)
			ids.add(word.id);
		return ids;
	}
}
