/*
 * Forwards a tag and a float array to the named script function; a float array is one Object, not
 * an Object array, so the script gets exactly two arguments, not the single floats.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.platform.results.FloatArrayListener;

public final class FloatArrayBridge extends ScriptBridge implements
		FloatArrayListener {
	public FloatArrayBridge(final ScriptHost v, final String name) {
		super(v, name);
	}

	@Override
	public final void onFloatArray(final int tag, final float values[]) {
		super.invokeScript(tag, values);
	}

}
