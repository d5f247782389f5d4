package com.talvebex.matrix.ui.widget;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.vertex.entry.EntryTest;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test helper for the UI and script jobs: writes a game script and dialog files into the app's files dir
 * (read before the APK assets), starts Flash and reads what the script noted.
 */
public final class UiGame {
	/** Script head: hs_main keeps the engine; note() records, getLog() returns the notes. */
	public static final String HEAD = "var game, ui, log = '';\n"
			+ "function hs_main(engine) { game = engine; ui = engine.getUIAddin(); }\n"
			+ "function note(s) { log += s + ';'; }\n"
			+ "function getLog() { return '' + log; }\n";

	private UiGame() {
	}

	/** Writes a file under the app's files dir. */
	public static void write(String path, byte[] data) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
	}

	/** Starts the game with HEAD + script as its main.js (EntryTest.start; EntryTest.stop ends it). */
	public static Flash start(String script) throws IOException {
		write("script/main.js", (HEAD + script).getBytes("UTF-8"));
		// RecordStorage makes its folder once per process; each test's app has a new files dir
		new File(RuntimeEnvironment.getApplication().getFilesDir(), "record").mkdirs();
		return EntryTest.start();
	}

	/** Ends the running game and starts it again with the same files. */
	public static Flash restart() {
		EntryTest.stop();
		return EntryTest.start();
	}

	public static Object call(String fn, Object... args) throws Exception {
		return GameApi.getInstance().getJsEngine().callFunction(fn, args);
	}

	/** call() for places that take no checked exception. */
	public static Object call0(String fn, Object... args) {
		try {
			return call(fn, args);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static String log() throws Exception {
		return String.valueOf(call("getLog"));
	}

	/** A dialog file: UI sprite 0 (the shipped theme), then the DialogForm "name" (form title = name). */
	public static byte[] form(String name, int left, int top, int w, int h, byte[]... children) throws IOException {
		ByteArrayOutputStream tail = new ByteArrayOutputStream();
		DataOutputStream t = new DataOutputStream(tail);
		t.writeUTF(name);
		t.writeBoolean(false);
		t.writeBoolean(false);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {0, 1, 0, 0});
		out.write(item(4, name, left, top, w, h, -1, true, tail.toByteArray(), -1, children));
		return out.toByteArray();
	}

	/**
	 * One item as UiManager.readItem reads it: type, ThemedWidget properties (+ the subclass
	 * tail), 7 empty frame slots, 7 loop flags, the children.
	 */
	public static byte[] item(int type, String name, int left, int top, int w, int h, int textId, boolean container,
			byte[] tail, int normalSlot, byte[]... children) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(type);
		out.writeUTF(name);
		out.writeInt(-1);
		for (int v : new int[] {left, top, w, h, 0, 0, 0, 0}) {
			out.writeShort(v);
		}
		for (boolean v : new boolean[] {true, false, true, false, container, false}) {
			out.writeBoolean(v);
		}
		out.write(new byte[3]);
		for (int v : new int[] {0, 0xFF808080, 0, 0, 0xFF000000}) {
			out.writeInt(v);
		}
		out.writeByte(18);
		out.writeByte(0);
		out.writeInt(textId);
		out.writeShort(3);
		out.writeBoolean(false);
		out.writeShort(0);
		out.write(tail);
		for (int slot = 0; slot < 7; slot++) {
			// slot normalSlot shows sprite 0, frame 0 (the theme's green 160x48 image)
			out.write(slot == normalSlot ? new byte[] {1, 0, 0, 0, 0} : new byte[1]);
		}
		out.write(new byte[7]);
		out.writeInt(children.length);
		for (byte[] child : children) {
			out.write(child);
		}
		return bytes.toByteArray();
	}

	public static byte[] item(int type, String name, int left, int top, int w, int h) throws IOException {
		return item(type, name, left, top, w, h, -1, false, new byte[0], -1);
	}

	/** A tap at a point of the engine's virtual screen. */
	public static void tap(Flash flash, int x, int y) {
		GameApi api = GameApi.getInstance();
		Start.tap(flash, x * api.getDeviceWidth() / api.getVirtualWidth(),
				y * api.getDeviceHeight() / api.getVirtualHeight());
	}

	/** The window's pixel at a point of the virtual screen. */
	public static int pixel(Flash flash, int x, int y) throws IOException {
		GameApi api = GameApi.getInstance();
		android.graphics.Bitmap bitmap = Start.save(flash, new File("target/ui2.png"));
		return bitmap.getPixel(x * api.getDeviceWidth() / api.getVirtualWidth(),
				y * api.getDeviceHeight() / api.getVirtualHeight());
	}
}
