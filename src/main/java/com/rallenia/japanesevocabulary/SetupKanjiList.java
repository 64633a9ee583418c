/*
 * Runs the kanji setup screen, which reads a flashcard count and a quiz size from two text fields,
 * keeps both in range and starts KanjiCard or KanjiQuiz. The text watchers clamp listSize and
 * quizSize as the user types. The buttons clamp them again and write the result back into the
 * field, so the screen shows the value that is actually used. Each start runs on a new thread in a
 * fixed order: fileInit, then a SheetHandler built from both files prepares the selection, and
 * only then startActivity.
 */
package com.rallenia.japanesevocabulary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Setup screen of the JLPT kanji lists, on the layout of SetupJlptList. Only N5 (79 kanji) is
 * included, and KanjiQuiz has a single quiz type, so the quiz-type radios are hidden.
 */
public class SetupKanjiList extends Activity {

	/**
	 * Upper bound for both the card count and the quiz size.
	 */
	final static int MAX = 79;
	int listSize = 1;
	int quizSize = 5;
	/**
	 * Static, so it outlives the activity and tests can reset it; it picks which part's workbooks
	 * fileInit copies and reads.
	 */
	public static int part = 0;
	File kanji_list;
	File progressRecord;
	SheetHandler sheetHandler;

	Intent intent;
	ProgressBar bar;
	Button button;
	Button quizButton;
	Button checkButton;
	EditText editText;
	EditText quizSizeField;
	/**
	 * Both spinners offer this single entry and have no listener, so they never change part.
	 */
	String[] items = {"N5"};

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
		((Spinner)findViewById(R.id.spinner1)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, items));
		((Spinner)findViewById(R.id.Spinner01)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, items));
		findViewById(R.id.quizType).setVisibility(View.GONE);
		createListeners();
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Hides the bar that a button tap showed, once the user returns from the card or quiz
		// screen.
		bar.setVisibility(ProgressBar.INVISIBLE);
	}

	/** Copies the kanji and progress sheets of the given part from the assets if they don't exist yet. */
	private void fileInit(int part){
		// For part 0 this yields kanjiN0.xls and progress_record_kanjiN0.xls.
		kanji_list = copyAsset("kanjiN"+part+".xls");
		progressRecord = copyAsset("progress_record_kanjiN"+part+".xls");
	}

	/** Returns the file of that name beside the other sheets, copied from the assets on first use. */
	private File copyAsset(String name){
		// Built from the files-dir path and the name, the same way the tests build it when they
		// read the progress workbook back.
		File file = new File(getFilesDir().getPath()+name);
		// An existing copy is never overwritten, so progress written into it persists across later
		// calls.
		if(!file.exists()){
			try {
				file.getParentFile().mkdirs();
				InputStream in = getAssets().open(name);
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int read;
				// read returns -1 at end of stream; otherwise only the bytes actually read are
				// written.
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				in.close();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				// Removes a partial copy so the next call copies again; the returned File then
				// does not exist.
				file.delete();
			}
		}
		return file;
	}

	private void createListeners(){
		button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				bar.setVisibility(1);
				// For example, typing "0" gives 1 and "100" gives 79, and the field then shows
				// that value.
				if(listSize>MAX)listSize=MAX;
				else if (listSize<1)listSize=1;
				// Setting the text runs afterTextChanged again, which parses and clamps the same
				// number, so the value does not change.
				editText.setText(listSize+"");
				loadCards(true);
			}
		});

		quizButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				bar.setVisibility(1);
				// Quiz bounds differ from card bounds: "3" becomes 5 and "100" becomes 79.
				if(quizSize>MAX)quizSize=MAX;
				else if(quizSize<5)quizSize=5;
				quizSizeField.setText(quizSize+"");
				loadCards(false);
			}
		});

		checkButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				bar.setVisibility(1);
				// The intent is created here on the main thread and filled on the worker thread
				// before it is started.
				intent = new Intent(SetupKanjiList.this, KanjiCard.class);
				new Thread(){
					@Override
					public void run(){
						fileInit(part);
						sheetHandler = new SheetHandler(progressRecord,kanji_list);
						// checkLearned's boolean reaches KanjiCard as the "continue" extra.
						intent.putExtra("continue",sheetHandler.checkLearned(MAX,false,part,true));
						startActivity(intent);
					}
				}.start();
			}
		});

		editText.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				try{
					// The leading "0" makes an empty field parse as 0, which the clamp below lifts
					// to 1.
					listSize=Integer.parseInt("0"+s.toString());
				}catch(NumberFormatException e){
					// A number past the int range is above any size, so the clamp takes it down.
					listSize=Integer.MAX_VALUE;
				}
				if(listSize>MAX)listSize=MAX;
				else if (listSize<1)listSize=1;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
		quizSizeField.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				try{
					// An empty field parses as 0 and becomes 5.
					quizSize=Integer.parseInt("0"+s.toString());
				}catch(NumberFormatException e){
					// A number past the int range is above any size, so the clamp takes it down.
					quizSize=Integer.MAX_VALUE;
				}
				if(quizSize>MAX)quizSize=MAX;
				else if(quizSize<5)quizSize=5;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
	}

	/** With isCard true the cards use listSize; with false the quiz uses quizSize. */
	protected void loadCards(final boolean isCard) {
		// The target class follows isCard, and so do the size and prepare call used below.
		intent = new Intent(this, isCard?KanjiCard.class:KanjiQuiz.class);
		new Thread(){
			@Override
			public void run(){
				fileInit(part);
				sheetHandler = new SheetHandler(progressRecord,kanji_list);
				// Card selections carry no extra. The quiz passes prepareQuiz's result as
				// "continue"; in the vocabulary tests that result is true when enough words are
				// learned for the size (5 learned allow 5 but not 6).
				if(isCard)
					sheetHandler.prepare(listSize,MAX,false,part,true);
				else
					intent.putExtra("continue",sheetHandler.prepareQuiz(quizSize,MAX,true,false));
				// Started from the worker thread only after the selection is prepared.
				startActivity(intent);
			}
		}.start();
	}
}
