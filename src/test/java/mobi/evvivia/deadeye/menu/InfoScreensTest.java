/*
 * Robolectric tests that open the About and Instructions screens from the menu and check each
 * screen's title and body for string, pixel size and typeface. Both tests share assertGameText,
 * then leave the screen in different ways: About by its back button, Instructions by the back key.
 * Both must end on the menu.
 */
package mobi.evvivia.deadeye.menu;

import static mobi.evvivia.deadeye.AppHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.widget.TextView;

import mobi.evvivia.deadeye.AppHost;
import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.cs.CS;
import mobi.evvivia.deadeye.font.GameFont;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** About and Instructions, opened from the menu, in the game font, and back to the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp")
public class InfoScreensTest {

	@Before
	public void setUp() {
		AppHost.freshProcess();
	}

	/**
	 * Letters, digits, a space and a dot, so two different typefaces give measurably different
	 * widths for this text.
	 */
	private static final String SAMPLE = "DeadEye 10.9";

	/**
	 * The typeface is checked by width rather than by comparing Typeface objects: the view's font
	 * must measure SAMPLE exactly as GameFont's does.
	 */
	private static void assertGameText(Activity screen, int id, int size, int text) {
		TextView view = (TextView) screen.findViewById(id);
		assertEquals(screen.getString(text), view.getText().toString());
		assertEquals(size, view.getTextSize(), 0.01);
		Paint shown = new Paint(), game = new Paint(), plain = new Paint();
		shown.setTypeface(view.getTypeface());
		game.setTypeface(GameFont.createFont(screen));
		assertEquals(game.measureText(SAMPLE), shown.measureText(SAMPLE), 0.01);
		// A bare Paint uses the default typeface, so if the view fell back to it, the widths would
		// match and this fails.
		assertNotEquals(plain.measureText(SAMPLE), shown.measureText(SAMPLE), 0.01);
	}

	@Test
	public void about() {
		AboutActivity about = click(Robolectric.setupActivity(MenuActivity.class), R.id.about);
		assertGameText(about, R.id.about_title, CS.fontSize[1], R.string.about_title);
		// The body is 4 smaller than the title: if CS.fontSize[1] were 20, the title would be 20
		// and the body 16.
		assertGameText(about, R.id.about_str, CS.fontSize[1] - 4, R.string.about_str);
		// click returns the activity the button starts, and the About screen must also be
		// finishing.
		assertTrue(click(about, R.id.btn_back) instanceof MenuActivity);
		assertTrue(about.isFinishing());
	}

	@Test
	public void instructions() {
		InstructionsActivity instructions = click(Robolectric.setupActivity(MenuActivity.class), R.id.instructions);
		assertGameText(instructions, R.id.instuction_title, CS.fontSize[1], R.string.instr_title);
		assertGameText(instructions, R.id.instru_str, CS.fontSize[1] - 4, R.string.instruction_str);
		// The key goes straight to onKeyDown, and AppHost.next then reads the activity it started.
		instructions.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(AppHost.next(instructions) instanceof MenuActivity);
	}
}
