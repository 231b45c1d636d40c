/*
 * Runs the ad library against a local ad server, on the launched activity. Each test starts a
 * fresh server and app, makes a request, then waits on Outcome while pumping the main looper,
 * because the replies arrive asynchronously.
 */
package ssp.api.ad.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.Map;
import java.util.function.BooleanSupplier;

import net.dranonex.game.AppStart;
import net.dranonex.game.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ssp.api.ad.internal.AdContainer;
import ssp.api.ad.internal.AdSizeInfo;
import ssp.api.ad.internal.BaseImageView;
import ssp.api.ad.internal.BaseWebView;
import ssp.api.ad.port.ResultCallBack;
import ssp.api.ad.util.ConfigReader;
import ssp.api.ad.util.Crypto;

/**
 * The ad library on the started app's activity, against the ad server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

	/** Keeps what the ad library answered: 200 for a shown ad, -404 for a failure. */
	static class Outcome implements ResultCallBack {
		/**
		 * volatile, because a callback may write it on another thread while await polls it from
		 * the test thread.
		 */
		volatile int code;

		public void adSucceed(int code) {
			this.code = code;
		}

		public void adFailure(int code) {
			// Negating keeps failure apart from success. For example, adFailure(404) stores -404,
			// and 0 remains free to mean no answer yet.
			this.code = -code;
		}
	}

	/** Runs the main looper until done holds, for up to 10 s. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms make the 10 s limit. On timeout it returns without error, so the
		// asserts that follow report the failure.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private AdServer server;
	private GameActivity activity;
	private final Outcome outcome = new Outcome();

	@Before
	public void startServerAndApp() throws Exception {
		server = new AdServer();
		activity = AppStart.launch(null, null).get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Requests an interstitial and waits for either callback. The view, container and image are
	 * passed in so each test can check them afterwards.
	 */
	private ImageAdRequest loadImageAd(View adView, AdContainer container, BaseImageView image) throws Exception {
		ImageAdRequest request = new ImageAdRequest(adView, container, image, outcome);
		request.loadAd(activity, AdSizeInfo.TYPE_INTERSTITIAL);
		await(() -> outcome.code != 0);
		return request;
	}

	@Test
	public void imageAdIsShownTrackedAndOpensItsClickUrl() throws Exception {
		View adView = new View(activity);
		adView.setVisibility(View.GONE);
		AdContainer container = new AdContainer(new Dialog(activity));
		BaseImageView image = new BaseImageView(activity);

		loadImageAd(adView, container, image);
		// The outcome can arrive before tracking ends, so this waits again until both stats hits
		// are in: the view-id URL and the third-party view.
		await(() -> server.statsHits.size() == 2);

		assertEquals(200, outcome.code);
		assertNotNull(image.getDrawable());
		assertEquals(View.VISIBLE, adView.getVisibility());
		assertTrue(container.dialog.isShowing());
		assertTrue(server.statsHits.contains("http://stats.adserver.example/index.html?c=v1"));
		assertTrue(server.statsHits.contains(AdServer.THIRD_VIEW));

		// Clicking the image must start an activity whose data is the ad's click URL.
		image.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdServer.CLICK_URL, opened.getDataString());
	}

	@Test
	public void imageAdFailsWithoutAdOrServer() throws Exception {
		// Both cases must end in adFailure(404): a reply without an ad, and no server at all. Null
		// view and container are allowed.
		server.hasAd = false;
		loadImageAd(null, null, new BaseImageView(activity));
		assertEquals(-404, outcome.code);

		// Resetting the code lets the second wait see the new answer instead of returning at once.
		outcome.code = 0;
		server.stop();
		loadImageAd(null, null, new BaseImageView(activity));
		assertEquals(-404, outcome.code);
	}

	@Test
	public void webViewAdLoadsTheAdWhenThereIsOne() throws Exception {
		BaseWebView web = new BaseWebView(activity);
		AdContainer container = new AdContainer(new Dialog(activity));

		new ViewAdRequest(null, container, web, outcome).loadAd(activity, AdSizeInfo.TYPE_BANNER);
		await(() -> outcome.code != 0);

		assertEquals(200, outcome.code);
		assertEquals(AdServer.IMG, shadowOf(web).getLastLoadedUrl());
		assertTrue(container.dialog.isShowing());

		// The same web view is reused. A reply without an ad must still reach the callback when
		// the container is null.
		outcome.code = 0;
		server.hasAd = false;
		new ViewAdRequest(null, null, web, outcome).loadAd(activity, AdSizeInfo.TYPE_BANNER);
		await(() -> outcome.code != 0);
		assertEquals(-404, outcome.code);
	}

	@Test
	public void appInfoReportReachesRsizeEncrypted() throws Exception {
		// Building the reporter sends the report by itself. The server records the form fields,
		// and the data field must equal the version text AES-encrypted with the key derived from
		// the appkey.
		new AppInfoReporter(activity);
		await(() -> !server.reports.isEmpty());

		Map<String, String> report = server.reports.get(0);
		assertEquals("dranonex-hulu", report.get("appid"));
		assertEquals(Crypto.encrypt("app = 1.01", ConfigReader.toKey("hulu-ad-key")), report.get("data"));
	}
}
