/*
 * Shows the about screen, with its title and text sized from CS.fontSize at the index CS.handNo,
 * which LogoActivity picks from the screen height. The back image and the back key both start a
 * new MenuActivity and finish this one, so returning to the menu always rebuilds it.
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
 * 关于信息界面
 */
public class AboutActivity extends Activity {

	ImageView back;
	TextView aboutTitle;
	TextView about_str;
	Intent intent;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		back = (ImageView) findViewById(R.id.btn_back);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(AboutActivity.this, MenuActivity.class);
				startActivity(intent);
				finish();
			}
		});

		aboutTitle = (TextView) findViewById(R.id.about_title);
		aboutTitle.setTextSize(CS.fontSize[CS.handNo]);
		aboutTitle.setTypeface(GameFont.createFont(this));

		about_str = (TextView) findViewById(R.id.about_str);
		// The body text is 4 sp smaller than the title; fontSize must have an entry at index
		// handNo, or this lookup throws.
		about_str.setTextSize(CS.fontSize[CS.handNo] - 4);
		about_str.setTypeface(GameFont.createFont(this));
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
