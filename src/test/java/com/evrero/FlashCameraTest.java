/*
 * Each test starts the game through EntryTest and installs its recorder, then calls scanQRcode
 * with the callback name "cb" and answers the activity's permission request itself. In the granted
 * case, the bitmap that showQRcode drew in its dialog is handed back as the camera's photo, so the
 * scanned text must equal the text that was encoded. In the denied case, the settings dialog must
 * appear, no capture intent may start, and the recorder must stay empty. The After method stops
 * the game so that each test starts fresh.
 */
package com.evrero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.hsgame.streetfighting2.gp.R;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** QR codes through the script: showQRcode shows one, scanQRcode asks for the camera and reads one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class FlashCameraTest {
	/**
	 * The permission list passed back to the activity has one entry, so each results array below
	 * also holds exactly one value.
	 */
	private static final String[] CAMERA = {"android.permission.CAMERA"};

	@After
	public void end() {
		EntryTest.stop();
	}

	@Test
	public void grantedCameraReadsTheShownCodeBackToTheScript() throws Exception {
		Flash flash = EntryTest.start();
		EntryTest.recorder();
		// ISO-8859-1 maps each of these characters to one byte, so "hs-42" becomes 5 bytes and
		// decodes back unchanged.
		assertTrue(GameApi.getInstance().showQRcode("hs-42".getBytes("ISO-8859-1")));
		AlertDialog shown = EntryTest.dialog();
		// The dialog's view is the ImageView that holds the rendered code, and its bitmap serves
		// as the photo the camera returns.
		Bitmap code = ((BitmapDrawable) ((ImageView) shadowOf(shown).getView()).getDrawable()).getBitmap();

		GameApi.getInstance().scanQRcode("cb");
		// The request code is read from the shadow rather than written into the test, so the
		// answer always matches whatever code the activity asked with.
		int rc = shadowOf(flash).getLastRequestedPermission().requestCode;
		flash.onRequestPermissionsResult(rc, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
		ShadowActivity.IntentForResult camera = shadowOf(flash).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The result arrives as RESULT_OK with the image under the "data" extra, the key a
		// thumbnail capture uses.
		shadowOf(flash).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", code));
		// One frame lets the callback reach the recorder.
		Start.frames(1);
		assertEquals("hs-42", EntryTest.got());
	}

	@Test
	public void deniedCameraShowsTheSettingsDialogAndNoCallback() throws Exception {
		Flash flash = EntryTest.start();
		EntryTest.recorder();
		GameApi.getInstance().scanQRcode("cb");
		int rc = shadowOf(flash).getLastRequestedPermission().requestCode;
		flash.onRequestPermissionsResult(rc, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
		AlertDialog settings = EntryTest.dialog();
		assertEquals(flash.getString(R.string.need_permission), shadowOf(settings).getTitle().toString());
		// This drains every started activity, so any capture intent anywhere in the queue fails
		// the test.
		for (ShadowActivity.IntentForResult started; (started = shadowOf(flash).getNextStartedActivityForResult()) != null; ) {
			assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
		}
		assertEquals("", EntryTest.got());
	}
}
