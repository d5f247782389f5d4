package com.talvebex.matrix.game.player.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.gamedata.GameDataTest;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** Job "combat": the player's skill hits an enemy, its HP drops, and a defeated enemy leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class CombatTest {
	/** The enemy's colour in anim/1.png. */
	static final int ORANGE = 0xFFF08C14;

	@After
	public void stop() {
		EntryTest.stop();
	}

	private static GameActor enemy() {
		return (GameActor) GameApi.getInstance().getSceneAddin().getSceneController().getCurrentEffect().getObjects().get(1);
	}

	@Test
	public void skillKeyDefeatsEnemy() throws Exception {
		GameDataTest.writeData(true);
		Flash flash = GameDataTest.startMap();
		GameActor enemy = enemy();
		assertTrue(enemy instanceof SpriteActorState);
		assertEquals(GameDataTest.ENEMY_HP, enemy.properties[0]);
		assertEquals(ORANGE, Start.save(flash, new File("target/combat-0.png")).getPixel(173, 255));
		// Key A casts the skill every frame while held; two hits defeat the enemy, after which
		// it takes no more hits.
		Start.holdKey(flash, 29, 5);
		Start.frames(2);
		assertEquals(0, enemy.properties[0]);
		assertEquals(2 * GameDataTest.SKILL_MARK, enemy.unifiedCustomData[0]);
		assertFalse(enemy.checkFlag(8));
		assertNotEquals(ORANGE, Start.save(flash, new File("target/combat-1.png")).getPixel(173, 255));
	}
}
