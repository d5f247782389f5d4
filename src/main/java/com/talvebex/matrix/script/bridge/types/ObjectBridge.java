/*
 * Forwards a ResultCallback's single value to the named script function as its only argument and
 * ignores what the script returns.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.platform.callback.ResultCallback;

public final class ObjectBridge extends ScriptBridge implements ResultCallback {
	public ObjectBridge(final ScriptHost v, final String name) {
		super(v, name);
	}

	@Override
	public final void onResult(final Object value) {
		super.invokeScript(value);
	}
}
