/*
 * Shows the round or game scoreboard. It sorts the shared leaderboard arrays held in CS, slots the
 * player's score into them, and fills one row of views per entry, highlighting rows whose name
 * matches the player. The layout, row count, text sizes and title margin are chosen from CS.level
 * and CS.handNo before any row is filled. When CS.isGameOver is set, the total is merged into a
 * five-slot best list in SharedPreferences, and the continue button opens a name-entry dialog;
 * otherwise the button starts the next round. Score submission runs on a worker thread that
 * reports back through the Handler h by message code, and the handler swaps dialogs and leaves for
 * the menu.
 */
package mobi.evvivia.deadeye.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.cs.CS;
import mobi.evvivia.deadeye.game.activity.GameScreenActivity;
import mobi.evvivia.deadeye.http.HttpSession;

public class ShowGameScoreActivity extends Activity {
	private final String LOG = "ShowGameScoreActiivty";
	TextView showScorecard_title;
	private TextView show_title;
	ImageView btn_continue;
	Intent intent;
	AlertDialog.Builder builder;
	private LinearLayout.LayoutParams ll;
	/**
	 * Characters refused in the name field; the text watcher in the ENTERNAME dialog removes any
	 * inserted run that contains one of them.
	 */
	char symbol[] = new char[] { '`', '~', '!', '@', '#', '$', '%', '^', '&',
			'*', '(', ')', '-', '_', '+', '=', '|', '\\', ';', ':', '\'', '\"',
			'<', ',', '>', '.', '?', '/', '[', '{', ']', '}' };
	private TextView pos_title, pos1, pos2, pos3, pos4, pos5, pos6, pos7, pos8,
			pos9;
	private TextView name_title, name1, name2, name3, name4, name5, name6,
			name7, name8, name9;
	private TextView country_title;
	private ImageView country1, country2, country3, country4, country5,
			country6, country7, country8, country9;
	private TextView score_title, score1, score2, score3, score4, score5,
			score6, score7, score8, score9;
	/**
	 * These values are used as dialog ids passed to showDialog and as codes carried in
	 * Message.arg1 to h; CONNECTFAILED and CONNECTSUCCEED serve in both roles, so all six numbers
	 * must stay distinct.
	 */
	public static final int ENTERNAME = 1;
	public static final int SUBMITTING = 2;
	public static final int SUBMITTED = 3;
	public static final int CONNECTFAILED = 4;
	public static final int CONNECTSUCCEED = 5;
	public static final int MOVETOMENU = 6;
	/**
	 * Number of leaderboard rows sorted, merged and shown: 9 for level 0 and 7 for level 1. Any
	 * other level leaves it 0, so both loops below do nothing.
	 */
	int num = 0;
	int d_num = 0;
	/**
	 * Holds the SUBMITTING progress dialog so the handler can dismiss it once the upload thread
	 * reports.
	 */
	private Dialog dl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		builder = new AlertDialog.Builder(this);
		// Level 1 uses a layout with seven rows; the views for rows eight and nine are looked up
		// only when the level is 0.
		switch (CS.level) {
		case 0:
			setContentView(R.layout.showscorecard);
			break;
		case 1:
			setContentView(R.layout.showscorecard_level2);
			break;
		}
		show_title = (TextView) findViewById(R.id.showscorecardtitle);
		// This params object is the view's own, so changing topMargin below moves the title
		// without calling setLayoutParams, because it happens before the first layout pass.
		ll = (LinearLayout.LayoutParams) show_title.getLayoutParams();
		switch (CS.handNo) {
		case 0:
			ll.topMargin = 90;
			break;
		case 1:
			ll.topMargin = 120;
			break;
		}
		showScorecard_title = (TextView) findViewById(R.id.showscorecardtitle);
		showScorecard_title.setTextSize(CS.fontSize_showScores[CS.handNo]);
		showScorecard_title.setText(CS.scoreCardTitle);

		switch (CS.level) {
		case 0:
			num = 9;
			d_num = 0;
			break;
		case 1:
			num = 7;
			d_num = 1;
			break;
		}

		// Sort the score table in descending order
		for (int k = 0; k < num; k++)
			for (int j = 0; j < (num - 1) - k; j++)
				if (CS.temp_RoundScore[j] < CS.temp_RoundScore[j + 1]) {
					// Bubble sort, descending, over the first num entries. Score, name and country
					// id are swapped together so the three parallel arrays stay aligned, and
					// CS.temp_score and its partners serve only as swap space. For scores 30, 50,
					// 40 the first pass gives 50, 30, 40 and then 50, 40, 30.
					CS.temp_score = CS.temp_RoundScore[j];
					CS.temp_name = CS.temp_alname[j];
					CS.temp_countid = CS.temp_c_id[j];

					CS.temp_RoundScore[j] = CS.temp_RoundScore[j + 1];
					CS.temp_alname[j] = CS.temp_alname[j + 1];
					CS.temp_c_id[j] = CS.temp_c_id[j + 1];

					CS.temp_RoundScore[j + 1] = CS.temp_score;
					CS.temp_alname[j + 1] = CS.temp_name;
					CS.temp_c_id[j + 1] = CS.temp_countid;
				}

		// Insert the current player's score, shifting lower entries down
		for (int j = 0; j < num; j++) {

			// Carry-down insertion: the first entry beaten by the carried score is replaced, the
			// displaced entry becomes the carried one, and it keeps going down, so the lowest
			// entry falls off the end. With 50, 40, 30 and a new 45: j=1 gives 50, 45, 30 carrying
			// 40, then j=2 gives 50, 45, 40 carrying 30. The strict > puts a tied score below the
			// existing one. CS.score_temp, CS.name_String and CS.position_temp are overwritten and
			// end holding the entry that fell off.
			if (CS.score_temp > CS.temp_RoundScore[j]) {
				CS.temp_score = CS.temp_RoundScore[j];
				CS.temp_name = CS.temp_alname[j];
				CS.temp_countid = CS.temp_c_id[j];

				CS.temp_RoundScore[j] = CS.score_temp;
				CS.temp_alname[j] = CS.name_String;
				CS.temp_c_id[j] = CS.position_temp;

				CS.score_temp = CS.temp_score;
				CS.name_String = CS.temp_name;
				CS.position_temp = CS.temp_countid;
			}

		}
		pos_title = (TextView) findViewById(R.id.pos);
		// font_dx is an instance field, initialised before onCreate runs, so headers and rows are
		// drawn 11 units smaller than the title for the same hand setting.
		pos_title.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		name_title = (TextView) findViewById(R.id.name);
		name_title.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);

		country_title = (TextView) findViewById(R.id.country);
		country_title.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);

		score_title = (TextView) findViewById(R.id.score);
		score_title.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);

		country1 = (ImageView) findViewById(R.id.country1);
		score1 = (TextView) findViewById(R.id.score1);
		name1 = (TextView) findViewById(R.id.name1);
		pos1 = (TextView) findViewById(R.id.pos1);
		pos1.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		name1.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		name1.setText(CS.temp_alname[0]);
		checkCountry(country1, CS.temp_c_id[0]);
		score1.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		score1.setText(intToString(CS.temp_RoundScore[0]));
		// A row turns red when its trimmed name equals CS.name and white otherwise. Every row
		// repeats this rule, so several rows light up if that name appears more than once.
		if (name1.getText().toString().trim().equals(CS.name)) {
			name1.setTextColor(Color.RED);
			pos1.setTextColor(Color.RED);
			score1.setTextColor(Color.RED);
		} else {
			name1.setTextColor(Color.WHITE);
			pos1.setTextColor(Color.WHITE);
			score1.setTextColor(Color.WHITE);
		}

		name2 = (TextView) findViewById(R.id.name2);
		name2.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		name2.setText(CS.temp_alname[1]);
		country2 = (ImageView) findViewById(R.id.country2);
		checkCountry(country2, CS.temp_c_id[1]);
		score2 = (TextView) findViewById(R.id.score2);
		score2.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		score2.setText(intToString(CS.temp_RoundScore[1]));
		pos2 = (TextView) findViewById(R.id.pos2);
		pos2.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		if (name2.getText().toString().trim().equals(CS.name)) {
			name2.setTextColor(Color.RED);
			pos2.setTextColor(Color.RED);
			score2.setTextColor(Color.RED);
		} else {
			name2.setTextColor(Color.WHITE);
			pos2.setTextColor(Color.WHITE);
			score2.setTextColor(Color.WHITE);
		}

		name3 = (TextView) findViewById(R.id.name3);
		name3.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		name3.setText(CS.temp_alname[2]);
		country3 = (ImageView) findViewById(R.id.country3);
		checkCountry(country3, CS.temp_c_id[2]);
		score3 = (TextView) findViewById(R.id.score3);
		score3.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		score3.setText(intToString(CS.temp_RoundScore[2]));
		pos3 = (TextView) findViewById(R.id.pos3);
		pos3.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		if (name3.getText().toString().trim().equals(CS.name)) {
			name3.setTextColor(Color.RED);
			pos3.setTextColor(Color.RED);
			score3.setTextColor(Color.RED);
		} else {
			name3.setTextColor(Color.WHITE);
			pos3.setTextColor(Color.WHITE);
			score3.setTextColor(Color.WHITE);
		}

		name4 = (TextView) findViewById(R.id.name4);
		name4.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		name4.setText(CS.temp_alname[3]);
		country4 = (ImageView) findViewById(R.id.country4);
		checkCountry(country4, CS.temp_c_id[3]);
		score4 = (TextView) findViewById(R.id.score4);
		score4.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		score4.setText(intToString(CS.temp_RoundScore[3]));
		pos4 = (TextView) findViewById(R.id.pos4);
		pos4.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		if (name4.getText().toString().trim().equals(CS.name)) {
			name4.setTextColor(Color.RED);
			pos4.setTextColor(Color.RED);
			score4.setTextColor(Color.RED);
		} else {
			name4.setTextColor(Color.WHITE);
			pos4.setTextColor(Color.WHITE);
			score4.setTextColor(Color.WHITE);
		}
		name5 = (TextView) findViewById(R.id.name5);
		name5.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		name5.setText(CS.temp_alname[4]);
		country5 = (ImageView) findViewById(R.id.country5);
		checkCountry(country5, CS.temp_c_id[4]);
		score5 = (TextView) findViewById(R.id.score5);
		score5.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		score5.setText(intToString(CS.temp_RoundScore[4]));
		pos5 = (TextView) findViewById(R.id.pos5);
		pos5.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		if (name5.getText().toString().trim().equals(CS.name)) {
			name5.setTextColor(Color.RED);
			pos5.setTextColor(Color.RED);
			score5.setTextColor(Color.RED);
		} else {
			name5.setTextColor(Color.WHITE);
			pos5.setTextColor(Color.WHITE);
			score5.setTextColor(Color.WHITE);
		}

		name6 = (TextView) findViewById(R.id.name6);
		name6.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		name6.setText(CS.temp_alname[5]);
		country6 = (ImageView) findViewById(R.id.country6);
		checkCountry(country6, CS.temp_c_id[5]);
		score6 = (TextView) findViewById(R.id.score6);
		score6.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		score6.setText(intToString(CS.temp_RoundScore[5]));
		pos6 = (TextView) findViewById(R.id.pos6);
		pos6.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		if (name6.getText().toString().trim().equals(CS.name)) {
			name6.setTextColor(Color.RED);
			pos6.setTextColor(Color.RED);
			score6.setTextColor(Color.RED);
		} else {
			name6.setTextColor(Color.WHITE);
			pos6.setTextColor(Color.WHITE);
			score6.setTextColor(Color.WHITE);
		}

		name7 = (TextView) findViewById(R.id.name7);
		name7.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		name7.setText(CS.temp_alname[6]);
		country7 = (ImageView) findViewById(R.id.country7);
		checkCountry(country7, CS.temp_c_id[6]);
		score7 = (TextView) findViewById(R.id.score7);
		score7.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		score7.setText(intToString(CS.temp_RoundScore[6]));
		pos7 = (TextView) findViewById(R.id.pos7);
		pos7.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
		if (name7.getText().toString().trim().equals(CS.name)) {
			name7.setTextColor(Color.RED);
			pos7.setTextColor(Color.RED);
			score7.setTextColor(Color.RED);
		} else {
			name7.setTextColor(Color.WHITE);
			pos7.setTextColor(Color.WHITE);
			score7.setTextColor(Color.WHITE);
		}

		// Rows eight and nine exist only in the level 0 layout, matching num = 9; for level 1
		// these fields stay null.
		if (CS.level == 0) {
			name8 = (TextView) findViewById(R.id.name8);
			name8.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
			name8.setText(CS.temp_alname[7]);
			country8 = (ImageView) findViewById(R.id.country8);
			checkCountry(country8, CS.temp_c_id[7]);
			score8 = (TextView) findViewById(R.id.score8);
			score8.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
			score8.setText(intToString(CS.temp_RoundScore[7]));
			pos8 = (TextView) findViewById(R.id.pos8);
			pos8.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
			if (name8.getText().toString().trim().equals(CS.name)) {
				name8.setTextColor(Color.RED);
				pos8.setTextColor(Color.RED);
				score8.setTextColor(Color.RED);
			} else {
				name8.setTextColor(Color.WHITE);
				pos8.setTextColor(Color.WHITE);
				score8.setTextColor(Color.WHITE);
			}

			name9 = (TextView) findViewById(R.id.name9);
			name9.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
			name9.setText(CS.temp_alname[8]);
			country9 = (ImageView) findViewById(R.id.country9);
			checkCountry(country9, CS.temp_c_id[8]);
			score9 = (TextView) findViewById(R.id.score9);
			score9.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
			score9.setText(intToString(CS.temp_RoundScore[8]));
			pos9 = (TextView) findViewById(R.id.pos9);
			pos9.setTextSize(CS.fontSize_showScores[CS.handNo] - font_dx);
			if (name9.getText().toString().trim().equals(CS.name)) {
				name9.setTextColor(Color.RED);
				pos9.setTextColor(Color.RED);
				score9.setTextColor(Color.RED);
			} else {
				name9.setTextColor(Color.WHITE);
				pos9.setTextColor(Color.WHITE);
				score9.setTextColor(Color.WHITE);
			}

		}
		// Only a finished game's total is kept; the rounds before it are part of that total.
		if (CS.isGameOver) {
			// saveScore works from CS.allscores, not from the round table filled above.
			saveScore();
		}
		btn_continue = (ImageView) findViewById(R.id.showscorecardcontinue);
		btn_continue.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// CS.hitRound is reset to 1 only on this path; the next-round path leaves it
				// unchanged.
				if (CS.isGameOver) {
					CS.hitRound = 1;
					showDialog(ENTERNAME);
				} else {
					intent = new Intent(ShowGameScoreActivity.this,
							GameScreenActivity.class);
					// Finishing right after the start drops this screen from the back stack, so
					// Back from the game does not return here.
					startActivity(intent);
					finish();
				}
			}
		});

	}

	/**
	 * Sets the flag image for a country id from 0 to 14. Any other id leaves the ImageView showing
	 * whatever image it already has, such as one set in the layout.
	 */
	public void checkCountry(ImageView imageView, int i) {
		switch (i) {
		case 0:
			imageView.setImageResource(R.drawable.austria);
			break;
		case 1:
			imageView.setImageResource(R.drawable.china);
			break;
		case 2:
			imageView.setImageResource(R.drawable.czech);
			break;
		case 3:
			imageView.setImageResource(R.drawable.finland);
			break;
		case 4:
			imageView.setImageResource(R.drawable.france);
			break;
		case 5:
			imageView.setImageResource(R.drawable.germany);
			break;
		case 6:
			imageView.setImageResource(R.drawable.hungary);
			break;
		case 7:
			imageView.setImageResource(R.drawable.india);
			break;
		case 8:
			imageView.setImageResource(R.drawable.italy);
			break;
		case 9:
			imageView.setImageResource(R.drawable.poland);
			break;
		case 10:
			imageView.setImageResource(R.drawable.romania);
			break;
		case 11:
			imageView.setImageResource(R.drawable.russia);
			break;
		case 12:
			imageView.setImageResource(R.drawable.serbia);
			break;
		case 13:
			imageView.setImageResource(R.drawable.ukraine);
			break;
		case 14:
			imageView.setImageResource(R.drawable.us);
			break;
		}

	}

	public void saveScore() {

		// Each pair of level and mode has its own preferences file, named by a string resource, so
		// the best-five lists for the four combinations never mix.
		SharedPreferences settings = null;
		switch (CS.level) {
		case 0:
			switch (CS.mode) {
			case 0:
				settings = getSharedPreferences(getResources().getString(
						R.string.app_name), MODE_PRIVATE);
				break;
			case 1:
				settings = getSharedPreferences(getResources().getString(
						R.string.app_name01), MODE_PRIVATE);
				break;
			}
			break;
		case 1:
			switch (CS.mode) {
			case 0:
				settings = getSharedPreferences(getResources().getString(
						R.string.app_name10), MODE_PRIVATE);
				break;
			case 1:
				settings = getSharedPreferences(getResources().getString(
						R.string.app_name11), MODE_PRIVATE);
				break;
			}
			break;

		}

		// The five best of this level and mode, as saved, are what the new total goes into.
		for (int i = 0; i < 5; i++) {
			// Slots never written read as 0, so a fresh file starts as five zeros and any positive
			// total enters it.
			CS.score[i] = settings.getInt(CS.names[i], 0);
		}
		int allscores = CS.allscores;
		// Same carry-down insertion as the leaderboard: with saved 90, 70, 50, 0, 0 and a total of
		// 60, slot 2 becomes 60 and 50 carries on into slot 3, giving 90, 70, 60, 50, 0. A total
		// equal to a saved one goes below it. The local copy leaves CS.allscores untouched for the
		// upload.
		for (int i = 0; i < 5; i++) {
			if (allscores > CS.score[i]) {
				int temp = CS.score[i];
				CS.score[i] = allscores;
				allscores = temp;
			}
		}

		// commit writes all five keys in one synchronous call on the UI thread, before the log
		// below reads them back.
		settings.edit().putInt(CS.names[0], CS.score[0])
				.putInt(CS.names[1], CS.score[1])
				.putInt(CS.names[2], CS.score[2])
				.putInt(CS.names[3], CS.score[3])
				.putInt(CS.names[4], CS.score[4]).commit();

		for (int i = 0; i < 5; i++) {
			// Logs each in-memory value beside the stored one; after the commit the two should
			// match.
			Log.v(LOG, CS.score[i] + "");
			Log.v(LOG + "=====", settings.getInt(CS.names[i], 0) + "");
		}

	}

	/**
	 * Called by showDialog the first time each id is shown; the activity keeps the returned dialog
	 * and reuses it for later calls with the same id. An unknown id returns null.
	 */
	public Dialog onCreateDialog(int id) {
		Dialog myDialog = null;
		switch (id) {
		case ENTERNAME:
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(
					R.layout.alert_dialog_text_entry, null);
			final EditText edtwt = ((EditText) (textEntryView
					.findViewById(R.id.username_edit)));
			// Strip any inserted text that contains a disallowed symbol
			edtwt.addTextChangedListener(new TextWatcher() {
				// Range of the latest insertion to remove. onTextChanged sets it and
				// afterTextChanged applies it, because the text must not be edited inside
				// onTextChanged.
				int[] pendingDeleteRange;

				public void afterTextChanged(Editable s) {
					if (pendingDeleteRange != null) {
						// The delete fires onTextChanged again with count 0; the empty slice holds
						// no symbol, so the range is cleared and the watcher does not loop.
						s.delete(pendingDeleteRange[0], pendingDeleteRange[1]);
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					for (char ch : symbol) {
						// Only the newly inserted span from start to start + count is checked, and
						// a hit removes the whole span: pasting "ab!c" drops all four characters,
						// not just the exclamation mark.
						if (s.toString().substring(start, start + count)
								.indexOf(ch) != -1) {
							pendingDeleteRange = new int[2];
							pendingDeleteRange[0] = start;
							pendingDeleteRange[1] = start + count;
							return;
						}
					}

					pendingDeleteRange = null;
				}
			});

			myDialog = new AlertDialog.Builder(this).setIcon(R.drawable.icon)
					.setTitle("Submit your Scores:").setView(textEntryView)
					.setPositiveButton("Submit",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// The name dialog closes and the spinner appears before the
									// worker starts, so the spinner is up for the whole request.
									dismissDialog(ENTERNAME);
									showDialog(SUBMITTING);

									// The network call runs off the UI thread; its outcome goes to
									// h because dialogs must be shown on the main thread.
									new Thread() {
										private boolean uploadSucceeded;

										public void run() {
											// Name and email are percent-encoded with Uri.encode
											// so spaces or ampersands can't break the query
											// string. The score sent is CS.allscores, the raw
											// tenths value, not the formatted text.
											uploadSucceeded = HttpSession
													.isResponseOk(
															"http://scores.example/score/scoresubmission.asp?game="
																	+ getResources()
																			.getString(
																					R.string.app_name)
																	+ "Android"
																	+ "&name="
																	+ Uri.encode(((EditText) textEntryView
																			.findViewById(R.id.username_edit))
																			.getText()
																			.toString())
																	+ "&score="
																	+ CS.allscores
																	+ "&email="
																	+ Uri.encode(((EditText) textEntryView
																			.findViewById(R.id.EditText_email))
																			.getText()
																			.toString()));
											if (!uploadSucceeded) {
												Message msg = new Message();
												msg.arg1 = CONNECTFAILED;
												h.sendMessage(msg);
											} else {
												Message msg = new Message();
												msg.arg1 = CONNECTSUCCEED;
												h.sendMessage(msg);
											}
										}
									}.start();

								}
							})
					.setNeutralButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Cancel skips the upload and goes straight to the menu; the
									// score has already been saved locally in onCreate, since this
									// dialog only appears once the game is over.
									intent = new Intent(
											ShowGameScoreActivity.this,
											MenuActivity.class);
									startActivity(intent);
									finish();
								}
							}).create();
			break;
		case SUBMITTING:
			final ProgressDialog prgdl = new ProgressDialog(this);
			prgdl.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			prgdl.setTitle("Scorecard");
			prgdl.setMessage("submitting...");
			prgdl.setIndeterminate(true);
			// The Cancel button only cancels the dialog; the running thread is not stopped, and
			// the cancel listener below keeps the dialog on screen.
			prgdl.setButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					prgdl.cancel();
				}
			});
			prgdl.setCancelable(true);
			prgdl.setOnCancelListener(new DialogInterface.OnCancelListener() {
				// Instead of closing, the dialog is shown again as a non-cancelable notice with
				// its button disabled, so it stays until h dismisses dl when the worker reports.
				public void onCancel(DialogInterface dialog) {
					prgdl.setMessage("Cancel");
					prgdl.setIndeterminate(true);
					prgdl.setCancelable(false);
					prgdl.getButton(ProgressDialog.BUTTON1).setEnabled(false);
					prgdl.show();
				}
			});
			dl = prgdl;
			myDialog = dl;
			break;
		// OK with a null listener only closes this notice. The activity stays open, and the
		// continue button can open the name dialog again.
		case CONNECTFAILED:
			myDialog = new AlertDialog.Builder(ShowGameScoreActivity.this)
					.setIcon(R.drawable.icon).setTitle("Scorecard")
					.setMessage("Connection failed").setPositiveButton("OK",
							null).create();
			break;
		case CONNECTSUCCEED:
			myDialog = new AlertDialog.Builder(
					ShowGameScoreActivity.this)
					.setIcon(R.drawable.icon)
					.setTitle("Scorecard")
					.setMessage("Score submission successful!")
					.setPositiveButton(R.string.ok_str,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Leaving goes through h, which also dismisses dl before
									// starting the menu.
									Message msg = new Message();
									msg.arg1 = MOVETOMENU;
									h.sendMessage(msg);
								}
							}).create();
			break;
		}

		return myDialog;
	}

	/**
	 * Created while the activity is constructed on the main thread, so this no-argument Handler
	 * runs handleMessage there; the worker thread only posts codes to it.
	 */
	public Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case CONNECTFAILED:
				// The result dialog is shown before the spinner is dismissed, so one of the two is
				// always on screen.
				showDialog(CONNECTFAILED);
				dl.dismiss();
				break;
			case CONNECTSUCCEED:
				showDialog(CONNECTSUCCEED);
				dl.dismiss();
				break;
			case MOVETOMENU:
				// On the success path dl was already dismissed when CONNECTSUCCEED arrived;
				// dismissing a dialog that is not showing has no effect.
				dl.dismiss();
				intent = new Intent(ShowGameScoreActivity.this,
						MenuActivity.class);
				startActivity(intent);
				finish();
				break;

			}
		}
	};

	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		boolean ret = false;
		switch (kCode) {
		// Back asks for confirmation instead of leaving at once. The D-pad keys are consumed and
		// ignored, and all other keys get the default handling.
		case KeyEvent.KEYCODE_BACK:
			showExitToMenuDialog();
			ret = true;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_DPAD_UP:
			ret = true;
			break;
		default:
			ret = super.onKeyDown(kCode, kEvent);
			break;
		}
		return ret;
	}

	public void showExitToMenuDialog() {
		// Reuses the builder made in onCreate; each call sets the same icon, texts and buttons
		// again, so repeated presses show identical dialogs. OK finishes this activity, and Cancel
		// just closes the dialog.
		builder
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.exit)
				.setMessage(R.string.exit_str)
				.setNegativeButton(R.string.cancel_str,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).setPositiveButton(R.string.ok_str,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).show();
	}

	/**
	 * Points taken off the title font size for the column headers and every row.
	 */
	int font_dx = 11;

	// Scores are kept in tenths; format as "whole.tenth"
	private String intToString(int score) {

		// Integer division gives the whole part and the remainder gives the tenth: 1234 becomes
		// "123.4" and 7 becomes "0.7".
		return score / 10 + "." + (score - (score / 10) * 10);
	}

}
