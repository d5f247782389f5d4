/*
 * Hosts a JavaScript engine: the constructor gets a runner for "javascript", initialize loads and
 * runs the script source and then registers the host with its base class, and callFunction invokes
 * a named script function with the given arguments. dispose releases provider and runner, so
 * callFunction belongs between initialize and dispose.
 */
package com.talvebex.matrix.script.bridge;

import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.animation.AnimationBase;
import com.talvebex.queues.resources.AssetLoader;
import com.talvebex.framework.scripting.EngineProvider;
import com.talvebex.framework.scripting.CompilingRunner;
import com.talvebex.framework.scripting.ScriptRunner;
import com.talvebex.framework.scripting.InvokingRunner;
import com.talvebex.framework.scripting.ScriptFailure;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ScriptHost extends AnimationBase {
	private EngineProvider engineProvider;
	private InvokingRunner runner;

	public ScriptHost() {
		this.initEngine();
	}

	public final void initEngine() {
		this.engineProvider = new EngineProvider();
		ScriptRunner engine = this.engineProvider.runnerFor("javascript");
		// The runner is kept only if the engine can compile; otherwise it stays null, and later
		// loadScript and callFunction calls fail on it.
		if (engine instanceof CompilingRunner)
			this.runner = (InvokingRunner) engine;
	}

	@Override
	public final void initialize(final GameEngine gameEngine) {
		// The script runs before the host registers, so its top-level definitions already exist by
		// then.
		this.loadScript();
		super.register(this);
	}

	// Reads the bundled script source and runs it once through the engine.
	public final void loadScript() {
		try {
			StringBuilder b = new StringBuilder();
			b = AssetLoader.buildScriptPath(b);
			InputStream is = AssetLoader.open(b.toString());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte chunk[] = new byte[4096];
			int n;
			// Copies the stream in 4096-byte chunks until read returns -1; a 10000-byte source,
			// for example, takes reads of up to 4096, 4096 and 1808 bytes.
			while ((n = is.read(chunk)) != -1)
				out.write(chunk, 0, n);
			byte buffer[] = out.toByteArray();
			is.close();
			String source = new String(buffer, "UTF-8");
			((CompilingRunner) this.runner).compile(source).execute();
		} catch (final Exception e) {
			// Any failure, from a missing asset to a compile or run error, is printed and not
			// rethrown, so initialize still registers the host.
			e.printStackTrace();
		}
	}

	@Override
	public final void update(final Object anchor) {
	}

	@Override
	public final void dispose() {
		this.engineProvider.release();
		this.engineProvider = null;
		this.runner.release();
		this.runner = null;
		System.gc();
	}

	public final Object callFunction(final String functionName,
			final Object... args) throws ScriptFailure, NoSuchMethodException {
		return this.runner.invoke(functionName, args);
	}

}
