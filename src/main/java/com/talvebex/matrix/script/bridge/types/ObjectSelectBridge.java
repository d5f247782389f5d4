/*
 * Runs the named script function for each action event, with the sender and the UiEvent as
 * arguments; the name field is public, so changing it redirects later events, and failures are
 * printed.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.zwo.ui.ActionHandler;
import com.talvebex.zwo.ui.UiEvent;

public final class ObjectSelectBridge extends ActionHandler {
	private ScriptHost host;
	public String functionName;

	public ObjectSelectBridge(final ScriptHost v, final String name) {
		this.host = v;
		this.functionName = name;
	}

	@Override
	public final void onAction(final Object sender, final UiEvent args) {
		try {
			this.host.callFunction(this.functionName, sender, args);
		} catch (final Exception ex1) {
			ex1.printStackTrace();
		}
	}
}
