// Stand-in for the Audience Network ad config that AdConfigBuilder builds: the builder's values.
package com.facebook.ads.internal.adapters.model;

final class se {
	private final AdConfigBuilder builder;

	se(AdConfigBuilder builder, byte unused) {
		this.builder = builder;
	}
}
