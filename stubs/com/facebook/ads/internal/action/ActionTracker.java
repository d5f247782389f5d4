// Stand-in for the Audience Network ad action tracker (only the type is used).
package com.facebook.ads.internal.action;

public interface ActionTracker {
}
