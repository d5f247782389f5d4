/*
 * Gate that ScriptRule.execute checks with the rule's matchType before it evaluates any
 * conditions.
 */
package com.talvebex.matrix.script;

/**
 * Filter
 */
public abstract interface Filter
{
  public boolean test(int matchType, ScriptContext context);
}
