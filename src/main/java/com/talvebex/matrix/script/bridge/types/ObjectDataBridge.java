/*
 * Turns gesture events into script calls: onEvent passes the target and its GestureState to the
 * named function, and a script exception is printed and swallowed so the listener returns
 * normally.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.matrix.ui.widget.GestureState;
import com.talvebex.matrix.ui.widget.GltEventListener;

public final class ObjectDataBridge extends GltEventListener {
	private ScriptHost host;
	private String functionName;

	public ObjectDataBridge(final ScriptHost host, final String functionName) {
		this.host = host;
		this.functionName = functionName;
	}

	@Override
	public final void onEvent(final Object target, final GestureState args) {
		try {
			this.host.callFunction(this.functionName, target, args);
		} catch (final Exception ex1) {
			ex1.printStackTrace();
		}
	}
}
