package com.talvebex.matrix.game.player.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.evrero.Start;
import com.talvebex.matrix.actions.AddItem;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.gamedata.EquipmentData;
import com.talvebex.matrix.gamedata.GameDataTest;
import com.talvebex.matrix.gamedata.ItemInfo;
import com.talvebex.matrix.script.ScriptGame;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Job "inventory and equipment": the script's hero (getCurHero) adds, uses and drops goods and
 * puts equipment on and off; then the rules those rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class KnapsackTest {
	private PlayerCharacter hero;

	@Before
	public void start() throws Exception {
		GameDataTest.writeData(false);
		GameDataTest.startMap();
		hero = GameApi.getInstance().getCurHero();
	}

	@After
	public void stop() {
		EntryTest.stop();
	}

	private EquipmentData newEquipment(int row) {
		hero.addEquipment(row, 1);
		java.util.List list = hero.getEquipmentList();
		return (EquipmentData) list.get(list.size() - 1);
	}

	@Test
	public void goodsAndEquipment() {
		ItemInfo goods = (ItemInfo) GameApi.getInstance().getGameDataAddin().getGoodsDatas()[0];
		hero.addGoods(0, 3);
		assertEquals(1, hero.getGoodsCount());
		hero.setProperty(0, 50);
		assertEquals(1, hero.useGoods(hero, goods, 2));
		assertEquals(50 + 2 * GameDataTest.GOODS_HEAL, hero.properties[0]);
		hero.dropGoods(goods, 1);
		assertEquals(0, goods.getCount());
		assertEquals(0, hero.getGoodsCount());
		// goods no longer held are not gone a second time
		hero.addGoods(1, 1);
		hero.dropGoods(goods, 1);
		assertEquals(1, hero.getGoodsCount());

		EquipmentData sword = newEquipment(0);
		assertEquals(1, hero.getEquipmentListCount());
		int attack = hero.properties[5];
		assertEquals(0, hero.putOnEquipment(sword));
		assertEquals(attack + GameDataTest.EQUIP_ATTACK, hero.properties[5]);
		assertEquals(0, hero.getEquipmentListCount());
		assertSame(sword, hero.getPutOnEquipment((byte) 0)[0]);
		hero.putOffEquipment(sword);
		assertEquals(attack, hero.properties[5]);
		assertEquals(1, hero.getEquipmentListCount());
		assertNull(hero.getPutOnEquipment((byte) 0)[0]);
	}

	/** A piece put off goes back into the hole it left, also once the list has reached its capacity. */
	@Test
	public void putOffIntoFullList() {
		Knapsack.getInstance().setEquipmentCapacity(2);
		EquipmentData sword = newEquipment(0);
		newEquipment(0);
		hero.putOnEquipment(sword);
		hero.putOffEquipment(sword);
		assertEquals(2, hero.getEquipmentListCount());
		assertSame(sword, hero.getEquipmentList().get(0));
	}

	/**
	 * Using more goods than held changes nothing; a piece above the hero's level is refused; a
	 * second piece in a full slot sends the first back to the bag, so bonuses never add up.
	 */
	@Test
	public void refusedAndDisplaced() {
		ItemInfo goods = (ItemInfo) GameApi.getInstance().getGameDataAddin().getGoodsDatas()[0];
		hero.addGoods(goods, 1);
		hero.setProperty(0, 50);
		assertEquals(1, hero.useGoods(hero, goods, 2));
		assertEquals(50, hero.properties[0]);

		int attack = hero.properties[5];
		EquipmentData heavy = newEquipment(1);
		assertEquals(-1, hero.putOnEquipment(heavy));
		assertEquals(attack, hero.properties[5]);
		assertEquals(1, hero.getEquipmentListCount());

		EquipmentData first = newEquipment(0);
		EquipmentData second = newEquipment(0);
		hero.putOnEquipment(first);
		assertEquals(0, hero.putOnEquipment(second));
		assertEquals(attack + GameDataTest.EQUIP_ATTACK, hero.properties[5]);
		assertSame(second, hero.getPutOnEquipment((byte) 0)[0]);
		assertEquals(2, hero.getEquipmentListCount());
	}

	/** Putting a piece off into a full bag is refused: it stays on, with its bonus. */
	@Test
	public void putOffIntoFullBagKeepsThePieceOn() {
		EquipmentData sword = newEquipment(0);
		hero.putOnEquipment(sword);
		Knapsack.getInstance().setEquipmentCapacity(1);
		newEquipment(0);
		int attack = hero.properties[5];
		assertEquals(-1, hero.putOffEquipment(sword));
		assertSame(sword, hero.getPutOnEquipment((byte) 0)[0]);
		assertEquals(attack, hero.properties[5]);
	}

	/** With the kind limit reached, more of a held kind still stacks; a new kind is refused. */
	@Test
	public void fullKindsStillStackAHeldKind() {
		ItemInfo goods = (ItemInfo) GameApi.getInstance().getGameDataAddin().getGoodsDatas()[0];
		Knapsack.getInstance().setMaxGoodsKinds(1);
		hero.addGoods(0, 1);
		hero.addGoods(0, 2);
		assertEquals(3, goods.getCount());
		hero.addGoods(1, 1);
		assertEquals(1, hero.getGoodsCount());
	}

	/** AddItem's count mode 3 adds a random amount in the range to equipment, as it does to goods. */
	@Test
	public void addItemAddsARandomAmountOfEquipment() throws Exception {
		AddItem add = new AddItem();
		add.read(new DataInputStream(new ByteArrayInputStream(ScriptGame.bytes((byte) 1, (short) 0, (byte) 3, 2, 2))));
		add.execute(hero);
		assertEquals(2, hero.getEquipmentListCount());
	}
}
