package com.talvebex.matrix.script;

import static com.talvebex.matrix.script.ScriptGame.MATCH;
import static com.talvebex.matrix.script.ScriptGame.block;
import static com.talvebex.matrix.script.ScriptGame.bytes;
import static com.talvebex.matrix.script.ScriptGame.friend;
import static com.talvebex.matrix.script.ScriptGame.js;
import static com.talvebex.matrix.script.ScriptGame.list;
import static com.talvebex.matrix.script.ScriptGame.phase;
import static com.talvebex.matrix.script.ScriptGame.player;
import static com.talvebex.matrix.script.ScriptGame.start;
import static com.talvebex.matrix.script.ScriptGame.when;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.common.geometry.shapes.Shape;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.dialog.view.PageDialog;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.ui.widget.DialogForm;
import com.talvebex.matrix.ui.widget.UiGame;
import com.talvebex.matrix.ui.widget.UiManager;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Map rule / cut-scene scripts (ScriptEngine, slot 5, nodes from ClassRegistry, gate RuleFilter):
 * map 0's rules are written in the shipped layout; group 0 belongs to the friend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class RuleScriptTest {
	private static final short PLAYER = 0;
	private static final short FRIEND = 1;

	/** One group of rules. */
	private static byte[] rules(byte[]... rules) {
		return list(list(rules));
	}

	/** Rule condition 4: the actor's flag bit is clear; command 30 sets it. */
	private static byte[] flagClear(short actor, int bit) {
		return bytes((short) 4, actor, (byte) bit, false);
	}

	private static byte[] setFlag(short actor, int bit) {
		return bytes((short) 30, actor, (byte) bit, true);
	}

	/** Rule condition 10: the right key is held. */
	private static final byte[] RIGHT_KEY = bytes((short) 10, (byte) 0, (byte) 3, true);

	private static boolean high(GameActor actor, int bit) {
		return actor.checkHighFlag(1 << (bit - 32));
	}

	@After
	public void stop() {
		EntryTest.stop();
	}

	@Test
	public void mapRuleRunsStoryCommandsInTheStepPhase() throws Exception {
		start(null, rules(block(MATCH, when(flagClear(FRIEND, 40)),
				bytes((short) 13, (short) 320, (short) 192, (short) 3),   // pan the view (move phase)
				bytes((short) 42, 4),                                     // wait 4 frames (delay phase)
				bytes((short) 16, (byte) 6, (short) 60, (short) 5),      // fade (board phase)
				bytes((short) 28, (byte) 3, (short) 1),                   // show dialog 1.u, go on
				setFlag(FRIEND, 40))));
		Start.frames(3);
		assertEquals(0, phase());
		player().setPosition((short) 320, (short) 184);
		List<Integer> phases = new ArrayList<>();
		for (int i = 0; i < 60 && !high(friend(), 40); i++) {
			Start.frames(1);
			if (phases.isEmpty() || phases.get(phases.size() - 1) != phase()) {
				phases.add(phase());
			}
		}
		assertEquals(Arrays.asList(3, 7, 4, 0), phases);
		assertTrue(high(friend(), 40));
		Start.frames(2);
		assertEquals("talk", UiManager.getInstance().getActiveForm().getName());
		Start.frames(5);
		assertEquals(0, phase());
		assertFalse(friend().isMatched());
	}

	@Test
	public void textCommandShowsItsPagesUntilEnter() throws Exception {
		Flash flash = start(null, rules(block(MATCH, when(RIGHT_KEY, flagClear(FRIEND, 45)),
				// text dialog in layout 1.u, text line 1, then set the flag
				bytes((short) 18, (short) 0, (short) -1, 0xFFFFFFFF, (byte) 18, (byte) 1, (short) 1, (short) -1,
						(short) -1, 1, (short) 0),
				setFlag(FRIEND, 45))));
		js("page = true");
		player().setPosition((short) 320, (short) 184);
		Start.holdKey(flash, 22, 1);
		Start.frames(3);
		assertEquals(9, phase());
		assertFalse(high(friend(), 45));
		Start.holdKey(flash, 66, 2);
		Start.frames(2);
		assertEquals(0, phase());
		assertTrue(high(friend(), 45));
	}

	@Test
	public void storyCommandsChangeActorsValuesAndState() throws Exception {
		start(null, rules(block(new byte[] {0, 0, 4}, when(flagClear(FRIEND, 44)),
				bytes((short) 4, FRIEND, (byte) 5, (byte) 1, 6, 0),                       // property 5 = 6
				bytes((short) 6, PLAYER, (short) 2, (byte) 1, 11),                          // customData[2] = 11
				bytes((short) 7, FRIEND, (short) 4, (byte) 0),                             // state 4, face up
				bytes((short) 1, FRIEND, (byte) 3, (short) 200, (short) 160, (byte) 0, true), // place, face right
				bytes((short) 34, true, (short) 100, (short) 50, (short) 300, (short) 200),   // view bounds
				setFlag(FRIEND, 44))));
		assertTrue(high(friend(), 44));
		assertEquals(6, friend().properties[5]);
		assertEquals(11, player().customData[2]);
		assertEquals(200, friend().getX());
		assertEquals(160, friend().getY());
		assertEquals(3, friend().stateArray[14]);
		assertEquals(4, friend().stateArray[9]);
		Shape view = player().getMapLayer().getViewRegion();
		assertEquals(100, view.x);
		assertEquals(50, view.y);
		assertEquals(200, view.width);
		assertEquals(150, view.height);
	}

	/** ArrayOpAction 6: the player's custom data slot += 1. */
	private static byte[] count(int slot) {
		return bytes((short) 6, PLAYER, (short) slot, (byte) 0, 1);
	}

	/**
	 * Rule kinds and combine modes: ELSE runs only when the rule before did not hold, mode 1 needs
	 * any condition, an unknown mode never fires.
	 */
	@Test
	public void ruleKindsAndCombineModes() throws Exception {
		Flash flash = start(null, rules(
				block(new byte[] {0, 0, 4}, when(RIGHT_KEY), count(1)),
				block(new byte[] {0, 1, 4}, when(), count(2)),
				block(new byte[] {1, 0, 4}, when(bytes((short) 10, (byte) 0, (byte) 2, true),
						bytes((short) 10, (byte) 0, (byte) 1, true)), count(3)),
				block(new byte[] {7, 0, 4}, when(RIGHT_KEY), count(4))));
		int[] d = player().customData;
		assertTrue(d[1] == 0 && d[2] > 0 && d[3] == 0);
		int[] before = d.clone();
		Start.holdKey(flash, 22, 6);
		assertTrue(d[1] > before[1]);
		assertEquals(before[2], d[2]);
		Start.holdKey(flash, 21, 6);
		assertTrue(d[3] > 0);
		assertEquals(0, d[4]);
	}

	/** A rule without conditions that fires counts as held: the ELSE after it does not run. */
	@Test
	public void elseAfterARuleWithoutConditionsDoesNotRun() throws Exception {
		start(null, rules(block(new byte[] {0, 0, 4}, when(), count(1)), block(new byte[] {0, 1, 4}, when(), count(2))));
		assertTrue(player().customData[1] > 0);
		assertEquals(0, player().customData[2]);
	}

	/** The paged text dialog (scene 9) after a text command showed the given text line. */
	private static Object pageDialog(String text) throws Exception {
		Flash flash = start(null, rules(block(MATCH, when(RIGHT_KEY),
				bytes((short) 18, (short) 0, (short) -1, 0xFFFFFFFF, (byte) 18, (byte) 1, (short) 1, (short) -1,
						(short) -1, 3, (short) 0))), text);
		js("page = true");
		player().setPosition((short) 320, (short) 184);
		Start.holdKey(flash, 22, 1);
		Start.frames(3);
		return ((Object[]) field(GameEngine.class, GameApi.getInstance(), "scenes"))[9];
	}

	private static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** A last line as long as the line before it is kept: "abc\ndef" wraps to "abc", "def". */
	@Test
	public void textLineAfterANewlineIsKept() throws Exception {
		Object dialog = pageDialog("abc\\ndef");
		assertEquals(Arrays.asList("abc", "def"), field(PageDialog.class, dialog, "pages"));
	}

	/** The newline dropped by wrapping moves the colour span after it back one character. */
	@Test
	public void colourSpanAfterANewlineStaysOnItsText() throws Exception {
		Object dialog = pageDialog("ab\\n[0XFF112233]c[\\]");
		Object span = ((List<?>) field(PageDialog.class, dialog, "lineSpans")).get(0);
		assertEquals(2, field(span.getClass(), span, "y"));
	}

	/** Result 2 (here hiding the game form) ends the sequence: later commands do not run. */
	@Test
	public void resultTwoEndsTheSequence() throws Exception {
		start(null, rules(block(new byte[] {0, 0, 4}, when(flagClear(FRIEND, 46)),
				bytes((short) 28, (byte) 1, (short) 1), setFlag(FRIEND, 46))));
		assertEquals(0, phase());
		assertFalse(high(friend(), 46));
	}

	/** Match types: 1 needs ENTER and the player in the actor's area, 5 the player outside it. */
	@Test
	public void ruleFilterAreaAndEnterKey() throws Exception {
		Flash flash = start(null, rules(
				block(new byte[] {0, 0, 1}, when(), setFlag(FRIEND, 41)),
				block(new byte[] {0, 0, 5}, when(), setFlag(FRIEND, 42))));
		assertTrue(high(friend(), 42));
		player().setPosition((short) 320, (short) 184);
		Start.frames(3);
		assertFalse(high(friend(), 41));
		Start.holdKey(flash, 66, 2);
		assertTrue(high(friend(), 41));
	}

	@Test
	public void replacedActorIdChangesTheActorARuleAddresses() throws Exception {
		Flash flash = start(null, rules(block(new byte[] {0, 0, 4}, when(RIGHT_KEY), setFlag(PLAYER, 43))));
		js("game.getScriptAddin().addReplaceActor(0, 1)");
		Start.holdKey(flash, 22, 2);
		assertTrue(high(friend(), 43));
		assertFalse(high(player(), 43));
		js("game.getScriptAddin().removeReplaceActor(0)");
		Start.holdKey(flash, 22, 2);
		assertTrue(high(player(), 43));
	}

	/** ShowDialogCommand action 0: the story waits in phase 10 until the form closes. */
	@Test
	public void dialogCommandWaitsUntilTheFormCloses() throws Exception {
		start(null, rules(block(new byte[] {0, 0, 4}, when(flagClear(FRIEND, 48)),
				bytes((short) 28, (byte) 0, (short) 1), setFlag(FRIEND, 48))));
		assertEquals(10, phase());
		DialogForm form = UiManager.getInstance().getActiveForm();
		assertEquals("talk", form.getName());
		assertFalse(high(friend(), 48));
		form.close();
		Start.frames(3);
		assertEquals(0, phase());
		assertTrue(high(friend(), 48));
	}

	/** ActorGroupAction: actor 5, replaced by the friend, walks straight to (256,192), then the story goes on. */
	@Test
	public void actorGroupWalksTheActorsThenTheStoryGoesOn() throws Exception {
		Flash flash = start(null, rules(block(new byte[] {0, 0, 4}, when(RIGHT_KEY, flagClear(FRIEND, 47)),
				bytes((short) 0, (short) 1, (short) 5, (short) 256, (short) 192, (byte) 2, (byte) 2, (short) 0, (short) 0,
						(short) 4, (short) 0, (short) 8),
				setFlag(FRIEND, 47))));
		js("game.getScriptAddin().addReplaceActor(5, 1)");
		Start.holdKey(flash, 22, 1);
		assertEquals(2, phase());
		for (int i = 0; i < 30 && phase() == 2; i++) {
			Start.frames(1);
		}
		assertEquals(0, phase());
		assertEquals(256, friend().getX());
		assertTrue(high(friend(), 47));
	}

	@Test
	public void scriptCallActionCallsTheNamedJsFunction() throws Exception {
		Flash flash = start(null, rules(block(new byte[] {0, 0, 4}, when(RIGHT_KEY), bytes((short) 37, 3))),
				"note, 7, this, false, x");
		assertEquals("", ScriptGame.log());
		Start.holdKey(flash, 22, 1);
		String log = ScriptGame.log();
		assertTrue(log, log.startsWith("7," + friend() + ",false,x,;"));
	}

	@Test
	public void sceneSwitchActionEntersTheOtherMap() throws Exception {
		UiGame.write("map/tilemap1.dat", Files.readAllBytes(Paths.get("src/main/assets/map/tilemap0.dat")));
		UiGame.write("map/objects1.dat", bytes((short) 1, ScriptGame.actor(0, 0, -1, -1, 64, 184, 1 | 8 | 16)));
		UiGame.write("map/rules1.dat", bytes((short) 0));
		Flash flash = start(null, rules(block(new byte[] {0, 0, 4}, when(RIGHT_KEY),
				bytes((short) 12, (short) 1, (short) 96, (short) 160, (byte) 0, (short) 1))));
		GameActor hero = player();
		Start.holdKey(flash, 22, 1);
		ScriptGame.awaitLoad();
		assertEquals(1, GameApi.getInstance().getSceneAddin().getCurSceneId());
		assertEquals(1, GameApi.getInstance().getSceneAddin().getSceneActorCount());
		assertEquals(hero, MapLayer.getCurrentObject());
		assertEquals(96, hero.getX());
		assertEquals(160, hero.getY());
	}
}
