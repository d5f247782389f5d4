/*
 * Robolectric tests that start the Flash activity and check its modules, sharing, dialogs, event
 * logging and signature check, plus static helpers that the other test classes reuse. All helpers
 * share the static started controller: start builds it and runs frames, stop tears it down, and
 * js, recorder and got reach the script engine through GameApi.getInstance(), so they only work
 * between start and stop. recorder defines the script's got array and cb function, and got reads
 * back what cb has collected, which is how dialog and charge answers are checked.
 */
package com.talvebex.vertex.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evrero.Flash;
import com.evrero.Start;
import com.hsgame.streetfighting2.gp.R;
import com.talvebex.framework.scripting.CompilingRunner;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.vertex.sorting.ads.AdManager;
import com.talvebex.vertex.sorting.billing.googleplay.GooglePlayBilling;
import com.talvebex.vertex.sorting.games.GameServiceImpl;
import com.talvebex.vertex.sorting.signature.SignatureChecker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/** Entry's own jobs through the started Flash activity: modules, share, dialogs, checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class EntryTest {

	/**
	 * Static so helpers and other test classes can pause, resume or stop the same activity; it
	 * stays set until stop clears it.
	 */
	public static ActivityController<Flash> started;

	/** Starts Flash and runs a second of frames, so the engine and hs_main are up. */
	public static Flash start() {
		started = Robolectric.buildActivity(Flash.class).setup();
		Start.frames(30);
		return started.get();
	}

	/** Ends the started Flash, which releases the engine singleton for the next test. */
	@After
	public void end() {
		stop();
	}

	public static void stop() {
		// The null check covers tests that never started Flash; the isDestroyed check lets @After
		// run after a test that already called stop itself, as the module test does.
		if (started != null && !started.get().isDestroyed()) {
			started.pause().stop().destroy();
		}
		started = null;
	}

	/**
	 * Runs script source in hs_main's engine and gives back its value. Tests define recorders with
	 * it: {@code var got = []; function cb(a, b) { got.push(a + ',' + b); }}.
	 */
	public static Object js(String source) throws Exception {
		// The runner is private in ScriptHost, so it is read by reflection from the current
		// engine's script host; the compiled source runs at once and its last value is returned.
		Field runner = ScriptHost.class.getDeclaredField("runner");
		runner.setAccessible(true);
		return ((CompilingRunner) runner.get(GameApi.getInstance().getJsEngine())).compile(source).execute();
	}

	/** Defines cb(...) that records its arguments, and returns nothing. */
	public static void recorder() throws Exception {
		// Each cb call adds one entry of its arguments joined by commas; got joins the entries
		// with semicolons, so cb(0) then cb(1) read back as "0;1".
		js("var got = []; function cb() { got.push(Array.prototype.join.call(arguments, ',')); }");
	}

	public static String got() throws Exception {
		return String.valueOf(js("got.join(';')"));
	}

	public static AlertDialog dialog() {
		// Two frames let a dialog shown through posted work appear before the latest dialog is
		// taken.
		Start.frames(2);
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Clicks a dialog button; the dialog hands the click to its listener through the looper. */
	public static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		Start.frames(2);
	}

	@Test
	public void modulesAreCreatedStartedAndGetTheirCommands() throws Exception {
		Flash flash = start();
		for (Class c : new Class[]{AdManager.class, GooglePlayBilling.class, GameServiceImpl.class, SignatureChecker.class}) {
			assertNotNull(c.getSimpleName(), flash.findModule(c));
		}
		// The ad module holds the banner container: the AdMob banner shows in it until the
		// script's remove command reaches the module by its prefix.
		ViewGroup ads = flash.findViewById(R.id.adRelativeLayout);
		assertEquals(View.VISIBLE, ads.getVisibility());
		assertEquals(1, ads.getChildCount());
		// The command reaches the ad module by its "ads" prefix; one frame lets the hide take
		// effect on the container.
		GameApi.getInstance().invokeThirdpartyInterface("ads_remove", Boolean.FALSE);
		Start.frames(1);
		assertEquals(View.GONE, ads.getVisibility());
		// A command no module's prefix starts reaches nobody.
		assertNull(GameApi.getInstance().invokeThirdpartyInterface("nobody_remove", Boolean.TRUE));
		Start.frames(1);
		assertEquals(View.GONE, ads.getVisibility());
		// After destroy the activity no longer finds its modules.
		stop();
		assertNull(flash.findModule(AdManager.class));
	}

	@Test
	public void shareSendsTheAppNameAndStoreLink() throws Exception {
		Flash flash = start();
		GameApi.getInstance().share("Beat me");
		Intent chooser = shadowOf(flash).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Fighting Game", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// Expected text: the message, a space, a newline, the app name, " - " and the store link
		// built from the package name.
		assertEquals("Beat me \nFighting Game - https://play.google.com/store/apps/details?id=" + flash.getPackageName(),
				send.getStringExtra(Intent.EXTRA_TEXT));
		// Without a message the text begins directly with the app name.
		GameApi.getInstance().share();
		send = shadowOf(flash).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Fighting Game - https://"));
	}

	@Test
	public void messageBoxAnswersZeroForOkAndOneForCancel() throws Exception {
		start();
		recorder();
		GameApi.getInstance().showMessageBox("Title", "Sure?", "cb");
		AlertDialog box = dialog();
		assertEquals("Sure?", shadowOf(box).getMessage().toString());
		// OK answers cb(0) and Cancel answers cb(1), giving "0;1" below.
		click(box, AlertDialog.BUTTON_POSITIVE);
		GameApi.getInstance().showMessageBox("Title", "Sure?", "cb");
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("0;1", got());
	}

	@Test
	public void inputBoxReturnsTheTypedText() throws Exception {
		start();
		recorder();
		GameApi.getInstance().showInputDialog("old", null, "cb");
		AlertDialog box = dialog();
		EditText input = (EditText) shadowOf(box).getView();
		input.setText("Ryu");
		click(box, AlertDialog.BUTTON_POSITIVE);
		// The script callback gets true and the typed text.
		assertEquals("true,Ryu", got());
	}

	@Test
	public void exitDialogOkFinishesTheActivity() throws Exception {
		Flash flash = start();
		// Holding Back opens the exit dialog; the activity only starts finishing once its positive
		// button is clicked.
		Start.holdKey(flash, KeyEvent.KEYCODE_BACK, 2);
		AlertDialog exit = dialog();
		assertTrue(exit.isShowing());
		assertFalse(flash.isFinishing());
		click(exit, AlertDialog.BUTTON_POSITIVE);
		assertTrue(flash.isFinishing());
	}

	@Test
	public void trackEventLogsNameAndTagsAndDropsANullTag() throws Exception {
		start();
		ShadowLog.clear();
		GameApi.getInstance().reportingData("level", 3, "hard");
		GameApi.getInstance().reportingData("boss", "x", null);
		GameApi.getInstance().reportingData("quit");
		// The level event logs "level:3" and then its second tag "hard", the boss call with a null
		// tag logs nothing, and quit logs its name alone.
		assertEquals("[level:3, hard, quit]", ShadowLog.getLogsForTag("AppEventsLogger").stream().map(l -> l.msg).toList().toString());
	}

	@Test
	public void signatureMismatchRecordsNotLoaded() throws Exception {
		// The activity is built without setup so the package's signatures can be replaced before
		// create runs.
		started = Robolectric.buildActivity(Flash.class);
		Flash flash = started.get();
		PackageInfo info = shadowOf(flash.getPackageManager()).getInternalMutablePackageInfo(flash.getPackageName());
		info.signatures = new Signature[]{new Signature("0a0b")};
		started.create();
		// loaded is set between create and start, so the test can see whether the check clears it
		// afterwards.
		flash.setLoaded(true);
		started.start().postCreate(null).resume().visible();
		Field loaded = Entry.class.getDeclaredField("loaded");
		loaded.setAccessible(true);
		// Polls at most 100 times, one frame and a 20 ms sleep each, and stops early once loaded
		// turns false.
		for (int i = 0; i < 100 && loaded.getBoolean(flash); i++) {
			Start.frames(1);
			Thread.sleep(20);
		}
		assertFalse(loaded.getBoolean(flash));
		// The activity keeps running; the failed check only leaves loaded false.
		assertFalse(flash.isFinishing());
	}
}
