package com.talvebex.lifecycle;

/**
 * Receives a request to release what it holds; it takes no arguments and returns no result.
 * Implementors override the teardown under the name they use.
 */
public interface RefreshListener {
    default void release() { dispose(); }

    default void dispose() {}

    default void reset() {}

    default void clear() {}

    default void destroy() {}
}
