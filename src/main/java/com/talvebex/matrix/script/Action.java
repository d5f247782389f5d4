/*
 * Script step that ScriptEngine.advance runs in order, where the byte it returns decides what
 * happens next: 0 goes on, 1 pauses and 2 ends the sequence.
 */
package com.talvebex.matrix.script;

/**
 * Action
 */
public abstract class Action extends ActorScriptBase
{
  public abstract byte getResult(ScriptContext context);
}
