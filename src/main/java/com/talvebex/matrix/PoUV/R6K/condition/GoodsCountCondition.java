/*
 * Tests the count recorded on a goods entry against a short constant, but only when the current
 * player object holds that goods.
 */
package com.talvebex.matrix.PoUV.R6K.condition;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.gamedata.ItemInfo;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.PlayerCharacter;
import com.talvebex.matrix.script.Condition;
import com.talvebex.matrix.script.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class GoodsCountCondition
extends Condition {
    private short value;
    private byte operand;
    private short goodsIndex;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.goodsIndex = dataInputStream.readShort();
        this.operand = dataInputStream.readByte();
        this.value = dataInputStream.readShort();
    }

    @Override
    public final boolean check(ScriptContext scriptContext) {
        // The player comes from MapLayer's static current object, not from the script context.
        PlayerCharacter playerCharacter = MapLayer.getCurrentObject();
        ItemInfo itemInfo = (ItemInfo)this.gameData.getGoodsDatas()[this.goodsIndex];
        if (playerCharacter.hasGoods(itemInfo)) {
            return Compare.compare(itemInfo.getCount(), this.operand, this.value);
        }
        // Missing goods fail whatever the operator and constant, so no test can pass for an item
        // the player does not hold.
        return false;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
