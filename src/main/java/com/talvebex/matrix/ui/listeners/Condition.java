/*
 * Predicate a guide binding tests against its control and parsed arguments.
 */
package com.talvebex.matrix.ui.listeners;

import com.talvebex.lifecycle.RefreshListener;

public interface Condition extends RefreshListener {
   boolean test(Object... args);
}
