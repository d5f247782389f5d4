package com.talvebex.platform.data.pairs;

/**
 * The sender of a PairListener notification.
 */
public interface Key {
}
