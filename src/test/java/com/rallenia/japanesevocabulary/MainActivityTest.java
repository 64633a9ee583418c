/*
 * Tests the main menu under Robolectric: the counts on its buttons, saving and reloading the
 * progress file, deleting cached sheets when the saved revision is 0, the rating prompt on the
 * tenth launch, and the screen each button opens. Static state is reset between tests and between
 * two launches, so anything seen on the second launch must have come from the saved file.
 */
package com.rallenia.japanesevocabulary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void reset() {
		TestSupport.reset();
	}

	@Test
	public void menuShowsCountsAndProgressFileRoundTrips() throws Exception {
		MainActivity first = Robolectric.setupActivity(MainActivity.class);
		// A fresh install shows zero done out of each list's size.
		assertEquals("JLPT Vocabulary\n0/669", TestSupport.text(first, R.id.button1));
		assertEquals("Wikipedia based list\n0/2000", TestSupport.text(first, R.id.button2));
		assertEquals("JLPT Kanji\n0/79", TestSupport.text(first, R.id.button3));
		assertEquals("Kana", TestSupport.text(first, R.id.button4));

		MainActivity.jlptDone = 3;
		MainActivity.wikiDone = 4;
		MainActivity.kanjiDone = 5;
		SetupWikiList.part = 1;
		SetupJlptList.quizTypeId = 42;
		// Saves the counters and setup state; the reset that follows clears the statics so only
		// the file can restore them.
		MainActivity.save();
		TestSupport.reset();

		MainActivity second = Robolectric.setupActivity(MainActivity.class);
		assertEquals("JLPT Vocabulary\n3/669", TestSupport.text(second, R.id.button1));
		assertEquals("Wikipedia based list\n4/2000", TestSupport.text(second, R.id.button2));
		assertEquals("JLPT Kanji\n5/79", TestSupport.text(second, R.id.button3));
		assertEquals(1, SetupWikiList.part);
		assertEquals(42, SetupJlptList.quizTypeId);
		// The launch sets revision to 1, and both launches are counted.
		assertEquals(1, MainActivity.revision);
		assertEquals(2, MainActivity.timesOpened);
	}

	@Test
	public void firstRunWithRevisionZeroDeletesCachedSheets() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Named like the sheets that setup screens copy into the files dir.
		File cached = new File(activity.getFilesDir().getPath() + "jlptN0.xls");
		Files.write(cached.toPath(), new byte[] {1});
		// A saved revision of 0 makes the next launch delete the cached sheets.
		MainActivity.revision = 0;
		MainActivity.save();
		Robolectric.setupActivity(MainActivity.class);
		assertEquals(false, cached.exists());
	}

	@Test
	public void tenthLaunchAsksForARating() throws Exception {
		// Starting at 8, the ninth launch shows no dialog and the tenth asks for a rating.
		MainActivity.timesOpened = 8;
		Robolectric.setupActivity(MainActivity.class);
		assertEquals(null, ShadowDialog.getLatestDialog());

		MainActivity tenth = Robolectric.setupActivity(MainActivity.class);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Enjoying Gokutomo?", shadowOf(dialog).getTitle().toString());
		// The negative button opens the store page.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent rate = shadowOf(tenth).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.rallenia.japanesevocabulary",
				rate.getDataString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<String> saved = Files.readAllLines(MainActivity.progress.toPath());
		// The positive button saves the file with 0 as its last line.
		assertEquals("0", saved.get(saved.size() - 1));
	}

	@Test
	public void menuButtonsStartTheirScreens() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
		Class<?>[] screens = {SetupJlptList.class, SetupWikiList.class, SetupKanjiList.class, ShowKana.class};
		for (int b = 0; b < buttons.length; b++) {
			activity.findViewById(buttons[b]).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[b].getName(), started.getComponent().getClassName());
			// Builds each screen to check that it starts from its intent.
			Robolectric.buildActivity(screens[b].asSubclass(Activity.class), started).setup();
		}
	}
}
