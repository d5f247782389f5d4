package com.talvebex.matrix.mesh;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.lifecycle.RefreshListener;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * model part
 * <br>
 * entry<br>
 * <ul>
 * <li> count: 2B
 * <li> groups[count]
 * </ul>
 */
public final class ModelPart implements RefreshListener, ResettableSaveable {
	/**
	 * mesh groups
	 */
	private MeshGroup[] groups;
	
	/**
	 * owner model set
	 */
	private ModelSet owner;
	
	/**
	 * initialize new object
	 * 
	 * @param iNewOwner
	 */
	public ModelPart(ModelSet iNewOwner) {
		this.owner = iNewOwner;
	}

	/**
	 * get group by index
	 * 
	 * @return group at {@code iIndex}
	 */
	public final MeshGroup getGroup(int iIndex) {
		// There is no bounds check, so an index outside 0..count-1 throws.
		return this.groups[iIndex];
	}
	
	
	/* INPUT */
	
	/**
	 * load from stream
	 * 
	 */
	@Override
	public final void load(final DataInputStream in) throws IOException {
		// Count is a signed 2-byte value: zero gives an empty part and a negative value makes the
		// allocation throw.
		final short count = in.readShort();
		short index = 0;
		
		this.groups = new MeshGroup[count];
		for (index = 0; index < this.groups.length; index++) {
			// Groups read back to back, so each one's stream position depends on every earlier
			// load.
			this.groups[index] = new MeshGroup(this.owner);
			this.groups[index].load(in);
		}
	}
	
	@Override		//Disposeable
	public final void dispose() {
		// Call only after load; groups is null before that and after a first dispose.
		for (int i = 0; i < this.groups.length; i++) {
			this.groups[i].dispose();
			this.groups[i] = null;
		}
		
		this.groups = null;
	}
}
