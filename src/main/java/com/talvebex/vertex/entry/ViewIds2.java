/*
 * Holds a single static int view id slot, which stays zero until it is assigned.
 */
package com.talvebex.vertex.entry;

public final class ViewIds2 {

	public static int alert;
}
