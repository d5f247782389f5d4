package com.talvebex.matrix.PoUV.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.PlayerCharacter;
import com.talvebex.matrix.gamedata.EquipmentData;
import com.talvebex.matrix.gamedata.GameDataTest;
import com.talvebex.matrix.gamedata.ItemInfo;
import com.talvebex.matrix.gamedata.GameDataBase;
import com.talvebex.matrix.gamedata.StreamReadable;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** Job "save and load": the archive and the super system variables round-trip through their records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class SaveLoadTest {
	@After
	public void stop() {
		EntryTest.stop();
	}

	/** Loads the archive; frames wait for the loader thread to replace the map, as a loading form would. */
	private static void continueLoad() throws InterruptedException {
		MapLayer old = GameApi.getInstance().getSceneAddin().getSceneController().getCurrentEffect();
		GameApi.getInstance().continueGameLoad();
		GameDataTest.awaitLoad(old);
	}

	@Test
	public void archiveAndSuperVariablesRoundTrip() throws Exception {
		GameDataTest.writeData(false);
		Flash flash = GameDataTest.startMap();
		GameApi engine = GameApi.getInstance();
		PlayerCharacter player = MapLayer.getCurrentObject();
		player.setProperty(0, 40);
		int x = player.getX();
		assertFalse(engine.gameArchiveExist(0));
		engine.saveGameArchive(-1);
		assertTrue(engine.gameArchiveExist(0));
		assertTrue(new File(flash.getFilesDir(), "record/0.v0002.rec").isFile());
		// Play on: the player walks right and loses HP; loading the archive brings both back.
		Start.holdKey(flash, 22, 3);
		player.setProperty(0, 90);
		assertTrue(player.getX() > x);
		continueLoad();
		player = MapLayer.getCurrentObject();
		assertEquals(x, player.getX());
		assertEquals(40, player.properties[0]);
		assertTrue(engine.deleteGameArchive(0));
		assertFalse(engine.gameArchiveExist(0));
		// A super system variable outlives the program: it is read back when the engine starts.
		engine.getGameDataAddin().getSystemVariate(0).setValue(77);
		engine.saveSuperSystemVariates();
		EntryTest.stop();
		GameDataTest.startMap();
		assertEquals(77, GameApi.getInstance().getGameDataAddin().getSystemVariate(0).getValue());
	}

	/** Loading restores the bag and the worn equipment as saved, whatever was in them before the load. */
	@Test
	public void bagAndWornEquipmentLoad() throws Exception {
		GameDataTest.writeData(false);
		GameDataTest.startMap();
		PlayerCharacter hero = GameApi.getInstance().getCurHero();
		ItemInfo goods = (ItemInfo) GameApi.getInstance().getGameDataAddin().getGoodsDatas()[0];
		hero.addGoods(0, 3);
		hero.addEquipment(0, 2);
		hero.putOnEquipment((EquipmentData) hero.getEquipmentList().get(0));
		int attack = hero.properties[5];
		GameApi.getInstance().saveGameArchive(-1);
		hero.dropGoods(goods, 3);
		continueLoad();
		hero = GameApi.getInstance().getCurHero();
		assertEquals(1, hero.getGoodsCount());
		assertEquals(3, goods.getCount());
		assertEquals(1, hero.getEquipmentListCount());
		assertEquals(0, hero.getPutOnEquipment((byte) 0)[0].getEquipment().getId());
		assertEquals(attack, hero.properties[5]);
	}

	/** A save holding more task values than the game data now has (tasks removed since) still loads what follows them. */
	@Test
	public void extraSavedTaskValuesAreSkipped() throws Exception {
		GameDataTest.writeData(false);
		GameDataTest.startMap();
		java.lang.reflect.Field field = GameDataBase.class.getDeclaredField("tables");
		field.setAccessible(true);
		StreamReadable[][] tables = (StreamReadable[][]) field.get(GameApi.getInstance().getGameDataAddin());
		StreamReadable[] tasks = tables[0];
		tables[0] = new StreamReadable[] {tasks[0], tasks[0]};
		GameRecorder recorder = GameApi.getInstance().getSceneAddin().getSceneController();
		recorder.putRecord(3, new int[][] {{7, 8}});
		GameApi.getInstance().saveGameArchive(-1);
		tables[0] = tasks;
		recorder.records.clear();
		continueLoad();
		assertEquals(1, recorder.records.size());
		assertArrayEquals(new int[] {7, 8}, ((int[][]) recorder.records.values().iterator().next())[0]);
	}
}
