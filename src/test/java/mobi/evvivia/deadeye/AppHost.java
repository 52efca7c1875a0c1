package mobi.evvivia.deadeye;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mobi.evvivia.deadeye.cs.CS;
import mobi.evvivia.deadeye.gamebutton.GameButtonPortrait;
import mobi.evvivia.deadeye.marksmanshooting.LogoActivity;
import mobi.evvivia.deadeye.media.MediaPlay;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part for the tests: a fresh process's game state, the screen an activity moves to,
 * and the game view's frames and touches, as the draw thread and a finger would give them.
 */
public class AppHost {

	/** Static game state as a newly started process has it, then the logo screen's reading of the display. */
	public static void freshProcess() {
		// Statics keep their values from test to test, so each one is set back to a new process's
		// start.
		CS.hitRound = 1;
		CS.isGameOver = false;
		CS.isConnectError = false;
		CS.level = 0;
		CS.mode = 0;
		CS.allscores = 0;
		CS.score = new int[5];
		CS.temp_alname = null;
		CS.temp_c_id = null;
		CS.temp_RoundScore = null;
		CS.position = 0;
		MediaPlay.isPlaySound = false;
		MediaPlay.bgSound = null;
		// Gives every data source empty media info, so that the game's players can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Robolectric.setupActivity(LogoActivity.class);
		// The logo starts the next screen after 2 s; that start is cleared so next() in a test
		// sees only its own.
		idleFor(2);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** Builds, starts and shows the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
		try {
			// Unchecked: a T that does not match the started class fails with ClassCastException
			// at the caller.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// The intent goes with the build so that the new activity sees its extras.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static <T extends Activity> T click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return next(activity);
	}

	/** Runs what other threads posted to the UI thread until the condition holds, for 10 s at most. */
	public static void await(BooleanSupplier condition) {
		// Wall clock, since the other threads run in real time, not on the looper's clock.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			// Runs on this main thread what the other threads posted meanwhile.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static AlertDialog latestAlert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Presses a button of the latest alert, and lets its click through. */
	public static void press(int which) {
		// which is a DialogInterface.BUTTON_ constant.
		latestAlert().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The game view of a GameScreenActivity. */
	public static View gameView(Activity game) {
		return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static Canvas frame;

	/** Draws n frames of the game view, as its draw thread would, on a canvas the size of the screen. */
	public static void frames(View view, int n) {
		// One canvas a screen size: a bitmap's pixels are native memory, which the Java heap's
		// collector does not free before thousands of frames have each made a new one.
		if (frame == null || frame.getWidth() != CS.W || frame.getHeight() != CS.H) {
			frame = new Canvas(Bitmap.createBitmap(CS.W, CS.H, Bitmap.Config.ARGB_8888));
		}
		try {
			// getMethod finds only public methods, so the view must declare onDraw as public.
			Method onDraw = view.getClass().getMethod("onDraw", Canvas.class);
			for (int i = 0; i < n; i++) {
				onDraw.invoke(view, frame);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A finger down and up at (x, y), then what that posted. */
	public static void tap(View view, int x, int y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void touch(View view, int action, int x, int y) {
		// Down and event times of 0 and no meta state.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.onTouchEvent(event);
		event.recycle();
	}

	public static void fire(View view) {
		// Centre of the fire button.
		tap(view, GameButtonPortrait.btn_fire_x + GameButtonPortrait.btn_fire_w / 2,
				GameButtonPortrait.btn_fire_y + GameButtonPortrait.btn_fire_h / 2);
	}

	/** The top row's buttons: -1 the menu, 0 pause or play, 1 sound or mute. */
	public static void tapTop(View view, int which) {
		// Buttons spaced btn_menu_w + 20 about half_W: which -1 taps at half_W - btn_menu_w - 20.
		tap(view, CS.half_W + which * (GameButtonPortrait.btn_menu_w + 20), GameButtonPortrait.btn_menu_h / 2);
	}

	public static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
