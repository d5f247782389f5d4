package com.talvebex.framework.scripting;

/**
 * A script engine, as EngineProvider hands it out.
 */
public interface ScriptRunner {
}
