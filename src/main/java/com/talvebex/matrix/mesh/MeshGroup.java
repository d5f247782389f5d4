package com.talvebex.matrix.mesh;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.lifecycle.RefreshListener;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * group of primitives
 * <br>
 * entry<br>
 * <ul>
 * <li> count: 2B
 * <li> primitives[count]
 * </ul>
 */
public final class MeshGroup implements RefreshListener, ResettableSaveable {
	/**
	 * parts 
	 */ 
	private Primitive[] primitives;
	
	/**
	 * owner model set
	 */
	private ModelSet owner;
	
	/**
	 * initialize new object
	 * 
	 * @param iNewOwner
	 */
	public MeshGroup(ModelSet iNewOwner) {
		this.owner = iNewOwner;
	}

	/**
	 * @return the parts
	 */
	public final Primitive[] getPrimitives() {
		return this.primitives;
	}
	
	/* INPUT */

	/** 
	 * load from stream 
	 */
	@Override
	public final void load(final DataInputStream in) throws IOException {
		// Count is a signed 2-byte value: zero gives an empty group and a negative value makes the
		// allocation throw.
		final short count = in.readShort();
		short index = 0;
		
		this.primitives = new Primitive[count];
		
		for (index = 0; index < this.primitives.length; index++) {
			// Primitives read back to back, so each one's position in the stream depends on every
			// earlier load.
			this.primitives[index] = new Primitive(this.owner);
			this.primitives[index].load(in);
		}
	}

	@Override		//Disposeable
	public final void dispose() {
		// Call only after load; primitives is null before that and after a first dispose.
		for (int i = 0; i < this.primitives.length; i++) {
			this.primitives[i].dispose();
			this.primitives[i] = null;
		}
		
		this.primitives = null;
	}
}
