/*
 * Robolectric tests that send Play Games commands through GameApi.invokeThirdpartyInterface after
 * EntryTest.start, run one frame, then check toasts and started activities. The first test leaves
 * no com.android.vending package installed and expects exactly one toast with the sign_in_failed
 * string. The second installs that package before start and expects neither a toast nor a started
 * activity. EntryTest.stop runs after each test.
 */
package com.talvebex.vertex.sorting.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.evrero.Flash;
import com.evrero.Start;
import com.hsgame.streetfighting2.gp.R;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Play Games commands from the script reach GameServiceImpl; without Play they toast sign-in failed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class GameServiceImplTest {

	@After
	public void end() {
		EntryTest.stop();
	}

	@Test
	public void withoutThePlayStoreEveryCommandToastsSignInFailed() {
		Flash flash = EntryTest.start();
		GameApi.getInstance().invokeThirdpartyInterface("games_unlock", "first_win");
		// One frame runs before the checks, which gives work posted by the command a chance to
		// run.
		Start.frames(1);
		assertEquals(flash.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast());
		// Exactly one toast is allowed for the single command sent.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void withThePlayStoreButNotSignedInCommandsDoNothing() {
		// Installing a package with the Play Store's name makes the store look present; it happens
		// before EntryTest.start, so it is already installed when Flash starts.
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
		Flash flash = EntryTest.start();
		for (String command : new String[]{"games_unlock", "games_achievements", "games_leaderboard"}) {
			GameApi.getInstance().invokeThirdpartyInterface(command, "high_score");
		}
		// games_submit and games_increment take a numeric third argument (a score of 1200.0, an
		// increment of 1.0), unlike the three one-argument commands in the loop.
		GameApi.getInstance().invokeThirdpartyInterface("games_submit", "high_score", 1200.0);
		GameApi.getInstance().invokeThirdpartyInterface("games_increment", "wins", 1.0);
		Start.frames(1);
		assertEquals(0, ShadowToast.shownToastCount());
		// When not signed in, none of the five commands starts an activity.
		assertNull(shadowOf(flash).getNextStartedActivity());
	}
}
