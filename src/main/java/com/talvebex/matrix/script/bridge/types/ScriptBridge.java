/*
 * Base of the bridges that turn a platform callback into a call of one named script function on a
 * ScriptHost: subclasses pass their callback arguments to invokeScript, which returns the script's
 * result, or null after printing any exception. After release, invokeScript only prints the
 * resulting NullPointerException and returns null.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.lifecycle.RefreshListener;

public abstract class ScriptBridge implements RefreshListener {
	private ScriptHost host;
	protected String functionName;

	public ScriptBridge(final ScriptHost cb, final String name) {
		this.host = cb;
		this.functionName = name;
	}

	public final Object invokeScript(final Object... args) {
		Object ret;
		try {
			// The varargs array goes straight to callFunction, so a subclass's arguments arrive as
			// separate script arguments.
			ret = this.host.callFunction(this.functionName, args);
		} catch (final Exception ex2) {
			ex2.printStackTrace();
			ret = null;
		}
		return ret;
	}

	/** Passes a change of an actor's value to the script function. */
	public void unbind(final GameActor actor, final byte type, final int index) {
		invokeScript(actor, type, index);
	}

	public final boolean hasFunctionName(final String name) {
		// Needs a name: after release functionName is null, and this throws NullPointerException.
		return this.functionName.equals(name);
	}

	@Override
	public void release() {
		this.host = null;
		this.functionName = null;
	}

}
