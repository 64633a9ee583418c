package com.rallenia.japanesevocabulary;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
