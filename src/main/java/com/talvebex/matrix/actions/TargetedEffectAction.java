/*
 * Runs a model-spawning effect from a ModelSet add-in on a resolved actor, or on each child of a
 * group actor, and may feed the result into ItemFlags.applyEffect. read fixes all parameters from
 * the stream, and reset resolves the target and secondary actors through findRelated. execute then
 * drives applyToTarget, which either computes through computeResult and applyToChild or, for
 * countMode 2 and 3, deactivates matching active instances of the add-in in applyByType.
 * computeResult builds twelve booleans from either the action's mask or the actor's own flags and
 * passes them positionally to spawnModel.
 */
package com.talvebex.matrix.actions;

import com.talvebex.matrix.util.ItemFlags;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.NoOpActorState;
import com.talvebex.matrix.gamedata.SystemVariable;
import com.talvebex.matrix.mesh.ModelSet;
import com.talvebex.matrix.mesh.MoveController;
import com.talvebex.common.io.ResettableSaveable;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 * 对目标应用指定效果的Action
 */
public class TargetedEffectAction extends Action implements ResettableSaveable {
    /** 目标ActID */
    private short targetId;
    /** 关联对象ID */
    private short childId;
    /**
     * Passed unchanged to spawnModel.
     */
    private byte sourceMode;
    /** 自定义数据索引 */
    private short sourceIndex;
    /**
     * Selects the path. Modes 0, 1, 4 and 5 spawn per target: 1 takes valueA and valueB from
     * customData keys dataKeyA and dataKeyB, and 4 and 5 take the base value from
     * customData[sourceIndex]. Modes 2 and 3 go to applyByType. Any other value matches no case
     * there and does nothing.
     */
    private byte countMode;
    /** 系统变量值 */
    private short value;
    /**
     * arg1, arg2 and arg3 go unchanged to ItemFlags.applyEffect together with the computed result.
     */
    private byte arg1;
    private short arg2;
    private byte arg3;
    /** 二级目标ActID */
    private short secondaryId;
    /**
     * Mode 0 passes xIndex and yIndex as they are, and 1 uses them as indices into the actor's
     * customData. Any other value makes computeResult return 0 without calling spawnModel.
     */
    private byte blendMode;
    private short xIndex;
    private short yIndex;
    /** 规则掩码 */
    private short flags;
    /** 规则掩码二 */
    private short extraFlags;
    /** 效果数据 */
    private int param;
    /** 自定义数据的key值A */
    private short dataKeyA;
    /** 自定义数据的key值B */
    private short dataKeyB;
    /** 是否使用对象自身的标志 */
    private boolean useAltFlags = false;

    /**
     * Resolved from secondaryId in reset. When it is non-null, applyToChild resolves the receiver
     * of the value through it.
     */
    private GameActor childTarget;

    /** 效果数据 */
    private ModelSet effectCore;

    /**
     * The add-in is fetched once, at construction, and this instance keeps that reference.
     */
    public TargetedEffectAction() {
        effectCore = (ModelSet) GameApi.getInstance().getAddin(9);
    }

    /* (non-Javadoc)
     * @see com.talvebex.io.serial.ResettableSaveable#read(java.io.DataInputStream)
     */
    @Override
    public final void read(DataInputStream dis) throws IOException {
        // The field order in the stream is fixed. The two optional tails below depend on flags and
        // countMode, which are already read, so they must stay last.
        targetId = dis.readShort();
        sourceMode = dis.readByte();
        sourceIndex = dis.readShort();
        countMode = dis.readByte();
        blendMode = dis.readByte();
        xIndex = dis.readShort();
        yIndex = dis.readShort();

        childId = dis.readShort();

        flags = dis.readShort();
        extraFlags = dis.readShort();
        param = dis.readInt();
        useAltFlags = dis.readBoolean();

        secondaryId = dis.readShort();
        arg1 = dis.readByte();
        arg2 = dis.readShort();
        arg3 = dis.readByte();

        // With bit 8 set, the system variable is looked up during read, so later changes to it are
        // not seen; its value is narrowed to short. Without the bit, value is -1.
        if (ItemFlags.hasFlag(flags, 8)) {
            short index = dis.readShort();
            value = (short) ((SystemVariable) gameData.getSystemVariates()[index]).getValue();
        } else {
            value = -1;
        }

        // Only countMode 1 carries the two key shorts. For other modes they are absent from the
        // stream, and on a new object the fields stay 0.
        if (countMode == 1) {
            dataKeyA = dis.readShort();
            dataKeyB = dis.readShort();
        }
    }

    @Override
    public final void reset(GameActor actor) {
        super.reset(actor);
        // Both lookups happen at reset, so execute uses the actors resolved then. A null target
        // leaves execute working on the actor it is given.
        target = findRelated(actor, targetId);
        childTarget = findRelated(actor, secondaryId);
    }

    @Override
    public final int execute(GameActor actor) {
        if (target != null) {
            actor = actor.resolve(target);
        }

        // A NoOpActorState acts as a group: each child receives the effect, with the group as the
        // first argument. Otherwise the actor fills both arguments.
        if (actor instanceof NoOpActorState) {
            final List list = actor.getChildren();
            final int size = actor.getChildCount();

            for (int i = 0; i < size; i++) {
                applyToTarget(actor, (GameActor) list.get(i));
            }
        } else {
            applyToTarget(actor, actor);
        }

        return 0;
    }

    /**
     * Apply effect to a single target.
     */
    private void applyToTarget(GameActor actor, GameActor actor2) {
        int valueA, valueB;

        switch (countMode) {
        default:
            applyByType(actor, actor2, countMode);
            break;
        case 0:
        case 1:
        case 4:
        case 5:
            if (countMode == 1) {
                // 从自定义数据中取值
                valueA = actor2.getCustomData(dataKeyA);
                valueB = actor2.getCustomData(dataKeyB);
            } else {
                // Integer.MIN_VALUE marks valueA and valueB as unset for modes 0, 4 and 5.
                valueA = valueB = Integer.MIN_VALUE;
            }

            final GameActor children;

            if (childId != -1) {
                children = findRelated(actor2, childId);
            } else {
                children = null;
            }

            // Without a group child there is a single call, and children may be null. For a group
            // child, the loop passes each of actor's children in its place.
            if (children == null || !(children instanceof NoOpActorState)) {
                applyToChild(actor, actor2, children, valueA, valueB);
            } else {
                final List list = actor.getChildren();
                final int size = actor.getChildCount();

                for (int i = 0; i < size; i++) {
                    applyToChild(actor, actor2, (GameActor) list.get(i), valueA, valueB);
                }
            }

            break;
        }
    }

    /**
     * Apply effect to a specific child target.
     */
    private void applyToChild(GameActor actor, GameActor actor2, GameActor children, int valueA, int valueB) {
        // computeResult runs before the flag-2 check, so spawnModel is called even when its result
        // is then discarded.
        final int result = computeResult(actor2, children, valueA, valueB);

        if (!ItemFlags.hasFlag(flags, 2)) {
            return;
        }

        if (childTarget != null) {
            actor2 = actor2.resolve(childTarget);
        }

        // When the receiver is a group, each of actor's children receives the result instead.
        if (actor2 != null && actor2 instanceof NoOpActorState) {
            final List list = actor.getChildren();
            final int size = actor.getChildCount();

            for (int i = 0; i < size; i++) {
                applyValue((GameActor) list.get(i), result);
            }
        } else {
            applyValue(actor2, result);
        }
    }

    private void applyValue(final GameActor act,final int lastValue) {
        ItemFlags.applyEffect(act, arg1, arg2, lastValue, arg3);
    }

    /**
     * @return the computed value.
     */
    private int computeResult(GameActor actor, GameActor actor2, int valueA, int valueB) {
        // -32768 is the short minimum and stays the base for every mode except 4 and 5, which
        // narrow customData[sourceIndex] to short.
        short effectBaseValue = -32768;

        switch (countMode) {
        case 4:
        case 5:
            effectBaseValue = (short) actor.customData[sourceIndex];
            break;
        default:
            break;
        }

        final short flags2 = actor.getFlags();
        final boolean effectAct, effectActOff, effectTopOff, effectTop;
        final boolean effectLeftTop, effectLeftOff, effectLeft, effectSelfOff;
        final boolean effectRightOff, effectRight, effectRightAct, effectBottom;

        // In the action's mask, bits 1 and 4 go straight to spawnModel, bit 2 gates applying the
        // value and bit 8 selects the system-variable read; the twelve booleans take bits 16 to
        // 32768 from it. The actor's own flags supply them from bits 1 to 4096, skipping 512.
        if (useAltFlags) {
            // 取对象自身的标志
            effectAct = ItemFlags.hasFlag(flags2, 1);
            effectActOff = ItemFlags.hasFlag(flags2, 4096);
            effectTopOff = ItemFlags.hasFlag(flags2, 2);
            effectRightAct = ItemFlags.hasFlag(flags2, 4);
            effectTop = ItemFlags.hasFlag(flags2, 8);
            effectLeft = ItemFlags.hasFlag(flags2, 16);
            effectRight = ItemFlags.hasFlag(flags2, 32);
            effectLeftOff = ItemFlags.hasFlag(flags2, 64);
            effectSelfOff = ItemFlags.hasFlag(flags2, 128);
            effectRightOff = ItemFlags.hasFlag(flags2, 256);
            effectLeftTop = ItemFlags.hasFlag(flags2, 1024);
            effectBottom = ItemFlags.hasFlag(flags2, 2048);
        } else {
            // 取本动作的规则掩码
            effectAct = ItemFlags.hasFlag(flags, 16);
            effectActOff = ItemFlags.hasFlag(flags, 32768);
            effectTopOff = ItemFlags.hasFlag(flags, 32);
            effectRightAct = ItemFlags.hasFlag(flags, 64);
            effectTop = ItemFlags.hasFlag(flags, 128);
            effectLeft = ItemFlags.hasFlag(flags, 256);
            effectRight = ItemFlags.hasFlag(flags, 512);
            effectLeftOff = ItemFlags.hasFlag(flags, 1024);
            effectSelfOff = ItemFlags.hasFlag(flags, 2048);
            effectRightOff = ItemFlags.hasFlag(flags, 4096);
            effectLeftTop = ItemFlags.hasFlag(flags, 8192);
            effectBottom = ItemFlags.hasFlag(flags, 16384);
        }
        int lastValue;

        // Bit 1 is the only bit of extraFlags that is read, and it is used only as a spawnModel
        // argument.
        final boolean effectDestroy = ItemFlags.hasFlag(extraFlags, 1);

        switch (blendMode) {
        case 0:
            // The arguments are positional and must match spawnModel's parameter order exactly,
            // since many adjacent booleans share a type.
            lastValue = effectCore.spawnModel(xIndex, yIndex, valueA, valueB, actor, actor2, sourceMode,
                    effectBaseValue, value, ItemFlags.hasFlag(flags, 1), ItemFlags.hasFlag(flags, 4),
                    effectAct, effectActOff, effectTopOff, effectRightAct, effectTop, effectLeft, effectRight, effectLeftOff,
                    effectSelfOff, effectRightOff, effectLeftTop, effectBottom, false, effectDestroy, param);
            break;
        case 1:
            // For example, xIndex 3 passes customData[3], not 3.
            lastValue = effectCore.spawnModel(actor.customData[xIndex], actor.customData[yIndex], valueA, valueB,
                    actor, actor2, sourceMode, effectBaseValue, value, ItemFlags.hasFlag(flags, 1), ItemFlags.hasFlag(flags, 4),
                    effectAct, effectActOff, effectTopOff, effectRightAct, effectTop, effectLeft, effectRight, effectLeftOff, effectSelfOff,
                    effectRightOff, effectLeftTop, effectBottom, false, effectDestroy, param);
            break;
        default:
            lastValue = 0;
            break;
        }

        return lastValue;
    }

    /**
     * For each active MoveController in the add-in, mode 2 picks those whose actor, as returned by
     * stopMusic, actor2 contains, and mode 3 picks those it does not. Each picked controller is
     * deactivated and passed to computeResult with its x and y as valueA and valueB, and the
     * result is dropped.
     */
    private void applyByType(GameActor actor, GameActor actor2, byte orderType) {
        GameActor actor3;

        final GameActor children;

        if (childId != -1) {
            children = findRelated(actor2, childId);
        } else {
            children = null;
        }

        final List list = effectCore.getInstances();

        for (Object element : list) {
            // Only active controllers are considered, and each picked one is switched off before
            // computeResult runs.
            if (!((MoveController) element).isActive()) {
                continue;
            }

            actor3 = ((MoveController) element).stopMusic();

            switch (orderType) {
            case 2:
                if (actor2.containsActor(actor3)) {
                    ((MoveController) element).setActive(false);

                    if (children == null || !(children instanceof NoOpActorState)) {
                        computeResult(actor3, children, ((MoveController) element).getX(), ((MoveController) element).getY());
                    } else {
                        final List list2 = actor.getChildren();
                        final int size = actor.getChildCount();

                        for (int i = 0; i < size; i++) {
                            computeResult(actor3, (GameActor) list2.get(i), ((MoveController) element).getX(), ((MoveController) element).getY());
                        }
                    }
                }

                break;
            case 3:
                if (!actor2.containsActor(actor3)) {
                    ((MoveController) element).setActive(false);

                    if (children == null || !(children instanceof NoOpActorState)) {
                        computeResult(actor3, children, ((MoveController) element).getX(), ((MoveController) element).getY());
                    } else {
                        final List list2 = actor.getChildren();
                        final int size = actor.getChildCount();

                        for (int i = 0; i < size; i++) {
                            computeResult(actor3, (GameActor) list2.get(i), ((MoveController) element).getX(), ((MoveController) element).getY());
                        }
                    }
                }

                break;
            }
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
