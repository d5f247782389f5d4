// Stand-in for the Audience Network link action base: runs the action and hands its result on.
package com.facebook.ads.internal.action;

import android.content.Context;

import com.facebook.ads.internal.request.RequestQueue;

import java.util.Map;

abstract class LinkAction extends BaseAction {
	LinkAction(Context context, RequestQueue requestQueue, String token, ActionTracker tracker) {
		super(context, requestQueue, token);
	}

	@Override
	public final void execute() {
		dispatchResult();
	}

	abstract void dispatchResult();

	/** Reports the result to the ad server; there is none here. */
	final void handleResult(Map trackingData, com.facebook.ads.internal.zwo.l7D5 error) {
	}
}
