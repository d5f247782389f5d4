/*
 * Runs loaded rule groups and steps through the actions of whichever rule matches. runRules walks
 * the rules from the context's saved index. A matching rule calls begin, which records the context
 * and action count and runs the callback. advance then executes the actions one at a time until
 * one pauses or they end. The node factory must be set before loading, and the filter and callback
 * before running.
 */
package com.talvebex.matrix.script;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.talvebex.matrix.animation.AnimationBase;
import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.queues.resources.AssetLoader;
import com.talvebex.queues.map.IntMap;

/**
 * ScriptEngine
 */
public final class ScriptEngine extends AnimationBase
{
  /**
   * Index of the next action in the context's action array, while index holds that array's length.
   */
  private int cursor;
  private int index;

  private Filter filter;
  /**
   * Created on the first addReplaceActor call, so it stays null until a replacement is added.
   */
  private IntMap replaceActors;

  private Callback callback;
  private ScriptContext context;

  private NodeFactory nodeFactory;

  public final void addReplaceActor(int srcActorID, int dstActorID)
  {
    if (replaceActors == null)
    {
      replaceActors = new IntMap();
    }

    replaceActors.put(srcActorID, dstActorID);
  }

  public final void removeReplaceActor(int srcActorID)
  {
    if (replaceActors  != null)
    {
      replaceActors.remove(srcActorID);
    }
  }

  public final void clearReplaceActor(int actorID)
  {
    if (replaceActors != null)
    {
      replaceActors.clear();
    }
  }

  /**
   * IDs with no entry come back unchanged, and so does every ID when no table exists.
   */
  public final int getReplaceActorID(int actorID)
  {
    return replaceActors != null ? replaceActors.get(actorID, actorID) : actorID;
  }

  @Override
  public final void initialize(GameEngine engine)
  {
    super.register(this);
  }

  @Override
  public final void dispose()
  {
    this.filter = null;

    // Requires a node factory to have been set.
    this.nodeFactory.release();
    this.nodeFactory = null;

    if (this.replaceActors != null)
    {
      this.replaceActors.clear();
      this.replaceActors = null;
    }
  }

  public final void setFilter(Filter filter)
  {
    this.filter = filter;
  }

  public final void setNodeFactory(NodeFactory factory)
  {
    this.nodeFactory = factory;
  }

  protected final NodeFactory getNodeFactory()
  {
    return this.nodeFactory;
  }

  /**
   * Stream layout: a short group count, then for each group a short rule count. Each rule has
   * three bytes, a counted list of condition IDs with their data, and a counted list of action IDs
   * with their data. The stream is closed even when reading throws.
   */
  public final RuleGroup[] loadRules(String url) throws IOException
  {
    InputStream is;
    DataInputStream in;

    is = AssetLoader.openStream(url);
    in = new DataInputStream(is);

    try
    {
      short i;
      RuleGroup[] lst;

      short len = in.readShort();
      lst = new RuleGroup[len];

      for (i=0;i<len;i++)
      {
        lst[i] = new RuleGroup(this);
        lst[i].load(in);
      }

      return lst;
    }
    finally
    {
      in.close();
    }
  }

  @Override
  public final void onNotify(Object code)
  {
  }

  public final void runRules(ScriptContext context)
  {
    ScriptRule node;

    byte kind = -1;

    // Resumes from the stored index, so after a match the next call continues with the following
    // rule rather than repeating it.
    int i = context.getIndex();
    ScriptRule[] rules = context.getRules().getRules();

    for (int len=rules.length;i<len;i++)
    {
      node = rules[i];
      // Kinds 1 and 3 read rules[i - 1], so they must never be at position 0.
      if ((kind = node.kind) == 0) // MATCH
      {
        if (node.execute(this, this.filter, context, i)) return;
      }
      else if (kind == 1) // ELSE
      {
        // State 1 means the previous rule matched and 2 means it was skipped because a rule before
        // it matched. So every ELSE in a chain after a match is marked 2 and not executed.
        node = rules[i - 1];

        if (node.state == 1 || node.state == 2)
        {
          rules[i].state = 2;
        }
        else if (rules[i].execute(this, this.filter, context, i)) return;
      }
      else if (kind == 2) // RESTART
      {
        if (node.execute(this, this.filter, context, i))
        {
          // Pointing past the end makes the next call skip the loop and reset to 0. With 4 rules
          // and a RESTART match at 1, the next call runs nothing and the call after starts at rule
          // 0.
          context.setIndex(rules.length);
          return;
        }
      }
      else if (kind == 3) // RESTART_ELSE
      {
        node = rules[i - 1];

        if (node.state == 1 || node.state == 2)
        {
          rules[i].state = 2;
        }
        else if (rules[i].execute(this, this.filter, context, i))
        {
          context.setIndex(rules.length);
          return;
        }
      }
    }

    // Reached only when no rule matched from the start position, so the next call starts from the
    // top.
    context.setIndex(0);
  }

  /**
   * Returns false when an action returns 1, so a later call resumes at the following action.
   * Returns true once all actions have run or one returned 2, after clearing matched on the
   * context. Codes other than 0, 1 and 2 are treated like 0.
   */
  public final boolean advance()
  {
    byte code;
    boolean result;

    result = false;
    while (this.cursor < this.index)
    {
      code = this.context.getActions()[this.cursor++].getResult(this.context);
      if (code == 0)
      {
        continue;
      }
      else if (code == 1)
      {
        return result;
      }
      else if (code == 2)
      {
        break;
      }
    }

    // 一段剧情结束，释放当前上下文
    if (context != null)
    {
      context.setMatched(false);
      context = null;
    }

    return true;
  }

  /**
   * Called by ScriptRule.execute on a match, and needs setCallback to have been called first.
   */
  public final void begin(ScriptContext context)
  {
    this.context = context;

    this.cursor = 0;
    this.index = context.getActions().length;

    this.callback.run();
  }

  public final void setCallback(Callback callback)
  {
    this.callback = callback;
  }
}

/**
 * ELSE (1)
 * 1. 当上一个节点的state是成功时,则让改节点的state设置为成功
 * 2. 当上一个节点的state是失败时,则继续执行当前节点
 *
 * MATCH (0)
 * 1. 当执行匹配成功是则中断循环
 * 2. 当执行匹配不成功时则继续执行
 *
 * RESTART (2)
 * 1. 当执行匹配成功是则中断循环并且从头开话执行
 * 2. 当执行匹配不成功时则继续执行
 *
 * RESTART_ELSE (3)
 * 1. 当上一个节点的state是成功时,则让改节点的state设置为成功
 * 2. 当上一个节点的state是失败时,则继续执行当前节点并且从头开话执行
 *
 */
