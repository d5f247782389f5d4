/*
 * Lets a script function serve as a Condition: test passes its own argument array straight through
 * as the script's arguments.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.matrix.ui.listeners.Condition;

public final class BooleanBridge extends ScriptBridge implements Condition {
	public BooleanBridge(final ScriptHost v, final String name) {
		super(v, name);
	}

	@Override
	public final boolean test(final Object... args) {
		// The script must return a boolean; a null result from a failed call makes the unboxing
		// throw NullPointerException.
		return (Boolean) super.invokeScript(args);
	}
}
