/*
 * On the retry dialog's retry button, marks a retry as requested on the controller and fetches the
 * configuration again.
 */
package mobi.cyleren.android.appwrapper;

import android.content.DialogInterface;

class ConfigRetryListener implements DialogInterface.OnClickListener {

  final AdViewUpdater owner;

  ConfigRetryListener(AdViewUpdater owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    owner.controller.retryRequested = true;
    owner.controller.fetchConfig();
  }
}
