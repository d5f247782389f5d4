/*
 * Builds Flash through Robolectric's full setup and checks three things: the app name string, that
 * gameView holds exactly one child that was actually laid out, and that the ad container is a
 * ViewGroup. The activity is then torn down in lifecycle order.
 */
package com.evrero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.hsgame.streetfighting2.gp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The app's resources reach the started activity: R from aapt, strings and the game layout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class FlashLayoutTest {

	@Test
	public void flashShowsTheGameViewInsideTheGameLayout() {
		ActivityController<Flash> controller = Robolectric.buildActivity(Flash.class).setup();
		Flash flash = controller.get();
		assertEquals("Fighting Game", flash.getString(R.string.app_name));
		ViewGroup gameView = flash.findViewById(R.id.gameView);
		assertEquals(1, gameView.getChildCount());
		// A width above zero shows that setup's layout pass reached the game view; a child that
		// was added but never measured would still report 0.
		assertTrue(gameView.getChildAt(0).getWidth() > 0);
		assertTrue(flash.findViewById(R.id.adRelativeLayout) instanceof ViewGroup);
		controller.pause().stop().destroy();
	}
}
