/*
 * Robolectric tests of the daily notification. The broadcast helper clears earlier started
 * services, sends ACTION_BOOT_COMPLETED, runs one frame, builds Steiner from the recorded start
 * intent, then reads notification id 77 from the shadow NotificationManager. lastShown sets up a
 * case by writing the last-shown time as one long in files/record/notification.
 * firstRunOnlyRecordsTheDay checks that this file holds 8 bytes after a broadcast.
 */
package com.talvebex.vertex.sorting.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evrero.Flash;
import com.evrero.Start;
import com.hsgame.streetfighting2.gp.R;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** The daily notification: Convex starts Steiner, which notifies once per day and opens Flash. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class SteinerTest {

	@After
	public void end() {
		EntryTest.stop();
	}

	/** The system's boot broadcast reaches Convex, which starts Steiner; waits for the service's worker thread. */
	private static Notification broadcast(Context context) throws Exception {
		ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
		// the billing module's bind is recorded as a started service too
		app.clearStartedServices();
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Start.frames(1);
		Intent start = app.getNextStartedService();
		assertEquals(Steiner.class.getName(), start.getComponent().getClassName());
		// Robolectric does not run started services by itself, so the test builds Steiner from the
		// recorded intent and calls onCreate, then onStartCommand with flags 0 and start id 1.
		Robolectric.buildService(Steiner.class, start).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls every 10 ms, up to 100 times (about one second), and stops as soon as notification
		// 77 appears; null after that means nothing was posted.
		for (int i = 0; i < 100 && shadowOf(manager).getNotification(77) == null; i++) {
			Thread.sleep(10);
		}
		Notification shown = shadowOf(manager).getNotification(77);
		// Clears what was posted, so a second broadcast call in the same test sees only its own
		// notification.
		manager.cancelAll();
		return shown;
	}

	private static void lastShown(Context context, long millis) throws Exception {
		// The file that firstRunOnlyRecordsTheDay finds written; DataOutputStream stores the long
		// big-endian in 8 bytes.
		File record = new File(context.getFilesDir(), "record/notification");
		record.getParentFile().mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(record))) {
			out.writeLong(millis);
		}
	}

	@Test
	public void notifiesOnceADayAndOpensFlash() throws Exception {
		Flash flash = EntryTest.start();
		// Back-dates the record by exactly 24 hours (86,400,000 ms), so the last showing falls on
		// an earlier day and this broadcast notifies.
		lastShown(flash, System.currentTimeMillis() - 24 * 3600 * 1000L);
		Notification shown = broadcast(flash);
		assertEquals(flash.getString(R.string.notify_title), shadowOf(shown).getContentTitle().toString());
		assertEquals(flash.getString(R.string.notify_content_0), shadowOf(shown).getContentText().toString());
		// The content intent's saved intent names Flash as its target.
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(Flash.class.getName(), open.getComponent().getClassName());
		// Shown today: the next broadcast the same day posts nothing.
		assertNull(broadcast(flash));
	}

	@Test
	public void firstRunOnlyRecordsTheDay() throws Exception {
		Flash flash = EntryTest.start();
		// With no record file, the first broadcast posts nothing; afterwards the file holds one
		// 8-byte long.
		assertNull(broadcast(flash));
		assertEquals(8, new File(flash.getFilesDir(), "record/notification").length());
	}
}
