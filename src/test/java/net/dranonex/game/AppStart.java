/*
 * Starts the app under Robolectric with a chosen SIM. launch builds GameActivity, sets the
 * subscriber id and SIM serial on the shadow telephony service, then runs the activity through
 * setup. The start test reads the imsi and iccid system properties and prints which pay backend
 * was chosen.
 */
package net.dranonex.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: launches GameApplication and GameActivity under Robolectric on a phone whose SIM
 * has the IMSI and ICCID given as the system properties imsi and iccid (none by default).
 * Run by the README's start command; the tests launch the app through launch too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	public static ActivityController<GameActivity> launch(String imsi, String iccid) {
		ActivityController<GameActivity> app = Robolectric.buildActivity(GameActivity.class);
		TelephonyManager telephony = (TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM has to be in place before setup, because onCreate builds the pay facade, and the
		// tests show that facade picking its backend from the SIM.
		shadowOf(telephony).setSubscriberId(imsi);
		shadowOf(telephony).setSimSerialNumber(iccid);
		return app.setup();
	}

	@Test
	public void start() {
		launch(System.getProperty("imsi"), System.getProperty("iccid"));
		System.out.println("Started: pay backend " + GameActivity.payInstance.instance.getClass().getSimpleName());
	}
}
