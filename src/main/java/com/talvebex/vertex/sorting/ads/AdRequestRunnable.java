package com.talvebex.vertex.sorting.ads;

import com.talvebex.platform.util.FileHelper;
import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.entry.Entry;

import java.util.HashMap;

final class AdRequestRunnable implements Runnable {
	
	/** Ad server that answers the config request; a setting, on this machine by default. */
	static String serverUrl = "http://127.0.0.1:8080/admob/ad.php";
	
	final AdManager host;
	final Entry entry;
	
	AdRequestRunnable(AdManager host, Entry entry) {
		
		this.host = host;
		this.entry = entry;
	}
	
	@Override
	public final void run() {
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(AttributeList.lines[0], entry.getPackageName());
		FileHelper.post(serverUrl, params, host.downloadListener);
	}
}
