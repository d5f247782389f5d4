/*
 * Runs JavaScript through Rhino around one shared scope, which the constructor builds. compile
 * turns source into a Script wrapped as a CompiledScript, and invoke calls a top-level function
 * found in that scope. Each entry point gets its Context from enter and exits it in finally, so
 * the Context is released even when the call throws. Rhino errors are rethrown as ScriptFailure,
 * and results pass through toJava.
 */
package com.talvebex.framework.scripting;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * JavaScript runner over Rhino in interpreted mode (optimization level -1, as Android cannot load
 * generated classes). One shared scope; each call enters a Context on its own thread.
 */
final class RhinoRunner implements CompilingRunner, InvokingRunner {
	private ScriptableObject scope;

	RhinoRunner() {
		Context cx = enter();
		try {
			scope = cx.initStandardObjects();
		} finally {
			Context.exit();
		}
	}

	private static Context enter() {
		Context cx = Context.enter();
		cx.setOptimizationLevel(-1);
		return cx;
	}

	@Override
	public CompiledScript compile(String source) throws ScriptFailure {
		final Script script;
		Context cx = enter();
		try {
			script = cx.compileString(source, "script", 1, null);
		} catch (RhinoException e) {
			throw new ScriptFailure(e.getMessage(), e);
		} finally {
			Context.exit();
		}
		// The wrapper keeps the compiled Script and reads the scope field each time execute runs,
		// so it uses whatever scope the runner holds at that moment.
		return new CompiledScript() {
			@Override
			public Object execute() throws ScriptFailure {
				Context cx = enter();
				try {
					return toJava(script.exec(cx, scope));
				} catch (RhinoException e) {
					throw new ScriptFailure(e.getMessage(), e);
				} finally {
					Context.exit();
				}
			}
		};
	}

	@Override
	public Object invoke(String name, Object... args) throws ScriptFailure, NoSuchMethodException {
		Context cx = enter();
		try {
			Object f = ScriptableObject.getProperty(scope, name);
			// An absent name and a value that is not a function both end in NoSuchMethodException.
			if (!(f instanceof Function)) {
				throw new NoSuchMethodException(name);
			}
			// Null varargs give an empty argument array; each argument is converted for JavaScript
			// against the shared scope.
			Object[] jsArgs = new Object[args != null ? args.length : 0];
			for (int i = 0; i < jsArgs.length; i++) {
				jsArgs[i] = Context.javaToJS(args[i], scope);
			}
			return toJava(((Function) f).call(cx, scope, scope, jsArgs));
		} catch (RhinoException e) {
			throw new ScriptFailure(e.getMessage(), e);
		} finally {
			Context.exit();
		}
	}

	private static Object toJava(Object value) {
		// Undefined, NOT_FOUND and null all become Java null; any other value is converted by
		// jsToJava.
		if (value == null || value instanceof Undefined || value == Scriptable.NOT_FOUND) {
			return null;
		}
		return Context.jsToJava(value, Object.class);
	}

	@Override
	public void release() {
		scope = null;
	}
}
