/*
 * Tests of UiManager's per-frame work, driven by Start.frames after UiGame.start: script functions
 * named with addMainloopRunnable run every frame, and Runnables queued with invokeLater run once.
 * Tick counts are read back through the script functions getTicks and getLog. The first test shows
 * ticks stay at 0 while no form is open, start once a dialog is shown, and stop after removal. The
 * second test shows a queued task queuing another.
 */
package com.talvebex.matrix.ui.widget;

import static org.junit.Assert.assertEquals;

import com.evrero.Start;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The per-frame work of the forms: main-loop script functions, once-tasks, no work without a form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class UiManagerTest {

	@After
	public void finish() {
		EntryTest.stop();
	}

	@Test
	public void mainloopFunctionsRunEachFrameUntilRemovedOnlyWhileAFormIsOpen() throws Exception {
		UiGame.write("ui/dialog/9.u", UiGame.form("box", 0, 0, 200, 100));
		UiGame.start("var ticks = 0;\n"
				+ "function tick() { ticks++; }\n"
				+ "function getTicks() { return '' + ticks; }\n");
		UiManager ui = UiManager.getInstance();
		ui.addMainloopRunnable("tick");
		// Added twice, yet the later check only needs at least three ticks in three frames, so it
		// holds either way.
		ui.addMainloopRunnable("tick");
		ui.invokeLater(new Runnable() {
			@Override
			public void run() {
				UiGame.call0("note", "later");
			}
		});
		Start.frames(3);
		// With no form open, three frames give no ticks.
		assertEquals("0", String.valueOf(UiGame.call("getTicks")));
		DialogForm form = ui.createDialog("9.u");
		form.showDialog();
		Start.frames(3);
		int ticks = Integer.parseInt(String.valueOf(UiGame.call("getTicks")));
		assertEquals(true, ticks >= 3);
		// One remove call stops all ticking even though the function was added twice, since the
		// count stays the same below.
		ui.removeMainloopRunnable("tick");
		Start.frames(3);
		assertEquals(String.valueOf(ticks), String.valueOf(UiGame.call("getTicks")));
		// The queued note ran exactly once by the end.
		assertEquals("later;", UiGame.log());
	}

	/** A once-task may queue another once-task; both run. */
	@Test
	public void onceTaskMayQueueAnother() throws Exception {
		UiGame.write("ui/dialog/9.u", UiGame.form("box", 0, 0, 200, 100));
		UiGame.start("");
		final UiManager ui = UiManager.getInstance();
		// The dialog is shown before queuing, so the frames below do the form work.
		ui.createDialog("9.u").showDialog();
		ui.invokeLater(new Runnable() {
			@Override
			public void run() {
				UiGame.call0("note", "a");
				// Queued from inside a running task; three frames are enough for both, in order a
				// then b.
				ui.invokeLater(new Runnable() {
					@Override
					public void run() {
						UiGame.call0("note", "b");
					}
				});
			}
		});
		Start.frames(3);
		assertEquals("a;b;", UiGame.log());
	}
}
