/*
 * Checks the screens the app opens with, each on its own activity. The logo screen reads the
 * display into CS and opens the sound screen after its delay, unless the user has left it. The
 * sound screen sets MediaPlay's flag before the intro, and the intro opens the menu or asks before
 * exiting.
 */
package mobi.evvivia.deadeye.marksmanshooting;

import static mobi.evvivia.deadeye.AppHost.click;
import static mobi.evvivia.deadeye.AppHost.latestAlert;
import static mobi.evvivia.deadeye.AppHost.next;
import static mobi.evvivia.deadeye.AppHost.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;

import mobi.evvivia.deadeye.AppHost;
import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.cs.CS;
import mobi.evvivia.deadeye.media.MediaPlay;
import mobi.evvivia.deadeye.menu.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** The logo, sound and intro screens that the app opens with. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

	@Test
	@Config(qualifiers = "w320dp-h480dp")
	public void logoReadsTheDisplayThenOpensTheSoundScreen() {
		// handNo is cleared first so that the logo screen's setting it to 1 can be seen.
		CS.handNo = 0;
		LogoActivity logo = Robolectric.setupActivity(LogoActivity.class);
		// With Robolectric's default density, 320 by 480 dp gives 320 by 480 px.
		assertEquals(320, CS.W);
		assertEquals(480, CS.H);
		assertEquals(1, CS.handNo);
		AppHost.idleFor(1);
		// Nothing is started after one second; the sound screen is started by two.
		assertNull(shadowOf(logo).getNextStartedActivity());
		AppHost.idleFor(1);
		assertTrue(next(logo) instanceof SoundActivity);
		assertTrue(logo.isFinishing());
	}

	@Test
	public void leavingTheLogoBeforeItsTimeOpensNothing() {
		ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class).setup();
		// Back then destroy before the delay ends: after two seconds no screen has been started.
		logo.get().onBackPressed();
		logo.pause().stop().destroy();
		AppHost.idleFor(2);
		assertNull(shadowOf(logo.get()).getNextStartedActivity());
	}

	@Test
	public void soundChoiceSetsTheSoundAndOpensTheIntro() {
		SoundActivity sound = Robolectric.setupActivity(SoundActivity.class);
		// The flag is cleared so that only the yes click can set it.
		MediaPlay.isPlaySound = false;
		assertTrue(click(sound, R.id.btn_yes) instanceof IntroActivity);
		assertTrue(MediaPlay.isPlaySound);
		assertTrue(sound.isFinishing());

		sound = Robolectric.setupActivity(SoundActivity.class);
		assertTrue(click(sound, R.id.btn_no) instanceof IntroActivity);
		assertFalse(MediaPlay.isPlaySound);
	}

	@Test
	public void introOpensTheMenuOrAsksBeforeExit() {
		IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
		assertTrue(click(intro, R.id.img_intro) instanceof MenuActivity);
		assertTrue(intro.isFinishing());

		intro = Robolectric.setupActivity(IntroActivity.class);
		// Back opens an alert with exit_str; the negative button keeps the intro and the positive
		// one finishes it.
		intro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(intro.getString(R.string.exit_str), shadowOf(latestAlert()).getMessage().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(intro.isFinishing());
		intro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(intro.isFinishing());
	}
}
