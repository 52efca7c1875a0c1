/*
 * Main menu in which each image leads to another screen, and every choice except the global
 * ranking finishes the menu as it goes, so About, Instructions and the global ranking return by
 * starting a new MenuActivity. Starting a game and viewing top scores both open
 * SelectGameActivity, told apart by CS.touch_NO. The global ranking first runs GlobalDialog, and a
 * handler message with arg1 4 then opens GlobalScoreActivity and finishes the menu. The back key
 * asks in a dialog before quitting.
 */
package mobi.evvivia.deadeye.menu;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.cs.CS;
import mobi.evvivia.deadeye.dialog.GlobalDialog;
import mobi.evvivia.deadeye.game.activity.SelectGameActivity;

/**
 * 游戏主菜单界面
 */
public class MenuActivity extends Activity {

    public GlobalDialog gd;
	ImageView startGame;
	ImageView instructions;
	ImageView topScore;
	ImageView globalScore;
	ImageView about;
    Intent intent;
    AlertDialog.Builder builder;
    ActivityManager activityMgr;
    LinearLayout.LayoutParams l1;

	/**
	 * Messages are told apart by arg1 only; 4 opens the global ranking and any other value is
	 * ignored.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
            switch (msg.arg1) {
            case 4:
                intent = new Intent(MenuActivity.this, GlobalScoreActivity.class);
                startActivity(intent);
                finish();
                break;
            }
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityMgr = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		builder = new AlertDialog.Builder(this);
		setContentView(R.layout.menu);

		startGame = (ImageView) findViewById(R.id.startgame);
        l1 = (LinearLayout.LayoutParams) startGame.getLayoutParams();
		// Pushes the first menu image down by size index: 0 gives 120 px, 1 gives 170, 2 and 3
		// give 320 and 4 gives 420, so an 800-pixel-high screen gets 320; other values keep the
		// layout's margin.
		switch (CS.handNo) {
		case 0:
            l1.topMargin = 120;
			break;
		case 1:
            l1.topMargin = 170;
			break;
		case 2:
            l1.topMargin = 320;
			break;
		case 3:
            l1.topMargin = 320;
			break;
		case 4:
            l1.topMargin = 420;
			break;
		}
        startGame.setLayoutParams(l1);
		
		instructions = (ImageView) findViewById(R.id.instructions);
		topScore = (ImageView) findViewById(R.id.topscore);
		globalScore = (ImageView) findViewById(R.id.globalscore);
		about = (ImageView) findViewById(R.id.about);
	}

	/**
	 * Dispatches on the id of the clicked view; ids not listed here do nothing.
	 */
	public void muti_click(View v) {
		switch (v.getId()) {
		case R.id.startgame:
			// Set to 0 here and to 1 for top scores, which is the only value both paths into
			// SelectGameActivity set differently.
			CS.touch_NO = 0;
			// Only a new game clears the game-over flag, sets the running total back to 0 and
			// starts at the first round; viewing top scores leaves all three as they are.
			CS.isGameOver = false;
			CS.allscores = 0;
			CS.hitRound = 1;
			intent = new Intent(this, SelectGameActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.topscore:
			CS.touch_NO = 1;
			intent = new Intent(this, SelectGameActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.instructions:
			intent = new Intent(this, InstructionsActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.globalscore:
            // Cleared before GlobalDialog starts so that an error from an earlier attempt does not
            // carry over; unlike the other choices, the menu stays open here, and GlobalDialog
            // gets an empty argument array.
            CS.isConnectError = false;
            gd = new GlobalDialog(MenuActivity.this,
                    R.string.loading_dialog, R.string.connecterror);
            gd.execute(new String[0]);
			break;
		case R.id.about:
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		switch (kCode) {
		case KeyEvent.KEYCODE_BACK:
			builder.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.exit)
					.setMessage(R.string.exit_str)
					.setNegativeButton(R.string.cancel_str,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
					.setPositiveButton(R.string.ok_str,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MenuActivity.this.finish();
                                }
                            }).show();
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
		return super.onKeyDown(kCode, kEvent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
