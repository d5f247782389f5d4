package com.talvebex.matrix.script;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.ui.widget.UiGame;
import com.talvebex.vertex.entry.EntryTest;


import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Test helper for the script jobs: writes map 0's objects, the player's trigger script, the map
 * rules, text lines and a game script into the app's files dir (read before the APK assets) in the
 * shipped layouts, starts Flash, enters map 0 through the script and waits for it.
 */
public final class ScriptGame {
	/**
	 * Keeps the engine; onLoaded shows the game form, the "talk" form (1.u) becomes the paged text
	 * dialog once page is set; note() records its arguments, getLog() returns them, run() evaluates.
	 */
	static final String JS = "var game, log = '';\n"
			+ "function hs_main(e) { game = e; game.setJsGameLoadEventHandler('onProgress', 'onLoaded', 'onReset'); }\n"
			+ "function onProgress(p) {}\nfunction onReset() {}\nvar page = false;\n"
			+ "function talk_onLoad(f, e) { if (page) game.setNoInteractiveDialogForm(0, f, f.getControl('text'), null); }\n"
			+ "var loaded = false;\nfunction onLoaded(t, p) { game.showGameEngineForm(); loaded = true; }\n"
			+ "function note() { for (var k = 0; k < arguments.length; k++) log += arguments[k] + ','; log += ';'; }\n"
			+ "function getLog() { return '' + log; }\n"
			+ "function run(code) { return eval('' + code); }\n";
	/** Head of a plain trigger (type 0, all conditions) or of a MATCH rule on the player's presence. */
	public static final byte[] PLAIN = {0, 0};
	static final byte[] MATCH = {0, 0, 0};

	private ScriptGame() {
	}

	/** Big-endian fields by their boxed type: Byte, Short, Integer, Float, Boolean, or byte[] as is. */
	public static byte[] bytes(Object... values) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			for (Object v : values) {
				if (v instanceof Byte) {
					out.writeByte((Byte) v);
				} else if (v instanceof Short) {
					out.writeShort((Short) v);
				} else if (v instanceof Integer) {
					out.writeInt((Integer) v);
				} else if (v instanceof Float) {
					out.writeFloat((Float) v);
				} else if (v instanceof Boolean) {
					out.writeBoolean((Boolean) v);
				} else {
					out.write((byte[]) v);
				}
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return bytes.toByteArray();
	}

	/** A short count, then the items. */
	public static byte[] list(byte[]... items) {
		return bytes((short) items.length, bytes((Object[]) items));
	}

	/** A trigger or rule: its head bytes, the conditions, then the actions (each an id + body). */
	public static byte[] block(byte[] head, byte[][] conditions, byte[]... actions) {
		return bytes(head, list(conditions), list(actions));
	}

	public static byte[][] when(byte[]... conditions) {
		return conditions;
	}

	/** One map object as MapLayer.load reads it (see GameActor's stateArray slots). */
	static byte[] actor(int cls, int type, int script, int group, int x, int y, int flags, int... customData) {
		short[] st = new short[25];
		st[0] = (short) cls;
		st[1] = (short) type;
		st[2] = 1;
		st[3] = (short) script;
		st[4] = (short) group;
		st[5] = (short) flags;
		st[7] = (short) x;
		st[8] = (short) y;
		st[10] = (short) type;
		st[11] = st[12] = 32;
		st[14] = st[16] = 2;
		st[15] = 4;
		Object[] v = new Object[st.length + 3 + customData.length];
		v[0] = (short) st.length;
		for (int i = 0; i < st.length; i++) {
			v[i + 1] = st[i];
		}
		v[st.length + 1] = (short) customData.length;
		for (int i = 0; i < customData.length; i++) {
			v[st.length + 2 + i] = customData[i];
		}
		v[v.length - 1] = (short) 0;
		return bytes(v);
	}

	/**
	 * Writes the player's trigger script (script 0) and map 0's rules (when not null), the
	 * player (type 0, custom data 5,0,..) at (64,184) and the friend (type 1, rule group 0, custom
	 * data 7,0,..) at (320,192), the text lines (text 3 on are the given lines) and the game script;
	 * starts Flash and waits until map 0 runs.
	 */
	public static Flash start(byte[] playerScript, byte[] rules, String... lines) throws Exception {
		if (playerScript != null) {
			UiGame.write("script/rules0.dat", playerScript);
		}
		if (rules != null) {
			UiGame.write("map/rules0.dat", rules);
		}
		UiGame.write("map/objects0.dat", bytes((short) 2, actor(0, 0, 0, -1, 64, 184, 1 | 8 | 16, 5, 0, 0, 0, 0, 0, 0, 0),
				actor(6, 1, -1, 0, 320, 192, 8 | 16, 7, 0, 0, 0)));
		UiGame.write("script/main.js", JS.getBytes("UTF-8"));
		StringBuilder text = new StringBuilder("Start\nHello\nHint\n");
		for (String line : lines) {
			text.append(line).append('\n');
		}
		UiGame.write("lang/lines.txt", text.toString().getBytes("UTF-8"));
		Flash flash = EntryTest.start();
		js("game.newGameLoad(0)");
		awaitLoad();
		return flash;
	}

	/** Runs frames until the game script was told that a map finished loading (then clears that). */
	public static void awaitLoad() throws Exception {
		for (int i = 0; i < 2000 && !Boolean.TRUE.equals(js("loaded")); i++) {
			Start.frames(1);
			Thread.sleep(5);
		}
		js("loaded = false");
		Start.frames(3);
	}

	public static GameActor player() {
		return MapLayer.getCurrentObject();
	}

	public static GameActor friend() {
		return GameApi.getInstance().getSceneAddin().getSceneActor(1);
	}

	public static String log() throws Exception {
		return String.valueOf(GameApi.getInstance().getJsEngine().callFunction("getLog"));
	}

	/** Runs JavaScript in the game's script, where game is hs_main's engine object. */
	public static Object js(String code) throws Exception {
		return GameApi.getInstance().getJsEngine().callFunction("run", code);
	}

	/** The engine's current phase (0 playing, 1 step, 3 move, 4 board, 7 delay, ...). */
	public static int phase() throws Exception {
		Field f = GameEngine.class.getDeclaredField("currentScene");
		f.setAccessible(true);
		return f.getInt(GameApi.getInstance());
	}
}
