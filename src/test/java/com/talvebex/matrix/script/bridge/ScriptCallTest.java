package com.talvebex.matrix.script.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.framework.scripting.ScriptFailure;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Job 5: the engine calls script functions by name and gets their values; failures come as
 * ScriptFailure and are printed by the bridges. The test's functions are added to the game's own
 * script in the storage folder, which overrides the APK's copy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class ScriptCallTest {
	static final String FUNCTIONS = "\nfunction twice(n) { return n * 2; }\n"
			+ "function version() { return game.getVersion(); }\n"
			+ "var exits = 0;\nfunction onExit(v) { exits++; }\nfunction exitCount() { return exits; }\n"
			+ "function broken() { return noSuchThing.x; }\n";

	/** Starts Flash with the game's script followed by the given text. */
	static Flash startWith(String extra) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "script/main.js");
		file.getParentFile().mkdirs();
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("script/main.js");
				FileOutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			out.write(extra.getBytes(StandardCharsets.UTF_8));
		}
		return EntryTest.start();
	}

	@After
	public void end() {
		EntryTest.stop();
	}

	/**
	 * A function named by the engine runs and returns its value; hs_main kept the engine. restart
	 * loads the script afresh and runs hs_main again.
	 */
	@Test
	public void callFunctionReturnsTheScriptsValue() throws Exception {
		startWith(FUNCTIONS);
		GameApi engine = GameApi.getInstance();
		ScriptHost host = engine.getJsEngine();
		assertEquals(42, ((Number) host.callFunction("twice", 21)).intValue());
		assertEquals(engine.getVersion(), host.callFunction("version"));
		host.callFunction("onExit", (Object) null);
		assertEquals(1, ((Number) host.callFunction("exitCount")).intValue());
		engine.restart();
		assertEquals(0, ((Number) host.callFunction("exitCount")).intValue());
		assertEquals(engine.getVersion(), host.callFunction("version"));
	}

	/** Back runs the script's exit callback through a bridge; a failing callback is printed, not thrown. */
	@Test
	public void failuresAreThrownToTheHostAndPrintedByBridges() throws Exception {
		Flash flash = startWith(FUNCTIONS);
		GameApi engine = GameApi.getInstance();
		ScriptHost host = engine.getJsEngine();
		try {
			host.callFunction("broken");
			fail("no failure");
		} catch (ScriptFailure expected) {
		}
		try {
			host.callFunction("notDefined");
			fail("no failure");
		} catch (NoSuchMethodException expected) {
		}
		engine.setExitGameCallback("onExit");
		Start.holdKey(flash, KeyEvent.KEYCODE_BACK, 1);
		assertEquals(1, ((Number) host.callFunction("exitCount")).intValue());
		engine.setExitGameCallback(null);
		engine.setExitGameCallback("broken");
		String printed = printedBy(() -> Start.holdKey(flash, KeyEvent.KEYCODE_BACK, 1));
		assertTrue(printed, printed.contains(ScriptFailure.class.getName()));
		assertFalse(flash.isFinishing());
	}

	/** A script that does not compile is printed; the engine still starts and draws. */
	@Test
	public void brokenScriptStillStarts() throws Exception {
		String printed = printedBy(() -> {
			try {
				startWith("function (");
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
		assertTrue(printed, printed.contains(ScriptFailure.class.getName()));
		assertTrue(printed, printed.contains(NoSuchMethodException.class.getName() + ": hs_main"));
		Start.frames(3);
		assertTrue(GameApi.getInstance().getRuntime() > 0);
	}

	static String printedBy(Runnable action) {
		PrintStream err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setErr(new PrintStream(bytes, true));
		try {
			action.run();
		} finally {
			System.setErr(err);
		}
		return bytes.toString();
	}
}
