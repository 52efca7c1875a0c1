/*
 * Reports an app's first launch to a fixed URL and then hands control to the app. onCreate opens
 * preferences named after the app label; if the install flag is already set it finishes at once,
 * otherwise it builds the URL with buildQueryParams and starts a worker thread in run. The worker
 * finishes the activity, optionally starting CylerenAppWrapperLauncherActivity, and then sends the
 * GET in pingUrl. Only an HTTP 200 answer sets the install flag, so any other outcome leads to
 * another ping on the next launch.
 */
package mobi.cyleren.android.appwrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

// Pings the first launch URL until an install is recorded, then finishes and optionally starts the launcher activity.

public class CylerenLaunchNotifier extends Activity implements Runnable {

	// initial variable declaration
	private long startTime;
	private long endTime;
	private long elapsedTime;
	private Thread notifierThread;
	/**
	 * Opened in onCreate before the worker starts; pingUrl and buildQueryParams both read it, so
	 * neither may run earlier.
	 */
	public static SharedPreferences settingsForNotifier;
	private String referrerValue;
	private Context context;
	private final String logTag = "MyNotifierLog";
	private boolean running = false;
	private final int pollIntervalMs = 80;
	private boolean launchPending = false;
	private String pendingUrl = "";
	/**
	 * Compared trimmed and case-insensitively with "true" in finishAndLaunch; any other text means
	 * no launcher activity is started.
	 */
	public String launchActivity = "[launchActivity]";

	// Ping URL and record the install when the server answers with 200
	private InputStream pingUrl(String urlStr) {
		try {
			HttpURLConnection urlConnection = null;

			URL url = new URL(urlStr);
			URLConnection conn = url.openConnection();

			if (!(conn instanceof HttpURLConnection))

				throw new IOException("Not an HTTP connection");

			try {
				urlConnection = (HttpURLConnection) conn;
				urlConnection.setAllowUserInteraction(false);
				urlConnection.setInstanceFollowRedirects(true);
				urlConnection.setRequestMethod("GET");
				urlConnection.connect();

				// Only a 200 response, after redirects are followed, stores install=true; errors
				// and other codes are dropped and leave the flag unset.
				if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					SharedPreferences.Editor editor = settingsForNotifier.edit();
					editor.putBoolean("install", true);
					editor.commit();

				}
			} catch (Exception e) {

			} finally {
				urlConnection.disconnect();
			}

		} catch (Exception e) {
		}
		// Always returns null; the stored flag is the method's only result.
		return null;
	}

	// Build query params
	private String buildQueryParams() {
		String trackerid = null;
		String cylerenVal = null;
		referrerValue = settingsForNotifier.getString("referrer", null);

		String queryExtension = "";

		try {
			if (referrerValue != null) {

				// Add the default params
				queryExtension = queryExtension + "&install=1";

				// The referrer is split on underscores: for "a_b_c_d_e", trackerid is "e" and
				// cyleren is "b_c_d", giving "&install=1&trackerid=e&cyleren=b_c_d". With only
				// four parts, index 4 throws, trackerid stays null and the TRACKERID placeholder
				// is sent.
				String[] splitRefVal = referrerValue.split("_");

				try {
					trackerid = splitRefVal[4];
				} catch (Exception e) {
				}

				try {
					cylerenVal = splitRefVal[1] + "_" + splitRefVal[2] + "_" + splitRefVal[3];
				} catch (Exception e) {
				}

				if (trackerid != null && !trackerid.equals("")) {
					queryExtension = queryExtension + "&trackerid=" + URLEncoder.encode(trackerid);
				} else {
					queryExtension = queryExtension + "&trackerid=TRACKERID";
				}

				if (cylerenVal != null && !cylerenVal.equals("")) {
					queryExtension = queryExtension + "&cyleren=" + URLEncoder.encode(cylerenVal);
				} else {
					queryExtension = queryExtension + "&cyleren=CYLEREN";
				}

			} else {
				// Without a stored referrer only install=0 is sent, with no tracker or cyleren
				// values.
				queryExtension = queryExtension + "&install=0";
			}

		} catch (Exception e) {
			return queryExtension;
		}

		// Add the aid param
		try {
			// Each optional field below has its own try, so a failure skips only that parameter
			// and the rest are still appended.
			String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (android_id != null) {
				queryExtension = queryExtension + "&aid=" + URLEncoder.encode(android_id);
			}
		} catch (Exception e) {
		}

		// Add the model name param
		try {
			String modelName = Build.MODEL;

			if (modelName != null) {
				queryExtension = queryExtension + "&m=" + URLEncoder.encode(modelName);
			}
		} catch (Exception e) {
		}

		// Add the user agent
		try {
			// A WebView is created only to read its default user agent; this runs on the main
			// thread because buildQueryParams is called from onCreate.
			String userAgent = new WebView(this.context).getSettings().getUserAgentString();
			if (userAgent != null) {
				queryExtension = queryExtension + "&ua=" + URLEncoder.encode(userAgent);
			}
		} catch (Exception e) {
		}

		// Add the Application Name
		try {

			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai;
			try {
				String appName;
				ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				appName = (String) ai.loadLabel(pm);

				if (appName != null) {
					queryExtension = queryExtension + "&mn=" + URLEncoder.encode(appName);
				}

			} catch (NameNotFoundException e1) {

			}

		} catch (Exception e) {

		}
		return queryExtension;
	}

	private void finishAndLaunch(int refCode) {
		// finish also clears running, which is what ends the worker loop after its first pass.
		finish();

		if (this.launchActivity.trim().equalsIgnoreCase("true")) {

			Intent myIntent = new Intent(this, CylerenAppWrapperLauncherActivity.class);
			startActivity(myIntent);
		}
	}

	@Override
	public void finish() {
		super.finish();
		running = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get the context
		context = this.getBaseContext();

		try {
			PackageManager pm = getApplicationContext().getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
			String appName = (String) ai.loadLabel(pm);
			settingsForNotifier = getSharedPreferences(appName + "_notifier", MODE_PRIVATE);

			if (settingsForNotifier.getBoolean("install", false)) {
				finishAndLaunch(1);
			} else {
				// Set running flag to true
				running = true;
				// Build the URL to ping
				pendingUrl = "[firstLaunchUrl]";
				// Parameters are appended directly to the URL prefix, each starting with an
				// ampersand.
				pendingUrl = pendingUrl + buildQueryParams();
				launchPending = true;
				// Start thread
				notifierThread = new Thread(this);
				notifierThread.start();
			}
		} catch (Exception e) {
			// If there is an exception then fallback to launch without pinging
			finishAndLaunch(2);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void run() {
		try {

			while (running) {
				startTime = System.currentTimeMillis();
				// On the first pass the activity is finished and the launcher started before the
				// ping, so the user does not wait on the network; the thread lives on until
				// pingUrl returns.
				if (launchPending) {
					finishAndLaunch(3);
					pingUrl(pendingUrl);
					launchPending = false;
				}
				endTime = System.currentTimeMillis();
				elapsedTime = endTime - startTime;
				// Paces the loop at 80 ms per pass: a pass that took 30 ms sleeps 50 ms, while one
				// that took 80 ms or more only yields.
				if (elapsedTime < pollIntervalMs) {
					Thread.sleep(pollIntervalMs - elapsedTime);
				} else {
					Thread.yield();
				}
			}
		} catch (Exception e) {

		}
	}

}
