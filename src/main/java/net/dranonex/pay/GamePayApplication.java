/*
 * Runs the inherited application setup, then loads the native library "megjb" and runs
 * DKPlatform's application initialization.
 */
package net.dranonex.pay;

import com.duoku.platform.single.DKPlatform;

import net.dranonex.game.GameApplication;

public class GamePayApplication extends net.dranonex.game.GamePayApplication {

	@Override
	public void onApplicationCreate() {
		super.onApplicationCreate();
		System.loadLibrary("megjb");
		DKPlatform.getInstance().invokeBDInitApplication(GameApplication.self);
	}

}
