package com.talvebex.vertex.sorting.ads;

import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.packages.PackageChecker;
import com.talvebex.platform.util.FileHelper;

import java.io.File;

/**
 * Downloads each eligible ad image into the cache dir, using the same skip rule as ImageAdDialog.
 * Files already present are left alone.
 */
final class CacheFilesTask implements Runnable {
	final ImageAdDialog owner;
	CacheFilesTask(ImageAdDialog adDialog){
		this.owner = adDialog;
	}
	@Override
	public final void run() {
		if (owner.config != null) {
			try {
				String noneValue =  AttributeList.lines[17];
				for (int i = 0; i < owner.packageNames.length; i++) {
					String pkg = owner.packageNames[i];
					if (pkg.equals(noneValue)==false 
							&& owner.imageFileNames[i].equals(noneValue)==false
							&& owner.urls[i].equals(noneValue)==false
							&& PackageChecker.isPackageInstalled(owner.activity, pkg)==false) {
						
						String imageFileName = FileHelper
								.toFileName(owner.imageFileNames[i]);
						File imageFile = new File(owner.cacheDir, imageFileName);
						
						if (!imageFile.exists()) {
							File parentDir = imageFile.getParentFile();
							// Creates the cache directory on the first download.
							if (!parentDir.exists()) {
								parentDir.mkdirs();
							}
							String fileUrl = owner.imageFileNames[i];
							try {
								// Skip files another task is already downloading
								if (!ImageAdDialog.cachingFiles.contains(fileUrl)) {
									ImageAdDialog.cachingFiles.add(fileUrl);
									FileHelper.download(imageFile, fileUrl);
									// Reached only when download returns normally; after an
									// exception the URL stays listed, and later tasks skip it for
									// the life of the process.
									ImageAdDialog.cachingFiles.remove(fileUrl);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
