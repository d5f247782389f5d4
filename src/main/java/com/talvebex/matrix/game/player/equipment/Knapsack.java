package com.talvebex.matrix.game.player.equipment;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.gamedata.EquipmentData;
import com.talvebex.matrix.gamedata.EquipmentTemplate;
import com.talvebex.matrix.gamedata.GameDataBase;
import com.talvebex.matrix.gamedata.ItemData;
import com.talvebex.matrix.gamedata.ItemInfo;
import com.talvebex.matrix.gamedata.ItemRecipe;
import com.talvebex.matrix.gamedata.ItemStack;
import com.talvebex.matrix.ui.widget.ControlGroup;
import com.talvebex.matrix.ui.widget.ListItem;
import com.talvebex.core.io.GameSerializable;
import com.talvebex.common.io.ResettableSaveable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 玩家背包类，管理游戏角色拥有的物品和装备
 * @brief 玩家背包，管理物品和装备
 */
public final class Knapsack implements RefreshListener, GameSerializable, ResettableSaveable {
	private static Knapsack instance; /*!< Singleton instance of Knapsack. */

	/**
	 * 获取Knapsack的单例实例
	 * @return Knapsack的唯一实例
	 */
	public static Knapsack getInstance() {
		// The instance is created lazily. After clear() the next call builds a fresh, empty
		// instance with both limits at 0.
		if (instance == null) {
			instance = new Knapsack();
		}

		return instance;
	}
	
	private int maxGoodsKinds; ///< 可携带物品种类
	private int goodsKindCount; ///< 当前携带的物品种类
	
	private int equipmentCapacity; ///< 装备栏容量
	private int equipmentCount; ///< 当前装备数量
	private List goodsList; ///< 物品列表
	private List equipmentList; ///< 装备列表

	/**
	 * 构造函数，限定Knapsack只能通过getInstance()方法访问
	 */
	private Knapsack() {
		instance = this;

		goodsKindCount = 0;
		equipmentCount = 0;
		
		goodsList = new ArrayList();
		equipmentList = new ArrayList();
	}

	/**
	 * 检查玩家是否拥有特定物品
	 * @param info 要检查的物品信息
	 * @return 是否拥有该物品
	 */
	protected final boolean hasGoods(ItemInfo info) {
		return info.getCount() > 0 ? goodsList.contains(info) : false;
	}

	/**
	 * 添加装备到装备栏
	 * @param equipment 要添加的装备
	 * @return 装备在装备栏的索引位置
	 */
	protected final int addEquipment(EquipmentData equipment) {
		// The piece is registered with its template before the capacity check, so this happens
		// even when -1 is returned.
		equipment.getEquipment().addEquipment(equipment);

		// Capacity counts the pieces held; a null hole that removal left is refilled below.
		if (equipmentCount < equipmentCapacity) {
			++equipmentCount;
		} else {
			System.out.println("装备栏已满，不可添加装备！");

			return -1;
		}

		int size = equipmentList.size();
		// The first null hole is reused before appending, so the returned index stays valid as a
		// control index for bindEquipment.
		for (int i = 0; i < size; i++) {
			if ((EquipmentData)equipmentList.get(i) == null) {
				equipmentList.set(i, equipment);

				return i;
			}
		}

		equipmentList.add(equipment);

		return size;
	}
	
	/**
	 * 从装备栏移除装备
	 * @param equipment 要移除的装备
	 * @param displace 是否同时从装备模板中移除并清除该装备
	 * @return 是否成功移除
	 */
	protected final boolean removeEquipment(EquipmentData equipment, boolean displace) {
		if (equipment != null) {
			EquipmentTemplate equipmentTemplate = equipment.getEquipment();

			// Only displace=true detaches the piece from its template and clears it, which is how
			// compose consumes ingredients.
			if (displace) {
				equipmentTemplate.equipments.remove(equipment);

				equipment.clear();
			}

			// Removal leaves a null instead of shrinking the list, so the indices of other pieces,
			// and the controls bound to them, stay put.
			int index = equipmentList.indexOf(equipment);

			if (index != -1) {
				equipmentList.set(index, null);
				--equipmentCount;

				return true;
			}
		}
		
		return false;
	}

	/**
	 * 让角色穿装备
	 * @param actor 角色
	 * @param equipment 装备
	 * @return 装备穿上的位置，等级不足时为-1
	 */
	protected final int equip(PlayerCharacter actor, EquipmentData equipment) {
		return equipToControl(actor, equipment, null, null, 0, 0, 1, 1);
	}

	/**
	 * 让角色穿装备
	 * @param actor 角色
	 * @param equipment 装备
	 * @param slot 装备位置
	 * @return 装备穿上的位置，等级不足时为-1
	 */
	protected final int equipAt(PlayerCharacter actor, EquipmentData equipment, int slot) {
		return equipAtSlot(actor, equipment, slot, null, null, 0, 0, 1, 1);
	}

	/**
	 * 从角色身上除下来装备
	 * @param actor 角色
	 * @param equipment 装备
	 * @return 装备在除下来装备栏的索引位置
	 */
	protected final int unequip(PlayerCharacter actor, EquipmentData equipment) {
		if (equipmentCount >= equipmentCapacity) {
			System.out.println("装备栏已满，不可添加装备！");

			return -1;
		}

		EquipmentTemplate equipmentTemplate = equipment.getEquipment();

		byte type = equipmentTemplate.getType();
		for (int i = 0; i < actor.equipmentSlots[type].length; i++) {
			if (actor.equipmentSlots[type][i] == equipment) {
				actor.equipmentSlots[type][i] = null;
				
				break;
			}
		}

		int propertyDatas[] = equipment.getPropertyDatas();
		for (int propertyID = 0; propertyID < propertyDatas.length; propertyID++) {
			if ((propertyID < 12 || propertyID > 16)
					&& propertyID != 0 && propertyID != 2) {
				// Bonuses come off in the same loop as in equipAtSlot, except that indices 0 and 2
				// are never changed directly and indices 12 to 16 are left alone.
				int propertyData = actor.properties[propertyID] - propertyDatas[propertyID];

				switch (propertyID) { // 经验相关属性进行处理
				// properties[1] still holds the old total here, because setProperty runs after the
				// switch. Current experience is rescaled to keep its fraction: 300 of an old total
				// of 1000, with a new total of 800, becomes 300 * 800 / 1000 = 240.
				case 1: // 新等级总经验
					if (actor.properties[1] != 0) {
						boolean currExpIsZero = actor.properties[0] == 0;
						// The product is taken in long because current experience times the new
						// total can exceed the int range before the division.
						long k = (long)actor.properties[0] * propertyData;

						actor.properties[0] = (int)(k / actor.properties[1]);

						// A nonzero amount that rounds down to 0 is kept at 1, so taking a piece
						// off never wipes earned experience.
						if (!currExpIsZero && actor.properties[0] == 0) {
							actor.properties[0] = 1;
						}
					}

					break;
					
				// Same proportional rescale for index 2 against the total in index 3.
				case 3: // 新BOSS经验总值
					if (actor.properties[3] != 0) {
						boolean currExpIsZero = actor.properties[2] == 0;
						long k = (long)actor.properties[2] * propertyData;

						actor.properties[2] = (int)(k / actor.properties[3]);

						if (!currExpIsZero && actor.properties[2] == 0) {
							actor.properties[2] = 1;
						}
					}

					break;
				}

				actor.setProperty(propertyID, propertyData);
			}
		}

		return addEquipment(equipment);
	}
	
	/**
	 * 获取装备栏装备的数量
	 * @return 装备栏目前装备的数量
	 */
	protected final int getEquipmentCount() {
		return equipmentCount;
	}

	/** 
	 * 获取装备栏列表
	 * @return 装备栏列表
	 */
	protected final List getEquipmentList() {
		return equipmentList;
	}

	/**
	 * 绑定装备在装备栏上
	 * @param equipment 要添加的装备
	 * @param controlGroup UI控件组
	 * @param x 要添加的装备UI纹理的x坐标
	 * @param y 要添加的装备UI纹理的y坐标
	 * @param w 要添加的装备UI纹理的宽度
	 * @param h 要添加的装备UI纹理的高度
	 * @return 是否绑定成功
	 */
	protected final boolean bindEquipment(EquipmentData equipment, ControlGroup controlGroup,
			int x, int y, int w, int h) {
		int id;
		if ((id = addEquipment(equipment)) != -1) {
			EquipmentTemplate equipmentTemplate = equipment.getEquipment();

			ListItem slot = (ListItem)controlGroup.getControl(id);
			slot.setTag(equipment);
			slot.clearUIPainters();
			slot.addUIPainter(equipmentTemplate, x, y, w, h);

			return true;
		}

		return false;
	}

	/**
	 * 解绑定装备栏上的装备，以及装备栏
	 * @param equipment 要移除的装备
	 * @param displace 是否同时从装备模板中移除并清除该装备
	 * @param slot 该装备所在的装备栏
	 */
	protected final void unbindEquipment(EquipmentData equipment, boolean displace, ListItem slot) {
		if (removeEquipment(equipment, displace)) {
			if (slot != null) {
				slot.setTag(null);
				slot.setText(null);
				slot.clearUIPainters();
				slot.clearUIActions();
				slot.clearShapes();
			}
		}
	}

	/**
	 * 让角色穿装备，装备会自动回到装备存放处
	 * @param actor 角色
	 * @param equipment 装备
	 * @param slot 装备存放处（一般是穿上装备的装备栏）
	 * @param equipmentSlot 换下来的装备存放处（一般是换下来的装备栏）
	 * @param x 要添加的换下来的装备UI纹理的x坐标
	 * @param y 要添加的换下来的装备UI纹理的y坐标
	 * @param w 要添加的换下来的装备UI纹理的宽度
	 * @param h 要添加的换下来的装备UI纹理的高度
	 * @return 装备穿上的位置，等级不足时为-1
	 */
	protected final int equipToControl(PlayerCharacter actor, EquipmentData equipment, ListItem slot,
			ControlGroup equipmentSlot, int x, int y, int w, int h) {
		EquipmentTemplate equipmentTemplate = equipment.getEquipment();
		byte type = equipmentTemplate.getType();

		return equipAtSlot(actor, equipment, actor.findWeakestSlot(type), slot, equipmentSlot, x, y, w, h);
	}

	/**
	 * 让角色穿装备，装备会穿在指定位置，此功能会自动将之前的装备加回背包
	 * @param actor 角色
	 * @param equipment 装备
	 * @param equipmentSlotPos 装备位置
	 * @param slot 装备存放处（一般是穿上装备的装备栏）
	 * @param equipmentSlot 换下来的装备存放处（一般是换下来的装备栏）
	 * @param x 要添加的换下来的装备UI纹理的x坐标
	 * @param y 要添加的换下来的装备UI纹理的y坐标
	 * @param w 要添加的换下来的装备UI纹理的宽度
	 * @param h 要添加的换下来的装备UI纹理的高度
	 * @return 装备穿上的位置，等级不足时为-1
	 */
	protected final int equipAtSlot(PlayerCharacter actor, EquipmentData equipment, int equipmentSlotPos, ListItem slot,
			ControlGroup equipmentSlot, int x, int y, int w, int h) {
		EquipmentTemplate equipmentTemplate = equipment.getEquipment();
		// The level check comes before any state changes, so -1 leaves storage, slots and
		// properties untouched.
		if (equipmentTemplate.getLimitLevel() > actor.properties[13]) {
			return -1;
		}

		byte type = equipmentTemplate.getType();

		// Taking the piece out of storage first leaves a null hole in the list, and the
		// addEquipment call made while unequipping the displaced piece fills the first such hole.
		unbindEquipment(equipment, false, slot);

		EquipmentData[] equipments = actor.getPutOnEquipment(type);
		// Any piece already in the target slot is taken off, with its bonuses removed, before the
		// new one goes in, so bonuses from both pieces never add together.
		if (equipments[equipmentSlotPos] != null
				&& !unequipAndBind(actor, equipments[equipmentSlotPos], equipmentSlot, x, y, w, h)) {
			return -1;
		}

		actor.equipmentSlots[type][equipmentSlotPos] = equipment;

		int propertyDatas[] = equipment.getPropertyDatas();
		for (int propertyID = propertyDatas.length - 1; propertyID >= 0; propertyID--) {
			if ((propertyID < 12 || propertyID > 16)
					&& propertyID != 0 && propertyID != 2) {
				int propertyData = actor.properties[propertyID] + propertyDatas[propertyID];

				switch (propertyID) { // 经验相关属性进行处理
				case 1: // 新等级总经验
					if (actor.properties[1] != 0) {
						// Same proportional rescale as in unequip, but with no floor of 1, so
						// small current values can drop to 0 here.
						long k = (long)actor.properties[0] * propertyData; // 有转型损失

						actor.properties[0] = (int)(k / actor.properties[1]);
					}

					break;

				case 3: // 新BOSS经验总值
					if (actor.properties[3] != 0) {
						long k = (long)actor.properties[2] * propertyData; // 有转型损失

						actor.properties[2] = (int)(k / actor.properties[3]);
					}

					break;
				}

				actor.setProperty(propertyID, propertyData);
			}
		}
		
		return equipmentSlotPos;
	}

	/**
	 * 从角色身上除下装备，并绑定在装备栏上
	 * @param actor 角色
	 * @param equipment 装备
	 * @param controlGroup UI控件组，是换下来的装备存放处
	 * @param x 要添加的换下来的装备UI纹理的x坐标
	 * @param y 要添加的换下来的装备UI纹理的y坐标
	 * @param w 要添加的换下来的装备UI纹理的宽度
	 * @param h 要添加的换下来的装备UI纹理的高度
	 * @return 是否除下装备成功
	 */
	protected final boolean unequipAndBind(PlayerCharacter actor, EquipmentData equipment, ControlGroup controlGroup,
			int x, int y, int w, int h) {
		int id;
		if ((id = unequip(actor, equipment)) != -1) {
			if (controlGroup != null) {
				EquipmentTemplate equipmentTemplate = equipment.getEquipment();

				ListItem slot = (ListItem)controlGroup.getControl(id);
				slot.setTag(equipment);
				slot.clearUIPainters();
				slot.addUIPainter(equipmentTemplate, x, y, w, h);
			}

			return true;
		}

		return false;
	}

	/**
	 * 刷新装备栏控件纹理
	 * @param type 装备类型
	 * @param controlGroup UI控件组
	 * @param x 要添加的装备UI纹理的x坐标
	 * @param y 要添加的装备UI纹理的y坐标
	 * @param w 要添加的装备UI纹理的宽度
	 * @param h 要添加的装备UI纹理的高度
	 */
	protected final void refreshEquipmentControls(byte type, ControlGroup controlGroup,
			int x, int y, int w, int h) {
		int size = equipmentList.size();

		List slots = controlGroup.getControls();
		int slotsSize = slots.size();

		// A type of -1 mirrors the list slot for slot, holes included; the controls must be at
		// least as many as the list entries.
		if (type == -1) {
			for (int i = 0; i < size; i++) {
				ListItem slot = (ListItem)slots.get(i);
				EquipmentData equipment = (EquipmentData)equipmentList.get(i);

				slot.setTag(equipment);
				slot.clearUIPainters();

				if (equipment != null) {
					slot.addUIPainter(equipment.getEquipment(), x, y, w, h);
				}
			}
		} else {
			// Any other type packs matching pieces into consecutive controls. For example, [A(type
			// 1), null, B(type 2), C(type 1)] with type 1 puts A in control 0 and C in control 1,
			// and every other control is cleared.
			int index = 0;
			for (int i = 0; i < slotsSize; i++) {
				ListItem slot = (ListItem)slots.get(i);
				slot.setTag(null);
				slot.setText(null);
				slot.clearUIPainters();
				slot.clearUIActions();
				slot.clearShapes();

				if (index < size) {
					EquipmentTemplate equipmentTemplate = null;
					EquipmentData equipment = (EquipmentData)equipmentList.get(index);
					if (equipment != null) {
						equipmentTemplate = equipment.getEquipment();
					}

					while (equipmentTemplate == null || equipmentTemplate.getType() != type) {
						if (++index >= size) {
							equipmentTemplate = null;
							break;
						}

						equipment = (EquipmentData)equipmentList.get(index);
						if (equipment != null) {
							equipmentTemplate = equipment.getEquipment();
						} else {
							equipmentTemplate = null;
						}
					}

					if (equipmentTemplate != null) {
						slot.setTag(equipment);
						slot.addUIPainter(equipmentTemplate, x, y, w, h);

						index++;
					}
				}
			}
		}
	}

	/**
	 * 刷新排序后的装备栏控件纹理
	 * @param type 装备类型
	 * @param controlGroup UI控件组
	 * @param x 要添加的装备UI纹理的x坐标
	 * @param y 要添加的装备UI纹理的y坐标
	 * @param w 要添加的装备UI纹理的宽度
	 * @param h 要添加的装备UI纹理的高度
	 * @param orderByAsc 装备栏排列模式，是否升序
	 */
	protected final void refreshSortedEquipment(byte type, ControlGroup controlGroup,
			int x, int y, int w, int h, boolean orderByAsc) {
		// Holes are dropped first so the sort below can dereference every entry. After this,
		// control index and list index match again.
		for (int i = equipmentList.size() - 1; i >= 0; i--) {
			if ((EquipmentData)equipmentList.get(i) == null) {
				equipmentList.remove(i);
			}
		}

		int size = equipmentList.size();

		EquipmentData temp;
		EquipmentTemplate equipmentTemplate;
		EquipmentTemplate equipmentTemplate2;
		// Each entry is swapped with every later entry that orders before it. equipmentTemplate
		// tracks the current holder of position i. Entries with equal orderId can change places.
		for (int i = 0; i < size; i++) {
			equipmentTemplate = ((EquipmentData)equipmentList.get(i)).getEquipment();

			for (int j = i; j < size; j++) {
				equipmentTemplate2 = ((EquipmentData)equipmentList.get(j)).getEquipment();

				if (orderByAsc) {
					if (equipmentTemplate.getOrderId() > equipmentTemplate2.getOrderId()) {
						temp = (EquipmentData)equipmentList.get(i);
						equipmentList.set(i, equipmentList.get(j));
						equipmentList.set(j, temp);
						equipmentTemplate = equipmentTemplate2;
					}
				} else {
					if (equipmentTemplate.getOrderId() < equipmentTemplate2.getOrderId()) {
						temp = (EquipmentData)equipmentList.get(i);
						equipmentList.set(i, equipmentList.get(j));
						equipmentList.set(j, temp);
						equipmentTemplate = equipmentTemplate2;
					}
				}
			}
		}

		List slots = controlGroup.getControls();
		int slotsSize = slots.size();
		for (int i = 0; i < slotsSize; i++) {
			ListItem slot = (ListItem)slots.get(i);
			slot.setTag(null);
			slot.setText(null);
			slot.clearUIPainters();
			slot.clearUIActions();
			slot.clearShapes();

			if (i < size) {
				EquipmentData equipment = (EquipmentData)equipmentList.get(i);
				// Pieces of other types keep their sorted position, and their control stays empty.
				if (type == -1 || equipment.getEquipment().getType() == type) {
					slot.setTag(equipment);
					slot.addUIPainter(equipment.getEquipment(), x, y, w, h);
				}
			}
		}
	}

	/**
	 * 添加物品，此功能是直接将物品添加到物品栏，而不需要额外的添加操作
	 * @param info 要添加的物品
	 * @param count 要添加的物品数量
	 * @return 物品在物品栏的索引位置
	 */
	protected final int addGoods(ItemInfo info, int count) {
		if (count <= 0) {
			return -1;
		}

		// The kind limit applies only when info is not already held, so more of a held kind can
		// always be stacked. Both limits start at 0, so nothing new can be added until the
		// setters or load run.
		if (goodsKindCount >= maxGoodsKinds && info.getCount() <= 0) {
			System.out.println("物品栏已满，不可添加物品！");

			return -1;
		}

		int size = goodsList.size();
		int k = goodsList.indexOf(info);
		int n_i;
		int n_err;
		int lastFilled = 0;

		// Entries with count 0 stay in the list as empty places. A positive count means info is
		// already held, so the amount is stacked at its current index.
		if ((n_i = info.getCount()) <= 0) { // 判断添加或加入
			n_err = 0;
			for (; n_err < size; n_err++) {
				if (((ItemInfo)goodsList.get(n_err)).getCount() == 0) {
					break;
				}

				lastFilled = n_err;
			}

			if (n_err < size) { // 取空作添加
				// If info already sits in the list as an empty entry further on, it is removed
				// before being placed, so one ItemInfo never appears twice.
				if (k != n_err) {
					goodsList.remove(info);
				}

				info.setCount(count);
				goodsList.set(n_err, info);
				++goodsKindCount;

				return n_err;
			} else { // 都没空时，安排空槽添加
				for (n_err = lastFilled; n_err < size; n_err++) {
					if (((ItemInfo)goodsList.get(n_err)).getCount() == 0) {
						info.setCount(count);
						goodsList.set(n_err, info);
						++goodsKindCount;

						return n_err;
					}
				}

				// With no empty entry left, the item is appended, and its index equals the old
				// size.
				goodsList.add(info);

				info.setCount(count);
				++goodsKindCount;

				return size;
			}
		}

		info.setCount(count + n_i); // 叠加

		return goodsList.indexOf(info);
	}

	/**
	 * 移除物品，此功能是直接从物品栏将物品移除
	 * @param info 要移除的物品
	 * @param count 要移除的物品数量
	 * @return 物品栏中剩余的物品数量
	 */
	protected final int removeGoods(ItemInfo info, int count) {
		// A null info returns 0. The entry stays in the list with its reduced count, and only a
		// stack that held goods before this removal and holds none after it lowers the kind counter.
		int remaining = 0;
		
		if (info != null) {
			boolean held = info.getCount() > 0;
			info.setCount(info.getCount() - count);
			
			if ((remaining = info.getCount()) == 0 && held) {
				--goodsKindCount;
			}
		}
		
		return remaining;
	}

	/**
	 * 使用物品，此功能是直接从物品栏将物品删除，对于恢复性物品，则直接恢复属性值
	 * @param actor 角色
	 * @param info 要使用的物品
	 * @param count 要使用的物品数量
	 * @return 物品使用后剩余的数量
	 */
	protected final int useGoods(GameActor actor, ItemInfo info, int count) {
		int remaining = info.getCount();

		// Nothing happens when fewer than count are held, and the current amount is returned.
		// Otherwise each property moves by its delta times count: a delta of 50 with count 3 adds
		// 150.
		if (remaining >= count) {
			int propertyDatas[] = info.getPropertyDatas();
			for (int i = propertyDatas.length - 1; i >= 0; i--) {
				actor.setProperty(i, actor.properties[i] + propertyDatas[i] * count);
			}

			remaining = removeGoods(info, count);
		}
		
		return remaining;
	}
	
	/**
	 * 获取当前携带的物品种类数量
	 * @return 当前携带的物品种类数量
	 */
	protected final int getGoodsKindCount() {
		return goodsKindCount;
	}
	
	/** 
	 * 获取物品栏列表
	 * @return 物品栏列表
	 */
	protected final List getGoodsList() {
		return goodsList;
	}

	/**
	 * 绑定物品在物品栏上
	 * @param info 要添加的物品
	 * @param count 要添加的物品数量
	 * @param controlGroup UI控件组
	 * @param x 要添加的物品UI纹理的x坐标
	 * @param y 要添加的物品UI纹理的y坐标
	 * @param w 要添加的物品UI纹理的宽度
	 * @param h 要添加的物品UI纹理的高度
	 * @return 是否绑定成功
	 */
	protected final boolean bindGoods(ItemInfo info, int count, ControlGroup controlGroup,
			int x, int y, int w, int h) {
		// The size and whether info was held are captured before adding. Tag and painter are
		// attached when the item was appended at the end or placed in an empty entry, while
		// stacking only updates the count text.
		int size = goodsList.size();
		boolean placed = info.getCount() <= 0;

		int id;
		if ((id = addGoods(info, count)) != -1) {
			ListItem slot = (ListItem)controlGroup.getControl(id);

			if (size == id || placed) {
				slot.setTag(info);
				slot.clearUIPainters();
				slot.addUIPainter(info, x, y, w, h);
			}
			slot.setText(String.valueOf(info.getCount()));

			return true;
		}
		
		return false;
	}

	/**
	 * 使用物品控件上的物品，如果剩余的物品数量为0，则删除该控件
	 * @param actor 角色
	 * @param info 要使用的物品
	 * @param count 要使用的物品数量
	 * @param slot UI控件
	 * @param charPoint 数字UI纹理中字符点UI纹理的顺序码
	 * @return 物品使用后物品种类数量是否有所变化
	 */
	protected final boolean useGoodsOnControl(GameActor actor, ItemInfo info, int count, ListItem slot,
			short charPoint) {
		// The result is true only when this use emptied the stack and so lowered the kind counter.
		int gkc = goodsKindCount;
		int remaining = useGoods(actor, info, count);

		if (remaining == 0) {
			slot.setTag(null);
			slot.setText(null);
			slot.clearUIPainters();
			slot.clearUIActions();
			slot.clearShapes();
		} else {
			// A charPoint of -1 selects plain text; any other value draws the digit textures.
			if (charPoint == -1) {
				slot.setText(String.valueOf(remaining));
			} else {
				slot.setDigitalText(remaining, charPoint);
			}
		}

		return gkc != goodsKindCount;
	}

	/**
	 * 刷新物品控件纹理，如果剩余的物品数量为0，则删除该控件
	 * @param info 刷新数量的物品
	 * @param count 刷新物品的数量
	 * @param slot UI控件
	 * @param charPoint 数字UI纹理中字符点UI纹理的顺序码
	 */
	protected final void refreshGoodsControl(ItemInfo info, int count, ListItem slot,
			short charPoint) {
		int remaining = removeGoods(info, count);

		if (remaining == 0) {
			slot.setTag(null);
			slot.setText(null);
			slot.clearUIPainters();
			slot.clearUIActions();
			slot.clearShapes();
		} else {
			if (charPoint == -1) {
				slot.setText(String.valueOf(remaining));
			} else {
				slot.setDigitalText(remaining, charPoint);
			}
		}
	}

	/**
	 * 刷新物品栏控件纹理
	 * @param controlGroup UI控件组
	 * @param x 要添加的物品UI纹理的x坐标
	 * @param y 要添加的物品UI纹理的y坐标
	 * @param w 要添加的物品UI纹理的宽度
	 * @param h 要添加的物品UI纹理的高度
	 * @param charPoint 数字UI纹理中字符点UI纹理的顺序码
	 * @param min 物品栏可刷新物品的最小orderID，只有大于等于该值才会更新该UI纹理
	 * @param max 物品栏可刷新物品的最大orderID，只有小于等于该值才会更新该UI纹理
	 */
	protected final void refreshGoodsControls(ControlGroup controlGroup, int x, int y, int w, int h,
			short charPoint, int min, int max) {
		// Controls are not cleared first, and there must be at least as many controls as list
		// entries.
		List slots = controlGroup.getControls();
		int size = goodsList.size();

		for (int i = 0; i < size; i++) {
			ListItem slot = (ListItem)slots.get(i);

			ItemInfo info = (ItemInfo)goodsList.get(i);
			int count = info.getCount();
			int orderID = info.getOrderId();
			if (count > 0 && orderID >= min && orderID <= max) {
				slot.setTag(info);
				slot.addUIPainter(info, x, y, w, h);
				
				if (charPoint == -1) {
					slot.setText(String.valueOf(count));
				} else {
					slot.setDigitalText(count, charPoint);
				}
			}
		}
	}

	/**
	 * 重置物品栏控件纹理
	 * @param controlGroup UI控件组
	 * @param x 要添加的物品UI纹理的x坐标
	 * @param y 要添加的物品UI纹理的y坐标
	 * @param w 要添加的物品UI纹理的宽度
	 * @param h 要添加的物品UI纹理的高度
	 * @param charPoint 数字UI纹理中字符点UI纹理的顺序码
	 * @param min 物品栏可刷新物品的最小orderID，只有大于等于该值才会更新该UI纹理
	 * @param max 物品栏可刷新物品的最大orderID，只有小于等于该值才会更新该UI纹理
	 */
	protected final void resetGoodsControls(ControlGroup controlGroup, int x, int y, int w, int h,
			short charPoint, int min, int max) {
		List slots = controlGroup.getControls();
		int slotsSize = slots.size();
		int size = goodsList.size();

		for (int i = 0; i < slotsSize; i++) {
			ListItem slot = (ListItem)slots.get(i);
			slot.setTag(null);
			slot.setText(null);
			slot.clearUIPainters();
			slot.clearUIActions();
			slot.clearShapes();

			if (i < size) {
				ItemInfo info = (ItemInfo)goodsList.get(i);
				int count = info.getCount();
				int orderID = info.getOrderId();
				if (count > 0 && orderID >= min && orderID <= max) {
					slot.setTag(info);
					slot.addUIPainter(info, x, y, w, h);

					if (charPoint == -1) {
						slot.setText(String.valueOf(count));
					} else {
						slot.setDigitalText(count, charPoint);
					}
				}
			}
		}
	}

	/**
	 * 刷新排序后的物品栏控件纹理
	 * @param controlGroup UI控件组
	 * @param x 要添加的物品UI纹理的x坐标
	 * @param y 要添加的物品UI纹理的y坐标
	 * @param w 要添加的物品UI纹理的宽度
	 * @param h 要添加的物品UI纹理的高度
	 * @param charPoint 数字UI纹理中字符点UI纹理的顺序码
	 * @param orderByAsc 物品栏排列模式，是否升序
	 * @param min 物品栏可刷新物品的最小orderID，只有大于等于该值才会更新该UI纹理
	 * @param max 物品栏可刷新物品的最大orderID，只有小于等于该值才会更新该UI纹理
	 */
	protected final void refreshSortedGoods(ControlGroup controlGroup, int x, int y, int w, int h,
			short charPoint, boolean orderByAsc, int min, int max) {
		// Empty entries are dropped before sorting, so every sorted entry has a positive count.
		// Entries with equal orderId can change places.
		for (int i = goodsList.size() - 1; i >= 0; i--) {
			if (((ItemInfo)goodsList.get(i)).getCount() == 0) { // 删除不在物品栏的物品
				goodsList.remove(i);
			}
		}

		int size = goodsList.size();

		ItemInfo temp;
		for (int i = 0; i < size; i++) {
			for (int j = i; j < size; j++) {
				if (orderByAsc) {
					if (((ItemInfo)goodsList.get(i)).getOrderId() > ((ItemInfo)goodsList.get(j)).getOrderId()) {
						temp = (ItemInfo)goodsList.get(i);
						goodsList.set(i, goodsList.get(j));
						goodsList.set(j, temp);
					}
				} else {
					if (((ItemInfo)goodsList.get(i)).getOrderId() < ((ItemInfo)goodsList.get(j)).getOrderId()) {
						temp = (ItemInfo)goodsList.get(i);
						goodsList.set(i, goodsList.get(j));
						goodsList.set(j, temp);
					}
				}
			}
		}

		List slots = controlGroup.getControls();
		int slotsSize = slots.size();
		for (int i = 0; i < slotsSize; i++) {
			ListItem slot = (ListItem)slots.get(i);
			slot.setTag(null);
			slot.setText(null);
			slot.clearUIPainters();
			slot.clearUIActions();
			slot.clearShapes();

			if (i < size) {
				ItemInfo info = (ItemInfo)goodsList.get(i);
				int orderID = info.getOrderId();
				if (orderID >= min && orderID <= max) {
					slot.setTag(info);
					slot.addUIPainter(info, x, y, w, h);

					if (charPoint == -1) {
						slot.setText(String.valueOf(info.getCount()));
					} else {
						slot.setDigitalText(info.getCount(), charPoint);
					}
				}
			}
		}
	}

	/**
	 * 分解装备或物品
	 * @param actor 要获得使用道具分解获得物品的角色
	 * @param item 要分解的道具
	 * @param partIndex 分解组队信息的顺序码
	 * @return 经过分解所获得的物品，金钱不足或背包空间不足时为null
	 */
	protected final ItemStack[] decompose(PlayerCharacter actor, ItemData item, int partIndex) {
		GameDataBase gameData_addin = GameApi.getInstance().getGameDataAddin();

		ItemRecipe itemRecipe = item.getDecompositionParts()[partIndex];

		// Property 16 pays for the recipe's money. When it falls short, null is returned before
		// anything changes.
		int remaining = actor.getProperty(16) - itemRecipe.getMoney();
		if (remaining < 0) {
			return null;
		}
		
		int neededEquipments = 0;
		int neededKinds = 0;
		for (ItemStack element : itemRecipe.getPartsElements()) {
			if (element.getItemType() == 0) {
				neededEquipments += element.getItemCount();
			} else if (((ItemInfo)gameData_addin.getGoodsDatas()[element.getItemID()]).getCount() <= 0) {
				++neededKinds;
			}
		}

		if (equipmentCount + neededEquipments > equipmentCapacity
				|| goodsKindCount + neededKinds > maxGoodsKinds) {
			return null;
		}

		actor.setProperty(16, remaining);

		ItemStack[] itemElements = itemRecipe.getPartsElements();
		// Room for the results is checked before paying, so the adds below are not checked again.
		// The returned array is the recipe's own element array.
		for (ItemStack element : itemElements) {
			if (element.getItemType() == 0) { // 添加装备
				for (int i = 0; i < element.getItemCount(); i++) {
					addEquipment(((EquipmentTemplate)gameData_addin.getEquipments()[element.getItemID()]).create());
				}
			} else { // 添加物品
				addGoods((ItemInfo)gameData_addin.getGoodsDatas()[element.getItemID()], element.getItemCount());
			}
		}
		
		return itemElements;
	}

	/**
	 * 合成装备或物品
	 * @param item 要合成的道具
	 * @return 经过合成所获得的物品，无法合成时为null
	 */
	protected final ItemData compose(ItemData item) {
		ItemData[] canCompose = item.getCanComposeItems();
		if (canCompose == null) {
			return null;
		}
		
		byte itemType;
		ItemInfo goods;
		// itemType matches the element type codes: 1 for ItemInfo, 0 for equipment templates.
		if (item instanceof ItemInfo) {
			itemType = 1;

			goods = (ItemInfo)item;
		} else {
			itemType = 0;

			goods = null;
		}

		GameDataBase gameData_addin = GameApi.getInstance().getGameDataAddin();

		for (int i = 0; i < canCompose.length; i++) {
			ItemData composited = canCompose[i];
			
			ItemRecipe[] itemRecipes = composited.getCompositionParts();
			for (ItemRecipe itemRecipe : itemRecipes) {
				ItemStack[] itemElements = itemRecipe.getPartsElements();
				
				int k;
				for (k = 0; k < itemElements.length; k++) {
					ItemStack element = itemElements[k];
					
					if (element.getItemType() == itemType && element.getItemID() == item.getId()) {
						// An element naming the item itself is skipped when not enough of the item
						// is held, and the scan moves on to the next element.
						if (itemType == 1 && goods.getCount() < element.getItemCount()) { // 物品不够不进行合成组队判定
							continue;
						}

						boolean can = true;
						for (int j = 0; j < itemElements.length; j++) {
							if (j == k) {
								continue;
							}

							element = itemElements[j];
							
							// An equipment element is satisfied by one matching piece in storage,
							// whatever its count.
							if (element.getItemType() == 0) { // 判断装备栏中装备是否满足
								EquipmentTemplate equipmentTemplate = gameData_addin.getEquipment(element.getItemID());

								boolean have = false;
								for (EquipmentData equipment : (List<EquipmentData>)equipmentList) {
									if (equipment != null && equipment.getEquipment().getId() == equipmentTemplate.getId()) { // 合成所需的装备存在
										have = true;

										break;
									}
								}

								if (!have) { // 合成所需的装备不存在
									can = false;

									break;
								}
							} else { // 判断物品栏中物品是否满足
								ItemInfo ii = gameData_addin.getGoods(element.getItemID());
								if (!hasGoods(ii) || ii.getCount() < element.getItemCount()) { // 合成所需的物品不存在或不够
									can = false;

									break;
								}
							}
						}

						// The first recipe whose other elements are all present wins. Every
						// element is consumed, including the item itself, and for equipment only
						// one matching piece is destroyed per element.
						if (can) {
							for (ItemStack element2 : itemElements) {
								if (element2.getItemType() == 0) { // 减去装备栏中合成所用的装备
									EquipmentTemplate equipmentTemplate = gameData_addin.getEquipment(element2.getItemID());

									EquipmentData equipment = null;
									for (EquipmentData equipment2 : (List<EquipmentData>)equipmentList) {
										if (equipment2 != null && equipment2.getEquipment().getId() == equipmentTemplate.getId()) {
											equipment = equipment2;

											break;
										}
									}

									if (equipment != null) {
										removeEquipment(equipment, true);
									}
								} else { // 减去物品栏中合成所用的物品
									removeGoods(gameData_addin.getGoods(element2.getItemID()), element2.getItemCount());
								}
							}

							// Exactly one result is produced: a goods item adds 1 to the stack,
							// and equipment creates a new piece from the template.
							if (composited instanceof ItemInfo) {
								addGoods((ItemInfo)composited, 1);
							} else {
								addEquipment(((EquipmentTemplate)composited).create());
							}

							return composited;
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * 设置背包允许儲存物品种类
	 * @param i 背包允许儲存物品种类
	 */
	public final void setMaxGoodsKinds(int i) {
		maxGoodsKinds = i;
	}

	/**
	 * 设置装备栏容量
	 * @param i 装备栏容量
	 */
	public final void setEquipmentCapacity(int i) {
		equipmentCapacity = i;
	}

	/** 清除背包数据并释放单例 */
	@Override
	public final void clear() {
		// The lists are set to null, so this object must not be used after clear(); callers go
		// back through getInstance.
		if (goodsList != null) {
			goodsList.clear();
			goodsList = null;
		}
		
		if (equipmentList != null) {
			equipmentList.clear();
			equipmentList = null;
		}
		
		GameApi.getInstance().getGameDataAddin().clearEquipmentEntries();
		
		instance = null;
	}

	/** 存档操作 */
	@Override
	public final void save(DataOutputStream dos) throws IOException {
		// Layout: goods limit, goods entry count, then a short id and int count for each entry
		// (empty entries included); then equipment capacity, entry count, and for each entry -1
		// for a hole or the template id followed by the piece's own data.
		dos.writeInt(maxGoodsKinds);
		int size = goodsList.size();
		dos.writeInt(size);
		for (ItemInfo k : (List<ItemInfo>)goodsList) {
			dos.writeShort(k.getId());
			dos.writeInt(k.getCount());
		}

		dos.writeInt(equipmentCapacity);
		size = equipmentList.size();
		dos.writeInt(size);
		for (EquipmentData k : (List<EquipmentData>)equipmentList) {
			if (k == null) {
				dos.writeShort(-1);
			} else {
				dos.writeShort(k.getEquipment().getId());

				k.writeValues(dos);
			}
		}
	}

	/** 读档操作 */
	@Override
	public final void load(DataInputStream dis) throws IOException {
		GameDataBase gameData_addin = GameApi.getInstance().getGameDataAddin();

		// Reading expects a fresh instance with empty lists, as the entries are appended. Ids
		// index straight into the game data arrays.
		maxGoodsKinds = dis.readInt();
		int size = dis.readInt();
		for (int i = 0; i < size; i++) {
			short id = dis.readShort();
			int count = dis.readInt();

			// Goods entries are the shared ItemInfo objects from game data, and their count is
			// overwritten with the saved value.
			ItemInfo item = (ItemInfo)(gameData_addin.getGoodsDatas()[id]);
			item.setCount(count);
			goodsList.add(item);
			if (count > 0) {
				++goodsKindCount;
			}
		}

		// The capacity is read before the equipment entries, so the capacity check in addEquipment
		// sees the saved value.
		equipmentCapacity = dis.readInt();
		size = dis.readInt();
		for (int i = 0; i < size; i++) {
			short id = dis.readShort();
			if (id == -1) {
				// Holes are appended as null, while saved pieces go through addEquipment, which
				// fills the first earlier hole.
				equipmentList.add(null);
			} else {
				EquipmentTemplate equipmentTemplate = (EquipmentTemplate)gameData_addin.getEquipments()[id];
				EquipmentData equipment = equipmentTemplate.create();
				equipment.readValues(dis);

				addEquipment(equipment);
			}
		}
	}
}
