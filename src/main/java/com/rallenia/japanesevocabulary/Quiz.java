/*
 * Runs a multiple-choice quiz over the QuizWord array that SheetHandler.quiz holds. Unless the
 * intent carries "continue" as true, it shows a notice and closes. Each word shows five kana
 * choices and five meaning choices, and it is finished once one answer from each group has been
 * given. Then the score is updated, the correct answer is shown after a mistake, and the buttons
 * are filled with the next word's choices. After the last word the score dialog closes the screen,
 * and onStop writes the changed weights through SheetHandler.
 */
package com.rallenia.japanesevocabulary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Quiz extends Activity
{
	QuizWord quiz[];
	/**
	 * i is the index of the current word in quiz and correct counts words with both answers right.
	 */
	int i = 0;
	int correct = 0;
	TextView main;
	TextView first;
	TextView second;
	AlertDialog.Builder dlgAlert;
	/**
	 * Buttons 0 to 4 hold kana choices and 5 to 9 hold meaning choices.
	 */
	Button[] button = new Button[10];
	/**
	 * Set on the last word so that dismissing the correct-answer dialog opens the score dialog.
	 */
	protected boolean endQuiz;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (this.getIntent().getBooleanExtra("continue", false))
		{
		
			setContentView(R.layout.activity_quiz);
			quiz = SheetHandler.quiz;
			main = (TextView) findViewById(R.id.textView1);
			first = (TextView) findViewById(R.id.txtFirst);
			second = (TextView) findViewById(R.id.txtSecond);
			main.setText(quiz[i].KANJI);
			first.setText(quiz[i].first);
			second.setText(quiz[i].second);
			
			button[0] = (Button)findViewById(R.id.button1);
			button[1] = (Button)findViewById(R.id.button2);
			button[2] = (Button)findViewById(R.id.button3);
			button[3] = (Button)findViewById(R.id.button4);
			button[4] = (Button)findViewById(R.id.button5);
			button[5] = (Button)findViewById(R.id.button6);
			button[6] = (Button)findViewById(R.id.button7);
			button[7] = (Button)findViewById(R.id.button8);
			button[8] = (Button)findViewById(R.id.button9);
			button[9] = (Button)findViewById(R.id.button10);
			
			// This local i shadows the field, so this.i (0 here) picks the word.
			int i;
			// Five calls to getKana() give the five choices once each, in random order.
			for (i = 0; i < 5; i++)
			{
				button[i].setText(quiz[this.i].getKana());
			}
			for (i = 5; i < 10; i++)
			{
				button[i].setText(quiz[this.i].getTranslation());
			}
			createListeners();
		}
		else
		{
			dlgAlert = new AlertDialog.Builder(this);

			dlgAlert.setTitle("Not enough learned words");
			dlgAlert.setMessage("You need to have more words checked to take a quiz");
			dlgAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which)
				{
					Quiz.this.finish();
				}
			});
			dlgAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(final DialogInterface arg0)
				{
					Quiz.this.finish();
				}
			});
			dlgAlert.create().show();
		}
	}

	/**
	 * Each listener keeps the label its button had when it was registered, so this must run again
	 * after every relabel; it is called after each advance.
	 */
	private void createListeners()
	{
		int l;
		for (l = 0; l < 10; l++)
		{
			final int position = l;
			final CharSequence text = button[l].getText();
			button[l].setOnClickListener(new View.OnClickListener() {
				private boolean endNow;

				@Override
				public void onClick(View arg0)
				{
					// position < 5 marks a kana button. check() is true only once both groups have
					// been answered for this word.
					if (quiz[i].check(text,position < 5))
					{
						// Both groups right counts as a correct word and lets the quiz end at once
						// on the last word.
						if (quiz[i].pass[0] && quiz[i].pass[1])
						{
							correct++;
							endNow = true;
						}
						else
						{
							// Any wrong group shows the answer before moving on.
							endNow = false;
							showCorrect();
						}
						// With 10 words, index 9 is the last, and answering it goes to the end
						// branch.
						if (i < quiz.length-1)
						{
							i++;
							int l;
							for (l = 0; l < 5; l++)
							{
								button[l].setText(quiz[i].getKana());
							}
							for (l = 5; l < 10; l++)
							{
								button[l].setText(quiz[i].getTranslation());
							}
							main.setText(quiz[i].KANJI);
							first.setText(quiz[i].first);
							second.setText(quiz[i].second);
							createListeners();
						}
						else
						{
							// On a wrong last word the score waits until the answer dialog is
							// cancelled, through the endQuiz flag.
							if (endNow)
								endQuiz();
							endQuiz = true;
						}
					}
				}
			});
		}
	}

	/**
	 * Shows the prompt and the correct choices, index 0 of KANA and TRANSLATION. The dialog has no
	 * buttons, so only cancelling it runs the listener.
	 */
	protected void showCorrect()
	{
		dlgAlert = new AlertDialog.Builder(this);

		dlgAlert.setTitle(quiz[i].KANJI);
		dlgAlert.setMessage(quiz[i].KANA[0] + "\n" + quiz[i].TRANSLATION[0]);
		dlgAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog)
			{
				if (endQuiz)
					endQuiz();
			}
		});
		dlgAlert.create().show();
	}

	/**
	 * Shows the score out of quiz.length; OK and cancel both close the screen.
	 */
	protected void endQuiz()
	{
		dlgAlert = new AlertDialog.Builder(this);

		dlgAlert.setTitle("End of quiz");
		dlgAlert.setMessage("You got " + correct + "/" + quiz.length + " correct");
		dlgAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which)
			{
				Quiz.this.finish();
			}
		});
		dlgAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(final DialogInterface arg0)
			{
				Quiz.this.finish();
			}
		});
		dlgAlert.create().show();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Saves the weights that QuizWord.check changed through changeWeight.
		SheetHandler.writeWeight();
	}
}
