/*
 * Splits a comma-separated text entry, loaded by id at read time, into a function name and
 * arguments, and calls that function on the script host during execute. Integer arguments are
 * parsed once. The words this, true and false are replaced on each execute. When the numeric flag
 * is set, the name is parsed as an integer and no call is made.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.common.util.NumberUtil;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.ActorFactory;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.script.bridge.ScriptHost;

public class ScriptCall extends Action implements ResettableSaveable
{
	private Object[] argValues;
	private String[] args;
	private String functionName;
	private boolean numeric;
	private int numericValue;
	private ScriptHost runner;
	private ActorFactory sceneAddin;
	
	public ScriptCall()
	{
		runner = GameApi.getInstance().getJsEngine();
		sceneAddin = GameApi.getInstance().getSceneAddin().getActorFactory();
	}
	
	public final void read(DataInputStream dis) throws IOException
	{
		numeric = dis.readBoolean();
		String code = GameApi.getInstance().getText(dis.readInt());
		// For example, "f, 3, this" gives name f, args ["3", "this"] and argValues [3, "this"].
		String[] ret = code.split(",");
		functionName = ret[0].trim();
		if (numeric)
		{
			numericValue = Integer.parseInt(functionName);
		}
		else
		{
			// Strips a leading byte-order mark so it does not become part of the function name.
			if (functionName.charAt(0) == '\ufeff') functionName = functionName.substring(1);
		}
		// Text without a comma gives zero-length arrays, which means a call with no arguments.
		argValues = new Object[ret.length - 1];
		args = new String[ret.length - 1];
		for (int i = 0; i < ret.length - 1; i++)
		{
			args[i] = ret[i + 1].trim();
			if (NumberUtil.isInteger(args[i]))
			{
				argValues[i] = Integer.parseInt(args[i]);
			}
			else
			{
				argValues[i] = args[i];
			}
		}
	}

	public final void reset(GameActor target)
	{
		super.reset(target);
	}

	public final int execute(GameActor target)
	{
		try
		{
			if (args.length > 0)
			{
				for (int i = 0; i < args.length; i++)
				{
					// argValues is reused across calls, so "this" is bound again to the current
					// target on each execute.
					String temp = args[i].toString();
					if (temp.equals("this"))
					{
						argValues[i] = target;
					}
					else if (temp.equals("true"))
					{
						argValues[i] = Boolean.TRUE;
					}
					else if (temp.equals("false"))
					{
						argValues[i] = Boolean.FALSE;
					}
				}
			}
			if (!numeric)
			{
				runner.callFunction(functionName, argValues);				
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Clears the argument arrays and the runner, so the instance cannot execute after this.
	 */
	public final void release()
	{
		super.release();
		for (int i = 0; i < argValues.length; i++)
		{
			argValues[i] = null;
			args[i] = null;
		}
		argValues = null;
		args = null;
		runner = null;
		functionName = null;
	}

	public String toString()
	{
		return super.toString();
	}
}
