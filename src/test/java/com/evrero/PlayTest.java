package com.evrero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;

import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.ui.widget.DialogForm;
import com.talvebex.matrix.ui.widget.UiManager;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;

/**
 * The shipped game as a user plays it: Start on the first form loads map 0, the right key walks
 * the player to the friend, and the map's rule shows the text dialog once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class PlayTest {

	@After
	public void end() {
		EntryTest.stop();
	}

	@Test
	public void walkingToTheFriendShowsTheDialogOnce() throws IOException {
		Flash flash = EntryTest.start();
		Start.tap(flash, 400, 307);
		Start.frames(30);
		MapLayer map = GameApi.getInstance().getSceneAddin().getSceneController().getCurrentEffect();
		GameActor friend = map.getObject(1);
		GameActor player = MapLayer.getCurrentObject();
		int startX = player.getX();
		// A point of the screen under the dialog's box, on grass before the dialog shows.
		assertTrue(Color.green(pixel(flash, 80, 350)) > 150);

		flash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		for (int i = 0; i < 100 && !MapLayer.isAtCurrent(friend); i++) {
			assertFalse("talk".equals(UiManager.getInstance().getActiveForm().getName()));
			Start.frames(1);
		}
		flash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertTrue(MapLayer.isAtCurrent(friend));
		assertTrue(player.getX() > startX);
		// The player stays in the rule's area; the rule's flag keeps it from showing again.
		Start.frames(10);

		DialogForm talk = UiManager.getInstance().getActiveForm();
		assertEquals("talk", talk.getName());
		assertEquals("Hello, traveller! You have found me.", talk.getControl("text").getText());
		int shown = 0;
		for (Object form : UiManager.getInstance().getOpenForms()) {
			shown += "talk".equals(((DialogForm) form).getName()) ? 1 : 0;
		}
		assertEquals(1, shown);
		// The dialog's dark box is drawn on the screen.
		assertTrue(Color.green(pixel(flash, 80, 350)) < 100);
	}

	/** One pixel of the window as drawn now (screen px). */
	private static int pixel(Flash flash, int x, int y) throws IOException {
		return Start.save(flash, new File("target/play.png")).getPixel(x, y);
	}
}
