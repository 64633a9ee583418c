package com.rallenia.japanesevocabulary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class JlptCard extends Activity {

	TextView kanji, kana, translation, id;
	AlertDialog.Builder dlgAlert;
	JlptWord[] study = SheetHandler.studyJlpt;
	int i = 0;
	Button previous, next;
	CheckBox checkBox;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getIntent().getBooleanExtra("continue", true) == false) {
			dlgAlert = new AlertDialog.Builder(this);
			dlgAlert.setTitle("No learned words");
			dlgAlert.setMessage("You need to have words checked");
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
		} else if (study.length == 0) {
			dlgAlert = new AlertDialog.Builder(this);
			dlgAlert.setTitle("You've completed this level!");
			dlgAlert.setMessage("Try selecting one of the others");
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

		} else {
			setContentView(R.layout.activity_jlpt_card);
			previous = (Button) findViewById(R.id.previous);
			next = (Button) findViewById(R.id.next);
			kanji = (TextView) findViewById(R.id.kanji);
			kana = (TextView) findViewById(R.id.kana);
			translation = (TextView) findViewById(R.id.translation);
			id = (TextView) findViewById(R.id.id);
			checkBox = (CheckBox) findViewById(R.id.checkBox1);
			kanji.setText(study[i].KANJI);
			translation.setText(study[i].showTranslation);
			id.setText("ID: J" + study[i].part + "-" + study[i].id);
			kana.setText(study[i].showKana);
			checkBox.setChecked(study[i].isLearned);
			createListeners();
		}

	}

	private void createListeners() {
		previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (i > 0) {
					kanji.setText(study[--i].KANJI);
					id.setText("ID: J" + study[i].part + "-" + study[i].id);
					translation.setText(study[i].showTranslation);
					kana.setText(study[i].showKana);
					checkBox.setChecked(study[i].isLearned);
				}
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (i < study.length - 1) {
					kanji.setText(study[++i].KANJI);
					translation.setText(study[i].showTranslation);
					kana.setText(study[i].showKana);
					id.setText("ID: J" + study[i].part + "-" + study[i].id);
					checkBox.setChecked(study[i].isLearned);
				}
			}
		});
		kana.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				kana.setText(study[i].toggleKana());
			}
		});
		translation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				translation.setText(study[i].TRANSLATION);
			}
		});
		checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkBox.setChecked(study[i].setLearned(checkBox.isChecked()));
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setTitle("Your email client will now open");
		dlgAlert.setMessage("Just press send to complete the report");
		dlgAlert.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// email
						Intent sendTo = new Intent(Intent.ACTION_SENDTO);
						sendTo.setType("text/plain");
						sendTo.putExtra(Intent.EXTRA_SUBJECT,
								"AUTO-MESSAGE::Gokutomo: incorrect translation");
						sendTo.putExtra(Intent.EXTRA_TEXT,
								"DO NOT EDIT THIS EMAIL\ncheck id:  N5-J"
										+ study[i].part + "-" + study[i].id);
						sendTo.setData(Uri.parse("mailto:reports@mail.example"));
						sendTo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(sendTo);
					}
				});
		dlgAlert.create().show();
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SheetHandler.writeProgress();
	}

}
