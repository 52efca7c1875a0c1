/*
 * On the retry dialog's cancel button, drops the cached entry keyed by the config's appId when
 * both the key and the entry exist, then finishes the host activity.
 */
package mobi.cyleren.android.appwrapper;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

  final AdViewUpdater owner;

  CancelClickListener(AdViewUpdater owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    if (owner.controller.cylerenConfigBundle.containsKey("appId") && CylerenAdController.cache.containsKey(owner.controller.cylerenConfigBundle.get("appId").toString())) {
      CylerenAdController.cache.remove(owner.controller.cylerenConfigBundle.get("appId").toString());
    }
    owner.controller.hostActivity.finish();
  }
}
