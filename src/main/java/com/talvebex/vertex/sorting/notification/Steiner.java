/*
 * Shows at most one daily reminder notification. onStartCommand loads the time of the last
 * notification from a record file in the app's files directory, or creates the file holding the
 * current time, then starts a thread that runs run. run fires only once the epoch day has advanced
 * past the recorded one; mode 0 fires at once, mode 1 also requires the same local hour and minute
 * as the last one. Each time it fires, the new time is saved before showNotification builds the
 * notification from string and drawable resources looked up by name.
 */
package com.talvebex.vertex.sorting.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Random;

public class Steiner extends Service implements Runnable {
	/**
	 * 0 notifies on the first start on a new day; 1 also requires the same hour and minute; any
	 * other value never notifies.
	 */
	public static int mode = 0;
	public static boolean enabled = true;
	/**
	 * Number of notify_content_N strings to pick from; 0 or less disables the service's work.
	 */
	public static int iconVariants = 1;
	private static final Random random = new Random();
	private NotificationManager notificationManager = null;
	/**
	 * Epoch milliseconds of the last notification, shared between onStartCommand and the worker
	 * thread.
	 */
	private long lastShown;

	@Override
	public void onCreate(){
		super.onCreate();
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		if (enabled && iconVariants > 0){
			try {
				String path = getFilesDir().getPath() + "/record/";
				File record = new File(path + "/notification");
				if (record.exists()){
					FileInputStream fi = new FileInputStream(record);
					DataInputStream di = new DataInputStream(fi);
					try {
						lastShown = di.readLong();
					} finally {
						di.close();
						fi.close();
					}
				}else{
					// On the first start the current time is recorded, so no notification can
					// appear until a later day.
					lastShown = System.currentTimeMillis();
					saveLastShown();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The day check and file writes run off the main thread; a new thread is started on
			// every start command.
			Thread thread = new Thread(this);
			thread.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	public void onDestroy(){
		super.onDestroy();
	}

	public void run(){
		long curTime = System.currentTimeMillis();

		// Compares whole UTC epoch days, so one second past midnight UTC already counts as a new
		// day.
		if (dayStart(curTime) > dayStart(lastShown)){
			switch (mode) {
			case 0:
				lastShown = curTime;
				saveLastShown();
				showNotification(this);
				break;

			case 1:
				// Only notify at the same hour and minute as the previous notification
				Calendar cal = Calendar.getInstance();

				cal.setTimeInMillis(curTime);
				int hourOfDay1 = cal.get(Calendar.HOUR_OF_DAY);
				int minute1 = cal.get(Calendar.MINUTE);

				cal.setTimeInMillis(lastShown);
				int hourOfDay2 = cal.get(Calendar.HOUR_OF_DAY);
				int minute2 = cal.get(Calendar.MINUTE);

				if (hourOfDay1 == hourOfDay2 && minute1 == minute2){
					lastShown = curTime;
					saveLastShown();
					showNotification(this);
				}
				break;
			}
		}
	}

	private void showNotification(Context context) {
		try {
			int smallIcon;
			String title;
			String content;

			Notification.Builder builder = new Notification.Builder(this);
			Intent notificationIntent = new Intent();
			Bundle b = new Bundle();
			// The target activity is looked up by class name; if it cannot be found the exception
			// is printed and no notification appears.
			notificationIntent.setClass(this, Class.forName("com.evrero.Flash"));
			notificationIntent.putExtras(b);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			Resources res = getBaseContext().getResources();
			String pkgName = getBaseContext().getPackageName();

			String reference = "notify_title";
			title = res.getString(res.getIdentifier(reference, "string", pkgName));

			// Picks a content string at random; for example, with iconVariants 3 and a random
			// value of 7, 7 % 3 gives notify_content_1.
			reference = "notify_content_" + String.valueOf(Math.abs(random.nextInt()) % iconVariants);
			content = res.getString(res.getIdentifier(reference, "string", pkgName));

			reference = "ic_launcher";
			smallIcon = res.getIdentifier(reference, "drawable", pkgName);
			builder.setContentTitle(title);
			builder.setContentText(content);
			builder.setSmallIcon(smallIcon);
			builder.setContentIntent(pendingIntent);
			Notification notification = builder.build();
			// Auto-cancel removes the notification once the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// A fixed id means each new notification replaces the previous one instead of
			// stacking.
			notificationManager.notify(77, notification);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent){
		return null;
	}

	private static long dayStart(long time){
		// Truncates to midnight UTC of the epoch day: with 86,400,000 ms per day, 90,000,000
		// becomes 86,400,000.
		return (time / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24);
	}

	private void saveLastShown(){
		try {
			String path = getFilesDir().getPath() + "/record/";

			File d = new File(path);
			if(!d.exists()){
				// The directory is created on the first save; mkdir creates only this single
				// level, under the files directory.
				d.mkdir();
			}

			File record = new File(path + "notification");
			if(!record.exists()){
				record.createNewFile();
			}

			FileOutputStream fo = new FileOutputStream(record);
			DataOutputStream d0 = new DataOutputStream(fo);

			// Written as one 8-byte long, the format readLong expects in onStartCommand.
			d0.writeLong(lastShown);
			d0.close();
			fo.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
