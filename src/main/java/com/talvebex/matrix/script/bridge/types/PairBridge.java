/*
 * Forwards each key-value pair notification to the named script function as two arguments, the Key
 * and the Value; a failed call ends as null inside invokeScript and is otherwise ignored.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.platform.data.pairs.Key;
import com.talvebex.platform.data.pairs.PairListener;
import com.talvebex.platform.data.pairs.Value;

public final class PairBridge extends ScriptBridge implements PairListener {
	public PairBridge(final ScriptHost v, final String name) {
		super(v, name);
	}

	@Override
	public final void onPair(final Key sender, final Value args) {
		super.invokeScript(sender, args);
	}
}
