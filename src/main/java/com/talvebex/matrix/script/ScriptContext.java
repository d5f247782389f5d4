/*
 * Per-run state for walking a rule group: the position to resume from, whether a rule's actions
 * are running, and the conditions and actions of the last rule checked or matched.
 * ScriptRule.execute fills these in, and ScriptEngine reads them back in runRules and advance.
 */
package com.talvebex.matrix.script;

import com.talvebex.matrix.scene.actor.ActorContainer;

/**
 * ScriptContext
 */
public abstract class ScriptContext extends ActorContainer
{
  /**
   * Next rule position: execute stores the matched position plus one, so the following runRules
   * resumes there.
   */
  private short index;

  /**
   * Set on a match, and cleared by ScriptEngine.advance when the action sequence ends.
   */
  private boolean matched;

  private RuleGroup rules;

  private Action[] actions;
  private Condition[] conditions;

  public final short getIndex()
  {
    return this.index;
  }

  /**
   * Narrowed to short, so values above 32767 wrap, e.g. 40000 is stored as -25536.
   */
  public final void setIndex(int index)
  {
    this.index = (short)index;
  }

  public final RuleGroup getRules()
  {
    return this.rules;
  }

  public final void setRules(RuleGroup rules)
  {
    this.rules = rules;
  }

  public final boolean isMatched()
  {
    return this.matched;
  }

  public final void setMatched(boolean matched)
  {
    this.matched = matched;
  }

  public final Condition[] getConditions()
  {
    return this.conditions;
  }

  public final void setConditions(Condition[] conditions)
  {
    this.conditions = conditions;
  }

  public final Action[] getActions()
  {
    return this.actions;
  }

  public final void setActions(Action[] actions)
  {
    this.actions = actions;
  }
}
