/*
 * Runs a typing quiz over 104 kana shown in a shuffled order. onCreate builds that order in quiz
 * and shows the first kana. The text watcher keeps answer in step with the field, and each button
 * press scores answer, advances i and refreshes the counters until the last item, when endQuiz
 * reports the total.
 */
package com.rallenia.japanesevocabulary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class KanaQuiz extends Activity {
	AlertDialog.Builder dlgAlert;
	boolean isKatakana;
	/**
	 * i is the index into quiz of the kana on screen, from 0 to 103.
	 */
	int i = 0, amountCorrect = 0, amountIncorrect = 0;
	EditText editText;
	TextView kana, progress, correct, incorrect, previous;
	Button button;
	ArrayList<Integer> quiz = new ArrayList<Integer>();
	String answer = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_kana_quiz);
		isKatakana = getIntent().getBooleanExtra("isKatakana", false);
		kana = (TextView) findViewById(R.id.testingKana);
		correct = (TextView) findViewById(R.id.correct);
		incorrect = (TextView) findViewById(R.id.incorrect);
		progress = (TextView) findViewById(R.id.progress);
		previous = (TextView) findViewById(R.id.previous);
		editText = (EditText) findViewById(R.id.editText1);
		button = (Button) findViewById(R.id.button1);
		// Build a random order of all 104 kana without repeats
		for (int i = 0; i < 104; i++) {
			int num;
			// Redraws until it finds an unused number, so later picks need more tries.
			do {
				num = new Random().nextInt(104);
			} while (quiz.contains(num));
			quiz.add(num);
		}
		// Integer addition runs before string concatenation, so i = 0 shows "1/104".
		progress.setText(i + 1 + "/104");
		incorrect.setText("Incorrect: " + amountIncorrect);
		correct.setText("Correct: " + amountCorrect);
		kana.setText(SheetHandler.getKana(quiz.get(i), isKatakana, false));
		createListeners();
	}

	private void createListeners() {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				answer = s.toString();

			}
		});
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Matched case-insensitively against getKana for the same index with true; the
				// display uses false.
				if (answer.equalsIgnoreCase((String) SheetHandler
						.getKana(quiz.get(i), isKatakana, true))) {
					amountCorrect++;
					previous.setText("");
				} else {
					amountIncorrect++;
					// On a miss, previous shows the missed item; a hit clears it.
					previous.setText(SheetHandler
							.getKana(quiz.get(i), isKatakana));
				}
				// Clearing the field fires afterTextChanged, resetting answer to "" for the next
				// item.
				editText.setText("");
				// 103 is the last index; after the 104th answer the counter labels are not
				// refreshed before endQuiz.
				if (i < 103) {
					i++;
					progress.setText(i + 1 + "/104");
					incorrect.setText("Incorrect: " + amountIncorrect);
					correct.setText("Correct: " + amountCorrect);
					kana.setText(SheetHandler.getKana(quiz.get(i), isKatakana,
							false));
				} else {
					endQuiz();
				}
			}
		});
	}

	protected void endQuiz() {
		dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setTitle("End of quiz");
		dlgAlert.setMessage("You got " + amountCorrect + " out of 104 correct");
		// Both OK and cancelling the dialog finish the activity.
		dlgAlert.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		dlgAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		dlgAlert.create().show();
	}
}
