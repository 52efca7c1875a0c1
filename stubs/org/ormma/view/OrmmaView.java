package org.ormma.view;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import java.io.File;

import mobi.cyleren.android.appwrapper.CylerenAdController;
import mobi.cyleren.android.appwrapper.CylerenAppWrapperLauncherActivity;

/**
 * Stand-in for the ORMMA ad view, which can't be had here: a WebView that loads an ad page and
 * then its ready script.
 */
public class OrmmaView extends WebView {

  public OrmmaView(Context context, CylerenAdController controller, CylerenAppWrapperLauncherActivity host) {
    super(context);
  }

  public void loadFile(File file, String readyScript) {
    loadUrl(Uri.fromFile(file).toString());
    if (readyScript != null && readyScript.length() > 0) {
      loadUrl("javascript:" + readyScript);
    }
  }
}
