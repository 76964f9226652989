/*
 * Stand-in for the egame billing SDK: only the member that the game calls. It shows no store;
 * it logs the call.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

public class EgamePay
{
	public static void moreGame(Activity activity)
	{
		Log.d("EgamePay", "moreGame: " + activity.getPackageName());
	}
}
