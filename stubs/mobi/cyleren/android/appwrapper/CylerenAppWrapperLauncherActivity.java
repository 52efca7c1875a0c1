package mobi.cyleren.android.appwrapper;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the ad service's launcher activity, which can't be had here: it hosts a
 * CylerenAdController and has the two flags AdViewUpdater reads.
 */
public class CylerenAppWrapperLauncherActivity extends Activity {
  public boolean appActivityStarted;
  public boolean runExitInstance;
  CylerenAdController controller;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    controller = new CylerenAdController(this);
    controller.show(0);
    controller.fetchConfig();
  }
}
