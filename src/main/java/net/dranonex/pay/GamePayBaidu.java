/*
 * Sends a purchase to the DKPlatform pay center and records the outcome in payResult and
 * payReturn. pay stores the point and posts payReal to mHandler. payReal builds the purchase from
 * keys derived from the point, such as point + ".price". RechargeCallback later writes the result.
 * Because pay returns before the purchase runs, payReturn turning true is the signal that the
 * callback has finished.
 */
package net.dranonex.pay;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMMdoData;
import com.duoku.platform.single.item.GamePropsInfo;

import net.dranonex.game.GameActivity;

import org.json.JSONObject;

public class GamePayBaidu extends net.dranonex.game.GamePay {

	private Activity activity;

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * constructs this object.
	 */
	Handler mHandler = new Handler();
	
	boolean payReturn = false;

	public ExitResult exitCheck = ExitResult.eExitNull;
	
	int payResult = PayResult.eResultNull.ordinal();
	String payPoint = "";

	/**
	 * Records the point, clears payReturn and posts payReal to the UI thread, then returns the
	 * failed ordinal at once. The real outcome comes later through payReal's callback.
	 */
	@Override
	public int pay(String point) {
		payPoint = point;
		payReturn = false;
		payResult = PayResult.eResultFailed.ordinal();
		mHandler.post(new Runnable() {
			public void run() {
				payReal();
			}
		});
		
		Log.d("net.dranonex.pay.GamePay", "GamePayBaidu payPoint = "+ payPoint);
		
		Log.d("net.dranonex.pay.GamePay", "GamePayBaidu over by payResult= "
				+ payResult);
		
		return payResult;
		
	}
	
	public void payReal(){
		

		Log.d("net.dranonex.pay.GamePayBaidu", "GamePayBaidu begin to pay");
		
		GamePropsInfo gamePropsInfo = new GamePropsInfo(
					getKeyValue(payPoint + ".baiduId"), //： 計費點ID
					getKeyValue(payPoint + ".price"), //： 支付的價格（單位為分）
					getKeyValue(payPoint + ".name"), //： 物品名称
					"");
		gamePropsInfo.setThirdPay("qpfangshua");

    	// The presence of point + ".mdoDest" selects the SMS route, which adds DKCMMdoData and the
    	// "phone_sms" argument; without it only the props info is sent.
    	if(getKeyValue(payPoint + ".mdoDest") != null) {
    		Log.d("net.dranonex.pay.GamePayBaidu", "GamePayBaidMdo begin to pay");
        	DKCMMdoData mdoData = new DKCMMdoData(
    				getKeyValue(payPoint + ".baiduId"),  		//計費點ID
    				getKeyValue(payPoint + ".price"), 			//價格 單位為分 例如 13元 為1300
    				getKeyValue(payPoint + ".mdoCode"), 		//短信計費點的短信指令
    				getKeyValue(payPoint + ".mdoDest"), 		//短信計費點的下發代碼
    				getKeyValue(payPoint + ".mdoChannelNum"));	//短信商的渠道號
        	Log.d("GamePayBaidu.keyName:",getKeyValue(payPoint + ".lastname"));
        	DKPlatform.getInstance().invokePayCenterActivity(
        			GameActivity.self, gamePropsInfo,
        			mdoData, null, null, null,null,
        			RechargeCallback,"phone_sms");
        	Log.d("net.dranonex.pay.GamePayBaidu", "pay over by payResult= "+ getKeyValue(payPoint + ".baiduId"));
		} else {
			DKPlatform.getInstance().invokePayCenterActivity(
					GameActivity.self, gamePropsInfo,
					null, null, null, null, null,
					RechargeCallback);
		}
    	

    	Log.d("net.dranonex.pay.GamePayBaidu", "pay over by payResult= "+ getKeyValue(payPoint + ".baiduId"));
		
	}
	
    /**
     * Code 3010 is the only one mapped to eResultOK; every other code, listed or not, gives
     * eResultFailed. If parsing throws, payResult keeps its previous value, which pay set to
     * failed. payReturn is set in every case, so it marks completion, not success.
     */
    IDKSDKCallBack RechargeCallback = new IDKSDKCallBack()
    {

        @Override
        public void onResponse(String paramString)
        {
            Log.d("GamePropsActivity", paramString);
            try
            {
                JSONObject jsonObject = new JSONObject(paramString);

                int mStatusCode = jsonObject.getInt("function_status_code");

                if (mStatusCode == 3010){
                	payResult = PayResult.eResultOK.ordinal();
                } else if (mStatusCode == 3015){
                	payResult = PayResult.eResultFailed.ordinal();
                } else if (mStatusCode == 3014){
                    payResult = PayResult.eResultFailed.ordinal();
                } else if (mStatusCode == 3011){
                	payResult = PayResult.eResultFailed.ordinal();
                } else if (mStatusCode == 3013){
                    payResult = PayResult.eResultFailed.ordinal();
                } else if (mStatusCode == 3012){
                    payResult = PayResult.eResultFailed.ordinal();
                } else {
                    payResult = PayResult.eResultFailed.ordinal();
                }
            } catch (Exception e)
            {
                Log.d("alex demo start ", e.getMessage());
                e.printStackTrace();

            }
            payReturn = true;
        }

    };

}
