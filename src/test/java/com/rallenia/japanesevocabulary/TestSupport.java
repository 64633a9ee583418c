package com.rallenia.japanesevocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import jxl.Workbook;

/** App state is static and outlives each test, so every test starts from a fresh install's. */
final class TestSupport {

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
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Taps a setup screen's button and starts the screen that its worker thread asks for. */
	static <T extends Activity> ActivityController<T> tap(Activity setup, int button, Class<T> next)
			throws InterruptedException {
		setup.findViewById(button).performClick();
		Intent intent = startedFrom(setup);
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(next, intent).setup();
	}

	/** Reads a cell of the copied progress workbook, as the app left it. */
	static String progressCell(Activity activity, String sheet, int column, int row) throws Exception {
		File file = new File(activity.getFilesDir().getPath() + sheet);
		return Workbook.getWorkbook(file).getSheet(0).getCell(column, row).getContents();
	}

	/** The setup screens start the next one from a worker thread; waits for it. */
	static Intent startedFrom(Activity activity) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null)
				return intent;
			Thread.sleep(50);
		}
		assertNotNull("no screen was started", null);
		return null;
	}
}
