/*
 * Skill effects are pooled in a static list: obtain reuses the last expired entry or adds a new
 * one, then binds it to a skill definition from the game data and a property id. setup then sets
 * the caster, duration, flag bits and power. apply rolls an amount from the definition's
 * properties and passes it to the target together with the flag bits, linking the follow-up
 * listener when the target accepts. recycleAll releases every pooled effect and drops the list.
 */
package com.talvebex.matrix.game.player.equipment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PooledSkillEffect implements ValueScalable, com.talvebex.lifecycle.RefreshListener {
    private static List pool;
    private byte skillType;
    private int power;
    private short propertyId;
    private GameActor caster;
    private com.talvebex.matrix.gamedata.SkillData skillDefinition;
    public int level;
    private short flags;
    public int duration;
    private LinkListener nextEffect;

    public static com.talvebex.matrix.gamedata.SkillData skillDefinitionAt(int index) {
        // Looks up the definition by its position in the game data's skill array; an out-of-range
        // index throws.
        return (com.talvebex.matrix.gamedata.SkillData) com.talvebex.matrix.engine.GameApi.getInstance().getGameDataAddin().getSkillDatas()[index];
    }

    public static PooledSkillEffect obtain(int index, short id) {
        PooledSkillEffect effect = null;
        if (pool == null)
            pool = new ArrayList();

        // Reuse the last expired effect in the pool, if any
        int i = 0;
        while (i < pool.size()) {
            PooledSkillEffect candidate = (PooledSkillEffect) pool.get(i);
            if (!candidate.isExpired())
                candidate = effect;
            i++;
            effect = candidate;
        }

        // A new effect has duration 0, so it counts as expired and can be handed out again until
        // setup gives it a positive duration.
        if (effect == null) {
            effect = new PooledSkillEffect();
            pool.add(effect);
        }

        effect.init(skillDefinitionAt(index), id);
        return effect;
    }

    public static void recycleAll() {
        if (pool != null) {
            Iterator iterator = pool.iterator();

            while (iterator.hasNext()) {
                PooledSkillEffect effect = (PooledSkillEffect) iterator.next();
                effect.release();
            }

            // Clearing and nulling the pool makes the next obtain start a fresh list.
            pool.clear();
            pool = null;
        }
    }

    {
        // Only this initializer sets nextEffect; release nulls it, and apply checks it for null
        // before linking.
        nextEffect = new StatUpdater(this);
    }

    public final void init(com.talvebex.matrix.gamedata.SkillData definition, short id) {
        propertyId = id;
        skillDefinition = definition;
    }

    public final void setup(int duration, GameActor source, int power, short flagBits) {
        caster = source;

        // Tradable definitions cap duration at getWeight, so a request of 300 with weight 120
        // gives 120.
        if (skillDefinition.isTradable())
            this.duration = Math.min(duration, skillDefinition.getWeight());
        else
            this.duration = duration;

        // -32768 takes the definition's rarity as the flags. Any other value has its bits 0 to 12
        // added to the current flags, so 5 adds bits 1 and 4.
        if (flagBits == -32768)
            flags = skillDefinition.getRarity();
        else {
            int bit = 0;
            for(bit = 0 ; bit<13 ; bit++){
                int bitValue = 1 << bit;
                if(com.talvebex.matrix.util.ItemFlags.hasFlag(flagBits,bitValue))
                flags = com.talvebex.matrix.util.ItemFlags.addFlag(flags,bitValue);
            }
        }

        this.power = power;
    }

    public final com.talvebex.matrix.gamedata.SkillData getSkillDefinition() {
        return skillDefinition;
    }

    public final boolean isExpired() {
        return duration <= 0;
    }

    public final GameActor getCaster() {
        return caster;
    }

    @Override
    public final int scale(int i) {
        // Reads property i of the definition for this effect's propertyId.
        return skillDefinition.getProperty(i, propertyId);
    }

    public final void apply(GameActor target) {
        boolean checkFlag = target.checkFlag(4096);
        boolean hasBit1 = com.talvebex.matrix.util.ItemFlags.hasFlag(flags, 1);
        boolean noBit2 = !com.talvebex.matrix.util.ItemFlags.hasFlag(flags, 2);
        boolean hasBit4 = com.talvebex.matrix.util.ItemFlags.hasFlag(flags, 4);
        boolean hasBit8 = com.talvebex.matrix.util.ItemFlags.hasFlag(flags, 8);
        boolean hasBit16 = com.talvebex.matrix.util.ItemFlags.hasFlag(flags, 16);
        boolean hasBit32 = com.talvebex.matrix.util.ItemFlags.hasFlag(flags, 32);
        boolean hasBit64 = com.talvebex.matrix.util.ItemFlags.hasFlag(flags, 64);
        boolean hasBit128 = com.talvebex.matrix.util.ItemFlags.hasFlag(flags, 128);
        boolean hasBit1024 = com.talvebex.matrix.util.ItemFlags.hasFlag(flags, 1024);
        boolean hasBit256 = com.talvebex.matrix.util.ItemFlags.hasFlag(flags, 256);
        boolean hasBit2048 = com.talvebex.matrix.util.ItemFlags.hasFlag(flags, 2048);
        boolean hasBit4096 = com.talvebex.matrix.util.ItemFlags.hasFlag(flags, 4096);
        int scaledOption;
        // skillType picks which definition property is the base value: 5, 7, 21 or 29. Any other
        // type gives 0.
        switch (skillType) {
            case 0:
                scaledOption = scale(5);
                break;
            case 1:
                scaledOption = scale(7);
                break;
            case 2:
                scaledOption = scale(21);
                break;
            case 3:
                scaledOption = scale(29);
                break;
            default:
                scaledOption = 0;
                break;
        }
        // Power is a percentage, so base 200 at power 150 gives 300. Except for type 2, property
        // 15 sets a spread in tenths of a percent: 100 gives 30, and the amount is drawn with
        // randomInt(270, 330). Negative bounds are raised to 0.
        int amount = scaledOption * power / 100;
        if (skillType != 2) {
            int spread = scale(15) * amount / 1000;
            int low = amount - spread;
            if (low < 0) {
                low = 0;
            }
            int high = amount + spread;
            if (high < 0) {
                high = 0;
            }
            amount = com.talvebex.core.math.MathUtil.randomInt(low, high);
        }
        // When the target already has flag 4096, applyEffect is skipped and the follow-up runs as
        // if it had succeeded.
        if (checkFlag || target.applyEffect(caster, this, null, amount, power, skillType, hasBit1, hasBit4096, noBit2, hasBit4, hasBit8, hasBit16, hasBit32, hasBit64, hasBit128, hasBit256, true, true, hasBit1024, hasBit2048, null, nextEffect)) {
            // Types 0 and 1 also set flag 131072 on the target before linking.
            if (skillType == 0 || skillType == 1) {
                target.setFlag(131072);
                if (nextEffect != null) {
                    nextEffect.onLink(caster, this, target);
                }
            } else if ((skillType == 2 || skillType == 3) && nextEffect != null) {
                nextEffect.onLink(caster, this, target);
            }
        }
    }

    @Override
    public final void release() {
        skillDefinition = null;
        caster = null;
        nextEffect = null;
    }
}
