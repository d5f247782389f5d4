package com.talvebex.matrix.conditions;

import static com.talvebex.matrix.script.ScriptGame.PLAIN;
import static com.talvebex.matrix.script.ScriptGame.block;
import static com.talvebex.matrix.script.ScriptGame.bytes;
import static com.talvebex.matrix.script.ScriptGame.friend;
import static com.talvebex.matrix.script.ScriptGame.list;
import static com.talvebex.matrix.script.ScriptGame.player;
import static com.talvebex.matrix.script.ScriptGame.start;
import static com.talvebex.matrix.script.ScriptGame.when;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.runtime.EngineSettings;
import com.talvebex.matrix.ui.widget.DialogForm;
import com.talvebex.matrix.ui.widget.UiGame;
import com.talvebex.matrix.ui.widget.UiManager;
import com.talvebex.matrix.script.ScriptGame;
import com.talvebex.vertex.entry.EntryTest;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Per-actor trigger scripts (conditions.ScriptManager, slot 7, nodes from ComponentFactory): the
 * player's script 0 is written in the shipped layout and runs every frame of map 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class TriggerScriptTest {
	private static final short SELF = -1;
	private static final short FRIEND = 1;

	/** Condition 0: the key bit is held. */
	private static byte[] key(int bit) {
		return bytes((short) 0, (byte) 0, (byte) bit, true);
	}

	/** Action 3 (SetFlag): sets the target's flag bit; -1 is the actor itself. */
	private static byte[] setFlag(short target, int bit) {
		return bytes((short) 3, target, (byte) bit, true);
	}

	private static boolean high(GameActor actor, int bit) {
		return actor.checkHighFlag(1 << (bit - 32));
	}

	/** ModifyVariable 4: custom data slot += 1 (operation 0). */
	private static byte[] count(int slot) {
		return bytes((short) 4, SELF, (short) slot, (byte) 0, 1, 0);
	}

	@After
	public void stop() {
		EntryTest.stop();
	}

	@Test
	public void conditionsOnKeysAndActorFlags() throws Exception {
		Flash flash = start(list(
				block(PLAIN, when(key(3)), setFlag(SELF, 40)),
				block(PLAIN, when(bytes((short) 2, SELF, (byte) 40, true)), setFlag(SELF, 41)),
				block(PLAIN, when(bytes((short) 2, FRIEND, (byte) 40, true)), setFlag(SELF, 42))), null);
		assertFalse(high(player(), 40));
		Start.holdKey(flash, 22, 3);
		assertTrue(high(player(), 40));
		assertTrue(high(player(), 41));
		assertFalse(high(player(), 42));
	}

	@Test
	public void conditionsCompareValuesOfActors() throws Exception {
		start(list(
				// customData[0] == 5
				block(PLAIN, when(bytes((short) 4, SELF, (short) 0, (byte) 0, 5)), setFlag(SELF, 40)),
				// own customData[0] + 2 == the friend's customData[0] (7)
				block(PLAIN, when(bytes((short) 10, SELF, (byte) 2, (short) 0, (byte) 0, false, 2,
						(byte) 0, true, FRIEND, (byte) 2, (short) 0)), setFlag(SELF, 41)),
				// the friend's customData[0] > 7
				block(PLAIN, when(bytes((short) 4, FRIEND, (short) 0, (byte) 4, 7)), setFlag(SELF, 42)),
				// any of: customData[0] != 5, customData[0] <= 5
				block(new byte[] {0, 1}, when(bytes((short) 4, SELF, (short) 0, (byte) 1, 5),
						bytes((short) 4, SELF, (short) 0, (byte) 3, 5)), setFlag(SELF, 43))), null);
		assertTrue(high(player(), 40));
		assertTrue(high(player(), 41));
		assertFalse(high(player(), 42));
		assertTrue(high(player(), 43));
	}

	@Test
	public void conditionsOnPlaceSceneAndState() throws Exception {
		start(list(
				// scene 0 and the player is the current actor
				block(PLAIN, when(bytes((short) 27, (byte) 0, (short) 0), bytes((short) 25, SELF, true)), setFlag(SELF, 40)),
				// inside the map's pixel bounds
				block(PLAIN, when(bytes((short) 7, SELF, SELF, (byte) 0, (byte) 5, true)), setFlag(SELF, 41)),
				// the friend is the current actor
				block(PLAIN, when(bytes((short) 25, FRIEND, true)), setFlag(SELF, 42)),
				// movement state 0 (standing)
				block(PLAIN, when(bytes((short) 19, SELF, (byte) 0)), setFlag(SELF, 43))), null);
		assertTrue(high(player(), 40));
		assertTrue(high(player(), 41));
		assertFalse(high(player(), 42));
		assertTrue(high(player(), 43));
	}

	/**
	 * Tile types around the actor: the shipped map with a layer-2 tile of type 5 right of the
	 * player's cell (2, 5) and none left of it.
	 */
	@Test
	public void conditionsOnTileTypesAroundTheActor() throws Exception {
		byte[] map = Files.readAllBytes(Paths.get("src/main/assets/map/tilemap0.dat"));
		int columns = map[1], cells = columns * map[3], at = 10 + cells * 6;
		byte[] layers = new byte[1 + 3 * cells];
		layers[0] = 3;
		layers[1 + 2 * cells + 5 * columns + 3] = 5;
		UiGame.write("map/tilemap0.dat", bytes(Arrays.copyOf(map, at), layers, Arrays.copyOfRange(map, at + 1, map.length)));
		start(list(
				block(PLAIN, when(bytes((short) 17, SELF, (byte) 4, true, (short) 1, (byte) 5)), setFlag(SELF, 44)),
				block(PLAIN, when(bytes((short) 17, SELF, (byte) 3, true, (short) 1, (byte) 5)), setFlag(SELF, 45))), null);
		assertTrue(high(player(), 44));
		assertFalse(high(player(), 45));
	}

	@Test
	public void actionsMoveAndSetState() throws Exception {
		Flash flash = start(list(
				block(PLAIN, when(key(3)), bytes((short) 0, SELF, (byte) 3)),
				block(PLAIN, when(key(2)), bytes((short) 53, SELF, 100f, 184f, (short) 100)),
				block(PLAIN, when(), bytes((short) 1, FRIEND, (short) 2, (byte) 0))), null);
		assertEquals(2, friend().stateArray[9]);
		int x = player().getX();
		Start.holdKey(flash, 22, 4);
		assertTrue(player().getX() > x);
		Start.holdKey(flash, 21, 2);
		assertEquals(100, player().getX());
		assertEquals(184, player().getY());
	}

	@Test
	public void actionsChangeValues() throws Exception {
		start(list(block(PLAIN, when(),
				// own customData[1] = 9
				bytes((short) 4, SELF, (short) 1, (byte) 1, 9, 0),
				// the friend's customData[2] = its customData[0]
				bytes((short) 15, FRIEND, (byte) 0, (short) 0, (short) 2),
				// the friend's property 5 = 3 (the player's are held in its hero data's range)
				bytes((short) 5, FRIEND, (byte) 5, (byte) 1, 3, 0, false))), null);
		assertEquals(9, player().customData[1]);
		assertEquals(7, friend().customData[2]);
		assertEquals(3, friend().properties[5]);
	}

	/** DialogAction 20 shows 1.u, SetFpsAction 22 sets 20 fps, PlayEffectAction 24 reports value 2/9 to the script. */
	@Test
	public void actionsReachTheUiAndTheScript() throws Exception {
		Flash flash = start(list(block(PLAIN, when(key(3)), bytes((short) 20, (byte) 0, (short) 1), bytes((short) 22, (byte) 20),
				bytes((short) 24, SELF, (byte) 2, (short) 9))), null);
		ScriptGame.js("game.setJsNotifyUpdateUIEventHandler('note')");
		DialogForm active = UiManager.getInstance().getActiveForm();
		assertTrue(active == null || !"talk".equals(active.getName()));
		Start.holdKey(flash, 22, 1);
		Start.frames(2);
		assertEquals("talk", UiManager.getInstance().getActiveForm().getName());
		assertEquals(50, EngineSettings.getFrameDelay());
		assertTrue(ScriptGame.log(), ScriptGame.log().startsWith(player() + ",2,9,;"));
	}

	/** The classes joined to ComponentFactory's ids 2, 46, 48 and 51 run under those ids. */
	@Test
	public void joinedActionsRunUnderTheirTableIds() throws Exception {
		start(list(block(PLAIN, when(),
				bytes((short) 2, FRIEND, (byte) 22, (byte) 1, (short) 9, (short) 0),  // base info 22 = 9
				bytes((short) 46, FRIEND, (byte) 0, (short) 5),                      // link 5 added
				bytes((short) 48, FRIEND, (byte) 2, true),                           // actor flag 4 set
				bytes((short) 51, FRIEND, 10, 20, 30))), null);                      // hp, mp, experience
		GameActor f = friend();
		assertEquals(9, f.stateArray[22]);
		assertEquals(Arrays.asList((short) 5), f.links);
		assertEquals(4, f.getFlags() & 4);
		assertEquals(Arrays.asList(10, 20, 30), Arrays.asList(f.properties[0], f.properties[2], f.properties[14]));
	}

	@Test
	public void scriptCallCallsTheNamedJsFunction() throws Exception {
		Flash flash = start(list(block(PLAIN, when(key(3)), bytes((short) 29, false, 3))), null, "note, 5, true, name");
		assertEquals("", ScriptGame.log());
		Start.holdKey(flash, 22, 1);
		assertTrue(ScriptGame.log(), ScriptGame.log().startsWith("5,true,name,;"));
	}

	/** A script with an unknown action id does not load: the actor goes on without one. */
	@Test
	public void brokenScriptLeavesTheActorWithoutOne() throws Exception {
		Flash flash = start(list(block(PLAIN, when(key(3)), bytes((short) 0, SELF, (byte) 3), bytes((short) 99))), null);
		int x = player().getX();
		Start.holdKey(flash, 22, 4);
		assertEquals(x, player().getX());
		assertEquals(0, ScriptGame.phase());
	}

	/** Types 1 (else), 2 (stop) and 4 (jump) against the block before them. */
	@Test
	public void triggerTypesElseStopAndJump() throws Exception {
		Flash flash = start(list(
				block(PLAIN, when(key(3)), count(1)),
				block(new byte[] {1, 0}, when(), count(2)),
				// type 4, jump to stored 5 = block 5 after this one's actions
				block(bytes((byte) 4, (short) 4, (byte) 0), when(key(2)), count(3)),
				block(PLAIN, when(), count(4)),
				block(new byte[] {2, 0}, when(key(1)), count(5)),
				block(PLAIN, when(), count(6))), null);
		int[] d = player().customData;
		assertTrue(d[1] == 0 && d[2] > 0 && d[3] == 0 && d[4] > 0 && d[5] == 0 && d[6] > 0);
		int[] before = d.clone();
		Start.holdKey(flash, 22, 3);
		assertTrue(d[1] > before[1]);
		assertEquals(before[2], d[2]);
		before = d.clone();
		Start.holdKey(flash, 21, 3);
		assertTrue(d[3] > before[3] && d[6] > before[6]);
		assertEquals(before[4], d[4]);
		before = d.clone();
		Start.holdKey(flash, 20, 3);
		assertTrue(d[5] > before[5]);
		assertEquals(before[6], d[6]);
	}

	/** RandomCellPlacer 42 on a map without cell lists leaves the slots alone in modes 0 and 1. */
	@Test
	public void randomCellPlacerWithNoCellsDoesNothing() throws Exception {
		start(list(block(PLAIN, when(), bytes((short) 42, SELF, (short) 1, (short) 2, (byte) 1, (byte) 0),
				bytes((short) 42, SELF, (short) 1, (short) 2, (byte) 1, (byte) 1), setFlag(SELF, 40))), null);
		assertTrue(high(player(), 40));
		assertEquals(0, player().customData[1]);
	}

	/** ReplaceActorAction 12 in filter mode 1 tests each candidate: the friend, with flag 5, replaces the player. */
	@Test
	public void replaceActorTestsEachCandidate() throws Exception {
		start(list(block(PLAIN, when(), setFlag(FRIEND, 5),
				bytes((short) 12, SELF, (byte) -1, (byte) 1, (short) 1, (byte) 1, (byte) 5, true))), null);
		assertSame(friend(), player().resolve(player()));
	}
}
