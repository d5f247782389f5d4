package com.talvebex.matrix.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;

import com.evrero.Flash;
import com.evrero.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1, forms: load from "<id>.u", draw, onLoad hook, getControl, close and back-key handlers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class DialogFormTest {

	@Test
	public void formLoadsRunsItsHookFindsControlsAndFiresCloseAndBack() throws Exception {
		UiGame.write("ui/dialog/9.u", UiGame.form("box", 0, 0, 200, 100,
				UiGame.item(7, "ok", 20, 20, 80, 40)));
		Flash flash = UiGame.start("function box_onLoad(form, e) { note('load ' + form.getTitle());"
				+ " form.addFormClosing('onClose'); form.addBackKey('onBack'); form.addKeyDown('onDown'); form.addKeyUp('onUp'); }\n"
				+ "function onDown(s, e) { note('down'); }\n"
				+ "function onUp(s, e) { note('up'); }\n"
				+ "function onClose(s, e) { note('close'); }\n"
				+ "function onBack(s, e) { note('back'); }\n");
		DialogForm form = UiManager.getInstance().createDialog("9.u");
		assertNotNull(form);
		form.showDialog();
		Start.frames(2);
		assertSame(form, UiManager.getInstance().getActiveForm());
		assertEquals("load box;", UiGame.log());
		assertEquals("ok", form.getControl("ok").getName());
		Start.holdKey(flash, KeyEvent.KEYCODE_DPAD_UP, 1);
		Start.holdKey(flash, KeyEvent.KEYCODE_BACK, 1);
		form.close();
		Start.frames(2);
		assertEquals("load box;down;up;back;close;", UiGame.log());
		assertNull(UiManager.getInstance().getActiveForm());
	}
}
