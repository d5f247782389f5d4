/*
 * Tests of game timers, each started through UiGame with a small script and advanced with
 * Start.frames. A timer is made either by script through game.getTimerAddin() or directly on
 * TimerManager, and the test then reads it back from TimerManager.getInstance(). The first test
 * binds a timer to a label and checks the shown text and the expiry note in the script log. The
 * second checks that a timer comes back after UiGame.restart, and the third uses a duration too
 * long for an int count of milliseconds.
 */
package com.talvebex.matrix.ui.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrero.Start;
import com.talvebex.matrix.ui.widget.DialogForm;
import com.talvebex.matrix.ui.widget.UiGame;
import com.talvebex.matrix.ui.widget.UiManager;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 5, timers: a timer bound to a label counts down in its format; expiry calls the script. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class TimerManagerTest {

	@After
	public void finish() {
		// Runs after every test, also a failing one, and ends the game that UiGame.start began.
		EntryTest.stop();
	}

	@Test
	public void boundTimerShowsTheTimeLeftAndItsExpiryCallsTheScript() throws Exception {
		UiGame.write("ui/dialog/9.u", UiGame.form("box", 0, 0, 200, 100, UiGame.item(1, "lbl", 0, 0, 100, 40)));
		// Timer 7 runs 100 seconds and is not repeating; bindingControl writes its time left into
		// the label as mm:ss, so it starts at 01:40.
		UiGame.start("function box_onLoad(form, e) {"
				+ " game.getTimerAddin().create(7, 100, false, 'onExpire').bindingControl(form.getControl('lbl'), 'mm:ss'); }\n"
				+ "function onExpire(timer, t) { note('expired ' + timer.getId()); }\n");
		DialogForm form = UiManager.getInstance().createDialog("9.u");
		form.showDialog();
		Start.frames(10);
		// After ten frames the label has counted down a little; the pattern 01:[34]\d accepts
		// anything from 01:30 to 01:49.
		assertTrue(form.getControl("lbl").getText(), form.getControl("lbl").getText().matches("01:[34]\\d"));
		assertEquals("", UiGame.log());
		// Setting the seconds left to 0 through the script makes the timer expire within the next
		// frames instead of after 100 seconds.
		UiGame.call("eval", "game.getTimerAddin().getTimer(7).setSeconds(0)");
		Start.frames(10);
		assertEquals("00:00", form.getControl("lbl").getText());
		assertEquals("expired 7;", UiGame.log());
		// An expired non-repeating timer is left stopped.
		assertTrue(TimerManager.getInstance().getTimer(7).isStopped());
	}

	@Test
	public void timersAreKeptAcrossARestartWithTheirStartAndScriptFunction() throws Exception {
		UiGame.start("function onExpire(timer, t) { note('expired ' + timer.getId()); }\n");
		// Made by script so that the timer and its function name 'onExpire' are stored before the
		// restart.
		UiGame.call("eval", "game.getTimerAddin().create(3, 60, false, 'onExpire')");
		UiGame.restart();
		// Timer 3 is found again after the restart, so the timer table is kept across it.
		Timer timer = TimerManager.getInstance().getTimer(3);
		// the start time is the stored one: the seconds spent restarting count
		assertTrue(timer.getSeconds() > 50000 && timer.getSeconds() < 60000);
		// fire runs the stored script function at once, which proves 'onExpire' survived the
		// restart.
		timer.fire();
		assertEquals("expired 3;", UiGame.log());
	}

	/** A timer of 3,000,000 seconds (past the int range in milliseconds) reports time left. */
	@Test
	public void veryLongTimerReportsTimeLeft() throws Exception {
		// The script holds only UiGame.HEAD; the timer is made from Java below.
		UiGame.start("");
		// 3,000,000 seconds is 3,000,000,000 ms, above the int maximum of 2,147,483,647, so an int
		// count of milliseconds would wrap negative; the test requires a positive time left.
		Timer timer = TimerManager.getInstance().create(3, 3000000, false, "onExpire");
		assertTrue(String.valueOf(timer.getSeconds()), timer.getSeconds() > 0);
	}
}
