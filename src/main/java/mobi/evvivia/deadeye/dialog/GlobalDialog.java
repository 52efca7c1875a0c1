/*
 * Runs the global score-card fetch on a background thread and yields null when CS.isConnectError
 * is set. Afterwards it posts a message with arg1 4 to the MenuActivity handler.
 */
package mobi.evvivia.deadeye.dialog;

import android.app.Activity;
import android.os.Message;

import mobi.evvivia.deadeye.cs.CS;
import mobi.evvivia.deadeye.menu.MenuActivity;
import mobi.evvivia.deadeye.thread.GlobalThread;

public class GlobalDialog extends LoadingDialog<String, String> 
{
	MenuActivity mActivity;
	public GlobalDialog(Activity activity,int loadingMsg,int failMsg) 
	{	
		super(activity,loadingMsg,failMsg);
		// The cast means the caller must pass a MenuActivity, or construction throws
		// ClassCastException.
		mActivity = (MenuActivity) activity;
	}
	
	@Override
	protected String doInBackground(String... params) 
	{
		GlobalThread.getGlobalScoreCard(mActivity);

		return CS.isConnectError ? null : "GlobalScore";
	}
	
	@Override
	public void doStuffWithResult(String result) 
	{
		Message ms=new Message();
		ms.arg1=4;
		mActivity.handler.sendMessage(ms);
	}
}
