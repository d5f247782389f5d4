/*
 * Full-screen activity that shows an image ad read from a file path in its starting intent, with
 * landscape or portrait chosen from the image's shape. Click listeners go on the image and on a
 * close view, and openStoreLink opens a store page. In landscape, updateOrientation picks a
 * variant suited to the API level, and the observer reruns it when the auto-rotation setting
 * changes, until onDestroy unregisters it.
 */
package com.talvebex.vertex.sorting.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.packages.PackageChecker;
import com.evrero.Flash;

public class Triangulation extends Activity {
	
	/**
	 * new Handler() binds to the constructing thread's looper, normally the main thread, so
	 * onChange arrives there.
	 */
	private ContentObserver observer = new OrientationObserver(this, new Handler());

	// Uses an explicit component when the store app is installed, otherwise a plain intent for the url.
	void openStoreLink(String url) {
		
		if (PackageChecker.isPackageInstalled(this, "com.android.vending")) {
			try {
				// The link is the url plus an AttributeList suffix and this app's package name;
				// the fallback uses the bare url.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url + AttributeList.lines[33] + getPackageName()));
				intent.setClassName(AttributeList.lines[34], AttributeList.lines[35]);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				return;
			} catch (Exception e) {
				// falls through to the plain intent below
			}
		}
		Intent intent = new Intent();
		intent.setAction(AttributeList.lines[37]);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
    	try {
    		String path = getIntent().getStringExtra(AttributeList.lines[21]);
    		// decodeFile returns null for a missing or unreadable file; getWidth then throws and
    		// the catch finishes the activity.
    		Bitmap bitmap = BitmapFactory.decodeFile(path);
    		// Only a strictly wider image selects landscape: 800x480 gives landscape, while
    		// 480x480 gives portrait.
    		if (bitmap.getWidth()>bitmap.getHeight()) {
    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    		} else {
    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		}
    		// requestFeature must come before setContentView, or Android throws.
    		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    		setContentView(Flash.fullscreenAdLayout);
    		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
    		View image = findViewById(Flash.fullscreenAdViewId);
    		image.setBackgroundDrawable(drawable);
    		image.setOnClickListener(new ExtraClickListener(this));
    		View close = findViewById(Flash.fullscreenAdCloseId);
    		close.setOnClickListener(new FinishClickListener(this));

    	} catch (Exception e) {
    		e.printStackTrace();
    		finish();
    	}
    	// This still runs after the catch calls finish(), since finish does not end onCreate.
    	if  (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
    		updateOrientation();
    		Uri orientation = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
    		getApplication().getContentResolver().registerContentObserver(orientation, true, observer);
    	}
    }
	
	/**
	 * Starts from fixed landscape, uses the user-landscape constant on API 18 and above, and on
	 * API 9 to 17 picks sensor landscape only if auto-rotation is on; for example, API 16 with
	 * rotation off keeps plain landscape.
	 */
	final void updateOrientation() {
		
		int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		if (Build.VERSION.SDK_INT >= 18) { // JELLY_BEAN_MR2
			orientation = 11; // ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
		} else if (Build.VERSION.SDK_INT >= 9) { // GINGERBREAD
			boolean flag = (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0);
			if (flag) {
				orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
			}
		}
		if (orientation != getRequestedOrientation()) {
			setRequestedOrientation(orientation);
		}
	}
	
	@Override
    protected void onRestart() {
    	
    	super.onRestart();
    	if  (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
    		updateOrientation();
    	}
    }
	
	@Override
    public void onDestroy() {
    	
    	super.onDestroy();
    	// Unregisters through the same application resolver that registered the observer.
    	getApplication().getContentResolver().unregisterContentObserver(observer);
    	observer = null;
    	System.gc();
    }
}
