/*
 * Records the application in self at process start, then runs the pay module's application-start
 * hook.
 */
package net.dranonex.game;

import android.app.Application;

public class GameApplication extends Application {

	public static GameApplication self;

	@Override
	public void onCreate() {
		super.onCreate();
		self = this;
		new net.dranonex.pay.GamePayApplication().onApplicationCreate();
	}
}
