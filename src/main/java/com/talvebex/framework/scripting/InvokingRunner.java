package com.talvebex.framework.scripting;

/**
 * A runner that calls the script's top-level functions by name.
 */
public interface InvokingRunner extends ScriptRunner {
	Object invoke(String name, Object... args) throws ScriptFailure, NoSuchMethodException;

	/** Drops the runner's scope. */
	void release();
}
