/*
 * Passes sprite events to script by calling the named function with the sender and the
 * DirectionalSprite; the name field is public, so each event uses whatever name it holds at that
 * moment, and exceptions are printed.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.matrix.ui.widget.DirectionalSprite;
import com.talvebex.matrix.ui.widget.SvgEventListener;

public final class ObjectSpriteBridge extends SvgEventListener {
	private ScriptHost host;
	public String functionName;

	public ObjectSpriteBridge(final ScriptHost v, final String name) {
		this.host = v;
		this.functionName = name;
	}

	@Override
	public final void onEvent(final Object sender, final DirectionalSprite args) {
		try {
			this.host.callFunction(this.functionName, sender, args);
		} catch (final Exception ex1) {
			ex1.printStackTrace();
		}
	}
}
