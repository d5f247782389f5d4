// Stand-in for the Audience Network request priorities.
package com.facebook.ads.internal.biIm;

public enum sjSnQ0TSX {
	IMMEDIATE
}
