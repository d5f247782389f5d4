package com.talvebex.matrix.ui.widget;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.matrix.engine.GameApi;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test helper for the UI jobs: writes a game script and dialog files into the app's files dir
 * (read before the APK assets), starts Flash and reads what the script noted.
 */
final class UiGame {
	/** Script head: hs_main keeps the engine; note() records, getLog() returns the notes. */
	static final String HEAD = "var game, ui, log = '';\n"
			+ "function hs_main(engine) { game = engine; ui = engine.getUIAddin(); }\n"
			+ "function note(s) { log += s + ';'; }\n"
			+ "function getLog() { return '' + log; }\n";

	private UiGame() {
	}

	/** Writes a file under the app's files dir. */
	static void write(String path, byte[] data) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
	}

	/** Starts the game with HEAD + script as its main.js and runs a few frames. */
	static Flash start(String script) throws IOException {
		write("script/main.js", (HEAD + script).getBytes("UTF-8"));
		Flash flash = Robolectric.buildActivity(Flash.class).setup().get();
		Start.frames(3);
		return flash;
	}

	static Object call(String fn, Object... args) throws Exception {
		return GameApi.getInstance().getJsEngine().callFunction(fn, args);
	}

	static String log() throws Exception {
		return String.valueOf(call("getLog"));
	}

	/** A dialog file: no UI sprites, then the DialogForm "name" (form title = name). */
	static byte[] form(String name, int left, int top, int w, int h, byte[]... children) throws IOException {
		ByteArrayOutputStream tail = new ByteArrayOutputStream();
		DataOutputStream t = new DataOutputStream(tail);
		t.writeUTF(name);
		t.writeBoolean(false);
		t.writeBoolean(false);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {0, 0});
		out.write(item(4, name, left, top, w, h, -1, true, tail.toByteArray(), children));
		return out.toByteArray();
	}

	/**
	 * One item as UiManager.readItem reads it: type, ThemedWidget properties (+ the subclass
	 * tail), 7 empty frame slots, 7 loop flags, the children.
	 */
	static byte[] item(int type, String name, int left, int top, int w, int h, int textId, boolean container,
			byte[] tail, byte[]... children) throws IOException {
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
		out.write(new byte[14]);
		out.writeInt(children.length);
		for (byte[] child : children) {
			out.write(child);
		}
		return bytes.toByteArray();
	}

	static byte[] item(int type, String name, int left, int top, int w, int h) throws IOException {
		return item(type, name, left, top, w, h, -1, false, new byte[0]);
	}
}
