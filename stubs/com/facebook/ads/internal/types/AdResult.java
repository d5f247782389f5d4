// Stand-in for the Audience Network ad action types.
package com.facebook.ads.internal.types;

public enum AdResult {
	OPEN_LINK
}
