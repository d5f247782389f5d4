/*
 * Runnable that posts this app's package name as the only form parameter to the ad server, and
 * hands the outcome to the host AdManager's downloadListener.
 */
package com.talvebex.vertex.sorting.ads;

import com.talvebex.platform.util.FileHelper;
import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.entry.Entry;

import java.util.HashMap;

final class AdRequestRunnable implements Runnable {
	
	final AdManager host;
	final Entry entry;
	
	AdRequestRunnable(AdManager host, Entry entry) {
		
		this.host = host;
		this.entry = entry;
	}
	
	@Override
	public final void run() {
		
		HashMap<String, String> params = new HashMap<String, String>();
		// The Entry's package name identifies the requesting app.
		params.put(AttributeList.lines[0], entry.getPackageName());
		FileHelper.post("http://www.adserver.example/admob/ad.php", params, host.downloadListener);
	}
}
