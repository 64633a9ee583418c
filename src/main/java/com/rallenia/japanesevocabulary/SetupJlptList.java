/*
 * Sets up a JLPT vocabulary session. The user picks a level, a card count or a quiz size, and a
 * quiz type. A button press then copies that level's sheet files out of the app assets on a worker
 * thread, hands them to SheetHandler and starts JlptCard or Quiz. Text watchers keep listSize
 * between 1 and the level's word count, and quizSize between 5 and that count. The clicks clamp
 * again and write the value back. Only the first level can be chosen, since other spinner entries
 * open a purchase dialog and snap back.
 */
package com.rallenia.japanesevocabulary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SetupJlptList extends Activity {

	int listSize = 1;
	int quizSize = 5;
	/**
	 * Static, so the level carries over to a new instance of this screen, and onCreate restores
	 * the spinner from it.
	 */
	public static int part = 0;
	/**
	 * Radio button id of the last quiz type started. 0 means none is stored yet, and onCreate then
	 * falls back to type1.
	 */
	public static int quizTypeId = 0;
	int quizPart = 0;
	/**
	 * Set by fileInit and read right after by the SheetHandler constructor on the same worker
	 * thread.
	 */
	File vocab_list;
	File progressRecord;
	RadioGroup quizType;
	SheetHandler sheetHandler;

	Intent intent;
	BufferedReader reader;
	BufferedWriter writer;
	AlertDialog.Builder dlgAlert;

	ProgressBar bar;
	Button button;
	Button quizButton;
	Button checkButton;
	EditText editText;
	EditText quizSizeField;
	Spinner spinner;
	Spinner quizSpinner;
	String[] items = {"N5", "N4","N3","N2","N1"};
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setup_list);
		button = (Button)findViewById(R.id.button1);
		quizButton = (Button)findViewById(R.id.Button01);
		checkButton = (Button)findViewById(R.id.checkwords);
		editText = (EditText)findViewById(R.id.editText1);
		quizSizeField = (EditText)findViewById(R.id.EditText01);
		bar = (ProgressBar)findViewById(R.id.progressBar1);
		quizType = (RadioGroup)findViewById(R.id.quizType);
		spinner = (Spinner)findViewById(R.id.spinner1);
		quizSpinner = (Spinner)findViewById(R.id.Spinner01);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, items);
		spinner.setAdapter(adapter);
		
		// This spinner offers only N5, so quizPart stays 0.
		quizSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_item,
				new String[] {"N5"}));
		spinner.setSelection(part);
		quizType.check(quizTypeId==0? R.id.type1:quizTypeId);
		createListeners();
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Hides the progress bar shown by the button clicks, so it is gone when the user returns
		// from the card or quiz screen.
		bar.setVisibility(ProgressBar.INVISIBLE);
	}

	/** Copies the vocabulary and progress sheets of the given part from the assets if they don't exist yet. */
	private void fileInit(int part){
		// A sheet copied earlier is reused as it is, so progress written to it is kept.
		vocab_list = new File(getFilesDir().getPath()+"jlptN"+part+".xls");
		if(!vocab_list.exists()){
			try {
				vocab_list.getParentFile().mkdirs();
				vocab_list.createNewFile();
				InputStream in = getAssets().open("jlptN"+part+".xls");
				OutputStream out = null;
				try {
					out = new FileOutputStream(vocab_list);
					byte[] buffer = new byte[1024];
					int read;
					try {
						// Copies in 1024-byte chunks until read returns -1 at the end of the
						// asset.
						while ((read = in.read(buffer)) != -1) {
							out.write(buffer, 0, read);
						}
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is removed so exists() is false next time and the copy is
						// tried again.
						vocab_list.delete();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				finally{
					try {
						in.close();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			} catch (IOException e1) {
				// Reached when the file can't be created or the asset can't be opened. The empty
				// file made by createNewFile is then removed so the copy is retried.
				e1.printStackTrace();
				vocab_list.delete();
			}
		}
		// Same copy steps as above, for the progress record of that level.
		progressRecord = new File(getFilesDir().getPath()+"progress_record_jlptN"+part+".xls");
		if(!progressRecord.exists()){
			try {
				progressRecord.getParentFile().mkdirs();
				progressRecord.createNewFile();
				InputStream in = getAssets().open("progress_record_jlptN"+part+".xls");
				OutputStream out = null;
				try {
					out = new FileOutputStream(progressRecord);
					byte[] buffer = new byte[1024];
					int read;
					try {
						while ((read = in.read(buffer)) != -1) {
							out.write(buffer, 0, read);
						}
					} catch (IOException e) {
						e.printStackTrace();
						progressRecord.delete();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				finally{
					try {
						in.close();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			} catch (IOException e1) {
				e1.printStackTrace();
				progressRecord.delete();
			}
		}
	}

	private void createListeners(){
		button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				bar.setVisibility(1);
				// Clamps again and writes the value back so the field shows the count actually
				// used. setText also runs the watcher again with that same number.
				if(listSize>max(false))listSize=max(false);
				else if (listSize<1)listSize=1;
				editText.setText(listSize+"");
				loadCards(true);
			}
		});

		quizButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				bar.setVisibility(1);
				if(quizSize>max(true))quizSize=max(true);
				else if(quizSize<5)quizSize=5;
				quizSizeField.setText(quizSize+"");
				// Stored before saving so that onCreate can restore the choice next time.
				quizTypeId = quizType.getCheckedRadioButtonId();
				MainActivity.save();
				loadCards(false);
			}
		});

		checkButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				bar.setVisibility(1);
				checklearned();
			}
			
		});
		
		editText.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				try{
					// The leading 0 makes empty text parse as 0, which the clamp below raises to
					// 1. Text such as "-5" becomes "0-5", fails to parse, and ends at the maximum.
					listSize=Integer.parseInt("0"+s.toString());
				}catch(NumberFormatException e){
					// A number past the int range is above any size, so the clamp takes it down.
					listSize=Integer.MAX_VALUE;
				}
				// With part 0 the range is 1 to 669, so 700 becomes 669 and 0 becomes 1.
				if(listSize>max(false))listSize=max(false);
				else if (listSize<1)listSize=1;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {	

			}

		});
		quizSizeField.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				try{
					quizSize=Integer.parseInt("0"+s.toString());
				}catch(NumberFormatException e){
					// A number past the int range is above any size, so the clamp takes it down.
					quizSize=Integer.MAX_VALUE;
				}
				// The range is 5 to the quiz level's count, so with quizPart 0 an input of "3"
				// gives 5 and 900 gives 669.
				if(quizSize>max(true))quizSize=max(true);
				else if(quizSize<5)quizSize=5;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {	

			}

		});
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the N5 entry, the only value ever stored in part.
				if(position<1){
					part=position;
				}else{
					// Only N5 is included; other levels offer a purchase link
					switch (position){
					// Spinner position n maps to showLink(n - 1), so position 1 (N4) passes index
					// 0.
					case 1:
						showLink(0);
						break;
					case 2:
						showLink(1);
						break;
					case 3:
						showLink(2);
						break;
					case 4:
						showLink(3);
						break;
					}
					// Snaps back to N5. This fires onItemSelected again with position 0, which
					// keeps part at 0.
					spinner.setSelection(0);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		quizSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				quizPart=position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

	}
	
	protected void showLink(int position) {
		String app="";
		// Indexes 0 to 3 give N4 to N1, and any other index leaves app empty.
		switch(position){
		case 0:
			app = "N4";
			break;
		case 1:
			app= "N3";
			break;
		case 2:
			app= "N2";
			break;
		case 3:
			app= "N1";
			break;
		}
		// Copied into a final local so the anonymous click listener can read it. It also becomes
		// the suffix of the store package id.
		final String url = app;
		dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setMessage("Why not buy additional packs for more words");

		dlgAlert.setPositiveButton("Buy full pack",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.vocabpackFull"));
				startActivity(browserIntent);
			}
		});
		
		// The neutral button opens the store page for the single level named in url, while the
		// positive button opens the full pack.
		dlgAlert.setNeutralButton("Buy "+url,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.vocabpack"+url));
				startActivity(browserIntent);
			}
		});

		dlgAlert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// do nothing here
			}
		});
		dlgAlert.create().show();	 
		
		
	}
	
	
	
	/** Number of words in the selected level's list. */
	protected int max(boolean forQuiz) {
		int result = -1;
		// Cards use part and quizzes use quizPart, so each clamp checks against the level it will
		// load.
		int select = forQuiz?quizPart:part;
		
		// For example, select 0 returns 669. An index outside 0 to 4 falls through and returns -1.
		switch(select){
		case 0:
			result = 669;
			break;
		case 1:
			result = 634;
			break;
		case 2:
			result = 1825;
			break;
		case 3:
			result = 1827;
			break;
		case 4:
			result = 3476;
		}
		
		return result;
	}
	
	protected void checklearned() {
		intent = new Intent(this, JlptCard.class);
		// File copying and sheet reading run off the UI thread. The intent is built first, so the
		// thread only adds the extra and starts it.
		Thread thread = new Thread(){
			@Override
			public void run(){
				// fileInit must run first because it sets progressRecord and vocab_list for the
				// handler.
				fileInit(part);
				sheetHandler = new SheetHandler(progressRecord,vocab_list);
				// The checkLearned result is passed to JlptCard as the "continue" extra.
				intent.putExtra("continue",sheetHandler.checkLearned(max(false),true, part,false));
				startActivity(intent);
			}
		};
		thread.start();
		
	}
	
	/**
	 * With isCard true the cards use part and listSize; with false the quiz uses quizPart and
	 * quizSize.
	 */
	protected void loadCards(boolean isCard) {
		if(isCard){
			intent = new Intent(this, JlptCard.class);
			Thread thread = new Thread(){
				@Override
				public void run(){
					fileInit(part);
					sheetHandler = new SheetHandler(progressRecord,vocab_list);
					// Cards get no extra. prepare receives the clamped listSize and the level's
					// word count before the screen starts.
					sheetHandler.prepare(listSize,max(false),true, part,false);						
					startActivity(intent);
				}
			};
			thread.start();
		}else{
			intent = new Intent(this, Quiz.class);
			Thread thread = new Thread(){
				@Override
				public void run(){
					// Loads the level chosen in the second spinner, which can differ from the card
					// level.
					fileInit(quizPart);
					sheetHandler = new SheetHandler(progressRecord,vocab_list);
					// The last argument is true only when the checked radio button's label reads
					// "Mixed Quiz". The result becomes the "continue" extra for Quiz.
					intent.putExtra("continue",sheetHandler.prepareQuiz(quizSize,max(true),false,((RadioButton)findViewById(quizType.getCheckedRadioButtonId())).getText().equals("Mixed Quiz")));
					startActivity(intent);
				}
			};
			thread.start();
		}
	}
}
