/*
 * Forwards list-item clicks to script, calling the named function with the target and the
 * ListItemEvent; an exception from the host, such as one for a missing function, is only printed.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.zwo.ui.ListItemClickHandler;
import com.talvebex.zwo.ui.ListItemEvent;

public final class ObjectListItemBridge extends ListItemClickHandler {
	private ScriptHost host;
	private String functionName;

	public ObjectListItemBridge(final ScriptHost host, final String functionName) {
		this.host = host;
		this.functionName = functionName;
	}

	@Override
	public final void onListItemClick(final Object target,
			final ListItemEvent args) {
		try {
			this.host.callFunction(this.functionName, target, args);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}
}
