// Stand-in for the Audience Network error log codes.
package com.facebook.ads.internal.util.logging;

public enum ErrorCodes {
	INVALIDATION_ERROR
}
