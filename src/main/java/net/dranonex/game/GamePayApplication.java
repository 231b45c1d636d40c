/*
 * Supplies an empty application-start hook for pay backends to override.
 */
package net.dranonex.game;

/**
 * Base of the pay module's application hook, run by GameApplication.onCreate.
 */
public class GamePayApplication {

	public void onApplicationCreate() {
	}
}
