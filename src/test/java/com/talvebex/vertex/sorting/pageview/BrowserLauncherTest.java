/*
 * Robolectric tests that call Flash.openUrl after EntryTest.start and run two frames before
 * inspecting what opened. For a web URL, a WebDialog must show, with the WebView as the first
 * child of webViewContainer. The test presses its back, forward and close buttons and drives the
 * progress callback to 100. The [rate] URL opens the in-app browser while no com.android.vending
 * package is installed; once one is, it starts the store's AssetBrowserActivity instead.
 */
package com.talvebex.vertex.sorting.pageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrero.Flash;
import com.evrero.Start;
import com.hsgame.streetfighting2.gp.R;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Open URL through the started Flash: web pages in the in-app browser, store pages in the store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class BrowserLauncherTest {

	@After
	public void end() {
		EntryTest.stop();
	}

	@Test
	public void webUrlOpensTheInAppBrowserWithItsControls() {
		Flash flash = EntryTest.start();
		flash.openUrl("http://127.0.0.1/news");
		Start.frames(2);
		WebDialog web = (WebDialog) ShadowDialog.getLatestDialog();
		assertTrue(web.isShowing());
		// The WebView is not looked up by id; it is taken as the first child of the
		// webViewContainer group.
		WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.webViewContainer)).getChildAt(0);
		ShadowWebView shadow = shadowOf(page);
		assertEquals("http://127.0.0.1/news", shadow.getLastLoadedUrl());
		// Fills the shadow's history before the clicks. ShadowWebView only counts goBack and
		// goForward calls, so the checks test how the buttons are wired, not whether the page
		// changes.
		shadow.pushEntryToHistory("http://127.0.0.1/news");
		shadow.pushEntryToHistory("http://127.0.0.1/more");
		web.findViewById(R.id.webViewGoBack).performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		web.findViewById(R.id.webViewGoForward).performClick();
		assertEquals(1, shadow.getGoForwardInvocations());
		View progress = web.findViewById(R.id.webViewProgressBar);
		// A progress of 100 must hide the bar completely (GONE, not INVISIBLE).
		shadow.getWebChromeClient().onProgressChanged(page, 100);
		assertEquals(View.GONE, progress.getVisibility());
		web.findViewById(R.id.webViewClose).performClick();
		// Two more frames run before the check that the dialog has closed.
		Start.frames(2);
		assertFalse(web.isShowing());
	}

	@Test
	public void storeUrlOpensTheStoreWhenItIsInstalledElseTheBrowser() {
		Flash flash = EntryTest.start();
		// [rate] is not a literal URL; with the store installed it becomes the Play details
		// address checked below.
		flash.openUrl("[rate]");
		Start.frames(2);
		// No store on this device: the page opens in the in-app browser.
		assertNull(shadowOf(flash).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog);

		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		shadowOf(flash.getPackageManager()).installPackage(store);
		// The started activity is read right after openUrl, with no frames run in between.
		flash.openUrl("[rate]");
		Intent market = shadowOf(flash).getNextStartedActivity();
		assertEquals("com.android.vending.AssetBrowserActivity", market.getComponent().getClassName());
		// The referrer is utm_source=<package name> with its equals sign percent-encoded as %3D,
		// and the id parameter is the same package name.
		assertEquals("https://play.google.com/store/apps/details?id=" + flash.getPackageName()
				+ "&referrer=utm_source%3D" + flash.getPackageName(), market.getDataString());
	}
}
