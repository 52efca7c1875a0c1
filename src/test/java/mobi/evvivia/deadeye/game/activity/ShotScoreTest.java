/*
 * Fires single shots through the real game screen and checks the score each one adds. Each test
 * places the sight by writing GameScreen's private cursor fields, reading target positions
 * reflectively, then taps fire. Fixed targets are scored from the sight's offset; moving targets
 * from the miss distance, and only while under the sight.
 */
package mobi.evvivia.deadeye.game.activity;

import static mobi.evvivia.deadeye.AppHost.fire;
import static mobi.evvivia.deadeye.AppHost.frames;
import static mobi.evvivia.deadeye.AppHost.gameView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import mobi.evvivia.deadeye.AppHost;
import mobi.evvivia.deadeye.cs.CS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A shot fired through the game scores what GameScreen.getScore's comments work out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h320dp")
public class ShotScoreTest {

	@Before
	public void setUp() {
		AppHost.freshProcess();
	}

	@Test
	public void fixedTargetScoresByTheSightsOffset() {
		View view = gameView(GameTest.startGame(0, 0, "Robin", 0));
		// These frames come before setting the sight, as in the controls test.
		frames(view, 150);
		setField(view, "cursor_dx", 3);
		setField(view, "cursor_dy", 4);
		fire(view);
		// An offset of (3, 4) lies 5 px from the centre; that shot scores 104.
		assertEquals(104, CS.allscores);
	}

	@Test
	public void movingTargetScoresByTheMissDistance() {
		View view = gameView(GameTest.startGame(1, 0, "Robin", 0));
		// Frames are drawn until the first moving target comes under the sight, for 1000 frames at
		// most.
		for (int i = 0; i < 1000 && (int) getField(view, "countTarget") == 0; i++) {
			frames(view, 1);
		}
		// countTarget is one more than the index of the target under the sight.
		int target = (int) getField(view, "countTarget") - 1;
		int centre = (int) getField(view, "target_dx") + ((int[]) getField(view, "r_x"))[target];
		// The sight is put 6 px right of the target's centre and 8 px below it, 10 px in all,
		// which scores 87.
		setField(view, "cursor_dx", centre - CS.half_W + 6);
		setField(view, "cursor_dy", 8);
		fire(view);
		assertEquals(87, CS.allscores);
	}

	/**
	 * Holds the sight dx, dy off a moving target's centre: set for the frame that hit-tests it,
	 * and set again after the drift that frame adds.
	 */
	private static void aim(View view, int target, int dx, int dy) {
		for (int i = 0; i < 2; i++) {
			setField(view, "cursor_dx", (int) getField(view, "target_dx") + ((int[]) getField(view, "r_x"))[target] + dx - CS.half_W);
			setField(view, "cursor_dy", dy);
			// The first pass draws one frame; the second sets the fields again and draws none, so
			// no drift is added before the shot.
			frames(view, 1 - i);
		}
	}

	private static void frameUntilUnderTheSight(View view, int target) {
		for (int i = 0; i < 1000 && (int) getField(view, "countTarget") != target + 1; i++) {
			frames(view, 1);
		}
	}

	/** Each target of the row scores once, only while under the sight, and keeps its own marker. */
	@Test
	public void eachMovingTargetScoresOnceUnderTheSight() {
		View view = gameView(GameTest.startGame(1, 0, "Robin", 0));
		frameUntilUnderTheSight(view, 1);
		aim(view, 1, 0, 0);
		fire(view);
		assertEquals(109, CS.allscores);
		// The second shot is 30 px below target 0's centre and still adds to the total.
		aim(view, 0, 0, 30);
		fire(view);
		int twoShots = CS.allscores;
		assertTrue(twoShots > 109);

		Bitmap frame = Bitmap.createBitmap(CS.W, CS.H, Bitmap.Config.ARGB_8888);
		((GameScreen) view).onDraw(new Canvas(frame));
		boolean firstMarker = false;
		for (int x = 0; x < CS.W; x++) {
			// Row half_H - 20 is scanned for any red pixel left by the first shot.
			firstMarker |= frame.getPixel(x, CS.half_H - 20) == Color.RED;
		}
		assertTrue("the first shot's marker stays on its row", firstMarker);

		aim(view, 1, 0, 0);
		fire(view);
		frameUntilUnderTheSight(view, 2);
		aim(view, 2, 57, 0);
		fire(view);
		// A second shot at target 1 and a shot 57 px off target 2 leave the total unchanged.
		assertEquals(twoShots, CS.allscores);
	}
}
