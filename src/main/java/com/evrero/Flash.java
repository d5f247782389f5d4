/*
 * Entry activity for the game. Before the base onCreate runs, it fills the static resource-id
 * tables from this app's generated R class, registers the module classes and sets feature flags.
 * After that it builds the permission helper and hides the system bars. Tracking goes through
 * EventLogger, and signature checks go to GraphService. A camera request stores its callback and
 * asks PermissionRequester for the camera permission; a result code of 0 then starts the camera
 * with that stored callback. The bars are hidden again each time the window regains focus.
 */
package com.evrero;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.talvebex.platform.callback.ResultCallback;
import com.talvebex.graph.GraphService;
import com.talvebex.matrix.compat.PlatformCompat;
import com.talvebex.matrix.settings.MatrixSettings;
import com.talvebex.vertex.entry.DimensionIds;
import com.talvebex.vertex.entry.DrawableIds;
import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.entry.HitCallback;
import com.talvebex.vertex.entry.ResourceIds;
import com.talvebex.vertex.entry.StringIds;
import com.talvebex.vertex.entry.StyleIds;
import com.talvebex.vertex.entry.ThemeIds;
import com.talvebex.vertex.entry.ViewIds;
import com.talvebex.vertex.entry.ViewIds2;
import com.talvebex.vertex.permissions.PermissionCallback;
import com.talvebex.vertex.permissions.PermissionRequester;
import com.talvebex.vertex.sorting.ads.AdManager;
import com.talvebex.vertex.sorting.billing.BillingAdapter;
import com.talvebex.vertex.sorting.billing.googleplay.GooglePlayBilling;
import com.talvebex.vertex.sorting.games.GameServiceImpl;
import com.talvebex.vertex.sorting.notification.Steiner;
import com.talvebex.vertex.sorting.signature.SignatureChecker;
import com.hsgame.streetfighting2.gp.R;

public class Flash extends Entry implements PermissionCallback {

	@Override
	protected final HitCallback createTracker(Entry flash) {
		return new EventLogger(flash);
	}

	/**
	 * Passes this activity and the key to GraphService and returns its answer as is.
	 */
	@Override public final boolean verifySignature(byte[] key) {
		return GraphService.checkSignature(this, key);
	}

	/**
	 * Only the camera permission is asked for, and every request shares this one array.
	 */
	private static final String[] requiredPermissions = new String[]{"android.permission.CAMERA"};
	/**
	 * Assigned in onCreate only after super.onCreate returns. requestPermissions and
	 * onRequestPermissionsResult both need it to be set by then.
	 */
	private PermissionRequester permissionHelper;
	/**
	 * Holds the callback of the latest request, and a newer request replaces it.
	 * onPermissionResult passes it on when the camera starts.
	 */
	private ResultCallback pendingPermissionRequest;

	@Override public final void requestPermissions(ResultCallback resultCallback) {
		String[] permissions = requiredPermissions;
		// Stored before asking, because the answer only comes back later through
		// onPermissionResult.
		this.pendingPermissionRequest = resultCallback;
		permissionHelper.requestPermissions(permissions);
	}

	@Override public final void onPermissionResult(int i) {
		// Only code 0 starts the camera. Any other code returns without using the stored callback.
		switch (i) {
			case 0:
				GraphService.startCamera(this, pendingPermissionRequest);
				return;
			default:
				return;
		}
	}

	@Override public void onRequestPermissionsResult(int rc, String[] permissions, int[] grantResults) {
		// The helper reports whether it handled this result, and results it does not claim go to
		// the superclass.
		if (!permissionHelper.onRequestPermissionsResult(rc, permissions, grantResults)) {
			super.onRequestPermissionsResult(rc, permissions, grantResults);
		}
	}

	@Override public final void goBack() {
		// Going back shows the ad module's exit dialog through its refresh tag.
		showStatus(AdManager.refreshTag);
	}

	@Override public void onCreate(Bundle bundle) {
		// These Steiner flags, like every table and flag below, are assigned before
		// super.onCreate, so they already hold these values when the base onCreate runs.
		Steiner.enabled = true;
		Steiner.iconVariants = 1;
		Steiner.mode = 0;

		// Fullscreen ad layout and view ids go into this class's own static fields, declared at
		// the end.
		fullscreenAdLayout = R.layout.fullscreenad_view;
		fullscreenAdViewId = R.id.fullscreenAdView;
		fullscreenAdCloseId = R.id.fullscreenAd_Close;

		// String resource ids for the error messages are also kept in this class's static fields.
		appMisconfiguredMessage = R.string.app_misconfigured;
		signInFailedMessage = R.string.sign_in_failed;
		licenseFailedMessage = R.string.license_failed;
		signInOtherErrorMessage = R.string.signin_other_error;

		// Each shared id table gets its values from this app's generated R class, one field per
		// resource.
		StyleIds.browerBackSelector = R.anim.brower_back_selector;
		StyleIds.browerForwardSelector = R.anim.brower_forward_selector;
		StyleIds.browerQuitSelector = R.anim.brower_quit_selector;
		StyleIds.checkboxChecked = R.anim.checkbox_checked;
		StyleIds.checkboxSelector = R.anim.checkbox_selector;
		StyleIds.checkboxUnchecked = R.anim.checkbox_unchecked;
		StyleIds.slideInLeft = R.anim.slide_in_left;
		StyleIds.slideInRight = R.anim.slide_in_right;
		StyleIds.slideOutLeft = R.anim.slide_out_left;
		StyleIds.slideOutRight = R.anim.slide_out_right;
		StyleIds.switchFade = R.anim.switch_fade;
		StyleIds.switchHold = R.anim.switch_hold;
		StyleIds.switchHyperspaceIn = R.anim.switch_hyperspace_in;
		StyleIds.switchHyperspaceOut = R.anim.switch_hyperspace_out;
		StyleIds.switchMyAlphaAction = R.anim.switch_my_alpha_action;
		StyleIds.switchMyScaleAction = R.anim.switch_my_scale_action;
		StyleIds.switchPushLeftIn = R.anim.switch_push_left_in;
		StyleIds.switchPushLeftOut = R.anim.switch_push_left_out;
		StyleIds.switchPushUpIn = R.anim.switch_push_up_in;
		StyleIds.switchPushUpOut = R.anim.switch_push_up_out;
		StyleIds.switchScaleRotate = R.anim.switch_scale_rotate;
		StyleIds.switchScaleTranslate = R.anim.switch_scale_translate;
		StyleIds.switchScaleTranslateRotate = R.anim.switch_scale_translate_rotate;
		StyleIds.switchSlideDownOut = R.anim.switch_slide_down_out;
		StyleIds.switchSlideLeft = R.anim.switch_slide_left;
		StyleIds.switchSlideRight = R.anim.switch_slide_right;
		StyleIds.switchSlideUpIn = R.anim.switch_slide_up_in;
		StyleIds.switchWaveScale = R.anim.switch_wave_scale;
		StyleIds.switchZoomEnter = R.anim.switch_zoom_enter;
		StyleIds.switchZoomExit = R.anim.switch_zoom_exit;

		ResourceIds.backgroundColor = R.color.background;
		ResourceIds.blackColor = R.color.black;
		ResourceIds.blackEnd = R.color.black_end;
		ResourceIds.blackStart = R.color.black_start;
		ResourceIds.blueBadgesMayor = R.color.blue_badges_mayor;
		ResourceIds.blueEnd = R.color.blue_end;
		ResourceIds.blueStart = R.color.blue_start;
		ResourceIds.browserButtonBackground = R.color.brower_button_bg;
		ResourceIds.brightGreen = R.color.color_bright_green;
		ResourceIds.scoreListHighlight = R.color.color_score_list_adapter_highlight;
		ResourceIds.scoreMayorSectionBackground = R.color.color_score_mayor_section_background;
		ResourceIds.darkGreyEnd = R.color.dgrey_end;
		ResourceIds.darkGreyStart = R.color.dgrey_start;
		ResourceIds.greyEnd = R.color.grey_end;
		ResourceIds.greyStart = R.color.grey_start;
		ResourceIds.itemGreyEnd = R.color.item_grey_end;
		ResourceIds.itemGreyStart = R.color.item_grey_start;
		ResourceIds.lightGreyEnd = R.color.lgrey_end;
		ResourceIds.lightGreyStart = R.color.lgrey_start;
		ResourceIds.purpleEnd = R.color.purple_end;
		ResourceIds.purpleStart = R.color.purple_start;
		ResourceIds.tipDetailActionsBackground = R.color.tip_detail_actions_background;
		ResourceIds.titleTextColor = R.color.titletextcolor;
		ResourceIds.transparentColor = R.color.transparent;
		ResourceIds.userDetailsActivityGeneral = R.color.user_details_activity_general;
		ResourceIds.veryLightGrey = R.color.vlgrey;
		ResourceIds.whiteColor = R.color.white;
		ResourceIds.windowBackground = R.color.window_bg;

		DrawableIds.browerBackPressed = R.drawable.brower_back_pressed;
		DrawableIds.browerBackUnpressed = R.drawable.brower_back_unpressed;
		DrawableIds.browerForwardPressed = R.drawable.brower_forward_pressed;
		DrawableIds.browerForwardUnpressed = R.drawable.brower_forward_unpressed;
		DrawableIds.browerQuitPressed = R.drawable.brower_quit_pressed;
		DrawableIds.browerQuitUnpressed = R.drawable.brower_quit_unpressed;
		DrawableIds.icLauncher = R.drawable.ic_launcher;

		ViewIds.adLinearLayout = R.id.adLinearLayout;
		ViewIds.adRelativeLayout = R.id.adRelativeLayout;
		ViewIds.browserButtonGroup = R.id.browserButtonGroup;
		ViewIds.browserView = R.id.browserView;
		ViewIds.gameView = R.id.gameView;
		ViewIds.webViewClose = R.id.webViewClose;
		ViewIds.webViewContainer = R.id.webViewContainer;
		ViewIds.webViewGoBack = R.id.webViewGoBack;
		ViewIds.webViewGoForward = R.id.webViewGoForward;
		ViewIds.webViewProgressBar = R.id.webViewProgressBar;

		// These fields are given layout resource ids.
		DimensionIds.admobView = R.layout.admob_view;
		DimensionIds.browserView = R.layout.browser_view;
		DimensionIds.gameView = R.layout.game_view;

		ViewIds2.alert = R.raw.alert;

		StringIds.appName = R.string.app_name;
		StringIds.getItOnGoogleplay = R.string.get_it_on_googleplay;
		StringIds.cancel = R.string.cancel;
		StringIds.detectCheatingApp = R.string.detectCheatingApp;
		StringIds.exitMessageText = R.string.exit_message;
		StringIds.okText = R.string.ok;
		StringIds.prompt = R.string.prompt;
		StringIds.exitGame = R.string.exit_game;
		StringIds.liteVersion = R.string.lite_version;
		StringIds.moreGame = R.string.more_game;
		StringIds.exitGameOutofmemory = R.string.exit_game_outofmemory;

		ThemeIds.customCheckBox = R.style.CustomCheckBox;
		ThemeIds.customWindowTitleBackground = R.style.CustomWindowTitleBackground;
		ThemeIds.customWindowTitleText = R.style.CustomWindowTitleText;
		ThemeIds.defaultStyle = R.style.Default;
		ThemeIds.defaultNoTitleBar = R.style.Default_NoTitleBar;

		// The four module classes are registered with the base class before its onCreate runs.
		setModuleClasses(new Class[]{
				AdManager.class,
				GooglePlayBilling.class,
				GameServiceImpl.class,
				SignatureChecker.class
		});

		// Module switches, assigned together ahead of the base onCreate.
		SignatureChecker.verified = true;
		MatrixSettings.enabled = false;
		BillingAdapter.enabled = true;
		SignatureChecker.killOnMismatch = false;
		Entry.loggingEnabled = true;

		// Set only below API 23; on newer releases this code leaves the flag as it was.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			PlatformCompat.preMarshmallow = true;
		}

		// Runs after all the static setup above. The permission helper is created only once this
		// call returns.
		super.onCreate(bundle);

		// This activity is passed twice, since it is both the Entry and the PermissionCallback.
		permissionHelper = new PermissionRequester(this, this);

		// Hide the system bars, using immersive mode where available
		try {
			View decorView = getWindow().getDecorView();
			// From API 12 to 18 a literal flag value is set. From API 19 on, sticky immersive
			// fullscreen with hidden navigation is used. API 11 and below get no change.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB &&
					Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				decorView.setSystemUiVisibility(8);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each time focus returns, applies a fuller flag set than onCreate, adding the layout-stable
	 * and layout-fullscreen flags, because the system can show the bars again while the window is
	 * away. Lint's NewApi warning is suppressed for these flags, and an exception is only printed.
	 */
	@SuppressLint("NewApi")
	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			try {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Static ids assigned in onCreate; each stays 0 until then.
	 */
	public static int fullscreenAdLayout;
	public static int fullscreenAdViewId;
	public static int fullscreenAdCloseId;
	public static int appMisconfiguredMessage;
	public static int signInFailedMessage;
	public static int licenseFailedMessage;
	public static int signInOtherErrorMessage;

}
