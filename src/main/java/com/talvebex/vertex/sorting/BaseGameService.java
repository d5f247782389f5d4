/*
 * Base for game services that are attached to an Entry and driven by its lifecycle callbacks, plus
 * a generic request hook for named requests.
 */
package com.talvebex.vertex.sorting;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.util.Notifier;
import com.talvebex.util.Observer;
import com.talvebex.vertex.entry.Entry;

public abstract class BaseGameService extends Notifier implements RefreshListener, Observer {
	
	public abstract String getKey();

	public Entry entry;
	
	public void setEntry(Entry entry) {
		
		this.entry = entry;
	}
	
	@Override
	public abstract void release();

	/**
	 * Default reset does nothing; subclasses override it when they need to reconnect.
	 */
	public void reset() {}

	public abstract void onStart();

	public abstract void onStop();

	public abstract void onPause();

	public abstract void onResume();
	
	public abstract void onRelease();

	/**
	 * The default returns null for every request.
	 */
	public Object invoke(Object request, Object ... args) {
		
		return null;
	}
}
