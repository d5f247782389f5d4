/*
 * Implements an Interpolatable by calling three named script functions on one host: setValue
 * passes the int, bindSource passes the total and the actor, and reset passes no arguments.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.interpolation.Interpolatable;
import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.matrix.game.player.equipment.GameActor;

public final class IntCallbackSet extends Interpolatable {
	private ScriptHost host;
	public String valueFunction;
	public String bindFunction;
	public String resetFunction;

	public IntCallbackSet(final ScriptHost v, final String max, final String max1,
			final String max2) {
		this.host = v;
		this.valueFunction = max;
		this.bindFunction = max1;
		this.resetFunction = max2;
	}

	@Override
	public final void setValue(final int done) {
		try {
			// Failures are printed and swallowed here as in the other two handlers, so the caller
			// sees no error even when the script lacks this function.
			this.host.callFunction(this.valueFunction, done);
		} catch (final Exception ex1) {
			ex1.printStackTrace();
		}
	}

	@Override
	public final void bindSource(final int total, final GameActor done) {
		try {
			this.host.callFunction(this.bindFunction, total, done);
		} catch (final Exception ex1) {
			ex1.printStackTrace();
		}
	}

	@Override
	public final void reset() {
		try {
			// The empty array becomes the varargs array itself, so the function is called with
			// zero arguments.
			this.host.callFunction(this.resetFunction, new Object[0]);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final void release() {
		this.host = null;
		this.valueFunction = null;
		this.bindFunction = null;
		this.resetFunction = null;
	}
}
