// Stand-in for China Mobile's game billing SDK (not served by any registry). No billing service
// is reached: doBilling answers within the call, unpaid unless a test's own call to
// answerBillingWith says otherwise, and exit is a plain confirm/cancel dialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameInterface {
	public static final int BILLING_SUCCESS = 1;
	public static final int BILLING_FAILED = 2;

	private static int billingResult = BILLING_FAILED;
	/** The billing index of the last doBilling call. */
	public static String lastBillingIndex;

	public interface ILoginCallback {
		void onResult(int resultCode, String userId, Object arg);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object arg);
	}

	/** For tests: the result code that doBilling answers from now on. */
	public static void answerBillingWith(int resultCode) {
		billingResult = resultCode;
	}

	public static void initializeApp(Activity activity, String loginNo, ILoginCallback callback) {
		callback.onResult(BILLING_SUCCESS, loginNo, null);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		lastBillingIndex = billingIndex;
		callback.onResult(billingResult, billingIndex, "");
	}
}
