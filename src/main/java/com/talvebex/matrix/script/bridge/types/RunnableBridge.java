/*
 * Runs the named script function with no arguments each time run is called, so it can go wherever
 * a Runnable is accepted.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;

public final class RunnableBridge extends ScriptBridge implements Runnable {
	private static final Object EMPTY_ARGS[] = new Object[0];
	public boolean scheduled;

	public RunnableBridge(final ScriptHost v, final String name) {
		super(v, name);
	}

	@Override
	public final void run() {
		// The shared empty array is the varargs array itself, giving zero arguments without a new
		// allocation on each run.
		super.invokeScript(RunnableBridge.EMPTY_ARGS);
	}
}
