/*
 * Holds one loaded list of rules and tears them down. load reads a short count and then that many
 * rules from the same stream, building each with the owning engine so it can reach the node
 * factory. ScriptEngine.runRules walks the array in order through ScriptContext.getRules.
 */
package com.talvebex.matrix.script;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.lifecycle.RefreshListener;

/**
 * RuleGroup
 */
public final class RuleGroup implements RefreshListener
{
  private ScriptRule[] rules;
  private ScriptEngine engine;

  protected RuleGroup(ScriptEngine engine)
  {
    this.engine = engine;
  }

  public final ScriptRule[] getRules()
  {
    return this.rules;
  }

  /**
   * A negative count throws NegativeArraySizeException, while zero gives an empty array that
   * runRules runs through without matching anything.
   */
  protected final RuleGroup load(DataInputStream in) throws IOException
  {
    short i;
    short len = in.readShort();

    this.rules = new ScriptRule[len];
    for (i=0;i<len;i++)
    {
      this.rules[i] = new ScriptRule(engine);
      this.rules[i].load(in);
    }

    return this;
  }

  @Override
  public final void release()
  {
    // A second call finds rules null and does nothing.
    if (this.rules != null)
    {
      for (int i=0;i<this.rules.length;i++)
      {
        if (this.rules[i] != null)
        {
          this.rules[i].release();
          this.rules[i] = null;
        }
      }

      this.rules = null;
    }
  }
}
