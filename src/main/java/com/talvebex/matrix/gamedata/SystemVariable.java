/*
 * A game variable that is either one int (kind 0 to 2) or an int array (kind 3 and up). readFrom
 * loads its definition, meaning the kind and the array size. readValues and writeValues then save
 * and restore the current contents, so readValues needs readFrom to have run first. Accessors
 * throw RuntimeException when used on the wrong shape.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.core.io.GameSerializable;
import com.talvebex.common.io.ResettableSaveable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SystemVariable implements StreamReadable, GameSerializable, ResettableSaveable{
    /**
     * Static counters over all loaded definitions: kinds 0 and 3 add to type0Count, kinds 1 and 4
     * add to type1Count, and other kinds add to neither. Nothing here resets them.
     */
    private static int type1Count = 0;
    private static int type0Count = 0;
    private int[] values;
    private byte kind;   //0~2单个数值 3以上数组
    private int value;

    public static int getType1Count(){
        return type1Count;
    }

    public static int getType0Count(){
        return type0Count;
    }

    protected SystemVariable(){
    }

    public final byte getKind(){
        return kind;
    }

    /**
     * Zeroes the value or every array slot; the array keeps its length.
     */
    public final void reset(){
        if(kind<=2){
            value=0;
        }else{
            for(int i=0;i<values.length;i++){
                values[i]=0;
            }
        }
    }

    public final int getValue(){
        if(kind>2){
            throw new RuntimeException("getValue()不能获取数组数据");
        }
        return value;
    }

    public final int getValue(int valueSn){
        if(kind<3){
            throw new RuntimeException("getValue(id)不能获取单个系统变量数据");
        }
        return values[valueSn];
    }

    public final int[] getValues(){
        if(kind<3){
            throw new RuntimeException("getValues()不能获取单个系统变量数据");
        }
        return values;
    }

    public final void setValue(int value){
        if(kind>2){
            throw new RuntimeException("setValue(value)不能设置数组数据");
        }
        this.value=value;
    }

    public final void setValue(int valueSn,int value){
        if(kind<3){
            throw new RuntimeException("setValue(id,value)不能设置单个系统变量数据");
        }
        values[valueSn]=value;
    }

    public final void addValue(int value){
        if(kind>2){
            throw new RuntimeException("addValue(value)不能设置数组数据");
        }
        this.value+=value;
    }

    public final void addValue(int valueSn,int value){
        if(kind<3){
            throw new RuntimeException("addValue(id,value)不能设置单个系统变量数据");
        }
        values[valueSn]+=value;
    }

    @Override
    public final void writeValues(DataOutputStream dos) throws IOException{
        if(kind<=2){
            dos.writeInt(value);
        }else{
            // The array layout is a short count followed by the ints, mirrored by readValues.
            dos.writeShort(values.length);
            for(int a : values){
                dos.writeInt(a);
            }
        }
    }

    @Override
    public final void readValues(DataInputStream dis) throws IOException{
        if(kind<=2){
            value = dis.readInt();
        }else{
            // The saved count may differ from the defined size. Extra saved ints are read and
            // dropped, and slots beyond the saved count keep their current values. Example: a size
            // of 4 and a saved count of 6 store the first 4 and skip 2.
            short len=dis.readShort();
            for(int a=0;a<len;a++){
                if(a<values.length){
                    values[a]=dis.readInt();
                }else{
                    dis.readInt();
                }
            }
        }
    }

    @Override
    public final StreamReadable readFrom(DataInputStream dis) throws IOException{
        kind = dis.readByte();
        switch(kind){
            case 0:
                type0Count++;
                break;
            case 1:
                type1Count++;
                break;
            case 2:
                break;
            case 3:
                type0Count++;
                break;
            case 4:
                type1Count++;
                break;
        }
        // Only array kinds read a length here; the values themselves come later through
        // readValues.
        if(kind>=3){
            values=new int[dis.readShort()];
        }
        return this;
    }

    @Override
    public final void dispose(){
        values=null;
    }
}
