/*
 * Base for ad views: subclasses supply the title, key, view, loading from a config and an enabled
 * check, while the base keeps the host manager and container given to attach.
 */
package com.talvebex.vertex.sorting.ads;

import android.view.View;
import android.view.ViewGroup;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.entry.Entry;

import java.util.Properties;

public abstract class BaseAdView implements RefreshListener {
	
	public static String bannerKeyA = null;
	public static String bannerKeyB = null;
	public static String bannerKeyC = null;
	
	/**
	 * The first instance fills the three shared banner keys from AttributeList; the null check on
	 * bannerKeyC alone guards all three, so later instances reuse the same values.
	 */
	public BaseAdView() {
		
		if (null==bannerKeyC) {
			bannerKeyC = AttributeList.lines[38];
			bannerKeyA = AttributeList.lines[39];
			bannerKeyB = AttributeList.lines[40];
		}
	}

	private AdManager host;
	private ViewGroup container;
	
	public abstract String getTitle();
	
	public abstract String getKey();
	
	public abstract View getView();

	public abstract void load(Entry entry, Properties config);
	
	public abstract boolean isEnabled(String config);

	public void attach(AdManager host, ViewGroup container) {
		
		this.host = host;
		this.container = container;
	}
	
	public final AdManager getHost() {
		
		return host;
	}
}
