package com.talvebex.framework.scripting;

/**
 * A script failed to compile or run.
 */
public class ScriptFailure extends Exception {
	public ScriptFailure(String message, Throwable cause) {
		super(message, cause);
	}
}
