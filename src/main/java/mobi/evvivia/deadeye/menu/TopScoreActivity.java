/*
 * Shows the five locally stored top scores for the current level and mode. onCreate first wires
 * the back image to the main menu, then calls getSystemScore to load CS.score from one of four
 * preference files. Only after that does it size, font and fill each title and row, since the
 * score rows read CS.score[0] to CS.score[4]. Sizes and the title margin depend on CS.handNo, and
 * the hardware Back key leads to SelectModeActivity rather than the menu.
 */
package mobi.evvivia.deadeye.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.cs.CS;
import mobi.evvivia.deadeye.font.GameFont;
import mobi.evvivia.deadeye.game.activity.SelectModeActivity;

public class TopScoreActivity extends Activity{
	Intent intent;	

	RelativeLayout.LayoutParams rl;

	TextView topTitle;
	TextView rank;
	TextView scores;
	TextView rank1;
	TextView rank2;
	TextView rank3;
	TextView rank4;
	TextView rank5;
	TextView score1;
	TextView score2;
	TextView score3;
	TextView score4;
	TextView score5;
	ImageView back;
	public static final String LOG = "TopScoreActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topscore);
		Log.v(LOG, CS.handNo+"");
		back = (ImageView) findViewById(R.id.btn_back);
		// The on-screen back image returns to MenuActivity and finishes this activity, while the
		// Back key goes elsewhere (see onKeyDown).
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intent = new Intent(TopScoreActivity.this, MenuActivity.class);
				TopScoreActivity.this.startActivity(intent);
				TopScoreActivity.this.finish();
			}
		});	
		// Must run before score1 to score5 are filled, or they would show whatever CS.score held
		// from earlier.
		getSystemScore();
		topTitle = (TextView) findViewById(R.id.toptitle);
		// All sizes derive from CS.fontSize[CS.handNo]: title full size, headers minus 4, first
		// row minus 6, rows two to five minus 8; for a base of 30 that gives 30, 26, 24 and 22.
		topTitle.setTextSize(CS.fontSize[CS.handNo]);
		topTitle.setTypeface(GameFont.createFont(this));
		rl = (RelativeLayout.LayoutParams) topTitle.getLayoutParams();
		// handNo 0 gives a top margin of 100, 1 gives 160, and 2 or 3 give 280; any other value
		// leaves the margin from the layout.
		switch (CS.handNo) {
		case 0:
			rl.topMargin = 100;
			break;
		case 1:
			rl.topMargin = 160;
			break;
		case 2:
			rl.topMargin = 280;
			break;
		case 3:
			rl.topMargin = 280;
			break;
		}
		// The edited params object is set back so the new margin is applied.
		topTitle.setLayoutParams(rl);

		rank = (TextView) findViewById(R.id.rank);
		rank.setTextSize(CS.fontSize[CS.handNo]-4);
		rank.setTypeface(GameFont.createFont(this));
		
		scores = (TextView) findViewById(R.id.scores);
		scores.setTextSize(CS.fontSize[CS.handNo]-4);
		scores.setTypeface(GameFont.createFont(this));
		
		rank1 = (TextView) findViewById(R.id.rank1);
		rank1.setTextSize(CS.fontSize[CS.handNo]-6);	
		rank1.setTypeface(GameFont.createFont(this));
		
		score1 = (TextView) findViewById(R.id.score1);
		score1.setTextSize(CS.fontSize[CS.handNo]-6);
		score1.setText(CS.score[0]+"");
		score1.setTypeface(GameFont.createFont(this));
		
		rank2 = (TextView) findViewById(R.id.rank2);
		rank2.setTextSize(CS.fontSize[CS.handNo]-8);
		rank2.setTypeface(GameFont.createFont(this));
		
		score2 = (TextView) findViewById(R.id.score2);
		score2.setTextSize(CS.fontSize[CS.handNo]-8);
		score2.setText(CS.score[1]+"");  
		score2.setTypeface(GameFont.createFont(this));
		 
		rank3 = (TextView) findViewById(R.id.rank3);
		rank3.setTextSize(CS.fontSize[CS.handNo]-8);
		rank3.setTypeface(GameFont.createFont(this));
		
		score3 = (TextView) findViewById(R.id.score3);
		score3.setTextSize(CS.fontSize[CS.handNo]-8);
		score3.setText(CS.score[2]+"");
		score3.setTypeface(GameFont.createFont(this));
		
		rank4 = (TextView) findViewById(R.id.rank4);
		rank4.setTextSize(CS.fontSize[CS.handNo]-8);
		rank4.setTypeface(GameFont.createFont(this));
		
		score4 = (TextView) findViewById(R.id.score4);
		score4.setTextSize(CS.fontSize[CS.handNo]-8);
		score4.setText(CS.score[3]+"");
		score4.setTypeface(GameFont.createFont(this));
		
		rank5 = (TextView) findViewById(R.id.rank5);
		rank5.setTextSize(CS.fontSize[CS.handNo]-8);
		rank5.setTypeface(GameFont.createFont(this));
		
		score5 = (TextView) findViewById(R.id.score5);
		score5.setTextSize(CS.fontSize[CS.handNo]-8);
		score5.setText(CS.score[4]+"");
		score5.setTypeface(GameFont.createFont(this));
		
	}
	
	
	/**
	 * Picks the preference file by CS.level (0 or 1) and CS.mode (0 or 1), four files in all.
	 * settings is assigned only for those four combinations.
	 */
	public void getSystemScore(){
		SharedPreferences settings=null;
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
		
		// Reads one int per key in CS.names into the same index of CS.score, so CS.score must be
		// at least as long as CS.names; a key never saved reads as 0.
		for (int i = 0; i < CS.names.length; i++) {
			CS.score[i] = settings.getInt(CS.names[i], 0);
			Log.v(LOG,  CS.score[i]+"");
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	
	/**
	 * Back opens SelectModeActivity, finishes this one and returns false. The five D-pad keys
	 * return true with no action, and any other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		boolean val = true;
		switch (kCode) {
		case KeyEvent.KEYCODE_BACK:
			val = false;
			intent = new Intent(this, SelectModeActivity.class);
			startActivity(intent);
			finish();
			break;

		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			break;
		default:
			val = super.onKeyDown(kCode, kEvent);
		}
		return val;
	}

}
