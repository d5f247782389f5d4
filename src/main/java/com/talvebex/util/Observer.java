/*
 * Declares the one callback that Notifier invokes with the data given to notifyObservers.
 */
package com.talvebex.util;

public interface Observer {

    void update(Object data);

}
