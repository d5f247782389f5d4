/*
 * Empty deprecated interface; the first zac overload in l7D5 casts created objects to it.
 */
package com.google.zwo.zwo.wFho;

@Deprecated
public interface J0fmqfwAO {
}
