/*
 * Delivers scroll events to script: onScroll passes the sender and the ScrollEvent to the named
 * function, discards its result and prints any exception instead of rethrowing it.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.zwo.ui.ScrollEvent;
import com.talvebex.zwo.ui.ScrollEventHandler;

public final class ObjectResultBridge extends ScrollEventHandler {
	private ScriptHost host;
	private String functionName;

	public ObjectResultBridge(final ScriptHost host, final String functionName) {
		this.host = host;
		this.functionName = functionName;
	}

	@Override
	public final void onScroll(final Object sender, final ScrollEvent e) {
		try {
			this.host.callFunction(this.functionName, sender, e);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}
}
