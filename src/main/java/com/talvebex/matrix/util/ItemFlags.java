package com.talvebex.matrix.util;

import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.gamedata.GameDataBase;
import com.talvebex.matrix.gamedata.ItemInfo;
import com.talvebex.matrix.gamedata.SystemVariable;

/**
 * Bit tests, value operations and value writes shared by items, actions and effects.
 * Value operation codes (as AddItem's count modes): 0 add a, 1 set a, 2 set a random value in
 * [a, b], 3 add a random value in [a, b], 4 subtract a, 5 subtract a random value in [a, b];
 * unknown codes keep the current value.
 */
public final class ItemFlags {

	private ItemFlags() {
	}

	public static boolean hasFlag(int value, int mask) {
		return (value & mask) != 0;
	}

	public static boolean has(int value, int mask) {
		return hasFlag(value, mask);
	}

	public static boolean isSet(int value, int mask) {
		return hasFlag(value, mask);
	}

	public static short set(int value, int mask) {
		return (short) (value | mask);
	}

	public static short addFlag(int value, int mask) {
		return set(value, mask);
	}

	public static short setBits(int value, int mask) {
		return set(value, mask);
	}

	public static short clear(int value, int mask) {
		return (short) (value & ~mask);
	}

	public static short clearBits(int value, int mask) {
		return clear(value, mask);
	}

	/**
	 * The opposite direction: 0 up and 1 down, 2 left and 3 right.
	 */
	public static byte transform(byte dir) {
		return (byte) (dir ^ 1);
	}

	/**
	 * Turns the escaped line breaks of stored text into real ones.
	 */
	public static String format(String text) {
		return text == null ? null : text.replace("\\n", "\n");
	}

	/**
	 * The current value after operation op with operands a and b.
	 */
	public static int compute(byte op, int current, int a, int b) {
		switch (op) {
			case 0: return current + a;
			case 1: return a;
			case 2: return random(a, b);
			case 3: return current + random(a, b);
			case 4: return current - a;
			case 5: return current - random(a, b);
			default: return current;
		}
	}

	/**
	 * compute with a single operand, so the random range is that operand alone.
	 */
	public static int calculate(byte op, int current, int operand) {
		return compute(op, current, operand, operand);
	}

	public static int apply(byte op, int current, int operand) {
		return calculate(op, current, operand);
	}

	/**
	 * Combines value into the value of the given kind with operation op: kinds 0, 1, 2, 5 are the
	 * actor's base info, properties, custom data and shared custom data, 3 a system variable, 4 a
	 * task, 6 a goods count; other kinds are left alone.
	 */
	public static void applyEffect(GameActor actor, byte kind, short index, int value, byte op) {
		GameDataBase data = GameApi.getInstance().getGameDataAddin();
		switch (kind) {
			case 0:
				actor.setBaseInfo(index, (short) calculate(op, actor.stateArray[index], value));
				break;
			case 1:
				actor.setProperty(index, calculate(op, actor.properties[index], value));
				break;
			case 2:
				actor.customData[index] = calculate(op, actor.customData[index], value);
				break;
			case 5:
				actor.unifiedCustomData[index] = calculate(op, actor.unifiedCustomData[index], value);
				break;
			case 3: {
				SystemVariable variable = (SystemVariable) data.getSystemVariates()[index];
				variable.setValue(calculate(op, variable.getValue(), value));
				break;
			}
			case 4:
				data.getTask(index).setValue((short) calculate(op, data.getTask(index).getValue(), value));
				break;
			case 6: {
				// Goods go through the player, as AddItem adds them, so the knapsack follows.
				int count = ((ItemInfo) data.getGoodsDatas()[index]).getCount();
				MapLayer.getCurrentObject().addGoods(index, calculate(op, count, value) - count);
				break;
			}
			default:
				break;
		}
	}

	private static int random(int a, int b) {
		return (int) (a + (b - a + 1) * Math.random());
	}
}
