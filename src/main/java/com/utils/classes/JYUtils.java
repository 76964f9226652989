/*
 * Collects device, game and SIM-operator details into static fields once, and links a reward-code
 * dialog and several logging calls between the CutFruit activity and native code. sharedUtils
 * builds the single instance, whose constructor fills the static fields that the static getters
 * return, so the getters return their defaults until it has run. A redeem goes from dialogShow to
 * native rewardRequest, then disRViewMsg stores the result and posts message 3 to the activity's
 * handler, and progressDialogDismiss turns the stored result into a toast. The test methods at the
 * end report their arguments through log lines.
 */
package com.utils.classes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;

import com.lorbenix.sgfbkh.egame.R;
import com.xxx.sgrzllb.CutFruit;

import java.util.HashMap;

public class JYUtils
{
	//instance
    private static JYUtils m_utils = null;
    
    /**
     * The activity that every static method uses for resources, system services, dialogs and its
     * handler; it is null until the constructor runs, so calling those methods earlier throws a
     * NullPointerException.
     */
    private static CutFruit m_context = null;
	
	private static String m_deviceModel = "default";
	private static String m_gameName = "CutFruit";
	private static String m_gameVer = "0";
	private static String m_spName = "lorbenix";
	private static String m_systemVersion = "default";
	private static String m_pos = "default";
	private static String m_comm = "default";
	
	private static CharSequence mHint = "请输入您的兑换码";
	
	private static EditText mEditText = null;
	
	private static ProgressDialog progressDialog = null;
	
	/**
	 * Written by disRViewMsg and read by progressDialogDismiss; being static, it keeps the last
	 * result across redeem attempts.
	 */
	private static int m_rewardResult = 0;//1 success, 2 network failure, 0 wrong reward code
    
    public JYUtils(CutFruit context, String mmChannel)
    {
    	m_context = context;
    	// The channel replaces the default name, e.g. channel "abc" gives "zm_abc".
    	m_spName = "zm_"+mmChannel;
    	m_deviceModel = Build.MODEL;
    	m_gameName = (String) m_context.getResources().getText(R.string.app_name);
    	// Must run after m_context is assigned, because it reaches the package manager through it;
    	// if the package lookup throws, m_gameVer keeps "0".
    	computeGameVersion();
    	m_systemVersion = Build.VERSION.RELEASE;
    
    	//获取其他的信息
    	initPhoneUseMobileType();
    }
    
    /**
     * Lazily creates the one instance; once it exists, later calls return it and ignore their
     * arguments, so the first caller's activity and channel stay in effect.
     */
    public static JYUtils sharedUtils(CutFruit context, String mmChannel) 
    {
        if (m_utils == null)
        {
        	m_utils = new JYUtils(context, mmChannel);
        }
        return m_utils;
    }
    
    /**
     * 
     * @Title: computeGameVersion 
     * @Description: 获取版本号
     */
    public void computeGameVersion()
    {
    	PackageManager packageManager = m_context.getPackageManager();  
        PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(m_context.getPackageName(), 0);
			m_gameVer = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}	
    }
    
    /**
     * 
     * @Title: getDeviceInf 
     * @Description: 获取设备名
     * @return: String
     */
    public static String getDeviceInf(){
    	return m_deviceModel;
    }
    
    /**
     * 
     * @Title: getGameName 
     * @Description: 获取游戏名
     * @return: String
     */
    public static String getGameName(){
    	return m_gameName;
    }
    
    /**
     * 
     * @Title: getGameVersionCode 
     * @Description: 获取游戏版本号
     * @return: String
     */
    public static String getGameVersionCode(){
    	return m_gameVer;
    }
    
    /**
     * 
     * @Title: getSpName 
     * @Description: 获取渠道
     * @return: String
     */
    public static String getSpName(){
    	return m_spName;
    }
    
    /**
     * 
     * @Title: getSystemVersion 
     * @Description: 系统版本
     * @return: String
     */
    public static String getSystemVersion(){
    	return m_systemVersion;
    }
    
    /**
     * 
     * @Title: getPos 
     * @Description: GPS
     * @return: String
     */
    public static String getPos(){
    	return m_pos;
    }
    
    /**
     * 
     * @Title: getComm 
     * @Description: 移动运营商 MOBILE
     * @return: String
     */
    public static String getComm(){
    	return m_comm;
    }
    
    //*****************************method**************************************//
    public static void moreGame(){
    	EgamePay.moreGame(m_context);
    }

    public static void quitGame(){
    	m_context.quitGame();
    }
    //  phone mobile Type
    public void initPhoneUseMobileType()
    {
    	// Kept when the SIM operator string is null or empty, or matches none of the codes below.
    	String mobileType = "ChinaMobile";
        TelephonyManager telephonyManager = (TelephonyManager)m_context.getSystemService(Context.TELEPHONY_SERVICE);
  
        if(telephonyManager == null)
        {
        	// fall back to the secondary telephony service
        	telephonyManager = (TelephonyManager)m_context.getSystemService("phone2");
        }
        
        // The operator code of the SIM as a string, compared against fixed codes to choose one of
        // three labels for m_comm.
        String simOperator = telephonyManager.getSimOperator();
        if(simOperator != null && simOperator.length() > 0)
		{
			//移动
	        if(simOperator.equals("46000")||simOperator.equals("46002")||simOperator.equals("46007"))
	        {
	        	mobileType= "ChinaMobile";
	        }
	        //联通
	        else if(simOperator.equals("46001"))
	        {
	        	mobileType = "ChinaUnit";
	        }
	        //电信
	        else if(simOperator.equals("46003"))
	        {
	        	mobileType = "ChinaNet";
	        }      
		}
        
		m_comm = mobileType;
    }
    
    /**
     * Only signals the activity: posts message code 2 to its handler and drops the request when
     * the handler is null.
     */
    public static void sendShowRViewMsg() 
    {
    	Message msg = new Message();
    	msg.what = 2;
    	if(m_context.getHandler() != null)
    	{
    		m_context.getHandler().sendMessage(msg);
    	}
	}
    
    /**
     * Maps the native answer onto m_rewardResult: "false" gives 0, "true" gives 1, and any other
     * text, such as "timeout", gives 2. The value is stored before message 3 is posted, so
     * whatever handles that message can already read it.
     */
    public static void disRViewMsg(String str)
    {
    	if(str.equals("false"))
    	{
    		m_rewardResult = 0;
    	}
    	else if(str.equals("true"))
    	{
    		m_rewardResult = 1;
    	}
    	else
    	{
    		m_rewardResult = 2;
    	}
    	
    	Message msg = new Message();
    	msg.what = 3;
    	if(m_context.getHandler() != null)
    	{
    		m_context.getHandler().sendMessage(msg);
    	}
    }
    
    public static void dialogShow()
    {    	
        // A fresh field each time the dialog opens; the click listener reads the static field, so
        // it sees the field of the most recent dialog.
        mEditText = new EditText(m_context);
        mEditText.setHint(mHint);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(m_context)
        	.setTitle("请输入您的兑换码")
        	.setView(mEditText);
        	builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
        		@Override
        		public void onClick(DialogInterface dialog, int which) 
        		{
                      // 检查是否输入了兑换码

        			  if(mEditText.getText().toString() != null
	                      && !mEditText.getText().toString().equals(""))
	                  {
	                      String numString = mEditText.getText().toString();
	                      // Kept in a static field so progressDialogDismiss can close it once the
	                      // request answers; the input dialog is dismissed before the request
	                      // starts.
	                      progressDialog = ProgressDialog.show(m_context,"","Please wait...",true);
	                      dialog.dismiss();
	                      rewardRequest(numString);//请求兑换码

	                  }
	                  else
	                  {
	                      Toast.makeText(m_context, "请输入兑换码", Toast.LENGTH_SHORT).show();

	                  }

                     
        			
        		}
        		
        	}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
        		@Override
        		public void onClick(DialogInterface dialog, int which) 
        		{
        		    dialog.dismiss();
        		}
        		
        	});
           builder.create().show();
    }
    

    
    /**
     * Declared native, so the check of the entered code runs in a loaded library rather than in
     * Java.
     */
    public static native void rewardRequest(String str);
    
    
    /**
     * Acts only while a progress dialog is open and clears the field afterwards, so a repeated
     * call shows no second toast. Result 2 gives the network toast, 1 the success toast, and 0 or
     * any other value the wrong-code toast.
     */
    public void progressDialogDismiss() {
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
            if(m_rewardResult == 2)
            {
            	Toast.makeText(m_context, "兑换失败，请连接网络！", Toast.LENGTH_SHORT).show();
            }
            else if(m_rewardResult == 1)
            {
            	Toast.makeText(m_context, "兑换成功！", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(m_context, "兑换码错误", Toast.LENGTH_SHORT).show();
            }
            

        }
    }
    public static native void nativecloseApp();
    
    /**********************test method************/
    public static void costDiamond(int index, int value) {
    	// 消费钻石,包括购买(花钻石)   
    	String itemName = "coin";
    	String[] sName = {"coin", "dragon", "sword", "zhizun1", "zhizun2", 
    	                  "jingtie", "buyHero1", "buyHero2", "storeDragon", "storeSword",
    	                  "luck10", "luck20", "luck30", "revive", "itemGift",
    	                  "upHero0", "upHero1", "upHero2", "upWeapon0", "upWeapon1", 
    	                  "upWeapon2", "upWeapon3", "upWeapon4", "buyWeapon1", "buyWeapon2", 
    	                  "buyWeapon3", "buyWeapon4"};
		// The bounds match the 27 names, indexes 0 to 26; e.g. index 3 logs "zhizun1", while index
		// 27 or -1 keeps "coin".
		if(index >= 0 && index <= 26)
			itemName = sName[index]; 
    	Log.d("zanglengyu", "*********cost diamond:" + itemName + "   price:" + value); 
    }
    
    public static void userInfo(int userId) {
    	Log.d("zanglengyu", "*********user info:" + userId); 
    }
    
    public static void firstPay(String gameTime, String logTime, String index) {
    	// 首充促销
    	HashMap<String, String> map = new HashMap<String, String>();
    	map.put ("game_time", gameTime);
    	map.put ("log_time", logTime);
    	map.put ("item_index", index);
    	Log.d("zanglengyu", "*********first pay:second->" + gameTime + 
    			"day->" + logTime + "index->" + index); 
    }
    
    public static void eventSend(String eventId, String ex1, String ex2, String ex3) {
    	// 事件
    	int index = Integer.valueOf(eventId);
    	HashMap<String, String> map = new HashMap<String, String>();
    	map.put ("ex1", ex1);
    	map.put ("ex2", ex2);
    	map.put ("ex3", ex3);
    	
    	String[] sName = {"null", "role", "regId", "login", "prop", 
    	                  "guide", "missionEnter", "missionDead", "cost", "missionPass",
    	                  "heroFull", "weaponFull", "heroFullSuc", "weaponFullSuc", "buyHero",
    	                  "buyWeapon", "buyHeroSuc", "buyWeaponSuc", "luckResource"};
    	String sEventId = sName[0];
    	// The bounds match the 19 names, indexes 0 to 18, and anything outside keeps sName[0]: "4"
    	// logs "prop", "25" logs "null".
    	if(index >= 0 && index <= 18)
    		sEventId = sName[index]; 
    	Log.d("zanglengyu", "*********event Send:  eventId->" + sEventId);
    }
}
