/*
 * Runs a multiple-choice quiz over SheetHandler.kanjiQuiz, one word at a time, with the kanji
 * shown above nine answer buttons. Each click passes the button's text and column to the current
 * word's check. When all three columns are answered, the word is scored or its answers are shown,
 * and the quiz then advances or ends with a score.
 */
package com.rallenia.japanesevocabulary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class KanjiQuiz extends Activity {
	/**
	 * i indexes the word on screen; correct counts words whose three answers all passed.
	 */
	KanjiQuizWord[] quiz;
	int i = 0, correct = 0;
	Button[] button = new Button[9];
	TextView main;
	AlertDialog.Builder dlgAlert;
	protected boolean endQuiz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The extra defaults to false, so an intent without it gets the dialog instead of a quiz.
		if (getIntent().getBooleanExtra("continue", false)) {
			setContentView(R.layout.kanji_quiz);

			quiz = SheetHandler.kanjiQuiz;

			main = (TextView) findViewById(R.id.textView1);
			main.setText(quiz[i].KANJI);

			button[0] = (Button) findViewById(R.id.button1);
			button[1] = (Button) findViewById(R.id.button2);
			button[2] = (Button) findViewById(R.id.button3);
			button[3] = (Button) findViewById(R.id.button4);
			button[4] = (Button) findViewById(R.id.button5);
			button[5] = (Button) findViewById(R.id.button6);
			button[6] = (Button) findViewById(R.id.button7);
			button[7] = (Button) findViewById(R.id.button8);
			button[8] = (Button) findViewById(R.id.button9);

			// Three calls on one word return its three options once each in random order, filling
			// the column.
			for (int j = 0; j < 3; j++)
				button[j].setText(quiz[i].getOn());

			for (int j = 3; j < 6; j++)
				button[j].setText(quiz[i].getKun());

			for (int j = 6; j < 9; j++)
				button[j].setText(quiz[i].getMeaning());

			createListeners();
		} else {
			dlgAlert = new AlertDialog.Builder(this);
			dlgAlert.setTitle("Not enough learned words");
			dlgAlert.setMessage("You need to have more words checked to take a quiz");
			dlgAlert.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			dlgAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			dlgAlert.create().show();
		}

	}

	private void createListeners() {

		for (int l = 0; l < 9; l++) {
			final int position = l;
			// The label is captured now, so after the buttons are refilled the listeners must be
			// set again, as done when advancing.
			final CharSequence text = button[l].getText();
			button[l].setOnClickListener(new OnClickListener() {
				private boolean endNow;

				public void onClick(View view) {
					// buttons 0-2 are ON, 3-5 KUN, 6-8 meaning
					if (quiz[i].check(text, position < 3, position > 2 && position < 6)) {

						// Reached only once all three columns were answered; otherwise the right
						// answers are shown.
						if (quiz[i].pass[0] && quiz[i].pass[1]
								&& quiz[i].pass[2]) {
							correct++;
							endNow = true;
						} else {
							endNow = false;
							showCorrect();
						}
						// On the last word, endQuiz is set after showCorrect opens its dialog; the
						// dialog reads the flag only when cancelled, so a wrong last word ends the
						// quiz after that dialog is dismissed.
						if (i >= quiz.length - 1) {
							if (endNow)
								endQuiz();
							endQuiz = true;
						} else {
							i++;

							for (int j = 0; j < 3; j++)
								button[j].setText(quiz[i].getOn());

							for (int j = 3; j < 6; j++)
								button[j].setText(quiz[i].getKun());

							for (int j = 6; j < 9; j++)
								button[j].setText(quiz[i].getMeaning());

							main.setText(quiz[i].KANJI);

							createListeners();
						}
					}

				}
			});
		}
	}

	/**
	 * Index 0 of each option array holds the word's own answer; this dialog has no button.
	 */
	protected void showCorrect() {
		dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setTitle(quiz[i].KANJI);
		dlgAlert.setMessage(quiz[i].ON[0] + "\n" + quiz[i].KUN[0] + "\n"
				+ quiz[i].MEANING[0]);
		dlgAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				if (endQuiz)
					endQuiz();

			}
		});
		dlgAlert.create().show();

	}

	/**
	 * Reports correct out of the number of words and closes the activity on OK or cancel.
	 */
	protected void endQuiz() {
		dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setTitle("End of quiz");
		dlgAlert.setMessage("You got " + correct + "/" + quiz.length + " correct");
		dlgAlert.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
							finish();
					}
				});
		dlgAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		dlgAlert.create().show();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Also runs when the quiz is left before the last word.
		SheetHandler.writeWeight();
	}
}
