/*
 * Runs the app's start screen: it keeps progress counters and quiz settings in a plain-text file
 * and opens the other screens from four buttons. onCreate creates the file if it is missing, then
 * loads it, counts this launch, saves, and may ask for a rating before labelling the buttons with
 * progress counts. save and load share one line order of four groups, each opened by a "true" flag
 * line, and load calls save to rewrite the file when a group's flag is not "true". The counters
 * and the part and quiz-type fields of the setup screens are static, so the values that any screen
 * changes are the ones saved here.
 */
package com.rallenia.japanesevocabulary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class MainActivity extends Activity
{
	/**
	 * Static so that the static save() can reach it; it is set in onCreate, so save() needs
	 * onCreate to have run first.
	 */
	static File progress;
	/**
	 * Public static so other screens can change them; save() raises any negative value to 0 before
	 * writing.
	 */
	public static int jlptDone = 0;
	public static int kanjiDone = 0;
	public static int wikiDone = 0;
	Button wiki;
	Button jlpt;
	Button kanji;
	Button kana;
	Intent intent;
	AlertDialog.Builder dlgAlert;
	/**
	 * Read from the file; a value below LATEST_REVISION makes load() call update().
	 */
	static int revision = 0;
	final static int LATEST_REVISION = 1;
	static File deleting;
	/**
	 * Stored in the file; the rating dialog appears when this reaches exactly 10.
	 */
	static int timesOpened = 0;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		System.out.println("_________________________NEW INSTANCE_________________________________");

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);
		jlpt = (Button) findViewById(R.id.button1);
		wiki = (Button) findViewById(R.id.button2);
		kanji = (Button) findViewById(R.id.button3);
		kana = (Button) findViewById(R.id.button4);

		// getPath() is joined straight to the name, the same way update() builds its cache file
		// paths.
		progress = new File(getFilesDir().getPath() + "progress.cbs");

		// On first run the file is created and filled with the current default values, so load()
		// finds every group.
		if (!progress.exists())
		{
			progress.getParentFile().mkdirs();
			try
			{
				progress.createNewFile();
			}
			catch (final IOException e)
			{
				e.printStackTrace();
			}
			save();
		}
		load();
		
		// Counted and saved before the check, so this launch is included: a stored 9 becomes 10
		// and the dialog shows.
		timesOpened++;
		save();
		// Equality test: after "No thanks" the count goes on to 11, 12 and so on, so the dialog
		// does not come back.
		if (timesOpened == 10)
		{
			dlgAlert = new AlertDialog.Builder(this);
			dlgAlert.setTitle("Enjoying Gokutomo?");
			dlgAlert.setMessage("Give us a rating and/or review as it means a lot for the developers!");
			// The negative slot carries the "Rate!" action, which opens the app's store page
			// through an ACTION_VIEW intent.
			dlgAlert.setNegativeButton("Rate!",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which)
						{
							final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rallenia.japanesevocabulary"));
							startActivity(browserIntent);
						}
					});
			dlgAlert.setNeutralButton("No thanks",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which)
						{
							
						}
					});
			// Resetting to 0 and saving brings the dialog back on the tenth launch after this one.
			dlgAlert.setPositiveButton("Remind me later",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which)
						{
							timesOpened = 0;
							save();
						}
					});
			dlgAlert.create().show();
		}

		// The totals after each slash are fixed in the labels; onResume sets the same text again.
		jlpt.setText("JLPT Vocabulary\n" + jlptDone + "/669");
		wiki.setText("Wikipedia based list\n" + wikiDone + "/2000");
		kanji.setText("JLPT Kanji\n" + kanjiDone + "/79");

		createListeners();
	}

	/**
	 * Deletes cached spreadsheet files whose names end in an index (jlptN0–4, kanjiN0–4,
	 * vocab_list0–9), then records LATEST_REVISION so a later load() does not call this again.
	 */
	private void update()
	{
		// Deleting old cached files if they exist
		int i;
		for (i = 0; i < 5; i++)
		{
			deleting = new File(getFilesDir().getPath() + "jlptN" + i + ".xls");
			if (deleting.exists())
				deleting.delete();
		}
		for (i = 0; i < 5; i++)
		{
			deleting = new File(getFilesDir().getPath() + "kanjiN" + i + ".xls");
			if (deleting.exists())
				deleting.delete();
		}
		for (i = 0; i < 10; i++)
		{
			deleting = new File(getFilesDir().getPath() + "vocab_list" + i + ".xls");
			if (deleting.exists())
				deleting.delete();
		}
		revision = LATEST_REVISION;
		save();
	}

	/**
	 * Overwrites the whole file with 14 lines: flag, jlptDone, wikiDone, kanjiDone; flag and the
	 * three list parts; flag and two quiz type ids; flag, revision and timesOpened; load() reads
	 * them in this order.
	 */
	public static void save()
	{
		if (jlptDone < 0)
			jlptDone = 0;
		if (wikiDone < 0)
			wikiDone = 0;
		if (kanjiDone < 0)
			kanjiDone = 0;
		try
		{
			final BufferedWriter writer = new BufferedWriter(new FileWriter(progress));
			
			// Each "true" line marks the start of a group, and load() checks it before reading
			// that group.
			writer.write(Boolean.toString(true));
			writer.newLine();
			writer.write(Integer.toString(jlptDone));
			writer.newLine();
			writer.write(Integer.toString(wikiDone));
			writer.newLine();
			writer.write(Integer.toString(kanjiDone));
			writer.newLine();
			
			writer.write(Boolean.toString(true));
			writer.newLine();
			writer.write(Integer.toString(SetupWikiList.part));
			writer.newLine();
			writer.write(Integer.toString(SetupJlptList.part));
			writer.newLine();
			writer.write(Integer.toString(SetupKanjiList.part));
			writer.newLine();
			
			writer.write(Boolean.toString(true));
			writer.newLine();
			writer.write(Integer.toString(SetupWikiList.quizTypeId));
			writer.newLine();
			writer.write(Integer.toString(SetupJlptList.quizTypeId));
			writer.newLine();
			
			writer.write(Boolean.toString(true));
			writer.newLine();
			writer.write(Integer.toString(revision));
			writer.newLine();
			writer.write(Integer.toString(timesOpened));
			writer.newLine();
			writer.close();
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns from other screens may have changed the static counters, so the labels are rebuilt
	 * each time this screen comes back.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		jlpt.setText("JLPT Vocabulary\n" + jlptDone + "/669");
		wiki.setText("Wikipedia based list\n" + wikiDone + "/2000");
		kanji.setText("JLPT Kanji\n" + kanjiDone + "/79");
	}

	/**
	 * Reads the groups in save() order. From the second group on, values are parsed with "0" put
	 * in front, so an empty line reads as 0 and "12" becomes "012", which is 12. A group whose
	 * flag is not "true" (a missing line reads as null, which parseBoolean treats as false) makes
	 * save() write the current values in memory. For the last group, load() then runs again on the
	 * rewritten file.
	 */
	private void load()
	{
		try
		{
			final BufferedReader reader = new BufferedReader(new FileReader(progress));

			if (Boolean.parseBoolean(reader.readLine()))
			{
				jlptDone = Integer.parseInt(reader.readLine());
				wikiDone = Integer.parseInt(reader.readLine());
				kanjiDone = Integer.parseInt(reader.readLine());
				if (Boolean.parseBoolean(reader.readLine()))
				{
					SetupWikiList.part = Integer.parseInt("0" + reader.readLine());
					SetupJlptList.part = Integer.parseInt("0" + reader.readLine());
					SetupKanjiList.part = Integer.parseInt("0" + reader.readLine());
				}
				else
				{
					save();
				}
				if (Boolean.parseBoolean(reader.readLine()))
				{
					SetupWikiList.quizTypeId = Integer.parseInt("0" + reader.readLine());
					SetupJlptList.quizTypeId = Integer.parseInt("0" + reader.readLine());
				}
				else
				{
					save();
				}
				if (Boolean.parseBoolean(reader.readLine()))
				{
					revision = Integer.parseInt("0" + reader.readLine());
					// update() deletes the old cached files and saves the new revision before
					// timesOpened is read.
					if (revision < LATEST_REVISION)
						update();
					timesOpened = Integer.parseInt("0" + reader.readLine());
				}
				else
				{
					save();
					this.load();
				}
			}
			else
			{
				save();
			}
			
			reader.close();
		}
		catch (final FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Each button starts its own screen; the intent field is reused for every tap.
	 */
	private void createListeners()
	{
		jlpt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v)
			{
				intent = new Intent(getApplicationContext(), SetupJlptList.class);

				startActivity(intent);
			}
		});

		wiki.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v)
			{
				intent = new Intent(getApplicationContext(), SetupWikiList.class);
				startActivity(intent);
			}
		});

		kanji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v)
			{
				intent = new Intent(getApplicationContext(), SetupKanjiList.class);
				startActivity(intent);

			}
		});
		kana.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				intent = new Intent(getApplicationContext(), ShowKana.class);
				startActivity(intent);
			}
		});
	}
}
