/*
 * Describes a character type read from a data stream. EffectBase supplies the sprite indexes and
 * the drawing, and this class adds stats, flag bits, a per-level property table and three
 * TimedEntry lists. readFrom fills everything in one pass and must run before any getter returns
 * loaded data. getProperty and hasProperty delegate to the property table.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.matrix.util.ItemFlags;

import java.io.DataInputStream;
import java.io.IOException;

public final class CharacterDefinition extends EffectBase {
    private int maxHp;
    private int maxMp;
    private int baseAttack;
    private short flags;
    private int experience;
    private byte profession;
    private PropertyTable propertyTable = new PropertyTable(true);  //属性表 - 按等级计算属性值
    private TimedEntry[] skillList;
    private TimedEntry[] buffList;
    private TimedEntry[] passiveList;

    protected CharacterDefinition(GameDataBase dataBase) {
        super(dataBase);
    }

    public final int getMaxHp() {
        return maxHp;
    }

    public final int getMaxMp() {
        return maxMp;
    }

    public final int getBaseAttack() {
        return baseAttack;
    }

    public final TimedEntry[] getSkills() {
        return skillList;
    }

    public final TimedEntry[] getBuffs() {
        return buffList;
    }

    public final TimedEntry[] getPassives() {
        return passiveList;
    }

    public final byte getProfession() {
        return profession;
    }

    public final boolean isUsable() {
        return ItemFlags.isSet(flags, 2);
    }

    /**
     * Inverted test: returns true when flag 4 is not set in flags.
     */
    public final boolean isHostile() {
        return !ItemFlags.isSet(flags, 4);
    }

    public final int getProperty(int key, int rank) {
        return propertyTable.getProperty(key, rank);
    }

    public final boolean hasProperty(int key) {
        return propertyTable.hasFlag(key);
    }

    @Override
    public final StreamReadable readFrom(DataInputStream dis) throws IOException {
        // The base fields come first in the stream, so the superclass read must precede these. The
        // order below is the stream layout, with experience before maxHp.
        super.readFrom(dis);

        experience = dis.readInt();
        maxHp = dis.readInt();
        flags = dis.readShort();
        profession = dis.readByte();
        maxMp = dis.readInt();
        baseAttack = dis.readInt();
        // Reads 39 rows of six floats, each followed by an on/off flag, since this table was built
        // with flags.
        propertyTable.readFrom(dis);
        skillList = TimedEntry.readArray(dis);
        buffList = TimedEntry.readArray(dis);
        passiveList = TimedEntry.readArray(dis);

        return this;
    }

    @Override
    public final void dispose() {
        propertyTable.dispose();
        propertyTable = null;
        skillList = null;
        buffList = null;
        passiveList = null;
    }
}
