/*
 * Runs the game activity. The native library loads when the class loads. onCreate builds a
 * main-thread handler for message codes 2 and 3, then creates the JYUtils singleton with the
 * prefix resource. quitGame closes the engine before finishing.
 */
package com.xxx.sgrzllb;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorbenix.sgfbkh.egame.R;
import com.utils.classes.JYUtils;

public class CutFruit extends Activity
{
	static
	{
		// the game's native engine, which calls JYUtils
		System.loadLibrary("game");
	}
	
	private JYUtils m_utils = null;
	
	private Handler m_handler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		m_handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				//2 show the reward code dialog, 3 the reward answer has come
				if(msg.what == 2)
				{
					JYUtils.dialogShow();
				}
				else if(msg.what == 3)
				{
					// This runs on the main thread, so it can't run before onCreate returns, and
					// by then m_utils is set.
					m_utils.progressDialogDismiss();
				}
			}
		};
		m_utils = JYUtils.sharedUtils(this, getString(R.string.mm_prefix));
	}
	
	public Handler getHandler()
	{
		return m_handler;
	}
	
	public void quitGame()
	{
		JYUtils.nativecloseApp();
		finish();
	}
}
