package com.talvebex.vertex.sorting.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.evrero.Flash;
import com.evrero.Start;
import com.facebook.ads.BannerAdView;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.vertex.entry.EntryTest;
import com.talvebex.vertex.sorting.ads.mediation.FacebookAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Ads through the started Flash: no network fills, so tags fall back to the promo image. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class AdManagerTest {

	@After
	public void end() {
		EntryTest.stop();
	}

	/** Flash with the shipped promo's image already in its cache, past the 5 s start window. */
	private AdManager start() throws Exception {
		File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "promo/game1.png");
		image.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Flash flash = EntryTest.start();
		return (AdManager) flash.findModule(AdManager.class);
	}

	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void adTagWithNoFillShowsTheCachedPromoFullScreen() throws Exception {
		AdManager ads = start();
		Flash flash = (Flash) ads.entry;
		// Ordinary tags in the first 5 s after start are dropped (wall time: the test's start is slow).
		ads.startTime = System.currentTimeMillis();
		GameApi.getInstance().showAds("level");
		Start.frames(2);
		assertNull(shadowOf(flash).getNextStartedActivity());
		ads.startTime -= 6000;
		// The skip tag never shows an ad.
		GameApi.getInstance().showAds("ad_skip");
		Start.frames(2);
		assertNull(shadowOf(flash).getNextStartedActivity());
		idle(11);
		GameApi.getInstance().showAds("level");
		Start.frames(2);
		Intent promo = shadowOf(flash).getNextStartedActivity();
		assertEquals(Triangulation.class.getName(), promo.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8080/promo/game1", promo.getStringExtra("url"));

		assertEquals(new File(flash.getFilesDir(), "promo/game1.png").getAbsolutePath(), promo.getStringExtra("image"));
		// The promo activity shows the cached image full screen, and its close view ends it.
		ActivityController<Triangulation> shown = Robolectric.buildActivity(Triangulation.class, promo).setup();
		Triangulation triangulation = shown.get();
		Bitmap image = ((BitmapDrawable) triangulation.findViewById(Flash.fullscreenAdViewId).getBackground()).getBitmap();
		assertEquals(80, image.getWidth());
		assertEquals(40, image.getHeight());
		assertTrue(triangulation.findViewById(Flash.fullscreenAdCloseId).performClick());
		assertTrue(triangulation.isFinishing());
		shown.pause().stop().destroy();
	}

	@Test
	public void facebookBannerAndInterstitialReportNoFill() throws Exception {
		AdManager ads = start();
		FacebookAdapter facebook = (FacebookAdapter) ads.adViews[1];
		ViewGroup container = ads.container;
		// The first view is AdMob's banner; the next one is Facebook's, which starts loading.
		ads.showNextView();
		ads.showNextView();
		assertTrue(container.getChildAt(0) instanceof BannerAdView);
		idle(11);
		// No fill: the banner hands on to the views after it (none has a banner), and the
		// interstitial, reloaded after its error, has nothing to show.
		assertEquals(0, container.getChildCount());
		assertFalse(facebook.isEnabled("level"));
	}
}
