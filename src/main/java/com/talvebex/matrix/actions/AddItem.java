/*
 * Reads an item-grant record from a stream and, when executed, adds or removes a count of one
 * goods or equipment entry on the player object returned by MapLayer.getCurrentObject(). read
 * stores the kind, index, count mode and two count bounds, and execute turns the mode into a
 * signed delta for addGoods or addEquipment.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.PlayerCharacter;
import com.talvebex.matrix.gamedata.ItemInfo;
import com.talvebex.matrix.gamedata.StreamReadable;
import com.talvebex.matrix.conditions.Action;

public class AddItem extends Action implements ResettableSaveable
{
	/**
	 * 0 selects goods and 1 selects equipment; any other value makes execute do nothing.
	 */
	private byte itemKind;
	private short itemIndex;
	private byte countMode;
	private int countValue;
	private int countMax;
	
	/**
	 * The reads must follow the stream layout exactly: byte, short, byte, int, int.
	 */
	public final void read(DataInputStream dis) throws IOException
	{
		itemKind = dis.readByte();
		itemIndex = dis.readShort();
		countMode = dis.readByte();
		countValue = dis.readInt();
		countMax = dis.readInt();
	}
	
	public final void reset(GameActor target)
	{
		super.reset(target);
	}
	
	public final int execute(GameActor target)
	{
		PlayerCharacter player = MapLayer.getCurrentObject();
		switch (itemKind)
		{
			case 0:
			{
				StreamReadable[] goodsData = gameData.getGoodsDatas();
				// Without goods data nothing is added.
				if (goodsData != null)
				{
					ItemInfo item = (ItemInfo)goodsData[itemIndex];
					int value;
					switch (countMode)
					{
						case 0:		//固定值
							value = countValue;
							break;
						case 1:
							// Mode 1 gives the delta that moves the held count to countValue; for
							// example countValue 10 with 3 held gives +7.
							value = countValue - item.getCount();
							break;
						case 2:
							// Mode 2 draws a target count in countValue..countMax and subtracts
							// the held count; bounds 5..8 with 2 held give +3 to +6.
							value = (int)(countValue + (countMax - countValue + 1) * Math.random()) - item.getCount();
							break;
						case 3:		//范围内取随机
							value = (int)(countValue + (countMax - countValue + 1) * Math.random());
							break;
						case 4:		//扣除
							value = -countValue;
							break;
						case 5:		//范围内扣除
							value = -(int)(countValue + (countMax - countValue + 1) * Math.random());
							break;
						default:
							value = 0;
					}
					player.addGoods(itemIndex, value);
				}
				break;
			}
			case 1:		//装备
			{
				int value;
				// Only modes 0, 3, 4 and 5 apply to equipment; modes 1 and 2 fall to the default
				// and give a delta of 0.
				switch (countMode)
				{
					case 0:		//固定值
						value = countValue;
						break;
					case 3:		//范围内取随机
						value = (int)(countValue + (countMax - countValue + 1) * Math.random());
						break;
					case 4:		//扣除
						value = -countValue;
						break;
					case 5:		//范围内扣除
						value = -(int)(countValue + (countMax - countValue + 1) * Math.random());
						break;
					default:
						value = 0;
				}
				player.addEquipment(itemIndex, value);
				break;
			}
		}
		return 0;
	}

	public String toString()
	{
		return super.toString();
	}
}
