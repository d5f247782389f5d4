/*
 * Skill definition read from a stream on top of EffectBase's sprite indexes. It holds text ids
 * resolved through GameApi on demand, an ordering value, rarity, category, quality, weight, price,
 * a flagged per-level property table and a TimedEntry slot list. getProperty clamps a row of the
 * property table at a rank, and isTradable tests flag 2 of category through ItemFlags.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.matrix.util.ItemFlags;
import com.talvebex.matrix.engine.GameApi;

import java.io.DataInputStream;
import java.io.IOException;

public final class SkillData extends EffectBase{
    private int nameId;
    private int briefDescriptionId;
    private int detailedDescriptionId;
    private PropertyTable propertyTable = new PropertyTable(true);
    private short category;
    private short rarity;
    private byte quality;
    private int orderId;
    private int weight;
    private int price;
    private TimedEntry[] slots;

    protected SkillData(GameDataBase dataBase){
        super(dataBase);
    }

    public final int getOrderId(){
        return orderId;
    }

    public final TimedEntry[] getSlots(){
        return slots;
    }

    public final int getWeight(){
        return weight;
    }

    public final int getPrice(){
        return price;
    }

    public final short getRarity(){
        return rarity;
    }

    public final byte getQuality(){
        return quality;
    }

    public final boolean isTradable(){
        return ItemFlags.isSet(category,2);
    }

    public final int getProperty(int key,int rank){
        return propertyTable.getProperty(key,rank);
    }

    public final boolean hasProperty(int key){
        return propertyTable.hasFlag(key);
    }

    public final String getName(){
        return GameApi.getInstance().getText(nameId);
    }

    public final String getBriefDescription(){
        return GameApi.getInstance().getText(briefDescriptionId);
    }

    public final String getDetailedDescription(){
        return GameApi.getInstance().getText(detailedDescriptionId);
    }

    @Override
    public final StreamReadable readFrom(DataInputStream dis) throws IOException{
        // Super goes first so the two sprite shorts lead the record. The fields below follow
        // stream order, which differs from declaration order, for example rarity before category
        // and the description ids after price.
        super.readFrom(dis);

        nameId = dis.readInt();
        orderId = dis.readInt();
        rarity = dis.readShort();
        category = dis.readShort();
        quality = dis.readByte();
        weight = dis.readInt();
        price = dis.readInt();
        briefDescriptionId = dis.readInt();
        detailedDescriptionId = dis.readInt();
        // Reads flagged rows, so each row takes six floats and a boolean.
        propertyTable.readFrom(dis);
        slots = TimedEntry.readArray(dis);
        return this;
    }

    @Override
    public final void dispose(){
        propertyTable.dispose();
        propertyTable = null;
        slots = null;
    }
}
