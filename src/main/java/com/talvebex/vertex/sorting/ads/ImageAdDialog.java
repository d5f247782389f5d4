/*
 * Shows cross-promotion ads for other apps, described by a JSON configuration whose sections are
 * pipe-separated lists read into parallel arrays that share one index. The constructor picks a
 * cache directory, parses the sections, checks whether this app's own entry is enabled and starts
 * CacheFilesTask on a new thread. showNextImage and findNextIndex, the latter used by
 * showImageDialog and onUpdateClick, share the nextIndex rotation and skip entries holding the
 * none value or whose package is installed. Dialog buttons delegate to small listener classes that
 * call back into openGameSite and the entry. release nulls the data, after which the rotation
 * methods take their no-config paths.
 */
package com.talvebex.vertex.sorting.ads;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.queues.resources.AssetLoader;
import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.entry.HitCallback;
import com.talvebex.vertex.entry.StringIds;
import com.talvebex.vertex.packages.PackageChecker;
import com.talvebex.platform.util.FileHelper;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImageAdDialog implements RefreshListener {
	
	private String[] descriptions;
	String[] imageFileNames;
	private String[] types;
	String[] packageNames;
	String[] urls;
	/**
	 * Entry chosen by the latest findNextIndex call in onUpdateClick or showImageDialog;
	 * openMarket reads urls at this index.
	 */
	private int currentIndex;
	/**
	 * Start of the next rotation scan, kept below packageNames.length by wrapping to 0.
	 */
	private int nextIndex;
	JSONObject config;
	String cacheDir;
	private AdManager host;
	Entry activity;
	/**
	 * Stays true when this app's package is absent from the configuration.
	 */
	private boolean enabled=true;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private DialogInterface.OnClickListener neutralListener;
	private View.OnClickListener imageClickListener;
	private DialogInterface.OnClickListener downloadListener;
	/**
	 * Static and wrapped by Collections.synchronizedList, so all instances share it and single
	 * calls on it are synchronized across threads.
	 */
	static List cachingFiles=Collections.synchronizedList(new ArrayList());
	public ImageAdDialog(AdManager host, Entry activity,String configuration) {
		this.positiveListener=new DismissClickListener(this);
		this.negativeListener=new AdDialogGcListener(this);
		this.neutralListener=new OpenSiteClickListener(this);
		this.downloadListener=new AdDialogRetryListener(this);
		this.imageClickListener=new AdViewClickListener(this);
		
		this.activity = activity;
		this.host = host;
		loadConfig(configuration);
	}
	@TargetApi(23)
	private void loadConfig(String configuration) {
		if (configuration != null) {
			// External storage is used only when writes are permitted (always so below API 23) and
			// the medium is mounted; every other case uses the entry's storage directory with the
			// same suffix.
			if (Build.VERSION.SDK_INT < 23
					|| activity
							.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					this.cacheDir = AssetLoader.getExternalDir()
							+ AttributeList.lines[8];
				} else {
					this.cacheDir = activity.getStorageDir()
							+ AttributeList.lines[8];
				}
			} else {
				this.cacheDir = activity.getStorageDir()
						+ AttributeList.lines[8];
			}

			try {
				// Index i in each section array describes the same ad.
				JSONObject parsed = new JSONObject(configuration);
				String configDescs = AttributeList.lines[9];
				this.descriptions = readSection(parsed, configDescs);
				String configImages = AttributeList.lines[10];
				this.imageFileNames = readSection(parsed, configImages);
				String configUrls = AttributeList.lines[11];
				this.urls = readSection(parsed, configUrls);
				String configPackages = AttributeList.lines[12];
				this.packageNames = readSection(parsed, configPackages);
				String configTypes = AttributeList.lines[13];
				this.types = readSection(parsed, configTypes);
				String configEnabled = AttributeList.lines[15];
				String[] array_enabled = readSection(parsed, configEnabled);
				// config is set before the package scan, so an exception in the scan leaves config
				// set but skips starting CacheFilesTask.
				this.config = parsed;
				String packageName = activity.getPackageName();
				// Only the first entry matching this app's package sets enabled, by a
				// case-insensitive compare with AttributeList.lines[16]; when it is false the host
				// is told through invoke with false.
				for (int i = 0; i < packageNames.length; i++) {
					if (packageName.equals(packageNames[i])) {
						enabled = array_enabled[i]
								.equalsIgnoreCase(AttributeList.lines[16]);
						if (!enabled) {
							String removeAds = AttributeList.lines[7];
							host.invoke(removeAds, false);
						}
						break;
					}
				}

				new Thread(new CacheFilesTask(this)).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public final String[] getTypes() {
		return this.types;
	}
	
	private static String[] readSection(JSONObject config, String sectionName)
			throws JSONException {
		// Example: "a||b" gives ["a", "", "b"], while String.split drops trailing empty strings,
		// so "a|b|" gives ["a", "b"]; a missing key throws JSONException.
		return config.getString(sectionName).split("\\|");
	}
	
	public final boolean isEnabled() {
		return enabled;
	}
	
	public final boolean showNextImage() {
		boolean showAd=true;
		String category = AttributeList.lines[18];
		// A null config means no configuration was given, parsing failed early or release ran.
		if (config != null && enabled) {
			try {
				String noneValue = AttributeList.lines[17];
				// At most one full lap: each pass checks the entry at nextIndex, then advances it
				// with wrap-around. Example: with three entries, nextIndex 2 and entry 2
				// installed, the scan wraps to 0; if entry 0 qualifies it is used and nextIndex
				// becomes 1.
				for (int count = 0; count < packageNames.length; count++) {
					String pkg = packageNames[this.nextIndex];
					if ((pkg.equals(noneValue))==false
							&&   (imageFileNames[this.nextIndex].equals(noneValue))==false
							&&  (urls[this.nextIndex].equals(noneValue))==false
							&&  PackageChecker.isPackageInstalled(activity, pkg)==false) {
						String filename = FileHelper
								.toFileName(imageFileNames[this.nextIndex]);

						File file = new File(cacheDir, filename);
						// An uncached image starts no activity, yet the entry is still consumed
						// and true is returned.
						if (file.exists()) {
							Intent data = new Intent();
							String url = urls[this.nextIndex];
							data.putExtra(AttributeList.lines[20], url);
							data.putExtra(AttributeList.lines[21], file.getAbsolutePath());
							data.setClass(activity, Triangulation.class);
							activity.startActivity(data);
							activity.trackEvent(category, new Object[] { url });
						}
						this.nextIndex++;
						if (this.nextIndex == packageNames.length) {
							this.nextIndex = 0;
						}				
						return showAd ;
					} 
					this.nextIndex++;
					if (this.nextIndex == packageNames.length) {
						this.nextIndex = 0;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached after a full lap with no qualifying entry or after an exception; the event
			// then carries AttributeList.lines[22] instead of a URL.
			showAd= false;
			activity.trackEvent(category,
					new Object[] { AttributeList.lines[22]});
		}else{
			showAd= false;
			activity.trackEvent(category,
					new Object[] { AttributeList.lines[19]});
		}
		return showAd;
	}
	
	public final void onUpdateClick() {
		// currentIndex must be set before openMarket, which reads urls at it; a disabled dialog
		// still advances the rotation here.
		this.currentIndex = findNextIndex();
		if (this.currentIndex == -1 || !enabled) {
			openGameSite();
		} else {
			openMarket();
			activity.trackEvent(AttributeList.lines[23],
					HitCallback.EMPTY_ARGS);
		}
	}
	final void openGameSite() {
		String url = "http://portal.example";
		activity.openUrl(url);
		activity.trackEvent(AttributeList.lines[24], new Object[] { url });
	}
	public final void showImageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Not cancelable, so the dialog closes only through one of its buttons.
		builder.setCancelable(false);
		builder.setNegativeButton(StringIds.cancel, this.negativeListener);
		this.currentIndex = findNextIndex();
		// Three layouts: a text dialog with a retry button when the chosen image is not cached, an
		// image dialog when it is, and a plain dialog when nothing qualifies or ads are disabled.
		if (this.currentIndex != -1 && enabled) {
			builder.setPositiveButton(StringIds.exitGame,  this.positiveListener);
			String imageFileName = FileHelper
					.toFileName(imageFileNames[this.currentIndex]);

			File imageFile = new File(this.cacheDir, imageFileName);
			if (!imageFile.exists()) {
				builder.setNeutralButton(StringIds.getItOnGoogleplay, this.downloadListener);
				builder.setTitle(StringIds.exitMessageText);
				builder.setMessage(AttributeList.lines[25]
						+ this.descriptions[this.currentIndex]);
				builder.show();
				this.activity.trackEvent(AttributeList.lines[26], HitCallback.EMPTY_ARGS);
			} else {
				builder.setNeutralButton(StringIds.moreGame, this.neutralListener);
				ImageView imageView = new ImageView(activity);
				try {
					imageView.setImageBitmap(BitmapFactory
							.decodeFile(imageFile.getAbsolutePath()));

					imageView.setScaleType(ImageView.ScaleType.FIT_XY);

					imageView.setOnClickListener(this.imageClickListener);
					AlertDialog dialog = builder.create();
					// Zero spacing lets the image fill the dialog's custom view area.
					dialog.setView(imageView, 0, 0, 0, 0);
					dialog.setOnShowListener(new AdDialogShowListener(this));
					dialog.show();
					// The view has layout params only once show has attached it, so the height is
					// set afterwards. Example: a 1920-pixel screen height gives 1344.
					ViewGroup.LayoutParams params = imageView.getLayoutParams();
					params.height = (int) (this.activity.getScreenHeight() * 0.7F);
					imageView.setLayoutParams(params);
					dialog.getWindow().setGravity(Gravity.CENTER);
				} catch (Exception e) {
					e.printStackTrace();
					builder.setTitle(StringIds.exitMessageText);
					builder.setMessage(AttributeList.lines[25]
							+ this.descriptions[this.currentIndex]);
					builder.show();
				}

				this.activity.trackEvent(AttributeList.lines[27],
						HitCallback.EMPTY_ARGS);
			}
		} else {
			builder.setNeutralButton(StringIds.moreGame, this.neutralListener);
			builder.setPositiveButton(StringIds.okText, this.positiveListener);
			builder.setTitle(StringIds.exitMessageText);
			builder.show();
			this.activity.trackEvent(AttributeList.lines[28],
					HitCallback.EMPTY_ARGS);
		}
	}
	// Returns the next ad whose app is not installed yet and advances the rotation; -1 if none.
	private int findNextIndex() {
		int index = -1;
		if (config != null) {
			String noneValue =  AttributeList.lines[17];
			for (int count = 0; count < packageNames.length; count++) {
				String pkg = packageNames[this.nextIndex];
				if ( pkg.equals(noneValue)
						|| imageFileNames[this.nextIndex].equals(noneValue)
						|| urls[this.nextIndex].equals(noneValue)
					    || PackageChecker.isPackageInstalled(activity, pkg)) {
					this.nextIndex++;
					if (this.nextIndex == packageNames.length) {
						this.nextIndex = 0;
					}
					continue;
				} 
				index = this.nextIndex;

				this.nextIndex++;
				if (this.nextIndex == packageNames.length) {
					this.nextIndex = 0;
				}

				return index;
			}
			index = -1;
		}
		return index;
	}
	final void openMarket() {
		String pkgUrl = this.urls[this.currentIndex];
		// The store path is tried only when the com.android.vending package is installed; the link
		// is the entry URL plus AttributeList.lines[33] plus this app's package name, opened in
		// the component named by lines[34] and lines[35].
		if (PackageChecker.isPackageInstalled(activity, "com.android.vending")) {
			try {
				String url = pkgUrl + AttributeList.lines[33]
						+ activity.getPackageName();
				
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse(url));
				
				intent.setClassName(AttributeList.lines[34], AttributeList.lines[35]);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				activity.trackEvent(AttributeList.lines[36],
						new Object[] { pkgUrl });
				return;
			} catch (Exception e) {
			}
		}
		// Reached when that package is missing or starting the store intent throws; the bare entry
		// URL is opened instead.
		activity.openUrl(pkgUrl);
	}
	
	@Override
	public final void release() {
		// After this, findNextIndex returns -1 and showNextImage takes its no-config branch, since
		// both test config first.
		this.config = null;
		this.imageFileNames = null;
		this.descriptions = null;
		this.urls = null;
		this.cacheDir = null;
		this.packageNames = null;
		this.types = null;
		this.positiveListener = null;
		this.negativeListener = null;
		this.neutralListener = null;
		this.imageClickListener = null;
		this.downloadListener = null;
	}
}
