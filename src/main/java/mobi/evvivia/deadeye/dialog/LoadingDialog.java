package mobi.evvivia.deadeye.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Runs doInBackground off the UI thread while a progress dialog shows loadingMsg; a non-null
 * result then goes to doStuffWithResult, and a null one shows failMsg.
 */
public abstract class LoadingDialog<Params, Result> extends AsyncTask<Params, Void, Result> {
	protected Activity activity;
	private int loadingMsg;
	private int failMsg;
	private ProgressDialog progress;

	public LoadingDialog(Activity activity, int loadingMsg, int failMsg) {
		this.activity = activity;
		this.loadingMsg = loadingMsg;
		this.failMsg = failMsg;
	}

	@Override
	protected void onPreExecute() {
		// Indeterminate and untitled; it runs on the UI thread before doInBackground starts.
		progress = ProgressDialog.show(activity, null, activity.getString(loadingMsg), true);
	}

	@Override
	protected void onPostExecute(Result result) {
		// Dismissed first, so the dialog is gone before either the result or the failure toast.
		progress.dismiss();
		if (result != null) {
			doStuffWithResult(result);
		} else {
			Toast.makeText(activity, failMsg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Runs on the UI thread, and only with a non-null result.
	 */
	public abstract void doStuffWithResult(Result result);
}
