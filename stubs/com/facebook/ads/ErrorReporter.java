// Stand-in for the Audience Network error reporter handed to ad actions (only the type is used).
package com.facebook.ads;

public interface ErrorReporter {
}
