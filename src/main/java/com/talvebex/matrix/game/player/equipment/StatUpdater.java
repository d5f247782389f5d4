/*
 * On each link, walks the slots of the skill's definition and rewrites the target's unified custom
 * data at each slot's sortId through ItemFlags.apply with the slot's type and time; the skill must
 * be a PooledSkillEffect.
 */
package com.talvebex.matrix.game.player.equipment;

import com.talvebex.matrix.gamedata.TimedEntry;
import com.talvebex.matrix.util.ItemFlags;

final class StatUpdater implements LinkListener {
	
	final PooledSkillEffect owner;
	
	StatUpdater(PooledSkillEffect stpSkillEffect) {
		owner = stpSkillEffect;
	}
	
	@Override
	public final void onLink(GameActor caster, ValueScalable skill, GameActor target) {
        for (TimedEntry entry : ((PooledSkillEffect)skill).getSkillDefinition().getSlots()) {
        	target.unifiedCustomData[entry.sortId] = ItemFlags.apply(entry.type, target.unifiedCustomData[entry.sortId], entry.time);
        }
	}
}
