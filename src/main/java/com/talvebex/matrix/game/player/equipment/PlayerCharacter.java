/*
 * A game actor for the player character that adds a combo counter, level-driven stat recalculation
 * from a template table, and fixed equipment slots, and hands inventory work to the object from
 * Knapsack.getInstance(). applyData must run before setProperty, setLevel or levelUp, because it
 * loads the template and sets the starting level that they read. addProgress counts hits and
 * resets the combo timer, and update ticks that timer until the combo lapses. save and load walk
 * the slot rows in the same nested order. Most goods, equipment and UI methods pass straight
 * through to the Knapsack, filling in 100 for imageX and imageY when those are omitted.
 */
package com.talvebex.matrix.game.player.equipment;

import com.talvebex.platform.graphics.Graphics;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.gamedata.EquipmentData;
import com.talvebex.matrix.gamedata.EquipmentTemplate;
import com.talvebex.matrix.gamedata.ExtendedPropertyTable;
import com.talvebex.matrix.gamedata.ItemData;
import com.talvebex.matrix.gamedata.ItemInfo;
import com.talvebex.matrix.gamedata.ItemStack;
import com.talvebex.matrix.gamedata.PropertyTable;
import com.talvebex.matrix.gamedata.TextRenderer;
import com.talvebex.matrix.PoUV.scene.Scene;
import com.talvebex.matrix.ui.widget.ControlGroup;
import com.talvebex.matrix.ui.widget.ListItem;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PlayerCharacter extends GameActor {
	/**
	 * Hero table chosen in applyData; it supplies per-property min/max clamps, the starting level
	 * (getLow), the level cap (getHigh) and the per-level value curves.
	 */
	private ExtendedPropertyTable template;
	private ValueListener behavior;
	/**
	 * comboTimer counts ticks since the last hit and comboCount counts hits in the current combo;
	 * every reset in this class clears both together.
	 */
	short comboTimer, comboCount;
	/**
	 * One row per entry of gameData.getFlags(), each row as long as that entry; a null element is
	 * an empty slot, so flags {1, 2} give rows of length 1 and 2.
	 */
	protected EquipmentData[][] equipmentSlots;
	
	private List buffer;
	private Knapsack inventory;

	// Restarts the combo timer and shows the combo counter once more than one hit has landed.
	void addProgress(int hits) {
		comboTimer = 0;
		comboCount += hits;
		// A single hit shows nothing; from the second hit in the combo on, the ref 3 effect plays
		// the running count at that ref's offsets.
		if (comboCount > 1) {
			onTargetChanged(gameData.getRef(3).getIndex());
			short[] offsets = gameData.getRefSecondPair(3);
			playEffect(comboCount, gameData.getRef(3).getIndex(), offsets[0], offsets[1], (byte) 2,
					gameData.getRefFirstPair(3), null);
		}
	}

	public PlayerCharacter(Scene scene) {
		super(scene);
		behavior = new ProgressListener(this);
		comboTimer = comboCount = 0;
		int[] array = gameData.getFlags();
		equipmentSlots = new EquipmentData[array.length][];
		for (int i = 0; i < equipmentSlots.length; i++) {
			equipmentSlots[i] = new EquipmentData[array[i]];
		}
		buffer = new ArrayList();

		inventory = Knapsack.getInstance();
	}

	@Override
	public final void applyData(short[] stateData, int[] stats, int[] stateFlags) {
		super.applyData(stateData, stats, stateFlags);
		// stateData[13] indexes the hero table list, and the cast requires that entry to be an
		// ExtendedPropertyTable.
		short templateIndex = stateData[13];
		// The 39-entry array is only allocated if the superclass left properties null, so existing
		// values survive.
		if (properties == null)
			properties = new int[39];
		template = (ExtendedPropertyTable) gameData.getHeroDatas()[templateIndex];
		// absolute=true adds each curve value in full instead of as a delta from the previous
		// level, and notify=false keeps setup from queuing UI updates; template must already be
		// set here.
		setLevel(template.getLow(), true, false);
		super.createEffects();
		attachListener(behavior);
	}

	/**
	 * Clears the combo state and calls onTargetChanged with ref 3's index, as addProgress does
	 * before showing the counter.
	 */
	public final void clampHp() {
		comboCount = comboTimer = 0;
		onTargetChanged(gameData.getRef(3).getIndex());
	}

	@Override
	public final void update() {
		super.update();
		// A combo lapses once getDataFlag ticks pass without a hit; addProgress resets the timer
		// to zero.
		if (comboCount > 0 && comboTimer < gameData.getDataFlag()) {
			comboTimer++;
		} else {
			// This branch also runs while comboCount is 0, which keeps the timer pinned at 0
			// between combos.
			comboCount = comboTimer = 0;
		}
	}

	@Override
	public final byte[][] getSaveLayout() {
		// The player supplies no save layout here; equipment is persisted through save and load
		// instead.
		return null;
	}

	@Override
	public final void onPropertyChanged(int index, int value) {
		// Property 0 plays ref 0 for a negative value and ref 1 for a positive one, and nothing
		// for zero; property 2 plays ref 4 and property 16 ref 5; other indices show nothing.
		switch (index) {
		case 0:
			if (value < 0) {
				playEffect(value, gameData.getRef(0).getIndex(), stateArray[7],
						(short) (stateArray[8] + stateArray[20]), gameData.getRefFirstPair(0),
						gameData.getRefSecondPair(0));
			} else if (value > 0) {
				playEffect(value, gameData.getRef(1).getIndex(), stateArray[7],
						(short) (stateArray[8] + stateArray[20]), gameData.getRefFirstPair(1),
						gameData.getRefSecondPair(1));
			}
			break;
		case 2:
			playEffect(value, gameData.getRef(4).getIndex(), gameData.getRefFirstPair(4),
					gameData.getRefSecondPair(4));
			break;
		case 16:
			playEffect(value, gameData.getRef(5).getIndex(),
					gameData.getRefFirstPair(5), gameData.getRefSecondPair(5));
			break;
		default:
			break;
		}
	}

	@Override
	public final void release() {
		// inventory is nulled after clearing, and super.release runs last, after this class has
		// dropped its own state.
		if (inventory != null) {
			inventory.clear();
			inventory = null;
		}
		buffer.clear();
		buffer = null;
		equipmentSlots = null;
		super.release();
	}

	@Override
	public final void setProperty(int type, int n) {
		// Clamp into the template's range: with min 0 and max 100, -5 becomes 0, 150 becomes 100
		// and 40 stays 40.
		int temp = template.getMinValue(type);
		int max = template.getMaxValue(type);
		if (n >= temp) {
			if (n > max) {
				temp = max;
			} else {
				temp = n;
			}
		}

		switch (type) {

		// Property 13 is the level: it is capped at getHigh and only ever raised, so a request at
		// or below the current level changes nothing.
		case 13:
			if (temp >= template.getHigh()) {
				temp = template.getHigh();
			}
			if (temp > properties[13]) {
				setLevel(temp, false, true);
			}
			break;

		// Property 14 is stored first so that levelUp can spend it against the per-level
		// requirement in property 12.
		case 14:
			super.setProperty(14, temp);
			levelUp(false);
			break;

		default:
			super.setProperty(type, temp);
			break;
		}
	}

	@Override
	public final void setProperty(int key, int value, boolean notify) {
		// Same clamping as the two-argument overload, but case 14 writes properties directly and
		// only the default case passes notify on.
		int temp = template.getMinValue(key);
		int max = template.getMaxValue(key);
		if (value >= temp) {
			if (value > max) {
				temp = max;
			} else {
				temp = value;
			}
		}

		switch (key) {

		case 13:
			if (temp >= template.getHigh()) {
				temp = template.getHigh();
			}
			if (temp > properties[13]) {
				setLevel(temp, false, true);
			}
			break;

		case 14:
			properties[key] = temp;
			levelUp(false);
			break;

		default:
			super.setProperty(key, temp, notify);
			break;
		}
	}

	/**
	 * Returns the current combo hit count.
	 */
	public final short clampMp() {
		return comboCount;
	}

	@Override
	public final boolean removeChild(GameActor child) {
		// Succeeds if the superclass removes the child; otherwise it still reports true for a
		// SpriteActorState whose target id is -1.
		boolean result = true;
		if (!super.removeChild(child)) {
			if (child instanceof SpriteActorState) {
				if (((SpriteActorState) child).getTargetId() != -1) {
					result = false;
				}
			} else {
				result = false;
			}
		}
		return result;
	}

	@Override
	public final Object clone() {
		// Player characters are not cloneable through this method; it returns null.
		return null;
	}

	@Override
	protected final void doAttack(Graphics g, TextRenderer data, int anviX, int anviY, int imageX, int imageY, boolean dir,
			boolean spin) {
		// The caller's spin flag is replaced by whether the renderer lacks the font for ref 3.
		super.doAttack(g, data, anviX, anviY, imageX, imageY, dir, !data
				.usesFont(gameData.getRef(3).getIndex()));
	}

	@Override
	public final void onTargetChanged(GameActor target) {
	}

	/**
	 * Each property with a curve gets evaluate(n) minus evaluate(lastLevel), or the full
	 * evaluate(n) when absolute, capped at values[5]; for example, a curve giving 50 at level 2
	 * and 60 at level 3 adds 10 on going from 2 to 3.
	 */
	private void setLevel(int n, boolean absolute, boolean notify) {
		int lastLevel = properties[13];
		properties[13] = n;
		if (notify && lastLevel != n)
			fireUpdate(13);
		for (int i = 0; i < properties.length; i++) {
			float[] values = template.getValues(i);
			if (PropertyTable.hasAnyValue(values)) {
				int offset = PropertyTable.evaluate(n, values) - (absolute ? 0 : PropertyTable.evaluate(lastLevel, values));
				properties[i] += offset;
				if (properties[i] > values[5]) {
					properties[i] = (int) values[5];
				}
				if (notify && offset != 0)
					fireUpdate(i);
			}
		}

		// After every level change, property 0 is set equal to property 1 and property 2 to
		// property 3.
		if (properties[0] != properties[1]) {
			properties[0] = properties[1];
			if (notify)
				fireUpdate(0);
		}
		if (properties[2] != properties[3]) {
			properties[2] = properties[3];
			if (notify)
				fireUpdate(2);
		}
	}

	/**
	 * Spends property 14 in steps of property 12, one level per step, up to the cap. With 12=100,
	 * 14=250 and level 3 below the cap, two steps reach level 5 and leave 50. The method returns
	 * -1 if not even one step was possible.
	 */
	public final int levelUp(boolean absolute) {
		int newLevel = -1;

		if (properties[12] == 0) {
			newLevel = properties[13];
		} else if (properties[13] >= template.getHigh()) {
			newLevel = properties[13];
		} else {
			while (properties[14] >= properties[12]) {
				properties[14] -= properties[12];
				// At the cap the level stays the same, but the loop still consumes property 14.
				if ((newLevel = properties[13]) < template.getHigh())
					newLevel++;
				setLevel(newLevel, absolute, true);
			}
			// Flag 2048 and the property 14 update are only raised when at least one step ran.
			if (newLevel != -1) {
				setFlag(2048);
				fireUpdate(14);
			}
		}
		return newLevel;
	}

	@Override
	public final void fireUpdate(int n) {
		// Queues a UI refresh of property n for this actor with kind 1 instead of applying it
		// immediately.
		GameApi.getInstance().addUpdateUIHandler(this, (byte) 1, n);
	}

	public final List getEquipmentList() {
		return inventory.getEquipmentList();
	}

	public final EquipmentData[] getPutOnEquipment(byte n) {
		// Returns the slot row itself rather than a copy, so writes to it change what is equipped.
		EquipmentData[] array = equipmentSlots[n];
		return array;
	}

	/**
	 * Returns the first empty slot, or else the slot with the lowest score, where later slots win
	 * ties; scores [5, 3, 3] give index 2, and an empty row gives 0.
	 */
	public final int findWeakestSlot(byte n) {
		EquipmentData[] array = getPutOnEquipment(n);
		int index = 0;
		for (int i = 0; i < array.length; i++) {
			EquipmentData temp = array[i];
			if (temp == null)
				return i;
			if (i == 0) {
				index = 0;
			} else if (array[index].getEquipment().getScore() >= temp.getEquipment().getScore()) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * Each slot writes one int: -1 when empty, or else the equipment id followed by that item's
	 * own values; load reads the same sequence.
	 */
	public final void save(DataOutputStream output) throws IOException {
		for (int i = 0; i < equipmentSlots.length; i++) {
			EquipmentData[] temps = equipmentSlots[i];
			for (EquipmentData data : temps) {
				if (data == null) {
					output.writeInt(-1);
				} else {
					output.writeInt(data.getEquipment().getId());
					data.writeValues(output);
				}
			}
		}
	}

	/**
	 * Requires the same slot layout as when saved; a slot read as -1 keeps whatever it already
	 * held, and the local template shadows the field.
	 */
	public final void load(DataInputStream input) throws IOException {
		for (int i = 0; i < equipmentSlots.length; i++) {
			EquipmentData[] temps = equipmentSlots[i];
			for (int j = 0; j < temps.length; j++) {
				int equipmentId = input.readInt();
				if (equipmentId != -1) {
					EquipmentTemplate template = gameData.getEquipment(equipmentId);
					EquipmentData data = template.create();
					data.readValues(input);
					template.addEquipment(data);
					equipmentSlots[i][j] = data;
				}
			}
		}
	}

	public final boolean hasGoods(ItemInfo info) {
		return inventory.hasGoods(info);
	}

	public final boolean addEquipment(int equipmentId, int amount) {
		// An amount of zero or less adds nothing, and the result is true whatever the Knapsack's
		// addEquipment returns.
		EquipmentTemplate template = (EquipmentTemplate) gameData.getEquipments()[equipmentId];
		if (amount > 0) {
			for (int i = 0; i < amount; i++) {
				addEquipment(template.create());
			}
		}
		return true;
	}

	public final int addEquipment(EquipmentData data) {
		return inventory.addEquipment(data);
	}

	public final boolean dropEquipment(EquipmentData data) {
		return inventory.removeEquipment(data, true);
	}

	public final int putOnEquipment(EquipmentData data) {
		return inventory.equip(this, data);
	}

	public final int putOnEquipment(EquipmentData data, int index) {
		return inventory.equipAt(this, data, index);
	}

	public final int putOffEquipment(EquipmentData data) {
		return inventory.unequip(this, data);
	}

	public final int getEquipmentListCount() {
		return inventory.getEquipmentCount();
	}

	public final boolean addEquipment(EquipmentData data, ControlGroup cGroup, int anviX, int anviY) {
		// 100 and 100 stand in for imageX and imageY in every shorter overload below.
		return inventory.bindEquipment(data, cGroup, anviX, anviY, 100, 100);
	}

	public final boolean addEquipment(EquipmentData data, ControlGroup cGroup, int anviX, int anviY, int imageX, int imageY) {
		return inventory.bindEquipment(data, cGroup, anviX, anviY, imageX, imageY);
	}

	public final int putOnEquipment(EquipmentData data, ListItem item, ControlGroup cGroup, int anviX, int anviY) {
		return inventory.equipToControl(this, data, item, cGroup, anviX, anviY, 100, 100);
	}

	public final int putOnEquipment(EquipmentData data, ListItem item, ControlGroup cGroup, int anviX, int anviY, int imageX,
			int imageY) {
		return inventory.equipToControl(this, data, item, cGroup, anviX, anviY, imageX, imageY);
	}

	public final int putOnEquipment(EquipmentData data, int index, ListItem item, ControlGroup cGroup, int anviX, int anviY) {
		return inventory.equipAtSlot(this, data, index, item, cGroup, anviX, anviY, 100, 100);
	}

	public final int putOnEquipment(EquipmentData data, int index, ListItem item, ControlGroup cGroup, int anviX, int anviY,
			int imageX, int imageY) {
		return inventory.equipAtSlot(this, data, index, item, cGroup, anviX, anviY, imageX, imageY);
	}

	public final boolean putOffEquipment(EquipmentData data, ControlGroup cGroup, int anviX, int anviY) {
		return inventory.unequipAndBind(this, data, cGroup, anviX, anviY, 100, 100);
	}

	public final boolean putOffEquipment(EquipmentData data, ControlGroup cGroup, int anviX, int anviY, int imageX, int imageY) {
		return inventory.unequipAndBind(this, data, cGroup, anviX, anviY, imageX, imageY);
	}

	public final void dropEquipment(EquipmentData data, ListItem item) {
		inventory.unbindEquipment(data, true, item);
	}

	public final void showEquipmentUI(ControlGroup cGroup, int anviX, int anviY) {
		// Passes type -1 where the typed overloads pass the caller's type.
		inventory.refreshEquipmentControls((byte) -1, cGroup, anviX, anviY, 100, 100);
	}

	public final void showEquipmentUI(ControlGroup cGroup, int anviX, int anviY, int imageX, int imageY) {
		inventory.refreshEquipmentControls((byte) -1, cGroup, anviX, anviY, imageX, imageY);
	}

	public final void showEquipmentUI(byte type, ControlGroup cGroup, int anviX, int anviY) {
		inventory.refreshEquipmentControls(type, cGroup, anviX, anviY, 100, 100);
	}

	public final void showEquipmentUI(byte type, ControlGroup cGroup, int anviX, int anviY, int imageX, int imageY) {
		inventory.refreshEquipmentControls(type, cGroup, anviX, anviY, imageX, imageY);
	}

	public final void resetEquipmentUI(ControlGroup cGroup, int anviX, int anviY) {
		inventory.refreshSortedEquipment((byte) -1, cGroup, anviX, anviY, 100, 100, true);
	}

	public final void resetEquipmentUI(ControlGroup cGroup, int anviX, int anviY, int imageX, int imageY) {
		inventory.refreshSortedEquipment((byte) -1, cGroup, anviX, anviY, imageX, imageY, true);
	}

	public final void resetEquipmentUI(ControlGroup cGroup, int anviX, int anviY, int imageX, int imageY, boolean sort) {
		inventory.refreshSortedEquipment((byte) -1, cGroup, anviX, anviY, imageX, imageY, sort);
	}

	public final void resetEquipmentUI(byte type, ControlGroup cGroup, int anviX, int anviY) {
		inventory.refreshSortedEquipment(type, cGroup, anviX, anviY, 100, 100,
				true);
	}

	public final void resetEquipmentUI(byte type, ControlGroup cGroup, int anviX, int anviY, int imageX, int imageY) {
		inventory.refreshSortedEquipment(type, cGroup, anviX, anviY, imageX, imageY, true);
	}

	public final void resetEquipmentUI(byte type, ControlGroup cGroup, int anviX, int anviY, int imageX, int imageY, boolean sort) {
		inventory.refreshSortedEquipment(type, cGroup, anviX, anviY, imageX, imageY, sort);
	}

	public final boolean addGoods(int goodsId, int amount) {
		return addGoods((ItemInfo) gameData.getGoodsDatas()[goodsId], amount);
	}

	public final boolean addGoods(ItemInfo info, int amount) {
		// A negative amount removes that many goods through dropGoods, zero does nothing, and the
		// result is always true.
		if (amount > 0) {
			inventory.addGoods(info, amount);
		} else if (amount < 0) {
			dropGoods(info, -amount);
		}

		return true;
	}

	public final void dropGoods(ItemInfo info, int amount) {
		inventory.removeGoods(info, amount);
	}

	public final int useGoods(GameActor actor, ItemInfo info, int amount) {
		return inventory.useGoods(actor, info, amount);
	}

	public final int getGoodsCount() {
		return inventory.getGoodsKindCount();
	}

	public final List getGoodsList() {
		return inventory.getGoodsList();
	}

	public final boolean addGoods(ItemInfo data, int amount, ControlGroup cGroup, int anviX, int anviY) {
		return inventory.bindGoods(data, amount, cGroup, anviX, anviY, 100, 100);
	}

	public final boolean addGoods(ItemInfo info, int amount, ControlGroup cGroup, int anviX, int anviY, int imageX, int imageY) {
		return inventory.bindGoods(info, amount, cGroup, anviX, anviY, imageX, imageY);
	}

	public final boolean useGoods(GameActor actor, ItemInfo info, int amount, ListItem item, short kind) {
		return inventory.useGoodsOnControl(actor, info, amount, item, kind);
	}

	public final void dropGoods(ItemInfo info, int amount, ListItem item, short kind) {
		inventory.refreshGoodsControl(info, amount, item, kind);
	}

	public final void showGoodsUI(ControlGroup cGroup, int anviX, int anviY, short kind) {
		// Integer.MIN_VALUE and Integer.MAX_VALUE are passed as low and high when the caller gives
		// no bounds.
		inventory.refreshGoodsControls(cGroup, anviX, anviY, 100, 100, kind,
				Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public final void showGoodsUI(ControlGroup cGroup, int anviX, int anviY, int imageX, int imageY, short kind) {
		inventory.refreshGoodsControls(cGroup, anviX, anviY, imageX, imageY, kind, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public final void showGoodsUI(ControlGroup cGroup, int anviX, int anviY, int imageX, int imageY, short kind, int low,
			int high) {
		inventory.refreshGoodsControls(cGroup, anviX, anviY, imageX, imageY, kind, low, high);
	}

	public final void refreshGoodsUI(ControlGroup cGroup, int anviX, int anviY, short kind) {
		inventory.resetGoodsControls(cGroup, anviX, anviY, 100, 100, kind,
				Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public final void refreshGoodsUI(ControlGroup cGroup, int anviX, int anviY, int imageX, int imageY, short kind) {
		inventory.resetGoodsControls(cGroup, anviX, anviY, imageX, imageY, kind, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public final void refreshGoodsUI(ControlGroup cGroup, int anviX, int anviY, int imageX, int imageY, short kind, int low,
			int high) {
		inventory.resetGoodsControls(cGroup, anviX, anviY, imageX, imageY, kind, low, high);
	}

	public final void resetGoodsUI(ControlGroup cGroup, int anviX, int anviY, short kind) {
		inventory.refreshSortedGoods(cGroup, anviX, anviY, 100, 100, kind, true,
				Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public final void resetGoodsUI(ControlGroup cGroup, int anviX, int anviY, int imageX, int imageY, short kind) {
		inventory.refreshSortedGoods(cGroup, anviX, anviY, imageX, imageY, kind, true, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public final void resetGoodsUI(ControlGroup cGroup, int anviX, int anviY, int imageX, int imageY, short kind, boolean sort) {
		inventory.refreshSortedGoods(cGroup, anviX, anviY, imageX, imageY, kind, sort, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public final void resetGoodsUI(ControlGroup cGroup, int anviX, int anviY, int imageX, int imageY, short kind,
			boolean sort, int low, int high) {
		inventory.refreshSortedGoods(cGroup, anviX, anviY, imageX, imageY, kind, sort, low, high);
	}

	public final ItemData autoComposition(ItemData data) {
		return inventory.compose(data);
	}

	public final ItemStack[] decompostition(ItemData data, int n) {
		return inventory.decompose(this, data, n);
	}

	@Override
	protected final int applyDamage(ValueScalable b, int max, int min, byte combatType, boolean flag, boolean damage,
			boolean canCritical, boolean ranged, int skipAmount) {
		// A non-zero result plays ref 2 when the damage flag is set and ref 0 otherwise, at the
		// same head position that onPropertyChanged uses.
		int result = super.applyDamage(b, max, min, combatType, flag, damage, canCritical, ranged, skipAmount);
		if (result != 0) {
			if (damage) {
				playEffect(result, gameData.getRef(2).getIndex(), stateArray[7],
						(short) (stateArray[8] + stateArray[20]), gameData.getRefFirstPair(2),
						gameData.getRefSecondPair(2));
			} else {
				playEffect(result, gameData.getRef(0).getIndex(), stateArray[7],
						(short) (stateArray[8] + stateArray[20]), gameData.getRefFirstPair(0),
						gameData.getRefSecondPair(0));
			}
		}
		return result;
	}
}
