/*
 * Plays whole games through the real screens, with AppHost's fresh static state before each test.
 * startGame walks menu, game, mode and name screens to a GameScreenActivity. playRound then fires
 * and draws frames until that activity finishes and returns the score table. playGame repeats
 * rounds, checking each table's title, the game-over flag and the player's row. The screen-size
 * tests repeat games under other display qualifiers. bothLevelsInOneSession,
 * nameOfSpacesIsRefused, drawThreadWithoutACanvas and controls test top scores, input checks, the
 * draw thread and the buttons.
 */
package mobi.evvivia.deadeye.game.activity;

import static mobi.evvivia.deadeye.AppHost.click;
import static mobi.evvivia.deadeye.AppHost.fire;
import static mobi.evvivia.deadeye.AppHost.frames;
import static mobi.evvivia.deadeye.AppHost.gameView;
import static mobi.evvivia.deadeye.AppHost.latestAlert;
import static mobi.evvivia.deadeye.AppHost.next;
import static mobi.evvivia.deadeye.AppHost.press;
import static mobi.evvivia.deadeye.AppHost.tapTop;
import static mobi.evvivia.deadeye.AppHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import mobi.evvivia.deadeye.AppHost;
import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.cs.CS;
import mobi.evvivia.deadeye.gamebutton.GameButtonPortrait;
import mobi.evvivia.deadeye.media.MediaPlay;
import mobi.evvivia.deadeye.menu.MenuActivity;
import mobi.evvivia.deadeye.menu.ShowGameScoreActivity;
import mobi.evvivia.deadeye.menu.TopScoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Whole games, from the menu through level, mode, name and country to the score table. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h320dp")
public class GameTest {

	@Before
	public void setUp() {
		// CS and MediaPlay keep static state across tests; this resets it and lets the logo screen
		// read the display size.
		AppHost.freshProcess();
	}

	/**
	 * Level and mode 0 pick the first image and any other value picks the second; both selection
	 * screens use the same two ids.
	 */
	static InputNameActivity toInputName(int level, int mode) {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		SelectGameActivity selectGame = click(menu, R.id.startgame);
		SelectModeActivity selectMode = click(selectGame, level == 0 ? R.id.level1_image : R.id.level2_image);
		return click(selectMode, mode == 0 ? R.id.level1_image : R.id.level2_image);
	}

	public static GameScreenActivity startGame(int level, int mode, String name, int country) {
		InputNameActivity input = toInputName(level, mode);
		((EditText) input.findViewById(R.id.edit_name)).setText(name);
		((Spinner) input.findViewById(R.id.spinner1)).setSelection(country);
		// Idling lets the spinner selection settle before OK reads it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return click(input, R.id.img_ok);
	}

	/**
	 * Plays a round to its score table: at level 1 a shot when a moving target has come 22 frames
	 * (44 px) under the sight, at level 0 whenever the game lets a shot through.
	 */
	public static ShowGameScoreActivity playRound(GameScreenActivity game) {
		View view = gameView(game);
		// wait starts at -1, so at level 1 no shot goes off before a target appears; wait-- == 0
		// is then never true again until countTarget changes.
		int target = 0, wait = -1;
		// The 4000-iteration bound stops a round that never finishes; the loop ends early once the
		// game activity is finishing.
		for (int i = 0; i < 4000 && !game.isFinishing(); i++) {
			int underSight = ReflectionHelpers.getField(view, "countTarget");
			if (underSight != target) {
				target = underSight;
				// Set on iteration i, wait counts down and reaches 0 on iteration i+22, after 22
				// frames have been drawn.
				wait = 22;
			}
			if (CS.level == 0 || wait-- == 0) {
				fire(view);
			}
			frames(view, 1);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		// The draw thread goes on until the next screen shows.
		frames(view, 2);
		ShowGameScoreActivity card = next(game);
		// A second queued intent would mean the round opened two score tables.
		assertNull("one score table a round", shadowOf(game).getNextStartedActivity());
		return card;
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The player's row, in red, holds the total as tenths. */
	static void assertPlayerRow(ShowGameScoreActivity card, int rows) {
		// For example, allscores 1047 gives "104.7".
		String total = CS.allscores / 10 + "." + CS.allscores % 10;
		int found = 0;
		for (int row = 1; row <= rows; row++) {
			// Row ids are looked up by name, name1 to nameN and score1 to scoreN.
			TextView name = (TextView) card.findViewById(card.getResources().getIdentifier("name" + row, "id", card.getPackageName()));
			if (name.getText().toString().equals(CS.name)) {
				found++;
				assertEquals(Color.RED, name.getCurrentTextColor());
				assertEquals(total, text(card, card.getResources().getIdentifier("score" + row, "id", card.getPackageName())));
			}
		}
		// The player must appear exactly once among the rows checked.
		assertEquals(1, found);
	}

	static MenuActivity submitCancelled(ShowGameScoreActivity card) {
		card.findViewById(R.id.showscorecardcontinue).performClick();
		// The neutral button of the alert that Continue opens leaves without submitting and
		// returns to the menu.
		press(DialogInterface.BUTTON_NEUTRAL);
		return next(card);
	}

	/** Plays a game of the given level and mode through all its rounds, and returns its last table. */
	static ShowGameScoreActivity playGame(int level, int mode, String name) {
		GameScreenActivity game = startGame(level, mode, name, 4);
		// A single game is one round; a tournament is seven, titled "Qualification Round 1" to
		// "6", then "Final Round".
		int rounds = mode == 0 ? 1 : 7;
		ShowGameScoreActivity card = null;
		for (int round = 1; round <= rounds; round++) {
			card = playRound(game);
			if (mode == 0 || round == 7) {
				assertEquals("Final Round", text(card, R.id.showscorecardtitle));
			} else {
				assertEquals("Qualification Round " + round, text(card, R.id.showscorecardtitle));
			}
			// The game is over only after its last round.
			assertEquals(round == rounds, CS.isGameOver);
			if (round < rounds) {
				card.findViewById(R.id.showscorecardcontinue).performClick();
				game = next(card);
			}
		}
		// The level 0 table has 9 rows and the level 1 table has 7; finalRoundAtLevel2 checks that
		// row 8 is absent.
		assertPlayerRow(card, level == 0 ? 9 : 7);
		return card;
	}

	@Test
	public void finalRoundAtLevel1() {
		playGame(0, 0, "Robin");
		assertTrue(CS.allscores > 0);
	}

	/** Leaving a tournament with the MENU button after its first round; the next one starts at round 1. */
	@Test
	public void tournamentAfterALeftOne() {
		GameScreenActivity game = startGame(0, 1, "Robin", 4);
		ShowGameScoreActivity card = playRound(game);
		card.findViewById(R.id.showscorecardcontinue).performClick();
		game = next(card);
		// -1 is the menu button and the positive button confirms leaving; the second game's titles
		// must start again from round 1.
		tapTop(gameView(game), -1);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(next(game) instanceof MenuActivity);
		playGame(0, 1, "Robin");
	}

	@Test
	public void finalRoundAtLevel2() {
		ShowGameScoreActivity card = playGame(1, 0, "Robin");
		assertTrue(CS.allscores > 0);
		assertNull(card.findViewById(R.id.name8));
	}

	@Test
	public void tournamentAtLevel2() {
		playGame(1, 1, "Robin");
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp")
	public void screen480() {
		playGame(0, 0, "Robin");
		playGame(0, 1, "Robin");
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void screen800() {
		playGame(1, 0, "Robin");
		playGame(1, 1, "Robin");
	}

	@Test
	@Config(qualifiers = "w480dp-h854dp")
	public void screen854() {
		playGame(0, 0, "Robin");
		playGame(0, 1, "Robin");
	}

	@Test
	@Config(qualifiers = "w720dp-h1280dp")
	public void screen1280() {
		playGame(1, 0, "Robin");
		playGame(1, 1, "Robin");
	}

	/** Each level's score table keeps its own length, and its own top scores, in one session. */
	@Test
	public void bothLevelsInOneSession() {
		MenuActivity menu = submitCancelled(playGame(0, 0, "Robin"));
		int first = CS.allscores;
		submitCancelled(playGame(1, 0, "Robin"));
		int second = CS.allscores;
		// The third game is a level 0 game again, so the level 0 table holds two scores and the
		// level 1 table holds one.
		playGame(0, 0, "Robin");

		SelectGameActivity selectGame = click(Robolectric.setupActivity(MenuActivity.class), R.id.topscore);
		TopScoreActivity top = click(click(selectGame, R.id.level2_image), R.id.level1_image);
		// The level 1 table shows its single score and "0" below it.
		assertEquals(String.valueOf(second), text(top, R.id.score1));
		assertEquals("0", text(top, R.id.score2));
		selectGame = click(menu, R.id.topscore);
		top = click(click(selectGame, R.id.level1_image), R.id.level1_image);
		// The level 0 table lists its two scores highest first.
		assertEquals(String.valueOf(Math.max(first, CS.allscores)), text(top, R.id.score1));
		assertEquals(String.valueOf(Math.min(first, CS.allscores)), text(top, R.id.score2));
	}

	@Test
	public void nameOfSpacesIsRefused() {
		InputNameActivity input = toInputName(0, 0);
		((EditText) input.findViewById(R.id.edit_name)).setText("   ");
		input.findViewById(R.id.img_ok).performClick();
		// A name of only spaces gives this toast and opens no screen.
		assertEquals("please input your name", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(input).getNextStartedActivity());
	}

	/** The draw thread waits out a surface that gives no canvas, and ends before the surface goes. */
	@Test
	public void drawThreadWithoutACanvas() throws InterruptedException {
		GameScreen view = (GameScreen) gameView(startGame(0, 0, "Robin", 0));
		// Under Robolectric the surface gives no canvas, yet the thread is still alive after 200
		// ms.
		assertNull(view.getHolder().lockCanvas(null));
		view.surfaceCreated(view.getHolder());
		Thread thread = ReflectionHelpers.getField(view, "thread");
		Thread.sleep(200);
		assertTrue(thread.isAlive());
		// surfaceDestroyed returns only after the thread has ended.
		view.surfaceDestroyed(view.getHolder());
		assertFalse(thread.isAlive());
	}

	/** The arrows move the sight, and the pause, sound and menu buttons answer. */
	@Test
	public void controls() {
		GameScreenActivity game = startGame(0, 0, "Robin", 0);
		GameScreen view = (GameScreen) gameView(game);
		frames(view, 150);
		ReflectionHelpers.setField(view, "cursor_dx", 0);
		ReflectionHelpers.setField(view, "cursor_dy", 0);
		int x = GameButtonPortrait.btn_right_x + 5, y = GameButtonPortrait.btn_right_y + 5;
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		frames(view, 10);
		touch(view, MotionEvent.ACTION_UP, x, y);
		// Ten frames with the right arrow held leave cursor_dx at 20 and cursor_dy unchanged.
		assertEquals(20, (int) ReflectionHelpers.getField(view, "cursor_dx"));
		assertEquals(0, (int) ReflectionHelpers.getField(view, "cursor_dy"));

		tapTop(view, 0);
		assertTrue(view.isPause);
		frames(view, 30);
		// While paused, 30 frames do not move the sight.
		assertEquals(20, (int) ReflectionHelpers.getField(view, "cursor_dx"));
		tapTop(view, 0);
		assertFalse(view.isPause);

		// Sound on lets a shot start bgSound; a second tap turns it off.
		tapTop(view, 1);
		assertTrue(MediaPlay.isPlaySound);
		fire(view);
		assertTrue(MediaPlay.bgSound.isPlaying());
		tapTop(view, 1);
		assertFalse(MediaPlay.isPlaySound);

		// The menu button pauses and asks first; the negative button resumes, and the positive one
		// finishes the game and opens the menu.
		tapTop(view, -1);
		assertTrue(view.isPause);
		AlertDialog exit = latestAlert();
		assertEquals(game.getString(R.string.exit_tomenu_str), shadowOf(exit).getMessage().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(view.isPause);
		tapTop(view, -1);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		assertTrue(next(game) instanceof MenuActivity);
	}
}
