package com.talvebex.matrix.ui.listeners;

import static org.junit.Assert.assertEquals;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.matrix.ui.widget.UiGame;
import com.talvebex.matrix.ui.widget.UiManager;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/** Job 6, guide: a step highlights one control after the other and advances when it is tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class ScriptManagerTest {

	@After
	public void finish() {
		EntryTest.stop();
	}

	@Test
	public void guideHighlightsAControlAndAdvancesWhenItIsTapped() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(1);          // one step, id 5, two bindings: "a" then "b" on form "box"
		out.writeInt(5);
		out.writeInt(2);
		for (String name : new String[] {"a", "b"}) {
			out.writeUTF("box");
			out.writeShort(1);    // the control is looked up by name
			out.writeUTF(name);
			out.writeShort(-1);
			out.writeShort(-1);
			out.writeUTF("always");
		}
		UiGame.write("ui/steps.dat", bytes.toByteArray());
		UiGame.write("ui/dialog/9.u", UiGame.form("box", 0, 0, 480, 288,
				UiGame.item(7, "a", 0, 0, 100, 40), UiGame.item(7, "b", 200, 0, 100, 40)));
		Flash flash = UiGame.start("function always(control) { return true; }\n"
				+ "function box_onLoad(form, e) { form.getControl('a').addMouseUp('onTap');"
				+ " form.getControl('b').addMouseUp('onTap'); }\n"
				+ "function onTap(s, e) { note(s.getName()); }\n");
		UiManager.getInstance().createDialog("9.u").showDialog();
		Start.frames(2);
		// the guide dims the screen around the highlighted control with black at half alpha
		int dim = UiGame.pixel(flash, 400, 200);
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals(Integer.toHexString(dim), 0x40, dim >> shift & 0xFF, 1);
		}
		// only the highlighted control takes taps: "b" before "a", then "a" again, are dropped
		UiGame.tap(flash, 250, 20);
		UiGame.tap(flash, 50, 20);
		Start.frames(2);
		UiGame.tap(flash, 50, 20);
		UiGame.tap(flash, 250, 20);
		Start.frames(2);
		assertEquals("a;b;", UiGame.log());
		// the step is done: both take taps again, also after a restart (the done step is stored)
		UiGame.tap(flash, 50, 20);
		assertEquals("a;b;a;", UiGame.log());
		flash = UiGame.restart();
		UiManager.getInstance().createDialog("9.u").showDialog();
		Start.frames(2);
		UiGame.tap(flash, 250, 20);
		assertEquals("b;", UiGame.log());
	}
}
