/*
 * Per-level stat table with 39 rows, each holding cubic coefficients and a min and max bound, plus
 * an optional per-row flag array. getProperty evaluates a row at a level and clamps the result.
 * evaluate and hasAnyValue are also used by EquipmentData.
 */
package com.talvebex.matrix.gamedata;

import java.io.DataInputStream;
import java.io.IOException;

public class PropertyTable implements StreamReadable {
    private float[][] values;       //属性0~属性38 [c3,c2,c1,c0,min,max]
    private boolean[] flags;              //属性开关

    public PropertyTable(boolean withFlag) {
        if (withFlag) {
            flags = new boolean[39];
        }
        values = new float[39][6];
    }

    public final float[] getValues(int key) {
        return values[key];
    }

    public int getMinValue(int key) {
        return (int) values[key][4];
    }

    public int getMaxValue(int key) {
        return (int) values[key][5];
    }

    /**
     * Checks only the four coefficients; the bounds are ignored.
     */
    public static final boolean hasAnyValue(float[] values) {
        return values[0] != 0 || values[1] != 0 || values[2] != 0 || values[3] != 0;
    }

    public int getProperty(int id, int level) {
        int c = evaluate(level, values[id]);
        int mc = Math.max(getMinValue(id), c);      //不低于最小值
        return Math.min(getMaxValue(id), mc);       //不高于最大值
    }

    public final boolean hasFlag(int id) {
        return flags != null ? flags[id] : false;
    }

    /**
     * Cubic in level, truncated toward zero by the int cast: coefficients [0,1,2,3] at level 2
     * give 4+4+3 = 11.
     */
    public static final int evaluate(int level, float[] values) {
        return (int) (values[0] * level * level * level + values[1] * level * level +
                values[2] * level + values[3]);
    }

    @Override
    public StreamReadable readFrom(DataInputStream dis) throws IOException {
        for (int a = 0; a < values.length; ++a) {
            for (int b = 0; b < values[a].length; ++b) {
                values[a][b] = dis.readFloat();
            }
            // Flags are interleaved, with one boolean after each row's six floats.
            if (flags != null) {
                flags[a] = dis.readBoolean();
            }
        }
        return this;
    }

    @Override
    public void dispose() {
        values = null;
        flags = null;
    }
}
