package com.talvebex.vertex.sorting.billing.googleplay;

import static com.talvebex.vertex.entry.EntryTest.click;
import static com.talvebex.vertex.entry.EntryTest.dialog;
import static com.talvebex.vertex.entry.EntryTest.got;
import static com.talvebex.vertex.entry.EntryTest.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.evrero.Flash;
import com.evrero.Start;
import com.android.vending.billing.InAppBillingService;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.vertex.entry.EntryTest;
import com.talvebex.vertex.sorting.billing.ads.video.AppLovinAdapter;
import com.talvebex.vertex.sorting.billing.mediation.AdAdapter;
import com.talvebex.vertex.sorting.billing.mediation.AdManager;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** In-app purchase and rewarded video through the script's charge calls on the started Flash. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class GooglePlayBillingTest {
	private static final String DATA = "{\"orderId\":\"o1\",\"productId\":\"item1\",\"purchaseToken\":\"t1\"}";

	private final InAppBillingService play = new InAppBillingService(RuntimeEnvironment.getApplication());

	@After
	public void end() {
		EntryTest.stop();
	}

	/** Flash with Play's billing service (the stand-in) bound, and the script's charge recorder. */
	private Flash start() throws Exception {
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				bind, new ComponentName("com.android.vending", "InAppBillingService"), play);
		Flash flash = EntryTest.start();
		recorder();
		GameApi.getInstance().setJsChargeCallback("cb");
		return flash;
	}

	/** Charges item1 at price 30; Play's purchase screen, if one opens, answers with its saved result. */
	private void charge(Flash flash, String signature) throws Exception {
		GameApi.getInstance().doCharge("tx", "item1", "item1", 30, "pay", "cb");
		Start.frames(2);
		if (signature != null) {
			assertEquals(PurchaseHelper.REQUEST_CODE, shadowOf(flash).getLastIntentSenderRequest().requestCode);
			Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
					.putExtra("INAPP_PURCHASE_DATA", DATA).putExtra("INAPP_DATA_SIGNATURE", signature);
			shadowOf(flash).callOnActivityResult(PurchaseHelper.REQUEST_CODE, Activity.RESULT_OK, result);
		}
		// The consume runs on a worker thread and answers through the main looper.
		for (int i = 0; i < 50 && (got().isEmpty() ? 0 : got().split(";").length) <= count; i++) {
			Thread.sleep(10);
			Start.frames(1);
		}
		count++;
	}

	private int count;

	@Test
	public void unpaidChargeGivesTheScriptTheFailureCode() throws Exception {
		Flash flash = start();
		charge(flash, null);
		assertEquals("1,30,pay", got());
	}

	/**
	 * The purchase check stays in force: a purchase the test's own call sets paid is not granted,
	 * since the app's settings hold no key its signature verifies against.
	 */
	@Test
	public void paidPurchaseIsNotGrantedWithoutTheAppsKey() throws Exception {
		play.setPurchase("item1", "t1", DATA, "c2lnbmF0dXJl");
		Flash flash = start();
		charge(flash, "c2lnbmF0dXJl");
		assertEquals("1,30,pay", got());
	}

	@Test
	public void withoutPlayThePurchaseFailsWithAToast() throws Exception {
		EntryTest.start();
		recorder();
		GameApi.getInstance().doCharge("tx", "item1", "item1", 30, "pay", "cb");
		Start.frames(2);
		assertEquals("1,30,pay", got());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Billing service unavailable"));
	}

	@Test
	public void onlineChargeAsksAndItsButtonsGiveSuccessAndFailure() throws Exception {
		start();
		GameApi.getInstance().doCharge("Sword", "item1", "item1", 30, "pay", true);
		AlertDialog ask = dialog();
		assertEquals("item1", shadowOf(ask).getMessage().toString());
		click(ask, AlertDialog.BUTTON_POSITIVE);
		GameApi.getInstance().doCharge("Sword", "item1", "item1", 30, "pay", true);
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("0,30,pay;1,30,pay", got());
	}

	@Test
	public void rewardedVideoWithNoFillFailsAndNeverCompletesByItself() throws Exception {
		start();
		ShadowLog.clear();
		assertFalse(GameApi.getInstance().incentivizedAdIsReady());
		assertFalse(GameApi.getInstance().watchIncentivizedAds("coins", 5, "pay", "cb"));
		// The networks answer no fill and retry; none reports a finished video.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
		assertFalse(GameApi.getInstance().incentivizedAdIsReady());
		assertEquals("", got());
		assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").stream().anyMatch(l -> l.msg.equals("video:video_none")));
	}

	/** An AppLovin video that ends before it was watched fully gives the script the failure code. */
	@Test
	public void appLovinVideoNotWatchedFullyIsNotRewarded() throws Exception {
		Flash flash = start();
		GameApi.getInstance().watchIncentivizedAds("coins", 5, "pay", "cb");
		Object adapters = field(field(flash.findModule(GooglePlayBilling.class), GooglePlayBilling.class, "billingWorker"),
				AdManager.class, "adapters");
		AppLovinAdapter appLovin = (AppLovinAdapter) ((AdAdapter[]) adapters)[4];
		((AppLovinAdVideoPlaybackListener) field(appLovin, AppLovinAdapter.class, "playbackListener"))
				.videoPlaybackEnded(null, 40.0, false);
		Start.frames(2);
		assertEquals("1,5,pay", got());
	}

	/** Closing the app while an AppLovin preload is pending does not crash when the no fill arrives. */
	@Test
	public void appLovinNoFillAfterCloseIsIgnored() throws Exception {
		start();
		EntryTest.stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
	}

	private static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
