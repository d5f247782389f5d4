/*
 * Script action that carries the settings for a page dialog. load reads flags, a target id, an int
 * value, kind and level bytes, a position and width, a text id and a maximum value, and it
 * resolves the text id to a string through GameApi at once. getResult hands the object to the
 * dialog in scene slot 9, which reads it back through the getters. reset drops the resolved text.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.dialog.view.PageDialog;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.util.ItemFlags;
import java.io.DataInputStream;
import java.io.IOException;

public class TextCommand extends Action {
    private byte level;
    private byte kind;
    private int value;
    private short x;
    private short y;
    private short width;
    private short flags;
    private short targetId;
    private short maxValue;
    private String text;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.flags = dataInputStream.readShort();
        this.targetId = dataInputStream.readShort();
        this.value = dataInputStream.readInt();
        this.kind = dataInputStream.readByte();
        this.level = dataInputStream.readByte();
        this.x = dataInputStream.readShort();
        this.y = dataInputStream.readShort();
        this.width = dataInputStream.readShort();
        // The int text id sits between width and maxValue in the stream, and only the string it
        // resolves to is kept, not the id itself.
        int readInt = dataInputStream.readInt();
        this.maxValue = dataInputStream.readShort();
        this.text = GameApi.getInstance().getText(readInt);
    }

    /**
     * The dialog receives this command object itself, not a copy of its fields. Slot 9 becomes
     * current right after open, and the result is 1.
     */
    @Override
    public final byte getResult(ScriptContext context) {
        ((PageDialog) GameApi.getInstance().getScene(9)).open(this);
        GameApi.getInstance().switchScene(9);
        return (byte) 1;
    }

    @Override
    public final void reset() {
        super.reset();
        // After reset, getText2 returns null until load runs again.
        this.text = null;
    }

    public final short getTargetId() {
        return this.targetId;
    }

    public final int getValue3() {
        return this.value;
    }

    public final byte getKind() {
        return this.kind;
    }

    public final byte getLevel() {
        return this.level;
    }

    public final short getX() {
        return this.x;
    }

    public final short getY() {
        return this.y;
    }

    public final short getWidth() {
        return this.width;
    }

    public final String getText2() {
        return this.text;
    }

    /**
     * Flag bits 1, 2 and 4 back isVisible, isLocked and isHidden, and each getter tests its own
     * bit, so flags 5 makes isVisible and isHidden both true.
     */
    public final boolean isVisible() {
        return ItemFlags.hasFlag(this.flags, 1);
    }

    public final boolean isLocked() {
        return ItemFlags.hasFlag(this.flags, 2);
    }

    public final boolean isHidden() {
        return ItemFlags.hasFlag(this.flags, 4);
    }

    public final short getMaxValue() {
        return this.maxValue;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
