/*
 * Drives CutFruit under Robolectric and checks what JYUtils reports and does once the activity is
 * set up. Each test gets a fresh JYUtils singleton from launch, then creates, starts and resumes
 * the activity. Main-looper tasks run only when idle or runOneTask is called, so dialog and toast
 * effects are checked after idling. Log output under the zanglengyu and EgamePay tags is read back
 * to show that calls reached the logging and billing code.
 */
package com.xxx.sgrzllb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.lorbenix.sgfbkh.egame.R;
import com.utils.classes.JYUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CutFruitTest
{
	private CutFruit m_game = null;
	
	/**
	 * The game as a new process starts it: JYUtils keeps its singleton in a static field, which
	 * would otherwise hold the activity of an earlier test.
	 */
	private static ActivityController<CutFruit> launch() throws Exception
	{
		Field utils = JYUtils.class.getDeclaredField("m_utils");
		utils.setAccessible(true);
		utils.set(null, null);
		// The controller is returned before onCreate has run, so a caller can change system
		// services first, as the operator test does.
		return Robolectric.buildActivity(CutFruit.class);
	}
	
	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private static List<String> logs(String tag)
	{
		List<String> messages = new ArrayList<String>();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			messages.add(item.msg);
		}
		return messages;
	}
	
	/** The engine asks for the code dialog, as JYUtils.sendShowRViewMsg does. */
	private static AlertDialog openCodeDialog()
	{
		JYUtils.sendShowRViewMsg();
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}
	
	/**
	 * The code goes into the dialog's EditText, and the negative button acts as confirm here. idle
	 * then runs whatever the click posted.
	 */
	private static void confirm(AlertDialog dialog, String code)
	{
		((EditText) shadowOf(dialog).getView()).setText(code);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
	}
	
	@Before
	public void startGame() throws Exception
	{
		m_game = launch().setup().get();
	}
	
	@Test
	public void startsTheGame()
	{
		assertEquals("zm_" + m_game.getString(R.string.mm_prefix), JYUtils.getSpName());
		assertSame(Looper.getMainLooper(), m_game.getHandler().getLooper());
	}
	
	@Test
	public void reportsDeviceAndGameInfo()
	{
		assertEquals(Build.MODEL, JYUtils.getDeviceInf());
		assertEquals(Build.VERSION.RELEASE, JYUtils.getSystemVersion());
		assertEquals("切水果", JYUtils.getGameName());
		assertEquals("1.0", JYUtils.getGameVersionCode());
		assertEquals("ChinaMobile", JYUtils.getComm());
	}
	
	@Test
	public void operatorComesFromTheSimCode() throws Exception
	{
		// Each pair is a SIM operator code and the name JYUtils.getComm is expected to give. 46020
		// is expected to give ChinaMobile as 46000 does.
		String[][] cases = {{"46000", "ChinaMobile"}, {"46001", "ChinaUnit"}, {"46003", "ChinaNet"}, {"46020", "ChinaMobile"}};
		for(String[] c : cases)
		{
			// Each case launches anew and sets the operator before setup, which creates JYUtils.
			ActivityController<CutFruit> game = launch();
			shadowOf((TelephonyManager) game.get().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(c[0]);
			game.setup();
			// c[0] is the failure message, so a failing case names its operator code.
			assertEquals(c[0], c[1], JYUtils.getComm());
		}
	}
	
	@Test
	public void moreGameReachesTheBillingSdk()
	{
		JYUtils.moreGame();
		// The stub logs the package name under the EgamePay tag, which is how this shows the call
		// got through.
		assertEquals("[moreGame: com.lorbenix.sgfbkh.egame]", logs("EgamePay").toString());
	}
	
	@Test
	public void quitGameClosesTheEngineAndFinishes()
	{
		// The static call is expected to reach the activity's quitGame, which finishes it.
		JYUtils.quitGame();
		assertTrue(m_game.isFinishing());
	}
	
	@Test
	public void redeemsAListedCode()
	{
		AlertDialog dialog = openCodeDialog();
		assertTrue(dialog.isShowing());
		confirm(dialog, "CUTFRUIT2015");
		assertFalse(dialog.isShowing());
		assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void redeemOutcomes()
	{
		confirm(openCodeDialog(), "");
		assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
		
		confirm(openCodeDialog(), "NOSUCHCODE");
		assertEquals("兑换码错误", ShadowToast.getTextOfLatestToast());
		
		// the engine's answer is neither true nor false, as when the server can't be reached
		AlertDialog dialog = openCodeDialog();
		((EditText) shadowOf(dialog).getView()).setText("CUTFRUIT2015");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Only the task posted by the click runs, so disRViewMsg can give the engine's answer
		// before the rest of the queue is idled.
		shadowOf(Looper.getMainLooper()).runOneTask();
		JYUtils.disRViewMsg("timeout");
		idle();
		assertEquals("兑换失败，请连接网络！", ShadowToast.getTextOfLatestToast());
		
		// Cleared so that the null check below shows the positive button produces no toast at all.
		ShadowToast.reset();
		dialog = openCodeDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void logsGameEvents()
	{
		// Item 1 is expected to log as dragon and event 3 as login. The three other strings of
		// eventSend don't appear in the log.
		JYUtils.costDiamond(1, 30);
		JYUtils.userInfo(7);
		JYUtils.firstPay("120", "2", "3");
		JYUtils.eventSend("3", "a", "b", "c");
		assertEquals("[*********cost diamond:dragon   price:30, *********user info:7, "
				+ "*********first pay:second->120day->2index->3, *********event Send:  eventId->login]",
				logs("zanglengyu").toString());
	}
	
	@Test
	public void itemAndEventOutsideTheRangeLogTheFirstName()
	{
		// Item 26 logs buyWeapon4. 27 and -1 fall back to coin. Event 18 logs luckResource and 19
		// logs null.
		JYUtils.costDiamond(26, 1);
		JYUtils.costDiamond(27, 1);
		JYUtils.costDiamond(-1, 1);
		JYUtils.eventSend("18", "", "", "");
		JYUtils.eventSend("19", "", "", "");
		assertEquals("[*********cost diamond:buyWeapon4   price:1, *********cost diamond:coin   price:1, "
				+ "*********cost diamond:coin   price:1, *********event Send:  eventId->luckResource, "
				+ "*********event Send:  eventId->null]", logs("zanglengyu").toString());
	}
}
