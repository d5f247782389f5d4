package com.talvebex.matrix.gamedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.matrix.PoUV.scene.GameRecorder;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.conditions.impl.StateValueCondition;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Job "game data": GameDataBase reads all 15 tables of the game-data file and its getters serve
 * conditions. Also the world tests' shared data: a game-data file and a map-0 objects file with
 * a fighter, written into the app's files dir, which AssetLoader reads before the APK assets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class GameDataTest {
	/** Property rows: HP 100, attack 10, everything else may grow to 1000. */
	static final int HERO_HP = 100;
	/** Skill 0 hits for 30 (property 5); the enemy (row 0) has 50 HP. */
	public static final int SKILL_DAMAGE = 30, ENEMY_HP = 50, SKILL_MARK = 5;
	/** Goods 0 and 1 heal 20; equipment 0 gives 7 attack and needs level 0, equipment 1 needs level 5. */
	public static final int GOODS_HEAL = 20, EQUIP_ATTACK = 7;

	@After
	public void stop() {
		EntryTest.stop();
	}

	@Test
	public void allTablesServeConditions() throws Exception {
		writeData(false);
		startMap();
		GameDataBase data = GameApi.getInstance().getGameDataAddin();
		Class[] kinds = {TaskData.class, SystemVariable.class, LocalizedText.class, ActionData.class, SkillData.class,
				EquipmentTemplate.class, ItemInfo.class, CharacterDefinition.class, IndexTable.class,
				ExtendedPropertyTable.class, EnemyData.class, ProductTable.class, StringRecord.class,
				CompositeSprite.class, IndexRef.class};
		java.lang.reflect.Field field = GameDataBase.class.getDeclaredField("tables");
		field.setAccessible(true);
		StreamReadable[][] tables = (StreamReadable[][]) field.get(data);
		for (int t = 0; t < 15; t++) {
			assertEquals("table " + t, t == 5 || t == 6 ? 2 : 1, tables[t].length);
			assertSame("table " + t, kinds[t], tables[t][0].getClass());
		}
		assertEquals("sword", ((StringRecord) tables[12][0]).getText());
		assertSame(tables[10], data.getEnemyDatas());
		data.getSystemVariate(0).setValue(77);
		// A condition reads system variable 0 (type 3) and the count of goods 0 (type 6).
		StateValueCondition condition = new StateValueCondition();
		assertEquals(77, condition.getValue4(MapLayer.getCurrentObject(), (byte) 3, (short) 0));
		data.getGoods(0).setCount(4);
		assertEquals(4, condition.getValue4(MapLayer.getCurrentObject(), (byte) 6, (short) 0));
		assertEquals(1, data.getFlags().length);
	}

	/** An array variable keeps its defined length when a save holds more or fewer ints. */
	@Test
	public void arrayVariableReadsSavedLengths() throws IOException {
		SystemVariable v = new SystemVariable();
		v.readFrom(in(b -> { b.writeByte(3); b.writeShort(2); }));
		v.readValues(in(b -> { b.writeShort(3); b.writeInt(5); b.writeInt(6); b.writeInt(7); b.writeInt(-1); }));
		assertEquals(5, v.getValue(0));
		assertEquals(6, v.getValue(1));
		v.readValues(in(b -> { b.writeShort(1); b.writeInt(9); }));
		assertEquals(9, v.getValue(0));
		assertEquals(6, v.getValue(1));
	}

	public interface Body {
		void write(DataOutputStream out) throws IOException;
	}

	static DataInputStream in(Body body) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		body.write(new DataOutputStream(bytes));
		return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	// ------------------------------------------------------------ shared world data

	/** Starts Flash, taps Start and waits for map 0; returns the activity. */
	public static Flash startMap() throws InterruptedException {
		Flash flash = EntryTest.start();
		Start.tap(flash, 400, 307);
		for (int i = 0; i < 200 && (MapLayer.getCurrentObject() == null || MapLayer.getCurrentObject().stateArray == null); i++) {
			Start.frames(1);
			Thread.sleep(10);
		}
		Start.frames(10);
		return flash;
	}

	/**
	 * Waits, with no frames drawn, until the loader thread has replaced the map and ended, as a
	 * loading form would; then draws five frames.
	 */
	public static void awaitLoad(MapLayer old) throws InterruptedException {
		GameRecorder recorder = GameApi.getInstance().getSceneAddin().getSceneController();
		for (int i = 0; i < 300 && (recorder.getCurrentEffect() == old || recorder.getCurrentEffect() == null); i++) {
			Thread.sleep(10);
		}
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (frame.getClassName().startsWith(GameApi.class.getPackage().getName() + ".")
						&& frame.getClassName().endsWith("Task")) {
					thread.join(3000);
					break;
				}
			}
		}
		Start.frames(5);
	}

	/**
	 * Writes data/game.dat (one row in each of the 15 tables) and, with enemy set, map/objects0.dat
	 * holding the player (custom data: skill ratio 100, skill level 0) and an enemy (class 7, enemy
	 * row 0, sprite 1, one shared custom int) standing 40 px right of the player.
	 */
	public static void writeData(boolean enemy) throws IOException {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		write(new File(dir, "data/game.dat"), GameDataTest::gameData);
		if (enemy) {
			write(new File(dir, "map/objects0.dat"), out -> {
				out.writeShort(2);
				actor(out, 0, 0, 0, -1, 64, 184, 0, 1 | 8 | 16, new int[] {100, 0});
				actor(out, 7, 1, -1, -1, 104, 184, 1, 8 | 16, new int[0], 0);
			});
			// The player's trigger script: while key A (bit 17) is held, ActionGroup (action 6)
			// casts skill 1 (1-based; ratio custom[0], level custom[1]) on the actor with sprite 1.
			write(new File(dir, "script/rules0.dat"), out -> {
				out.writeShort(1);
				out.writeShort(0);
				out.writeShort(1);
				out.writeShort(0);
				out.write(new byte[] {0, 17, 1});
				out.writeShort(1);
				out.writeShort(6);
				out.writeShort(-1);
				out.writeByte(0);
				out.writeShort(0);
				out.writeByte(0);
				out.writeShort(1);
				out.writeShort(1);
				out.writeShort(0);
				out.writeShort(2);
				out.writeShort(1);
				out.writeInt(0);
				out.writeLong(0);
				out.writeInt(0);
				out.writeInt(0);
				out.writeInt(0);
			});
		}
	}

	/** One actor of a map's objects file: its base info, custom data and shared custom data. */
	public static void actor(DataOutputStream out, int cls, int index, int script, int group, int x, int y, int sprite,
			int flags, int[] custom, int... shared) throws IOException {
		short[] st = new short[25];
		st[0] = (short) cls;
		st[1] = (short) index;
		st[2] = 1;
		st[3] = (short) script;
		st[4] = (short) group;
		st[5] = (short) flags;
		st[7] = (short) x;
		st[8] = (short) y;
		st[10] = (short) sprite;
		st[11] = 24;
		st[12] = 32;
		st[14] = st[16] = 3;
		st[15] = 4;
		out.writeShort(st.length);
		for (short v : st) {
			out.writeShort(v);
		}
		out.writeShort(custom.length);
		for (int v : custom) {
			out.writeInt(v);
		}
		out.writeShort(shared.length);
		for (int v : shared) {
			out.writeInt(v);
		}
	}

	public static void write(File file, Body body) throws IOException {
		file.getParentFile().mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			body.write(out);
		}
	}

	/** 39 property rows of (c3, c2, c1, c0, min, max), the given rows set to c0 = value, max = cap. */
	private static void rows(DataOutputStream out, boolean flags, int cap, int... rowValue) throws IOException {
		for (int r = 0; r < 39; r++) {
			int c0 = 0;
			for (int i = 0; i < rowValue.length; i += 2) {
				if (rowValue[i] == r) {
					c0 = rowValue[i + 1];
				}
			}
			for (float v : new float[] {0, 0, 0, c0, 0, c0 != 0 && cap == 0 ? c0 : cap}) {
				out.writeFloat(v);
			}
			if (flags) {
				out.writeBoolean(false);
			}
		}
	}

	/** ItemData's part: EffectBase (type -1), id, 4 text ids, price, no recipes, no parts. */
	private static void item(DataOutputStream out, int id) throws IOException {
		out.writeShort(-1);
		out.writeShort(0);
		out.writeShort(id);
		for (int i = 0; i < 5; i++) {
			out.writeInt(0);
		}
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
	}

	private static void gameData(DataOutputStream out) throws IOException {
		out.write(new byte[] {1, 1, 1, 0, 0});
		out.writeInt(0);
		out.writeShort(-1);
		out.writeShort(0);
		// One equipment type with one slot.
		out.writeByte(1);
		out.writeInt(1);
		// 6 + 3 popup refs: no font, no animation track (-1), offsets 0.
		for (int i = 0; i < 9; i++) {
			out.writeShort(0);
			out.writeInt(-1);
			out.writeInt(0);
		}
		out.writeShort(30);
		// 0 task
		out.writeShort(1);
		out.writeInt(0);
		out.writeByte(0);
		out.writeInt(0);
		// 1 system variable (a single value)
		out.writeShort(1);
		out.writeByte(0);
		// 2 text, 3 action data
		out.writeShort(1);
		out.writeInt(0);
		out.writeInt(0);
		out.writeShort(1);
		out.writeInt(0);
		out.writeByte(0);
		// 4 skill 0: flags (rarity) 1 = harmful, attack (5) 30
		out.writeShort(1);
		out.writeShort(-1);
		out.writeShort(0);
		out.writeInt(0);
		out.writeInt(0);
		out.writeShort(1);
		out.writeShort(0);
		out.writeByte(0);
		for (int i = 0; i < 4; i++) {
			out.writeInt(0);
		}
		rows(out, true, 0, 5, SKILL_DAMAGE);
		// one timed entry: shared custom data slot 0 += SKILL_MARK (op 0) on each hit
		out.writeShort(1);
		out.writeShort(0);
		out.writeByte(0);
		out.writeInt(SKILL_MARK);
		out.writeBoolean(true);
		// 5 equipment 0 (type 0, level 0, score 1): attack +7
		out.writeShort(2);
		for (int e = 0; e < 2; e++) {
			item(out, e);
			out.writeByte(0);
			out.writeShort(e == 0 ? 0 : 5);
			out.writeInt(1);
			rows(out, false, 0, 5, EQUIP_ATTACK);
			out.writeShort(0);
			out.writeShort(0);
		}
		// 6 goods 0 and 1: HP +20
		out.writeShort(2);
		for (int g = 0; g < 2; g++) {
			item(out, g);
			out.writeInt(GOODS_HEAL);
			for (int i = 1; i < 39; i++) {
				out.writeInt(0);
			}
			out.writeShort(0);
			out.writeShort(-1);
			out.writeShort(-1);
			out.writeByte(0);
			out.writeShort(0);
		}
		// 7 character definition
		out.writeShort(1);
		out.writeShort(-1);
		out.writeShort(0);
		out.writeInt(0);
		out.writeInt(0);
		out.writeShort(0);
		out.writeByte(0);
		out.writeInt(0);
		out.writeInt(0);
		rows(out, true, 0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		// 8 index table
		out.writeShort(1);
		out.writeByte(0);
		out.writeByte(0);
		// 9 hero: level 1..1, HP 100, attack 10, caps 1000
		out.writeShort(1);
		out.writeByte(0);
		out.writeShort(1);
		out.writeShort(1);
		rows(out, false, 1000, 0, HERO_HP, 1, HERO_HP, 5, 10);
		// 10 enemy: kind 0, HP 50
		out.writeShort(1);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		out.writeInt(0);
		out.writeInt(0);
		out.writeShort(0);
		out.writeByte(0);
		out.writeByte(0);
		rows(out, false, 0, 0, ENEMY_HP, 1, ENEMY_HP);
		// 11 product table
		out.writeShort(1);
		out.writeInt(0);
		out.writeInt(0);
		out.writeByte(0);
		out.writeShort(0);
		out.write(new byte[3]);
		// 12 string, 13 composite sprite (no frame), 14 index ref
		out.writeShort(1);
		out.writeUTF("sword");
		out.writeShort(1);
		out.writeByte(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeInt(0);
		out.writeInt(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(1);
		out.writeShort(0);
	}
}
