/*
 * Shared helpers for the Robolectric tests: resetting static app state, opening a screen through
 * the main menu, tapping setup buttons whose next screen is started from a worker thread, learning
 * words through the flashcards, choosing quiz answers and reading cells of the progress workbook.
 * tap and buyN3 idle the main looper so posted work and dialogs happen before they read results.
 */
package com.rallenia.japanesevocabulary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import jxl.Workbook;

/** App state is static and outlives each test, so every test starts from a fresh install's. */
final class TestSupport {

	/**
	 * Revision 0 also makes the next MainActivity launch delete cached sheets, as on a first run.
	 */
	static void reset() {
		MainActivity.jlptDone = 0;
		MainActivity.wikiDone = 0;
		MainActivity.kanjiDone = 0;
		MainActivity.revision = 0;
		MainActivity.timesOpened = 0;
		SetupJlptList.part = 0;
		SetupJlptList.quizTypeId = 0;
		SetupWikiList.part = 0;
		SetupWikiList.quizTypeId = 0;
		SetupKanjiList.part = 0;
	}

	/** Starts the screen that the main menu's button opens, as a tap does. */
	static <T extends Activity> T open(Class<T> screen, int button) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(button).performClick();
		// Uses the intent the menu button recorded, so the screen starts as a real tap would start
		// it.
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Taps a setup screen's button and starts the screen that its worker thread asks for. */
	static <T extends Activity> ActivityController<T> tap(Activity setup, int button, Class<T> next)
			throws InterruptedException {
		setup.findViewById(button).performClick();
		// The worker thread starts the next screen later, so this polls instead of reading once.
		Intent intent = startedFrom(setup);
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(next, intent).setup();
	}

	/** Learns the given number of words through the flashcards, as a user ticks them. */
	static void learn(Activity setup, Class<? extends Activity> card, int count) throws Exception {
		((EditText) setup.findViewById(R.id.editText1)).setText("" + count);
		ActivityController<? extends Activity> cards = tap(setup, R.id.button1, card);
		for (int k = 0; k < count; k++) {
			// Tick, then move on, once per card; stopping the screen afterwards persists the
			// ticks.
			cards.get().findViewById(R.id.checkBox1).performClick();
			cards.get().findViewById(R.id.next).performClick();
		}
		cards.pause().stop();
	}

	/** Among count quiz choices from first, the button labelled right, or else one that is not. */
	static Button choice(Button[] buttons, int first, int count, String right, boolean isRight) {
		// Returns the first button in the range whose text matches right when isRight is true, or
		// the first that differs when false, and fails if there is none.
		for (int b = first; b < first + count; b++)
			if (buttons[b].getText().toString().equals(right) == isRight)
				return buttons[b];
		throw new AssertionError(right + " is not among the choices");
	}

	/** Picks a locked entry on a setup screen's spinner and taps "Buy N3" in the dialog it opens. */
	static Intent buyN3(Activity setup, int position) {
		((Spinner) setup.findViewById(R.id.spinner1)).setSelection(position);
		// Lets the selection listener run and show its dialog before the dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		Button buy = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("Buy N3", buy.getText().toString());
		buy.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(setup).getNextStartedActivity();
	}

	/** The first quiz word was missed and the other four were right: their weights moved so. */
	static void assertWeights(Activity setup, String sheet, int[] rows) throws Exception {
		// Column 0 holds weights: 1 for the missed first word, -1 for each correct one.
		assertEquals("1", progressCell(setup, sheet, 0, rows[0]));
		for (int k = 1; k < rows.length; k++)
			assertEquals("-1", progressCell(setup, sheet, 0, rows[k]));
	}

	/** Reads a cell of the copied progress workbook, as the app left it. */
	static String progressCell(Activity activity, String sheet, int column, int row) throws Exception {
		// Same path as copyAsset builds: files-dir path followed by the sheet name.
		File file = new File(activity.getFilesDir().getPath() + sheet);
		return Workbook.getWorkbook(file).getSheet(0).getCell(column, row).getContents();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String dialogTitle() {
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString();
	}

	/** The setup screens start the next one from a worker thread; waits for it. */
	static Intent startedFrom(Activity activity) throws InterruptedException {
		// Up to 200 polls 50 ms apart, about ten seconds; idling the main looper each pass runs
		// anything the worker thread posted.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null)
				return intent;
			Thread.sleep(50);
		}
		throw new AssertionError("no screen was started");
	}
}
