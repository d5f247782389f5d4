/*
 * An empty final class with no members, so it holds no constants and no behaviour.
 */
package com.talvebex.vertex.entry;

public final class AppConstants {}
