/*
 * Loads a skill-use action from a binary stream and, when executed, makes one or more actors
 * perform a skill whose strength is a chosen stat scaled by a per-actor percentage. read must run
 * first, because it fills every field that reset, execute and the SkillParams getters use; reset
 * then resolves the target actors from the loaded ids. execute chooses the acting and secondary
 * actors, fanning out over the base actor's children when either one resolves to a NoOpActorState.
 * applySkillEffect builds the value and the flag booleans and hands them to one of three
 * performSkill forms, while the getters and createAction return values taken from the loaded
 * tables and the ResultInfo template.
 */
package com.talvebex.matrix.game.conditions.actions;

import com.talvebex.core.battle.result.ResultInfo;
import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.gamedata.SkillData;
import com.talvebex.matrix.gamedata.StreamReadable;
import com.talvebex.matrix.gamedata.SystemVariable;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.NoOpActorState;
import com.talvebex.matrix.game.player.equipment.LinkListener;
import com.talvebex.matrix.game.player.equipment.SkillParams;
import com.talvebex.matrix.PoUV.scene.effect.Effect;
import com.talvebex.matrix.util.ItemFlags;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class ActionGroup extends Action implements SkillParams, ResettableSaveable
{
    /**
     * One instance shared by every ActionGroup: createAction copies into it and returns it, so
     * each result is overwritten by the next createAction call on any instance.
     */
    private static ResultInfo sharedResult = new ResultInfo();
    /**
     * Selects which actor property pickStatValue reads (0 to 3, anything else gives 0); the value
     * 2 also skips adjustDamage.
     */
    private byte damageType;
    /**
     * Index into the acting actor's customData that holds the percentage applied to the picked
     * stat.
     */
    private short statIndex;
    private short skillDataIndex;
    private byte skillDataMode; // 0: skillDataIndex is a 1-based skill id, 0 for none
    /**
     * Index into customData whose value is passed to applyItem when a SkillData is found.
     */
    private short baseStatIndex;
    /**
     * Skill flag bits decoded in applySkillEffect; bit 512 also tells read that a system variable
     * id follows in the stream.
     */
    private short flags;
    /**
     * Bit 0x01 takes the flags from the actor instead of this field, 0x02 selects the
     * secondary-target form, and 0x04 is forwarded to applyItem.
     */
    private short featureFlags;
    private short secondaryTargetId; // Only read when featureFlags has bit 0x02
    /**
     * Value of the referenced system variable at the time read ran, or -1 when flags lacks bit
     * 512.
     */
    private short variableValue;
    private short targetId;
    /**
     * Read only when featureFlags lacks bit 0x02, so this and secondaryTargetId are never both
     * loaded.
     */
    private byte targetMode;
    private int extraInt;
    private ResultInfo resultInfo;
    /**
     * These four tables are read only when resultInfo is not fixed; the frame, distance and
     * duration getters pick one entry from them at random.
     */
    private short[] randomIds;
    private short[] randomIds2;
    private short[] randomSprites;
    private short[] randomSprites2;
    private short offsetY;
    private short limit;
    private int animationId = -1;
    private short skillType;
    Effect[] preEffects;
    Effect[] mainEffects;
    Effect[] postEffects;
    private GameActor secondaryTarget;
    private byte kind;
    /**
     * Listeners built around this instance and passed to every performSkill form; release clears
     * them.
     */
    private LinkListener hitHandler = new ListenerForwarder(this);
    private LinkListener missHandler = new DispatchListener(this);
    private LinkListener critHandler = new CompoundEffect(this);

    @Override
    public final void read(DataInputStream dis) throws IOException
    {
        // Field order must match the stream layout exactly, since a field read out of order shifts
        // every later value.
        targetId = dis.readShort();
        damageType = dis.readByte();
        statIndex = dis.readShort();
        skillDataMode = dis.readByte();
        skillDataIndex = dis.readShort();
        baseStatIndex = dis.readShort();
        flags = dis.readShort();

        featureFlags = dis.readShort();
        // The stream holds either a secondary target id (short) or a target mode (byte), never
        // both, depending on feature bit 0x02.
        if (ItemFlags.hasFlag(featureFlags, 0x02))
            secondaryTargetId = dis.readShort();    // Second target
        else
            targetMode = dis.readByte();            // Target mode

        if (ItemFlags.hasFlag(flags, 512))
        {
            short id = dis.readShort();

            // The short indexes the system variable table, and only the variable's current value
            // is kept, so later changes to that variable, such as those made by ModifyValueAction,
            // do not reach this action.
            StreamReadable[] vars = gameData.getSystemVariates();
            SystemVariable var = (SystemVariable) vars[id];
            this.variableValue = (short) var.getValue();
        } else
            this.variableValue = -1;

        this.extraInt = dis.readInt();
        // Each read creates a new template; createAction copies from it and never returns it
        // directly.
        this.resultInfo = new ResultInfo();
        this.resultInfo.base = dis.readShort();
        this.resultInfo.spread = dis.readShort();
        this.resultInfo.min = dis.readShort();
        this.resultInfo.max = dis.readShort();
        // If not constant
        if (resultInfo.isFixed() == false)
        {
            // These fields and the four tables are present only for a non-fixed result; for a
            // fixed one they keep their defaults, with the tables null and animationId -1.
            this.skillType = dis.readShort();
            this.offsetY = dis.readShort();
            this.limit = dis.readShort();
            animationId = dis.readInt();
            this.kind = dis.readByte();
            this.randomIds = readShortArray(dis);
            this.randomIds2 = readShortArray(dis);
            this.randomSprites = readShortArray(dis);
            this.randomSprites2 = readShortArray(dis);
        }

        // The three effect lists are always present and follow the optional block.
        preEffects = Effect.readEffects(dis);
        mainEffects = Effect.readEffects(dis);
        postEffects = Effect.readEffects(dis);
    }

    @Override
    public final void reset(GameActor base)
    {
        super.reset(base);
        // Resolves the primary target id against base; the secondary id is resolved only when bit
        // 0x02 says it was read, otherwise secondaryTarget keeps its previous value, which is null
        // on a new instance.
        this.target = findRelated(base, targetId);

        if (ItemFlags.hasFlag(featureFlags, 0x02))
        {
            this.secondaryTarget = findRelated(base, secondaryTargetId);
        }
    }

    /**
     * Uses <code>skillDataMode</code> to find the object.
     * @param base The base actor
     * @return The skill data. <code>null</code> if skill data not found
     */
    private SkillData findSkillData(GameActor base)
    {
        SkillData item = null;

        StreamReadable[] skillDatas = gameData.getSkillDatas();
        // In mode 0 an index of 3 selects skillDatas[2].
        if (skillDataMode == 0)
        {
            if (skillDataIndex != 0)
                item = (SkillData) skillDatas[skillDataIndex - 1];
        } else
        {
            // Any other mode reads a 0-based id from the actor's customData; an id outside the
            // table yields null instead of throwing.
            int id = base.customData[skillDataIndex];
            if (id >= 0 && id < skillDatas.length)
                item = (SkillData) skillDatas[id];
        }

        return item;
    }

    /**
     * Maps the damage type to a fixed property index of the actor (0 to 5, 1 to 7, 2 to 21, 3 to
     * 29); any other type gives 0, so the scaled value is 0.
     */
    private static int pickStatValue(GameActor base, byte statType)
    {
        int statValue;
        switch (statType)
        {
            case 0:
                statValue = base.getProperty(5);
                break;
            case 1:
                statValue = base.getProperty(7);
                break;
            case 2:
                statValue = base.getProperty(21);
                break;
            case 3:
                statValue = base.getProperty(29);
                break;
            default:
                statValue = 0;
                break;
        }
        return statValue;
    }

    @Override
    public final int execute(GameActor base)
    {
        // A null target means base acts itself; otherwise base.resolve maps the stored actor to
        // the one that matches this base.
        GameActor a = this.target == null ? base : base.resolve(target);
        GameActor b = this.secondaryTarget == null ? base : base.resolve(secondaryTarget);

        // When a side resolves to a NoOpActorState, the base actor's children are used for that
        // side instead, one per index.
        List aScenes = a instanceof NoOpActorState ? base.getChildren() : null;
        List bScenes = b instanceof NoOpActorState ? base.getChildren() : null;

        if (aScenes == null && bScenes == null)
            applySkillEffect(a, b);
        else
        {
            // Children are paired by index, so child i on the a side acts with child i on the b
            // side, while a side without children repeats the same actor each time.
            for (int i = 0, len = base.getChildCount(); i < len; i++)
            {
                applySkillEffect(aScenes != null ? (GameActor) aScenes.get(i) : a, bScenes != null ? (GameActor) bScenes.get(i) : b);
            }
        }

        return 0;
    }

    /**
     * Computes the skill value for {@code base} and lets it perform the skill.
     * @param base The acting actor
     * @param target The secondary target
     */
    private void applySkillEffect(GameActor base, GameActor target)
    {
        // The skill data is loaded into the actor before performSkill below runs; with no skill
        // data the base stat passed is 0.
        SkillData item = findSkillData(base);
        base.applyItem(item,
            item != null ? (short) base.customData[baseStatIndex] : (short) 0,
            ItemFlags.hasFlag(featureFlags, 0x04));
        // Worked example: a picked stat of 120 with a ratio of 150 gives 120 * 150 / 100 = 180,
        // and integer division drops remainders, so 7 * 50 / 100 gives 3.
        int ratio = base.customData[statIndex];
        int value = pickStatValue(base, damageType);
        value = value * ratio / 100;

        // Damage type 2 bypasses adjustDamage and keeps the raw scaled value.
        if (damageType != 2)
            value = base.adjustDamage(value);

        short methodFlags;
        if (ItemFlags.hasFlag(featureFlags, 0x01))
            // Use current flags
            methodFlags = base.getFlags();
        else
            methodFlags = this.flags;

        boolean harmful = ItemFlags.hasFlag(methodFlags, 1);
        // magical is true when bit 2 is clear, the reverse of how the other flags are read.
        boolean magical = !ItemFlags.hasFlag(methodFlags, 2);
        boolean targetArea = ItemFlags.hasFlag(methodFlags, 4);
        boolean actTwice = ItemFlags.hasFlag(methodFlags, 8);
        boolean actionWhenDefense = ItemFlags.hasFlag(methodFlags, 16);
        boolean targetAutoCount = ItemFlags.hasFlag(methodFlags, 32);
        boolean clearLeftHandSkill = ItemFlags.hasFlag(methodFlags, 64);
        boolean clearRightHandSkill = ItemFlags.hasFlag(methodFlags, 128);
        boolean executeSkill = ItemFlags.hasFlag(methodFlags, 1024);
        boolean targetRadius = ItemFlags.hasFlag(methodFlags, 256);
        boolean increaseEnergy = ItemFlags.hasFlag(methodFlags, 2048);
        boolean hitWhileCenter = ItemFlags.hasFlag(methodFlags, 4096);

        // There are three performSkill forms, secondary-target, fixed result and variable result,
        // chosen first by feature bit 0x02 and then by resultInfo.
        if (ItemFlags.hasFlag(featureFlags, 0x02))
        {
            // Passes the secondary target, and the fixed values 0x8000, 0x8000 and -1 in the
            // positions where the variable-result form passes stateArray entries 7, 8 and 14;
            // targetMode is not passed.
            base.performSkill(
                this,
                target,
                damageType, value, ratio, variableValue,
                (short) 0x8000, (short) 0x8000, (short) -1,
                harmful,
                hitWhileCenter,
                magical,
                targetArea,
                actTwice,
                actionWhenDefense, targetAutoCount,
                clearLeftHandSkill, clearRightHandSkill,
                targetRadius,
                executeSkill,
                increaseEnergy,
                hitHandler, missHandler,
                critHandler);
        } else
        {
            if (this.resultInfo.isFixed())
            {
                // The fixed-result form passes no SkillParams and ends with extraInt.
                base.performSkill(
                    this.targetMode, this.damageType,
                    value,
                    ratio,
                    variableValue,
                    hitHandler, missHandler, critHandler,
                    harmful,
                    hitWhileCenter,
                    magical,
                    targetArea,
                    actTwice,
                    actionWhenDefense, targetAutoCount,
                    clearLeftHandSkill, clearRightHandSkill,
                    targetRadius,
                    executeSkill,
                    increaseEnergy,
                    this.extraInt);
            } else
            {
                // The variable-result form passes this as the SkillParams argument, which gives
                // the receiver access to the random-table getters and createAction below.
                base.performSkill(
                    this,
                    this.targetMode, this.damageType,
                    value,
                    ratio, variableValue,
                    base.stateArray[7],
                    base.stateArray[8],
                    base.stateArray[14],
                    harmful,
                    hitWhileCenter,
                    magical,
                    targetArea,
                    actTwice,
                    actionWhenDefense, targetAutoCount,
                    clearLeftHandSkill, clearRightHandSkill,
                    executeSkill,
                    targetRadius,
                    true, false,
                    increaseEnergy,
                    hitHandler, missHandler, critHandler, null, this.extraInt);
            }
        }
    }

    /**
     * Reads a one-byte count followed by that many shorts; the count is a signed byte, so at most
     * 127 entries, a count of 0 gives an empty array, and a negative count makes the allocation
     * throw NegativeArraySizeException.
     */
    private static short[] readShortArray(DataInputStream dis) throws IOException
    {
        short[] array = new short[dis.readByte()];
        for (int i = 0; i < array.length; i++)
        {
            array[i] = dis.readShort();
        }
        return array;
    }

    @Override
    public final void release()
    {
        // The random getters and createAction dereference the fields cleared here, so they must
        // not be called after release.
        super.release();
        this.resultInfo = null;
        this.randomIds = null;
        this.randomIds2 = null;
        this.randomSprites = null;
        this.randomSprites2 = null;
        preEffects = null;
        mainEffects = null;
        postEffects = null;

        hitHandler = null;
        missHandler = null;
        critHandler = null;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }

    @Override
    public final short getStartFrame()
    {
        // Math.random() lies in [0, 1), so the index lies in 0..length-1 with each entry equally
        // likely; with 4 entries, a draw of 0.8 gives index 3. The table must be loaded and
        // non-empty.
        int i = (int) (Math.random() * randomSprites.length);
        return randomSprites[i];
    }

    @Override
    public final short getFrameCount()
    {
        // Same uniform pick, drawn from randomIds.
        int i = (int) (Math.random() * randomIds.length);
        return randomIds[i];
    }

    @Override
    public final short getDistance()
    {
        // Same uniform pick, drawn from randomIds2.
        int i = (int) (Math.random() * randomIds2.length);
        return randomIds2[i];
    }

    @Override
    public final short getMaxDuration()
    {
        // Same uniform pick, drawn from randomSprites2.
        int i = (int) (Math.random() * randomSprites2.length);
        return randomSprites2[i];
    }

    @Override
    public final short getSkillType()
    {
        return skillType;
    }

    @Override
    public final short getOffsetY()
    {
        return offsetY;
    }

    @Override
    public final ResultInfo createAction(short placeType, short placeId, short mode)
    {
        // The template is copied into the shared instance, so the template itself is never
        // changed.
        resultInfo.copyTo(sharedResult);
        ResultInfo c = sharedResult;
        if (mode == 3)
        {
            // Mode 3 sets base to the negated next value: with base 10 and nextValue() returning
            // 4, a is 14 and base becomes 10 - 14 = -4.
            int a = c.base + c.nextValue();
            c.base -= a;
        }
        // Returns the shared instance, which a later call on any ActionGroup overwrites.
        c.set(placeType, placeId);
        return c;
    }

    @Override
    public final byte getRepeatCount()
    {
        // Always 1, whatever data was loaded.
        return 1;
    }

    @Override
    public final short getLimit()
    {
        return limit;
    }

    @Override
    public final int getAnimationId()
    {
        return animationId;
    }

    @Override
    public final byte getKind()
    {
        return kind;
    }
}
