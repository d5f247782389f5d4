/*
 * Declares an empty abstract class with no members.
 */
package com.talvebex.vertex.sorting.pageview;

public abstract class BaseWebHelper {
}
