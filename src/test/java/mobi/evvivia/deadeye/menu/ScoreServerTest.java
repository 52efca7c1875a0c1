/*
 * Robolectric tests of score submission and the global score list against the local ScoreServer.
 * Each test starts that server on a free port and sends the app's plain HTTP through it with the
 * JVM proxy properties, so the game's URLs stay unchanged; tearDown stops it and clears them.
 * submitDialog plays a round and fills the name dialog, and alertMessage reads the latest alert
 * for await to poll. The tests cover a successful submission, submission and listing with the
 * server stopped, the ten best after a submission, and a server that answers with an HTML page.
 */
package mobi.evvivia.deadeye.menu;

import static mobi.evvivia.deadeye.AppHost.await;
import static mobi.evvivia.deadeye.AppHost.latestAlert;
import static mobi.evvivia.deadeye.AppHost.next;
import static mobi.evvivia.deadeye.AppHost.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import mobi.evvivia.deadeye.AppHost;
import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.cs.CS;
import mobi.evvivia.deadeye.game.activity.GameTest;
import mobi.evvivia.deadeye.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import scoreserver.ScoreServer;

/** Global scores and score submission, against the score server's stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h320dp")
public class ScoreServerTest {
	private ScoreServer server;

	@Before
	public void setUp() throws Exception {
		AppHost.freshProcess();
		// Port 0 lets the system pick a free port, read back by port().
		server = new ScoreServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void tearDown() {
		server.stop();
		// Cleared so that later tests in the same JVM don't route HTTP to a closed port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** A game played to its end, and the name dialog that Continue opens there, with a name typed in two goes. */
	private static ShowGameScoreActivity submitDialog(String typed, String typedNext) {
		ShowGameScoreActivity card = GameTest.playRound(GameTest.startGame(0, 0, "Robin", 2));
		// Continue on the final score card opens the name dialog.
		card.findViewById(R.id.showscorecardcontinue).performClick();
		EditText name = (EditText) latestAlert().findViewById(R.id.username_edit);
		name.append(typed);
		name.append(typedNext);
		return card;
	}

	private static String alertMessage() {
		// Gives "" when there is no alert or it has no message, so await's equals check never
		// meets null.
		return latestAlert() == null || shadowOf(latestAlert()).getMessage() == null ? ""
				: shadowOf(latestAlert()).getMessage().toString();
	}

	@Test
	public void submissionAddsTheTotalAndEndsOnTheMenu() {
		ShowGameScoreActivity card = submitDialog("Rob", "in!");
		// After "Rob" and then "in!" are appended, the field holds only "Rob", and that is the
		// name submitted.
		assertEquals("Rob", ((EditText) latestAlert().findViewById(R.id.username_edit)).getText().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		await(() -> alertMessage().equals("Score submission successful!"));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(next(card) instanceof MenuActivity);
		// The list is read back through HttpSession, so it also goes through the proxy to the
		// local server.
		String table = new String(HttpSession.getByteArray(
				"http://highscores.example/backend/globalhighscore1.asp?game=DeadEyeAndroid"), StandardCharsets.UTF_8);
		// The entry is either first, with no "~~" before it, or later, after another entry's "~~",
		// as in "A-9~~Rob-N~~{3".
		assertTrue(table, table.contains("~~Rob-" + CS.allscores + "~~") || table.startsWith("Rob-" + CS.allscores + "~~"));
	}

	@Test
	public void submissionWithoutTheServerFails() {
		// Stopped before submitting, so the connection fails and the alert reads "Connection
		// failed".
		server.stop();
		submitDialog("Robin", "");
		press(DialogInterface.BUTTON_POSITIVE);
		await(() -> alertMessage().equals("Connection failed"));
	}

	@Test
	public void globalScoresShowTheTenBest() throws Exception {
		List<String[]> expected = new ArrayList<String[]>();
		// Each line of the seed file holds game, name and score, and the name and score are kept.
		for (String line : Files.readAllLines(Paths.get("stubs/scoreserver/scores.tsv"))) {
			String[] f = line.split("\t");
			expected.add(new String[] { f[1], f[2] });
		}
		ShowGameScoreActivity card = submitDialog("Robin", "");
		press(DialogInterface.BUTTON_POSITIVE);
		await(() -> alertMessage().equals("Score submission successful!"));
		press(DialogInterface.BUTTON_POSITIVE);
		expected.add(new String[] { "Robin", String.valueOf(CS.allscores) });
		// Sorts highest score first. List.sort is stable, so Robin, added last, stays after equal
		// scores, as ScoreServer.add inserts after entries with score >= the new one.
		expected.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));

		MenuActivity menu = next(card);
		menu.findViewById(R.id.globalscore).performClick();
		// The list is fetched in the background, so wait until the menu has started the next
		// activity.
		await(() -> shadowOf(menu).peekNextStartedActivity() != null);
		GlobalScoreActivity global = next(menu);
		// Rows are named grank1 to grank10 for names and gscore1 to gscore10 for scores, resolved
		// by text().
		for (int row = 1; row <= 10; row++) {
			assertEquals(expected.get(row - 1)[0], text(global, "grank" + row));
			assertEquals(expected.get(row - 1)[1], text(global, "gscore" + row));
		}
		assertTrue(menu.isFinishing());
	}

	@Test
	public void globalScoresWithoutTheServerShowTheError() {
		server.stop();
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		menu.findViewById(R.id.globalscore).performClick();
		// menu.gd is the fetch task, and the toast is read only after it has finished.
		await(() -> menu.gd.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(menu.getString(R.string.connecterror), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void globalScoresFromAnErrorPageShowTheError() throws Exception {
		server.stop();
		// Answers every path with status 200 and an HTML page instead of a score list.
		HttpServer errorPage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		errorPage.createContext("/", exchange -> {
			byte[] page = "<html>Service unavailable</html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		errorPage.start();
		// Only the port changes, since the host stays 127.0.0.1.
		System.setProperty("http.proxyPort", String.valueOf(errorPage.getAddress().getPort()));
		try {
			// Reuses the no-server test, so an HTML page must produce the same connect-error
			// toast, with no activity started.
			globalScoresWithoutTheServerShowTheError();
		} finally {
			// Zero-delay stop in finally, so this server closes even when an assertion fails.
			errorPage.stop(0);
		}
	}

	private static String text(GlobalScoreActivity global, String id) {
		// Looks up the view id by its name at runtime, in the app's package.
		return ((TextView) global.findViewById(global.getResources().getIdentifier(id, "id", global.getPackageName())))
				.getText().toString();
	}
}
