package com.talvebex.platform.data.pairs;

/**
 * The arguments of a PairListener notification.
 */
public interface Value {
}
