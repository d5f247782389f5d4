/*
 * Declares accessors for a skill's animation, timing and layout numbers, plus createAction, which
 * builds a ResultInfo from three short values.
 */
package com.talvebex.matrix.game.player.equipment;

public interface SkillParams
{
    int getAnimationId();

    short getSkillType();

    short getOffsetY();

    short getLimit();

    short getMaxDuration();

    short getFrameCount();

    byte getKind();

    byte getRepeatCount();

    short getDistance();

    com.talvebex.core.battle.result.ResultInfo createAction(short first, short second, short third);

    short getStartFrame();
}
