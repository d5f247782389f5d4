package com.talvebex.platform.app;

/**
 * Controls the web view shown over the game; the script receives it as device information.
 */
public interface WebViewController {
}
