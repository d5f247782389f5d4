/*
 * One rule, holding a kind, a filter match type, a combine mode, and conditions and actions built
 * from the stream through the engine's node factory. execute checks the filter, combines the
 * conditions and records the outcome in state. On success it hands the context to the engine to
 * begin the actions. runRules reads kind and state directly to chain ELSE and RESTART rules.
 */
package com.talvebex.matrix.script;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.lifecycle.RefreshListener;

/**
 * ScriptRule
 */
public final class ScriptRule implements RefreshListener
{
  /**
   * 0 when the last evaluation failed, 1 when it matched, and 2 when runRules skipped it because
   * an earlier rule in an ELSE chain matched. It keeps its old value when the filter rejects the
   * rule or the combine mode is unknown.
   */
  protected byte state;
  /**
   * 0 MATCH, 1 ELSE, 2 RESTART and 3 RESTART_ELSE, as dispatched by ScriptEngine.runRules.
   */
  protected byte kind;

  private byte matchType;
  private byte combineMode;

  private Action[] actions;
  private Condition[] conditions;

  private ScriptEngine engine;

  protected ScriptRule(ScriptEngine engine)
  {
    this.engine = engine;
  }

  protected final void load(DataInputStream in) throws IOException
  {
    short i;

    Condition condition;
    Action action;
    NodeFactory factory;

    factory = engine.getNodeFactory();

    // The stream order is combine mode, then kind, then match type.
    this.combineMode = in.readByte();
    this.kind = in.readByte();
    this.matchType = in.readByte();

    short len = in.readShort();
    this.conditions = new Condition[len];

    for (i=0;i<len;i++)
    {
      // load is called on the factory result at once, so createCondition must return an object for
      // every ID in the stream.
      condition = factory.createCondition(in.readShort());
      condition.load(in);

      this.conditions[i] = condition;
    }

    len = in.readShort();
    this.actions = new Action[len];

    for (i=0;i<len;i++)
    {
      action = factory.createAction(in.readShort());
      action.load(in);

      this.actions[i] = action;
    }
  }

  /**
   * Returns true only when the filter passes and the conditions combine to true. In that case it
   * also moves the context to index + 1 and starts the actions.
   */
  public final boolean execute(ScriptEngine engine, Filter filter, ScriptContext context, int index)
  {
    boolean result,passed;

    result = false;
    if (filter.test(matchType, context))
    {
      // Stored on the context before checking, replacing the previous rule's list.
      context.setConditions(conditions);

      passed = true;
      Condition[] lst = context.getConditions();
      if (lst.length == 0)
      {
        // 没有条件时视为成功，同样更新state
        result = true;
        passed = true;
      }
      else
      {
        // Mode 0 needs every condition true and stops at the first false, and mode 1 needs one
        // true and stops there. For checks false, true, false, mode 0 gives false after one check
        // and mode 1 gives true after two.
        switch (this.combineMode)
        {
          case 0x00:
          // 全部条件成立
          result = true;
          for (int i=0,len=lst.length;i<len;i++)
          {
            if (!lst[i].check(context))
            {
              result = false;
              break;
            }
          }
          break;

          case 0x01:
          // 任一条件成立
          for (int i=0,len=lst.length;i<len;i++)
          {
            if (lst[i].check(context))
            {
              result = true;
              break;
            }
          }
          break;

          default:
          // 未知的组合方式，不匹配
          passed = false;
          break;
        }
      }

      if (passed)
      {
        this.state = result ? (byte)1 : (byte)0;
      }

      if (result)
      {
        // These must be set before begin, which reads the action count from the context.
        context.setIndex(index + 1);
        context.setMatched(true);
        context.setActions(actions);

        engine.begin(context);
      }
    }

    return result;
  }

  @Override
  public final void release()
  {
    if (this.conditions != null)
    {
      for (int i=0;i<this.conditions.length;i++)
      {
        if (this.conditions[i] != null)
        {
          this.conditions[i].release();
          this.conditions[i] = null;
        }
      }

      this.conditions = null;
    }

    if (this.actions != null)
    {
      for (int i=0;i<this.actions.length;i++)
      {
        if (this.actions[i] != null)
        {
          this.actions[i].release();
          this.actions[i] = null;
        }
      }

      this.actions = null;
    }
  }
}
