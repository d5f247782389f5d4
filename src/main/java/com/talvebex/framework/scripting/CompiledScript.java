package com.talvebex.framework.scripting;

/**
 * Compiled source; execute runs it in its runner's scope.
 */
public interface CompiledScript {
	Object execute() throws ScriptFailure;
}
