/*
 * Test evaluated against a ScriptContext, which ScriptRule.execute combines with all-or-any logic.
 */
package com.talvebex.matrix.script;

/**
 * Condition
 */
public abstract class Condition extends ActorScriptBase
{
  public abstract boolean check(ScriptContext context);
}
