/*
 * Sends resize notifications to script by calling the named function with the target and the
 * ResizeEvent; exceptions from the call are printed, not rethrown.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.zwo.ui.ResizeEvent;
import com.talvebex.zwo.ui.ResizeEventHandler;

public final class ObjectEventBridge extends ResizeEventHandler {
	private ScriptHost host;
	private String functionName;

	public ObjectEventBridge(final ScriptHost host, final String functionName) {
		this.host = host;
		this.functionName = functionName;
	}

	@Override
	public final void onResize(final Object target, final ResizeEvent args) {
		try {
			this.host.callFunction(this.functionName, target, args);
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
	}
}
