/*
 * Fetches the global high-score board over HTTP and parses the reply into static fields of CS. A
 * null reply, or text after the first "{" that is not an integer, sets CS.isConnectError and
 * stops. Otherwise the reply is split on "~~". A first piece containing "your rank is" becomes
 * CS.yourRank, and the other pieces are split into names and scores in CS.globalStr, CS.globalName
 * and CS.globalScore.
 */
package mobi.evvivia.deadeye.thread;

import android.util.Log;

import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.cs.CS;
import mobi.evvivia.deadeye.http.HttpSession;
import mobi.evvivia.deadeye.menu.MenuActivity;

public class GlobalThread {

	public static void getGlobalScoreCard(MenuActivity activity) {

		byte[] ss = HttpSession
				.getByteArray("http://highscores.example/backend/globalhighscore1.asp?game="
						+ activity.getResources()
								.getString(R.string.app_name) + "Android");
		if (ss != null) {
			for (int i = 0; i < ss.length; i++) {
				Log.v("menu", "ss====================" + String.valueOf(ss[i]));
			}
			String str = new String(ss);
			int strlength;
			// An answer without a count after "{", such as an error page, is a connection error.
			try {
				strlength = Integer.parseInt(str.substring(
						str.indexOf("{") + 1, str.length()));
			} catch (NumberFormatException e) {
				strlength = -1;
			}
			if (strlength < 0) {
				CS.isConnectError = true;
				return;
			}
			// Sized by the number of "~~" separators, so count can never pass the array's end.
			String strglobe[] = new String[countEntries(str, "~~")];
			CS.globalLength = strlength;

			int count = 0;
			int temp = 0;
			// entries are separated by "~~"
			while (str.indexOf("~~") != -1) {
				String temp1 = str.substring(0, str.indexOf("~~"));
				if (temp == 0 && temp1.indexOf("your rank is") != -1) {

					CS.yourRank = temp1;
				} else {
					strglobe[count] = str.substring(0, str.indexOf("~~"));
					count++;
				}
				str = str.substring(str.indexOf("~~") + 2);
				// temp counts pieces handled; once it reaches strlength - 1, the arrays are built
				// and the method returns. With a count of 4, that happens after three pieces. With
				// a count of 0 or 1, the global arrays are never filled.
				if (temp < (strlength - 1)) {
					temp++;
					if (temp == (strlength - 1)) {
						CS.globalStr = new String[count];
						CS.globalName = new String[count];
						CS.globalScore = new String[count];							
					    for(int z=0;z<count;z++){
					    	CS.globalStr[z]=strglobe[z];
					    	Log.i("globalStr", CS.globalStr[z]+"");
					    	// "bob,x-120" gives name "bob" (up to the comma) and score "120"
					    	// (after the first "-"). Without a comma, "bob-120" gives "bob" and
					    	// "120".
					    	if(strglobe[z].indexOf(",")!=-1){
						    	CS.globalName[z]=CS.globalStr[z].substring(0,CS.globalStr[z].indexOf(","));
						    	CS.globalScore[z]=CS.globalStr[z].substring(CS.globalStr[z].indexOf("-")+1);
					    	}else{
					    		CS.globalName[z]=CS.globalStr[z].substring(0,CS.globalStr[z].indexOf("-"));
					    		CS.globalScore[z]=CS.globalStr[z].substring(CS.globalStr[z].indexOf("-")+1);
					    	}
					    	Log.i("globalName", CS.globalName[z]+"");
					    	Log.i("globalScore", CS.globalScore[z]+"");
					    	
					    }
					    
					    return;
					}
				}
			}
		}else{
			CS.isConnectError = true;
		}
	}

	/**
	 * Counts non-overlapping occurrences by resuming the search just past each match; "a~~b~~"
	 * gives 2.
	 */
	private static int countEntries(String str, String separator) {
		int n = 0;
		int idx = str.indexOf(separator);
		while (idx != -1) {
			n++;
			idx = str.indexOf(separator, idx + separator.length());
		}
		return n;
	}

}
