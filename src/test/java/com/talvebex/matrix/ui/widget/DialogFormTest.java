/*
 * Tests of dialog forms built with UiGame and shown through UiManager. The script's hook is named
 * after the form: box_onLoad for form "box", low_onLoad and high_onLoad for the two forms of the
 * second test. The hook adds handlers by script function name, and the test then drives keys, taps
 * and closing and checks the exact order of the logged notes. The first test covers one form, the
 * second two stacked forms with taps outside the top one and closing from below, and the third the
 * removal of a mouse handler.
 */
package com.talvebex.matrix.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1, forms: load from "<id>.u", draw, onLoad hook, getControl, close and back-key handlers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class DialogFormTest {

	@After
	public void finish() {
		EntryTest.stop();
	}

	@Test
	public void formLoadsRunsItsHookFindsControlsAndFiresCloseAndBack() throws Exception {
		UiGame.write("ui/dialog/9.u", UiGame.form("box", 0, 0, 200, 100,
				UiGame.item(7, "ok", 20, 20, 80, 40)));
		// keys() reads GameRuntime.getPressedKeys from Java through the script engine's Packages
		// access, so the key handlers log the key state they see.
		Flash flash = UiGame.start("function box_onLoad(form, e) { note('load ' + form.getTitle());"
				+ " form.addFormClosing('onClose'); form.addBackKey('onBack'); form.addKeyDown('onDown'); form.addKeyUp('onUp'); }\n"
				+ "function keys() { return Packages.com.talvebex.matrix.runtime.GameRuntime.getPressedKeys(); }\n"
				+ "function onDown(s, e) { note('down ' + keys()); }\n"
				+ "function onUp(s, e) { note('up ' + keys()); }\n"
				+ "function onClose(s, e) { note('close'); }\n"
				+ "function onBack(s, e) { note('back'); }\n");
		// The name given is the file under ui/dialog that UiGame.write placed in the files dir.
		DialogForm form = UiManager.getInstance().createDialog("9.u");
		assertNotNull(form);
		form.showDialog();
		Start.frames(2);
		assertSame(form, UiManager.getInstance().getActiveForm());
		// drawn: the form's back colour inside it, nothing beyond its 200 x 100
		assertEquals(0xFF808080, UiGame.pixel(flash, 150, 80));
		assertEquals(0xFF000000, UiGame.pixel(flash, 300, 200));
		assertEquals("load box;", UiGame.log());
		assertEquals("ok", form.getControl("ok").getName());
		// Holding DPAD up fires onDown and then onUp; holding back fires onBack.
		Start.holdKey(flash, KeyEvent.KEYCODE_DPAD_UP, 1);
		Start.holdKey(flash, KeyEvent.KEYCODE_BACK, 1);
		form.removeBackKey("onBack");
		// Once the form's only back handler is removed, backKeyPressed is false; the second test
		// shows it true while an open form has one.
		assertFalse(GameApi.getInstance().backKeyPressed());
		// close runs onClose and leaves no active form.
		form.close();
		Start.frames(2);
		// the handlers see the key state after the change: DPAD up (bit 1) held, then released
		assertEquals("load box;down 1;up 0;back;close;", UiGame.log());
		assertNull(UiManager.getInstance().getActiveForm());
	}

	@Test
	public void topFormKeepsOutsideTapsUnlessPenetrableAndClosingClosesTheOnesAbove() throws Exception {
		// low's button covers 120..180 x 60..100, and high covers only 0..100 x 0..50, so (150,80)
		// is outside high but on low's button.
		UiGame.write("ui/dialog/9.u", UiGame.form("low", 0, 0, 200, 100, UiGame.item(7, "btn", 120, 60, 60, 40)));
		UiGame.write("ui/dialog/8.u", UiGame.form("high", 0, 0, 100, 50));
		Flash flash = UiGame.start("function low_onLoad(form, e) { form.getControl('btn').addMouseUp('onBtn'); }\n"
				+ "function high_onLoad(form, e) { form.addBackKey('onBack'); form.addFormOutsideMouse('onOutside'); }\n"
				+ "function onBtn(s, e) { note('btn'); }\n"
				+ "function onOutside(s, e) { note('outside ' + e.getMouseType()); }\n"
				+ "function onBack(s, e) { note('back'); }\n");
		UiManager ui = UiManager.getInstance();
		// No 77.u exists, and createDialog returns null for it instead of throwing.
		assertNull(ui.createDialog("77.u"));
		DialogForm low = ui.createDialog("9.u");
		DialogForm high = ui.createDialog("8.u");
		low.showDialog();
		// The form shown last lies on top and is the active one.
		high.showDialog();
		Start.frames(1);
		assertSame(high, ui.getActiveForm());
		// While high is not penetrable, the tap reaches only onOutside, as down (0) and then up
		// (1). After setMousePenetrateOutside(true) the same tap also reaches low's button.
		UiGame.tap(flash, 150, 80);
		high.setMousePenetrateOutside(true);
		UiGame.tap(flash, 150, 80);
		assertEquals("outside 0;outside 1;outside 0;outside 1;btn;", UiGame.log());
		assertTrue(GameApi.getInstance().backKeyPressed());
		// Closing the lower form also disposes the one above it, which leaves no open forms and no
		// back handler.
		low.close();
		Start.frames(1);
		assertTrue(low.isDisposed() && high.isDisposed());
		assertEquals(0, ui.getOpenForms().size());
		assertFalse(GameApi.getInstance().backKeyPressed());
		// Closing high this way runs its back handler, so back is the last note.
		assertTrue(UiGame.log().endsWith(";back;"));
	}

	/** A handler added for mouse up and down and removed from both no longer fires on a tap. */
	@Test
	public void mouseUpDownRemovedFromBothNoLongerFires() throws Exception {
		UiGame.write("ui/dialog/9.u", UiGame.form("box", 0, 0, 200, 100, UiGame.item(7, "btn", 20, 20, 80, 40)));
		// addMouseUpDown registers onBtn for both events; removing it from each leaves none, so a
		// tap on btn at (50,40) logs nothing.
		Flash flash = UiGame.start("function box_onLoad(form, e) { var b = form.getControl('btn'); b.addMouseUpDown('onBtn');"
				+ " b.removeMouseUp('onBtn'); b.removeMouseDown('onBtn'); }\n"
				+ "function onBtn(s, e) { note('btn ' + e.getMouseType()); }\n");
		UiManager.getInstance().createDialog("9.u").showDialog();
		Start.frames(1);
		UiGame.tap(flash, 50, 40);
		assertEquals("", UiGame.log());
	}
}
