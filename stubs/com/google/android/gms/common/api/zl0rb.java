// Stand-in for Play services' connection callbacks interface (obfuscated name kept as the app calls it).
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface zl0rb {
	void onConnected(Bundle connectionHint);

	void onConnectionSuspended(int cause);
}
