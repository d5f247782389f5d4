package com.talvebex.base.state;

import com.talvebex.lifecycle.RefreshListener;

/**
 * A game phase; the engine releases every phase when it is torn down.
 */
public interface PhaseHandler extends RefreshListener {
}
