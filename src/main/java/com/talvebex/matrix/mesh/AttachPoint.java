package com.talvebex.matrix.mesh;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.util.ItemFlags;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * attachment point that spawns a model group, optionally linked to another actor
 * <br>
 * entry<br>
 * <ul>
 * <li> flags: 2B
 * <li> frame: 2B
 * <li> tag: 2B
 * <li> linkIndex + 1: 2B
 * </ul>
 */
public final class AttachPoint implements ResettableSaveable {
	/**
	 * mode flags
	 */
	private short flags;
	
	/**
	 * id of the linked actor, -1 for none
	 */
	private short linkIndex;
	
	/**
	 * model part index
	 */
	private short frame;
	
	/**
	 * group index within the part
	 */
	private short tag;
	
	/**
	 * owner model set
	 */
	private ModelSet owner;
	
	/**
	 * initialize new object
	 * 
	 * @param iOwner
	 */
	public AttachPoint(ModelSet iOwner) {
		this.owner = iOwner;
	}
	

	/* INPUT */
	
	@Override
	public final void load(
			final DataInputStream in) throws IOException {
		// Read order follows the entry layout (flags, frame, tag, link), not the field order.
		this.flags = in.readShort();
		this.frame = in.readShort();
		this.tag = in.readShort();
		// The link is stored one-based with 0 for none, so 0 becomes -1 and a stored 5 becomes id
		// 4.
		this.linkIndex = (short) (in.readShort() - 1);
	}
	
	
	/* EXECUTING */
	
	/**
	 * spawn the attached model group
	 * 
	 * @param iCaster
	 *            source
	 * @param iFrameID
	 *            horizontal offset, or Integer.MIN_VALUE to use the caster's glyph center
	 * @param iTag
	 *            vertical offset, or Integer.MIN_VALUE to use the caster's glyph center
	 * @param iPhase
	 *            phase
	 * @param iExecutionID
	 *            execution slot index
	 * @param iBlock
	 *            data block index
	 * @param iSync
	 *            last flag passed on to the spawned controllers
	 * @param iDynamicsID
	 *            invocation dynamics index
	 */
	public final void applyAttachment(
			final GameActor iCaster,
			final int iFrameID,
			final int iTag,
			final byte iPhase,
			final short iExecutionID,
			final short iBlock,
			final boolean iSync,
			final int iDynamicsID) {
		GameActor originator = null;		//origin
		// Linear scan of the caster's map layer, where the first actor whose attributes[10] equals
		// the id wins. With no match, originator stays null and the spawn gets no target.
		if (this.linkIndex != -1) {
			final Iterator iterator = iCaster.getMapLayer().getObjects().iterator();
			while (iterator.hasNext()) {
				final GameActor candidate = (GameActor) iterator.next();
				if (candidate.stateArray[10] == this.linkIndex) {
					originator = candidate;
					break;
				}
			}
		}
		
		// Frame picks the part and tag the group within it. Flag bits 1 and 2 feed translated and
		// scaled, and page is passed as true, so spawnModel hands the offsets to the controllers
		// unchanged and returns 0.
		this.owner.spawnModel(
				this.frame, 
				this.tag, 
				iFrameID, 
				iTag, 
				iCaster, 
				originator, 
				iPhase, 
				iExecutionID, 
				iBlock, 
				ItemFlags.isSet(this.flags, 1),
				ItemFlags.isSet(this.flags, 2),
				false, false, false, false, false, false, false, false, false, false, false, false, true, 
				iSync, 
				iDynamicsID);
	}
}
