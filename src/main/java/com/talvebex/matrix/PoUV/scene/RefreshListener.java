/*
 * Interpolator task that passes each record filed under the owner's current map index to the
 * current layer, using the key's low 16 bits as the id along with the attribute rows. It then sets
 * previousIndex to the current map so that new records are filed under it.
 */
package com.talvebex.matrix.PoUV.scene;

import com.talvebex.matrix.interpolation.Interpolatable;
import com.talvebex.matrix.interpolation.InterpolatorTask;

import java.util.Iterator;

final class RefreshListener
    extends InterpolatorTask
{
    final GameRecorder owner;

    RefreshListener(GameRecorder game) {
        owner = game;
    }

    @Override
    public final void apply(Interpolatable param,
            float value, float dilation, int value2) {
        for (Iterator it = owner.records.keySet().iterator(); it.hasNext();) {
            int key = (Integer) it.next();
            if (owner.currentIndex == (short) ((key & 0xFFFF0000) >> 16)) {
                int[][] attributes = (int[][]) owner.records.get(key);
                owner.currentEffect.applyAttributes(key & 0xFFFF,
                        attributes);
            }
        }
        owner.previousIndex = owner.currentIndex;
    }
}
