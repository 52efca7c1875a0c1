package mobi.evvivia.deadeye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import mobi.evvivia.deadeye.marksmanshooting.LogoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start on Robolectric, its host here: launches the launcher activity, lets its delay
 * pass and prints the screen it moves to. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp")
public class Start {

	@Test
	public void start() {
		// The qualifiers give a 320 x 480 display, read by the logo.
		Activity logo = Robolectric.setupActivity(LogoActivity.class);
		// The logo waits 2 s before starting its next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Activity screen = AppHost.next(logo);
		System.out.println("Screen: " + screen.getClass().getName());
		print(screen.getWindow().getDecorView());
	}

	/** The texts a screen shows: each visible text, and each image's id and picture. */
	static void print(View view) {
		// A hidden view is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println("  text: " + ((TextView) view).getText());
		} else if (view instanceof ImageView && view.getId() != View.NO_ID) {
			ImageView image = (ImageView) view;
			// 0 when there is no drawable or it was not made from a resource; the picture name is
			// then left out.
			int res = image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
			System.out.println("  image " + view.getResources().getResourceEntryName(view.getId())
					+ (res == 0 ? "" : ": " + view.getResources().getResourceEntryName(res)));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
