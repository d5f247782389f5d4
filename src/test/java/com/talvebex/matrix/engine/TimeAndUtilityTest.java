package com.talvebex.matrix.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrero.Start;
import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.matrix.ui.widget.UiGame;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Calendar;

/** Job 6: the time and utility calls of the engine object, made from the script that hs_main gave it to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class TimeAndUtilityTest {
	private static final String SCRIPT = "function date(t) { return [game.getYear(t), game.getMonth(t), game.getDay(t), game.getHour(t),"
			+ " game.getMinute(t), game.getSecond(t), game.getWeek(t)].join(','); }\n"
			+ "function longParts(h, l) { var v = game.combineLong(h, l);"
			+ " return [v, game.separateLongHigh(v), game.separateLongLow(v)].join(','); }\n"
			+ "function text() { var p = game.split(game.replace('a-b-c', '-', ','), ','); return p.length + p[2]; }\n"
			+ "var day = -1;\nfunction askDay() { game.getCurrentDayFromLocal('onDay'); }\n"
			+ "function onDay(d) { day = d; }\nfunction lastDay() { return day; }\n";

	private ScriptHost script;

	@Before
	public void start() throws IOException {
		UiGame.start(SCRIPT);
		script = GameApi.getInstance().getJsEngine();
	}

	@After
	public void end() {
		EntryTest.stop();
	}

	/** Calendar fields in local time: months from 1, weekdays from Sunday = 0. */
	@Test
	public void dateFieldsFromMillis() throws Exception {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2024, Calendar.FEBRUARY, 29, 13, 45, 30);
		assertEquals("2024,2,29,13,45,30,4", script.callFunction("date", c.getTimeInMillis()));
	}

	/** A long made of two ints and split again, a negative low half included. */
	@Test
	public void longsSplitStringsAndRandoms() throws Exception {
		assertEquals("8589934591,1,-1", script.callFunction("longParts", 1, -1));
		assertEquals("3c", script.callFunction("text"));
		GameApi engine = GameApi.getInstance();
		boolean low = false, high = false;
		for (int i = 0; i < 200; i++) {
			int r = engine.getRandomInt(3, 5);
			assertTrue(r >= 3 && r <= 5);
			low |= r == 3;
			high |= r == 5;
		}
		assertTrue(low && high);
	}

	/** The local day comes to the script's callback from a worker thread: today's midnight (UTC). */
	@Test
	public void currentDayFromLocalCallsBack() throws Exception {
		script.callFunction("askDay");
		long day = -1;
		for (int i = 0; i < 100 && day < 0; i++) {
			Thread.sleep(20);
			day = ((Number) script.callFunction("lastDay")).longValue();
		}
		long now = System.currentTimeMillis();
		assertEquals(0, day % 86400000L);
		assertTrue(now - day >= 0 && now - day < 86400000L);
	}
}
