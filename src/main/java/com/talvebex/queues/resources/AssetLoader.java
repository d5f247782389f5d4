package com.talvebex.queues.resources;

import android.content.Context;
import android.content.res.AssetManager;

import com.talvebex.streams.StreamReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens game files by relative path and builds their paths. A file in the app's storage directory
 * (where updates are downloaded) overrides the APK asset of the same path. Every file passes
 * through StreamReader, which leaves it unchanged unless a storage key is set.
 */
public final class AssetLoader {
	/**
	 * The folder table, indexed by code: 1 attribute files, 3 scene animations, 4 languages,
	 * 5 tile sets, 6 data root, 7 UI animations, 10 sounds and the animation pack (under 6),
	 * 12 drawables (under 6).
	 */
	public static final String[] paths = {"", "attribute/", "", "anim/", "lang/", "tiles/", "data/", "ui/", "", "",
			"media/", "", "drawable/"};
	public static final String[] strings = paths;
	public static final String[] chunkPaths = paths;
	/** Files read as they are: 1 is the updater's three URLs. */
	public static final String[] resourcePaths = {"", "data/update.dat"};

	static AssetManager assets;
	private static File storageDir;
	private static File externalDir;

	private AssetLoader() {
	}

	/** Uses the context's assets and its storage directory. */
	public static void setContext(Context context) {
		assets = context.getAssets();
		storageDir = context.getFilesDir();
		externalDir = context.getExternalFilesDir(null);
	}

	// Openers.

	/** The whole file as a stream; storage directory first, then the APK's assets. */
	public static InputStream open(String path) throws IOException {
		byte[] data = readBytes(path);
		if (data == null) {
			throw new IOException("no such file: " + path);
		}
		return new ByteArrayInputStream(data);
	}

	public static InputStream open(String dir, String name) throws IOException {
		return open(dir + name);
	}

	public static InputStream openStream(String path) throws IOException {
		return open(path);
	}

	public static InputStream openStream(String dir, String name) throws IOException {
		return open(dir + name);
	}

	public static InputStream openAsset(String dir, String name) throws IOException {
		return open(dir + name);
	}

	/** The file's bytes, or null when neither the storage directory nor the assets hold it. */
	public static byte[] readBytes(String path) {
		InputStream in = null;
		try {
			File file = getFile(path);
			in = file.isFile() ? new FileInputStream(file) : assets.open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			StreamReader.getInstance();
			return StreamReader.read(new ByteArrayInputStream(out.toByteArray()));
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** The file at the relative path in the storage directory (it may not exist). */
	public static File getFile(String path) {
		return new File(storageDir, path);
	}

	public static boolean deleteFile(String path) {
		return getFile(path).delete();
	}

	/** The app's directory on external storage. */
	public static String getExternalDir() {
		return (externalDir != null ? externalDir : storageDir).getAbsolutePath();
	}

	// Path builders: each appends to the builder and returns it.

	/** Appends the table's folder for the code. */
	public static StringBuilder appendCode(StringBuilder sb, byte code) {
		return sb.append(paths[code]);
	}

	public static StringBuilder appendDirectory(StringBuilder sb, byte code) {
		return appendCode(sb, code);
	}

	public static StringBuilder appendSegment(StringBuilder sb, byte code) {
		return appendCode(sb, code);
	}

	public static StringBuilder appendPath(StringBuilder sb, byte code) {
		return appendCode(sb, code);
	}

	public static StringBuilder appendPrefix(StringBuilder sb, byte code) {
		return appendCode(sb, code);
	}

	public static StringBuilder indexString(StringBuilder sb, byte code) {
		return appendCode(sb, code);
	}

	/** Appends a file name. */
	public static StringBuilder appendFileName(StringBuilder sb, String name) {
		return sb.append(name);
	}

	public static StringBuilder finishPath(StringBuilder sb, String name) {
		return sb.append(name);
	}

	/** Appends the name of an animation folder's set index. */
	public static StringBuilder appendFileName(StringBuilder sb) {
		return sb.append("set.dat");
	}

	public static StringBuilder toStringCaptureListener(StringBuilder sb) {
		return appendFileName(sb);
	}

	/** Appends the name of the animation pack's index. */
	public static StringBuilder appendIndexFile(StringBuilder sb) {
		return sb.append("pack.dat");
	}

	/** The dialog file of the given name, such as "3.u". */
	public static StringBuilder formatString(StringBuilder sb, String name) {
		return sb.append(paths[7]).append("dialog/").append(name);
	}

	public static StringBuilder appendEntryName(StringBuilder sb, int index) {
		return sb.append("entry").append(index).append(".dat");
	}

	public static StringBuilder appendImageName(StringBuilder sb, int index) {
		return sb.append("image").append(index).append(".dat");
	}

	public static StringBuilder appendSpriteName(StringBuilder sb, int index) {
		return sb.append("sprite").append(index).append(".dat");
	}

	public static StringBuilder appendChunkName(StringBuilder sb, int id) {
		return sb.append("tileset").append(id).append(".dat");
	}

	/** The tile map of map n. */
	public static StringBuilder appendIndex(StringBuilder sb, int n) {
		return sb.append("map/tilemap").append(n).append(".dat");
	}

	/** The rules script n. */
	public static StringBuilder buildPath(StringBuilder sb, short n) {
		return sb.append("script/rules").append(n).append(".dat");
	}

	/** The rules of map n. */
	public static StringBuilder buildMapPath(StringBuilder sb, int n) {
		return sb.append("map/rules").append(n).append(".dat");
	}

	/** The objects of map n. */
	public static StringBuilder buildObjectPath(StringBuilder sb, int n) {
		return sb.append("map/objects").append(n).append(".dat");
	}

	/** Atlas image of a positive id (PNG). */
	public static StringBuilder resolve(StringBuilder sb, short id) {
		return sb.append(id).append(".png");
	}

	/** Atlas image of a zero or negative id (JPEG). */
	public static StringBuilder resolveNonPositive(StringBuilder sb, short id) {
		return sb.append(-id).append(".jpg");
	}

	// Fixed start-up files.

	public static StringBuilder buildLinesPath(StringBuilder sb) {
		return sb.append(paths[4]).append("lines.txt");
	}

	public static StringBuilder buildIndexPath(StringBuilder sb) {
		return sb.append(paths[4]).append("index.dat");
	}

	public static StringBuilder appendBasePath(StringBuilder sb) {
		return sb.append(paths[5]).append("tilesets.dat");
	}

	public static StringBuilder appendScenePath(StringBuilder sb) {
		return sb.append(paths[6]).append("scene.dat");
	}

	public static StringBuilder appendGameDataPath(StringBuilder sb) {
		return sb.append(paths[6]).append("game.dat");
	}

	public static StringBuilder appendAnimationPath(StringBuilder sb) {
		return sb.append(paths[6]).append("layers.dat");
	}

	/** The drawable list; its entries are 6 + 12 + appendEntryName. */
	public static StringBuilder appendIndexPath(StringBuilder sb) {
		return sb.append(paths[6]).append(paths[12]).append("index.dat");
	}

	/** The UI listener steps. */
	public static StringBuilder appendPath(StringBuilder sb) {
		return sb.append(paths[7]).append("steps.dat");
	}

	/** The model set. */
	public static StringBuilder buildPath(StringBuilder sb) {
		return sb.append(paths[6]).append("models.dat");
	}

	/** The game's JavaScript, which defines hs_main(engine). */
	public static StringBuilder buildScriptPath(StringBuilder sb) {
		return sb.append("script/main.js");
	}
}
