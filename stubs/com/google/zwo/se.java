// Stand-in for AdMob's ad request error codes.
package com.google.zwo;

public enum se {
	INTERNAL_ERROR
}
