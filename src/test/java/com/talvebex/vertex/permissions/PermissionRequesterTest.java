package com.talvebex.vertex.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.hsgame.streetfighting2.gp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

	private static final String CAMERA = "android.permission.CAMERA";

	private final List<Integer> results = new ArrayList<>();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final PermissionRequester requester = new PermissionRequester(activity, results::add);

	@Test
	public void appResourcesResolveThroughAStartedActivity() {
		assertEquals("Fighting Game", activity.getString(R.string.app_name));
	}

	@Test
	public void grantedPermissionCallsBackAtOnce() {
		Shadows.shadowOf(activity).grantPermissions(CAMERA);
		requester.requestPermissions(new String[]{CAMERA});
		assertEquals(List.of(0), results);
	}

	@Test
	public void missingPermissionIsRequestedAndDenialShowsTheRationale() {
		requester.requestPermissions(new String[]{CAMERA});
		assertTrue(results.isEmpty());
		assertEquals(CAMERA, Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

		assertFalse(requester.onRequestPermissionsResult(0, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED}));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ShadowAlertDialog shadow = Shadows.shadowOf(dialog);
		assertEquals(activity.getString(R.string.need_permission), shadow.getTitle().toString());
		assertEquals(CAMERA, shadow.getMessage().toString());
		assertTrue(results.isEmpty());

		assertTrue(requester.onRequestPermissionsResult(0, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED}));
		assertEquals(List.of(0), results);
	}
}
