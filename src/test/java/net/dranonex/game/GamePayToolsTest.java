/*
 * Checks GamePayTools against SIMs set through AppStart.launch. Provinces come from the ICCID
 * head, the operator from the IMSI prefix, and versions from the manifest.
 */
package net.dranonex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SIM and package details of the started app.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePayToolsTest {

	/**
	 * Launches first, so the tools built afterwards read the SIM just set.
	 */
	private static GamePayTools toolsFor(String imsi, String iccid) {
		AppStart.launch(imsi, iccid);
		return new GamePayTools();
	}

	@Test
	public void provinceFromEachIccidHead() {
		GamePayTools tools = toolsFor(null, "89860007051234567890");
		assertEquals("89860007051234567890", tools.getDeviceICCID());
		assertEquals("neimenggu", tools.getProvincesCNSpelling());
		assertEquals("05", tools.getProvincesCode());

		// This ICCID still yields a province spelling but no province code, so the two lookups
		// don't always agree.
		tools = toolsFor(null, "89860100011012345678");
		assertEquals("beijing", tools.getProvincesCNSpelling());
		assertNull(tools.getProvincesCode());

		// An ICCID whose head matches no known province gives null for both lookups.
		tools = toolsFor(null, "89860312345678901234");
		assertNull(tools.getProvincesCNSpelling());
		assertNull(tools.getProvincesCode());

		// A seven-character ICCID is too short to hold a province, and both lookups return null
		// instead of throwing.
		tools = toolsFor(null, "8986000");
		assertNull(tools.getProvincesCNSpelling());
		assertNull(tools.getProvincesCode());

		// With no ICCID at all, every lookup returns null.
		tools = toolsFor(null, null);
		assertNull(tools.getDeviceICCID());
		assertNull(tools.getProvincesCNSpelling());
		assertNull(tools.getProvincesCode());
	}

	@Test
	public void operatorFromImsiPrefix() {
		assertEquals("ChinaMobile", toolsFor("460071234567890", null).getOperatorCNSpelling());
		assertEquals("ChinaUnion", toolsFor("460011234567890", null).getOperatorCNSpelling());
		assertEquals("ChinaTelcom", toolsFor("460031234567890", null).getOperatorCNSpelling());
		// A missing IMSI falls back to a named unknown operator rather than null.
		assertEquals("unknownOperator", toolsFor(null, null).getOperatorCNSpelling());
	}

	@Test
	public void versionsComeFromTheManifest() {
		GamePayTools tools = toolsFor(null, null);
		assertEquals("1.0", tools.getAppVersionString());
		assertEquals(1, tools.getAppVersionCode());
	}
}
