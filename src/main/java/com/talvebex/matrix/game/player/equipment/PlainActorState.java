/*
 * A GameActor with no added rules: it accepts no entity and saves only its main layer. clone
 * builds a fresh instance in the same scene, sizes its state array and identity, then fills it
 * through copyFrom. copyFrom copies the state, custom and unified custom arrays from the source,
 * hands them to applyData, then resets a flag, slot 24, the frame and the dirty mark and takes the
 * source's direction.
 */
package com.talvebex.matrix.game.player.equipment;

import com.talvebex.matrix.PoUV.scene.Scene;

public final class PlainActorState extends GameActor {

	public PlainActorState(Scene owner) {
		super(owner);
	}
	
	@Override
	public final void update() {
		// super.update runs only when tryRespawn returns false.
		if (!this.tryRespawn()) {
			super.update();
		}
	}
	
	@Override
	public final byte[][] getSaveLayout() {
		return new byte[][] {
				this.mainLayer, null, new byte[0], new byte[0]
		};	
	}
	
	@Override
	public final boolean accepts(GameActor entity, byte entityType) {
		return false;
	}

    @Override
    public final Object clone() {
    	PlainActorState copied = new PlainActorState(getScene());
    	// The state array must be sized before copyFrom, which copies only as many entries as this
    	// array holds.
    	copied.stateArray = new short[this.stateArray.length];
    	
		copied.setIdentity(this.getIdentity());
    	
    	copied.copyFrom(this);
    	return copied;
    }

	@Override
	public final void copyFrom(GameActor source) {
		try {
			super.copyFrom(source);
			// arraycopy throws when the source array is shorter than this one; the catch prints
			// the trace and every later step is skipped.
			System.arraycopy(source.stateArray, 0, stateArray, 0, stateArray.length);
			// Custom data is reallocated only when missing or of a different length, so a
			// same-sized array is reused in place.
			if (customData == null || customData.length != source.customData.length) {
				customData = null;
				customData = new int[source.customData.length];
			}
			System.arraycopy(source.customData, 0, customData, 0, customData.length);

            // A null source array makes this one null as well rather than keeping the old values.
            if (source.unifiedCustomData != null) {
                if (unifiedCustomData == null || unifiedCustomData.length != source.unifiedCustomData.length) {
                    unifiedCustomData = null;
                    unifiedCustomData = new int[source.unifiedCustomData.length];
                }
                System.arraycopy(source.unifiedCustomData, 0, unifiedCustomData, 0, unifiedCustomData.length);
            } else {
			    unifiedCustomData = null;
            }
			// applyData runs only after all three arrays are copied, so it sees the source's
			// values.
			this.applyData(this.stateArray, this.customData, unifiedCustomData);
			
			this.clearFlag(0x0020);

			this.stateArray[24] = -1;
			
			this.setFlag(8);
			this.updateFrame();

            this.setDirty(false);
			
			// Direction is read from slot 1 of the source state array.
			this.direction = source.stateArray[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
