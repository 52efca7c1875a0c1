/*
 * Applies one screen change to the host activity, chosen by the controller's current messageCode,
 * so the controller sets a code and then runs this runnable. All state sits on the shared
 * CylerenAdController: the progress bar, the ad panel and view, the button flags and the dialog
 * texts. Code 0 shows a loading spinner, 4 builds the ad page, 6 tears it down, and 1, 2, 3 and 5
 * toggle the spinner or menu buttons. Code 7 asks the user to retry or cancel through the two
 * dialog listeners, and any exception is swallowed.
 */
package mobi.cyleren.android.appwrapper;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import org.ormma.view.OrmmaView;

class AdViewUpdater implements Runnable {

  /**
   * The dialog listeners reach the shared controller through this field as owner.controller.
   */
  final CylerenAdController controller;

  AdViewUpdater(CylerenAdController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    try {
      if (controller.messageCode == 0) {// If message is 0, show a progress bar

        LinearLayout ll = new LinearLayout(controller.context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        controller.progressBar = new ProgressBar(controller.context, null, android.R.attr.progressBarStyle);
        controller.progressBar.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        controller.progressBar.setLayoutParams(layoutParams);
        ll.addView(controller.progressBar);
        // The spinner layout replaces the screen unless the wrapped app is already showing, its
        // content view is to be kept and this is not an exit run; in that case the bar is built
        // but never placed in the window.
        if (!controller.hostActivity.appActivityStarted || !controller.keepContentView || controller.hostActivity.runExitInstance)
          controller.hostActivity.setContentView(ll);

        // Copies the static-ad, keep-content and loading flags into their WhileLoading
        // counterparts; this branch only ever sets them to true, never back to false.
        if (CylerenAdController.staticAdShown) {
          controller.staticAdShownWhileLoading = true;
        }

        if (controller.keepContentView) {
          controller.contentViewKeptWhileLoading = true;
        }

        if (controller.loadingFlag) {
          controller.loadingFlagSeen = true;
        }

      } else if (controller.messageCode == 1) { // If message is 1, hide progress bar
        controller.progressBar.setVisibility(View.INVISIBLE);
      } else if (controller.messageCode == 6) { // If message is 6, clear the ad view

        // Refreshes the menu, then empties the ad view and panel; the null checks let this run
        // before code 4 has built anything.
        controller.hostActivity.invalidateOptionsMenu();

        if (controller.adComponentView != null) {
          controller.adComponentView.clearView();
        }

        if (controller.progressBar != null && controller.progressBar.getVisibility() == View.VISIBLE) {
          controller.progressBar.setVisibility(View.INVISIBLE);
        }

        if (controller.adPanel != null)
          controller.adPanel.removeAllViews();
      } else if (controller.messageCode == 4) { // If message is 4, then set up the ad view
        /** Remove if any view has been already added to it */
        controller.clearAdPanel();
        controller.adPanel = new LinearLayout(controller.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        controller.adPanel.setLayoutParams(layoutParams);
        controller.adPanel.setOrientation(LinearLayout.VERTICAL);
        // A file is picked only while no static ad is shown, otherwise adFile keeps its earlier
        // value; showAt "start" gives startAd.html, and "end" or any other value gives endAd.html.
        if (CylerenAdController.showAt.equals("start")) {
          if (!CylerenAdController.staticAdShown) {
            controller.adFile = controller.resolveAdFile(controller.adStorage, "startAd.html");
          }
        } else {
          if (!CylerenAdController.staticAdShown) {
            controller.adFile = controller.resolveAdFile(controller.adStorage, "endAd.html");
          }
        }

        ScrollView sv = new ScrollView(controller.context);

        controller.adComponentView = new OrmmaView(controller.context, controller, controller.hostActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
        // Top margin of 10 pixels, since LayoutParams margins are in pixels rather than
        // density-independent units.
        params.setMargins(0, 10, 0, 0);
        sv.setLayoutParams(params);

        controller.adComponentView.requestFocus();

        controller.adComponentView.getSettings().setPluginsEnabled(true);
        controller.adComponentView.getSettings().setJavaScriptEnabled(true);
        // Exposes the controller's jsInterface to page scripts under this global name, so the ad
        // HTML can call into it.
        controller.adComponentView.addJavascriptInterface(controller.jsInterface, "CylerenAdControllerInterface");
        controller.adComponentView.loadFile(controller.adFile, controller.readTextAsset("cyleren_ormmaReady.txt"));
        sv.addView(controller.adComponentView);

        if (controller.progressBar != null && controller.progressBar.getVisibility() == View.VISIBLE) {
          controller.progressBar.setVisibility(View.INVISIBLE);
        }

        controller.adPanel.addView(sv);
        controller.hostActivity.setContentView(controller.adPanel);
      } else if (controller.messageCode == 5) { // If message is 5, show the skip
        // or exit button
        if (CylerenAdController.showAt.equals("start")) {
          // Only "start" shows skip and only "end" shows exit; any other showAt value sets neither
          // flag, though the menu is still refreshed.
          controller.showSkipButton = true;
        } else if (CylerenAdController.showAt.equals("end")) {
          controller.showExitButton = true;
        }
        controller.hostActivity.invalidateOptionsMenu();
      } else if (controller.messageCode == 2) {
        // Codes 2 and 3 set and clear the cancel flag; invalidateOptionsMenu makes the activity
        // rebuild its menu so the change appears.
        controller.showCancelButton = true;
        controller.hostActivity.invalidateOptionsMenu();
      } else if (controller.messageCode == 3) {
        controller.showCancelButton = false;
        controller.hostActivity.invalidateOptionsMenu();
      } else if (controller.messageCode == 7) { // If message is 7, show the
                                                // retry alert
        AlertDialog.Builder builder = new AlertDialog.Builder(controller.hostActivity);

        builder.setMessage(controller.alertMessage);
        // Back press cannot dismiss the dialog, so the user must pick retry (ConfigRetryListener)
        // or cancel (CancelClickListener).
        builder.setCancelable(false);
        builder.setPositiveButton(controller.retryButtonText, new ConfigRetryListener(this));
        builder.setNegativeButton(controller.cancelButtonText, new CancelClickListener(this));

        // Afterwards messageCode becomes -1, which matches no branch, so running this again does
        // nothing until a new code is set.
        builder.show();

        // Reset the message
        controller.messageCode = -1;
      }

    } catch (Exception e) {
    }
  }
}
