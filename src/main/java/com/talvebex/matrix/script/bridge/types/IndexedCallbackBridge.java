/*
 * Serves as a TimerListener whose expiry calls the named script function with the timer and the
 * millisecond value, the int boxed to Integer.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.matrix.ui.timer.Timer;
import com.talvebex.matrix.ui.timer.TimerListener;

public final class IndexedCallbackBridge extends ScriptBridge implements
		TimerListener {
	public IndexedCallbackBridge(final ScriptHost v, final String name) {
		super(v, name);
	}

	@Override
	public final void onExpired(final Timer timer, final int millis) {
		super.invokeScript(timer, millis);
	}
}
