// Stand-in for the Audience Network ad config that AdConfigBuilder builds (only the type is used).
package com.facebook.ads.internal.adapters.model;

final class se {
	se(AdConfigBuilder builder, byte unused) {
	}
}
