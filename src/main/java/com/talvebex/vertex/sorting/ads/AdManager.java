/*
 * Loads a set of banner ad adapters and an optional image cross-promotion dialog when an entry is
 * set, then routes string messages from the host to them. setEntry reads a properties asset,
 * builds each adapter by reflection, records the start time and starts AdRequestRunnable on a new
 * thread; attachTo walks the adapter array, so setEntry must run first. showMessage turns messages
 * into Handler messages that AdMessageCallback handles, and invoke updates ready and posts
 * AdVisibilityRunnable to the UI thread. release drops every reference and releases each ad.
 */
package com.talvebex.vertex.sorting.ads;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.talvebex.vertex.AttributeList;
import com.talvebex.queues.resources.AssetLoader;
import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.sorting.ads.mediation.AdMobAdapter;
import com.talvebex.vertex.sorting.ads.mediation.AppLovinAdapter;
import com.talvebex.vertex.sorting.ads.mediation.FacebookAdapter;
import com.talvebex.vertex.sorting.ads.mediation.UnityAdsAdapter;
import com.talvebex.vertex.sorting.listeners.SortItemListener;
import com.talvebex.platform.files.FileListener;

import java.io.InputStream;
import java.util.Properties;

public class AdManager extends SortItemListener {
	ViewGroup container;
	/**
	 * ready starts true; invoke with the key from AttributeList.lines[7] overwrites it from its
	 * first argument.
	 */
	boolean ready = true;
	long startTime = 0;
	BaseAdView[] adViews;
	/**
	 * Index of the next adViews slot that showNextView may fill; it only grows, from 0 up to
	 * adViews.length.
	 */
	private int displayedCount = 0;
	private Properties settings;
	FileListener downloadListener;
	private ImageAdDialog fallbackAd;
	ImageAdDialog primaryAd;
	static {
		AttributeList.load();
	}
	public static String adTag;
	public static String refreshTag;
	static String skipTag;
	/**
	 * Handler(Callback) binds to the Looper of the thread constructing this AdManager, so
	 * AdMessageCallback runs on that thread.
	 */
	private Handler handler = new Handler(new AdMessageCallback(this));
	private Runnable uiUpdater = new AdVisibilityRunnable(this);
	public AdManager() {
		downloadListener = new AdLoadCallback(this);
	}
	@Override
	public final void setEntry(Entry entry) {
		super.setEntry(entry);
		adTag = AttributeList.lines[1];
		refreshTag = AttributeList.lines[2];
		skipTag = AttributeList.lines[3];
		this.settings = new Properties();
		try {
			
			InputStream inputStream = AssetLoader.open("attribute/",  "cmos");
			try {
				this.settings.load(inputStream);
			} finally {
				inputStream.close();
			}
			
			// Slots follow this order; an adapter whose construction or load throws leaves its
			// slot null, and the later loops in this class and in AdMessageCallback skip null
			// slots.
			Class[] classes = new Class[] { 
					AdMobAdapter.class,
					FacebookAdapter.class, 
					UnityAdsAdapter.class, 
					AppLovinAdapter.class,
			};
			this.adViews = new BaseAdView[classes.length];
			for (int i = 0; i < adViews.length; i++) {
					try {
						// Class.newInstance needs a public no-argument constructor in each adapter
						// class.
						BaseAdView v = (BaseAdView) classes[i].newInstance();
						v.load(this.entry, settings);
						this.adViews[i] = v;
					} catch (Exception e) {
						e.printStackTrace();
					}
			}

			// The fallback dialog is built only when this property exists and differs from
			// AttributeList.lines[5]; its constructor parses the JSON and can already call invoke
			// on this manager.
			String adUrl = settings.getProperty(AttributeList.lines[4]);
			if (adUrl != null && !adUrl.equals(AttributeList.lines[5]))
				fallbackAd = new ImageAdDialog(this, this.entry, adUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// startTime gates showMessage: ordinary messages arriving within 5000 ms after this point
		// are dropped.
		this.startTime = System.currentTimeMillis();
		new Thread(new AdRequestRunnable(this, entry)).start();
	}


	@Override
	public final void attachTo(final ViewGroup c) {
		this.container = c;
		this.container.setVisibility(View.GONE);
		for (BaseAdView adView : this.adViews) {
			if (adView != null) {
				adView.attach(this, c);
			}
		}

	}

	/**
	 * Shows the first non-null view at or after displayedCount, which moves past each view shown,
	 * so each call moves on. Once past the end, the container is only cleared.
	 */
	public final void showNextView() {
		if (this.container != null) {
			this.container.removeAllViews();
			for (int j = displayedCount; j < this.adViews.length; j++) {
				View view = this.adViews[j] == null ? null : this.adViews[j].getView();
				if (view != null) {
					this.container.addView(view);
					this.displayedCount = j + 1;
					break;
				}
			}
		}
	}

	public final ImageAdDialog getPrimaryAd() {
		// An assigned primaryAd takes precedence; otherwise the fallback built in setEntry is
		// returned, which may be null.
		return this.primaryAd == null ? this.fallbackAd : this.primaryAd;
	}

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
	}

	@Override
	public final void onRelease() {
	}

	@Override
	public final void update(Object message) {
	}

	@Override
	public final void showMessage(String msg) {
		if (msg != null) {
			if (msg.equals(refreshTag)) {
				this.handler.sendEmptyMessage(1);
			} else if (msg.equals(adTag)) {
				ImageAdDialog imageAd = getPrimaryAd();
				if (imageAd != null) {
					imageAd.onUpdateClick();
				}
			} else {
				// Example: with startTime at 10000 ms, a message at 14000 ms is dropped, while one
				// at 15001 ms is forwarded as what 0 with the text in obj.
				if(System.currentTimeMillis() - this.startTime > 5000L){
					Message msg2=this.handler.obtainMessage();
					msg2.what=0;
					msg2.obj=msg;
					 this.handler.sendMessage(msg2);
				}
			}
		}
	}

	@Override
	public final String getKey() {
		return AttributeList.lines[6];
	}

	@Override
	public final Object invoke(Object key, final Object... args) {
		String removeAds = AttributeList.lines[7];
		if (removeAds.equals(key)) {
			// args[0] must be a Boolean; posting uiUpdater keeps the view change on the UI thread
			// whichever thread calls invoke.
			this.ready = ((Boolean) args[0]).booleanValue();
			this.entry.runOnUiThread(this.uiUpdater);
		}

		return null;
	}

	@Override
	public final void release() {
		// After release, AdMessageCallback's what-0 branch does nothing, because it checks adViews
		// for null.
		this.container = null;
		this.settings.clear();
		this.settings = null;
		this.downloadListener = null;
		if (this.fallbackAd != null) {
			this.fallbackAd.release();
			this.fallbackAd = null;
		}

		if (this.primaryAd != null) {
			this.primaryAd.release();
			this.primaryAd = null;
		}

		if (this.adViews != null) {
			for (int i = 0; i < this.adViews.length; i++) {
				if (this.adViews[i] != null) {
					this.adViews[i].release();
					this.adViews[i] = null;
				}
			}
			this.adViews = null;
		}
	}

}
