/*
 * Reads one FPS byte and, on execute, hands it to the GameApi singleton's setFps, always returning
 * 0.
 */
package com.talvebex.matrix.actions;

import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.common.io.ResettableSaveable;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 设置FPS
 */
public class SetFpsAction extends Action implements ResettableSaveable {
    /** FPS */
    private byte fps;

    @Override
    public final void read(DataInputStream dis) throws IOException {
        // The byte is signed, so stream values above 127 arrive negative.
        fps = dis.readByte();
    }

	@Override
	public final void reset(GameActor actor) {
		super.reset(actor);
	}

	@Override
	public final int execute(GameActor actor) {
		GameApi.getInstance().setFps(fps);
		return 0;
	}

    @Override
    public String toString() {
        return super.toString();
    }
}
