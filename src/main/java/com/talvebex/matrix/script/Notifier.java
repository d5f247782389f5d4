/*
 * Completion listener that ScriptObject.attach stores and ScriptObject.release clears.
 */
package com.talvebex.matrix.script;

/**
 * Notifier
 */
public interface Notifier
{
  public void onComplete();
}
