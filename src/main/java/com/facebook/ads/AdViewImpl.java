/*
 * Concrete final subclass of AdViewBase that adds no members.
 */
package com.facebook.ads;

public final class AdViewImpl extends AdViewBase {
}
