/*
 * Holds one layer's tracks, read from a stream as an int count followed by that many tracks, and
 * releases each on dispose.
 */
package com.talvebex.matrix.animation.data;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.common.io.ResettableSaveable;

import java.io.DataInputStream;
import java.io.IOException;

public final class Layer implements RefreshListener, ResettableSaveable {

	private Track tracks[];

	public final Track[] getTracks() {
		return tracks;
	}

	@Override
	public final void read(DataInputStream in) throws IOException {
		// A zero count gives an empty layer; a negative count makes the allocation throw.
		int l = in.readInt();
		tracks = new Track[l];
		for (int i = 0; i < l; i++) {
			tracks[i] = new Track();
			tracks[i].read(in);	
		}
	}

	@Override
	public final void dispose() {
		for (int i = 0; i < tracks.length; i++) {
			tracks[i].dispose();
			tracks[i] = null;	
		}
		tracks = null;
	}
	
}
