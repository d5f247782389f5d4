/*
 * Runs the asset update on a worker thread: fetches a manifest through a two-step request,
 * compares each listed file's MD5 with the local asset, and downloads only missing or differing
 * files. It writes fileCount, fileIndex and currentFile into the owner, where
 * UpdaterProgressAdapter reads them, and reports completion or the first exception to the owner's
 * listener.
 */
package com.talvebex.matrix.animation.update;

import com.talvebex.platform.util.FileHelper;
import com.talvebex.util.Md5Hasher;
import com.talvebex.queues.resources.AssetLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class UpdateTask implements Runnable {

    final Updater owner;

	UpdateTask(Updater updater) {
        owner = updater;
    }
	
	@Override
	public final void run() {
		try {
			// The body fetched from updateURL is itself requested as a URL; that reply splits on #
			// into a download path prefix and a JSON object whose Array holds md5 and file
			// entries.
			String md5AndPathPrefixAndMapping[] = FileHelper.request(FileHelper.request(owner.updateURL).toString()).toString().split("#");
			String pathPrefix = md5AndPathPrefixAndMapping[0];
			org.json.JSONArray md5AsArrayAndMapping = (org.json.JSONArray) new org.json.JSONObject(md5AndPathPrefixAndMapping[1]).get("Array");
			List<String> mappings = new ArrayList<String>();
			// Collect every listed relative file whose local copy is missing or has another MD5.
			for (int i = 0; i < md5AsArrayAndMapping.length(); i++) {
				org.json.JSONObject object = (org.json.JSONObject) md5AsArrayAndMapping.get(i);
				String mD5 = (String) object.get("md5");
				String mapping = object.getString("file");
				// Absolute names and names with a .. segment are skipped, so only relative asset
				// paths get downloaded.
				if (! isRelativeAssetName(mapping)) {
					continue;
				}
				byte mapByt[] = AssetLoader.readBytes(mapping);
				if (mapByt == null || ! Md5Hasher.hash(mapByt).equals(mD5)) {
					mappings.add(mapping);
				}
			}
			owner.fileCount = mappings.size();
			// Files download in list order; an exception in any one stops the rest and goes to
			// onError.
			for (int i = 0; i < owner.fileCount; i++) {
				owner.fileIndex = i;
				String file = mappings.get(i);
				owner.currentFile = file;
				File mapFile = AssetLoader.getFile(file);
				FileHelper.download(pathPrefix + file, mapFile, owner.progressListener);
			}
			if(owner.listener != null) {
				owner.listener.onFinished();
			}
			mappings.clear();
			owner.currentFile = null;
		} catch (Exception e) {
			e.printStackTrace();
			if(owner.listener != null) {
				owner.listener.onError(e.getMessage());
			}
		}
	}

	/**
	 * For example a/b.png passes, while /a.png, \a.png and a/../b.png fail, since both slash kinds
	 * separate segments.
	 */
	private static boolean isRelativeAssetName(String name) {
		if (name == null || name.length() == 0 || new File(name).isAbsolute()
				|| name.startsWith("/") || name.startsWith("\\")) {
			return false;
		}
		for (String part : name.split("[/\\\\]")) {
			if (part.equals("..")) {
				return false;
			}
		}
		return true;
	}

}
