/*
 * A listener built with java.lang.reflect.Proxy records every call it receives as the method name
 * plus its argument list, so all of l7D5.Listener is captured without writing an implementation.
 * The adapter loads "rewarded" on the started activity. Nothing may arrive during the call itself,
 * and once 11 seconds of main-looper time have run, exactly one failure must have been heard.
 */
package com.google.zwo.zwo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrero.Flash;
import com.evrero.Start;
import com.google.android.gms.ads.AdRequest;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The AdMob rewarded adapter copy: the network's no fill reaches the adapter's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class RewardedAdapterTest {

	@After
	public void end() {
		EntryTest.stop();
	}

	@Test
	public void noFillIsReportedAsFailedToLoadOnce() {
		Flash flash = EntryTest.start();
		List<String> heard = new ArrayList<>();
		l7D5.Listener listener = (l7D5.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {l7D5.Listener.class}, (proxy, method, args) -> {
					heard.add(method.getName() + Arrays.asList(args));
					return null;
				});
		l7D5 adapter = new l7D5();
		adapter.loadAd(flash, "rewarded", listener);
		// Failure callbacks are posted, never called inside the request.
		assertEquals(List.of(), heard);
		// idleFor runs every task that falls due within the window, including tasks posted with a
		// delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		// Comparing whole lists checks both the order and the count, so a repeated report would
		// fail.
		assertEquals(List.of("onAdFailedToLoad" + Arrays.asList(adapter, AdRequest.ERROR_CODE_NO_FILL)), heard);
	}
}
