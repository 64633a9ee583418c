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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class KanjiCard extends Activity {
	KanjiWord[] study = SheetHandler.studyKanji;
	int i = 0;
	Button previous, next;
	TextView kanji, meaning, on, kun, id;
	CheckBox checkBox;
	AlertDialog.Builder dlgAlert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (!getIntent().getBooleanExtra("continue", true)) {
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
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			dlgAlert.create().show();

		} else {
			setContentView(R.layout.activity_kanji_card);
			// fetch views
			previous = (Button) findViewById(R.id.previous);
			next = (Button) findViewById(R.id.next);
			kanji = (TextView) findViewById(R.id.kanji);
			on = (TextView) findViewById(R.id.on);
			kun = (TextView) findViewById(R.id.kun);
			meaning = (TextView) findViewById(R.id.meaning);
			id = (TextView) findViewById(R.id.id);
			checkBox = (CheckBox) findViewById(R.id.checkBox1);
			// populate initial text
			kanji.setText(study[i].KANJI);
			id.setText("ID: K" + study[i].part + "-" + study[i].id);
			on.setText(study[i].showOn);
			kun.setText(study[i].showKun);
			meaning.setText(study[i].showMeaning);
			checkBox.setChecked(study[i].isLearned);
			// create onClick listeners
			createListeners();
		}

	}

	private void createListeners() {

		previous.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				if (i > 0) {
					kanji.setText(study[--i].KANJI);
					meaning.setText(study[i].MEANING);
					on.setText(study[i].showOn);
					id.setText("ID: K" + study[i].part + "-" + study[i].id);
					kun.setText(study[i].showKun);
					meaning.setText(study[i].showMeaning);
					checkBox.setChecked(study[i].isLearned);
				}
			}
		});

		next.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				if (i < study.length - 1) {
					kanji.setText(study[++i].KANJI);
					on.setText(study[i].showOn);
					id.setText("ID: K" + study[i].part + "-" + study[i].id);
					kun.setText(study[i].showKun);
					meaning.setText(study[i].showMeaning);
					checkBox.setChecked(study[i].isLearned);
				}
			}
		});

		meaning.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				meaning.setText(study[i].MEANING);
			}
		});

		on.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				on.setText(study[i].ON);
			}
		});

		kun.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				kun.setText(study[i].KUN);
			}
		});

		checkBox.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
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

	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item opens the report dialog for the current word
		dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setTitle("Your email client will now open");
		dlgAlert.setMessage("Just press send to complete the report");
		dlgAlert.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
						sendIntent.setType("text/plain");
						sendIntent
								.putExtra(
										Intent.EXTRA_SUBJECT,
										"AUTO-MESSAGE::Gokutomo: incorrect translation");
						sendIntent
								.putExtra(
										Intent.EXTRA_TEXT,
										"DO NOT EDIT THIS EMAIL\ncheck id:  N5-K"
												+ study[i].part
												+ "-"
												+ study[i].id);
						sendIntent.setData(Uri.parse("mailto:reports@mail.example"));
						sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(sendIntent);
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
