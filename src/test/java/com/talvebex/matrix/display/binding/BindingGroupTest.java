/*
 * Checks that a form's controls bound to the hero's properties refresh on their own when those
 * properties change. The test writes a dialog with a label, a digit label and a bar. The script
 * starts map 0, shows the dialog once loading finishes, and binds the three controls in the form's
 * onLoad handler. A change to a property with no binding goes to the script's update handler
 * instead.
 */
package com.talvebex.matrix.display.binding;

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

/** Job 3, data to UI: a label and a bar bound to the hero's HP follow it; unbound values go to the script. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class BindingGroupTest {

	@After
	public void finish() {
		EntryTest.stop();
	}

	@Test
	public void boundLabelAndBarFollowTheHerosHp() throws Exception {
		ByteArrayOutputStream bar = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bar);
		out.writeByte(2);
		out.writeInt(0);
		out.writeInt(100);
		out.writeInt(100);
		// The bar item (type 11) takes the extra bytes built above; the two labels are type 1.
		UiGame.write("ui/dialog/9.u", UiGame.form("box", 0, 0, 480, 100,
				UiGame.item(1, "hp", 0, 0, 100, 40),
				UiGame.item(1, "digits", 100, 0, 100, 40),
				UiGame.item(11, "bar", 200, 0, 160, 48, -1, false, bar.toByteArray(), 1)));
		Flash flash = UiGame.start("function hs_main(engine) { game = engine; ui = engine.getUIAddin();"
				+ " game.setJsGameLoadEventHandler('onProgress', 'onLoaded', 'onReset');"
				+ " game.setJsNotifyUpdateUIEventHandler('onUpdate'); game.newGameLoad(0); }\n"
				+ "function onProgress(p) {}\nfunction onReset() {}\n"
				+ "function onLoaded(total, player) { game.showGameEngineForm(); ui.createDialog('9.u').showDialog(); }\n"
				+ "function box_onLoad(form, e) { var hero = game.getCurHero();"
				+ " game.addUpdateUITextHandler(form.getControl('hp'), hero, 1, 0);"
				+ " game.addUpdateUIDigitalTextHandler(form.getControl('digits'), hero, 1, 0, -1);"
				+ " game.addUpdateProgressBarHandler(form.getControl('bar'), hero, 1, 0, hero, 1, 1); }\n"
				+ "function set(k, v) { game.getCurHero().setProperty(k, v, false); }\n"
				+ "function onUpdate(actor, type, index) { note('update ' + type + ' ' + index); }\n");
		// map 0 loads, then the form opens
		for (int i = 0; i < 300 && UiManager.getInstance().getActiveForm() == null; i++) {
			// Loading map 0 and opening the form take many frames; the loop stops once a form is
			// active, after at most 300 frames.
			Start.frames(1);
		}
		UiGame.call("set", 0, 40);
		// Gives the bindings frames to refresh the text and redraw the bar before pixels are read.
		Start.frames(30);
		assertEquals("40", UiManager.getInstance().getActiveForm().getControl("hp").getText());
		assertEquals("40", UiManager.getInstance().getActiveForm().getControl("digits").getText());
		// At HP 40, x 220 falls inside the bar's filled part and x 300 past it, on the grey
		// background.
		assertEquals(0xFF288C3C, UiGame.pixel(flash, 220, 24));
		assertEquals(0xFF808080, UiGame.pixel(flash, 300, 24));
		// the max HP (index 1) has no binding: the script's handler gets it
		UiGame.call("set", 1, 90);
		// The log holds exactly this one note, with type 1 and index 1, so the bound property 0
		// raised no note.
		assertEquals("update 1 1;", UiGame.log());
	}
}
