/*
 * Reads a goods id and a count from the script stream. When run, it adds that many goods to the
 * object that MapLayer reports as current, and it always returns 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class AddGoodsCommand extends Action {

    private short goodsId;
    private short count;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        // leading value is not used
        dis.readShort();
        goodsId = dis.readShort();
        count = dis.readShort();
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        // The target comes from MapLayer's static current object, not from the caller context, so
        // the caller is never cast or used.
        MapLayer.getCurrentObject().addGoods(goodsId, count);

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
