/*
 * On initialize, loads a layered animation from the animation asset path: an int layer count, then
 * each Layer, each reading its own tracks from the same stream. Any failure is printed and leaves
 * layers null, which dispose tolerates. Either way the instance then announces itself to its
 * observers.
 */
package com.talvebex.matrix.animation.data;

import com.talvebex.matrix.animation.AnimationBase;
import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.queues.resources.AssetLoader;

import java.io.DataInputStream;
import java.io.InputStream;

public class LayeredAnimation extends AnimationBase {

	private Layer layers[];

	/**
	 * Requires a successful initialize, since layers stays null after a failed load.
	 */
	public final Track[] getTracks(final int index) {
		return layers[index].getTracks();
	}

	@Override
	public final void initialize(GameEngine gameEngine) {
		String tmp = AssetLoader.appendAnimationPath(new StringBuilder()).toString();
		InputStream inputStream = null;
		try {
			inputStream = AssetLoader.open(tmp);
			DataInputStream dataInputStream = new DataInputStream(inputStream);
			int l = dataInputStream.readInt();
			layers = new Layer[l];
			for (int i = 0; i < l; i++) {
				layers[i] = new Layer();
				layers[i].read(dataInputStream);
			}
			dataInputStream.close();
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			layers = null;
		} finally {
			// Closes the raw stream again when an exception skipped the closes above.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception ignored) {
				}
			}
		}
		super.register(this);
	}

	@Override
	public final void dispose() {
		if (layers == null) {
			return;
		}
		for (int i = 0; i < layers.length; i++) {
			layers[i].dispose();
			layers[i] = null;	
		}
		layers = null;
	}
	
	@Override
	public final void update(Object obj) {
		
	}
	
}
