// Stand-in for Baidu's single-player game SDK (not served by any registry). No Baidu service is
// reached: init answers as finished, the exit dialog is a plain confirm dialog, and the pay
// center answers unpaid unless a test's own call to answerPayCenterWith says otherwise.
package com.duoku.platform.single;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMMdoData;
import com.duoku.platform.single.item.GamePropsInfo;

public class DKPlatform {
	/** Init finished. */
	public static final int FUNCTION_CODE_INIT = 5001;
	/** Pay center closed without paying. */
	public static final int STATUS_UNPAID = 3015;

	private static final DKPlatform INSTANCE = new DKPlatform();

	private int payStatusCode = STATUS_UNPAID;
	public boolean statisticPaused;
	/** What the last pay center was opened with; payType is null for the plain pay center. */
	public GamePropsInfo lastProps;
	public DKCMMdoData lastMdoData;
	public String lastPayType;

	public static DKPlatform getInstance() {
		return INSTANCE;
	}

	/** For tests: the function_status_code that the pay center answers from now on. */
	public void answerPayCenterWith(int statusCode) {
		payStatusCode = statusCode;
	}

	public void invokeBDInitApplication(Application application) {
	}

	public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode,
			Object roleInfo, Object extra1, Object extra2, IDKSDKCallBack callback) {
		callback.onResponse("{\"function_code\":" + FUNCTION_CODE_INIT + "}");
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		callback.onResponse("{\"function_code\":" + FUNCTION_CODE_INIT + "}");
	}

	public void bdgameExit(Activity activity, final IDKSDKCallBack callback) {
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onResponse("{}");
					}
				}).setNegativeButton("Cancel", null).show();
	}

	public void pauseBaiduMobileStatistic(Activity activity) {
		statisticPaused = true;
	}

	public void resumeBaiduMobileStatistic(Activity activity) {
		statisticPaused = false;
	}

	public void invokePayCenterActivity(Activity activity, GamePropsInfo props, DKCMMdoData mdoData,
			Object extra1, Object extra2, Object extra3, Object extra4, IDKSDKCallBack callback) {
		invokePayCenterActivity(activity, props, mdoData, extra1, extra2, extra3, extra4, callback, null);
	}

	public void invokePayCenterActivity(Activity activity, GamePropsInfo props, DKCMMdoData mdoData,
			Object extra1, Object extra2, Object extra3, Object extra4, IDKSDKCallBack callback,
			String payType) {
		lastProps = props;
		lastMdoData = mdoData;
		lastPayType = payType;
		callback.onResponse("{\"function_status_code\":" + payStatusCode + "}");
	}
}
