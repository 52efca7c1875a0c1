package mobi.evvivia.deadeye.game.activity;

import static mobi.evvivia.deadeye.AppHost.fire;
import static mobi.evvivia.deadeye.AppHost.frames;
import static mobi.evvivia.deadeye.AppHost.gameView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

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
		frames(view, 150);
		setField(view, "cursor_dx", 3);
		setField(view, "cursor_dy", 4);
		fire(view);
		assertEquals(104, CS.allscores);
	}

	@Test
	public void movingTargetScoresByTheMissDistance() {
		View view = gameView(GameTest.startGame(1, 0, "Robin", 0));
		for (int i = 0; i < 1000 && !(boolean) getField(view, "canHitok"); i++) {
			frames(view, 1);
		}
		int target = (int) getField(view, "countTarget") - 1;
		int centre = (int) getField(view, "target_dx") + ((int[]) getField(view, "r_x"))[target];
		setField(view, "cursor_dx", centre - CS.half_W + 6);
		setField(view, "cursor_dy", 8);
		fire(view);
		assertEquals(87, CS.allscores);
	}
}
