/*
 * Chooses a payment backend from the SIM operator when the activity is created and forwards
 * payment, key-value and lifecycle calls to it through the instance field. onActivityCreate starts
 * the DKPlatform SDK, classifies the subscriber ID with getIMSI into the static typeIMSI, fills
 * payInstance and instance, and records the SIM province from GamePayTools. Because pay, init,
 * onActivityPause and onActivityResume dereference instance, onActivityCreate has to run first.
 * checkProvincesCNSpelling, reachable through callDict, reads configured province lists and sets
 * useMMPay or useBaiduPay. exitCheck hands exit confirmation to the DKPlatform dialog.
 */
package net.dranonex.pay;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.play.egamemanager.GameManager;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;

import java.util.TreeMap;

import net.dranonex.game.GameActivity;
import net.dranonex.game.GamePayTools;

import org.json.JSONObject;

public class GamePay extends net.dranonex.game.GamePay {
	private static final int PRICE = 15;
	public static GamePay self;
	private TelephonyManager telephonyManager;
	public net.dranonex.game.GamePay instance;
	public net.dranonex.game.GamePay instance_baidu;
	public net.dranonex.game.GamePay instancemigu;
	public static byte typeIMSI;
	/**
	 * Filled only for operator types 1 and 2: index 0 GamePayGBox, 1 GamePayIGame, 2 GamePayBaidu;
	 * for type 2 slot 0 stays null, and for other types every slot stays null.
	 */
	public net.dranonex.game.GamePay[] payInstance = new net.dranonex.game.GamePay[3];
	/**
	 * Set only for operator types 1 and 2; while null, no province list can match in
	 * checkProvincesCNSpelling.
	 */
	public String curSimProvincesCNSpelling = null;
	
	public boolean useMMPay = false;
	public boolean useBaiduPay = false;
	
	public GameManager gameManager = GameManager.getInstance();
	
	boolean exitCallReturn = false;
	public net.dranonex.game.GamePay.ExitResult exitCheck = ExitResult.eExitCancel;

	public GamePay() {
		// Publishes the newest object through the static self, so a later construction replaces
		// it.
		self = this;
		Log.d("net.dranonex.pay.GamePay", "This is GamePay");
	}
	
	public class CheckProvincesCNSpelling implements
			net.dranonex.game.GamePay.CallMethod 
	{

		@Override
		public int call(TreeMap<String, String> param) {
			Log.d("callLogin", "callLogin");
			GameActivity.payInstance.checkProvincesCNSpelling();
			return 0;
		}
	}
	
	public void checkProvincesCNSpelling()
	{
		String  provincesSpecialPayUseMM_s;
		// space-separated province names
		provincesSpecialPayUseMM_s =  getKeyValue("@pay.provincesUseMM");
		
		if(provincesSpecialPayUseMM_s != null)
		{
			Log.d("net.dranonex.pay.GamePay get provincesSpecialPayUseMM", provincesSpecialPayUseMM_s);
		}
		else
		{
			Log.d("net.dranonex.pay.GamePay get provincesSpecialPayUseMM", "nullptr");
		}
		
		
		if(provincesSpecialPayUseMM_s != null)
		{
			String[] provincesName = provincesSpecialPayUseMM_s.split(" ");

			for (int i = 0;i < provincesName.length;i++)
			{
				Log.d("net.dranonex.pay.GamePay get provincesNameChild", provincesName[i]);						
				if (provincesName[i].equals(curSimProvincesCNSpelling))
				{
					useMMPay = true;
					
					setKeyValue("config.showTryGiftButton", "false");
					
					// Returning here gives the MM list precedence; useBaiduPay keeps its earlier
					// value.
					return;
				}					    
			}
		}
		
		
		String  provincesSpecialPayUseBaidu_s;
		// space-separated province names
		provincesSpecialPayUseBaidu_s =  getKeyValue("@pay.provincesUseBaidu");
		
		if(provincesSpecialPayUseBaidu_s != null)
		{
			Log.d("net.dranonex.pay.GamePay get provincesSpecialPayUseBaidu", provincesSpecialPayUseBaidu_s);
		}
		else
		{
			Log.d("net.dranonex.pay.GamePay get provincesSpecialPayUseBaidu", "nullptr");
		}
		
		if(provincesSpecialPayUseBaidu_s != null)
		{
			String[] provincesName = provincesSpecialPayUseBaidu_s.split(" ");

			for (int i = 0;i < provincesName.length;i++)
			{
				Log.d("net.dranonex.pay.GamePay get provincesNameChild", provincesName[i]);						
				// No early exit here; a repeated name just sets the same flag again.
				if (provincesName[i].equals(curSimProvincesCNSpelling))
				{
					useBaiduPay = true;
					
					setKeyValue("config.showTryGiftButton", "false");
				}					    
			}
		}
	}
	

	public class SDKfull implements net.dranonex.game.GamePay.CallMethod {
		@Override
		public int call(TreeMap<String, String> param) {
			return 0;
		}
	}

	/**
	 * Shares this dispatcher's keyValue reference with the new backend so settings stay visible
	 * after a switch; inst must not be null.
	 */
	public void setInstance(net.dranonex.game.GamePay inst) {
		instance = inst;
		instance.keyValue = keyValue;
	}

	@Override
	public void onActivityPause() {
		// Pauses the SDK statistics before forwarding; instance must already be set by
		// onActivityCreate.
		DKPlatform.getInstance().pauseBaiduMobileStatistic(GameActivity.self);
		instance.onActivityPause();
	}
	
	@Override
	public int exitCheck() {
		// The return value is whatever exitCheck holds when this method returns, initially
		// eExitCancel; the dialog callback may change it later.
		exitCallReturn = false;
		
		GameActivity.self.runOnUiThread(new Runnable()
		{
			
			@Override
            public void run() {
				/* confirm to exit */         
	              DKPlatform.getInstance().bdgameExit(GameActivity.self,
	            		  new IDKSDKCallBack() {
	                	  
	      				@Override
	      				public void onResponse(String paramString) {
	      					// For operator type 1 the active backend handles exit; otherwise the
	      					// app records eExitOK, finishes the activity and kills its own
	      					// process.
	      					if (typeIMSI == 1) {
	      						instance.exitCheck();
	      					}else{
			            		  exitCheck = ExitResult.eExitOK;
			            		  exitCallReturn = true;
		    					  GameActivity.self.finish();
		    		              android.os.Process.killProcess(android.os.Process.myPid());
	      					}
	                     
	    				}
	    			});
			}
		   });
		
		return exitCheck.ordinal();
	}
	
	@Override
	public void onActivityResume() {
		DKPlatform.getInstance().resumeBaiduMobileStatistic(GameActivity.self);
		instance.onActivityResume();
	}
	
	public void fullAdk(){
		Log.d("fulladk", "begin");
	}

	@Override
	public void onActivityCreate() {
		callDict.put("GamePay::fullAdk", new SDKfull());

		// The SDK starts before the operator is read, and the telephony manager must be fetched
		// before getIMSI, which returns -1 without it.
		initSDK();
		try {
			telephonyManager = (TelephonyManager) GameActivity.self
					.getSystemService(Context.TELEPHONY_SERVICE);
			Log.d("net.dranonex.pay.GamePay", "get telephoneManager");
	
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		typeIMSI  = getIMSI();	
		
		// Type 1 keeps GBox active but builds IGame and Baidu too, so pay can switch to IGame;
		// type 2 makes IGame active with Baidu prepared; type 3 uses only IGame; -1 falls through
		// to Baidu.
		switch (typeIMSI) {
		case 1:
			payInstance[0] = new GamePayGBox();
			Log.d("net.dranonex.pay.GamePay[0]", "GamePayGBox");
			payInstance[1] = new GamePayIGame();
			Log.d("net.dranonex.pay.GamePay[1]", "GamePayIGame");
			payInstance[2] = new GamePayBaidu();
			Log.d("net.dranonex.pay.GamePay[2]", "GamePayBaidu");
			setInstance(payInstance[0]);
			// Only the non-active backends are created here; the active one is created at the end
			// through instance.onActivityCreate.
			payInstance[1].onActivityCreate();
			payInstance[2].onActivityCreate();
	        curSimProvincesCNSpelling = new GamePayTools().getProvincesCNSpelling();
	        if (curSimProvincesCNSpelling != null) 
			{
	        	Log.d("net.dranonex.pay.GamePay set CurSimProvincesCNSpelling", curSimProvincesCNSpelling);
			}
			else
			{
				Log.d("net.dranonex.pay.GamePay set CurSimProvincesCNSpelling", "nullptr");
			}
			break;
			
		case 2:
			payInstance[1] = new GamePayIGame();
			setInstance(payInstance[1]);
			Log.d("net.dranonex.pay.GamePay", "GamePayIGame");
			payInstance[2] = new GamePayBaidu();
			payInstance[2].onActivityCreate();
	        curSimProvincesCNSpelling = new GamePayTools().getProvincesCNSpelling();
	        if (curSimProvincesCNSpelling != null) 
			{
	        	Log.d("net.dranonex.pay.GamePay set CurSimProvincesCNSpelling", curSimProvincesCNSpelling);
			}
			else
			{
				Log.d("net.dranonex.pay.GamePay set CurSimProvincesCNSpelling", "nullptr");
			}
			break;
		case 3:
			// Assigned directly rather than through setInstance; keyValue is still shared below.
			instance = new GamePayIGame();
			Log.d("net.dranonex.pay.GamePay", "GamePayIGame");
			break;
		default:
			instance = new GamePayBaidu();
			if (instancemigu != null) instancemigu.onActivityCreate();
			Log.d("net.dranonex.pay.GamePay", "no card");
			break;

		}
		callDict.put("GamePay::checkProvincesCNSpelling", new CheckProvincesCNSpelling());
		// Every branch has set instance by now, so it is non-null after a normal return.
		instance.keyValue = keyValue;
	    instance.onActivityCreate();
	}

	@Override
	public int pay(String point) {
		// With operator type 1, a pay channel of 1 swaps in IGame through setInstance; the swap
		// persists, so later payments stay on IGame even if the channel changes.
		if (typeIMSI == 1) {

				if (gameManager.gameConfig.getPayChannel() == 1)
				{
					setInstance(payInstance[1]);
				}

		return instance.pay(point);
			
		} else {
			return instance.pay(point);
		}
		
	}

	@Override
	public void setKeyValue(String key, String value) {
		// Before onActivityCreate sets instance, keys go to the inherited store; afterwards they
		// go to the active backend.
		if (instance != null) {
			instance.setKeyValue(key, value);
		} else {
			super.setKeyValue(key, value);
		}
	}

	@Override
	public String getKeyValue(String key) {
		return instance != null ? instance.getKeyValue(key)
				: super.getKeyValue(key);
	}

	@Override
	public void init() {
		instance.init();
	}


	/**
	 * Returns 1 for subscriber IDs starting with 46000, 46002 or 46007, 2 for 46001 and 3 for
	 * 46003, so "46001…" gives 2. No manager, a null ID or any other prefix gives -1, which
	 * onActivityCreate treats as no card.
	 */
	private byte getIMSI() {
		byte Type = -1;
		if (telephonyManager != null) {
			// The name is a bit misleading: it retrieves the ID of
			// the current SIM card
			String IMSI = telephonyManager.getSubscriberId();
			if (IMSI != null) {
				if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")){
					//中国移动
					Type = 0x01;
				} else if(IMSI.startsWith("46001")){
					//中国联通
					Type = 0x02;
				} else if(IMSI.startsWith("46003")){
					//中国电信
					Type = 0x03;
				} 
			}
		}
		return Type;
	}
	
	/**
	 * Starts DKPlatform in SDK_PAY mode; the completion listener parses the response JSON and
	 * calls bdgameInit only when function_code is 5001. A malformed response is caught and
	 * printed.
	 */
	private void initSDK() {
		Log.d("Game baidu", "initSDK");
		
        IDKSDKCallBack initcompletelistener = new IDKSDKCallBack(){

            @Override
            public void onResponse(String paramString) {
				Log.d("GameMainActivity baidu", paramString);
				try {
					JSONObject jsonObject = new JSONObject(paramString);

					int mFunctionCode = jsonObject.getInt("function_code");

					Log.d("baidu mFunctionCode", String.valueOf(mFunctionCode));
					
					if (mFunctionCode == 5001) {
						DKPlatform.getInstance().bdgameInit(GameActivity.self, new IDKSDKCallBack()
			            {
			
			                @Override
			                public void onResponse(String paramString)
			                {
			                    Log.d("GameMainActivity baidu", paramString);
			                    Log.d("GameMainActivity baidu", "bggameInit success");
			                }
			
			            });

						Log.d("baidu SDK", "init success");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
            }

        };
        DKPlatform.getInstance().init(GameActivity.self, true, DKPlatformSettings.SdkMode.SDK_PAY, null, null, null, initcompletelistener);
    }

	private void initAds() {
		Log.d("baidusdk pinxuan init stat", "");

        DKPlatform.getInstance().bdgameInit(GameActivity.self, new IDKSDKCallBack()
        {

            @Override
            public void onResponse(String paramString)
            {
                Log.d("GameMainActivity baidu", paramString);
                Log.d("GameMainActivity baidu", "bggameInit success");
            }

        });
		
	}

}
