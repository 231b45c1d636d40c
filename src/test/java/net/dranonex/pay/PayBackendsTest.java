/*
 * Pays through the launched app's facade on each backend, checking the result code and what
 * reached each SDK. The SDK singletons keep their state across tests, so answerUnpaidAgain resets
 * every answer and every recorded call after each test. A test that changes an answer relies on
 * that reset.
 */
package net.dranonex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;
import cn.play.egamemanager.GameManager;

import com.duoku.platform.single.DKPlatform;

import net.dranonex.game.AppStart;
import net.dranonex.game.GameActivity;
import net.dranonex.game.GamePay.PayResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pays through the started app's facade on each backend, with the stand-ins answering unpaid
 * unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class PayBackendsTest {

	/**
	 * The facade reports results as PayResult ordinals, so OK is 1 and FAILED is 2.
	 */
	private static final int OK = PayResult.eResultOK.ordinal();
	private static final int FAILED = PayResult.eResultFailed.ordinal();

	@After
	public void answerUnpaidAgain() {
		GameInterface.answerBillingWith(GameInterface.BILLING_FAILED);
		GameManager.getInstance().answerPayWith(false);
		GameManager.getInstance().gameConfig.payChannel = 0;
		GameManager.getInstance().payOverLimit = false;
		GameManager.getInstance().lastPayParams = null;
		DKPlatform.getInstance().answerPayCenterWith(DKPlatform.STATUS_UNPAID);
		DKPlatform.getInstance().lastProps = null;
		DKPlatform.getInstance().lastPayType = null;
	}

	@Test
	public void chinaMobilePaysThroughGBoxWithTheHepayIdTail() {
		AppStart.launch(GamePayTest.MOBILE_IMSI, GamePayTest.MOBILE_ICCID);
		GamePay pay = GameActivity.payInstance;
		// GBox is given the hepayId's last three characters as its billing index. For example,
		// 30000812345678007 gives 007.
		pay.setKeyValue("gold.hepayId", "30000812345678007");

		// The first pay fails because billing answers failure. The same point pays once billing
		// answers success.
		assertEquals(FAILED, pay.pay("gold"));
		assertEquals("007", GameInterface.lastBillingIndex);
		GameInterface.answerBillingWith(GameInterface.BILLING_SUCCESS);
		assertEquals(OK, pay.pay("gold"));
	}

	@Test
	public void payChannelOneSwitchesChinaMobileToIGame() {
		AppStart.launch(GamePayTest.MOBILE_IMSI, GamePayTest.MOBILE_ICCID);
		GamePay pay = GameActivity.payInstance;
		pay.setKeyValue("gold.igameId", "TOOL7");
		// When IGame's config has payChannel 1, a China Mobile pay switches the active instance to
		// the IGame slot and passes igameId as toolsAlias.
		GameManager.getInstance().gameConfig.payChannel = 1;

		assertEquals(FAILED, pay.pay("gold"));
		assertSame(pay.payInstance[1], pay.instance);
		assertEquals("TOOL7", GameManager.getInstance().lastPayParams.get("toolsAlias"));
	}

	@Test
	public void chinaTelecomPaysThroughIGameUnderTheLimit() {
		AppStart.launch(GamePayTest.TELECOM_IMSI, null);
		GamePay pay = GameActivity.payInstance;
		pay.setKeyValue("gold.igameId", "TOOL7");

		assertEquals(FAILED, pay.pay("gold"));
		GameManager.getInstance().answerPayWith(true);
		assertEquals(OK, pay.pay("gold"));
		assertEquals("TOOL7", GameManager.getInstance().lastPayParams.get("toolsAlias"));

		// Clearing lastPayParams first proves the next call never reaches the SDK. Once
		// payOverLimit is set, pay fails before any pay request is made.
		GameManager.getInstance().lastPayParams = null;
		GameManager.getInstance().payOverLimit = true;
		assertEquals(FAILED, pay.pay("gold"));
		assertNull(GameManager.getInstance().lastPayParams);
	}

	/**
	 * Baidu's pay answers FAILED at once and delivers its real outcome later on the main looper.
	 * The helper idles the looper, then returns the backend, whose payResult holds that outcome.
	 */
	private static GamePayBaidu payThroughBaidu() {
		GamePay pay = GameActivity.payInstance;
		assertEquals(FAILED, pay.pay("gold"));
		shadowOf(Looper.getMainLooper()).idle();
		return (GamePayBaidu) pay.instance;
	}

	@Test
	public void baiduPayOpensThePayCenterAndTakesOnly3010AsPaid() {
		AppStart.launch(null, null);
		GamePay pay = GameActivity.payInstance;
		// The point's baiduId, price and name become the props sent to the pay center. Without
		// mdoDest, no pay type is set.
		pay.setKeyValue("gold.baiduId", "B7");
		pay.setKeyValue("gold.price", "600");
		pay.setKeyValue("gold.name", "Gold");

		GamePayBaidu baidu = payThroughBaidu();
		assertEquals(FAILED, baidu.payResult);
		assertEquals("B7", DKPlatform.getInstance().lastProps.propsId);
		assertEquals("600", DKPlatform.getInstance().lastProps.price);
		assertEquals("Gold", DKPlatform.getInstance().lastProps.title);
		assertNull(DKPlatform.getInstance().lastPayType);

		// Answering 3010 turns the same pay into OK, while the default unpaid answer leaves it
		// FAILED.
		DKPlatform.getInstance().answerPayCenterWith(3010);
		assertEquals(OK, payThroughBaidu().payResult);
	}

	@Test
	public void baiduPayTakesTheSmsRouteWithMdoDest() {
		AppStart.launch(null, null);
		GamePay pay = GameActivity.payInstance;
		pay.setKeyValue("gold.baiduId", "B7");
		// An mdoDest switches Baidu to the phone_sms pay type and is passed on as the destination.
		pay.setKeyValue("gold.mdoDest", "1065800");

		payThroughBaidu();
		assertEquals("phone_sms", DKPlatform.getInstance().lastPayType);
		assertEquals("1065800", DKPlatform.getInstance().lastMdoData.dest);
	}
}
