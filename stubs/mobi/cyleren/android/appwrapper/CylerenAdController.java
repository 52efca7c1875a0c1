package mobi.cyleren.android.appwrapper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.ormma.view.OrmmaView;

/**
 * Stand-in for the ad service's own CylerenAdController, which can't be had here: only the members
 * that AdViewUpdater, its two listeners and CylerenAdControllerInterface use,
 * so that their code runs on a CylerenAppWrapperLauncherActivity. No ad service answers it.
 */
public class CylerenAdController {
  /** "start" or "end": which of the two ad pages shows. */
  public static String showAt = "start";
  public static boolean staticAdShown;
  /** Config cached per app id. */
  public static final Hashtable<String, Bundle> cache = new Hashtable<String, Bundle>();

  int messageCode = -1;
  final Context context;
  final CylerenAppWrapperLauncherActivity hostActivity;
  final Handler handler = new Handler(Looper.getMainLooper());
  final AdViewUpdater adViewUpdater = new AdViewUpdater(this);
  final CylerenAdControllerInterface jsInterface;
  final File adStorage;
  File adFile;
  ProgressBar progressBar;
  LinearLayout adPanel;
  OrmmaView adComponentView;
  Bundle cylerenConfigBundle = new Bundle();
  boolean keepContentView, loadingFlag;
  boolean staticAdShownWhileLoading, contentViewKeptWhileLoading, loadingFlagSeen;
  boolean showSkipButton, showExitButton, showCancelButton, retryRequested;
  String alertMessage = "The ad service can't be reached.";
  String retryButtonText = "Retry";
  String cancelButtonText = "Cancel";
  /** Notify URLs: "false" until notified, then "true". */
  final Hashtable<String, String> notifyUrls = new Hashtable<String, String>();
  /** Set by notifyOnce. */
  boolean notifyOnce;

  public CylerenAdController(CylerenAppWrapperLauncherActivity hostActivity) {
    this.hostActivity = hostActivity;
    this.context = hostActivity;
    this.adStorage = hostActivity.getFilesDir();
    this.jsInterface = new CylerenAdControllerInterface(this);
  }

  /** Hands a message to AdViewUpdater on the UI thread. */
  void show(int code) {
    messageCode = code;
    handler.post(adViewUpdater);
  }

  void clearAdPanel() {
    if (adPanel != null) {
      adPanel.removeAllViews();
    }
  }

  File resolveAdFile(File storage, String name) {
    return new File(storage, name);
  }

  /** An asset's text, or "" when the app has no such asset. */
  String readTextAsset(String name) {
    try {
      InputStream in = context.getAssets().open(name);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[512];
      int len;
      while ((len = in.read(buffer)) != -1) {
        out.write(buffer, 0, len);
      }
      in.close();
      return out.toString("UTF-8");
    } catch (IOException ex) {
      return "";
    }
  }

  /** Asks the ad service for the app's config; none answers here, so the retry alert follows. */
  void fetchConfig() {
    handler.post(new Runnable() {
      public void run() {
        show(7);
      }
    });
  }

  /** Notifies a notify URL: here it is only marked as done. */
  void notifyUrl(String url, int kind) {
    notifyUrls.put(url, "true");
  }
}
