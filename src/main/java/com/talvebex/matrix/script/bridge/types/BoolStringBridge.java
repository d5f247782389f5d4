/*
 * Forwards a ResultListener's success flag and error string to the named script function as two
 * arguments and drops whatever the script returns.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.platform.results.ResultListener;

public final class BoolStringBridge extends ScriptBridge implements
		ResultListener {
	public BoolStringBridge(final ScriptHost v, final String name) {
		super(v, name);
	}

	@Override
	public final void onResult(final boolean success, final String error) {
		super.invokeScript(success, error);
	}
}
