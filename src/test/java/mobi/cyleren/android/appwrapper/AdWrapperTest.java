/*
 * Drives the ad controller of a freshly set-up launcher activity. Each test calls show(code) and
 * then idles the main looper so posted work runs before the asserts; it then checks the views and
 * flags that each message code leaves. The JavaScript bridge is exercised through
 * controller.jsInterface, and the launch notifier through its stored "install" preference.
 */
package mobi.cyleren.android.appwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ormma.view.OrmmaView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The ad wrapper's messages, notify URLs and launch notifier, on its launcher activity as host. */
@RunWith(RobolectricTestRunner.class)
public class AdWrapperTest {
	private CylerenAppWrapperLauncherActivity host;
	private CylerenAdController controller;

	@Before
	public void setUp() {
		// These fields are static, so they are set before each activity setup rather than taken
		// over from another test.
		CylerenAdController.showAt = "start";
		CylerenAdController.staticAdShown = false;
		host = Robolectric.setupActivity(CylerenAppWrapperLauncherActivity.class);
		controller = host.controller;
	}

	/**
	 * Anything show posts runs during idle, so the asserts see its effect.
	 */
	private void message(int code) {
		controller.show(code);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View content() {
		// This is the view the activity last set as its content.
		return ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void progressBarShowsThenHides() {
		// Before any message, the progress bar is the first child of the initial layout and is
		// visible; code 1 hides it.
		assertSame(controller.progressBar, ((ViewGroup) content()).getChildAt(0));
		assertEquals(View.VISIBLE, controller.progressBar.getVisibility());
		message(1);
		assertEquals(View.INVISIBLE, controller.progressBar.getVisibility());
	}

	@Test
	public void retryAlertRetriesOrFinishes() {
		// Setup already leaves a non-cancelable alert showing while messageCode is still -1.
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(controller.alertMessage, shadowOf(alert).getMessage().toString());
		assertFalse(shadowOf(alert).isCancelable());
		assertEquals(-1, controller.messageCode);
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button flags a retry and replaces the alert with a new one.
		assertTrue(controller.retryRequested);
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotSame(alert, again);

		// Gives the controller an app id with a cache entry, so that its removal by the negative
		// button can be seen.
		controller.cylerenConfigBundle.putString("appId", "42");
		CylerenAdController.cache.put("42", new Bundle());
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(CylerenAdController.cache.containsKey("42"));
		assertTrue(host.isFinishing());
	}

	@Test
	public void adPanelShowsTheAdPageForWhereItShows() {
		// Code 4 swaps the content for adPanel, a ScrollView holding the OrmmaView.
		message(4);
		assertSame(controller.adPanel, content());
		ScrollView scroll = (ScrollView) controller.adPanel.getChildAt(0);
		OrmmaView ad = (OrmmaView) scroll.getChildAt(0);
		assertSame(controller.adComponentView, ad);
		assertEquals(View.INVISIBLE, controller.progressBar.getVisibility());
		// The file name follows showAt: "start" gives startAd.html and "end" gives endAd.html,
		// both in the files directory.
		assertEquals(new File(host.getFilesDir(), "startAd.html"), controller.adFile);
		assertEquals("file://" + controller.adFile.getPath(), shadowOf(ad).getLastLoadedUrl());

		CylerenAdController.showAt = "end";
		message(4);
		// A second code 4 still leaves one child, so the panel's child is not stacked again.
		assertEquals(1, controller.adPanel.getChildCount());
		assertEquals(new File(host.getFilesDir(), "endAd.html"), controller.adFile);

		message(6);
		assertEquals(0, controller.adPanel.getChildCount());
	}

	@Test
	public void buttonsShowByMessage() {
		// Code 5 posted from script with showAt "start" shows the skip button only; code 5 with
		// showAt "end" shows the exit button.
		controller.jsInterface.showSkipPage();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.showSkipButton);
		assertFalse(controller.showExitButton);
		CylerenAdController.showAt = "end";
		message(5);
		assertTrue(controller.showExitButton);
		message(2);
		// Code 2 shows the cancel button and code 3 hides it.
		assertTrue(controller.showCancelButton);
		message(3);
		assertFalse(controller.showCancelButton);
	}

	@Test
	public void notifyUrlsCarryTheHash() {
		CylerenAdControllerInterface js = controller.jsInterface;
		// A plain URL is stored unchanged; with a value, the key gains "&ah=" and the value's
		// lowercase hex MD5.
		js.addNotifyUrlsToHashTable("http://ads.example/n?a=1");
		js.addNotifyUrlsToHashTable("http://ads.example/n?a=2", "abc");
		assertEquals("false", controller.notifyUrls.get("http://ads.example/n?a=1"));
		assertEquals("false", controller.notifyUrls.get("http://ads.example/n?a=2&ah=900150983cd24fb0d6963f7d28e17f72"));
		// notify marks its own hashed key "true" without a prior add.
		js.notify("http://ads.example/n?a=3", "abc");
		assertEquals("true", controller.notifyUrls.get("http://ads.example/n?a=3&ah=900150983cd24fb0d6963f7d28e17f72"));
		js.notifyOnce();
		assertTrue(controller.notifyOnce);
	}

	@Test
	public void launchNotifierFinishesOnceInstalledAndStartsTheLauncher() {
		// The "install" preference under "DeadEye_notifier" makes the notifier finish on create.
		host.getSharedPreferences("DeadEye_notifier", 0).edit().putBoolean("install", true).commit();
		ActivityController<CylerenLaunchNotifier> notifier = Robolectric.buildActivity(CylerenLaunchNotifier.class);
		// launchActivity is set before create; the second notifier, built without it, starts
		// nothing.
		notifier.get().launchActivity = "true";
		notifier.create();
		assertTrue(notifier.get().isFinishing());
		assertEquals(CylerenAppWrapperLauncherActivity.class.getName(),
				shadowOf(notifier.get()).getNextStartedActivity().getComponent().getClassName());

		notifier = Robolectric.buildActivity(CylerenLaunchNotifier.class).create();
		assertTrue(notifier.get().isFinishing());
		assertEquals(null, shadowOf(notifier.get()).getNextStartedActivity());
	}
}
