/*
 * Defines the base contract of the pay facade: lifecycle hooks, pay and exit checks that report
 * results as enum ordinals, a callDict of named entry points for the engine, and a string keyValue
 * store. Every hook here does nothing or returns the Null result, so a subclass must override a
 * hook before it has any effect.
 */
package net.dranonex.game;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the pay facade and its backends. The engine calls named methods through callDict and
 * keeps its config in the keyValue store. Every hook here does nothing until a subclass
 * overrides it.
 */
public class GamePay {

	public enum PayResult {
		eResultNull, eResultOK, eResultFailed
	}

	public enum ExitResult {
		eExitNull, eExitOK, eExitCancel
	}

	public interface CallMethod {
		int call(TreeMap<String, String> param);
	}

	public Map<String, CallMethod> callDict = new HashMap<String, CallMethod>();

	public Map<String, String> keyValue = new HashMap<String, String>();

	public void setKeyValue(String key, String value) {
		keyValue.put(key, value);
	}

	public String getKeyValue(String key) {
		return keyValue.get(key);
	}

	public void onActivityCreate() {
	}

	public void onActivityPause() {
	}

	public void onActivityResume() {
	}

	public int exitCheck() {
		// Results cross as ordinals, so eExitNull is 0, eExitOK 1 and eExitCancel 2. Reordering an
		// enum changes what callers receive.
		return ExitResult.eExitNull.ordinal();
	}

	public void moreApp() {
	}

	public int needMoreApp() {
		return 0;
	}

	public int pay(String point) {
		return PayResult.eResultNull.ordinal();
	}

	public void init() {
	}
}
