/*
 * Adapts a control-event handler to script: onControlEvent calls the named function with the
 * sender and the ControlEvent, and any exception, including a missing function, is printed instead
 * of reaching the UI caller.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.zwo.ui.ControlEvent;
import com.talvebex.zwo.ui.ControlEventHandler;

public final class ObjectCallbackBridge extends ControlEventHandler {
	private ScriptHost host;
	private String functionName;

	public ObjectCallbackBridge(final ScriptHost host, final String functionName) {
		this.host = host;
		this.functionName = functionName;
	}

	@Override
	public final void onControlEvent(final Object sender,
			final ControlEvent e) {
		try {
			this.host.callFunction(this.functionName, sender, e);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}
}
