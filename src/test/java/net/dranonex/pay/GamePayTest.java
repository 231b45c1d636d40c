package net.dranonex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.TreeMap;

import net.dranonex.game.AppStart;
import net.dranonex.game.GameActivity;
import net.dranonex.game.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The facade as the started app joins it: GameActivity.payInstance on a phone with a given SIM.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePayTest {

	@Test
	public void appStartsWithBaiduBackendWithoutSim() {
		GameActivity activity = AppStart.launch(null, null).get();

		assertSame(RuntimeEnvironment.getApplication(), GameApplication.self);
		assertSame(activity, GameActivity.self);
		assertTrue(GameActivity.payInstance.instance instanceof GamePayBaidu);
		assertEquals(0, GameActivity.payInstance.callDict.get("GamePay::fullAdk").call(new TreeMap<String, String>()));
		assertTrue(GameActivity.payInstance.callDict.containsKey("GamePay::checkProvincesCNSpelling"));
	}

	@Test
	public void baiduSdkInitRunsBdgameInitWhenInitFinishes() {
		AppStart.launch(null, null);

		assertTrue(ShadowLog.getLogsForTag("GameMainActivity baidu").stream()
				.anyMatch(log -> "bggameInit success".equals(log.msg)));
	}
}
