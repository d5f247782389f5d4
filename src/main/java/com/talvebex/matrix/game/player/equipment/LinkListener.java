package com.talvebex.matrix.game.player.equipment;

/**
 * Called once per link with the caster, the skill and the target.
 */
public interface LinkListener {

	/**
	 * @param caster 施放者
	 * @param skill 技能
	 * @param target 目标
	 */
	void onLink(GameActor caster, ValueScalable skill, GameActor target);
}
