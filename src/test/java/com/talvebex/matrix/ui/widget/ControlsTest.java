/*
 * Tests of single controls inside dialog 9.u, which each test builds with UiGame.form and
 * UiGame.item. The game starts with a script whose box_onLoad adds handlers to the controls by
 * script function name, the dialog is shown, and the test then taps at virtual-screen points or
 * dispatches touch events and checks the notes logged by the script or pixels of the window. In
 * this file, type 5 holds type-6 children that load as ListItem, type 9 toggles isChecked on a
 * tap, type 11 draws a bar, and type 10 reports directions and key presses. Pixel checks rely on
 * the grey back colour 0xFF808080 that UiGame.item writes for every item, and on the theme's green
 * image in the item's normal slot.
 */
package com.talvebex.matrix.ui.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.runtime.GameRuntime;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/** Job 2, controls: button callback, list selection, checkbox, range bar, joystick. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class ControlsTest {

	@After
	public void finish() {
		EntryTest.stop();
	}

	/** A horizontal bar's data, filled from the left: min 0, max 100, value 100. */
	private static byte[] fullBar() throws Exception {
		ByteArrayOutputStream bar = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bar);
		// The layout byte comes first, then min, max and value as big-endian ints, in that order.
		out.writeByte(2);
		out.writeInt(0);
		out.writeInt(100);
		out.writeInt(100);
		return bar.toByteArray();
	}

	@Test
	public void tapsRunTheButtonSelectTheListItemToggleTheBoxAndTheBarShowsItsValue() throws Exception {
		// Layout in virtual pixels: btn at 0..100 x 0..40, the list at y 50..130 with rows a and b
		// 40 high, chk at 0..40 x 140..180, and the bar at x 200..360, y 0..48. The bar's normal
		// slot 1 shows the green image.
		UiGame.write("ui/dialog/9.u", UiGame.form("box", 0, 0, 400, 300,
				UiGame.item(7, "btn", 0, 0, 100, 40),
				UiGame.item(5, "list", 0, 50, 100, 80, -1, true, new byte[0], -1,
						UiGame.item(6, "a", 0, 0, 100, 40), UiGame.item(6, "b", 0, 40, 100, 40)),
				UiGame.item(9, "chk", 0, 140, 40, 40),
				UiGame.item(11, "bar", 200, 0, 160, 48, -1, false, fullBar(), 1)));
		// onLoad sets the bar to 50 out of 0..100, replacing the loaded value 100, so only half of
		// it is filled. The handlers are passed wrapped by ui.newTextLabel and ui.newCanvas, and
		// the logged notes show that the named function inside them is what runs.
		Flash flash = UiGame.start("var list;\n"
				+ "function box_onLoad(form, e) {"
				+ " form.getControl('btn').addMouseUpHandler(ui.newTextLabel('onBtn'));"
				+ " list = form.getControl('list'); list.addListener(ui.newCanvas('onItem'));"
				+ " form.getControl('bar').setValues(0, 100, 50); }\n"
				+ "function onBtn(s, e) { note('btn ' + s.getName()); }\n"
				+ "function onItem(s, e) { note('item ' + list.getSelectedIndex()); }\n");
		DialogForm form = UiManager.getInstance().createDialog("9.u");
		form.showDialog();
		Start.frames(2);
		// (50,20) hits btn, (50,110) is 60 px into the list and so lies in its second 40-px row
		// (index 1), and (20,160) hits chk.
		UiGame.tap(flash, 50, 20);
		UiGame.tap(flash, 50, 110);
		UiGame.tap(flash, 20, 160);
		Start.frames(2);
		assertEquals("btn btn;item 1;", UiGame.log());
		assertTrue(form.getControl("b") instanceof ListItem);
		assertTrue(form.getControl("chk").isChecked());
		// A second tap on the same box clears it again.
		UiGame.tap(flash, 20, 160);
		assertFalse(form.getControl("chk").isChecked());
		// half the bar: its left part shows the theme's green, its right part the form behind
		assertEquals(0xFF288C3C, UiGame.pixel(flash, 220, 24));
		assertEquals(0xFF808080, UiGame.pixel(flash, 340, 24));
	}

	@Test
	public void listFilledByCodeClonesItsTemplateAndSelectsTheNewEntries() throws Exception {
		// The list holds a single template row; the script clones it three times with texts n0, n1
		// and n2.
		UiGame.write("ui/dialog/9.u", UiGame.form("box", 0, 0, 400, 288,
				UiGame.item(5, "list", 0, 0, 100, 200, -1, true, new byte[0], -1, UiGame.item(6, "row", 0, 10, 100, 40))));
		Flash flash = UiGame.start("var list;\n"
				+ "function box_onLoad(form, e) { list = form.getControl('list'); list.addListener(ui.newCanvas('onItem'));"
				+ " var row = list.getSrcListItem();"
				+ " for (var i = 0; i < 3; i++) { var item = row.clone(); item.setText('n' + i); list.add(item); } }\n"
				+ "function onItem(s, e) { note(list.getSelectedIndex() + ' ' + e.getListItem().getText()); }\n");
		UiManager.getInstance().createDialog("9.u").showDialog();
		Start.frames(2);
		// y 110 falls in the third row and y 20 in the first. The template is not counted as an
		// entry, since index 0 is the first clone, n0.
		UiGame.tap(flash, 50, 110);
		UiGame.tap(flash, 50, 20);
		assertEquals("2 n2;0 n0;", UiGame.log());
	}

	@Test
	public void joystickPressesAndReleasesDirectionKeys() throws Exception {
		ByteArrayOutputStream pad = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(pad);
		out.writeByte(2);                          // four-way
		// 21, 22, 19 and 20 are Android's KEYCODE_DPAD_LEFT, RIGHT, UP and DOWN, followed by two
		// zero bytes.
		out.write(new byte[] {21, 22, 19, 20, 0, 0});
		out.writeShort(200);                       // margin 100 (stored doubled)
		// the knob (slot 2) is the theme's 160-wide frame: it may travel 100 - 80 px
		UiGame.write("ui/dialog/9.u", UiGame.form("box", 0, 0, 400, 288,
				UiGame.item(10, "pad", 0, 0, 400, 288, -1, false, pad.toByteArray(), 2)));
		// The pad fills the whole 400x288 form. Key down and up are watched on the form, and the
		// direction change on the pad.
		Flash flash = UiGame.start("function box_onLoad(form, e) { form.addKeyDown('onDown'); form.addKeyUp('onUp');"
				+ " form.getControl('pad').addDirectionChanged('onDir'); }\n"
				+ "function onDown(s, e) { note('down'); }\n"
				+ "function onUp(s, e) { note('up'); }\n"
				+ "function onDir(s, e) { note('dir ' + e.getDirection()); }\n");
		UiManager.getInstance().createDialog("9.u").showDialog();
		Start.frames(2);
		GameApi api = GameApi.getInstance();
		// Virtual points are turned into device pixels, and both axes are scaled by this width
		// factor.
		float sx = (float) api.getDeviceWidth() / api.getVirtualWidth();
		View view = flash.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		// pressed where the knob rests (no move: direction 2), dragged up (0: DPAD up, bit 1), down
		// (1: DPAD down, bit 2) and right (3), released (-1)
		int[] keys = new int[2];
		// Pressed at (200,144), the centre of the pad, where the knob rests.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200 * sx, 144 * sx, 0));
		Start.frames(1);
		// The drags move 60 px up, then 60 px below the centre, then 60 px right, which is past
		// the knob's 20-px travel each time.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 33, MotionEvent.ACTION_MOVE, 200 * sx, 84 * sx, 0));
		Start.frames(1);
		// Read while dragged up (expected 1) and while dragged down (expected 2).
		keys[0] = GameRuntime.getPressedKeys();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 66, MotionEvent.ACTION_MOVE, 200 * sx, 204 * sx, 0));
		Start.frames(1);
		keys[1] = GameRuntime.getPressedKeys();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 99, MotionEvent.ACTION_MOVE, 260 * sx, 144 * sx, 0));
		Start.frames(1);
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 132, MotionEvent.ACTION_UP, 260 * sx, 144 * sx, 0));
		Start.frames(1);
		// Each new direction is logged as the form's key down, then onDir, then key up; the
		// release gives dir -1 with no key events.
		assertEquals("down;dir 2;up;down;dir 0;up;down;dir 1;up;down;dir 3;up;dir -1;", UiGame.log());
		assertArrayEquals(new int[] {1, 2}, keys);
	}

	/** A bar loaded full and animated down to 0 over 2 frames ends empty. */
	@Test
	public void loadedBarAnimatesToItsNewValue() throws Exception {
		UiGame.write("ui/dialog/9.u", UiGame.form("box", 0, 0, 400, 300,
				UiGame.item(11, "bar", 200, 0, 160, 48, -1, false, fullBar(), 1)));
		// The fourth argument, 2, animates the bar from its loaded value 100 down to 0 over two
		// frames.
		Flash flash = UiGame.start("function box_onLoad(form, e) { form.getControl('bar').setValues(0, 100, 0, 2); }\n");
		UiManager.getInstance().createDialog("9.u").showDialog();
		// Five frames are more than the two that the animation needs.
		Start.frames(5);
		// emptied: its left end shows the form behind, not the theme's green
		assertEquals(0xFF808080, UiGame.pixel(flash, 220, 24));
	}
}
