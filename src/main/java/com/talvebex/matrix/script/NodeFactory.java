/*
 * Builds actions and conditions from numeric IDs read from the rule stream, after which
 * ScriptRule.load lets each new node read its own data.
 */
package com.talvebex.matrix.script;

import com.talvebex.lifecycle.RefreshListener;

/**
 * NodeFactory
 */
public abstract interface NodeFactory extends RefreshListener
{
  public abstract Action createAction(int id);

  public abstract Condition createCondition(int id);
}
