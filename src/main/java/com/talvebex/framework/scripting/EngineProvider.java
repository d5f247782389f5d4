package com.talvebex.framework.scripting;

/**
 * Hands out script runners by language name; "javascript" (any case) gets a Rhino runner.
 */
public final class EngineProvider {
	public ScriptRunner runnerFor(String name) {
		if ("javascript".equalsIgnoreCase(name)) {
			return new RhinoRunner();
		}
		return null;
	}

	/** Runners keep their own scope, so there is nothing shared to drop. */
	public void release() {
	}
}
