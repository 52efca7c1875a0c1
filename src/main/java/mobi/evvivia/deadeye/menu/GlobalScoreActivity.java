/*
 * Shows the global ranking as a ten-row table of names and scores read from CS.globalName and
 * CS.globalScore, or only an error text when CS.isConnectError is set. MenuActivity clears that
 * flag before it starts GlobalDialog; onCreate fetches nothing itself and only reads the arrays
 * and the flag as they stand. The title's top margin comes from CS.handNo, and every text size is
 * an offset from CS.fontSize[CS.handNo]. Leaving by the back image or the back key starts a new
 * MenuActivity.
 */
package mobi.evvivia.deadeye.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.cs.CS;
import mobi.evvivia.deadeye.font.GameFont;

/**
 * 全球排行界面
 * 
 */
public class GlobalScoreActivity extends Activity {
	/**
	 * Layout params of the title, edited in place in onCreate and written back with
	 * setLayoutParams so the new margin takes effect.
	 */
	RelativeLayout.LayoutParams rl;
	ImageView back;
	/**
	 * Public, but grank and gscores are assigned only in the success branch of onCreate, so they
	 * stay null after a connection error.
	 */
	public TextView globalTitle;
	public TextView grank;
	public TextView gscores;
	private TextView grank1;
	private TextView grank2;
	private TextView grank3;
	private TextView grank4;
	private TextView grank5;
	private TextView grank6;
	private TextView grank7;
	private TextView grank8;
	private TextView grank9;
	private TextView grank10;
	private TextView gscore1;
	private TextView gscore2;
	private TextView gscore3;
	private TextView gscore4;
	private TextView gscore5;
	private TextView gscore6;
	private TextView gscore7;
	private TextView gscore8;
	private TextView gscore9;
	private TextView gscore10;
	public TextView errorText;
	Intent intent;
	/**
	 * Table holding the header and the ten rows; it is hidden as a whole when the connection
	 * failed.
	 */
	public TableLayout tl;
	/**
	 * Nothing is done with a message, so messages sent to this handler have no effect.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		}
	};

	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.globalscore);
		back = (ImageView) findViewById(R.id.btn_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// MenuActivity's handler finishes the menu when it opens this screen, so going
				// back means starting a new MenuActivity.
				intent = new Intent(GlobalScoreActivity.this, MenuActivity.class);
				startActivity(intent);
				finish();
			}
		});

		globalTitle = (TextView) findViewById(R.id.globaltitle);
		rl = (RelativeLayout.LayoutParams) globalTitle.getLayoutParams();
		// Top margin for the title by size index: 0 gives 100 px, 1 gives 140, and 2 to 4 all give
		// 260; any other value keeps the margin from the layout file.
		switch (CS.handNo) {
		case 0:
			rl.topMargin = 100;
			break;
		case 1:
			rl.topMargin = 140;
			break;
		case 2:
			rl.topMargin = 260;
			break;
		case 3:
			rl.topMargin = 260;
			break;
		case 4:
			rl.topMargin = 260;
			break;
		}
		globalTitle.setLayoutParams(rl);
		// The title uses the full font size, the error text and the column headers 4 sp less, and
		// each ranking row 6 sp less; if the fontSize entry were 20, that would be 20, 16 and 14.
		globalTitle.setTextSize(CS.fontSize[CS.handNo]);
		globalTitle.setTypeface(GameFont.createFont(this));

		errorText = (TextView) findViewById(R.id.errortext);
		errorText.setTextSize(CS.fontSize[CS.handNo] - 4);
		errorText.setTypeface(GameFont.createFont(this));

		tl = (TableLayout) findViewById(R.id.globalscore);
		// On a connection error only the error text remains, and none of the row views are looked
		// up or filled, so globalName and globalScore are never read.
		if (CS.isConnectError) {
			tl.setVisibility(View.GONE);
		} else {
			// Otherwise the error text is removed from the layout so that the table takes its
			// place.
			errorText.setVisibility(View.GONE);
			grank = (TextView) findViewById(R.id.grank);
			grank.setTextSize(CS.fontSize[CS.handNo] - 4);
			grank.setTypeface(GameFont.createFont(this));

			gscores = (TextView) findViewById(R.id.gscores);
			gscores.setTextSize(CS.fontSize[CS.handNo] - 4);
			gscores.setTypeface(GameFont.createFont(this));

			// Row n shows entry n minus 1 of both arrays, so row 1 reads index 0 and row 10 reads
			// index 9; each array must hold at least ten entries, or an
			// ArrayIndexOutOfBoundsException is thrown while the screen is built.
			grank1 = (TextView) findViewById(R.id.grank1);
			grank1.setTextSize(CS.fontSize[CS.handNo] - 6);
			grank1.setText(CS.globalName[0]);
			grank1.setTypeface(GameFont.createFont(this));

			gscore1 = (TextView) findViewById(R.id.gscore1);
			gscore1.setTextSize(CS.fontSize[CS.handNo] - 6);
			gscore1.setText(CS.globalScore[0]);
			gscore1.setTypeface(GameFont.createFont(this));

			grank2 = (TextView) findViewById(R.id.grank2);
			grank2.setTextSize(CS.fontSize[CS.handNo] - 6);
			grank2.setText(CS.globalName[1]);
			grank2.setTypeface(GameFont.createFont(this));

			gscore2 = (TextView) findViewById(R.id.gscore2);
			gscore2.setTextSize(CS.fontSize[CS.handNo] - 6);
			gscore2.setText(CS.globalScore[1]);
			gscore2.setTypeface(GameFont.createFont(this));

			grank3 = (TextView) findViewById(R.id.grank3);
			grank3.setTextSize(CS.fontSize[CS.handNo] - 6);
			grank3.setText(CS.globalName[2]);
			grank3.setTypeface(GameFont.createFont(this));

			gscore3 = (TextView) findViewById(R.id.gscore3);
			gscore3.setTextSize(CS.fontSize[CS.handNo] - 6);
			gscore3.setText(CS.globalScore[2]);
			gscore3.setTypeface(GameFont.createFont(this));

			grank4 = (TextView) findViewById(R.id.grank4);
			grank4.setTextSize(CS.fontSize[CS.handNo] - 6);
			grank4.setText(CS.globalName[3]);
			grank4.setTypeface(GameFont.createFont(this));

			gscore4 = (TextView) findViewById(R.id.gscore4);
			gscore4.setTextSize(CS.fontSize[CS.handNo] - 6);
			gscore4.setText(CS.globalScore[3]);
			gscore4.setTypeface(GameFont.createFont(this));

			grank5 = (TextView) findViewById(R.id.grank5);
			grank5.setTextSize(CS.fontSize[CS.handNo] - 6);
			grank5.setText(CS.globalName[4]);
			grank5.setTypeface(GameFont.createFont(this));

			gscore5 = (TextView) findViewById(R.id.gscore5);
			gscore5.setTextSize(CS.fontSize[CS.handNo] - 6);
			gscore5.setText(CS.globalScore[4]);
			gscore5.setTypeface(GameFont.createFont(this));

			grank6 = (TextView) findViewById(R.id.grank6);
			grank6.setTextSize(CS.fontSize[CS.handNo] - 6);
			grank6.setText(CS.globalName[5]);
			grank6.setTypeface(GameFont.createFont(this));

			gscore6 = (TextView) findViewById(R.id.gscore6);
			gscore6.setTextSize(CS.fontSize[CS.handNo] - 6);
			gscore6.setText(CS.globalScore[5] + "");
			gscore6.setTypeface(GameFont.createFont(this));

			grank7 = (TextView) findViewById(R.id.grank7);
			grank7.setTextSize(CS.fontSize[CS.handNo] - 6);
			grank7.setText(CS.globalName[6]);
			grank7.setTypeface(GameFont.createFont(this));

			gscore7 = (TextView) findViewById(R.id.gscore7);
			gscore7.setTextSize(CS.fontSize[CS.handNo] - 6);
			gscore7.setText(CS.globalScore[6] + "");
			gscore7.setTypeface(GameFont.createFont(this));

			grank8 = (TextView) findViewById(R.id.grank8);
			grank8.setTextSize(CS.fontSize[CS.handNo] - 6);
			grank8.setText(CS.globalName[7]);
			grank8.setTypeface(GameFont.createFont(this));

			gscore8 = (TextView) findViewById(R.id.gscore8);
			gscore8.setTextSize(CS.fontSize[CS.handNo] - 6);
			gscore8.setText(CS.globalScore[7] + "");
			gscore8.setTypeface(GameFont.createFont(this));

			grank9 = (TextView) findViewById(R.id.grank9);
			grank9.setTextSize(CS.fontSize[CS.handNo] - 6);
			grank9.setTypeface(GameFont.createFont(this));
			grank9.setText(CS.globalName[8]);

			gscore9 = (TextView) findViewById(R.id.gscore9);
			gscore9.setTextSize(CS.fontSize[CS.handNo] - 6);
			gscore9.setText(CS.globalScore[8] + "");
			gscore9.setTypeface(GameFont.createFont(this));

			grank10 = (TextView) findViewById(R.id.grank10);
			grank10.setTextSize(CS.fontSize[CS.handNo] - 6);
			grank10.setTypeface(GameFont.createFont(this));
			grank10.setText(CS.globalName[9]);

			gscore10 = (TextView) findViewById(R.id.gscore10);
			gscore10.setTextSize(CS.fontSize[CS.handNo] - 6);
			gscore10.setText(CS.globalScore[9] + "");
			gscore10.setTypeface(GameFont.createFont(this));
		}

	}

	/**
	 * Same routing as the back image: back opens a new MenuActivity, finishes this screen and
	 * returns false, d-pad keys are swallowed, and volume and other keys go to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent kEvent) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			intent = new Intent(this, MenuActivity.class);
			startActivity(intent);
			finish();
			return false;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return true;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return true;
		case KeyEvent.KEYCODE_VOLUME_UP:
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			break;
		}
		return super.onKeyDown(keyCode, kEvent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
