/*
 * Declares a single no-argument action, execute, with no result.
 */
package com.talvebex.vertex.sorting.pageview;

public interface PageAction {
    void execute();
}
