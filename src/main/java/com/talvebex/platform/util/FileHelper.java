package com.talvebex.platform.util;

import com.talvebex.common.net.DownloadListener;
import com.talvebex.platform.files.FileListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP helpers: network time, GET, POST and file download.
 */
public final class FileHelper {
	/** Where the network time is read from (the Date header of its answer). */
	public static String timeUrl = "http://127.0.0.1:8080/";

	private FileHelper() {
	}

	/** The time from the time server's Date header in ms, or -1 when it cannot be read. */
	public static long getNetworkTime() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(timeUrl).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(10000);
			c.setRequestMethod("HEAD");
			long date = c.getDate();
			c.disconnect();
			return date != 0 ? date : -1;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/** The body of a GET of the URL as text, or null when the request fails. */
	public static Object request(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(10000);
			try (InputStream in = c.getInputStream()) {
				return new String(readAll(in), "UTF-8");
			} finally {
				c.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** POSTs the parameters form-encoded; the listener gets (1, body) or (0, error message). */
	public static void post(String url, HashMap params, FileListener listener) {
		try {
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (Object o : params.entrySet()) {
					Map.Entry e = (Map.Entry) o;
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
				}
			}
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(10000);
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
			String body;
			try (InputStream in = c.getInputStream()) {
				body = new String(readAll(in), "UTF-8");
			} finally {
				c.disconnect();
			}
			if (listener != null) {
				listener.onResult(1, body);
			}
		} catch (IOException e) {
			if (listener != null) {
				listener.onResult(0, e.getMessage());
			}
		}
	}

	/** Downloads the URL into dest, telling the listener the progress or the failure. */
	public static void download(String url, File dest, DownloadListener listener) {
		try {
			save(url, dest, listener);
		} catch (IOException e) {
			if (listener != null) {
				listener.onError(e.getMessage());
			}
		}
	}

	/** Downloads the URL into dest; a failure throws. */
	public static void download(File dest, String url) throws IOException {
		save(url, dest, null);
	}

	/** The local file name for a remote file name or URL: its last path segment without a query. */
	public static String toFileName(String name) {
		int q = name.indexOf('?');
		String path = q >= 0 ? name.substring(0, q) : name;
		return path.substring(path.lastIndexOf('/') + 1);
	}

	private static void save(String url, File dest, DownloadListener listener) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(10000);
		c.setReadTimeout(10000);
		File parent = dest.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		File part = new File(dest.getPath() + ".part");
		try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(part)) {
			int total = c.getContentLength();
			byte[] buffer = new byte[8192];
			int done = 0;
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
				done += n;
				if (listener != null) {
					listener.onProgress(done, total);
				}
			}
		} finally {
			c.disconnect();
		}
		if (dest.exists()) {
			dest.delete();
		}
		if (!part.renameTo(dest)) {
			throw new IOException("cannot write " + dest);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
