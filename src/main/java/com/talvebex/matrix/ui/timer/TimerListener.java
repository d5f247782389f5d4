/*
 * Callback a Timer invokes on expiry with its elapsed whole seconds.
 */
package com.talvebex.matrix.ui.timer;

public interface TimerListener {
   void onExpired(Timer timer, int elapsedSeconds);
}
