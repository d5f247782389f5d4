/*
 * Keeps a list of observers without duplicates and passes each notified data object to them in the
 * order they were added. Adding is synchronized on the notifier; notifying is not.
 */
package com.talvebex.util;

import java.util.ArrayList;
import java.util.List;

public class Notifier {
	
    List observers = new ArrayList();
    boolean active = false;
	
	public final void addObserver(Observer o) {
		if (o == null) {
		    throw new NullPointerException();
		}
		synchronized (this) {
	
			// contains compares with equals, so an observer equal to one already present is not
			// added again.
			if (!observers.contains(o)) {
			    observers.add(o);
			}
		}
    }
	
	public final void notifyObservers(Object data) {
	    // size() is read again on every pass, so an observer added during notification is also
	    // called in that pass.
	    for (int i = 0; i < observers.size(); i++) {
	        Observer o = (Observer)observers.get(i);
            if (o != null) {
                o.update(data);
            }
	    }
	}

}
