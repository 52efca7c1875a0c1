/*
 * Splash screen that measures the display once and stores its size and a size index in CS fields,
 * which the menu screens use for margins and font sizes. After 2000 ms it opens SoundActivity and
 * finishes itself.
 */
package mobi.evvivia.deadeye.marksmanshooting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.cs.CS;

/**
 * LOGO界面
 */
public class LogoActivity extends Activity {
	Intent intent;
	DisplayMetrics dm;
	Handler handler = new Handler();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		CS.W = dm.widthPixels;
		CS.H = dm.heightPixels;
		// The halves use integer division, so a 480 by 854 display gives half_W 240 and half_H
		// 427.
		CS.half_H = CS.H / 2;
		CS.half_W = CS.W / 2;
		Log.v("logo", "CS.W ==" + CS.W);
		Log.v("logo", "CS.H == " + CS.H);
		Log.v("logo", "CS.half_W == " + CS.half_W);
		Log.v("logo", "CS.half_H == " + CS.half_H);
		// Only these five exact heights set handNo, 480 giving 1; any other height leaves handNo
		// untouched.
		switch (CS.H) {
		case 320:
			CS.handNo = 0;
			break;
		case 480:
			CS.handNo = 1;
			break;
		case 800:
			CS.handNo = 2;
			break;
		case 854:
			CS.handNo = 3;
			break;
		case 1280:
			CS.handNo = 4;
			break;
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				intent = new Intent(LogoActivity.this, SoundActivity.class);
				startActivity(intent);
				finish();
			}
		}, 2000);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		// Leaving the logo screen before its 2000 ms are up opens nothing after it.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
