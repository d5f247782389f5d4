/*
 * Stores one track as paired x and y short arrays read from a stream: an int count, then that many
 * x,y pairs.
 */
package com.talvebex.matrix.animation.data;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.common.io.ResettableSaveable;

import java.io.DataInputStream;
import java.io.IOException;

public final class Track implements RefreshListener, ResettableSaveable {

	private short xs[];
	private short ys[];

	@Override
	public final void read(DataInputStream in) throws IOException {
		int l = in.readInt();
		xs = new short[l]; 
		ys = new short[l];
		// Pairs are interleaved, so a count of 2 reads x0, y0, x1, y1 in that order.
		for (int i = 0; i < l; i++) {
			xs[i] = in.readShort();
			ys[i] = in.readShort();
		}
	}

	public final short[] getXs() {
		return xs;
	}

	public final short[] getYs() {
		return ys;
	}

	@Override
	public final void dispose() {
		xs = null;
		ys = null;
	}

}
