/*
 * Holds the per-instance state of one equipment item: its level, a custom int array and, when
 * requested, a 39-slot property array derived from its template's coefficient table. Level changes
 * go through updateProperties, which shifts each property by the change in its polynomial value.
 * readValues and writeValues save and restore the same fields in matching order. The custom array
 * exists only after readValues or copy.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.core.io.GameSerializable;
import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.config.GameConfig;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class EquipmentData implements RefreshListener, GameSerializable, ResettableSaveable {
    private EquipmentTemplate equipment;   //所属装备模板
    private int[] propertyDatas;//各属性值
    private short level;              //等级
    private int[] customData;         //自定义数据

    public EquipmentData(EquipmentTemplate equipmentTemplate, boolean needProperties) {
        this.equipment = equipmentTemplate;
        if (needProperties) {
            propertyDatas = new int[39];
        }
    }

    /**
     * With reset false, each nonzero row gets the difference between its value at the new level
     * and at the old level, so offsets loaded from a save survive. With reset, the array is
     * rebuilt from the new level alone. Example with coefficients [0,0,2,10]: going from level 1
     * to level 3 adds 16 minus 12, so 4. Only the upper bound values[5] is applied.
     */
    public final void updateProperties(int level, float[][] propertyTable, boolean reset) {
        int oldLevel = this.level;
        this.level = (short) level;
        if (reset) {
            propertyDatas = new int[39];
        }
        for (int a = 0; a < propertyDatas.length; ++a) {
            float[] values = propertyTable[a];
            // Rows whose four coefficients are all zero keep their current value.
            if (PropertyTable.hasAnyValue(values)) {
                int c = PropertyTable.evaluate(level, values);
                int oc = reset ? 0 : PropertyTable.evaluate(oldLevel, values);
                propertyDatas[a] = propertyDatas[a] + (c - oc);
                if (propertyDatas[a] > values[5]) {
                    propertyDatas[a] = (int) values[5];
                }
            }
        }
    }

    /**
     * Uses the template's table without reset, so only the level delta is applied.
     */
    public final void setLevel(short level) {
        updateProperties(level, equipment.getPropertyTable(), false);
    }

    public final void addLevel(short levels) {
        // The sum is cast to short, so it wraps past 32767.
        setLevel((short) (level + levels));
    }

    public final short getLevel() {
        return level;
    }


    public final void setCustomData(int key, int value) {
        customData[key] = value;
    }

    public final int getCustomData(int key) {
        return customData[key];
    }

    public final int[] getPropertyDatas() {
        return propertyDatas;
    }

    public final EquipmentTemplate getEquipment() {
        return equipment;
    }

    @Override
    public final void readValues(DataInputStream dis) throws IOException {
        level = dis.readShort();
        short cdLen = dis.readShort();
        customData = new int[cdLen];
        for (int a = 0; a < cdLen; ++a) {
            customData[a] = dis.readInt();
        }
        // The property array exists only for instances built with needProperties, so the save
        // layout depends on that choice.
        if (propertyDatas != null) {
            // Saves with GameConfig.version 0 carry no count and hold 32 values; later versions
            // write the count. The count must not exceed 39.
            short pdLen = (GameConfig.version > 0 ? dis.readShort() : 32);
            for (int a = 0; a < pdLen; ++a) {
                propertyDatas[a] = dis.readInt();
            }
        }
    }

    @Override
    public final void writeValues(DataOutputStream dos) throws IOException {
        dos.writeShort(level);
        dos.writeShort(customData.length);
        for (int a = 0; a < customData.length; ++a) {
            dos.writeInt(customData[a]);
        }
        if (propertyDatas != null) {
            dos.writeShort(propertyDatas.length);
            for (int a = 0; a < propertyDatas.length; ++a) {
                dos.writeInt(propertyDatas[a]);
            }
        }
    }

    public final EquipmentData copy() {
        EquipmentData equipmentData = new EquipmentData(this.equipment, true);
        equipmentData.level = this.level;
        equipmentData.customData = new int[this.customData.length];
        System.arraycopy(this.customData, 0, equipmentData.customData, 0, this.customData.length);
        System.arraycopy(this.propertyDatas, 0, equipmentData.propertyDatas, 0, this.propertyDatas.length); //复制属性值
        return equipmentData;
    }

    @Override
    public final void dispose() {
        this.customData = null;
        this.propertyDatas = null;
    }
}
