/*
 * Routes progress, finished and error events to three separately named script functions on one
 * host. Each handler prints any exception from the call instead of rethrowing it, so a failing
 * script function does not stop the caller. After release the host is null, and the resulting
 * NullPointerException is caught and printed in the same way.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.interpolation.InterpolationListener;
import com.talvebex.matrix.script.bridge.ScriptHost;

public final class EventCallbacks extends InterpolationListener {
	private ScriptHost host;
	public String progressFunction;
	public String finishedFunction;
	public String errorFunction;

	public EventCallbacks(final ScriptHost v, final String c,
			final String d, final String e) {
		this.host = v;
		this.progressFunction = c;
		this.finishedFunction = d;
		this.errorFunction = e;
	}

	@Override
	public final void onProgress(final int len, final int idx,
			final int left, final int total, final String path) {
		try {
			this.host.callFunction(this.progressFunction, len, idx, left, total, path);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final void onFinished() {
		try {
			this.host.callFunction(this.finishedFunction, new Object[0]);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final void onError(final String msg) {
		try {
			this.host.callFunction(this.errorFunction, msg);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final void release() {
		this.host = null;
		this.progressFunction = null;
		this.finishedFunction = null;
		this.errorFunction = null;
	}

}
