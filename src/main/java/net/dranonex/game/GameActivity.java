/*
 * Runs the game's activity and hands its lifecycle to one pay facade. onCreate publishes the
 * activity in self and builds payInstance first, because onPause, onResume and the back key all
 * call that instance afterwards.
 */
package net.dranonex.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The game's activity. The engine reaches the pay module through payInstance.
 */
public class GameActivity extends Activity {

	public static GameActivity self;
	public static net.dranonex.pay.GamePay payInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = this;
		payInstance = new net.dranonex.pay.GamePay();
		payInstance.onActivityCreate();
	}

	@Override
	protected void onPause() {
		super.onPause();
		payInstance.onActivityPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		payInstance.onActivityResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			payInstance.exitCheck();
			// Returning true stops the default back handling, so whether the game closes is left
			// to exitCheck.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
