/*
 * Passes a value chosen by a direction code to the target actor's scale method, then calls
 * moveStep. applyTo first passes the value stored in stateArray[15], then may pass a fixed, random
 * or state-derived value for the code read from the stream. read supplies targetId and the code;
 * TargetedAction drives applyTo per target.
 */
package com.talvebex.matrix.actions;

import com.talvebex.matrix.util.ItemFlags;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.common.io.ResettableSaveable;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 方向发送类动作
 */
public class DirectionAction extends TargetedAction implements ResettableSaveable {
    /** 方向 */
    private byte direction;

    /* (non-Javadoc)
     * @see com.talvebex.io.serial.ResettableSaveable#read(java.io.DataInputStream)
     */
    @Override
    public final void read(DataInputStream dis) throws IOException {
        targetId = dis.readShort();
        direction = dis.readByte();
    }

    @Override
    protected final void applyTo(GameActor centerActor, GameActor actor) {
        // This value is the one left in force for codes that match no case, such as 5.
        actor.scale(actor.stateArray[15]);

        switch (direction) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Codes 0 to 3 are passed through unchanged.
                actor.scale(direction);
                break;
            // Math.random() * 4 lies in [0, 4), so the byte cast yields 0 to 3; for example, 0.73
            // * 4 = 2.92 gives 2.
            case 4:
                // 4个方向里面随机找一个
                actor.scale((byte) (Math.random() * 4));
                break;
            // Codes 6 and 8 pass stateArray[16] or stateArray[14] through ItemFlags.transform;
            // code 7 passes stateArray[14] as it is.
            case 6:
                actor.scale(ItemFlags.transform((byte) actor.stateArray[16]));
                break;
            case 7:
                actor.scale((byte) actor.stateArray[14]);
                break;
            case 8:
                actor.scale(ItemFlags.transform((byte) actor.stateArray[14]));
                break;
            default:
                break;
        }

        // The step is taken for every code, including unknown ones.
        actor.moveStep();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
