/*
 * Shows the game instructions, a title at CS.fontSize[CS.handNo] and the instruction text 4 sp
 * smaller, both in the GameFont typeface. Leaving by the back image or the back key starts a fresh
 * MenuActivity and finishes this screen, because MenuActivity finished itself when it opened this
 * one and there is no earlier menu to return to.
 */
package mobi.evvivia.deadeye.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.cs.CS;
import mobi.evvivia.deadeye.font.GameFont;

/**
 * 游戏信息界面
 */
public class InstructionsActivity extends Activity {

	ImageView back;
	TextView instr_title;
	TextView instr_text;

	Intent intent;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions);
		back = (ImageView) findViewById(R.id.btn_back);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(InstructionsActivity.this,
						MenuActivity.class);
				startActivity(intent);
				finish();
			}
		});

		instr_title = (TextView) findViewById(R.id.instuction_title);
		instr_title.setTextSize(CS.fontSize[CS.handNo]);
		instr_title.setTypeface(GameFont.createFont(this));

		instr_text = (TextView) findViewById(R.id.instru_str);
		instr_text.setTextSize(CS.fontSize[CS.handNo] - 4);
		instr_text.setTypeface(GameFont.createFont(this));
	}

	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		switch (kCode) {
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
		return super.onKeyDown(kCode, kEvent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
