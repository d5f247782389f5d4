package com.talvebex.queues.entry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talvebex.framework.callbacks.LoadProgressListener;
import com.talvebex.framework.scripting.ScriptFailure;
import com.talvebex.platform.billing.BillingCallback;
import com.talvebex.platform.callback.ResultCallback;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.platform.media.SoundPlayer;
import com.talvebex.platform.results.FloatArrayListener;
import com.talvebex.platform.results.ResultListener;
import com.talvebex.progress.ProgressListener;
import com.talvebex.queues.resources.AssetLoader;
import com.talvebex.queues.resources.RecordStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * The activity that hosts the engine: it owns the game view and its frame loop (GameListener),
 * passes touches and keys on, and offers the platform services the engine calls.
 */
public abstract class Application extends Activity {
	private static Application current;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private GameListener view;
	private int screenWidth, screenHeight;
	private LoadProgressListener readyListener;
	private ResultCallback exitCallback;
	private SensorEventListener sensorListener;

	// Engine callbacks.

	/** The engine is created; the view has no size yet. */
	public abstract void onCreate();

	/** First view size in device pixels, and the virtual size the engine draws in. */
	public void onLayout(int screenWidth, int screenHeight, int virtualWidth, int virtualHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	public void onResize(int screenWidth, int screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	public abstract void onDraw(Graphics g);

	public abstract void onTouchDown(int x, int y, int pointer);

	public abstract void onTouchMove(int x, int y, int pointer);

	public abstract void onTouchUp(int x, int y, int pointer);

	/** A pan: position and movement since the last one, in device pixels. */
	public abstract void onMotion(float x, float y, float dx, float dy);

	public abstract void onKeyDown(int keyCode);

	public abstract void onKeyUp(int keyCode);

	public abstract Object invokeFunctionForThirdparty(String name, Object... args) throws ScriptFailure, NoSuchMethodException;

	// Activity lifecycle.

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		// a new storage instance, so open() makes the record directory of this start
		RecordStorage.reset();
		RecordStorage.setBaseDir(this);
		AssetLoader.setContext(this);
		view = new GameListener(this);
		onCreate();
		setCurrentDisplay(view);
		view.requestFocus();
	}

	@Override
	public void onResume() {
		super.onResume();
		SoundPlayer.resumeAll();
		view.start();
	}

	@Override
	public void onPause() {
		view.stop();
		SoundPlayer.pauseAll();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		view.stop();
		SoundPlayer.releaseAll();
		if (sensorListener != null) {
			((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(sensorListener);
		}
		super.onDestroy();
	}

	/** Back goes to the game first (the active form's back-key handlers), then the script's exit callback when one is set, else goBack; other keys go to the engine. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (onBackKey()) {
				return true;
			}
			if (exitCallback != null) {
				exitCallback.onResult(null);
			} else {
				goBack();
			}
			return true;
		}
		onKeyDown(keyCode);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			onKeyUp(keyCode);
		}
		return super.onKeyUp(keyCode, event);
	}

	// The frame loop.

	/** Runs the task on the render thread (the main looper). */
	public void post(Runnable task) {
		handler.post(task);
	}

	/** Told onStart and onProgress(seconds) before each frame is drawn, finish after it. */
	public void addListener(ProgressListener listener) {
		view.addListener(listener);
	}

	/** Told once the engine is laid out and running. */
	public void setReadyListener(LoadProgressListener listener) {
		this.readyListener = listener;
	}

	/** Called by the frame loop after onLayout has set the engine up. */
	void onEngineReady() {
		if (readyListener != null) {
			readyListener.onReady();
		}
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	/** Frames drawn in the last second. */
	public static int getFps() {
		return GameListener.fps;
	}

	/** Frames per second: the measured rate, or the engine's default 60 before one second has passed. */
	public int getFrameRate() {
		return GameListener.fps > 0 ? GameListener.fps : 60;
	}

	public static PlatformType getPlatformType() {
		return PlatformType.ANDROID;
	}

	public static PlatformType getPlatform() {
		return getPlatformType();
	}

	/** The platform's code, the ordinal of getPlatformType(). */
	public static int getCurrent() {
		return getPlatformType().ordinal();
	}

	/** The application's label. */
	public static String getAppName() {
		return current.getApplicationInfo().loadLabel(current.getPackageManager()).toString();
	}

	/** The app's private storage directory. */
	public String getStorageDir() {
		return getFilesDir().getAbsolutePath();
	}

	public String getLanguageCode() {
		return Locale.getDefault().getLanguage();
	}

	/** Reads dir + name under the storage directory; null when it is absent or unreadable. */
	public byte[] readFile(String dir, String name) {
		File file = new File(getStorageDir() + dir, name);
		if (!file.isFile()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			byte[] data = new byte[(int) file.length()];
			int n = 0;
			while (n < data.length) {
				int r = in.read(data, n, data.length - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
			return data;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Writes dir + name under the storage directory of the running application. */
	public static void writeFile(String dir, String name, byte[] data) {
		File file = new File(current.getStorageDir() + dir, name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Platform services for the engine and its modules.

	public void setCurrentDisplay(View view) {
		setContentView(view);
	}

	public Handler getHandler() {
		return handler;
	}

	public void openUrl(String url) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A short message on screen. */
	public void showMessage(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(Application.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Asks for a text; the listener gets (true, text) on OK and (false, old) on cancel. */
	public void showInputBox(final String oldText, final String newText, final ResultListener listener) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final EditText input = new EditText(Application.this);
				input.setText(newText != null ? newText : oldText);
				new AlertDialog.Builder(Application.this).setView(input).setCancelable(false)
						.setPositiveButton(android.R.string.ok, (d, w) -> listener.onResult(true, input.getText().toString()))
						.setNegativeButton(android.R.string.cancel, (d, w) -> listener.onResult(false, oldText))
						.show();
			}
		});
	}

	public boolean isSoundEnabled() {
		return ((android.media.AudioManager) getSystemService(AUDIO_SERVICE)).getRingerMode() == android.media.AudioManager.RINGER_MODE_NORMAL;
	}

	/** Gives the accelerometer's values to the listener every interval ms, tagged with the sensor type. */
	public void registerSensor(int interval, final FloatArrayListener listener) {
		SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
		if (sensorListener != null) {
			sensors.unregisterListener(sensorListener);
		}
		sensorListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				listener.onFloatArray(event.sensor.getType(), event.values.clone());
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensors.registerListener(sensorListener, sensor, interval * 1000);
		}
	}

	public void setExitCallback(ResultCallback callback) {
		this.exitCallback = callback;
	}

	public ResultCallback getExitCallback() {
		return exitCallback;
	}

	/** The web view's controller; this host has none. */
	public com.talvebex.platform.app.WebViewController getWebViewController() {
		return null;
	}

	/** The back key goes to the game first; true when it used it. */
	public boolean onBackKey() {
		return false;
	}

	/** Leaves the game. */
	public void goBack() {
		finish();
	}

	/** The game is done: the activity closes. */
	public void notifyDone() {
		finish();
	}

	/** Exits from the exit dialogs. */
	public void onTick() {
		finish();
	}

	/** Passes the payload on unchanged when no billing module unwraps it. */
	public Object processBilling(Object skuId, Object payload) {
		return payload;
	}

	// Defaults for the activity's modules (Entry overrides each).

	public Object dispatchCommand(Object command, Object... args) {
		return null;
	}

	public boolean initBilling() {
		return false;
	}

	public void showStatus(String text) {
	}

	public void shareApp() {
		shareText(null);
	}

	public void shareText(String text) {
	}

	public void showDialog(String message, String title, ResultCallback callback) {
	}

	public void forwardToBilling(String skuId, String purchaseToken, String price, BillingCallback callback, int position, Object itemData, boolean showAd) {
	}

	public boolean isBillingAvailable() {
		return false;
	}

	public boolean requestBilling(String skuId, int position, Object itemData, BillingCallback callback) {
		return false;
	}

	public Object transform(Object data) {
		return data;
	}

	public void trackEvent(String event, Object... data) {
	}

	public boolean verifySignature(byte[] key) {
		return false;
	}

	public void requestPermissions(ResultCallback callback) {
	}
}
