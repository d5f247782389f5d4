/*
 * Looks up a sound player by id and sets its loop count at reset, then on each execute starts the
 * sound again from a stopped state.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.platform.media.SoundPlayer;

public class PlayMusic extends Action implements ResettableSaveable
{
	private byte loopCount;
	private short soundId;
	private SoundPlayer soundPlayer;
	
	public final void read(DataInputStream dis) throws IOException
	{
		soundId = dis.readShort();
		loopCount = dis.readByte();
	}
	
	public final void reset(GameActor target)
	{
		super.reset(target);
		// soundPlayer is assigned only here, so reset must run before execute.
		soundPlayer = gameData.getSoundPlayer(soundId, 0);
		soundPlayer.setLoopCount(loopCount);
	}

	public final int execute(GameActor target)
	{
		try
		{
			// A playing sound is stopped before start is called. Any exception is printed, and
			// execute still returns 0.
			if (soundPlayer.isPlaying()) soundPlayer.stop();
			soundPlayer.start();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public String toString()
	{
		return super.toString();
	}
}
