package com.talvebex.matrix.ui.widget;

import static org.junit.Assert.assertEquals;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 4, tips: showTips shows a bubble; the next one pushes it up; both expire. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class MessagePoolTest {

	@After
	public void finish() {
		EntryTest.stop();
	}

	@Test
	public void tipsShowScrollUpAndExpire() throws Exception {
		UiGame.write("ui/dialog/9.u", UiGame.form("box", 0, 0, 480, 288));
		// showTips(text, style, x, y, back colour, border colour, min width, left, top, alignment)
		Flash flash = UiGame.start("function tip(text, colour) {"
				+ " game.showTips(text, 0, 0, 0, colour, colour, 200, 100, 150, 0); }\n");
		UiManager.getInstance().createDialog("9.u").showDialog();
		Start.frames(2);
		UiGame.call("tip", "one", 0xFF0000FF);
		Start.frames(2);
		assertEquals(0xFF0000FF, UiGame.pixel(flash, 290, 150));
		UiGame.call("tip", "two", 0xFFFF0000);
		Start.frames(15);
		assertEquals(0xFFFF0000, UiGame.pixel(flash, 290, 150));
		assertEquals(0xFF0000FF, UiGame.pixel(flash, 290, 130));
		Start.frames(60);
		assertEquals(0xFF808080, UiGame.pixel(flash, 290, 150));
		assertEquals(0xFF808080, UiGame.pixel(flash, 290, 130));
	}
}
