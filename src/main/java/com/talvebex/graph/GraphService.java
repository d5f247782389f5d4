package com.talvebex.graph;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talvebex.platform.callback.ResultCallback;
import com.talvebex.vertex.entry.ActivityResultCallback;
import com.talvebex.vertex.entry.Entry;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

/**
 * Shows data as a QR code, and reads one back from a camera picture; zxing does the coding.
 */
public final class GraphService {
	static final int SCAN_REQUEST = 0x0000c0de;
	private static final int MODULE_PX = 8;

	private GraphService() {
	}

	/**
	 * Shows the bytes (one char per byte) as a QR code in a dialog; false when they don't fit in one.
	 */
	public static boolean checkSignature(final Activity activity, byte[] data) {
		final Bitmap bitmap;
		try {
			Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
			BitMatrix matrix = new QRCodeWriter().encode(new String(data, StandardCharsets.ISO_8859_1), BarcodeFormat.QR_CODE, 0, 0, hints);
			int w = matrix.getWidth(), h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			bitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888), w * MODULE_PX, h * MODULE_PX, false);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		activity.runOnUiThread(() -> {
			ImageView view = new ImageView(activity);
			view.setImageBitmap(bitmap);
			new AlertDialog.Builder(activity).setView(view).setPositiveButton(android.R.string.ok, null).show();
		});
		return true;
	}

	/**
	 * Takes a picture with the camera app; the callback gets the QR code's text, or null when the
	 * picture is cancelled or holds none.
	 */
	public static void startCamera(final Entry entry, final ResultCallback callback) {
		entry.setActivityResultListener(new ActivityResultCallback() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				if (requestCode != SCAN_REQUEST) {
					entry.onParentActivityResult(requestCode, resultCode, data);
					return;
				}
				entry.setActivityResultListener(null);
				Object picture = resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null ? data.getExtras().get("data") : null;
				callback.onResult(picture instanceof Bitmap ? decode((Bitmap) picture) : null);
			}
		});
		entry.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), SCAN_REQUEST);
	}

	static String decode(Bitmap picture) {
		int w = picture.getWidth(), h = picture.getHeight();
		int[] pixels = new int[w * h];
		picture.getPixels(pixels, 0, w, 0, 0, w, h);
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
		} catch (Exception e) {
			return null;
		}
	}
}
