// Stand-in for Play Games' Games entry class: achievements and leaderboards need a connected client, which this machine never has.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	/** The Games API and its scope. */
	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope();

	private Games() {
	}

	static void check(GoogleApiClient client) {
		if (client == null || !client.isConnected())
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
	}

	/** Achievements: unlock, increment, and the achievements screen. */
	public static final class Achievements {
		public static void unlock(GoogleApiClient client, String id) {
			check(client);
		}

		public static void increment(GoogleApiClient client, String id, int steps) {
			check(client);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			check(client);
			return null;
		}
	}

	/** Leaderboards: submit a score, and a leaderboard's screen. */
	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient client, String id, long score) {
			check(client);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String id) {
			check(client);
			return null;
		}
	}
}
