/*
 * Equipment definition loaded from a stream. Beyond the ItemData fields it reads a type, a level
 * limit, a score and a 39 by 6 coefficient table, then one template EquipmentData. create copies
 * that template data into a new instance. addEquipment records instances in the public list, and
 * dispose releases them together with the template.
 */
package com.talvebex.matrix.gamedata;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EquipmentTemplate extends ItemData {
    private byte type;
    private short limitLevel;
    private int score;
    public List equipments = new ArrayList();                    //装备列表
    private EquipmentData equipmentData = new EquipmentData(this, false);  //模板装备数据
    private int id2;  //类型<<28 | 编号<<16
    private float[][] propertyTable;//装备属性表

    protected EquipmentTemplate(GameDataBase dataBase) {
        super(dataBase);
        propertyTable = new float[39][6];
    }

    public final float[][] getPropertyTable() {
        return propertyTable;
    }

    public final byte getType() {
        return type;
    }

    public final short getLimitLevel() {
        return limitLevel;
    }

    public final int getScore() {
        return score;
    }

    public final int[] getPropertyDatas() {
        return equipmentData.getPropertyDatas();
    }

    public final EquipmentData getEquipmentData() {
        return equipmentData;
    }

    public final EquipmentData create() {
        return equipmentData.copy();
    }

    public final boolean addEquipment(EquipmentData equipmentData) {
        // Duplicates are rejected by equals, and the method then returns false.
        if (!equipments.contains(equipmentData)) {
            return equipments.add(equipmentData);
        }
        return false;
    }

    @Override
    public final StreamReadable readFrom(DataInputStream dis) throws IOException {
        super.readFrom(dis);

        type = dis.readByte();
        limitLevel = dis.readShort();
        score = dis.readInt();
        // type goes to bits 28 and up and the ItemData id to bits 16 and up, with the low 16 bits
        // zero; a type of 1 and an id of 5 give 0x10050000.
        id2 = (type << 28) | (this.getId() << 16) | 0;
        for (int i = 0; i < propertyTable.length; ++i) {
            for (int j = 0; j < propertyTable[i].length; ++j) {
                propertyTable[i][j] = dis.readFloat();
            }
        }
        // The template data was built without a property array, so only level and custom values
        // are read here. The next call then allocates the array at level 0 and sets the level to
        // 0.
        equipmentData.readValues(dis);
        equipmentData.updateProperties(0, propertyTable, true);  //更新属性
        return this;
    }

    @Override
    public final void dispose() {
        super.dispose();
        propertyTable = null;
        equipmentData.dispose();
        equipmentData = null;
        for (Iterator i = equipments.iterator(); i.hasNext(); ) {
            EquipmentData equipmentData = (EquipmentData) i.next();
            equipmentData.dispose();
        }
        equipments.clear();
        equipments = null;
    }
}
