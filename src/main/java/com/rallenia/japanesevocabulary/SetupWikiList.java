/*
 * Runs the setup screen where the learner picks a word range and a size, then starts flashcards, a
 * quiz, or a check of learned words. Listeners on the text fields and spinners keep listSize,
 * quizSize, part and quizPart current, and clamp sizes to 1000, or to 540 when the range index is
 * 9. Each start action runs a background thread that calls fileInit for the chosen range. That
 * thread then builds a SheetHandler over the two copied files, prepares it, and opens Flashcard or
 * Quiz. part and quizTypeId are static, so the last choices carry over to a new instance of the
 * screen.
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

public class SetupWikiList extends Activity
{
	Intent intent;
	Button button,quizButton;
	Button checkButton;
	EditText editText,quizSizeField;
	SheetHandler sheetHandler;
	ProgressBar bar;
	/**
	 * Starting values match the lower clamps used below: at least 1 card and at least 5 quiz
	 * questions.
	 */
	int listSize = 1;
	int quizSize=5;
	int quizPart = 0;
	BufferedReader reader;
	RadioGroup quizType;
	/**
	 * Holds the id of the checked quiz-type radio button; 0 means none has been stored yet.
	 */
	public static int quizTypeId=0;
	AlertDialog.Builder dlgAlert; 
	Spinner spinner,quizSpinner;
	/**
	 * Ten range labels; a label's position in this array is the range index used for part, and
	 * index 9 is the 540-word range.
	 */
	String[] items=new String[] {
			"1-1000",
			"1001-2000",
			"2001-3000",
			"3001-4000",
			"4001-5000",
			"5001-6000",
			"6001-7000",
			"7001-8000",
			"8001-9000",
			"9001-9540"
	};
	File progressRecord,vocab_list;
	BufferedWriter writer;
	/**
	 * Range index for flashcards and the learned check; being static, it outlives this activity
	 * and restores the spinner in onCreate.
	 */
	public static int part=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setup_list);
		
		button=(Button)findViewById(R.id.button1);
		quizButton=(Button)findViewById(R.id.Button01);
		checkButton=(Button)findViewById(R.id.checkwords);
		editText=(EditText)findViewById(R.id.editText1);
		quizSizeField=(EditText)findViewById(R.id.EditText01);
		bar = (ProgressBar)findViewById(R.id.progressBar1);
		quizType=(RadioGroup)findViewById(R.id.quizType);
		spinner=(Spinner)findViewById(R.id.spinner1);
		quizSpinner=(Spinner)findViewById(R.id.Spinner01);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		        android.R.layout.simple_spinner_item, items);	
		spinner.setAdapter(adapter);
		// The quiz selector offers only the first two ranges, so quizPart is set from these two
		// positions.
		ArrayAdapter<String> adapter2=new ArrayAdapter<String>(this,
		        android.R.layout.simple_spinner_item,  new String[] {
		"1-1000",
		"1001-2000",
		});
		quizSpinner.setAdapter(adapter2);
		
		spinner.setSelection(part);
		int buttonid;
		// Falls back to the first quiz type until a quiz has been started and stored a checked id.
		if(quizTypeId==0)
			buttonid=R.id.type1;
		else
			buttonid=quizTypeId;
		quizType.check(buttonid);
		createListeners();
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		bar.setVisibility(View.INVISIBLE);
	}
	/**
	 * Copies the word list and the progress record for range i from the app assets into app
	 * storage, but only when a file is missing, so progress written earlier is kept. It sets the
	 * vocab_list and progressRecord fields, which callers pass straight to SheetHandler, so it
	 * must run first.
	 */
	private void fileInit(int i)
	{
		vocab_list= new File(getFilesDir().getPath()+"vocab_list"+i+".xls");
		if(!vocab_list.exists())
		{
			InputStream in;
			
			try {
				
				vocab_list.getParentFile().mkdirs();
				vocab_list.createNewFile();
				FileOutputStream out = null;
				
				in = getAssets().open("vocab_list"+i+".xls");
					 
				try {
					out =  new FileOutputStream(vocab_list);
				    int read = 0;
				    byte[] bytes = new byte[1024];

				    while ((read = in.read(bytes)) != -1) {
				        out.write(bytes, 0, read);
				    }

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					// A failed copy removes the half-written file so the next call sees it missing
					// and copies again.
					e.printStackTrace();
					vocab_list.delete();
				} finally {
					try {
						in.close();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			} catch (IOException e) {
				e.printStackTrace();
				vocab_list.delete();
			}
		}
		
		// Same copy-once step as above, for the progress record of the range.
		progressRecord= new File(getFilesDir().getPath()+"progress_record"+i+".xls");
		
		if(!progressRecord.exists())
		{
			InputStream in;
			
			try {
				
				progressRecord.getParentFile().mkdirs();
				progressRecord.createNewFile();
				 
				FileOutputStream out = null;
				
				in = getAssets().open("progress_record"+i+".xls");
					 
				try {
					out =  new FileOutputStream(progressRecord);
				    int read = 0;
				    byte[] bytes = new byte[1024];

				    while ((read = in.read(bytes)) != -1) {
				        out.write(bytes, 0, read);
				    }

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					progressRecord.delete();
				} finally {
					try {
						in.close();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			} catch (IOException e) {
				e.printStackTrace();
				progressRecord.delete();
			}
		}
		
	}
	private void createListeners()
	{
		//flashcard makes flashcards
		button.setOnClickListener(new View.OnClickListener() {
			     public void onClick(View arg0) {
			    	   bar.setVisibility(1);
			    	 	// Clamps again before use, in case the field was never edited and listSize
			    	 	// still holds its start value; the field is then rewritten with the value
			    	 	// actually used.
			    	 	if(listSize>1000) listSize=1000;
			    	 	else if(listSize>540&&part==9) listSize=540;
			    	 	else if(listSize<1)listSize=1;
			    	 	
			    	 	editText.setText(""+listSize);
			    	 	loadCards(true);
			     }
			});
		quizButton.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View arg0) {
		    	   bar.setVisibility(1);
		    	 	if(quizSize>1000) quizSize=1000;
		    	 	else if(quizSize>540&&quizPart==9) quizSize=540;
		    	 	else if(quizSize<5)quizSize=5;
		    	 	
		    	 	quizSizeField.setText(""+quizSize);
		    	 	// The checked quiz type is stored before MainActivity.save() is called, so it
		    	 	// can be restored when the screen is built again.
		    	 	quizTypeId=quizType.getCheckedRadioButtonId();
		    	 	MainActivity.save();
		    	 	loadCards(false);
		     }
		});
		
		checkButton.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	   bar.setVisibility(1);
	    	   			checklearned();
		     }
		});
		
		
		editText.addTextChangedListener(new TextWatcher(){
		    public void afterTextChanged(Editable s) {
			     try{
			     	// The leading "0" leaves digits unchanged, e.g. "1500" parses to 1500, which
			     	// the clamp then lowers to 1000.
			     	listSize=Integer.parseInt("0"+s.toString());
			     }catch(NumberFormatException e){
			     	// A number past the int range is above any size, so the clamp takes it down.
			     	listSize=Integer.MAX_VALUE;
			     }
		    	 // Order matters: above 1000 wins first, then the 540 cap for range 9, e.g. 800
		    	 // with part 9 becomes 540, and values below 1 become 1.
		    	 if(listSize>1000) listSize=1000;
		    	 else if(listSize>540&&part==9) listSize=540;
		    	 else if(listSize<1)listSize=1;
		    }
		    public void beforeTextChanged(CharSequence s, int start,
		        int count, int after){
		    }
		    public void onTextChanged(CharSequence s, int start,
		        int before, int count){
		    }
		}); 
		
		quizSizeField.addTextChangedListener(new TextWatcher(){
		    public void afterTextChanged(Editable s) {
		     try{
		     	quizSize=Integer.parseInt("0"+s.toString());
		     }catch(NumberFormatException e){
		     	// A number past the int range is above any size, so the clamp takes it down.
		     	quizSize=Integer.MAX_VALUE;
		     }
		    	 if(quizSize>1000) quizSize=1000;
		    	 else if(quizSize>540&&quizPart==9) quizSize=540;
		    	 else if(quizSize<5)quizSize=5;
		   
		    }
		    public void beforeTextChanged(CharSequence s, int start,
		        int count, int after){
		    }
		    public void onTextChanged(CharSequence s, int start,
		        int before, int count){
		    }
		}); 
		
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the first two ranges are open; any later position opens the purchase dialog
				// instead of changing part.
				if(position<2)
					part=position;
				else
				{
				// Positions map in pairs to a level pack, e.g. position 5 gives showLink(1) and
				// position 8 gives showLink(3).
				switch(position)
				{
				case 2:
					showLink(0);
					break;
				case 3:
					showLink(0);
					break;
				case 4:
					showLink(1);
					break;
				case 5:
					showLink(1);
					break;
				case 6:
					showLink(2);
					break;
				case 7:
					showLink(2);
					break;
				case 8:
					showLink(3);
					break;
				case 9:
					showLink(3);
					break;
				}
				// Returns the spinner to the first range so a locked range never stays shown as
				// selected.
				spinner.setSelection(0);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		
		quizSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				quizPart=position;
				}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		
		
	}



	/**
	 * Builds a three-button dialog: one opens the full pack's store page, one opens the page for
	 * the level chosen by i, and one closes it. An i outside 0 to 3 leaves the level text blank.
	 */
	protected void showLink(int i) {
		String level ="";
		switch (i) {
			case 0: level = "N4";
				break;
			case 1: level = "N3";
				break;
			case 2: level = "N2";
				break;
			case 3: level = "N1";
				break;
			default:
				break;
		}
		dlgAlert  = new AlertDialog.Builder(SetupWikiList.this);
		dlgAlert.setMessage("Why not buy additional packs for more words");
		dlgAlert.setPositiveButton("Buy full pack", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rallenia.GokuTomoFull"));
				startActivity(browserIntent);
	        }
	    });
		dlgAlert.setNeutralButton("Buy " + level, new DialogInterface.OnClickListener() {
			
			private String url;
			// level is assigned in several branches, so it cannot be captured by the anonymous
			// class; this setter passes it in and returns the listener for setNeutralButton.
			public DialogInterface.OnClickListener setUrl(String level) {
				this.url = level;
				return this;
			}
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rallenia.GokuTomo" + url));
				startActivity(browserIntent);
			}
		}.setUrl(level));
		dlgAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//do nothing
			}
		});
	    dlgAlert.create().show();
	}
	/**
	 * Copies the current range's files, then asks the handler whether any word in the whole range
	 * is learned. The answer goes to Flashcard as the "continue" extra.
	 */
	protected void checklearned()
	{
		intent = new Intent(SetupWikiList.this, Flashcard.class);
		Thread thread = new Thread()
		{
			@Override
			public void run() {
				  	// Runs off the UI thread because fileInit may copy whole asset files before
				  	// the handler reads them.
				  	fileInit(part);
				    sheetHandler = new SheetHandler(progressRecord,vocab_list);
				    boolean anyLearned;
				    // Range 9 holds 540 words; every other range holds 1000.
				    if(part==9)
				    	anyLearned=sheetHandler.checkLearned(540,false,part,false);
				    else
				    	anyLearned=sheetHandler.checkLearned(1000,false,part,false);
				    
				    intent.putExtra("continue",anyLearned);
					startActivity(intent);
		     	}
		};thread.start();
	}
	/**
	 * isCard chooses between flashcards, which use the part range and listSize, and a quiz, which
	 * uses quizPart and quizSize. Each branch prepares the sheet handler on a new thread and then
	 * starts the next screen.
	 */
	protected void loadCards(boolean isCard) {
		
		if(isCard)
		{
		intent = new Intent(SetupWikiList.this, Flashcard.class);
		Thread thread = new Thread()
		{
			@Override
			public void run() {
				  	fileInit(part);
				    sheetHandler = new SheetHandler(progressRecord,vocab_list);
				   
				    	if(part==9)
				    	sheetHandler.prepare(listSize,540,false,part,false);
				    	else
				    	sheetHandler.prepare(listSize,1000,false,part,false);

					startActivity(intent);
		     	}
		};thread.start();
		
		} else
		{
		intent = new Intent(SetupWikiList.this, Quiz.class);
		Thread thread = new Thread()
		{
			@Override
			public void run() {
				  	fileInit(quizPart);
				    sheetHandler = new SheetHandler(progressRecord,vocab_list);
				    boolean mix=false;
				    // The quiz mode is read from the checked button's label: only the exact text
				    // "Mixed Quiz" turns on mixing.
				    RadioButton radioButton=(RadioButton)findViewById(quizType.getCheckedRadioButtonId());
				   
				    if(radioButton.getText().equals("Mixed Quiz"))
				    	mix=true;
				   
				    	boolean enoughLearned=false;
				    	if(quizPart==9)
				    	{
				    		 enoughLearned=sheetHandler.prepareQuiz(quizSize,540,false,mix);
				    	}
				    	else
				    	{
				    		enoughLearned=sheetHandler.prepareQuiz(quizSize,1000,false,mix);
				    	}
				    
				    // prepareQuiz returns whether enough words are learned for the quiz, and Quiz
				    // receives that as the "continue" extra.
				    intent.putExtra("continue",enoughLearned);
					startActivity(intent);
		     	}
		};thread.start();
		}
	}

}
