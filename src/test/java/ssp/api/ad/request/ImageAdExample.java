/*
 * Shows the ad library end to end. It starts a local ad server, launches the app with no SIM,
 * loads an interstitial image ad, prints the drawable's size or the failure code, and stops the
 * server.
 */
package ssp.api.ad.request;

import adserver.AdServer;

import android.app.Dialog;

import net.dranonex.game.AppStart;
import net.dranonex.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ssp.api.ad.internal.AdContainer;
import ssp.api.ad.internal.AdSizeInfo;
import ssp.api.ad.internal.BaseImageView;

/**
 * The example: starts the ad server stand-in, loads an image ad into the started app's activity
 * and prints the outcome. Run by the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageAdExample {

	@Test
	public void loadImageAd() throws Exception {
		AdServer server = new AdServer();
		GameActivity activity = AppStart.launch(null, null).get();
		BaseImageView image = new BaseImageView(activity);
		final AdRequestTest.Outcome outcome = new AdRequestTest.Outcome();

		// The image also serves as the ad view, so the view made visible on success is the image
		// itself.
		new ImageAdRequest(image, new AdContainer(new Dialog(activity)), image, outcome)
				.loadAd(activity, AdSizeInfo.TYPE_INTERSTITIAL);
		AdRequestTest.await(() -> outcome.code != 0);

		// The drawable is read only when the code is 200. A failed load prints, for example,
		// "failed (-404)" without touching it.
		System.out.println("Image ad: " + (outcome.code == 200 ? "shown, " + image.getDrawable().getIntrinsicWidth()
				+ "x" + image.getDrawable().getIntrinsicHeight() + " px" : "failed (" + outcome.code + ")"));
		server.stop();
	}
}
