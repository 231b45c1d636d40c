/*
 * Exercises the pay facade the way the launched app builds it. Each test calls AppStart.launch
 * with a SIM and then reads the static GameActivity.payInstance, so a later launch replaces the
 * facade an earlier one left. The tests cover backend choice by operator, the exit dialogs, pause
 * and resume reaching Baidu statistics, the keyValue store, and the province lists that turn on MM
 * or Baidu pay.
 */
package net.dranonex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.duoku.platform.single.DKPlatform;

import java.util.TreeMap;

import net.dranonex.game.AppStart;
import net.dranonex.game.GameActivity;
import net.dranonex.game.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The facade as the started app joins it: GameActivity.payInstance on a phone with a given SIM.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePayTest {

	/**
	 * The tests treat these as a China Mobile, a China Unicom and a China Telecom SIM. The
	 * trailing comments give the province each ICCID yields.
	 */
	static final String MOBILE_IMSI = "460001234567890";
	static final String MOBILE_ICCID = "89860007051234567890"; // neimenggu
	static final String UNICOM_IMSI = "460011234567890";
	static final String UNICOM_ICCID = "89860100011012345678"; // beijing
	static final String TELECOM_IMSI = "460031234567890";

	@Test
	public void appStartsWithBaiduBackendWithoutSim() {
		// Even with no SIM, the app starts and picks Baidu. Both callDict entries must be
		// registered, because the engine reaches them only by name.
		GameActivity activity = AppStart.launch(null, null).get();

		assertSame(RuntimeEnvironment.getApplication(), GameApplication.self);
		assertSame(activity, GameActivity.self);
		assertTrue(GameActivity.payInstance.instance instanceof GamePayBaidu);
		assertEquals(0, GameActivity.payInstance.callDict.get("GamePay::fullAdk").call(new TreeMap<String, String>()));
		assertTrue(GameActivity.payInstance.callDict.containsKey("GamePay::checkProvincesCNSpelling"));
	}

	@Test
	public void backendAndSlotsFollowTheSimOperator() {
		// On China Mobile, slots 0, 1 and 2 hold GBox, IGame and Baidu, and slot 0 is active.
		// typeIMSI is static, so it reflects the most recent launch.
		AppStart.launch(MOBILE_IMSI, MOBILE_ICCID);
		GamePay pay = GameActivity.payInstance;
		assertEquals(1, GamePay.typeIMSI);
		assertSame(pay.payInstance[0], pay.instance);
		assertTrue(pay.instance instanceof GamePayGBox);
		assertTrue(pay.payInstance[1] instanceof GamePayIGame);
		assertTrue(pay.payInstance[2] instanceof GamePayBaidu);
		assertEquals("neimenggu", pay.curSimProvincesCNSpelling);

		// Unicom has no GBox, so slot 0 stays null and IGame in slot 1 is active.
		AppStart.launch(UNICOM_IMSI, UNICOM_ICCID);
		pay = GameActivity.payInstance;
		assertNull(pay.payInstance[0]);
		assertSame(pay.payInstance[1], pay.instance);
		assertTrue(pay.instance instanceof GamePayIGame);
		assertTrue(pay.payInstance[2] instanceof GamePayBaidu);
		assertEquals("beijing", pay.curSimProvincesCNSpelling);

		// Telecom activates IGame while slot 1 stays null, so the active instance does not have to
		// sit in a slot.
		AppStart.launch(TELECOM_IMSI, null);
		assertTrue(GameActivity.payInstance.instance instanceof GamePayIGame);
		assertNull(GameActivity.payInstance.payInstance[1]);

		// An IMSI outside the three operators falls back to Baidu.
		AppStart.launch("310260000000000", null);
		assertTrue(GameActivity.payInstance.instance instanceof GamePayBaidu);
	}

	@Test
	public void baiduSdkInitRunsBdgameInitWhenInitFinishes() {
		// The Baidu SDK's init callback logs this message under this tag once init finishes, which
		// shows the game-side init ran during launch.
		AppStart.launch(null, null);

		assertTrue(ShadowLog.getLogsForTag("GameMainActivity baidu").stream()
				.anyMatch(log -> "bggameInit success".equals(log.msg)));
	}

	/**
	 * Clicks one button of the newest alert dialog, then drains the main looper. That way the
	 * click's follow-up, such as the next dialog or the finish, has already happened when the test
	 * looks.
	 */
	private static void answerLatestDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void exitOnChinaMobileGoesThroughBaiduThenGBoxDialog() {
		GameActivity activity = AppStart.launch(MOBILE_IMSI, MOBILE_ICCID).get();

		// China Mobile shows two dialogs in turn. Confirming the first and declining the second
		// keeps the activity running.
		GameActivity.payInstance.exitCheck();
		answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
		answerLatestDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		// Confirming both dialogs finishes the activity but leaves the process alive.
		GameActivity.payInstance.exitCheck();
		answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
		answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void exitOnOtherSimFinishesAndKills() {
		GameActivity activity = AppStart.launch(null, null).get();

		// Any other SIM shows a single dialog, and confirming it both finishes the activity and
		// kills the process.
		GameActivity.payInstance.exitCheck();
		answerLatestDialog(DialogInterface.BUTTON_POSITIVE);

		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void pauseAndResumeReachBaiduStatistics() {
		ActivityController<GameActivity> app = AppStart.launch(MOBILE_IMSI, MOBILE_ICCID);

		// Pause and resume reach Baidu statistics even though GBox is the active backend here.
		app.pause();
		assertTrue(DKPlatform.getInstance().statisticPaused);
		app.resume();
		assertFalse(DKPlatform.getInstance().statisticPaused);
	}

	@Test
	public void keyValuesSetBeforeAndAfterCreateReachTheBackend() {
		AppStart.launch(null, null);
		// Uses a fresh facade, not the launched one. A key set before onActivityCreate and a key
		// set after must both be visible to the backend that onActivityCreate makes.
		GamePay pay = new GamePay();

		pay.setKeyValue("before", "1");
		pay.onActivityCreate();
		pay.setKeyValue("after", "2");

		assertEquals("1", pay.instance.getKeyValue("before"));
		assertEquals("2", pay.instance.getKeyValue("after"));
	}

	/**
	 * Sets both province lists, then runs the check by name through callDict, the way the engine
	 * calls it.
	 */
	private static GamePay checkProvinces(String imsi, String iccid) {
		AppStart.launch(imsi, iccid);
		GamePay pay = GameActivity.payInstance;
		pay.setKeyValue("@pay.provincesUseMM", "beijing  shanghai");
		pay.setKeyValue("@pay.provincesUseBaidu", "neimenggu");
		pay.callDict.get("GamePay::checkProvincesCNSpelling").call(new TreeMap<String, String>());
		return pay;
	}

	@Test
	public void provinceListsChooseMMOrBaiduPay() {
		// A Unicom SIM in beijing matches the MM list. That turns on MM pay and sets
		// showTryGiftButton to "false".
		GamePay pay = checkProvinces(UNICOM_IMSI, UNICOM_ICCID);
		assertTrue(pay.useMMPay);
		assertFalse(pay.useBaiduPay);
		assertEquals("false", pay.getKeyValue("config.showTryGiftButton"));

		// A China Mobile SIM in neimenggu matches the Baidu list instead, with the same effect on
		// the gift button.
		pay = checkProvinces(MOBILE_IMSI, MOBILE_ICCID);
		assertFalse(pay.useMMPay);
		assertTrue(pay.useBaiduPay);
		assertEquals("false", pay.getKeyValue("config.showTryGiftButton"));

		// A province in neither list leaves both flags off and showTryGiftButton unset.
		pay = checkProvinces(MOBILE_IMSI, "89860000101234567890"); // jiangsu
		assertFalse(pay.useMMPay || pay.useBaiduPay);
		assertNull(pay.getKeyValue("config.showTryGiftButton"));

		// On Telecom, the lists choose nothing, even when the ICCID's province is listed.
		pay = checkProvinces(TELECOM_IMSI, UNICOM_ICCID);
		assertFalse(pay.useMMPay || pay.useBaiduPay);
	}
}
