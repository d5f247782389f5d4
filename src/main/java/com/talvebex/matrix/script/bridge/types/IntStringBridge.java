/*
 * Forwards a file callback's error code and file path to the named script function as two
 * arguments, the code boxed to Integer.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.platform.files.FileListener;

public final class IntStringBridge extends ScriptBridge implements FileListener {
	public IntStringBridge(final ScriptHost v, final String name) {
		super(v, name);
	}

	@Override
	public final void onResult(final int errorCode, final String filePath) {
		super.invokeScript(errorCode, filePath);
	}
}
