/*
 * Contract for sending named hits with arguments and for generic request calls; EMPTY_ARGS is a
 * shared zero-length argument array.
 */
package com.talvebex.vertex.entry;

public interface HitCallback {

	Object[] EMPTY_ARGS = {};
	
	void send(String hit, Object... args);
	
	Object call(Object request);
}
