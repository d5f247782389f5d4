package com.talvebex.framework.scripting;

/**
 * A runner that compiles source into a script to execute.
 */
public interface CompilingRunner extends ScriptRunner {
	CompiledScript compile(String source) throws ScriptFailure;
}
