// Stand-in for Play services' connection-failed listener interface (obfuscated name kept as the app calls it).
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface pH9LS {
	void onConnectionFailed(ConnectionResult result);
}
