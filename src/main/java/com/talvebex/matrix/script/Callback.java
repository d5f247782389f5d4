/*
 * Hook that ScriptEngine.begin runs right after a matched rule's context and action count are set
 * up.
 */
package com.talvebex.matrix.script;

/**
 * Callback
 */
public interface Callback
{
  public void run();
}
