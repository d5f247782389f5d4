// Stand-in for Play Games' entry class (obfuscated names kept): achievements and leaderboards need a connected client, which this machine never has.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.GoogleApiClient;

public final class lPQDHNgD69 {
	/** The Games API and its scope. */
	public static final Api xQu = new Api();
	public static final Scope iG = new Scope();

	private lPQDHNgD69() {
	}

	static void check(GoogleApiClient client) {
		if (client == null || !client.isConnected())
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
	}

	/** Achievements: unlock, increment, and the achievements screen. */
	public static final class Htw {
		public static void zac(GoogleApiClient client, String id) {
			check(client);
		}

		public static void zac(GoogleApiClient client, String id, int steps) {
			check(client);
		}

		public static Intent zac(GoogleApiClient client) {
			check(client);
			return null;
		}
	}

	/** Leaderboards: submit a score, and a leaderboard's screen. */
	public static final class DD5 {
		public static void zac(GoogleApiClient client, String id, long score) {
			check(client);
		}

		public static Intent zac(GoogleApiClient client, String id) {
			check(client);
			return null;
		}
	}
}
