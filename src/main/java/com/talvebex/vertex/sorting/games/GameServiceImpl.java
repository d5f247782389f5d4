/*
 * Connects to Google Play Games and turns named requests into achievement and leaderboard calls.
 * setEntry must run first: it loads the table that maps request keys to Play Games ids from an
 * asset, checks for the store app and builds the client. reset, onResume and onConnectionSuspended
 * connect the client, and onRelease disconnects it. The connection callbacks keep isConnecting
 * current, so invoke shows a toast instead of calling the API during a resolution or when the
 * store is missing.
 */
package com.talvebex.vertex.sorting.games;

import android.content.Intent;
import android.os.Bundle;

import com.talvebex.queues.resources.AssetLoader;
import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.packages.PackageChecker;
import com.talvebex.vertex.sorting.BaseGameService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.evrero.Flash;

import java.io.InputStream;
import java.util.Properties;

public class GameServiceImpl extends BaseGameService implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

	static {
		// Loads AttributeList once, when the class initialises, before any lines lookup here.
		AttributeList.load();
	}

	private static int RESOLVE_REQUEST_CODE = 9001;
	
	/**
	 * Set from starting a resolution until onConnected runs; while set, invoke only toasts and
	 * further failures are ignored.
	 */
	private boolean isConnecting = false;
	/**
	 * Lets the first connection failure start a resolution; it is cleared once one is attempted.
	 */
	private boolean shouldResolve = true;
	private boolean resolutionPending = false;
	private GoogleApiClient apiClient;
	private boolean playStoreInstalled = false;
	
	// request key -> Play Games id
	private Properties clickStrings;
	
	@Override
	public final void onStart() {
		
	}

	@Override
	public final void onStop() {
		
	}

	@Override
	public final void onPause() {

	}
	
	@Override
	public final void onResume() {
		
		if (null!=apiClient) {
			try {
				apiClient.connect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public final void onRelease() {
		
		if (null!=apiClient) {
			try {
				if (apiClient.isConnected()) {
					apiClient.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Needs a prior setEntry, because clickStrings is null before that and after a first release.
	 */
	@Override
	public final void release() {
		
		clickStrings.clear();
		clickStrings = null;
	}

	@Override
	public final void update(Object signal) {

	}

	@Override
	public final String getKey() {
		
		return AttributeList.lines[80];
	}
	
	@Override
	public final void setEntry(Entry entry) {
		
		super.setEntry(entry);
		// Each call replaces the table; if loading the asset throws, the client is not built and
		// apiClient keeps its old value.
		clickStrings = new Properties();
		try {
			playStoreInstalled = PackageChecker.isPackageInstalled(entry, "com.android.vending");
			InputStream stream = AssetLoader.openAsset("attribute/", "click");
			clickStrings.load(stream);
			stream.close();
			apiClient = new GoogleApiClient.Builder(entry)
			.addConnectionCallbacks(this)
			.addOnConnectionFailedListener(this)
			.addApi(Games.API)
			.addScope(Games.SCOPE_GAMES)
			.build();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public final Object invoke(Object request, Object ... args) {
		
		try {
			// Requests matching none of the five keys do nothing. Any exception, such as args[1]
			// not being a Double, is printed and swallowed, and the result is always null.
			if (isConnecting || !playStoreInstalled) {
				entry.runOnUiThread(new ToastRunnable(this));
			} else {
				if (AttributeList.lines[75].equals(request)) {
					String ref = clickStrings.getProperty(args[0].toString());
					Games.Achievements.unlock(apiClient, ref);
				} else if (AttributeList.lines[76].equals(request)) {
					String ref = clickStrings.getProperty(args[0].toString());
					// Numeric arguments arrive as Double and are truncated, so 2.9 gives a step of
					// 2.
					int step = ((Double)(args[1])).intValue();
					Games.Achievements.increment(apiClient, ref, step);
				} else if (AttributeList.lines[77].equals(request)) {
					Intent intent = Games.Achievements.getAchievementsIntent(apiClient);
					entry.startActivityForResult(intent, 1000);
				} else if (AttributeList.lines[78].equals(request)) {
					String ref = clickStrings.getProperty(args[0].toString());
					long score = ((Double)(args[1])).longValue();
					Games.Leaderboards.submitScore(apiClient, ref, score);
				} else if (AttributeList.lines[79].equals(request)) {
					String ref = clickStrings.getProperty(args[0].toString());
					Intent intent = Games.Leaderboards.getLeaderboardIntent(apiClient, ref);
					entry.startActivityForResult(intent, 1001);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final void reset() {
		
		try {
			if (null!=apiClient && !apiClient.isConnected()) {
				apiClient.connect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
		// For example, the first failure starts a resolution; if the helper returns false,
		// isConnecting clears but shouldResolve stays false, so later failures do nothing.
		if (!isConnecting) {
			if (resolutionPending || shouldResolve) {
				shouldResolve = false;
				resolutionPending = false;
				isConnecting = true;
				boolean maybe = PlayServicesErrorDialog.showErrorDialog(entry, apiClient, result, RESOLVE_REQUEST_CODE, entry.getString(Flash.signInOtherErrorMessage));
				if (!maybe) {
					isConnecting = false;
				}
			}
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		
		isConnecting = false;
	}

	@Override
	public void onConnectionSuspended(int cause) {
		
		if (null!=apiClient) {
			try {
				apiClient.connect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
