/*
 * Hands mouse clicks to script: onMouseClick calls the named function with the sender and the
 * MouseEventData and prints any exception instead of rethrowing it, so click handling goes on.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.zwo.ui.MouseClickHandler;
import com.talvebex.zwo.ui.MouseEventData;

public final class ObjectLinkBridge extends MouseClickHandler {
	private ScriptHost host;
	private String functionName;

	public ObjectLinkBridge(final ScriptHost host, final String functionName) {
		this.host = host;
		this.functionName = functionName;
	}

	@Override
	public final void onMouseClick(final Object sender, final MouseEventData obj) {
		try {
			this.host.callFunction(this.functionName, sender, obj);
		} catch (final Exception ex1) {
			ex1.printStackTrace();
		}
	}

}
