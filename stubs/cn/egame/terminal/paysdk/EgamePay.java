// Stand-in for China Telecom's egame pay SDK (not served by any registry): its init does nothing.
package cn.egame.terminal.paysdk;

import android.app.Activity;

public class EgamePay {
	public static void init(Activity activity) {
	}
}
