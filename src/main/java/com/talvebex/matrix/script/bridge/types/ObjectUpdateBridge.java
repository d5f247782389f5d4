/*
 * Forwards action-frame callbacks to script, calling the named function with the target and the
 * ActionFrameBinding, discarding the result and printing any exception so frame handling is not
 * cut short.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.zwo.ui.ActionFrameBinding;
import com.talvebex.framework.ui.ActionFrameHandler;

public final class ObjectUpdateBridge extends ActionFrameHandler {
	private ScriptHost host;
	private String functionName;

	public ObjectUpdateBridge(final ScriptHost host, final String functionName) {
		this.host = host;
		this.functionName = functionName;
	}

	@Override
	public final void onActionFrame(final Object target,
			final ActionFrameBinding buffer) {
		try {
			this.host.callFunction(this.functionName, target, buffer);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}
}
