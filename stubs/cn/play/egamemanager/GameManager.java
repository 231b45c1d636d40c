// Stand-in for China Telecom's egame manager (not served by any registry). No pay service is
// reached: EGamePay answers within the call, cancelled unless a test's own call to answerPayWith
// says otherwise; the pay channel is 0 and the limit is not reached unless a test sets them.
package cn.play.egamemanager;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;

public class GameManager {
	private static final GameManager INSTANCE = new GameManager();

	public static class GameConfig {
		public int payChannel;

		public int getPayChannel() {
			return payChannel;
		}
	}

	public final GameConfig gameConfig = new GameConfig();
	public boolean payOverLimit;
	private boolean paid;
	/** The params of the last EGamePay call. */
	public HashMap<String, String> lastPayParams;

	public static GameManager getInstance() {
		return INSTANCE;
	}

	/** For tests: whether EGamePay answers paid from now on. */
	public void answerPayWith(boolean paid) {
		this.paid = paid;
	}

	public void init(Activity activity, SDKInitCallback callback) {
		callback.InitSucceed();
	}

	public boolean IsPayOverLimit() {
		return payOverLimit;
	}

	public void EGamePay(HashMap<String, String> params, EgamePayListener listener) {
		lastPayParams = params;
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payCancel(params);
		}
	}
}
