/*
 * Lets the player choose sound on or off before the game starts. Both buttons lead through
 * toIntro, which stores the choice in MediaPlay's static flag and replaces this screen with the
 * intro.
 */
package mobi.evvivia.deadeye.marksmanshooting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.media.MediaPlay;

/**
 * 声音选择界面: yes turns the game's sound on, no turns it off, and either one opens the intro.
 */
public class SoundActivity extends Activity {
	private ImageView btn_yes, btn_no;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sound);

		btn_yes = (ImageView) findViewById(R.id.btn_yes);
		btn_yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toIntro(true);
			}
		});
		btn_no = (ImageView) findViewById(R.id.btn_no);
		btn_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toIntro(false);
			}
		});
	}

	private void toIntro(boolean sound) {
		// The flag is static, so the intro and every later screen read this choice without it
		// being passed on.
		MediaPlay.isPlaySound = sound;
		startActivity(new Intent(this, IntroActivity.class));
		// Finishing removes this screen from the back stack, so Back from the intro does not
		// return here.
		finish();
	}
}
