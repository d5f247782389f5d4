package com.talvebex.lifecycle;

/**
 * Receives a request to refresh; it takes no arguments and returns no result.
 */
public interface RefreshListener {
    void refresh();
}
